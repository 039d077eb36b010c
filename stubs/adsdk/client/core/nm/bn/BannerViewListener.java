/*
 * Stand-in for the ad SDK's BannerViewListener, not the real SDK: app.ads.AdManager only holds one,
 * so the interface has no members.
 */
package adsdk.client.core.nm.bn;

public interface BannerViewListener {
}
