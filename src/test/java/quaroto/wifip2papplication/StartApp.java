/*
 * Finds the launcher activity whose class name fits the screen system property. It grants the
 * camera and registers a back camera, then builds that activity the way the launcher would.
 * Finally it prints each visible view that has an app id or text, indented by depth.
 */
package quaroto.wifip2papplication;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * The start: opens one launcher screen the way Android's launcher does and prints what it shows.
 * Not part of the test run; README: mvn -q test -Dtest=StartApp -Dscreen=Create|Scan|About
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Falls back to Create when no -Dscreen is given.
        String screen = System.getProperty("screen", "Create");
        // setPackage limits the query to this app's own launcher entries.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            // A name matches XActivity or XQRCodeActivity, or CaptureActivity for Scan; for
            // example, "Create" finds CreateQRCodeActivity, and the first match in query order
            // wins.
            if (info.activityInfo.name.endsWith("." + screen + "Activity")
                    || info.activityInfo.name.endsWith("." + screen + "QRCodeActivity")
                    || ("Scan".equals(screen) && info.activityInfo.name.endsWith(".CaptureActivity"))) {
                // The scanner opens the device's back camera: Robolectric's shadow camera stands in,
                // and the user has allowed the camera.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
                // Registered as camera 0 facing back, so a scanner that searches for a back camera
                // finds one.
                Camera.CameraInfo back = new Camera.CameraInfo();
                back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
                ShadowCamera.addCameraInfo(0, back);
                Intent intent = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // Runs tasks posted during setup, so views filled in afterwards appear in the
                // dump.
                shadowOf(activity.getMainLooper()).idle();
                System.out.println("== " + info.activityInfo.name + " (" + activity.getTitle() + ")");
                print(activity.getWindow().getDecorView(), "");
                return;
            }
        }
        // Reached only when no launcher entry matched the requested name.
        throw new IllegalArgumentException("no launcher screen named " + screen + " (Create, Scan or About)");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own package, are looked up. Framework and
        // generated ids print no name instead of risking a failed resource lookup.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither id nor text are not printed, but their children are still walked.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
