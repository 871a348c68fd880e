/*
 * Adds nothing of its own: each of the three constructors passes its arguments straight to the
 * widget CircleImageView, so layouts can use this class under its own package name.
 */
package com.sd.parentsofnetwork.photo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 帖子详情、用户资料里的圆形头像，与 {@link com.sd.parentsofnetwork.widget.CircleImageView} 相同。
 */
public class CircleImageView extends com.sd.parentsofnetwork.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
