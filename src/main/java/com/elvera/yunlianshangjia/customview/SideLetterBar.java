/*
 * Draws its 29 entries from top to bottom, each centred in a slot of getHeight()/29, and maps a
 * touch's y position to the same slots. choose remembers the current slot, so the listener fires
 * only when the finger enters a new slot. choose is reset when the gesture ends.
 */
package com.elvera.yunlianshangjia.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index of the city list: "定位", "热门", A to Z and "#", one equal slot each. Touching or
 * dragging reports the entry under the finger each time it changes.
 */
public class SideLetterBar extends View {
    private static final String[] LETTERS = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Slot under the finger, -1 when not touched.
     */
    private int choose = -1;
    private OnLetterChangedListener listener;

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 580 px bar gives slots of 20 px.
        float slot = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // Puts the baseline so the text is centred in slot i. ascent is negative, so (slot -
            // ascent - descent) / 2 is the baseline offset from the slot's top.
            float y = slot * i + (slot - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Uses the same slot mapping as onDraw. For example, y = 45 on a 580 px bar gives
                // 45 / 580 * 29 = 2.25, so index 2, which is "A". Dragging past the bottom gives
                // 29 or more, and the range check skips it.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                }
                break;
            default:
                // UP, CANCEL and any other action clear the selection, so touching the same entry
                // again reports it once more.
                choose = -1;
                break;
        }
        // Every event is consumed, so MOVE events keep arriving after DOWN.
        return true;
    }
}
