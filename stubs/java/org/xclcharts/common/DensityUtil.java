/*
 * Stand-in for XCL-Charts (org.xclcharts): the three static helpers of DensityUtil the app calls.
 */
package org.xclcharts.common;

import android.content.Context;
import android.view.View;

public class DensityUtil {

    private DensityUtil() {
    }

    /** dp to pixels for the context's display, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /** Width of the display in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height the view wants when measured without constraints. */
    public static int getHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
