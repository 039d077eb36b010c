/*
 * Robolectric tests for the AdManager singleton and ConfigChecker. A failed start must leave the
 * manager uninitialized, so a later start runs its checks again. ConfigChecker's verdicts follow
 * the manifest meta-data and the ad switch in shared preferences. The manager's handler dispatches
 * spot messages to whichever SpotListener is set. Private state is read by reflection, and because
 * AdManager is process-wide the listener is cleared after each test so that no test receives
 * another's messages.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import adsdk.client.core.nm.sp.SpotListener;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Robolectric provides a new application for each test, so preference writes and meta-data
     * removal here do not leak into other tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearListeners() {
        AdManager.getInstance().setSpotListener(null);
    }

    /**
     * Looks the private field up by name on the singleton; if the field in AdManager is renamed,
     * NoSuchFieldException makes these tests fail loudly.
     */
    private static Object field(String name) throws Exception {
        Field field = AdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(AdManager.getInstance());
    }

    @Test
    public void failedStartStaysRetryable() throws Exception {
        // the manifest declares the settings and ads are on by default, so each start gets past
        // ConfigChecker (its ad switch is read) and then fails to load the SDK's logic class
        final int[] switchReads = {0};
        // Every getSharedPreferences call is counted, so the counter shows how many times start
        // got as far as reading the ad switch.
        Context counting = new ContextWrapper(app) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                switchReads[0]++;
                return super.getSharedPreferences(name, mode);
            }
        };
        AdManager.getInstance().start(counting);
        assertFalse((Boolean) field("initialized"));
        AdManager.getInstance().start(counting);
        // Two reads after two starts show that the second start ran the checks again instead of
        // returning early as though already started.
        assertEquals(2, switchReads[0]);
        assertFalse((Boolean) field("initialized"));
    }

    @Test
    public void configCheckerReadsManifestAndAdSwitch() {
        // start returns at once when either verdict is false
        ConfigChecker checker = ConfigChecker.getInstance(app);
        assertTrue(checker.isConfigured());
        assertTrue(checker.isEnabled());

        // commit writes synchronously, so the next isEnabled call already sees false; this also
        // shows isEnabled rereads the preference rather than caching it.
        app.getSharedPreferences("data.qr_app_sharePreference", Context.MODE_PRIVATE).edit()
                .putBoolean("data.is_show_ad", false).commit();
        assertFalse(checker.isEnabled());

        // Removing the secret from the installed package's meta-data turns isConfigured false on
        // the same checker instance, so that value is read per call too.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove(ConfigChecker.META_APP_SECRET);
        assertFalse(checker.isConfigured());
    }

    @Test
    public void handlerRoutesMessagesToTheSetListener() throws Exception {
        final List<String> calls = new ArrayList<>();
        AdManager.getInstance().setSpotListener(new SpotListener() {
            public void onShowSuccess() {
                calls.add("shown");
            }

            public void onShowFailed(int errorCode) {
                calls.add("failed " + errorCode);
            }

            public void onSpotClosed() {
                calls.add("closed");
            }

            public void onSpotClicked(boolean isWebPage) {
                calls.add("clicked " + isWebPage);
            }
        });
        // With no request listener, the request-success message reaches nobody; the expected list
        // therefore has no "shown" entry.
        AdManager.getInstance().setSpotRequestListener(null);
        Handler handler = (Handler) field("handler");
        handler.obtainMessage(AdManagerHandlerCallback.MSG_SPOT_REQUEST_SUCCESS).sendToTarget();
        // arg1 carries the payload: error code 3 here, and 1 on the click message, which arrives
        // as isWebPage true.
        handler.obtainMessage(AdManagerHandlerCallback.MSG_SPOT_SHOW_FAILED, 3, 0).sendToTarget();
        handler.obtainMessage(AdManagerHandlerCallback.MSG_SPOT_CLICKED, 1, 0).sendToTarget();
        handler.obtainMessage(AdManagerHandlerCallback.MSG_SPOT_CLOSED).sendToTarget();
        // The messages sit queued on the main looper until this idle delivers them in send order,
        // which the expected string checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed 3, clicked true, closed]", calls.toString());
    }
}
