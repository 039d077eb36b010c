// Plain stand-in for the outside ad SDK's offers wall (no registry serves the SDK); not the SDK.
// No wall is shown: it only counts the walls asked for and records whether the session is open.
package adsdk.client.core.os;

import android.content.Context;

import adsdk.client.core.listener.Interface_ActivityListener;

public class OffersManager {
    private static OffersManager instance;

    private final Context appContext;
    private boolean launched;
    private int wallRequests;

    private OffersManager(Context appContext) {
        this.appContext = appContext;
    }

    /** One per application, like PointsManager. */
    public static synchronized OffersManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new OffersManager(appContext);
        }
        return instance;
    }

    public void onAppLaunch() {
        launched = true;
    }

    /** No wall activity exists here, so the listener is never told of one closing. */
    public void showOffersWall(Interface_ActivityListener listener) {
        wallRequests++;
    }

    public void onAppExit() {
        launched = false;
    }

    public boolean isLaunched() {
        return launched;
    }

    /** How many walls were asked for in this application. */
    public int getWallRequests() {
        return wallRequests;
    }
}
