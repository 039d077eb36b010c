/*
 * Holds a null-tolerant emptiness check used by the ad config code.
 */
package app.ads;

public class StringUtil {

    /**
     * True for null or "". Blanks are not empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
