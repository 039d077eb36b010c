// Plain stand-in for the outside ad SDK's interstitial manager (no registry serves the SDK); not
// the SDK. No ad is fetched: the interstitial is a placeholder dialog with a word and a close button.
package adsdk.client.core.nm.sp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpotManager {
    /** The reason onShowFailed gives when there is no visible activity to show the spot in. */
    public static final int ERROR_NOT_VISIBLE = 4;

    private static SpotManager instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SpotManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized SpotManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new SpotManager(appContext);
        }
        return instance;
    }

    /** The placeholder has no image or animation to choose, so these change nothing. */
    public void setImageType(int imageType) {
    }

    public void setAnimationType(int animationType) {
    }

    /** The placeholder is always ready; success is reported on the main thread, after the caller returns. */
    public void requestSpot(final SpotRequestListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestSuccess();
            }
        });
    }

    /** Reports shown once the dialog is up, and closed however the user closes it. */
    public void showSlideableSpot(Context context, final SpotListener listener) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            listener.onShowFailed(ERROR_NOT_VISIBLE);
            return;
        }
        final Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView word = new TextView(context);
        word.setText("广告");
        Button close = new Button(context);
        close.setId(android.R.id.closeButton);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(word);
        content.addView(close);
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onSpotClosed();
            }
        });
        dialog.show();
        listener.onShowSuccess();
    }
}
