// Stand-in for android-wheel (not served): change callback of WheelView. Written from the app's calls.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
