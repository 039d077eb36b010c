/*
 * Forwards only the activity and parsed result, so rawResult stays null and ResultHandler supplies
 * everything.
 */
package quaroto.wifip2papplication.ZXing.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

public final class CalendarResultHandler extends ResultHandler {
    public CalendarResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }
}
