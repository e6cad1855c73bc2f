/*
 * Radio button whose text size follows its checked state, switching between the
 * forum_tip_text_size_checked and forum_tip_text_size_normal dimensions on every setChecked call.
 */
package net.zendebex.LuooFM.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import net.zendebex.LuooFM.R;

public class MRadioButton extends AppCompatRadioButton {

    public MRadioButton(Context context) {
        super(context);
    }

    public MRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (isChecked()) {
            // getDimension returns pixels, so the unit is set to PX to avoid scaling the value a
            // second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.forum_tip_text_size_checked));
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.forum_tip_text_size_normal));
        }
    }
}
