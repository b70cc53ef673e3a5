// Stand-in for android-wheel (not served): the items a WheelView picks among.
package kankan.wheel.widget.adapters;

public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
