// Plain stand-in for the outside ad SDK's interstitial request listener (no registry serves the SDK); not the SDK.
package adsdk.client.core.nm.sp;

public interface SpotRequestListener {
    void onRequestSuccess();

    void onRequestFailed(int errorCode);
}
