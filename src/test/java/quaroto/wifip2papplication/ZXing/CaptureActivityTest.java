/*
 * Robolectric tests that drive CaptureActivity with synthetic camera frames. A launcher start must
 * open the back camera and ignore a frame with no code. It must hand a decoded URL to
 * ShowReadResultActivity and release the camera on pause, and that screen's copy button must put
 * the text on the clipboard. A start with the SCAN action must instead finish with the text as the
 * SCAN_RESULT extra. Frames are NV21 bytes built from ZXing's QRCodeWriter and fed through the
 * shadow camera's preview callback.
 */
package quaroto.wifip2papplication.ZXing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import quaroto.wifip2papplication.R;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    /**
     * The query string makes any truncation at ? or = in the round trip fail the equality checks.
     */
    private static final String URL = "https://example.com/scan?id=42";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permission up front lets the scanner open the camera at setup instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A front camera first, so only a scanner that looks for the back one opens id 1.
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK));
    }

    @Test
    public void launcherScanOfUrlShowsItAndCopyPutsItOnClipboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Intent start = null;
        // Keeps the launcher entry naming CaptureActivity; start stays null if no such entry
        // exists.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launch, 0)) {
            if (info.activityInfo.name.equals(CaptureActivity.class.getName())) {
                start = new Intent(launch).setClassName(app, info.activityInfo.name);
            }
        }
        ActivityController<CaptureActivity> controller =
                Robolectric.buildActivity(CaptureActivity.class, start).setup();
        CaptureActivity scanner = controller.get();
        // Id 1 is the back camera registered in setUp, so the scanner must have chosen by facing
        // rather than taking id 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The camera field is read directly, so it has to stay visible to this package.
        Camera camera = scanner.camera;
        // Frames are sized from the preview size the scanner configured, so their byte layout
        // matches what it decodes.
        Camera.Size size = camera.getParameters().getPreviewSize();

        // A blank frame decodes to nothing and must start no activity.
        shadowOf(camera).invokePreviewCallback(frame(null, size));
        ShadowActivity shadowScanner = shadowOf(scanner);
        assertNull(shadowScanner.getNextStartedActivity());

        shadowOf(camera).invokePreviewCallback(frame(URL, size));
        Intent shown = shadowScanner.getNextStartedActivity();
        assertEquals(ShowReadResultActivity.class.getName(), shown.getComponent().getClassName());

        controller.pause();
        // The camera is already released at pause, before stop or destroy.
        assertTrue(shadowOf(camera).isReleased());

        // The intent the scanner started is replayed into ShowReadResultActivity, so its extras
        // carry the scanned text.
        ShowReadResultActivity result =
                Robolectric.buildActivity(ShowReadResultActivity.class, shown).setup().get();
        assertEquals(URL, ((android.widget.TextView) result.findViewById(R.id.result_text))
                .getText().toString());
        result.findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard =
                (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void scanActionReturnsTextToCaller() throws Exception {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class,
                new Intent("com.google.zxing.client.android.SCAN")).setup().get();
        Camera camera = scanner.camera;
        shadowOf(camera).invokePreviewCallback(
                frame("plain text from a caller", camera.getParameters().getPreviewSize()));

        ShadowActivity shadowScanner = shadowOf(scanner);
        // On a SCAN start the scanner finishes with RESULT_OK and the text under SCAN_RESULT
        // instead of opening the result screen.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowScanner.getResultCode());
        assertEquals("plain text from a caller",
                shadowScanner.getResultIntent().getStringExtra("SCAN_RESULT"));
        assertNull(shadowScanner.getNextStartedActivity());
    }

    private static Camera.CameraInfo cameraInfo(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // Both cameras get orientation 90, so only the facing value tells them apart.
        info.orientation = 90;
        return info;
    }

    /** An NV21 preview frame: light luminance with the QR code of text (none if null) in it. */
    private static byte[] frame(String text, Camera.Size size) throws Exception {
        int width = size.width;
        int height = size.height;
        // NV21 is a full Y plane followed by interleaved chroma at quarter resolution, so it needs
        // width*height*3/2 bytes; for example, 640x480 gives 460800.
        byte[] data = new byte[width * height * 3 / 2];
        // A luminance of 255 makes the background white, and chroma 128 is neutral, so the frame
        // is grey-scale.
        java.util.Arrays.fill(data, (byte) 255);
        java.util.Arrays.fill(data, width * height, data.length, (byte) 128);
        if (text != null) {
            // Leaves 20 pixels of margin on each side of the shorter dimension; a 480-pixel height
            // gives a 440-pixel code.
            int side = Math.min(width, height) - 40;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            // Centres the code using the matrix's actual size, which can exceed the requested
            // side.
            int left = (width - code.getWidth()) / 2;
            int top = (height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Only the Y plane is written: each set module becomes black luminance.
                        data[(top + y) * width + left + x] = 0;
                    }
                }
            }
        }
        return data;
    }
}
