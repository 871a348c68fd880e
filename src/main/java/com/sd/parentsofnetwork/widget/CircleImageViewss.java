package com.sd.parentsofnetwork.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 个人中心头像用的圆形图片，与 {@link CircleImageView} 相同。
 */
public class CircleImageViewss extends CircleImageView {

    public CircleImageViewss(Context context) {
        super(context);
    }

    public CircleImageViewss(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageViewss(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
