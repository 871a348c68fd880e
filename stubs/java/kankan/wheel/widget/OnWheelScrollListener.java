/*
 * Stand-in for android-wheel (kankan.wheel.widget): start and end of a wheel's scroll.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
