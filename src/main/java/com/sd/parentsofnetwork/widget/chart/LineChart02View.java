/*
 * Draws a four-week line chart of two series, the user's scores and the average scores. initData
 * copies the values out of a TestMonthScoreBean.MonthScore into the mine and avg arrays. onDraw
 * always draws the grid, the axis labels and the legend, but draws the two lines only after run()
 * has set ready. The vertical scale runs from 0 to the larger of 1 and the highest value. The
 * shared linePaint and path are recoloured and rebuilt for each series.
 */
package com.sd.parentsofnetwork.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.sd.parentsofnetwork.bean.TestMonthScoreBean;

/**
 * 月度测试结果折线图：横轴第 1 到 4 周，两条线分别是“我的得分”和“平均得分”。
 * 先 {@link #initData} 传数据，再 {@link #run()} 画出来。
 */
public class LineChart02View extends View {

    private static final int WEEKS = 4;
    private static final int COLOR_MINE = Color.parseColor("#8EACAA");
    private static final int COLOR_AVG = Color.parseColor("#F5A623");
    private static final int COLOR_AXIS = Color.parseColor("#CCCCCC");
    private static final int COLOR_TEXT = Color.parseColor("#666666");

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float[] mine = new float[WEEKS];
    private final float[] avg = new float[WEEKS];
    /** run() 之后才画折线 */
    private boolean ready;

    public LineChart02View(Context context) {
        this(context, null);
    }

    public LineChart02View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart02View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        axisPaint.setColor(COLOR_AXIS);
        axisPaint.setStrokeWidth(density);
        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 取出四周的“我的得分”和“平均得分”，缺的按 0 算。
     */
    public void initData(TestMonthScoreBean.MonthScore monthScore) {
        // Both arrays are zeroed first, so data from an earlier call does not remain when a week
        // or a whole series is missing.
        for (int i = 0; i < WEEKS; i++) {
            mine[i] = 0;
            avg[i] = 0;
        }
        if (monthScore == null) {
            return;
        }
        TestMonthScoreBean.MyWeek myWeek = monthScore.getMyWeek();
        if (myWeek != null) {
            mine[0] = myWeek.getMyScoreWeek1();
            mine[1] = myWeek.getMyScoreWeek2();
            mine[2] = myWeek.getMyScoreWeek3();
            mine[3] = myWeek.getMyScoreWeek4();
        }
        TestMonthScoreBean.AvgWeek avgWeek = monthScore.getAvgWeek();
        if (avgWeek != null) {
            // Average scores come as boxed Double values. A null counts as 0 through value().
            avg[0] = value(avgWeek.getOtherScoreWeek1());
            avg[1] = value(avgWeek.getOtherScoreWeek2());
            avg[2] = value(avgWeek.getOtherScoreWeek3());
            avg[3] = value(avgWeek.getOtherScoreWeek4());
        }
    }

    private static float value(Double d) {
        return d == null ? 0 : d.floatValue();
    }

    /**
     * 按 initData 的数据画图。
     */
    public void run() {
        ready = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // The left margin is wide enough for a label like "0.00" plus 6 dp. The top leaves two
        // text lines for the legend, and the bottom leaves one line for the week labels.
        float left = getPaddingLeft() + textPaint.measureText("0.00") + 6 * density;
        float right = getWidth() - getPaddingRight() - 16 * density;
        float top = getPaddingTop() + textHeight * 2;
        float bottom = getHeight() - getPaddingBottom() - textHeight - 6 * density;
        // If the view is too small to hold a plot area, nothing is drawn.
        if (right <= left || bottom <= top) {
            return;
        }
        // Scores are fractions up to 1; a larger value widens the scale.
        float max = 1f;
        for (int i = 0; i < WEEKS; i++) {
            // Values of 0.8 at most keep the axis at 0.00..1.00. If one value is 1.6, the axis
            // becomes 0.00..1.60 in steps of 0.40.
            max = Math.max(max, Math.max(mine[i], avg[i]));
        }

        // Grid and axis labels.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // There are five grid lines, from the bottom (k = 0) to the top (k = 4). Each label's
        // baseline is shifted by half the ascent plus descent so the text is centred on its line.
        for (int k = 0; k <= 4; k++) {
            float y = bottom - (bottom - top) * k / 4;
            canvas.drawLine(left, y, right, y, axisPaint);
            canvas.drawText(String.format("%.2f", max * k / 4), left - 4 * density, y - (fm.ascent + fm.descent) / 2,
                    textPaint);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Dividing by WEEKS - 1 puts week 1 on the left edge and week 4 on the right edge.
        float step = (right - left) / (WEEKS - 1);
        for (int i = 0; i < WEEKS; i++) {
            canvas.drawText("第" + (i + 1) + "周", left + step * i, bottom + textHeight, textPaint);
        }

        // Legend.
        textPaint.setTextAlign(Paint.Align.LEFT);
        float legendY = getPaddingTop() + textHeight;
        float x = left;
        x = drawLegend(canvas, x, legendY, COLOR_MINE, "我的得分", density);
        // drawLegend returns the x where its label ends, so the second entry starts 12 dp after
        // the first.
        drawLegend(canvas, x + 12 * density, legendY, COLOR_AVG, "平均得分", density);

        if (!ready) {
            return;
        }
        drawLine(canvas, mine, COLOR_MINE, left, step, top, bottom, max, density);
        drawLine(canvas, avg, COLOR_AVG, left, step, top, bottom, max, density);
    }

    /**
     * Draws a 16 dp coloured dash about a third of the text size above the baseline, then the
     * label 4 dp after the dash.
     */
    private float drawLegend(Canvas canvas, float x, float baseline, int color, String label, float density) {
        linePaint.setColor(color);
        float cy = baseline - textPaint.getTextSize() / 3;
        canvas.drawLine(x, cy, x + 16 * density, cy, linePaint);
        float textX = x + 20 * density;
        canvas.drawText(label, textX, baseline, textPaint);
        return textX + textPaint.measureText(label);
    }

    private void drawLine(Canvas canvas, float[] values, int color, float left, float step, float top,
                          float bottom, float max, float density) {
        linePaint.setColor(color);
        path.reset();
        for (int i = 0; i < WEEKS; i++) {
            float px = left + step * i;
            // The value is mapped from 0..max to bottom..top; 0.5 with max 1, top 40 and bottom
            // 240 gives y = 140.
            float py = bottom - (bottom - top) * values[i] / max;
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        canvas.drawPath(path, linePaint);
        Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
        dot.setColor(color);
        for (int i = 0; i < WEEKS; i++) {
            // The dots use the same positions as the path vertices, so each week's value is marked
            // on its line.
            canvas.drawCircle(left + step * i, bottom - (bottom - top) * values[i] / max, 3 * density, dot);
        }
    }
}
