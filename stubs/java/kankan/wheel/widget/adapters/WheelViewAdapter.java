/*
 * Stand-in for android-wheel (kankan.wheel.widget): what a WheelView needs from its adapter.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    /** The row for item index; convertView is an old row to reuse, or null. */
    View getItem(int index, View convertView, ViewGroup parent);
}
