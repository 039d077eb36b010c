/*
 * Robolectric tests that drive CreateQRCodeActivity only through its views: typing text, clicking
 * switches, picking a logo through a content picker and a uCrop crop, choosing colours in a
 * dialog, and saving or sharing from the result dialog. Each test starts a fresh activity with
 * launch(), acts with setText and performClick, then reads the preview bitmap back with preview()
 * and checks it with decode(), which runs ZXing's QRCodeReader on it. Steps that depend on posted
 * or background work pump the main looper, through waitFor or idleMainLooper, before any result is
 * read. Native graphics mode makes bitmaps hold real pixels, which both the decoder and the sameAs
 * comparisons need.
 */
package quaroto.wifip2papplication.ZXing.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import quaroto.wifip2papplication.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateQRCodeActivityTest {

    /**
     * The launcher intent names the activity by class name in the app package. setup() runs the
     * activity through create, start, resume and visible, so its views exist and its listeners are
     * live before a test clicks anything.
     */
    public static CreateQRCodeActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("quaroto.wifip2papplication", CreateQRCodeActivity.class.getName());
        return Robolectric.buildActivity(CreateQRCodeActivity.class, intent).setup().get();
    }

    /** Reads a code as a scanner would see it on a white screen (rounded corners are transparent). */
    public static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // The flattened copy must be opaque ARGB_8888. getPixels then gives one ARGB int per
        // pixel, row by row with stride w, which is the form RGBLuminanceSource takes.
        Bitmap onWhite = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(onWhite);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        int[] pixels = new int[w * h];
        onWhite.getPixels(pixels, 0, w, 0, 0, w, h);
        // TRY_HARDER makes the reader search more thoroughly, which helps with styled codes. If no
        // code is found, the reader throws and the calling test fails, so decode either returns
        // the text or fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }

    /**
     * Assumes the preview ImageView holds a BitmapDrawable. Each call reads the current drawable,
     * so tests call it again after every change and keep an older result only as a "before" image
     * to compare.
     */
    private static Bitmap preview(Activity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imageView_preview_QRCode)).getDrawable()).getBitmap();
    }

    /**
     * setText fires the field's text watchers, so the tests expect the preview to be redrawn as
     * soon as text is set, with no further click.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Writes a solid red 120 x 120 PNG and returns the same file, ready for Uri.fromFile. PNG is
     * lossless, so the quality of 90 has no effect. The side of 120 is what the logo test checks
     * after cropping.
     */
    private static File image(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        return file;
    }

    /**
     * Passing an Options lets the caller read outMimeType afterwards, as the save test does. null
     * is passed when only the pixels matter.
     */
    private static Bitmap read(File file, BitmapFactory.Options options) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    @Test
    public void typedTextsRedrawAPreviewThatDecodes() throws Exception {
        CreateQRCodeActivity a = launch();
        // One ASCII URL and one non-ASCII text, so the round trip is checked for multi-byte
        // characters as well.
        for (String text : new String[]{"https://example.com/first", "第二个二维码：你好，世界"}) {
            type(a, R.id.editText_content_QRCode, text);
            assertEquals(text, decode(preview(a)));
            // With no size typed, the preview is expected to be 200 pixels wide.
            assertEquals(200, preview(a).getWidth());
        }
    }

    /** uCrop loads and crops in background tasks that post back to the main looper, then animates. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each sleeping 10 ms of real time and then advancing the main looper
        // 50 ms. That caps the wait at about 5 s real time and 25 s looper time; the assert below
        // fails if the condition never came true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pickedLogoIsCroppedSquareAndDrawnIntoTheCode() throws Exception {
        CreateQRCodeActivity a = launch();
        // The shadow records the activities this activity starts and lets the test hand results
        // back, as if those activities had returned.
        ShadowActivity shadow = shadowOf(a);
        type(a, R.id.editText_content_QRCode, "logo inside");
        Bitmap plain = preview(a);
        // The logo switch is turned on before the select button is clicked.
        a.findViewById(R.id.s_btn_add_logo).performClick();
        a.findViewById(R.id.btn_select_logo).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.fromFile(image(new File(a.getCacheDir(), "picked.png")));
        // Delivers the picked image as a RESULT_OK answer to the picker intent. The activity is
        // then expected to start uCrop on that same Uri.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadow.getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // Both aspect ratio extras are 1, so the crop is forced to be square.
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        UCropActivity uCrop = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        ShadowActivity uCropShadow = shadowOf(uCrop);
        View cropView = uCrop.findViewById(com.yalantis.ucrop.R.id.ucrop);
        // The crop menu is clicked only after the crop view is fully shown, that is after loading
        // and the fade-in.
        waitFor(() -> cropView.getAlpha() == 1);
        uCropShadow.clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor(uCrop::isFinishing);
        assertEquals(Activity.RESULT_OK, uCropShadow.getResultCode());
        // uCrop's own result code and intent are passed back to the activity, as Android would do
        // on return.
        shadow.receiveResult(crop, uCropShadow.getResultCode(), uCropShadow.getResultIntent());

        ImageView logo = a.findViewById(R.id.imageView_preview_logo);
        // A 1:1 crop of a 120 x 120 square source keeps its full side of 120.
        assertEquals(120, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
        // The logo must change the preview's pixels and still leave the code readable.
        assertFalse(preview(a).sameAs(plain));
        assertEquals("logo inside", decode(preview(a)));
        // Switching the logo off must restore exactly the plain bitmap. Switching it on again must
        // redraw the logo, so the chosen logo is kept while the switch is off.
        a.findViewById(R.id.s_btn_add_logo).performClick();
        assertTrue(preview(a).sameAs(plain));
        a.findViewById(R.id.s_btn_add_logo).performClick();
        assertFalse(preview(a).sameAs(plain));

        a.findViewById(R.id.btn_clean_logo).performClick();
        // Clearing the logo leaves the logo ImageView with a drawable whose bitmap is null, and
        // the preview goes back to the plain code.
        assertNull(((BitmapDrawable) logo.getDrawable()).getBitmap());
        assertTrue(preview(a).sameAs(plain));
    }

    /** Confirms a colour typed in the dialog's hex field; the preview then uses it. */
    private static void pickColour(Activity a, int swatch, String hex) {
        a.findViewById(swatch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText red = dialog.findViewById(R.id.edit_color_r);
        // Typing 300 into the red field is expected to be clamped to 255, with the seek bar
        // following. The hex field set next then decides the confirmed colour.
        red.setText("300");
        assertEquals("255", red.getText().toString());
        assertEquals(255, ((SeekBar) dialog.findViewById(R.id.seekBar_r)).getProgress());
        ((EditText) dialog.findViewById(R.id.edit_color_rgb)).setText(hex);
        dialog.findViewById(R.id.btn_confirm_color).performClick();
        assertFalse(dialog.isShowing());
        Bitmap p = preview(a);
        int[] pixels = new int[p.getWidth() * p.getHeight()];
        p.getPixels(pixels, 0, p.getWidth(), 0, 0, p.getWidth(), p.getHeight());
        // Searches every pixel for an exact match. "#" plus six hex digits parses with alpha FF,
        // so only a fully opaque pixel of exactly that colour counts.
        boolean used = false;
        for (int pixel : pixels)
            used |= pixel == Color.parseColor("#" + hex);
        assertTrue(hex, used);
    }

    @Test
    public void eachStyleChangesThePreviewWhichStillDecodes() throws Exception {
        final CreateQRCodeActivity a = launch();
        type(a, R.id.editText_content_QRCode, "styled code");
        // The styles run in order on one activity, and each is compared with the bitmap the
        // previous one left. Each step must therefore change the preview visibly and leave it
        // readable.
        Runnable[] styles = {
                () -> a.findViewById(R.id.s_btn_open_point).performClick(),
                () -> {
                    a.findViewById(R.id.s_btn_open_round).performClick();
                    type(a, R.id.editText_round, "30");
                },
                () -> {
                    // This click turns off the rounding that the step before turned on with radius
                    // 30, so the corner pixel is expected to be opaque again.
                    a.findViewById(R.id.s_btn_open_round).performClick();
                    assertEquals(255, Color.alpha(preview(a).getPixel(0, 0)));
                },
                () -> {
                    a.findViewById(R.id.s_btn_add_designer).performClick();
                    type(a, R.id.editText_designer, "by Q");
                },
                () -> pickColour(a, R.id.ago_color_image, "1a237e"),
                () -> pickColour(a, R.id.back_color_image, "fff8e1"),
                () -> {
                    a.findViewById(R.id.s_btn_add_bg).performClick();
                    // Turns on backgrounds and chooses the third background swatch.
                    a.findViewById(R.id.qr_bg_3).performClick();
                },
        };
        for (Runnable style : styles) {
            Bitmap before = preview(a);
            style.run();
            assertFalse(preview(a).sameAs(before));
            assertEquals("styled code", decode(preview(a)));
        }
    }

    @Test
    public void switchesSizeAndRadiusSurviveARelaunch() throws Exception {
        // All five switches are turned on, and a size of 300 and a radius of 40 are typed. A
        // second launch is then expected to restore all of it.
        int[] switches = {R.id.s_btn_open_point, R.id.s_btn_open_round, R.id.s_btn_add_logo,
                R.id.s_btn_add_designer, R.id.s_btn_add_bg};
        CreateQRCodeActivity a = launch();
        for (int id : switches)
            a.findViewById(id).performClick();
        type(a, R.id.editText_size_QRCode, "300");
        type(a, R.id.editText_round, "40");

        CreateQRCodeActivity again = launch();
        for (int id : switches)
            assertTrue(((CompoundButton) again.findViewById(id)).isChecked());
        // Each switch's settings section is expected to be shown after the relaunch.
        for (int id : new int[]{R.id.editText_round, R.id.logo_content, R.id.linear_editDesigner, R.id.qr_bg_list})
            assertTrue(again.findViewById(id).isShown());
        // Content is typed on the relaunched activity, so a preview is drawn with the restored
        // settings.
        type(again, R.id.editText_content_QRCode, "restored");
        Bitmap p = preview(again);
        assertEquals(300, p.getWidth());
        // A transparent corner shows that the restored rounding applies. A width of 300 shows that
        // the restored size applies.
        assertEquals(0, Color.alpha(p.getPixel(0, 0)));
        assertEquals("restored", decode(p));
    }

    @Test
    public void createAsksForContentThenSavesAndShares() throws Exception {
        CreateQRCodeActivity a = launch();
        a.findViewById(R.id.btn_create_qr).performClick();
        // Creating with empty content only shows this toast and opens no result dialog.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        type(a, R.id.editText_content_QRCode, "saved code");
        a.findViewById(R.id.btn_create_qr).performClick();
        Dialog result = ShadowDialog.getLatestDialog();
        result.findViewById(R.id.btn_save_dialog).performClick();
        assertFalse(result.isShowing());
        // The save is expected to put exactly one file in a PerfectQRCode folder in external
        // storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PerfectQRCode").listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        assertEquals("saved code", decode(read(saved[0], options)));
        // The saved file is a JPEG, and it still has to decode to the typed text.
        assertEquals("image/jpeg", options.outMimeType);

        a.findViewById(R.id.btn_create_qr).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_dialog).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Sharing first asks in an alert dialog. The negative button is the answer that continues
        // to the share.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The share intent is expected only after posted work on the main looper has run.
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared file lives in the same folder as the saved one, and it decodes to the same
        // text.
        assertEquals(saved[0].getParentFile(), shared.getParentFile());
        assertEquals("saved code", decode(read(shared, null)));
    }

    @Test
    public void aFailedSaveIsToastedAndNeitherAnnouncedNorShared() throws Exception {
        CreateQRCodeActivity a = launch();
        // A plain file is created at the folder's path, so the folder cannot be created and every
        // save fails.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PerfectQRCode").createNewFile());
        type(a, R.id.editText_content_QRCode, "not saved");
        a.findViewById(R.id.btn_create_qr).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_dialog).performClick();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.btn_create_qr).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_dialog).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After a failed save, sharing starts no chooser and sends no broadcast.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(shadowOf(a).getBroadcastIntents().isEmpty());
    }
}
