/*
 * Runs the About screen: three buttons open a share panel for the app's download page, an info
 * dialog, or an email compose chooser. The dialog has its own contact button that reuses the same
 * email step and then closes the dialog. setContentView must run before the findViewById calls,
 * since the buttons are looked up in that layout.
 */
package quaroto.wifip2papplication;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

public class AboutActivity extends AppCompatActivity {

    Button about;
    Button contact;
    Button share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        about = findViewById(R.id.about);
        contact = findViewById(R.id.contact_me);
        share = findViewById(R.id.shareButton);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDialog();
            }
        });

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact();
            }
        });

    }


    //添加介绍页ad--banner
    private void addADs() {
        ViewGroup adsGroup = findViewById(R.id.bannerContainer_about);
        BannerView bv = new BannerView(this, ADSize.BANNER, Constants.APPID, "YOUR_ABOUT_BANNER_POS_ID");
        bv.setRefresh(30);
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + adError.getErrorCode());
            }

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        adsGroup.addView(bv);
        bv.loadAD();
    }


    private void showShare() {

        // All share fields are set before show, which opens the platform picker over this
        // activity.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();


        // One address is used as the title link, the shared link and the site link, so changing it
        // here updates all three.
        String url= "http://www.anzhi.com/pkg/a23c_quaroto.wifip2papplication.html";
// title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle( "我制作的二维码");
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我在用“创意二维码制作” 制作个性的二维码，你也来试试吧~");

        oks.setUrl(url);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);


// 启动分享GUI
        oks.show(this);
    }

    /**
     * ACTION_SEND typed message/rfc822 makes the chooser offer mail apps; the same address goes in
     * both the To and CC fields.
     */
    private void contact(){
        String[] email = { "contact@mail.example" };
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, email);
        intent.putExtra(Intent.EXTRA_CC, email); // 抄送人
        intent.putExtra(Intent.EXTRA_SUBJECT, "这是邮件的主题部分"); // 主题
        intent.putExtra(Intent.EXTRA_TEXT, "这是邮件的正文部分"); // 正文
        // createChooser asks the user to pick an app each time instead of using a saved default.
        startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }


    private void createDialog(){
        Dialog aboutDialog = new Dialog(this,R.style.dialog);
        // With a null root the view gets no layout params from a parent, so explicit 250 by 300 dp
        // params, passed through DensityUtil.dip2px, are given to addContentView.
        View contentView = LayoutInflater.from(this).inflate(R.layout.about_dialog,null);

        // Looked up in the dialog's layout, not the activity's, so it is a different button from
        // the contact field.
        Button contact_me = contentView.findViewById(R.id.contact_me);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dip2px(this, 250),
                DensityUtil.dip2px(this, 300));
        aboutDialog.addContentView(contentView, params);

        contact_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact();
                // Dismissing after starting the chooser keeps the dialog from still covering the
                // screen when the user returns.
                aboutDialog.dismiss();
            }
        });

        aboutDialog.setCancelable(true);
        aboutDialog.show();
    }

}
