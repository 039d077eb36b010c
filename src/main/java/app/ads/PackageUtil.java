/*
 * Supplies a constant package prefix from which callers build fully qualified class names for
 * reflection.
 */
package app.ads;

import android.content.Context;

public class PackageUtil {

    /**
     * The ad SDK's base package with a trailing dot, ready for a class name to be appended. The
     * SDK lives under the same package whatever app hosts it, so the context is not needed.
     */
    public static String getClassPrefix(Context context) {
        return "adsdk.client.core.";
    }
}
