/*
 * Adds nothing to NestedScrollView: each constructor passes its arguments straight to the matching
 * parent constructor, so scrolling and nesting behave exactly as the support-library view does.
 */
package com.sd.parentsofnetwork.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 学习中心页的外层滚动视图。
 */
public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
