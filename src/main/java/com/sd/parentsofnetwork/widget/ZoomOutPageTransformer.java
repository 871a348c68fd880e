/*
 * Scales ViewPager pages by their distance from the centre. The centred page is full size, pages
 * shrink linearly to 0.8 at one page away, and pages farther off stay at 0.8. Pages beside the
 * centre are also nudged slightly toward it.
 */
package com.sd.parentsofnetwork.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    /**
     * 最大梯度
     **/
    private static final float MAX_SCALE = 1.0f;
    /**
     * 最小梯度
     **/
    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            //左侧屏幕外
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            // Example: position 0.5 gives 0.8 + 0.5 × 0.2 = 0.9 and a shift of -1.8 px, while
            // position -0.5 gives the same scale and +1.8 px.
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);//position 在区间[-1,1]
            view.setScaleX(scaleFactor);
            if (position > 0) {
                view.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor * 2);
            }
            view.setScaleY(scaleFactor);
        } else {
            //右侧屏幕外
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);

        }

    }

}
