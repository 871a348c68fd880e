/*
 * Reuses HomeTargetAdapter's rows unchanged under a separate type for the class filter.
 */
package com.sd.parentsofnetwork.ui.adapter.sub.home;

import android.content.Context;

import com.sd.parentsofnetwork.bean.home.TargetListFilterBean;

import java.util.List;

/**
 * Class (grade) filter of the small-class list: the same filter-value rows as HomeTargetAdapter.
 */
public class HomeClassListFilterAdapter extends HomeTargetAdapter {

    public HomeClassListFilterAdapter(Context context, List<TargetListFilterBean> list, int resId) {
        // Adds no behaviour; rows come from HomeTargetAdapter.dealView.
        super(context, list, resId);
    }
}
