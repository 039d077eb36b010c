package quaroto.wifip2papplication;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter type of the create screen's (unused) resource list; nothing builds one yet.
 */
public abstract class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
