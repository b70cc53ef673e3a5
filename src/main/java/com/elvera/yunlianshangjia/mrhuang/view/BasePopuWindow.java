/*
 * A PopupWindow base that on construction becomes focusable, sets outside touch off, uses a fully
 * transparent background and applies an animation style, then offers helpers that show it centred,
 * or bottom-aligned with its own height as offset.
 */
package com.elvera.yunlianshangjia.mrhuang.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.elvera.yunlianshangjia.R;

public class BasePopuWindow extends PopupWindow {
    public BasePopuWindow() {
        super();
        initPop();
    }

    private void initPop() {
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        setAnimationStyle(R.style.Dialog_bocop);
    }


    public void showAtLocationCenter(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void showAtLocationButton(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, getHeight());
    }
}
