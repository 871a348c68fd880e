/*
 * Lets the app bar be pulled taller once it is fully expanded and the scrolling content is already
 * at its top. onLayoutChild records the normal height, the first child and the maximum pull.
 * onNestedPreScroll turns touch drags into the extra height kept in totalDy. applyOverScroll
 * stretches the bar, scales the first child and reports progress. When the nested scroll stops,
 * recover animates totalDy back to 0. New drags are refused until that animation ends, so the two
 * never act on the bar at once.
 */
package com.sd.parentsofnetwork.widget.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * 头部下拉回弹：AppBarLayout 已完全展开时继续往下拉，头部被拉长、第一个子视图随之放大，
 * 松手后弹回原样；拉动比例通过 {@link onProgressChangeListener} 报告。
 * 在布局里用 app:layout_behavior 指给 AppBarLayout。
 */
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    /** 最多拉长的距离（dp） */
    private static final float MAX_OVER_SCROLL_DP = 150;
    /** 拉到最长时头部放大的比例 */
    private static final float MAX_SCALE = 0.3f;

    /**
     * 下拉比例变化：progress 为 0 到 1，isRelease 为 true 表示松手回弹中。
     */
    public interface onProgressChangeListener {
        void onProgressChange(float progress, boolean isRelease);
    }

    /**
     * This is the bar's height without any pull. It stays -1 until the first layout.
     */
    private int parentHeight = -1;
    private View targetView;
    /**
     * This is the current extra height in pixels, kept between 0 and maxOverScroll.
     */
    private float totalDy;
    private float maxOverScroll;
    private boolean isRecovering;
    private onProgressChangeListener listener;

    public AppBarLayoutOverScrollViewBehavior() {
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(onProgressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        // The height is only recorded while the bar is not stretched, so a relayout in the middle
        // of a pull does not take the stretched height as the normal one.
        if (totalDy == 0 || parentHeight < 0) {
            parentHeight = abl.getHeight();
        } else {
            // Keep the pulled-out height across a relayout.
            abl.setBottom(parentHeight + (int) totalDy);
        }
        if (targetView == null && abl.getChildCount() > 0) {
            targetView = abl.getChildAt(0);
        }
        // The limit is 150 dp in pixels, worked out once; at density 3 it is 450 px.
        if (maxOverScroll == 0) {
            maxOverScroll = MAX_OVER_SCROLL_DP * parent.getResources().getDisplayMetrics().density;
        }
        return handled;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild,
                                       View target, int nestedScrollAxes, int type) {
        // While the spring-back animation runs, a new drag is refused so it cannot fight the
        // animator.
        if (isRecovering) {
            return false;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        // An offset of 0 or more means the bar is fully expanded. Any collapse is left to the base
        // behaviour.
        boolean expanded = getTopAndBottomOffset() >= 0;
        // Only touch scrolls are taken, not flings. They are taken when the finger drags down (dy
        // < 0) and the content cannot scroll further up, or drags back up (dy > 0) while the bar
        // is still stretched.
        if (type == ViewCompat.TYPE_TOUCH && targetView != null && parentHeight > 0 && expanded
                && ((dy < 0 && !target.canScrollVertically(-1)) || (dy > 0 && totalDy > 0))) {
            // The pull grows by the finger's travel and is clamped to 0..maxOverScroll; totalDy
            // 100 with dy -20 gives 120.
            float newDy = Math.max(0, Math.min(maxOverScroll, totalDy - dy));
            // All of dy is consumed, so the content does not scroll while the bar stretches or
            // shrinks.
            consumed[1] = dy;
            applyOverScroll(child, newDy, false);
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                    float velocityX, float velocityY) {
        // No fling while the header is pulled out: it springs back when the finger lifts.
        return totalDy > 0 || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        recover(abl);
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    private void applyOverScroll(AppBarLayout abl, float dy, boolean isRelease) {
        totalDy = dy;
        // Progress is the share of the maximum pull; 225 of 450 px gives 0.5 and a scale of 1.15.
        float progress = maxOverScroll > 0 ? totalDy / maxOverScroll : 0;
        float scale = 1 + MAX_SCALE * progress;
        // With the pivot at the top centre, the child grows downwards and to both sides, keeping
        // its top edge in place.
        targetView.setPivotX(targetView.getWidth() / 2f);
        targetView.setPivotY(0);
        targetView.setScaleX(scale);
        targetView.setScaleY(scale);
        abl.setBottom(parentHeight + (int) totalDy);
        if (listener != null) {
            listener.onProgressChange(Math.min(1f, progress), isRelease);
        }
    }

    private void recover(final AppBarLayout abl) {
        if (totalDy <= 0 || isRecovering) {
            return;
        }
        isRecovering = true;
        // Each frame over 200 ms feeds the animated height back through applyOverScroll with
        // isRelease set, so listeners see the progress fall to 0.
        ValueAnimator animator = ValueAnimator.ofFloat(totalDy, 0).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                applyOverScroll(abl, value, true);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isRecovering = false;
            }
        });
        animator.start();
    }
}
