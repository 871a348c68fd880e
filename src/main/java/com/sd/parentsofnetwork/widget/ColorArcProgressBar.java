package com.sd.parentsofnetwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 测试结果的仪表盘：270 度的弧，按 当前值 / 100 着色（渐变色），弧中间写分数，分数下写标题。
 */
public class ColorArcProgressBar extends View {

    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private static final float MAX_VALUES = 100;
    private static final int COLOR_BG = Color.parseColor("#E5E5E5");
    private static final int[] COLORS = {Color.parseColor("#8EACAA"), Color.parseColor("#F5A623"),
            Color.parseColor("#E84142"), Color.parseColor("#8EACAA")};

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int currentValues;
    private String title = "";

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 10 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(COLOR_BG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        valuePaint.setColor(Color.parseColor("#333333"));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setFakeBoldText(true);
        titlePaint.setColor(Color.parseColor("#999999"));
        titlePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 当前分数（0 到 100）。
     */
    public void setCurrentValues(int currentValues) {
        this.currentValues = (int) Math.max(0, Math.min(MAX_VALUES, currentValues));
        invalidate();
    }

    /**
     * 分数下方的文字。
     */
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float half = bgPaint.getStrokeWidth() / 2;
        float radius = Math.min(w, h) / 2f - half;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, bgPaint);
        if (currentValues > 0) {
            arcPaint.setShader(new SweepGradient(cx, cy, COLORS, null));
            int saveCount = canvas.save();
            // Rotate so the gradient starts where the arc starts.
            canvas.rotate(START_ANGLE, cx, cy);
            canvas.drawArc(oval, 0, SWEEP_ANGLE * currentValues / MAX_VALUES, false, arcPaint);
            canvas.restoreToCount(saveCount);
        }
        valuePaint.setTextSize(radius * 0.5f);
        canvas.drawText(String.valueOf(currentValues), cx, cy + valuePaint.getTextSize() / 3, valuePaint);
        titlePaint.setTextSize(radius * 0.2f);
        canvas.drawText(title, cx, cy + radius * 0.55f, titlePaint);
    }
}
