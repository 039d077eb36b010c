/*
 * Renders a QR code from data passed in the launching intent and shows it in an image view.
 * onCreate reads the type and data extras, then encode builds a QRCodeEncoder, feeds it the
 * intent, renders a bitmap and sets it on the view. Encoding errors show a short toast instead of
 * crashing the screen.
 */
package quaroto.wifip2papplication;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.WriterException;

import quaroto.wifip2papplication.ZXing.encode.QRCodeEncoder;

public class EncodeResultActivity extends AppCompatActivity {
    Intent mIntent;

    private ImageView QRCodeShow;

    private String type = null;
    private String text = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encode_result);
        mIntent = getIntent();
        // The null branch closes the screen before any view is looked up or any encoding is
        // attempted.
        if (mIntent != null) {
            findView();
            type = mIntent.getStringExtra("ENCODE_TYPE");
            text = mIntent.getStringExtra("ENCODE_DATA");
            encode(type,mIntent);
        } else {
            finish();
        }
        setClick();
    }

    private void encode(String type,Intent intent) {
        Bitmap bitmap;
        try {
            // The same intent goes to the constructor and to both content steps; those steps run
            // before encodeAsBitmap, which renders the result.
            QRCodeEncoder encoder = new QRCodeEncoder(this,mIntent, 300,false, null,0, null,null,"000000","ffffff",false);
            encoder.encodeContentsFromZXingIntent(intent);
            encoder.encodeQRCodeContents(intent, type);
            bitmap = encoder.encodeAsBitmap();
            if (bitmap == null)
                Toast.makeText(this, R.string.msg_encode_contents_failed, Toast.LENGTH_SHORT).show();
            QRCodeShow.setImageBitmap(bitmap);

        } catch (WriterException wEx) {
            // encoding failed: leave the image empty and say so
            Log.w("EncodeResultActivity", "Could not encode barcode", wEx);
            Toast.makeText(this, R.string.msg_encode_contents_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void findView() {
        QRCodeShow = findViewById(R.id.QRCode_show);
    }

    private void setClick(){
    }
}
