/*
 * Draws a row of five stars, lighting them up to the value given to setStar, in fractions as small
 * as the value allows. onMeasure asks for 16 dp per star. onDraw gives each star a square of
 * starSize and builds its outline in the shared starPath. It paints every star in the off colour
 * first. It then paints the lit share of the star again, clipped from the left, so 3.5 gives three
 * full stars and the left half of the fourth.
 */
package com.sd.parentsofnetwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级：一排五颗星，按分数点亮（可到半颗）。
 */
public class RatingBar extends View {

    /** 星星个数 */
    protected static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /** 当前星级，0 到 5 */
    protected float starMark;

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置星级，超出 0 到 5 的按边界算。
     */
    public void setStar(float mark) {
        // Values are clamped to 0..STAR_COUNT, so onDraw never sees a fill below 0 or above five
        // stars.
        if (mark < 0) {
            mark = 0;
        } else if (mark > STAR_COUNT) {
            mark = STAR_COUNT;
        }
        starMark = mark;
        invalidate();
    }

    /** 一颗星占的边长 */
    protected float starSize() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The star is as tall as the content height allows, and no wider than a fifth of the
        // content width; 200 px wide and 30 px high gives min(30, 40) = 30.
        return Math.min(h, w / (float) STAR_COUNT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star asks for 16 dp, so with no padding the wanted size is 80 dp by 16 dp, which
        // resolveSize then fits to the parent's limits.
        int star = (int) (16 * getResources().getDisplayMetrics().density);
        int w = resolveSize(star * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        // With no space after padding, nothing is drawn.
        if (size <= 0) {
            return;
        }
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size;
            buildStar(left, top, size);
            paint.setColor(COLOR_OFF);
            canvas.drawPath(starPath, paint);
            // This is the lit fraction of star i, clamped to 0..1; for starMark 3.5 and i = 3 it
            // is 0.5, so the lit colour covers only the left half.
            float fill = Math.min(1f, Math.max(0f, starMark - i));
            if (fill > 0) {
                int saveCount = canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(COLOR_ON);
                canvas.drawPath(starPath, paint);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * Rebuilds starPath as a five-pointed star centred in the square at (left, top).
     */
    private void buildStar(float left, float top, float size) {
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size * 0.45f;
        float inner = outer * 0.4f;
        starPath.reset();
        // Ten vertices 36° apart alternate between the outer and inner radius, starting straight
        // up at -90°. The outer radius of 0.45 × size leaves a small margin inside the square.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
