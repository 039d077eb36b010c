/*
 * Robolectric tests for AboutActivity's buttons. Share and contact each start a chooser, which
 * Robolectric records instead of launching, and the ACTION_SEND intent wrapped inside it is
 * checked. The contact entry inside the about dialog must also dismiss the dialog. Each test
 * launches the activity with the same intent the home screen would use.
 */
package quaroto.wifip2papplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private AboutActivity activity;

    @Before
    public void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(AboutActivity.class, launcher).setup().get();
    }

    /** The intent wrapped by the chooser the activity started last. */
    private Intent chosen() {
        // getNextStartedActivity removes one recorded start from the queue, so each call consumes
        // it; with nothing started it returns null and getAction throws.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        return inner;
    }

    private void assertEmailChooser() {
        Intent mail = chosen();
        assertEquals("message/rfc822", mail.getType());
        // The address travels as a String array under EXTRA_EMAIL, the form ACTION_SEND mail
        // intents use.
        assertArrayEquals(new String[]{"contact@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void shareOpensChooserWithAppTextAndLink() {
        activity.findViewById(R.id.shareButton).performClick();
        Intent send = chosen();
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("创意二维码制作"));
        assertTrue(text, text.contains("http://www.anzhi.com/pkg/a23c_quaroto.wifip2papplication.html"));
    }

    @Test
    public void aboutDialogContactOpensEmailChooserAndCloses() {
        activity.findViewById(R.id.about).performClick();
        // The latest dialog is the one the about button just created.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.contact_me).performClick();
        assertEmailChooser();
        // The dialog must close once the chooser has been started, not stay open behind it.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void contactOpensEmailChooser() {
        activity.findViewById(R.id.contact_me).performClick();
        assertEmailChooser();
    }
}
