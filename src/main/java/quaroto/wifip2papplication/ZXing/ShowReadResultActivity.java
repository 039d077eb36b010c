/*
 * Shows the text of a scan result passed in the starting intent under the extra "SCAN_RESULT", and
 * copies that text to the system clipboard when the button is tapped, then confirms the copy with
 * a toast.
 */
package quaroto.wifip2papplication.ZXing;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import quaroto.wifip2papplication.R;

public class ShowReadResultActivity extends AppCompatActivity {
    private TextView result_text;
    private Button copy_btn;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_read_result);

        result_text = findViewById(R.id.result_text);
        copy_btn = findViewById(R.id.copy_btn);

        mIntent = getIntent();
        // Declared final so the click listener can read it. It is null when the extra is missing,
        // and then the copy button puts null on the clipboard.
        final String content=mIntent.getStringExtra("SCAN_RESULT");

        result_text.setText(content);

        copy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the android.content ClipboardManager and its plain-text setText, so only
                // the text is stored, with no label or MIME type.
                ClipboardManager cm=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(content);
                Toast.makeText(ShowReadResultActivity.this,"已将内容复制到剪贴板",Toast.LENGTH_LONG).show();
            }
        });
    }
}
