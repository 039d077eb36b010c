/*
 * Holds no logic of its own; the constructor forwards the activity and parsed result unchanged to
 * ResultHandler.
 */
package quaroto.wifip2papplication.ZXing.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

public final class TelResultHandler extends ResultHandler {
    public TelResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }
}
