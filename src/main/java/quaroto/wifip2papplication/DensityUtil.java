/*
 * Holds one stateless dp-to-pixel helper.
 */
package quaroto.wifip2papplication;

import android.content.Context;

/**
 * Converts dp values to pixels for the current screen.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, which gives 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
