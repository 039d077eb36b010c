// Plain stand-in for the outside banner SDK's banner view (no registry serves the SDK); not the
// SDK. It is an empty view: loadAD never fetches anything and reports that there is no ad.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {
    /** The code onNoAD gives: no ad can be had. */
    public static final int ERROR_NO_AD = 1;

    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    /** There is no ad to rotate, so the refresh interval changes nothing. */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(new AdError(ERROR_NO_AD));
        }
    }
}
