/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a vertical layout around its
 * content child (from XML) with a header above it and a footer below it, both hidden at rest.
 *
 * Pulling down while the content is at its top shows the header; released far enough it refreshes
 * (state Refreshing, OnRefreshListener/OnMultiPurposeListener.onRefresh). Pulling up while the content is
 * at its end does the same for load-more when it is enabled (setEnableLoadMore, or by setting a load-more
 * listener). finishRefresh()/finishLoadMore() end them and bring the layout back to RefreshState.None.
 * A disabled layout (setEnabled(false)) does not refresh. pullDownToRefresh() does what a completed pull
 * down does, for callers that cannot drag (tests).
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;
    /** Pull distance (dp) that arms a refresh or load-more when the header/footer has no height yet. */
    private static final int DEFAULT_TRIGGER_DP = 60;
    /** Only part of the finger's travel counts as pull, as with any elastic pull. */
    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private boolean enableLoadMore;
    private boolean loadMoreSetByCaller;
    private RefreshState state = RefreshState.None;

    private final int touchSlop;
    private float downY;
    private int dragging = DRAG_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the content fills what the header and footer leave
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.height = 0;
                lp.weight = 1;
                child.setLayoutParams(lp);
            }
        }
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        if (header != null) {
            View view = header.getView();
            view.setVisibility(isPullingOrRefreshing() ? VISIBLE : GONE);
            addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        if (footer != null) {
            View view = footer.getView();
            view.setVisibility(isPullingOrLoading() ? VISIBLE : GONE);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetByCaller = true;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByCaller && listener != null) {
            enableLoadMore = true;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    /**
     * Ends the refresh at once, passing through RefreshFinish to None within this call, so
     * listeners see None before it returns; the library instead plays the header's closing
     * animation and reaches None only after a short delay.
     */
    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            if (multiPurposeListener != null && header != null) {
                multiPurposeListener.onHeaderFinish(header, true);
            }
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /**
     * Like finishRefresh, this drops to None at once rather than after the library's closing
     * animation; success reaches only onFooterFinish.
     */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            if (multiPurposeListener != null && footer != null) {
                multiPurposeListener.onFooterFinish(footer, success);
            }
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    // ---- what a completed pull down does (for tests) ----

    /** A full pull down and release: starts a refresh. False if the layout is disabled or busy. */
    public boolean pullDownToRefresh() {
        if (!isEnabled() || state != RefreshState.None) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        setState(RefreshState.ReleaseToRefresh);
        startRefresh();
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
                if (dragging == DRAG_NONE && isEnabled() && state == RefreshState.None) {
                    float dy = ev.getY() - downY;
                    View content = findContent();
                    if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                        dragging = DRAG_DOWN;
                    } else if (dy < -touchSlop && enableLoadMore
                            && (content == null || !content.canScrollVertically(1))) {
                        dragging = DRAG_UP;
                        ensureFooter();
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
        float distance = Math.abs(ev.getY() - downY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                onPull((int) distance);
                return true;
            case MotionEvent.ACTION_UP:
                onPull((int) distance);
                onRelease();
                dragging = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = DRAG_NONE;
                setState(RefreshState.None);
                return true;
            default:
                return true;
        }
    }

    private void onPull(int offset) {
        if (dragging == DRAG_DOWN) {
            int height = triggerHeight(header == null ? null : header.getView());
            setState(offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (multiPurposeListener != null && header != null) {
                multiPurposeListener.onHeaderPulling(header, offset / (float) height, offset, height, height);
            }
        } else {
            int height = triggerHeight(footer.getView());
            setState(offset >= height ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            if (multiPurposeListener != null) {
                multiPurposeListener.onFooterPulling(footer, offset / (float) height, offset, height, height);
            }
        }
    }

    private void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            // A release short of the trigger height goes straight to None; the library instead
            // springs the header or footer back with an animation.
            setState(RefreshState.None);
        }
    }

    // ---- states ----

    private void startRefresh() {
        if (multiPurposeListener != null && header != null) {
            int height = triggerHeight(header.getView());
            multiPurposeListener.onHeaderReleased(header, height, height);
        }
        setState(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (multiPurposeListener != null) {
            int height = triggerHeight(footer.getView());
            multiPurposeListener.onFooterReleased(footer, height, height);
        }
        setState(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            // The header and footer are simply shown or hidden here; the library keeps them in
            // place and slides the content by the pull distance.
            header.getView().setVisibility(isPullingOrRefreshing() ? VISIBLE : GONE);
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.getView().setVisibility(isPullingOrLoading() ? VISIBLE : GONE);
            footer.onStateChanged(this, oldState, newState);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, oldState, newState);
        }
    }

    private boolean isPullingOrRefreshing() {
        return state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh
                || state == RefreshState.Refreshing || state == RefreshState.RefreshFinish;
    }

    private boolean isPullingOrLoading() {
        return state == RefreshState.PullUpToLoad || state == RefreshState.ReleaseToLoad
                || state == RefreshState.Loading || state == RefreshState.LoadFinish;
    }

    /**
     * Only the footer gets a default, made on the first pull up. With no header set, a pull down
     * still refreshes but shows nothing, whereas the library also supplies a default header.
     */
    private void ensureFooter() {
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    /** The content child: the first child that is neither header nor footer. */
    private View findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    private int triggerHeight(View view) {
        int height = view == null ? 0 : view.getHeight();
        if (height <= 0) {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TRIGGER_DP,
                    getResources().getDisplayMetrics());
        }
        return height;
    }
}
