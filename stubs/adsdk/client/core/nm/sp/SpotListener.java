// Plain stand-in for the outside ad SDK's interstitial listener (no registry serves the SDK); not the SDK.
package adsdk.client.core.nm.sp;

public interface SpotListener {
    void onShowSuccess();

    void onShowFailed(int errorCode);

    void onSpotClosed();

    void onSpotClicked(boolean isWebPage);
}
