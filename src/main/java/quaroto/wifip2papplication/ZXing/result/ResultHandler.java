/*
 * Base of the scanner's result handlers, holding everything they share. Each subclass only
 * forwards its constructor arguments, so all behaviour lives here, and the capture screen reads
 * only getDisplayContents.
 */
package quaroto.wifip2papplication.ZXing.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * A decoded code as the scanner shows it: the activity that scanned it, ZXing's parsed form and,
 * where the factory passes it, the raw Result.
 */
public abstract class ResultHandler {
    protected final Activity activity;
    protected final ParsedResult result;
    /**
     * Null when the two-argument constructor was used.
     */
    protected final Result rawResult;

    ResultHandler(Activity activity, ParsedResult result) {
        this(activity, result, null);
    }

    ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        this.activity = activity;
        this.result = result;
        this.rawResult = rawResult;
    }

    /** The text the scanner shows for this code. */
    public String getDisplayContents() {
        // Delegates to ZXing's ParsedResult.getDisplayResult, which formats the parsed fields as
        // readable text.
        return result.getDisplayResult();
    }
}
