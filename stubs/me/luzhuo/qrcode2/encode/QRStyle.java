// A stand-in for the me.luzhuo.qrcode2 library's QRStyle (not the real library, which no registry
// serves): the way modules of a code are drawn.
package me.luzhuo.qrcode2.encode;

public class QRStyle {
    public enum QRStyles {
        /** Every dark module is a filled square: the only style this stand-in draws. */
        DefaultPoint
    }

    final QRStyles style;

    public QRStyle(QRCode qrCode, QRStyles style) {
        this.style = style;
    }
}
