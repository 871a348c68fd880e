package com.sd.parentsofnetwork.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager 的滚动可以关掉：列表放在外层滚动视图里时整体随外层滚动。
 */
public class CusLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public CusLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * false 时列表自己不再滚动（横竖都不滚）。
     */
    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
