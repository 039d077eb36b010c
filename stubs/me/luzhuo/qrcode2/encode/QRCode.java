// A stand-in for the me.luzhuo.qrcode2 library's QRCode (not the real library, which no registry
// serves): holds the text encoded by ZXing core.
package me.luzhuo.qrcode2.encode;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.EnumMap;
import java.util.Map;

public class QRCode {
    private com.google.zxing.qrcode.encoder.QRCode code;

    /**
     * Encodes the text as UTF-8 with error correction level H, so a logo over the middle still
     * leaves the code readable.
     */
    public QRCode createQRCode(String text) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        code = Encoder.encode(text, ErrorCorrectionLevel.H, hints);
        return this;
    }

    ByteMatrix getMatrix() {
        return code.getMatrix();
    }
}
