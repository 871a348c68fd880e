/*
 * Stand-in for MaterialRefreshLayout (com.cjj): a frame around its content child (from XML) with a
 * progress bar over the top edge while refreshing and one over the bottom edge while loading more.
 *
 * Pulling down while the content is at its top and releasing far enough calls the listener's onRefresh;
 * pulling up while the content is at its end calls onRefreshLoadMore. finishRefresh()/finishRefreshLoadMore()
 * end them and call onfinish(). pullDownToRefresh()/pullUpToLoadMore() do what a completed pull does, for
 * callers that cannot drag (tests).
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;
    /** Pull distance (dp) that starts a refresh or load-more when released. */
    private static final int TRIGGER_DP = 70;
    private static final float DRAG_RATE = 0.5f;

    private MaterialRefreshListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;

    private final int touchSlop;
    private float downY;
    private int dragging = DRAG_NONE;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        setShown(headerProgress, false);
        if (listener != null) {
            listener.onfinish();
        }
    }

    public void finishRefreshLoadMore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        setShown(footerProgress, false);
        if (listener != null) {
            listener.onfinish();
        }
    }

    // ---- what a completed pull does (for tests) ----

    /** A full pull down and release: starts a refresh. False if the layout is disabled or busy. */
    public boolean pullDownToRefresh() {
        // Only this stub has pullDownToRefresh and pullUpToLoadMore; the library starts a refresh
        // from code with autoRefresh().
        if (!isEnabled() || refreshing || loadingMore) {
            return false;
        }
        refreshing = true;
        if (headerProgress == null) {
            headerProgress = makeProgress(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        setShown(headerProgress, true);
        if (listener != null) {
            listener.onRefresh(this);
        }
        return true;
    }

    /** A full pull up and release: starts a load-more. False if the layout is disabled or busy. */
    public boolean pullUpToLoadMore() {
        if (!isEnabled() || refreshing || loadingMore) {
            return false;
        }
        loadingMore = true;
        if (footerProgress == null) {
            footerProgress = makeProgress(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        setShown(footerProgress, true);
        if (listener != null) {
            listener.onRefreshLoadMore(this);
        }
        return true;
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pull-up load-more is always allowed here, while the library only loads more
                // after setLoadMore(true) or its isLoadMore attribute is set.
                if (dragging == DRAG_NONE && isEnabled() && !refreshing && !loadingMore) {
                    float dy = ev.getY() - downY;
                    View content = getChildCount() > 0 ? getChildAt(0) : null;
                    if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                        dragging = DRAG_DOWN;
                    } else if (dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
                        dragging = DRAG_UP;
                    }
                }
                break;
            default:
                break;
        }
        return dragging != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == DRAG_NONE) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            float distance = Math.abs(ev.getY() - downY) * DRAG_RATE;
            int trigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TRIGGER_DP,
                    getResources().getDisplayMetrics());
            if (distance >= trigger) {
                if (dragging == DRAG_DOWN) {
                    pullDownToRefresh();
                } else {
                    pullUpToLoadMore();
                }
            }
            dragging = DRAG_NONE;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            dragging = DRAG_NONE;
        }
        return true;
    }

    /** A progress bar over the content at the given edge. */
    private ProgressBar makeProgress(int gravity) {
        // A plain indeterminate ProgressBar stands in for the library's animated wave and circle
        // header and footer.
        ProgressBar bar = new ProgressBar(getContext());
        bar.setIndeterminate(true);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    private static void setShown(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : GONE);
        }
    }
}
