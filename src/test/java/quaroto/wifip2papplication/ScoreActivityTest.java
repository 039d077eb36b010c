/*
 * Robolectric test of ScoreActivity with the SDK's offers and points managers. Setup requests and
 * launches the offers wall once and shows a score dialog that closes only when points exceed 300,
 * with a toast giving the total. Destroying the activity ends the offers session.
 */
package quaroto.wifip2papplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adsdk.client.core.os.OffersManager;
import adsdk.client.core.os.PointsManager;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    @Test
    public void offersWallAndDialogCloseOnlyAbove300AndLeavingEndsSession() {
        ActivityController<ScoreActivity> controller = Robolectric.buildActivity(ScoreActivity.class).setup();
        OffersManager offers = OffersManager.getInstance(controller.get());
        assertEquals(1, offers.getWallRequests());
        assertTrue(offers.isLaunched());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        PointsManager points = PointsManager.getInstance(controller.get());
        // Exactly 300 is not enough, because the threshold is strictly above it: the dialog stays
        // open and no toast appears.
        points.awardPoints(300);
        dialog.findViewById(R.id.refreshScore).performClick();
        assertTrue(dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());

        points.awardPoints(1);
        dialog.findViewById(R.id.refreshScore).performClick();
        assertFalse(dialog.isShowing());
        // The total is shown as a float, so 301 points read "301.0".
        assertTrue(ShadowToast.getTextOfLatestToast().contains("301.0"));

        controller.pause().stop().destroy();
        assertFalse(offers.isLaunched());
    }
}
