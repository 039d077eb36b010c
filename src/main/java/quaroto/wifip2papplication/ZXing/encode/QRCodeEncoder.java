/*
 * Builds a QR code image in two steps: construction reads the intent into the contents string, and
 * encodeAsBitmap turns that string into a bitmap. The contents are either plain text or a contact
 * bundle, written as a MECARD or a vCard through the Formatter and escape helpers. The bitmap then
 * passes through a fixed chain in which each stage makes a new bitmap from the last: modules drawn
 * on a canvas with a quiet zone and an optional logo, designer text below, rounded corners, then a
 * background. contents is the only mutable state, and calling encodeContentsFromZXingIntent again
 * replaces it.
 */
package quaroto.wifip2papplication.ZXing.encode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.EnumMap;
import java.util.Map;

import quaroto.wifip2papplication.ZXing.Contents;

/**
 * Turns the extras of an ENCODE intent (ENCODE_FORMAT, ENCODE_TYPE, ENCODE_DATA) into a styled QR
 * code image: two colours, square or dotted modules, an optional logo in the middle, designer
 * text under the code, rounded corners and an optional background picture.
 */
public final class QRCodeEncoder {
    /**
     * ENCODE_TYPE values that select plain text or a contact bundle.
     */
    private static final String TEXT_TYPE = "TEXT_TYPE";
    private static final String CONTACT_TYPE = "CONTACT_TYPE";
    // Modules of blank border around the code.
    private static final int QUIET_ZONE = 2;

    /**
     * MECARD field values escape backslash, semicolon, colon, comma and double quote.
     */
    private static final Formatter MECARD_FIELD = new Formatter() {
        @Override
        public CharSequence format(CharSequence value, int index) {
            // A name Smith;John is written as Smith\;John.
            return escape(value, "\\;:,\"");
        }
    };

    /**
     * vCard 3.0 text values escape backslash, comma and semicolon, and write line breaks as \n.
     */
    private static final Formatter VCARD_FIELD = new Formatter() {
        @Override
        public CharSequence format(CharSequence value, int index) {
            // Escaping runs first, so the backslash of the new \n is not escaped again; \r\n is
            // replaced before \n, so a CRLF becomes one \n and not a stray \r.
            return escape(value, "\\,;").toString().replace("\r\n", "\\n").replace("\n", "\\n");
        }
    };

    /**
     * Requested side in pixels; drawCode enlarges it when the code needs more than one pixel per
     * module.
     */
    private final int size;
    private final boolean useVCard;
    private final Bitmap logo;
    /**
     * Radius in pixels; 0 or less skips rounding.
     */
    private final int cornerRadius;
    private final Bitmap background;
    private final String designer;
    private final int foregroundColor;
    private final int backgroundColor;
    private final boolean usePoint;
    /**
     * Text to encode, or null when the intent gave nothing usable; encodeAsBitmap then returns
     * null.
     */
    private String contents;

    /**
     * The colours are six hex digits without '#'. The intent is read at once, as
     * encodeContentsFromZXingIntent does.
     */
    public QRCodeEncoder(Context context, Intent intent, int size, boolean useVCard, Bitmap logo,
                         int cornerRadius, Bitmap background, String designer,
                         String foregroundRGB, String backgroundRGB, boolean usePoint) {
        this.size = size;
        this.useVCard = useVCard;
        this.logo = logo;
        this.cornerRadius = cornerRadius;
        this.background = background;
        this.designer = designer;
        // parseColor throws IllegalArgumentException on invalid hex, so a bad colour fails the
        // constructor; "FF0000" gives opaque red.
        this.foregroundColor = Color.parseColor("#" + foregroundRGB);
        this.backgroundColor = Color.parseColor("#" + backgroundRGB);
        this.usePoint = usePoint;
        // Runs last because contactContents reads useVCard, which must already be set.
        encodeContentsFromZXingIntent(intent);
    }

    /**
     * Only QR codes are drawn: an intent without ENCODE_FORMAT means QR_CODE, and one naming
     * another format leaves nothing to encode.
     */
    public void encodeContentsFromZXingIntent(Intent intent) {
        // Cleared first, so an intent for another format does not keep contents from an earlier
        // call.
        contents = null;
        String format = intent.getStringExtra("ENCODE_FORMAT");
        if (format == null || BarcodeFormat.QR_CODE.name().equals(format))
            encodeQRCodeContents(intent, intent.getStringExtra("ENCODE_TYPE"));
    }

