package com.elvera.yunlianshangjia.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elvera.yunlianshangjia.entity.NewTopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Headline ticker: shows one title_short at a time and moves to the next every few seconds,
 * wrapping to the first. A click reports the headline on show.
 */
public class AutoTextView extends TextView implements Runnable, View.OnClickListener {
    private static final long DELAY = 3000;

    private List<NewTopEntity> mList = new ArrayList<>();
    private int index = 0;
    private OnScrollSelect select;

    public interface OnScrollSelect {
        void onData(NewTopEntity data);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Replaces the headlines and starts again from the first one.
     */
    public void setScrroData(List<NewTopEntity> list) {
        removeCallbacks(this);
        mList = list;
        index = 0;
        if (mList.size() > 0) {
            setText(mList.get(0).getTitle_short());
            postDelayed(this, DELAY);
        }
    }

    public List<NewTopEntity> getmList() {
        return mList;
    }

    public void setScrollSelect(OnScrollSelect select) {
        this.select = select;
    }

    /**
     * Stops the timer; the current headline stays shown.
     */
    public void onStop() {
        removeCallbacks(this);
    }

    @Override
    public void run() {
        index = (index + 1) % mList.size();
        setText(mList.get(index).getTitle_short());
        postDelayed(this, DELAY);
    }

    @Override
    public void onClick(View v) {
        if (select != null && mList.size() > 0) {
            select.onData(mList.get(index));
        }
    }
}
