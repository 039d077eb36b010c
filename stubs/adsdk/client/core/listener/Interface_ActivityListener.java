// Plain stand-in for the outside ad SDK's activity listener (no registry serves the SDK); not the SDK.
package adsdk.client.core.listener;

import android.content.Context;

public interface Interface_ActivityListener {
    void onActivityDestroy(Context context);
}
