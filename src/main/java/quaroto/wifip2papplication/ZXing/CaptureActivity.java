/*
 * Runs a camera scanner screen. onResume gets the camera permission and opens the back camera, the
 * SurfaceView callbacks report when a preview can start, and one-shot preview callbacks hand
 * single frames to ZXing. camera and hasSurface are the shared state: the camera and the surface
 * can arrive in either order, and the preview starts only when both exist. A frame with no code
 * re-arms the callback, while a decoded one is either returned to a SCAN caller or shown on
 * another screen. onPause releases the camera, and the next onResume opens it again.
 */
package quaroto.wifip2papplication.ZXing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

import quaroto.wifip2papplication.R;
import quaroto.wifip2papplication.ZXing.camera.open.CameraFacing;
import quaroto.wifip2papplication.ZXing.result.ResultHandler;
import quaroto.wifip2papplication.ZXing.result.ResultHandlerFactory;

/**
 * 扫描二维码: decodes camera preview frames until one holds a code, then shows its text, or returns
 * it to the caller when started by the SCAN action.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * Starting the activity with this action makes it return the decoded text as its result
     * instead of showing it.
     */
    private static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    /**
     * Extra key used both in the returned result and in the intent to the result screen.
     */
    private static final String SCAN_RESULT = "SCAN_RESULT";

    // Package-private so tests in this package can feed frames through the camera's shadow.
    Camera camera;
    /**
     * Read once per camera open; the frame decoder takes the luminance plane's width and height
     * from it.
     */
    private Camera.Size previewSize;
    private SurfaceHolder holder;
    /**
     * True between surfaceCreated and surfaceDestroyed; openCamera starts the preview at once only
     * while it is true.
     */
    private boolean hasSurface;
    /**
     * Stays true for the activity's lifetime, so after a denial the permission is not requested
     * again until the activity is recreated.
     */
    private boolean permissionAsked;
    private TextView hint;
    private IntentSource source;
    /**
     * One reader serves every frame and is reset after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        hint = findViewById(R.id.capture_hint);
        holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        holder.addCallback(this);
        // The action is checked once at creation, and that decides whether a decode is returned or
        // shown.
        source = ACTION_SCAN.equals(getIntent().getAction())
                ? IntentSource.NATIVE_APP_INTENT : IntentSource.NONE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Asked once: the activity resumes again when the permission dialog closes.
            if (!permissionAsked) {
                permissionAsked = true;
                // The answer is read by the next onResume, not by a result callback, so request
                // code 0 is never checked.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
            } else {
                hint.setText("需要相机权限才能扫描");
            }
            return;
        }
        openCamera();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before stop and release, so no frame is delivered to a
            // released camera; camera is then nulled so surfaceCreated sees that it is gone.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void openCamera() {
        try {
            // Camera.open throws RuntimeException when the camera is busy or unavailable; the
            // screen then shows a hint and runs with no preview.
            camera = Camera.open(findCamera(CameraFacing.BACK));
        } catch (RuntimeException e) {
            hint.setText("无法打开相机");
            return;
        }
        previewSize = camera.getParameters().getPreviewSize();
        // A one-shot callback delivers a single frame and then removes itself, so a new frame is
        // decoded only after the previous one is finished.
        camera.setOneShotPreviewCallback(previewCallback);
        // If the surface is not ready yet, surfaceCreated starts the preview later.
        if (hasSurface) {
            startPreview();
        }
    }

    /** The id of the first camera facing that way, else camera 0. */
    private static int findCamera(CameraFacing facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Any facing other than BACK looks for a front camera.
        int wanted = facing == CameraFacing.BACK
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        int count = Camera.getNumberOfCameras();
        for (int id = 0; id < count; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == wanted) {
                return id;
            }
        }
        // With no match, id 0 is used, and a failure to open it is caught in openCamera.
        return 0;
    }

    private void startPreview() {
        try {
            // The display must be set before startPreview, and both need an existing surface, so
            // every caller either checks hasSurface or is surfaceCreated.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            hint.setText("无法打开相机");
        }
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            // The first width*height bytes of a preview frame (NV21) are its luminance plane.
            int width = previewSize.width;
            // Preview sizes come from the camera's current parameters, read when it was opened.
            int height = previewSize.height;
            Result rawResult;
            try {
                // The crop is the whole frame: left and top 0, full width and height, no
                // mirroring. A 640x480 preview therefore reads its first 307200 bytes as
                // luminance.
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                        new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
            } catch (ReaderException e) {
                // No code in this frame: wait for the next one.
                cam.setOneShotPreviewCallback(this);
                // Only this path re-arms the callback, so scanning stops after the first frame
                // that decodes.
                return;
            } finally {
                // Runs after both success and failure, so the next frame starts with a clean
                // reader.
                reader.reset();
            }
            // Reached only when a code was found, after the reset.
            handleDecode(rawResult);
        }
    };

    private void handleDecode(Result rawResult) {
        if (source == IntentSource.NATIVE_APP_INTENT) {
            // A caller of the SCAN action gets the code's own text.
            setResult(RESULT_OK, new Intent(ACTION_SCAN).putExtra(SCAN_RESULT, rawResult.getText()));
            // The result is set before finish so the caller receives it.
            finish();
            return;
        }
        // The factory picks a handler for the result, and the handler's display text, not the raw
        // text, goes to the result screen; the scanner stays open behind it.
        ResultHandler handler = ResultHandlerFactory.makeResultHandler(this, rawResult);
        startActivity(new Intent(this, ShowReadResultActivity.class)
                .putExtra(SCAN_RESULT, handler.getDisplayContents()));
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Whichever of the surface and the camera arrives second starts the preview.
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    /**
     * Size and format changes are ignored, and the preview keeps the size the camera was opened
     * with.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the flag changes here; releasing the camera is left to onPause.
        hasSurface = false;
    }
}
