/*
 * Opens a URI either straight from the file system, when it has no scheme, or through the
 * ContentResolver, then either decodes the stream into a bitmap or copies it into the cache
 * directory. Both methods follow the same failure rule: read errors and denied access are logged
 * and become null instead of being thrown.
 */
package quaroto.wifip2papplication.ZXing;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads images and files behind content:, file: and scheme-less (bare path) URIs.
 */
public final class ImgUtil {
    private static final String TAG = ImgUtil.class.getSimpleName();

    private ImgUtil() {
    }

    /**
     * The decoded image, or null when the URI cannot be read or holds no image.
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        if (uri == null)
            return null;
        // Only a URI with no scheme is read as a plain path; every other URI, file: included, goes
        // through openInputStream. try-with-resources closes the stream on every path.
        try (InputStream in = uri.getScheme() == null ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri)) {
            // openInputStream may return null, and decodeStream returns null for data that is not
            // an image.
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            // The exception is logged as a warning and the caller only sees null.
            Log.w(TAG, "Cannot read " + uri, e);
            return null;
        }
    }

    /**
     * The file a URI names. file: and bare paths give their path, which need not exist yet. A
     * content: URI gives a copy of its stream in the cache directory; null when it cannot be read.
     */
    public static File getFileByUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        String scheme = uri.getScheme();
        // file: and scheme-less URIs map to a File without reading anything, so this path does no
        // I/O.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme))
            return uri.getPath() == null ? null : new File(uri.getPath());
        // Any other scheme, such as http:, gives null.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme))
            return null;
        ContentResolver resolver = context.getContentResolver();
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null)
                return null;
            // Each call creates a new, uniquely named file; the copy belongs to the caller, and
            // this class never deletes it.
            File copy = File.createTempFile("uri_", null, context.getCacheDir());
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int n;
                // read blocks until data arrives or the stream ends; at the end it returns -1 and
                // the loop stops.
                while ((n = in.read(buffer)) > 0)
                    out.write(buffer, 0, n);
            }
            // The output stream is already closed here, so the copy is complete on disk.
            return copy;
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "Cannot read " + uri, e);
            return null;
        }
    }
}
