// Stand-in for the toggle library's ToggleableView (the library is not served by any registry here).
// A TextView (so a View) holding the on/off state.
package com.github.angads25.toggle.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ToggleableView extends TextView {

    protected boolean isOn;

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }
}
