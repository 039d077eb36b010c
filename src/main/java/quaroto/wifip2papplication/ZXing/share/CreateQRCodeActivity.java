/*
 * Lets the user type text and build a styled QR code image live, then save it as a JPEG or share
 * it. Each edit to the text, size, corner radius, designer text, background, logo, colours or
 * switches updates fields and SharedPreferences, then calls launchEncode. launchEncode packs the
 * text and logo URI into an Intent, and createQRCode passes that Intent with the other fields to
 * QRCodeEncoder, keeping the result in qr_bitmap and the preview. The create button opens a dialog
 * on qr_bitmap for saving or sharing, and logos pass through an image picker and a square UCrop
 * step that return through onActivityResult. onCreate may also load a banner and an interstitial
 * whose close leads to a points dialog.
 */
package quaroto.wifip2papplication.ZXing.share;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import adsdk.client.core.nm.sp.SpotListener;
import adsdk.client.core.nm.sp.SpotManager;
import adsdk.client.core.nm.sp.SpotRequestListener;
import adsdk.client.core.os.PointsManager;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import me.luzhuo.qrcode2.encode.QRCode;
import me.luzhuo.qrcode2.encode.QRGraphical;
import me.luzhuo.qrcode2.encode.QRMatrix;
import me.luzhuo.qrcode2.encode.QRStyle;
import me.luzhuo.qrcode2.encode.QRWriteToFile;

import quaroto.wifip2papplication.Data;
import quaroto.wifip2papplication.DensityUtil;
import quaroto.wifip2papplication.Logger;
import quaroto.wifip2papplication.MyRecyclerAdapter;
import quaroto.wifip2papplication.R;
import quaroto.wifip2papplication.ScoreActivity;
import quaroto.wifip2papplication.ZXing.Contents;
import quaroto.wifip2papplication.ZXing.ImgUtil;
import quaroto.wifip2papplication.ZXing.encode.QRCodeEncoder;
import quaroto.wifip2papplication.switchButton.MySwitchButton;

