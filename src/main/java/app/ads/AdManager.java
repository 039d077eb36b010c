/*
 * Keeps one process-wide ad manager that, once both configuration checks pass, loads a class by
 * reflection, gets its instance from a static method and passes that instance a Handler. The
 * Handler's callback is built with this manager, and the five listener fields are package-visible
 * and filled by the setters, which lets that callback reach whatever listeners the app has
 * registered. start must succeed before the loaded code holds the handler. After one success,
 * later calls return at once. After a failure, the next call tries again.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;

import adsdk.client.core.nm.bn.BannerViewListener;
import adsdk.client.core.nm.sp.SpotListener;
import adsdk.client.core.nm.sp.SpotRequestListener;
import adsdk.client.core.nm.vdo.VideoAdListener;
import adsdk.client.core.nm.vdo.VideoAdRequestListener;

public class AdManager {

    /**
     * Created lazily by getInstance and then shared for the life of the process.
     */
    private static AdManager instance;

    /**
     * Synchronized, so two threads calling this for the first time at the same moment still create
     * only one manager.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
    /**
     * Built with no Looper argument, so the Handler binds to the looper of the thread that first
     * creates the manager; on a thread without a looper, Android's Handler constructor throws.
     */
    private Handler handler = new Handler(new AdManagerHandlerCallback(this));
    private boolean initialized = false;

    /**
     * Package-visible rather than private so that other classes in this package can read the
     * registered listeners; each stays null until its setter is called.
     */
    BannerViewListener bannerViewListener;
    SpotListener spotListener;
    SpotRequestListener spotRequestListener;
    VideoAdListener videoAdListener;
    VideoAdRequestListener videoAdRequestListener;

    public void start(final Context context) {
        // The guard skips all work when start already succeeded, or when ConfigChecker reports
        // that the app is not configured or not enabled.
        if (initialized
                || !ConfigChecker.getInstance(context).isConfigured()
                || !ConfigChecker.getInstance(context).isEnabled()) {
            return;
        }
        try {
            // load the logic class by reflection and hand it the message handler
            Class<?> logicManager = ReflectUtil.loadClass(PackageUtil.getClassPrefix(context) + StringConstants.decodeTextLowerG());
            // Calls the static method named by StringConstants.decodeTextLowerA with no parameters
            // and keeps the object it returns.
            Object logicManagerInstance = ReflectUtil.invokeStaticMethod(logicManager.getName(), StringConstants.decodeTextLowerA(), null, null);
            // Hands the shared handler to that object's one-Handler method named "a". Only after
            // this call returns does the manager count as initialized.
            ReflectUtil.invokeMethod(logicManager, "a", new Class[]{Handler.class}, logicManagerInstance, new Object[]{handler});
            initialized = true;
        } catch (Throwable throwable) {
            initialized = false;
        }
    }

    public void setBannerViewListener(BannerViewListener bannerViewListener) {
        this.bannerViewListener = bannerViewListener;
    }

    public void setSpotListener(SpotListener spotListener) {
        this.spotListener = spotListener;
    }

    public void setSpotRequestListener(SpotRequestListener spotRequestListener) {
        this.spotRequestListener = spotRequestListener;
    }

    public void setVideoAdListener(VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    public void setVideoAdRequestListener(VideoAdRequestListener videoAdRequestListener) {
        this.videoAdRequestListener = videoAdRequestListener;
    }
}
