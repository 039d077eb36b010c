/*
 * Stand-in for the ad SDK's string table (adsdk.client.api.StringTable), not the real SDK: it
 * holds only the user-agent template that app.ads.HttpUtil fills, as plain text.
 */
package adsdk.client.api;

public class StringTable {

    /**
     * The user-agent template: Android release, lower-cased language, device model and build ID,
     * in that order.
     */
    public static String decodeString48() {
        return "AdClient/1.0 (Linux; U; Android %s; %s; %s Build/%s)";
    }
}
