// Stand-in for FlycoTabLayout (not served): a row of equal tabs, each an icon over a title, built in
// code. Written from the app's calls.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * The current tab shows its selected icon and a red title, the others their unselected icon and a
 * grey title. setCurrentTab changes only the look; clicks also call the listener.
 */
public class CommonTabLayout extends LinearLayout {
    static final int COLOR_SELECTED = 0xFFE53935;
    static final int COLOR_UNSELECTED = 0xFF666666;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    /**
     * FlycoTabLayout reads its own styled attributes here, such as colors and the indicator. This
     * stub passes attrs to LinearLayout only, so those attributes have no effect.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Unlike FlycoTabLayout, which throws IllegalStateException when the list is null or empty,
     * this stub does no check. An empty list just leaves no tabs, and a null one fails at size().
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities = tabEntities;
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(tabEntities.get(i).getTabTitle());
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == mCurrentTab) {
                        if (mListener != null)
                            mListener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (mListener != null)
                            mListener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) getChildAt(i);
            CustomTabEntity entity = mTabEntities.get(i);
            boolean selected = i == mCurrentTab;
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
    }
}
