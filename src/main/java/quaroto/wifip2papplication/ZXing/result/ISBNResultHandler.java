/*
 * Also passes the raw Result on, so ResultHandler.rawResult is set; the display text still comes
 * from the parsed result.
 */
package quaroto.wifip2papplication.ZXing.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public final class ISBNResultHandler extends ResultHandler {
    public ISBNResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        super(activity, result, rawResult);
    }
}
