/*
 * Robolectric tests for CreateQRCodeActivity with the ad switch in shared preferences turned on. A
 * banner view is added even though the SDK logs BannerNoAD, and an interstitial dialog appears.
 * Closing the interstitial opens a points dialog. Its add-score button starts ScoreActivity
 * without that activity's own dialog, and its refresh button closes the dialog only above 300
 * points. With the switch off, neither a banner nor a dialog appears.
 */
package quaroto.wifip2papplication.ZXing.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import adsdk.client.core.os.PointsManager;
import quaroto.wifip2papplication.R;
import quaroto.wifip2papplication.ScoreActivity;

@RunWith(RobolectricTestRunner.class)
public class CreateQRCodeActivityAdsTest {

    private CreateQRCodeActivity launchWithAds() {
        // The flag is committed before setup because the activity reads it while being created.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("data.qr_app_sharePreference", Context.MODE_PRIVATE)
                .edit().putBoolean("data.is_load_ad", true).commit();
        return Robolectric.buildActivity(CreateQRCodeActivity.class).setup().get();
    }

    private Dialog closeInterstitial() {
        Dialog spot = ShadowDialog.getLatestDialog();
        assertTrue(spot.isShowing());
        // Clicking the interstitial's close button, android.R.id.closeButton, dismisses the spot.
        spot.findViewById(android.R.id.closeButton).performClick();
        assertFalse(spot.isShowing());
        // Idling runs work posted by the dismissal, which is what shows the points dialog fetched
        // next.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void adsShowAndClosingTheInterstitialOffersRemovingThem() {
        CreateQRCodeActivity activity = launchWithAds();
        ViewGroup banners = activity.findViewById(R.id.bannerContainer_create);
        assertEquals(1, banners.getChildCount());
        boolean noAdLogged = false;
        // The container holds a banner even though the SDK logged no ad, so the child count alone
        // does not prove that an ad loaded.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AD_DEMO")) {
            noAdLogged |= item.msg.startsWith("BannerNoAD");
        }
        assertTrue(noAdLogged);

        Dialog dialog = closeInterstitial();
        assertTrue(dialog.isShowing());
        // A fresh install starts at 0 points, printed as a float.
        assertEquals("当前积分：0.0", ((TextView) dialog.findViewById(R.id.total_score)).getText().toString());

        dialog.findViewById(R.id.addScore).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), started.getComponent().getClassName());
        // isShowDialog false tells ScoreActivity not to open its own dialog, so after building it
        // the points dialog is still the latest one.
        assertFalse(started.getBooleanExtra("isShowDialog", true));
        Robolectric.buildActivity(ScoreActivity.class, started).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refreshClosesTheDialogOnlyAbove300() {
        launchWithAds();
        Dialog dialog = closeInterstitial();
        PointsManager points = PointsManager.getInstance(RuntimeEnvironment.getApplication());
        points.awardPoints(300);
        dialog.findViewById(R.id.refreshScore).performClick();
        assertTrue(dialog.isShowing());
        // The label refreshes to 300.0 while the dialog stays open, because exactly 300 is not
        // above the threshold.
        assertEquals("当前积分：300.0", ((TextView) dialog.findViewById(R.id.total_score)).getText().toString());
        assertNull(ShadowToast.getLatestToast());

        points.awardPoints(1);
        dialog.findViewById(R.id.refreshScore).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("301.0"));
    }

    @Test
    public void noAdsWhileLoadingIsNotStored() {
        // With the preference never written, ads stay off: no banner child is added and no dialog
        // is created.
        CreateQRCodeActivity activity = Robolectric.buildActivity(CreateQRCodeActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.bannerContainer_create)).getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
