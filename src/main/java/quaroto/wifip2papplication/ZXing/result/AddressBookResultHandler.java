/*
 * Adds no behaviour: display text and stored fields all come from ResultHandler, and no raw Result
 * is kept.
 */
package quaroto.wifip2papplication.ZXing.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

public final class AddressBookResultHandler extends ResultHandler {
    public AddressBookResultHandler(Activity activity, ParsedResult result) {
        super(activity, result);
    }
}
