// Stand-in for the toggle library's LabeledSwitch (the library is not served by any registry here).
// Shows "ON" (green) or "OFF" (grey); a tap flips it and tells the listener; setOn only sets it.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {

    private OnToggledListener onToggledListener;

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setOn(false);
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }

    @Override
    public void setOn(boolean on) {
        super.setOn(on);
        setText(on ? "ON" : "OFF");
        setBackgroundColor(on ? Color.parseColor("#2E7D32") : Color.parseColor("#9E9E9E"));
    }

    @Override
    public boolean performClick() {
        setOn(!isOn);
        if (onToggledListener != null) {
            onToggledListener.onSwitched(this, isOn);
        }
        return super.performClick();
    }
}
