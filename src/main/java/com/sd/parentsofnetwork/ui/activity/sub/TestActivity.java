/*
 * Lists the device's apps in a two-column grid under a collapsing toolbar titled "首页". initView
 * finds the grid, the bottom navigation and the toolbar and styles them. initData asks AndroidUtil
 * for the package list and turns each entry into an AppBean with its label, package name and icon.
 * It then attaches the grid layout, the margin decoration and the adapter. initData relies on
 * rv_main already being found in initView.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.AppBean;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.MenuAdapter;
import com.sd.parentsofnetwork.util.AndroidUtil;
import com.sd.parentsofnetwork.widget.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseBussActivity {
    private BottomNavigationView bottom_navigation;
    private RecyclerView rv_main;
    /**
     * Filled only in initData and handed to the adapter, which shows it in the order the package
     * list was returned.
     */
    private List<AppBean> appList = new ArrayList<>();

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_test);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        bottom_navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        initToolbar(R.mipmap.ic_launcher, 0, null, null);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbar.setTitle("首页");
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        // 展开者的颜色
        collapsingToolbar.setExpandedTitleColor(Color.WHITE);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // The PackageManager resolves each package's label and icon from its applicationInfo.
        PackageManager pm = _context.getPackageManager();
        List<PackageInfo> list = AndroidUtil.getAllApps(_context);
        for (PackageInfo pi : list) {
            // The label is converted to a String because getApplicationLabel returns a
            // CharSequence.
            String name = pm.getApplicationLabel(pi.applicationInfo).toString();
            String packName = pi.applicationInfo.packageName;
            Drawable icon = pm.getApplicationIcon(pi.applicationInfo);
            AppBean bean = new AppBean(name, packName, icon);
            appList.add(bean);
        }
        // The grid shows two items per row, and MarginDecoration adds the spacing between cells.
        rv_main.setLayoutManager(new GridLayoutManager(_context, 2));
        rv_main.addItemDecoration(new MarginDecoration(_context));
        // Each cell is inflated from adapter_app_grid_item.
        MenuAdapter adapter = new MenuAdapter(_context, appList, R.layout.adapter_app_grid_item);
        rv_main.setAdapter(adapter);

    }
}