    /**
     * TEXT_TYPE takes the ENCODE_DATA string as it is. CONTACT_TYPE takes the ENCODE_DATA bundle
     * and writes it as a MECARD, or as a vCard when useVCard is set. Any other type, or missing
     * data, leaves nothing to encode.
     */
    public void encodeQRCodeContents(Intent intent, String type) {
        // Cleared so that an unknown type or missing data gives null even after an earlier
        // success.
        contents = null;
        if (TEXT_TYPE.equals(type)) {
            String data = intent.getStringExtra("ENCODE_DATA");
            // An empty string counts as no data.
            if (data != null && !data.isEmpty())
                contents = data;
        } else if (CONTACT_TYPE.equals(type)) {
            Bundle bundle = intent.getBundleExtra("ENCODE_DATA");
            if (bundle != null)
                contents = contactContents(bundle);
        }
    }

    private String contactContents(Bundle bundle) {
        // MECARD fields end with a semicolon on one line; vCard fields each end with a line break.
        Formatter field = useVCard ? VCARD_FIELD : MECARD_FIELD;
        String end = useVCard ? "\n" : ";";
        StringBuilder fields = new StringBuilder();
        // Fields appear in a fixed order: name, address, phones, e-mails. Name Ann with phone 123
        // gives MECARD:N:Ann;TEL:123;; once the closing semicolon is added.
        appendField(fields, "N", bundle.getString(ContactsContract.Intents.Insert.NAME), field, 0, end);
        appendField(fields, "ADR", bundle.getString(ContactsContract.Intents.Insert.POSTAL), field, 0, end);
        for (int i = 0; i < Contents.PHONE_KEYS.length; i++)
            appendField(fields, "TEL", bundle.getString(Contents.PHONE_KEYS[i]), field, i, end);
        for (int i = 0; i < Contents.EMAIL_KEYS.length; i++)
            appendField(fields, "EMAIL", bundle.getString(Contents.EMAIL_KEYS[i]), field, i, end);
        // A bundle whose values are all blank gives null, so nothing is drawn.
        if (fields.length() == 0)
            return null;
        if (useVCard)
            return "BEGIN:VCARD\nVERSION:3.0\n" + fields + "END:VCARD\n";
        // The added semicolon after the last field's own one forms the double semicolon that
        // closes a MECARD.
        return "MECARD:" + fields + ";";
    }

    private static void appendField(StringBuilder out, String tag, String value, Formatter formatter,
                                    int index, String end) {
        // Values are trimmed before escaping, and a value made only of spaces is dropped.
        if (value != null && !value.trim().isEmpty())
            out.append(tag).append(':').append(formatter.format(value.trim(), index)).append(end);
    }

