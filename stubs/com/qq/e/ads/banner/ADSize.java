// Plain stand-in for the outside banner SDK's ad size (no registry serves the SDK); not the SDK.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
