// Plain stand-in for the outside ad SDK's points listener (no registry serves the SDK); not the SDK.
package adsdk.client.core.os;

import android.content.Context;

public interface PointsEarnNotify {
    void onPointEarn(Context context, EarnPointsOrderList list);
}
