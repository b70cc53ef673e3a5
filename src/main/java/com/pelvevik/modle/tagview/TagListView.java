/*
 * Builds clickable text tags inside a FlowLayout from a list of MrEntity. initGridTextView clears
 * the children and adds one TextView per entity, and compileView picks each tag's colours and
 * background from the entity's flags. Clicks report the tag's index to the registered
 * OnTagClickListener, and getData returns the list last passed in.
 */
package com.pelvevik.modle.tagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvevik.modle.R;

import java.util.ArrayList;
import java.util.List;

public class TagListView extends FlowLayout {
    List<MrEntity> list = new ArrayList<>();
    public OnTagClickListener mTaglistener;

    public void setTaglistener(OnTagClickListener taglistener) {
        mTaglistener = taglistener;
    }

    public interface OnTagClickListener {
        void onTag(int position);
    }

    /**
     * The shorter constructors chain here, passing null attributes and a zero default style.
     */
    public TagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * list集合数据适配
     *
     * @param mList
     */
    public void initGridTextView(List<MrEntity> mList) {
        this.list = mList;
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            // Margins and padding are raw pixels, 15 on the left and right sides and 10 all round;
            // setTextSize(15) is in sp.
            lp.setMargins(15, 0, 15, 0);
            final TextView tv = new TextView(getContext());
            tv.setText(list.get(i).getString());
            tv.setTextSize(15);
            // The view id is the list index, and the click listener reads it back, so the tag at
            // index 2 calls onTag(2).
            tv.setId(i);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(10, 10, 10, 10);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTaglistener != null) {
                        mTaglistener.onTag(v.getId());
                    }
                }
            });
            // compileView runs after the white text colour is set, so its colour choice wins; for
            // an entity whose nonull is false it sets no colour, and the text stays white.
            compileView(list.get(i), tv);
            tv.setGravity(Gravity.CENTER);
            addView(tv, lp);
        }

    }

    public List<MrEntity> getData() {
        return list;
    }

    /**
     * 渲染样式
     *
     * @param entity
     * @param tv
     */
    public void compileView(MrEntity entity, TextView tv) {
        if (entity.isNonull()) {
            if (entity.isChick()) {
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundResource(R.drawable.shape_goods_sku_check);
            } else {
                tv.setTextColor(Color.GRAY);
                tv.setBackgroundResource(R.drawable.shape_goods_sku_nocheck);
            }
        } else {
            tv.setBackgroundResource(R.drawable.shape_goods_sku_null);
        }
    }


}
