/*
 * Screen that shows the ad SDK's offers wall, logs the user's points balance and, unless the
 * launching intent turns it off, opens a custom dialog whose refresh button reads the balance
 * again. initAd tells the offers manager the app has launched, shows the wall and registers a
 * points listener. onDestroy undoes this by reporting app exit and unregistering that same
 * listener, which is why the listener is kept in a field. When the wall's own activity is
 * destroyed, this activity finishes as well, which in turn runs onDestroy.
 */
package quaroto.wifip2papplication;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import adsdk.client.core.listener.Interface_ActivityListener;
import adsdk.client.core.os.EarnPointsOrderList;
import adsdk.client.core.os.OffersManager;
import adsdk.client.core.os.PointsEarnNotify;
import adsdk.client.core.os.PointsManager;

/**
 * 积分展示
 */
public class ScoreActivity extends AppCompatActivity implements PointsEarnNotify {
    private Context mContext;
    /**
     * Written only by the dialog's refresh button; initAd reads the balance into a local variable
     * of the same name instead.
     */
    private float pointsBalance;
    /**
     * Keeps the anonymous listener created in initAd so that onDestroy can unregister the same
     * object.
     */
    private PointsEarnNotify earnNotify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        mContext=this;

        initAd();
        // A missing extra counts as true, so the dialog shows unless the caller passes false on
        // purpose.
        boolean isShow = getIntent().getBooleanExtra("isShowDialog",true);
        if (isShow){
            createCancelAdDialog();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Starts the offers wall and logs the current balance. It also registers a listener, dropped
     * at destroy, that only logs how many orders arrived. When the wall's activity is destroyed,
     * this screen finishes too.
     */
    private void initAd(){
        // 在应用程序初始化时调用展示积分墙
        OffersManager.getInstance(mContext).onAppLaunch();

        // 显示积分墙，并且处理Activity退出时的回调
        OffersManager.getInstance(mContext).showOffersWall(new Interface_ActivityListener() {

            // 当Activity退出时会回调这个函数
            @Override
            public void onActivityDestroy(Context context) {
                 finish();
            }
        });


        // 查询积分余额
        float pointsBalance = PointsManager.getInstance(mContext).queryPoints();
        // Logs the balance read once at start-up; later points arrive through the registered
        // listener.
        Logger.log("积分", "用户积分 " + pointsBalance);

        // 将Listener注册到积分管理器中
        PointsManager.getInstance(mContext).registerPointsEarnNotify(earnNotify = new PointsEarnNotify() {

            // 有积分入账时，这个函数会被回调
            @Override
            public void onPointEarn(Context context, EarnPointsOrderList list) {
                // Logs only the number of orders received, not their points.
                Logger.log("积分墙", "积分到账 " + list.size());
            }
        });


    }

    @Override
    public void onPointEarn(Context context, EarnPointsOrderList list) {

    }

    /*自定义dialog
    * */
    private void createCancelAdDialog(){
        final Dialog dialog = new Dialog(this,R.style.dialog);
        View view= LayoutInflater.from(this).inflate(R.layout.cancel_dialog,null);
        TextView text = view.findViewById(R.id.total_score);
        Button refreshScore = view.findViewById(R.id.refreshScore);
        Button addScore = view.findViewById(R.id.addScore);

        // Turns 264 by 330 dp into pixels for the current screen density, so the dialog's size in
        // dp is the same on every device.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dip2px(this,264),DensityUtil.dip2px(this,330));
        dialog.addContentView(view,params);


        refreshScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointsBalance = PointsManager.getInstance(mContext).queryPoints();
                // The test is strictly greater than 300: a balance of exactly 300 keeps the dialog
                // open, while 300.5 closes it and shows the toast.
                if (pointsBalance>300){
                    dialog.dismiss();
                    Toast.makeText(mContext,"恭喜您的积分达到"+pointsBalance+"分，以后在使用应用的过程中将不再展示广告",Toast.LENGTH_LONG).show();

                }
            }
        });

        // Cancelable, so the back key or a tap outside can close the dialog without reaching the
        // threshold.
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the onAppLaunch call in initAd, and the unregister uses the listener stored
        // in earnNotify.
        OffersManager.getInstance(mContext).onAppExit();
        PointsManager.getInstance(mContext).unRegisterPointsEarnNotify(earnNotify);
    }
}
