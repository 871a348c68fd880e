package com.sd.parentsofnetwork.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度（0 到 100）：从顶部顺时针画已完成的弧；setint(true) 时圆心写百分比。
 */
public class CircleProgressView extends View {

    private static final int COLOR_RING = Color.parseColor("#E5E5E5");
    private static final int COLOR_PROGRESS = Color.parseColor("#8EACAA");
    private static final int COLOR_TEXT = Color.parseColor("#333333");

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    /** 是否在圆心显示百分比 */
    private boolean showText;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(COLOR_RING);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(COLOR_PROGRESS);
        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * true：圆心显示进度百分比；false：只画圆环。
     */
    public void setint(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float half = ringPaint.getStrokeWidth() / 2;
        float radius = Math.min(w, h) / 2f - half;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        if (progress > 0) {
            canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
        }
        if (showText) {
            textPaint.setTextSize(radius * 0.55f);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
