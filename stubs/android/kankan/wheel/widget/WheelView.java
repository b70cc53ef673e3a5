// Stand-in for android-wheel (not served): a platform NumberPicker showing the adapter's items.
// Written from the app's calls.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import kankan.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are indices 0..count-1. Changes by the user and by setCurrentItem reach the changing
 * listeners. An adapter with no items leaves one blank entry at index 0.
 */
public class WheelView extends NumberPicker {
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items are picked by scrolling only, never typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChanged(oldVal, newVal);
            }
        });
    }

    /** Keeps the current index if it still exists, else moves to the last item. */
    public void setViewAdapter(WheelViewAdapter adapter) {
        int count = adapter.getItemsCount();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++)
            texts[i] = adapter.getItemText(i).toString();
        // Cleared first: NumberPicker needs the shown values to cover min..max at every step.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(false);
    }

    /** NumberPicker always shows three rows, so the count is not used. */
    public void setVisibleItems(int count) {
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        int old = getValue();
        setValue(index);
        if (getValue() != old)
            notifyChanged(old, getValue());
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : mChangingListeners)
            listener.onChanged(this, oldValue, newValue);
    }
}