public final class CreateQRCodeActivity extends Activity {
    private static final String TAG = CreateQRCodeActivity.class.getSimpleName();
    /**
     * Intent extra read in createQRCode; when absent it defaults to false.
     */
    private static final String USE_VCARD_KEY = "USE_VCARD";
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on these and on
     * UCrop.REQUEST_CROP. CHOOSE_PHOTO is the one started by the logo button.
     */
    private static final int PICK_BOOKMARK = 0;
    private static final int PICK_CONTACT = 1;
    private static final int PICK_APP = 2;
    private static final int CHOOSE_PHOTO = 3;
    /**
     * Six hex digits without a leading '#'. onCreate sets it to 000000, and confirming the colour
     * dialog opened from ago_color_imageView replaces it. It is passed to QRCodeEncoder and also
     * seeds that dialog's sliders.
     */
    private String agoPreviousColorRGB;
    /**
     * Same format as agoPreviousColorRGB, starting at ffffff and tied to back_color_imageView's
     * dialog.
     */
    private String backPreviousColorRGB;
    private ImageView mImageView;
    private List<String> mData;// 资源列表
    private MyRecyclerAdapter mMyRecyclerAdapter;
    private RecyclerView mRecyclerView;
    private Button btn_select_icon, btn_create_qr;
    private EditText editText_content, editText_size, editText_round, editText_designer;
    private ImageView image_preview, image_logo, arrow_imageView, ago_color_imageView, back_color_imageView;
    /**
     * Last successfully encoded image. It stays null until the first encode succeeds, and the
     * create button checks it before opening the result dialog.
     */
    private Bitmap qr_bitmap;
    private Context mContext;
    private QRCodeEncoder qrCodeEncoder;
    /**
     * Module size handed to QRCodeEncoder: 200 by default, then loaded from preferences in
     * initData or replaced by whatever editText_size parses to.
     */
    private int qrCodeSize = 200;
    private HorizontalScrollView qr_bg_list;
    private ImageView qr_bg_item1;
    private ImageView qr_bg_item2;
    private ImageView qr_bg_item3;
    private ImageView qr_bg_item4;
    private ImageView qr_bg_item5;
    /**
     * Restored from preferences in initData and used there to set the switches. createQRCode reads
     * the switches themselves rather than these flags.
     */
    private boolean isDesignCorner, isAddLogo, isAddDesigner, isAddBg;
    private LinearLayout logo_content, designer_content;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private MySwitchButton s_btn_open_round, s_btn_add_logo, s_btn_add_designer, s_btn_add_bg, s_btn_open_point;
    /**
     * The background thumbnail currently marked selected, so that a click on another thumbnail can
     * unselect it and keep a single highlight.
     */
    private ImageView last_check_bg_item = null;
    /**
     * Index 0 to 4 corresponds to qr_bg_item1 to qr_bg_item5; each click handler copies its entry
     * into selectImageInt.
     */
    private final int[] bg_image_int = new int[]{R.drawable.qr_code_bg_1, R.drawable.qr_code_bg_2, R.drawable.qr_code_bg_3, R.drawable.qr_code_bg_4, R.drawable.qr_code_bg_5};
    //最后选择的背景图的R.drawable资源
    private int selectImageInt = -1;
    /**
     * Null means no logo. It first holds the picked image and then is replaced by the cropped
     * output, which is what createQRCode decodes.
     */
    private Uri logo_uri;
    /**
     * Used only while s_btn_open_round is checked; otherwise createQRCode passes 0.
     */
    private int cornerRadius;
    /**
     * Null when the designer switch is off; otherwise the latest text from editText_designer.
     */
    private String designer = null;
    private RelativeLayout color_title, color_content;
    private Button btn_clean_logo;
    private SpotManager spotManager;
    private float pointsBalance;
    private boolean isUsePoint = false;
    /**
     * Working state of the colour dialog, shared by its sliders, number fields and hex field.
     * colorRGB is the concatenation R+G+B that is committed on confirm.
     */
    private String colorRGB, colorR, colorG, colorB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_qrcode_activity);
        mContext = this;
        // The editor is created once and reused by every listener, with each change committed
        // immediately.
        mSharedPreferences = getSharedPreferences(Data.DATABASE_NAME, MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        agoPreviousColorRGB = "000000";
        backPreviousColorRGB = "ffffff";
        // Order matters: findView fills the view fields that setClickListener and initData both
        // use.
        findView();
        setClickListener();
        initData();
        // Ads load only when both flags are true; with nothing stored, show defaults to true but
        // load defaults to false, so nothing loads.
        boolean isShowAd = mSharedPreferences.getBoolean("data.is_show_ad", true);
        boolean isLoadAd = mSharedPreferences.getBoolean("data.is_load_ad", false);
        if (isShowAd && isLoadAd) {
            addADs();
            addInsertAd();
        }
    }

    private void addADs() {
        ViewGroup bannerContainer = this.findViewById(R.id.bannerContainer_create);
        BannerView banner = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID",
                "YOUR_BANNER_POS_ID");
        //设置广告轮播时间，单位为s
        banner.setRefresh(30);
        banner.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + error.getErrorCode());
            }

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        bannerContainer.addView(banner);
        banner.loadAD();
    }

    private void addInsertAd() {

        // When the request succeeds the interstitial is shown right away, and closing it opens
        // createCancelAdDialog.
        spotManager = SpotManager.getInstance(mContext);
        spotManager.setImageType(2);
        spotManager.setAnimationType(3);
        spotManager.requestSpot(new SpotRequestListener() {
            @Override
            public void onRequestSuccess() {
                spotManager.showSlideableSpot(mContext, new SpotListener() {
                    @Override
                    public void onShowSuccess() {
                        Logger.log("广告", "展示成功");
                    }

                    @Override
                    public void onShowFailed(int i) {
                        // Maps the failure code to a log message; codes outside 0 to 4 fall to a
                        // generic message.
                        switch (i) {
                            case 0:
                                Logger.log("有米", "网络异常");
                                break;
                            case 1:
                                Logger.log("有米", "暂无插屏广告");
                                break;
                            case 2:
                                Logger.log("有米", "插屏资源还没准备好");
                                break;
                            case 3:
                                Logger.log("有米", "请勿频繁展示");
                                break;
                            case 4:
                                Logger.log("有米", "请设置插屏为可见状态");
                                break;
                            default:
                                Logger.log("有米", "请稍后再试");
                                break;

                        }
                    }

                    @Override
                    public void onSpotClosed() {
                        createCancelAdDialog();
                    }

                    @Override
                    public void onSpotClicked(boolean b) {
                    }
                });

            }

            @Override
            public void onRequestFailed(int errorCode) {
            }
        });
    }

    /**
     * Description: 取消广告的的提示框
     */
    private void createCancelAdDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View content = LayoutInflater.from(this).inflate(R.layout.cancel_dialog, null);
        TextView dialog_text = content.findViewById(R.id.cancelAdDialog_text);
        String text = "不需要花费任何费用成为会员，只需300.0积分就可以永久去除广告，还不行动吗？";
        dialog_text.setText(text);

        // Balance is queried when the dialog opens and again on each refresh tap.
        pointsBalance = PointsManager.getInstance(mContext).queryPoints();

        final TextView currentScore = content.findViewById(R.id.total_score);
        currentScore.setText("当前积分：" + pointsBalance);
        Button refresh = content.findViewById(R.id.refreshScore);
        Button addScore = content.findViewById(R.id.addScore);


        // Dialog size in dp passed through DensityUtil.dip2px before use as pixels.
        int vHeight = DensityUtil.dip2px(this, 280);
        int vWidth = DensityUtil.dip2px(this, 264);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(vWidth, vHeight);
        dialog.addContentView(content, params);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointsBalance = PointsManager.getInstance(mContext).queryPoints();
                currentScore.setText("当前积分：" + pointsBalance);
                // Strictly greater, so a balance of exactly 300.0 keeps the dialog open while
                // 300.5 shows the toast and dismisses it.
                if (pointsBalance > 300.00) {
                    Toast.makeText(mContext, "恭喜您的积分达到" + pointsBalance + "分，以后在使用应用的过程中将不再展示广告", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            }
        });
        addScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateQRCodeActivity.this, ScoreActivity.class);
                // Tells ScoreActivity not to show its own dialog.
                intent.putExtra("isShowDialog", false);
                startActivity(intent);
            }
        });

        dialog.setCancelable(true);
        dialog.show();

    }

    private void initData() {
        // On first launch every feature flag is written as false and the size as 200 in one
        // commit; cornerRadius then keeps its field default of 0. Later launches read each value
        // back with the same defaults.
        boolean isFirstEnter = mSharedPreferences.getBoolean(Data.IS_FIRST_ENTER, true);
        if (isFirstEnter) {
            mEditor.putBoolean(Data.IS_FIRST_ENTER, false);
            mEditor.putBoolean(Data.IS_ADD_BG, false);
            mEditor.putBoolean(Data.IS_ADD_DESIGNER, false);
            mEditor.putBoolean(Data.IS_DESIGN_CORNER, false);
            mEditor.putBoolean(Data.IS_ADD_LOGO, false);
            mEditor.putBoolean(Data.IS_DESIGN_POINT, false);
            mEditor.putInt(Data.QR_CODE_SIZE, 200);
            mEditor.commit();

            isDesignCorner = false;
            isAddLogo = false;
            isAddDesigner = false;
            isAddBg = false;
        } else {
            isAddBg = mSharedPreferences.getBoolean(Data.IS_ADD_BG, false);
            isAddDesigner = mSharedPreferences.getBoolean(Data.IS_ADD_DESIGNER, false);
            isDesignCorner = mSharedPreferences.getBoolean(Data.IS_DESIGN_CORNER, false);
            isAddLogo = mSharedPreferences.getBoolean(Data.IS_ADD_LOGO, false);
            qrCodeSize = mSharedPreferences.getInt(Data.QR_CODE_SIZE, 200);
            cornerRadius = mSharedPreferences.getInt(Data.QR_CODE_CORNER_SIZE, 0);
            isUsePoint = mSharedPreferences.getBoolean(Data.IS_DESIGN_POINT, false);
        }


        // Restores each switch from its saved flag; because setClickListener has already run, any
        // change listener the switch fires will re-apply visibility, preferences and encoding.
        if (isAddLogo) {
            s_btn_add_logo.setChecked(true);
        }

        if (isDesignCorner) {
            s_btn_open_round.setChecked(true);
        }

        if (isAddDesigner) {
            s_btn_add_designer.setChecked(true);
        }

        if (isAddBg) {
            s_btn_add_bg.setChecked(true);
        }

        if (isUsePoint) {
            s_btn_open_point.setChecked(true);
        }
    }

    private void findView() {
        btn_select_icon = findViewById(R.id.btn_select_logo);
        btn_clean_logo = findViewById(R.id.btn_clean_logo);
        btn_create_qr = findViewById(R.id.btn_create_qr);
        editText_content = findViewById(R.id.editText_content_QRCode);
        editText_size = findViewById(R.id.editText_size_QRCode);
        editText_round = findViewById(R.id.editText_round);
        editText_designer = findViewById(R.id.editText_designer);
        image_preview = findViewById(R.id.imageView_preview_QRCode);
        image_logo = findViewById(R.id.imageView_preview_logo);
        s_btn_open_round = findViewById(R.id.s_btn_open_round);
        s_btn_open_point = findViewById(R.id.s_btn_open_point);
        s_btn_add_logo = findViewById(R.id.s_btn_add_logo);
        s_btn_add_designer = findViewById(R.id.s_btn_add_designer);
        s_btn_add_bg = findViewById(R.id.s_btn_add_bg);
        logo_content = findViewById(R.id.logo_content);
        designer_content = findViewById(R.id.linear_editDesigner);
        qr_bg_list = findViewById(R.id.qr_bg_list);
        qr_bg_item1 = findViewById(R.id.qr_bg_1);
        qr_bg_item2 = findViewById(R.id.qr_bg_2);
        qr_bg_item3 = findViewById(R.id.qr_bg_3);
        qr_bg_item4 = findViewById(R.id.qr_bg_4);
        qr_bg_item5 = findViewById(R.id.qr_bg_5);
        color_title = findViewById(R.id.relative_color_title);
        color_content = findViewById(R.id.relative_color_set);
        arrow_imageView = findViewById(R.id.arrow_image);
        ago_color_imageView = findViewById(R.id.ago_color_image);
        back_color_imageView = findViewById(R.id.back_color_image);
    }

    private void setClickListener() {

        btn_select_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image returns through onActivityResult with CHOOSE_PHOTO, which then
                // starts cropping.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, CHOOSE_PHOTO);
            }
        });


        btn_clean_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the URI alone is enough: createQRCode passes a null logo whenever
                // logo_uri is null, whatever the logo switch says.
                logo_uri = null;
                image_logo.setImageBitmap(null);
                launchEncode();

            }
        });

        btn_create_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // qr_bitmap is null only before any successful encode; after that, clearing the
                // text leaves the last image in place because launchEncode skips empty content.
                if (qr_bitmap != null)
                    createQR_dialog(qr_bitmap);
                else {
                    Toast.makeText(CreateQRCodeActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                }

            }

        });

        editText_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                launchEncode();
            }
        });

        editText_size.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.log(TAG, editable.toString());
                // An empty or non-numeric entry leaves i at 0, so 0 is both saved and used as the
                // size. For example, deleting "250" digit by digit encodes at 25, then 2, then 0.
                int i = 0;
                try {
                    i = Integer.parseInt(editable.toString());
                } catch (NumberFormatException e) {
                    Logger.log(TAG, "int型转换失败");
                    e.printStackTrace();
                }
                qrCodeSize = i;
                // Saved on every keystroke, so the last parsed value survives a restart.
                mEditor.putInt(Data.QR_CODE_SIZE, i).commit();
                launchEncode();
            }
        });

        editText_round.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Same parse rule as the size field: non-numeric or empty text becomes radius 0
                // and is stored.
                int i = 0;
                try {
                    i = Integer.parseInt(editable.toString());
                } catch (NumberFormatException e) {
                    Logger.log(TAG, "int型转换失败");
                    e.printStackTrace();
                }
                cornerRadius = i;
                mEditor.putInt(Data.QR_CODE_CORNER_SIZE, i).commit();
                launchEncode();
            }
        });

        editText_designer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text gives an empty string rather than null; only switching the designer
                // option off sets null.
                designer = editable.toString();
                launchEncode();
            }
        });

        s_btn_open_point.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override

            public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {

                // The flag is both stored and kept in isUsePoint, which createQRCode passes
                // straight to the encoder.
                if (isOn) {
                    mEditor.putBoolean(Data.IS_DESIGN_POINT, true);
                    isUsePoint = true;
                } else {
                    mEditor.putBoolean(Data.IS_DESIGN_POINT, false);
                    isUsePoint = false;
                }
                mEditor.commit();
                launchEncode();

            }
        });
        s_btn_open_round.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override

            public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {

                // Only the edit field's visibility and the stored flag change; the radius value is
                // kept, and createQRCode checks the switch state to decide whether to use it.
                if (isOn) {
                    editText_round.setVisibility(View.VISIBLE);
                    mEditor.putBoolean(Data.IS_DESIGN_CORNER, true);
                } else {
                    editText_round.setVisibility(View.GONE);
                    mEditor.putBoolean(Data.IS_DESIGN_CORNER, false);
                }
                mEditor.commit();
                launchEncode();

            }
        });
        s_btn_add_logo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {

                // Hiding the logo panel keeps logo_uri; createQRCode skips the logo because the
                // switch is unchecked.
                if (isOn) {
                    logo_content.setVisibility(View.VISIBLE);
                    mEditor.putBoolean(Data.IS_ADD_LOGO, true);
                } else {
                    logo_content.setVisibility(View.GONE);
                    mEditor.putBoolean(Data.IS_ADD_LOGO, false);
                }
                mEditor.commit();
                launchEncode();
            }
        });

        s_btn_add_designer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {

                if (isOn) {
                    designer_content.setVisibility(View.VISIBLE);
                    mEditor.putBoolean(Data.IS_ADD_DESIGNER, true);
                } else {
                    designer_content.setVisibility(View.GONE);
                    mEditor.putBoolean(Data.IS_ADD_DESIGNER, false);
                    // Dropping the text here means a re-enable draws no designer text until the
                    // field is edited again.
                    designer = null;
                }
                mEditor.commit();
                launchEncode();
            }
        });

        s_btn_add_bg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {

                // Turning on only reveals the list; no encode happens until a thumbnail is
                // clicked.
                if (isOn) {
                    qr_bg_list.setVisibility(View.VISIBLE);
                    mEditor.putBoolean(Data.IS_ADD_BG, true);
                } else {
                    qr_bg_list.setVisibility(View.GONE);
                    mEditor.putBoolean(Data.IS_ADD_BG, false);
                    // Resetting to -1 removes the background from the next encode, which runs
                    // immediately.
                    selectImageInt = -1;
                    launchEncode();
                }
                mEditor.commit();
            }
        });
        qr_bg_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("createQrcode", "onitemClick");
                // Null on the first pick, when nothing is highlighted yet.
                if (last_check_bg_item != null)
                    last_check_bg_item.setSelected(false);
                qr_bg_item1.setSelected(true);
                last_check_bg_item = qr_bg_item1;
                selectImageInt = bg_image_int[0];

                launchEncode();
            }
        });
        qr_bg_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (last_check_bg_item != null)
                    last_check_bg_item.setSelected(false);
                qr_bg_item2.setSelected(true);
                last_check_bg_item = qr_bg_item2;
                selectImageInt = bg_image_int[1];

                launchEncode();
            }
        });
        qr_bg_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (last_check_bg_item != null)
                    last_check_bg_item.setSelected(false);
                qr_bg_item3.setSelected(true);
                last_check_bg_item = qr_bg_item3;
                selectImageInt = bg_image_int[2];

                launchEncode();

            }
        });
        qr_bg_item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (last_check_bg_item != null)
                    last_check_bg_item.setSelected(false);
                qr_bg_item4.setSelected(true);
                last_check_bg_item = qr_bg_item4;
                selectImageInt = bg_image_int[3];

                launchEncode();

            }
        });
        qr_bg_item5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (last_check_bg_item != null) {
                    last_check_bg_item.setSelected(false);
                }
                qr_bg_item5.setSelected(true);
                last_check_bg_item = qr_bg_item5;
                selectImageInt = bg_image_int[4];

                launchEncode();

            }
        });
        color_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the colour panel and rotates the arrow between 180 and 270 degrees over
                // 300 ms to match; any other visibility state is left alone.
                int color_visibility = color_content.getVisibility();
                if (color_visibility == View.VISIBLE) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(arrow_imageView, "rotation", 270f, 180f).setDuration(300);
                    animator.start();
                    color_content.setVisibility(View.GONE);
                } else if (color_visibility == View.GONE) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(arrow_imageView, "rotation", 180f, 270f).setDuration(300);
                    animator.start();
                    color_content.setVisibility(View.VISIBLE);
                }
            }
        });
        ago_color_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectColorDialog(ago_color_imageView);
            }
        });
        back_color_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectColorDialog(back_color_imageView);
            }
        });
    }

    /**
     * Builds a colour picker for either the ago or the back swatch, with three 0-255 sliders,
     * three number fields and one six-digit hex field kept in step with each other. Cancel drops
     * the edits; confirm stores colorRGB into the matching previous-colour field, paints the
     * swatch and re-encodes.
     */
    private void showSelectColorDialog(final ImageView color_bg) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View select_color_dialog_view = LayoutInflater.from(this).inflate(R.layout.select_color_dialog, null);

        final ImageView result = select_color_dialog_view.findViewById(R.id.image_color_result);
        final SeekBar seekBar_r = select_color_dialog_view.findViewById(R.id.seekBar_r);
        final EditText edit_r = select_color_dialog_view.findViewById(R.id.edit_color_r);

        final SeekBar seekBar_g = select_color_dialog_view.findViewById(R.id.seekBar_g);
        final EditText edit_g = select_color_dialog_view.findViewById(R.id.edit_color_g);

        final SeekBar seekBar_b = select_color_dialog_view.findViewById(R.id.seekBar_b);
        final EditText edit_b = select_color_dialog_view.findViewById(R.id.edit_color_b);
        Button btn_cancel_color = select_color_dialog_view.findViewById(R.id.btn_cancel_color);
        Button btn_confirm_color = select_color_dialog_view.findViewById(R.id.btn_confirm_color);

        // Splits the saved colour into two-digit hex parts, for example ffffff gives ff, ff, ff,
        // so the dialog opens on the current colour.
        if (color_bg.equals(ago_color_imageView)) {
            colorR = agoPreviousColorRGB.substring(0, 2);
            colorG = agoPreviousColorRGB.substring(2, 4);
            colorB = agoPreviousColorRGB.substring(4);

        } else {

            colorR = backPreviousColorRGB.substring(0, 2);
            colorG = backPreviousColorRGB.substring(2, 4);
            colorB = backPreviousColorRGB.substring(4);
        }
        btn_cancel_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_confirm_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (color_bg.equals(ago_color_imageView))
                    agoPreviousColorRGB = colorRGB;
                else {
                    backPreviousColorRGB = colorRGB;
                }
                color_bg.setBackgroundColor(Color.parseColor("#" + colorRGB));
                launchEncode();
                dialog.dismiss();
            }
        });
        final EditText edit_rgb = select_color_dialog_view.findViewById(R.id.edit_color_rgb);
        edit_rgb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String rgb = editable.toString();
                // Only a full six-character value is applied; shorter text while typing is
                // ignored.
                if (rgb != null && rgb.length() == 6) {
                    try {
                        // 校验是否为合法的十六进制颜色值
                        Integer.parseInt(rgb, 16);
                        colorRGB = rgb;
                        colorR = rgb.substring(0, 2);
                        colorG = rgb.substring(2, 4);
                        colorB = rgb.substring(4);
                        // Example: 1e90ff gives R 30, G 144, B 255, which are written to the
                        // number fields and slider positions.
                        int rDec = Integer.parseInt(colorR, 16);
                        int gDec = Integer.parseInt(colorG, 16);
                        int bDec = Integer.parseInt(colorB, 16);
                        edit_r.setText(String.valueOf(rDec));
                        seekBar_r.setProgress(rDec);
                        edit_g.setText(String.valueOf(gDec));
                        seekBar_g.setProgress(gDec);
                        edit_b.setText(String.valueOf(bDec));
                        seekBar_b.setProgress(bDec);
                        result.setBackgroundColor(Color.parseColor("#" + rgb));

                    } catch (NumberFormatException e) {
                        Toast.makeText(CreateQRCodeActivity.this, "颜色值输入错误，请重新输入", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }
            }
        });

        seekBar_r.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, int i, boolean b) {
                edit_r.setText(String.valueOf(i));
                // Pads to two hex digits so the concatenated colour is always six characters; for
                // example 10 gives "a", which becomes "0a".
                colorR = Integer.toHexString(i);
                if (i < 16) {
                    colorR = "0" + colorR;
                }
                // Rebuilds colorRGB with the other two stored parts and writes it into edit_rgb,
                // whose watcher then runs as well.
                setColor(result, edit_rgb, colorR, colorG, colorB);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        edit_r.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Out-of-range values are clamped; for example 300 becomes 255 and -5 becomes
                    // 0. The corrected text re-triggers this watcher with an in-range value.
                    int i = Integer.parseInt(editable.toString());
                    if (i > 255 || i < 0) {
                        if (i > 255) {
                            i = 255;
                        } else if (i < 0) {
                            i = 0;
                        }
                        Toast.makeText(CreateQRCodeActivity.this, "输入数值必须为0~255，已选取最近数值输入", Toast.LENGTH_SHORT).show();
                        edit_r.setText(String.valueOf(i));
                    }
                    // Moving the slider runs onProgressChanged, which updates colorR and the hex
                    // field.
                    seekBar_r.setProgress(i);

                } catch (NumberFormatException e) {

                    e.printStackTrace();
                }
            }
        });

        seekBar_g.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                edit_g.setText(String.valueOf(i));
                colorG = Integer.toHexString(i);
                if (i < 16) {
                    colorG = "0" + colorG;
                }
                setColor(result, edit_rgb, colorR, colorG, colorB);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        edit_g.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Same clamp to 0 to 255 as the red field, then drives seekBar_g.
                    int i = Integer.parseInt(editable.toString());
                    if (i > 255 || i < 0) {
                        if (i > 255) {
                            i = 255;
                        } else if (i < 0) {
                            i = 0;
                        }
                        Toast.makeText(CreateQRCodeActivity.this, "输入数值必须为0~255，已选取最近数值输入", Toast.LENGTH_SHORT).show();
                        edit_g.setText(String.valueOf(i));
                    }

                    seekBar_g.setProgress(i);

                } catch (NumberFormatException e) {

                    e.printStackTrace();
                }
            }
        });

        seekBar_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                edit_b.setText(String.valueOf(i));
                colorB = Integer.toHexString(i);
                if (i < 16) {
                    colorB = "0" + colorB;
                }
                setColor(result, edit_rgb, colorR, colorG, colorB);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        edit_b.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Same clamp to 0 to 255 as the red field, then drives seekBar_b.
                    int i = Integer.parseInt(editable.toString());
                    if (i > 255 || i < 0) {
                        if (i > 255) {
                            i = 255;
                        } else if (i < 0) {
                            i = 0;
                        }
                        Toast.makeText(CreateQRCodeActivity.this, "输入数值必须为0~255，已选取最近数值输入", Toast.LENGTH_SHORT).show();
                        edit_b.setText(String.valueOf(i));
                    }
                    seekBar_b.setProgress(i);

                } catch (NumberFormatException e) {

                    e.printStackTrace();
                }
            }
        });
        // Writing the opening colour into edit_rgb fires its watcher, which also sets the sliders
        // and number fields to match.
        setColor(result, edit_rgb, colorR, colorG, colorB);
        int vHeight = DensityUtil.dip2px(this, 400);
        int vWidth = DensityUtil.dip2px(this, 305);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(vWidth, vHeight);
        dialog.addContentView(select_color_dialog_view, params);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void setColor(ImageView result, EditText edit_rgb, String R, String G, String B) {
        // Parts are expected to be two hex digits each, so the result is a six-digit colour that
        // Color.parseColor accepts once '#' is added.
        colorRGB = R + G + B;
        edit_rgb.setText(colorRGB);
        result.setBackgroundColor(Color.parseColor("#" + colorRGB));

    }

    /**
     * Shows the encoded bitmap with save, share and cancel buttons, sized for whether a background
     * image is in use.
     */
    private void createQR_dialog(final Bitmap bitmap) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View share_logo_dialog_view = LayoutInflater.from(this).inflate(R.layout.result_qr_code_dialog, null);

        ImageView dialog_QRCode = share_logo_dialog_view.findViewById(R.id.dialog_qr_code);
        int height, width, vHeight, vWidth;
        // With a background the image is 250x350 dp inside a 314x480 dp dialog; without one it is
        // a 200x200 dp square inside 264x330 dp.
        if (selectImageInt != -1) {
            height = DensityUtil.dip2px(this, 350);
            width = DensityUtil.dip2px(this, 250);
            vHeight = DensityUtil.dip2px(this, 480);
            vWidth = DensityUtil.dip2px(this, 314);
        } else {
            height = DensityUtil.dip2px(this, 200);
            width = DensityUtil.dip2px(this, 200);
            vHeight = DensityUtil.dip2px(this, 330);
            vWidth = DensityUtil.dip2px(this, 264);
        }
        ViewGroup.LayoutParams layoutParams = dialog_QRCode.getLayoutParams();
        layoutParams.height = height;

        layoutParams.width = width;
        dialog_QRCode.setLayoutParams(layoutParams);

        Button save = share_logo_dialog_view.findViewById(R.id.btn_save_dialog);
        Button share = share_logo_dialog_view.findViewById(R.id.btn_share_dialog);
        Button cancel = share_logo_dialog_view.findViewById(R.id.btn_cancel_dialog);
        dialog_QRCode.setImageBitmap(bitmap);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(vWidth, vHeight);
        dialog.addContentView(share_logo_dialog_view, params);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each save writes a new file, toasts a failure, and then closes the dialog.
                if (saveImageToGallery(CreateQRCodeActivity.this, bitmap) == null)
                    Toast.makeText(CreateQRCodeActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStoragePrompt(bitmap);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);

        dialog.show();
    }

    private void openAppDetailSettings(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the standard app-details settings screen from API 9 up, and the older settings
        // activity by class name on API 8 and below; the two branches cover every SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A package URI built from this app's package name selects the details page for this
            // app.
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    /**
     * Shown when the user taps share. The positive button opens this app's system settings page so
     * storage access can be granted. The negative button saves the bitmap to a new file and shares
     * that file, so each share also adds an image to the gallery; a failed save is toasted instead.
     */
    private void showStoragePrompt(final Bitmap bitmap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("请检查应用是否被允许读写手机储存，点击确定允许应用读写手机储存。如果已经赋予权限，请点击忽略然后进行分享");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openAppDetailSettings(CreateQRCodeActivity.this);
            }
        });
        builder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Uri uri = saveImageToGallery(CreateQRCodeActivity.this, bitmap);
                if (uri != null)
                    shareImage(uri);
                else
                    Toast.makeText(CreateQRCodeActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //分享图片
    private void shareImage(Uri uri) {

        // Sends the saved file's URI as the stream extra through a system chooser.
        Intent imageIntent = new Intent(Intent.ACTION_SEND);
        imageIntent.setType("image/*");
        imageIntent.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(imageIntent, "分享"));

    }

    /**
     * Configures the one-key share dialog with a fixed title, text and links, plus the image at
     * path, which must already exist on storage.
     */
    private void showShare(String path) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("我制作的二维码");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.anzhi.com/pkg/a23c_quaroto.wifip2papplication.html");
        // text是分享文本
        oks.setText("我在用 “创意二维码制作” 制作自己创意的二维码，你也来试试吧~");
        oks.setImagePath(path);//确保SDcard下面存在此张图片
        oks.setUrl("http://www.anzhi.com/pkg/a23c_quaroto.wifip2papplication.html");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.baidu.com");
        // 启动分享GUI
        oks.show(this);
    }

    private void launchEncode() {
        String content = editText_content.getText().toString();
        // Empty text skips encoding entirely, so qr_bitmap and the preview keep their last value.
        if (content != null && !content.isEmpty()) {
            Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
            intent.putExtra("ENCODE_DATA", content);
            // The logo URI is added as an extra only when set; createQRCode still decides
            // separately whether to decode and pass the logo.
            if (logo_uri != null)
                intent.putExtra("ENCODE_LOGO_URI", logo_uri.toString());
            intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
            // The Intent is not started; it is passed to createQRCode as a carrier for
            // QRCodeEncoder.
            createQRCode(intent);
        }

    }

    /**
     * Encodes with the current size, corner radius (when its switch is on), background, designer
     * text, both colours and the point switch. With the logo switch on, the logo is decoded again
     * from logo_uri on every call, so each keystroke re-reads the image file.
     */
    private void createQRCode(Intent intent) {
        try {

            //得到背景图的Bitmap对象
            Bitmap bg_bitmap = null;
            // The background is decoded from the selected drawable on every encode.
            if (selectImageInt != -1)
                bg_bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), selectImageInt);
            boolean useVCard = intent.getBooleanExtra(USE_VCARD_KEY, false);
            Logger.log(TAG, "designer" + designer);
            // The switches decide whether the kept radius and logo are used.
            int radius = s_btn_open_round.isChecked() ? cornerRadius : 0;
            if (logo_uri == null || !s_btn_add_logo.isChecked())
                qrCodeEncoder = new QRCodeEncoder(this, intent, qrCodeSize, useVCard, null, radius, bg_bitmap, designer, agoPreviousColorRGB, backPreviousColorRGB,isUsePoint);
            else {
                Bitmap logo = ImgUtil.decodeUriAsBitmap(this, logo_uri);
                qrCodeEncoder = new QRCodeEncoder(this, intent, qrCodeSize, useVCard, logo, radius, bg_bitmap, designer, agoPreviousColorRGB, backPreviousColorRGB,isUsePoint);
            }

            qr_bitmap = qrCodeEncoder.encodeAsBitmap();
            // A null image is reported in an alert but leaves the previous qr_bitmap replaced by
            // null.
            if (qr_bitmap == null) {

                Log.w(TAG, "Could not encode barcode n qr_bitmap = = null");
                showErrorMessage(R.string.msg_encode_contents_failed);
            } else {
                image_preview.setImageBitmap(qr_bitmap);
            }
        }  catch (WriterException e) {
            Log.w(TAG, "Could not encode barcode", e);
            showErrorMessage(R.string.msg_encode_contents_failed);
            // The previous preview stays on screen when encoding throws.
            qrCodeEncoder = null;
        }
    }

    private void showErrorMessage(int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored, so an unfinished pick or crop leaves logo_uri
        // as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_BOOKMARK:
                case PICK_APP:
                    showTextAsBarcode(intent.getStringExtra("url"));
                    break;
                case PICK_CONTACT:
                    showContactAsBarcode(intent.getData());
                    break;
                case CHOOSE_PHOTO:
                    // Holds the original image only briefly; the crop result below replaces it.
                    logo_uri = intent.getData();
                    Logger.log("createQRCodeAc", "" + logo_uri);
                    startCrop(logo_uri);
                    break;
                case UCrop.REQUEST_CROP:
                    // The crop output URI becomes the logo used by every later encode.
                    logo_uri = UCrop.getOutput(intent);
                    addtestImage(logo_uri);
                    Log.w("shareActivity", "croppedFileUri" + logo_uri);
                    Bitmap bitmap = ImgUtil.decodeUriAsBitmap(this, logo_uri);
                    image_logo.setImageBitmap(bitmap);
                    launchEncode();
                    break;
            }
        }
    }

    /**
     * Builds a 200x200 matrix with the default point style from fixed text, renders it with the
     * logo file found behind sourceUri, and writes the result to a fixed file in the app cache.
     * Exceptions are printed and the method returns.
     */
    private void addtestImage(Uri sourceUri) {
        try {
            QRCode qrCode = new QRCode().createQRCode("nihaom");
            QRStyle qrStyle = new QRStyle(qrCode, QRStyle.QRStyles.DefaultPoint);
            QRMatrix qrMatrix = new QRMatrix().createMatrix(qrCode, 200, 200, qrStyle);
            String logPath = "///data/data/quaroto.wifip2papplication/cache/SampleCropImageComplete.jpeg";

            File logoFile = ImgUtil.getFileByUri(this, sourceUri);

            // Nothing is rendered when the URI cannot be resolved to a file.
            if (logoFile != null) {
                try {
                    QRGraphical qrGraphical = new QRGraphical().decode(qrMatrix, logoFile);
                    Uri imgUri1 = Uri.parse(logPath);
                    File outputFile = ImgUtil.getFileByUri(this, imgUri1);
                    new QRWriteToFile().writeToFile(qrGraphical, outputFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw new WriterException("写入错误");
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }
    }

    private Uri getTargetUri() {
        // Builds a URI from a plain path under external storage rather than through Uri.fromFile.
        String targetDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QRCode/UCrop/";
        return Uri.parse(targetDir);
    }

    private void startCrop(Uri sourceUri) {
        // The crop always writes to the same cache file, so each crop overwrites the previous logo
        // image.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpeg"));
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, 1)
                .start(this);
    }

    /**
     * Launches the Activity that reveals the barcode for this text.
     */
    private void showTextAsBarcode(String text) {
        Log.i(TAG, "Showing text as barcode: " + text);
        // A missing url extra ends the call without starting anything.
        if (text == null)
            return;
        // Unlike launchEncode, this Intent is actually started, so encoding happens in whichever
        // activity handles the action.
        Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
        intent.putExtra("ENCODE_DATA", text);
        intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
        startActivity(intent);
    }

    /**
     * Takes a contact Uri and translates the data in that into the Intent extras expected by
     * EncodeActivity.
     */
    private void showContactAsBarcode(Uri contactUri) {
        Log.i(TAG, "Showing contact URI as barcode: " + contactUri);
        if (contactUri == null) {
            return;
        }
        ContentResolver resolver = getContentResolver();

        boolean hasPhone;
        String contactId;

        String name = null;

        // Only the first row is read; no row means no contact, so the method returns before
        // building anything.
        try (Cursor cursor = resolver.query(contactUri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                hasPhone = hasPhoneNumber > 0;
            } else {
                return;
            }
        }

        Bundle bundle = new Bundle();

        // Null or empty names are left out of the bundle.
        if (name != null && !name.isEmpty()) {
            bundle.putString(ContactsContract.Intents.Insert.NAME, massageContactData(name));
        }

        if (hasPhone) {
            try (Cursor phonesCursor = resolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + '=' + contactId,
                    null,
                    null)) {
                if (phonesCursor != null) {
                    int phonesNumberColumn = phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int phoneTypeColumn = phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phoneCounter = 0;
                    // Fills at most one slot per entry in Contents.PHONE_KEYS, so extra phone rows
                    // are dropped. An empty number still uses up its slot and records its type.
                    while (phonesCursor.moveToNext() && phoneCounter < Contents.PHONE_KEYS.length) {
                        String number = phonesCursor.getString(phonesNumberColumn);
                        if (number != null && !number.isEmpty()) {
                            bundle.putString(Contents.PHONE_KEYS[phoneCounter], massageContactData(number));
                        }
                        int type = phonesCursor.getInt(phoneTypeColumn);
                        bundle.putInt(Contents.PHONE_TYPE_KEYS[phoneCounter], type);
                        phoneCounter++;
                    }
                }
            }
        }

        // Address

        try (Cursor methodsCursor = resolver.query(
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + '=' + contactId,
                null,
                null)) {
            // Only the first postal address row is used.
            if (methodsCursor != null && methodsCursor.moveToNext()) {
                String data = methodsCursor.getString(methodsCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
                if (data != null && !data.isEmpty()) {
                    bundle.putString(ContactsContract.Intents.Insert.POSTAL, massageContactData(data));
                }
            }
        }

        // Email

        try (Cursor emailCursor = resolver.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + '=' + contactId,
                null,
                null)) {
            if (emailCursor != null) {
                int emailCounter = 0;
                final String[] keys = Contents.EMAIL_KEYS;
                int emailIndex = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                // Same slot scheme as phones: at most Contents.EMAIL_KEYS.length rows, and empty
                // addresses still consume a slot.
                while (emailCursor.moveToNext() && emailCounter < keys.length) {
                    String email = emailCursor.getString(emailIndex);
                    if (email != null && !email.isEmpty()) {
                        bundle.putString(keys[emailCounter], massageContactData(email));
                    }
                    emailCounter++;
                }
            }
        }

        // Send!
        Intent intent = new Intent ("com.google.zxing.client.android.ENCODE");
        intent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra ("ENCODE_TYPE", "CONTACT_TYPE");
        // The whole bundle goes as ENCODE_DATA with CONTACT_TYPE, and the receiver reads the
        // individual keys from it.
        intent.putExtra ("ENCODE_DATA", bundle);
        intent.putExtra ("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString ());
        Log.i (TAG, "Sending bundle for encoding: " + bundle);
        startActivity (intent);
    }

    /**
     * Replaces each newline and each carriage return with one space. For example "a\r\nb" becomes
     * "a  b", with two spaces.
     */
    private static String massageContactData(String data) {
        if (data.indexOf('\n') >= 0) {
            // As a precaution replace newlines with spaces, though newlines are legal. A compliant
            // app would escape newline in some way.
            data = data.replace("\n", " ");
        }
        if (data.indexOf('\r') >= 0) {
            // As a precaution replace \r with spaces, though \r are legal. A compliant
            // app would escape \r in some way.
            data = data.replace("\r", " ");
        }
        return data;
    }

    /**
     * Writes a JPEG into PerfectQRCode under external storage, asks the media scanner to index it,
     * and returns a file URI for it. When the file cannot be written the error is printed and
     * null is returned.
     */
    public static Uri saveImageToGallery(Context context, Bitmap bmp) {

        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "PerfectQRCode");
        // The directory is created only when missing; if creation fails, opening the stream throws
        // and null is returned.
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        String fileName = "qr_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // JPEG at quality 100, so any transparent areas of the bitmap are flattened.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        return uri;
    }
}
