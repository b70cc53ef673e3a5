/*
 * Both touch handlers return false. As a result the pager neither takes touches away from its
 * pages' children nor scrolls when they reach it.
 */
package com.elvera.yunlianshangjia.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores swipes; pages change only through setCurrentItem.
 */
public class NoSlideoViewpager extends ViewPager {

    public NoSlideoViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
