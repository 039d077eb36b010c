/*
 * A CompoundButton whose label tracks its checked state. The constructor sets centred white text
 * and a fallback background. The setChecked override rewrites the label on every state change.
 */
package quaroto.wifip2papplication.switchButton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

import quaroto.wifip2papplication.R;

/**
 * An on/off switch: a click toggles it, its background (unless the layout gives one) follows the
 * checked state and its text
 * reads 开 or 关.
 */
public class MySwitchButton extends CompoundButton {

    public MySwitchButton(Context context) {
        // Passes null attributes so that both constructors share one setup path.
        this(context, null);
    }

    public MySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // super(context, attrs) has already applied any background from the layout's attributes,
        // so the bundled drawable is used only when none was given.
        if (getBackground() == null)
            setBackgroundResource(R.drawable.switch_button_bg);
        setText(isChecked() ? "开" : "关");
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Clicks toggle through setChecked, so this override covers user clicks as well as direct
        // calls, and the label never lags behind the state.
        setText(checked ? "开" : "关");
    }
}
