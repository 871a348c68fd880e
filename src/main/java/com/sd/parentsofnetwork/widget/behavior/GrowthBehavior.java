/*
 * Moves a view up and down as a ViewPager in the same CoordinatorLayout moves. Every time the
 * pager's position changes, it computes a vertical offset for the child from the pager's Y
 * position.
 */
package com.sd.parentsofnetwork.widget.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import org.xclcharts.common.DensityUtil;

public class GrowthBehavior extends CoordinatorLayout.Behavior<View>{

    private float deltaY;

    public GrowthBehavior() {
        super();
    }

    public GrowthBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only ViewPager siblings trigger onDependentViewChanged; any other view is ignored.
        return dependency instanceof ViewPager;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        Log.e("dependency-",dependency.getY()+"-");
        //获得相差的高度
        int dependencyMinY= DensityUtil.dip2px(parent.getContext(),48);
       // With 48dp at 96px and a 100px child: pager at Y=96 gives h=0 and translation -100 (fully
       // above its slot); at Y=192, h=100 and translation 0. The child therefore slides in as the
       // pager's Y moves from one to two times the 48dp offset.
       float h= (dependency.getY()/dependencyMinY-1)*child.getHeight();
        child.setTranslationY(-(child.getHeight()-h));
        // Returning true tells CoordinatorLayout the child's position changed.
        return true;
    }
}
