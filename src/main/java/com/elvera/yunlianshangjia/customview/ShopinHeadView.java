/*
 * A horizontal row of equally weighted white labels, one for each entry of the StoreIn string
 * array. compileViewBG colors the labels up to a given position with storein_on and the rest with
 * storein_no, so the row can mark progress through the listed steps.
 */
package com.elvera.yunlianshangjia.customview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;

import java.util.ArrayList;
import java.util.List;

public class ShopinHeadView extends LinearLayout {

    /**
     * Loaded in a field initializer, which runs after the LinearLayout constructor, so resources
     * are already available at this point.
     */
    String[] mTitles = getResources().getStringArray(R.array.StoreIn);

    private List<TextView> views = new ArrayList<>();

    public ShopinHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);
        initView();
    }

    public ShopinHeadView(Context context) {
        this(context, null);
    }

    public ShopinHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {

        // One params object with weight 1 is shared by all labels, so they split the row's width
        // equally. Margins and padding are in pixels; setTextSize(17) is in sp.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);

        lp.setMargins(5, 5, 5, 5);

        for (int i = 0; i < mTitles.length; i++) {

            TextView t = new TextView(getContext());
            t.setText(mTitles[i]);
            t.setTextSize(17);
            t.setTextColor(Color.WHITE);
            t.setPadding(20, 20, 20, 20);

            t.setLayoutParams(lp);
            t.setGravity(Gravity.CENTER);

            addView(t);
            views.add(t);

        }


    }

    /**
     * postion counts from 1. With four labels and postion 2, labels 1 and 2 turn storein_on and
     * labels 3 and 4 storein_no; 0 or less leaves all of them storein_no, and any value at or
     * above the count turns all of them storein_on.
     */
    public void compileViewBG(int postion) {

        for (int i = 1; i <= views.size(); i++) {

            if (i <= postion) {
                views.get(i - 1).setBackgroundColor(getResources().getColor(R.color.storein_on));
            } else {
                views.get(i - 1).setBackgroundColor(getResources().getColor(R.color.storein_no));

            }
        }
    }
}
