// Plain stand-in for the outside ad SDK's list of credited points orders (no registry serves the
// SDK); not the SDK.
package adsdk.client.core.os;

import java.util.ArrayList;
import java.util.List;

public class EarnPointsOrderList {
    private final List<Float> orders = new ArrayList<>();

    void add(float points) {
        orders.add(points);
    }

    public int size() {
        return orders.size();
    }
}
