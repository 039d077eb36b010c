/*
 * Answers two independent questions before ads are used: whether the manifest carries both SDK
 * meta-data values, and whether the app's preference switch is on. Each check builds its answer
 * from scratch through PackageManager or SharedPreferences, and the caller decides how to combine
 * them.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import quaroto.wifip2papplication.Data;

/**
 * Tells AdManager whether the app declares the ad SDK's settings and whether ads are switched on.
 * Nothing is cached: each call reads the manifest and the preferences again, so a later start sees
 * a changed switch.
 */
public class ConfigChecker {

    /**
     * Names of the application-level manifest meta-data that hold the app id and secret.
     */
    static final String META_APP_ID = "adsdk.client.APP_ID";
    static final String META_APP_SECRET = "adsdk.client.APP_SECRET";

    private final Context context;

    private ConfigChecker(Context context) {
        this.context = context;
    }

    /**
     * Despite the name, every call returns a fresh object that holds only the context.
     */
    public static ConfigChecker getInstance(Context context) {
        return new ConfigChecker(context);
    }

    /**
     * True when both meta-data entries are present and not empty.
     */
    public boolean isConfigured() {
        Bundle metaData;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the answer is false and nothing is thrown.
            return false;
        }
        // An application tag with no meta-data gives a null bundle, which also counts as not
        // configured.
        return metaData != null && hasValue(metaData, META_APP_ID) && hasValue(metaData, META_APP_SECRET);
    }

    // aapt stores an all-digit value as a number, so the value is read as any type
    private static boolean hasValue(Bundle metaData, String key) {
        Object value = metaData.get(key);
        // A value made only of spaces counts as missing; an Integer 12345 becomes "12345" and
        // passes.
        return value != null && !StringUtil.isEmpty(String.valueOf(value).trim());
    }

    /**
     * The app's own ad switch; a missing entry counts as on, as in CreateQRCodeActivity.
     */
    public boolean isEnabled() {
        SharedPreferences preferences = context.getSharedPreferences(Data.DATABASE_NAME, Context.MODE_PRIVATE);
        // Only an explicit false turns ads off.
        return preferences.getBoolean(Data.IS_SHOW_AD, true);
    }
}
