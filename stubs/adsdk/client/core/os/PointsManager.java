// Plain stand-in for the outside ad SDK's points account (no registry serves the SDK); not the SDK.
// Nothing is fetched: the balance starts at 0 and only awardPoints, which tests call, adds to it.
package adsdk.client.core.os;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PointsManager {
    private static PointsManager instance;

    private final Context appContext;
    private final List<PointsEarnNotify> notifies = new ArrayList<>();
    private float balance;

    private PointsManager(Context appContext) {
        this.appContext = appContext;
    }

    /** One account per application: a new application (a new process) starts again at 0. */
    public static synchronized PointsManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new PointsManager(appContext);
        }
        return instance;
    }

    public synchronized float queryPoints() {
        return balance;
    }

    public synchronized void registerPointsEarnNotify(PointsEarnNotify notify) {
        if (notify != null && !notifies.contains(notify)) {
            notifies.add(notify);
        }
    }

    public synchronized void unRegisterPointsEarnNotify(PointsEarnNotify notify) {
        notifies.remove(notify);
    }

    /** Credits one order of points and tells every registered listener; only tests call this. */
    public void awardPoints(float points) {
        EarnPointsOrderList list = new EarnPointsOrderList();
        list.add(points);
        List<PointsEarnNotify> listeners;
        synchronized (this) {
            balance += points;
            listeners = new ArrayList<>(notifies);
        }
        for (PointsEarnNotify notify : listeners) {
            notify.onPointEarn(appContext, list);
        }
    }
}
