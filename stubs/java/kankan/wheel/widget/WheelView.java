/*
 * Stand-in for android-wheel (kankan.wheel.widget): a vertical picker that keeps a current item of its
 * adapter and shows the rows around it (visibleItems in all, wrapping round when cyclic). Tapping a row
 * scrolls the wheel to it: the scrolling listeners get onScrollingStarted, the current item changes, then
 * onScrollingFinished.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final float FADED_ALPHA = 0.4f;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        int count = itemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        buildRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index; out of range it wraps round on a cyclic wheel and is ignored otherwise. */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            currentItem = index;
            buildRows();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        buildRows();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = Math.max(1, count);
        buildRows();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** A scroll that ends on index: started, moved, finished. */
    private void scrollTo(int index) {
        // The move is instant, and neither drag nor fling turns this stub; the library's wheel
        // animates its scroll and turns under drag and fling.
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
        setCurrentItem(index);
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void buildRows() {
        removeAllViews();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int half = visibleItems / 2;
        // a cyclic wheel wraps round only when it has enough items to fill the rows without repeating
        boolean wrap = cyclic && count >= visibleItems;
        for (int offset = -half; offset <= half; offset++) {
            int index = currentItem + offset;
            if (wrap) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Always passes null for convertView; the library's wheel hands recycled rows back to
            // the adapter.
            View row = viewAdapter.getItem(index, null, this);
            if (row == null) {
                continue;
            }
            final int target = index;
            row.setSelected(index == currentItem);
            row.setAlpha(index == currentItem ? 1f : FADED_ALPHA);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollTo(target);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
