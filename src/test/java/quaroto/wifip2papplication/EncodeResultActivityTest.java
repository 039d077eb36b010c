/*
 * Robolectric tests, with native graphics so bitmaps are really drawn, of what
 * EncodeResultActivity renders. A contact picked in CreateQRCodeActivity becomes a MECARD, and a
 * returned bookmark URL becomes its own code. A bare ENCODE intent shows its data, or no image
 * when the data is missing or too long. Each intent is first resolved through the package manager
 * to prove the manifest routes it to EncodeResultActivity. The activity is then built and its
 * image decoded with CreateQRCodeActivityTest.decode, while a fake contacts provider supplies one
 * contact.
 */
package quaroto.wifip2papplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quaroto.wifip2papplication.ZXing.share.CreateQRCodeActivityTest.decode;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import quaroto.wifip2papplication.ZXing.share.CreateQRCodeActivity;
import quaroto.wifip2papplication.ZXing.share.CreateQRCodeActivityTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EncodeResultActivityTest {

    /** One contact, id 7, with one phone, one postal address and one e-mail. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The contacts table answers any query with contact 7. Every other path is a data
            // table (phones, emails or postal addresses), told apart by its last path segment.
            if (uri.getPathSegments().get(0).equals("contacts")) {
                MatrixCursor contact = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                contact.addRow(new Object[]{7, "Li Lei", 1});
                return contact;
            }
            MatrixCursor data = new MatrixCursor(new String[]{"data1", "data2"});
            // Only the exact selection contact_id=7 gets a row; a differently written or
            // parameterised selection gets an empty cursor. data1 holds the value and data2 is 2
            // for every kind.
            if ("contact_id=7".equals(selection)) {
                String kind = uri.getLastPathSegment();
                // The address deliberately contains a semicolon, MECARD's field separator, so the
                // card must escape it as \; as the assertion below expects.
                data.addRow(new Object[]{kind.equals("phones") ? "+86 138 0000 0000"
                        : kind.equals("emails") ? "li@example.com" : "1 Main St; Room 2", 2});
            }
            return data;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The code EncodeResultActivity shows for the intent, after checking the intent reaches it. */
    private static Bitmap shown(Intent intent) {
        // MATCH_DEFAULT_ONLY resolves the way startActivity would; if nothing matches,
        // activityInfo access throws and the test fails.
        assertEquals(EncodeResultActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        ImageView code = Robolectric.buildActivity(EncodeResultActivity.class, intent).setup().get()
                .findViewById(R.id.QRCode_show);
        // A null drawable is how these tests see that nothing was encoded.
        return code.getDrawable() == null ? null : ((BitmapDrawable) code.getDrawable()).getBitmap();
    }

    @Test
    public void pickedContactAndBookmarkAreShownAsCodes() throws Exception {
        // The fake is registered under the real contacts authority, so the activity's queries
        // reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        CreateQRCodeActivity create = CreateQRCodeActivityTest.launch();

        // Request code 1 with a contact URI ending in id 7 simulates a return from the contact
        // picker.
        create.onActivityResult(1, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        String card = decode(shown(shadowOf(create).getNextStartedActivity()));
        // N must come first, and the card must end with the double ;; terminator.
        assertTrue(card, card.startsWith("MECARD:N:Li Lei;") && card.endsWith(";;"));
        assertTrue(card, card.contains("ADR:1 Main St\\; Room 2;"));
        assertTrue(card, card.contains("TEL:+86 138 0000 0000;"));
        assertTrue(card, card.contains("EMAIL:li@example.com;"));

        // Request code 0 with a url extra simulates a return from the bookmark picker.
        create.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("url", "https://example.org/saved"));
        assertEquals("https://example.org/saved", decode(shown(shadowOf(create).getNextStartedActivity())));
    }

    @Test
    public void encodeIntentOnItsOwnShowsItsTextOrNothing() throws Exception {
        Intent text = new Intent("com.google.zxing.client.android.ENCODE")
                .putExtra("ENCODE_TYPE", "TEXT_TYPE").putExtra("ENCODE_FORMAT", "QR_CODE");
        // Without ENCODE_DATA no image is shown.
        assertNull(shown(text));
        // 8000 characters exceed what a QR code can hold, so encoding fails and again no image
        // appears.
        assertNull(shown(new Intent(text).putExtra("ENCODE_DATA", "x".repeat(8000))));
        // Mixed Chinese and ASCII text must survive encoding and decoding unchanged.
        assertEquals("直接编码 text", decode(shown(new Intent(text).putExtra("ENCODE_DATA", "直接编码 text"))));
    }
}
