// A stand-in for the me.luzhuo.qrcode2 library's QRWriteToFile (not the real library, which no
// registry serves): writes a drawn code to an image file.
package me.luzhuo.qrcode2.encode;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class QRWriteToFile {

    /**
     * PNG when the file name ends in .png, JPEG otherwise. Missing folders are not created: they
     * give an IOException.
     */
    public void writeToFile(QRGraphical graphical, File file) throws IOException {
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            if (!graphical.image.compress(format, 100, out))
                throw new IOException("Cannot write " + file);
        }
    }
}
