// A stand-in for the me.luzhuo.qrcode2 library's QRMatrix (not the real library, which no registry
// serves): lays out a code's modules in an image of a given size.
package me.luzhuo.qrcode2.encode;

import com.google.zxing.qrcode.encoder.ByteMatrix;

public class QRMatrix {
    private static final int QUIET_ZONE = 2;
    ByteMatrix modules;
    int width, height;
    // Side of one module in pixels, and the position of the first module.
    int moduleSize, left, top;

    /**
     * Fits the code, with a quiet zone of two modules, into width x height pixels; an image too
     * small for one pixel per module grows to fit.
     */
    public QRMatrix createMatrix(QRCode qrCode, int width, int height, QRStyle style) {
        modules = qrCode.getMatrix();
        int n = modules.getWidth();
        this.width = Math.max(width, n + 2 * QUIET_ZONE);
        this.height = Math.max(height, n + 2 * QUIET_ZONE);
        moduleSize = Math.min(this.width, this.height) / (n + 2 * QUIET_ZONE);
        left = (this.width - moduleSize * n) / 2;
        top = (this.height - moduleSize * n) / 2;
        return this;
    }
}
