/*
 * Reads the active network's APN name and turns every missing piece into an empty string, so
 * callers need no null checks.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkApnUtil {

    /**
     * The APN name of the active network as ConnectivityManager reports it in the extra info
     * (e.g. "cmwap" on a mobile network), unchanged in case; "" when there is none. Never null.
     */
    public static String getApnName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service gives "" instead of failing.
        if (manager == null) {
            return "";
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or a network that reports no extra info, also gives "".
        if (info == null || info.getExtraInfo() == null) {
            return "";
        }
        return info.getExtraInfo();
    }
}
