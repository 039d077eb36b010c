// A stand-in for the me.luzhuo.qrcode2 library's QRGraphical (not the real library, which no
// registry serves): draws a laid-out code with a logo in the middle.
package me.luzhuo.qrcode2.encode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class QRGraphical {
    Bitmap image;

    /**
     * Black square modules on white, and the logo file's image scaled into a square a fifth of
     * the code's side in the middle.
     *
     * @throws IOException when the logo file cannot be read or decoded as an image
     */
    public QRGraphical decode(QRMatrix matrix, File logoFile) throws IOException {
        Bitmap logo;
        try (InputStream in = new FileInputStream(logoFile)) {
            logo = BitmapFactory.decodeStream(in);
        }
        if (logo == null)
            throw new IOException("Not an image: " + logoFile);
        image = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        int n = matrix.modules.getWidth();
        int m = matrix.moduleSize;
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                if (matrix.modules.get(x, y) == 1)
                    canvas.drawRect(matrix.left + x * m, matrix.top + y * m,
                            matrix.left + (x + 1) * m, matrix.top + (y + 1) * m, paint);
            }
        }
        float side = n * m / 5f;
        float cx = matrix.width / 2f;
        float cy = matrix.height / 2f;
        canvas.drawBitmap(logo, null, new RectF(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return this;
    }
}
