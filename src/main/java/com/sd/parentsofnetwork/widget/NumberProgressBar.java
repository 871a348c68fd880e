/*
 * Draws a thin horizontal progress line from left to right across the padded width: the reached
 * part, then a percentage label, then the unreached part. setMax and setProgress store values and
 * request a redraw, onMeasure sizes the height to the label plus padding, and onDraw lays out the
 * three pieces.
 */
package com.sd.parentsofnetwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带数字的横向进度条（下载进度）：已完成段、百分比文字、未完成段。
 */
public class NumberProgressBar extends View {

    private static final int COLOR_REACHED = Color.parseColor("#8EACAA");
    private static final int COLOR_UNREACHED = Color.parseColor("#DDDDDD");

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays positive because setMax ignores zero or less, which keeps the divisions in onDraw
     * defined.
     */
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(COLOR_REACHED);
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(COLOR_UNREACHED);
        unreachedPaint.setStrokeWidth(1.5f * density);
        textPaint.setColor(COLOR_REACHED);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamps into 0..max, so 150 with max 100 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int h = resolveSize(textHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        if (right <= left) {
            return;
        }
        float cy = getHeight() / 2f;
        float gap = 3 * getResources().getDisplayMetrics().density;
        // Widens to long before multiplying so large progress cannot overflow; progress 37 of max
        // 200 gives 3700 / 200, shown as 18%.
        String text = (int) (progress * 100L / max) + "%";
        float textWidth = textPaint.measureText(text);
        // Width left for the reached line after the label and a gap on each side; clamped at zero
        // below when the view is too narrow.
        float usable = right - left - textWidth - 2 * gap;
        float reachedEnd = left + Math.max(0, usable) * progress / max;
        if (progress > 0) {
            canvas.drawLine(left, cy, reachedEnd, cy, reachedPaint);
        }
        // With no progress, no reached line is drawn and the label starts at the left edge without
        // a leading gap.
        float textStart = progress > 0 ? reachedEnd + gap : left;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting the mean of ascent and descent centres the glyphs vertically on cy.
        canvas.drawText(text, textStart, cy - (fm.ascent + fm.descent) / 2, textPaint);
        float unreachedStart = textStart + textWidth + gap;
        // On narrow views the label can reach the right edge, leaving no unreached line.
        if (unreachedStart < right) {
            canvas.drawLine(unreachedStart, cy, right, cy, unreachedPaint);
        }
    }
}
