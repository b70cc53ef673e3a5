/*
 * Builds the row in code, with no layout file. The constructor adds one padded TextView that fills
 * the width, then reads the styled attributes to set its text and an optional left icon.
 * setTextView and setDrawable can replace either of them later.
 */
package com.elvera.yunlianshangjia.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;

/**
 * A list row: one TextView with its icon on the left. Text and icon come from the itemText and
 * itemIcon attributes, or from setTextView and setDrawable.
 */
public class ClickableListItem extends LinearLayout {
    TextView view;

    public ClickableListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15 dp converted to pixels, used for both the padding and the gap next to the icon; for
        // example, density 2.0 gives 30 px.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);

        view = new TextView(context);
        view.setTextSize(14);
        view.setCompoundDrawablePadding(padding);
        view.setPadding(padding, padding, padding, padding);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.ClickableListItem);
        view.setText(type.getString(R.styleable.ClickableListItem_itemText));
        // -1 means no icon.
        int icon = type.getResourceId(R.styleable.ClickableListItem_itemIcon, -1);
        // The attributes are recycled before setDrawable runs, because only the resource id is
        // needed after this point.
        type.recycle();
        if (icon != -1) {
            setDrawable(icon);
        }
    }

    public void setTextView(String text) {
        view.setText(text);
    }

    public void setDrawable(int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its own
        // minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }
}
