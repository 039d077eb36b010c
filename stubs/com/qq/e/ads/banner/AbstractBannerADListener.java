// Plain stand-in for the outside banner SDK's listener (no registry serves the SDK); not the SDK.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {
    public abstract void onNoAD(AdError error);

    public abstract void onADReceiv();
}
