/*
 * Draws a circle filled from the bottom with water up to value / maxValue, with a wavy surface and
 * the rounded percentage in the centre. The setters only store the value and redraw. onDraw works
 * out the fill level with percent(), clips to the circle and fills the closed wave shape.
 */
package com.sd.parentsofnetwork.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形水位进度：圆里的水面高度等于 value / maxValue，中间写百分比。
 */
public class WaveProgress extends View {

    private static final int COLOR_BG = Color.parseColor("#E8F4F3");
    private static final int COLOR_WAVE = Color.parseColor("#8EACAA");
    private static final int COLOR_TEXT = Color.parseColor("#333333");

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circlePath = new Path();
    private final Path wavePath = new Path();
    private float maxValue = 100f;
    private float value;

    public WaveProgress(Context context) {
        this(context, null);
    }

    public WaveProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgPaint.setColor(COLOR_BG);
        wavePaint.setColor(COLOR_WAVE);
        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    private float percent() {
        // A maximum of zero or less gives an empty circle instead of a division by zero. Otherwise
        // the ratio is clamped to 0..1, so 30 of 100 gives 0.3 and 150 of 100 gives 1.
        if (maxValue <= 0) {
            return 0;
        }
        return Math.max(0f, Math.min(1f, value / maxValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        // The circle is the largest that fits the content area, centred in it.
        float radius = Math.min(w, h) / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        canvas.drawCircle(cx, cy, radius, bgPaint);

        float percent = percent();
        if (percent > 0) {
            circlePath.reset();
            circlePath.addCircle(cx, cy, radius, Path.Direction.CW);
            int saveCount = canvas.save();
            canvas.clipPath(circlePath);
            // Water surface: one sine period across the circle, its mean height at the level.
            float level = cy + radius - 2 * radius * percent;
            // The wave is 6% of the radius high, and flat when full so a full circle has no
            // uncovered gaps at the top.
            float amplitude = percent >= 1f ? 0 : radius * 0.06f;
            float left = cx - radius;
            float right = cx + radius;
            wavePath.reset();
            wavePath.moveTo(left, level);
            // 24 straight segments trace one sine period from the left edge of the circle to the
            // right. The path then closes down to the bottom so the whole area below the surface
            // is filled.
            int steps = 24;
            for (int i = 1; i <= steps; i++) {
                float x = left + (right - left) * i / steps;
                float y = level + amplitude * (float) Math.sin(2 * Math.PI * i / steps);
                wavePath.lineTo(x, y);
            }
            wavePath.lineTo(right, cy + radius);
            wavePath.lineTo(left, cy + radius);
            wavePath.close();
            canvas.drawPath(wavePath, wavePaint);
            canvas.restoreToCount(saveCount);
        }

        textPaint.setTextSize(radius * 0.45f);
        // The text is rounded to a whole percent, so 0.296 shows as 30%.
        String text = Math.round(percent * 100) + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
