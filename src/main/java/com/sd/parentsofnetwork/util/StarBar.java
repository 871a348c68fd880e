/*
 * Adds touch rating to RatingBar: the finger's x position is turned into a mark and handed to
 * setStar, and the listener is told when starMark ends up different. integerMark chooses between
 * whole stars and tenths.
 */
package com.sd.parentsofnetwork.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sd.parentsofnetwork.widget.RatingBar;

/**
 * 可点选的星级（评价用）：在 {@link RatingBar} 上加了触摸打分和分数变化回调。
 */
public class StarBar extends RatingBar {

    /**
     * 分数变了。
     */
    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    /**
     * False by default, so marks go in tenths.
     */
    private boolean integerMark;
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context) {
        super(context);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * true 时只打整颗星（向上取整），否则可到 0.1 颗。
     */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar leaves touch to the parent and never changes its mark.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        float size = starSize();
        // Without a positive star size the division below has no meaning, so touch goes to the
        // parent.
        if (size <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // With paddingLeft 10, size 40 and x 125 the mark is 2.875: 3 with integerMark,
                // otherwise round(28.75) = 29, giving 2.9. A touch left of the padding gives a
                // negative mark, which is passed on unchanged.
                float mark = (event.getX() - getPaddingLeft()) / size;
                if (integerMark) {
                    mark = (float) Math.ceil(mark);
                } else {
                    mark = Math.round(mark * 10) / 10f;
                }
                // The comparison is made after setStar, so the listener gets the value setStar
                // kept, and repeated MOVE events at one spot fire nothing.
                float old = starMark;
                setStar(mark);
                if (starMark != old && onStarChangeListener != null) {
                    onStarChangeListener.onStarChange(starMark);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Click listeners and accessibility services see a click at the end of a
                    // touch.
                    performClick();
                }
                // Returning true for DOWN keeps the MOVE and UP events of the gesture coming to
                // this view.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
