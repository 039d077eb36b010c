/*
 * Holds app-wide constants: an app ID, placement IDs for ad slots, a fixed point balance and a
 * flag for showing ads. All are static final, so their values are compiled into callers.
 */
package quaroto.wifip2papplication;

public class Constants {
    /**
     * The app ID is passed together with a placement ID when an ad view is created.
     */
    public static final String APPID="YOUR_APP_ID";
    public static final String BannerPosID="YOUR_BANNER_POS_ID";
    public static final String SplashPosID="YOUR_SPLASH_POS_ID";
    public static final String InterteristalPosID = "YOUR_INTERSTITIAL_POS_ID";
    public static final String NativePosID = "YOUR_NATIVE_POS_ID";
    public static final String NativeVideoPosID = "YOUR_NATIVE_VIDEO_POS_ID";
    public static final String NativeExpressPosID = "YOUR_NATIVE_EXPRESS_POS_ID";
    public static final String CONTENT_AD_POS_ID="YOUR_CONTENT_AD_POS_ID";
    public static final String OtherToolsBanner="YOUR_OTHER_TOOLS_BANNER_POS_ID";
    public static final String BannerOfCreateQRCode="YOUR_CREATE_QRCODE_BANNER_POS_ID";
    public static final float totalPointBalance = 300;
    /**
     * 用于控制是否显示广告（true 与 false）
     */
    public static final boolean IsShowAd=true;

}