    /**
     * Puts a backslash before every character listed in special; with "\,;" the value a,b becomes
     * a\,b.
     */
    private static CharSequence escape(CharSequence value, String special) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (special.indexOf(c) >= 0)
                out.append('\\');
            out.append(c);
        }
        return out;
    }

    /**
     * The code image, or null when there is nothing to encode. It is at least size pixels wide;
     * designer text makes it taller and a background makes it larger.
     *
     * @throws WriterException when the contents do not fit in a QR code
     */
    public Bitmap encodeAsBitmap() throws WriterException {
        if (contents == null)
            return null;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Pure ASCII needs no hint and uses ZXing's default character set; the first character
        // above 0x7F switches the whole text to UTF-8.
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0x7f) {
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                break;
            }
        }
        // A logo hides the modules under it: level H can restore 30% of the code words.
        ErrorCorrectionLevel level = logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M;
        // Without a logo, level M needs fewer error-correction words, so the same text fits a
        // smaller or equal matrix. Encoder.encode throws WriterException when the text is too long
        // for any version at the chosen level.
        Bitmap image = drawCode(Encoder.encode(contents, level, hints));
        // The stages run in this order so the text sits inside the rounded outline and the
        // background frames the whole result.
        if (designer != null && !designer.isEmpty())
            image = addDesigner(image);
        if (cornerRadius > 0)
            image = roundCorners(image);
        if (background != null)
            image = placeOnBackground(image);
        return image;
    }

    private Bitmap drawCode(QRCode code) {
        ByteMatrix matrix = code.getMatrix();
        int n = matrix.getWidth();
        // The canvas allows at least one pixel per module plus the quiet zone on both sides. For n
        // = 25 and size 300 there are 29 cells, so module = 300 / 29 = 10 and offset = (300 - 250)
        // / 2 = 25, which splits the leftover pixels evenly.
        int dim = Math.max(size, n + 2 * QUIET_ZONE);
        int module = dim / (n + 2 * QUIET_ZONE);
        int offset = (dim - module * n) / 2;
        Bitmap image = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // The background colour fills the quiet zone and every light module, so only dark modules
        // are painted.
        canvas.drawColor(backgroundColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(foregroundColor);
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                // Only cells equal to 1, the dark ones, are drawn.
                if (matrix.get(x, y) != 1)
                    continue;
                // Each module is a module-sized cell measured from offset; dots use a radius of
                // 0.45 module, which leaves a small gap between neighbours.
                float left = offset + x * module;
                float top = offset + y * module;
                // The three finder patterns stay square so that scanners still find the code.
                if (usePoint && !inFinderPattern(x, y, n))
                    canvas.drawCircle(left + module / 2f, top + module / 2f, module * 0.45f, paint);
                else
                    canvas.drawRect(left, top, left + module, top + module, paint);
            }
        }
        // An empty logo is skipped, because a zero dimension would divide by zero when scaling.
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            // The logo fits in a square a fifth of the code's side, on a frame of the background
            // colour half a module wide.
            float side = module * n / 5f;
            // Scaling keeps the aspect ratio and fits the longer side to side: a 250-pixel code
            // gives side 50, so a 200x100 logo scales by 0.25 to 50x25.
            float scale = side / Math.max(logo.getWidth(), logo.getHeight());
            float w = logo.getWidth() * scale;
            float h = logo.getHeight() * scale;
            // Centred on the canvas, which matches the code's centre to within half a pixel
            // because offset is symmetric.
            RectF frame = new RectF((dim - w) / 2, (dim - h) / 2, (dim + w) / 2, (dim + h) / 2);
            Paint framePaint = new Paint();
            framePaint.setColor(backgroundColor);
            // The frame clears the modules right around the logo, so its edge does not touch dark
            // cells.
            canvas.drawRect(frame.left - module / 2f, frame.top - module / 2f,
                    frame.right + module / 2f, frame.bottom + module / 2f, framePaint);
            canvas.drawBitmap(logo, null, frame, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return image;
    }

    private static boolean inFinderPattern(int x, int y, int n) {
        // True inside the three 7x7 corner squares at top left, top right and bottom left; the
        // bottom-right corner has none, so its modules can still be dots.
        return (x < 7 || x >= n - 7) && y < 7 || x < 7 && y >= n - 7;
    }

    private Bitmap addDesigner(Bitmap code) {
        int width = code.getWidth();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(foregroundColor);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text starts at a twelfth of the width and shrinks to fill at most 90% of it: width
        // 300 gives 25 px, and text measuring 400 px is scaled to 25 * 270 / 400 = 16.875 px.
        paint.setTextSize(width / 12f);
        float textWidth = paint.measureText(designer);
        if (textWidth > width * 0.9f)
            paint.setTextSize(paint.getTextSize() * width * 0.9f / textWidth);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        // The added strip is one and a half text heights tall, leaving half a line of margin below
        // the text.
        Bitmap image = Bitmap.createBitmap(width, code.getHeight() + textHeight + textHeight / 2,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // Filling first paints the new strip in the background colour.
        canvas.drawColor(backgroundColor);
        canvas.drawBitmap(code, 0, 0, null);
        // ascent is negative, so this baseline puts the top of the text at the code's bottom edge.
        canvas.drawText(designer, width / 2f, code.getHeight() - metrics.ascent, paint);
        return image;
    }

    private Bitmap roundCorners(Bitmap source) {
        Bitmap image = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source only inside the rounded rectangle; the corners outside it
        // stay transparent, which ARGB_8888 can hold.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(image).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                cornerRadius, cornerRadius, paint);
        return image;
    }

    /**
     * The background is stretched to a picture an eighth wider than the code on each side, with
     * the background's own proportions where the code fits in them, and the code is centred.
     */
    private Bitmap placeOnBackground(Bitmap code) {
        // Integer maths: a 300-pixel code gives width 375, which leaves 37.5 pixels on each side.
        int width = code.getWidth() * 5 / 4;
        // The height follows the background's ratio but is never below the code height plus the
        // same total margin: a 400x300 background at width 375 gives 281, below 300 + 75 = 375, so
        // 375 is used.
        int height = Math.max(width * background.getHeight() / background.getWidth(),
                code.getHeight() + width - code.getWidth());
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // The background is stretched over the whole picture, so its proportions change when the
        // minimum height wins.
        canvas.drawBitmap(background, null, new RectF(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        // Centred in both directions; a square code at the minimum height gets an equal margin all
        // round.
        canvas.drawBitmap(code, (width - code.getWidth()) / 2f, (height - code.getHeight()) / 2f, null);
        return image;
    }
}
