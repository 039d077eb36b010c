/*
 * Turns a raw ZXing decode result into a handler for the kind of content it holds. The raw result
 * is first parsed by ZXing's ResultParser, and the parsed type then selects one handler class,
 * which is built with the capture activity and the parsed result. Product, ISBN and plain-text
 * handlers also receive the raw result. Any type with no case of its own falls back to the text
 * handler, so every input yields a handler.
 */
package quaroto.wifip2papplication.ZXing.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;

import quaroto.wifip2papplication.ZXing.CaptureActivity;

/**
 * Manufactures Result Handler instances。 result class 用于描述二维码具体是什么
 * 制造解析结果处理
 */
public final class ResultHandlerFactory {
    /**
     * The private constructor stops instantiation, because the class offers only static methods.
     */
    private ResultHandlerFactory() {
    }

    public static ResultHandler makeResultHandler(CaptureActivity activity, Result rawResult) {
        ParsedResult result = parseResult(rawResult);
        // 按解析结果的类型选择对应的处理器
        ParsedResultType type = result.getType();
        ResultHandler handler;
        // For example, a scanned Wi-Fi network code parses to type WIFI and gets a
        // WifiResultHandler. Only the product, ISBN and fallback text cases also pass rawResult.
        switch (type) {
            case ADDRESSBOOK:
                handler = new AddressBookResultHandler(activity, result);
                break;
            case EMAIL_ADDRESS:
                handler = new EmailAddressResultHandler(activity, result);
                break;

            case PRODUCT:
                handler = new ProductResultHandler(activity, result, rawResult);
                break;
            case URI:
                handler = new URIResultHandler(activity, result);
                break;
            case WIFI:
                handler = new WifiResultHandler(activity, result);
                break;
            case GEO:
                handler = new GeoResultHandler(activity, result);
                break;
            case TEL:
                handler = new TelResultHandler(activity, result);
                break;
            case SMS:
                handler = new SMSResultHandler(activity, result);
                break;
            case CALENDAR:
                handler = new CalendarResultHandler(activity, result);
                break;
            case ISBN:
                handler = new ISBNResultHandler(activity, result, rawResult);
                break;
            // Handles TEXT and any type without a case above, so a new ZXing type still gets a
            // working handler.
            default:
                handler = new TextResultHandler(activity, result, rawResult);
                break;
        }
        return handler;
    }

    private static ParsedResult parseResult(Result rawResult) {
        // ZXing's parser tries its known formats in turn and returns a text result when none of
        // them match, so the switch above always receives a type.
        return ResultParser.parseResult(rawResult);
    }

}
