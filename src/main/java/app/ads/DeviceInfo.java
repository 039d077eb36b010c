/*
 * Gives the language of the default locale, read anew on every call.
 */
package app.ads;

import java.util.Locale;

public class DeviceInfo {

    /**
     * The language code of the default locale, e.g. "en"; "" when the locale has none.
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
