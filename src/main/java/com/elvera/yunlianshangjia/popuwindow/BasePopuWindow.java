/*
 * Base pop-up for the screens in this package: the constructor makes it focusable, ignores outside
 * taps, gives it a transparent background and an animation style, and two helpers show it centred
 * on or at the bottom of a parent view.
 */
package com.elvera.yunlianshangjia.popuwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.elvera.yunlianshangjia.R;

public class BasePopuWindow extends PopupWindow {
    public BasePopuWindow() {
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.Dialog_bocop);
    }

    public void showAtLocationCenter(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void showAtLocationButton(View parent) {
        // The y offset is whatever getHeight returns, which is the value passed to setHeight, so a
        // layout constant such as WRAP_CONTENT arrives here as a small negative number rather than
        // pixels.
        showAtLocation(parent, Gravity.BOTTOM, 0, this.getHeight());
    }
}
