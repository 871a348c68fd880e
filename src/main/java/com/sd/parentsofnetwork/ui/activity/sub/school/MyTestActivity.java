/*
 * Shows a fixed list of ten identical sample test records through MyTestAdapter, each with a
 * title, date, score and long content, and nothing is loaded from the network. initView binds the
 * title and list views, and initData fills them. onResume and onPause report the start and end of
 * the page to the analytics agent.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.MyTestBean;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.school.MyTestAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//测试
public class MyTestActivity extends BaseBussActivity {
    private TextView tv_title;
    private ListView lv_school_mytest;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_mytest);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        tv_title= (TextView) findViewById(R.id.tv_title);
        lv_school_mytest= (ListView) findViewById(R.id.lv_school_mytest);


    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(BaseBussActivity.Action.BACK, null);

    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("测试");
        List<MyTestBean> list=new ArrayList<>();
        // Builds the ten records in memory with the same values; the adapter receives this list
        // once and it is never changed afterwards.
        for (int i=0;i<10;i++){
            MyTestBean bean=new MyTestBean();
            bean.setTitle("六年级三月份测试主题");
            bean.setData("2017-01-26");
            bean.setScore("98");
            bean.setContent("你比较重视孩子你比较重视孩子你比较重视孩子你比较重视孩你比较重视孩子你比较重视孩子你比较重视孩子你比较重视孩子子你比较重视孩子你比较重视孩子");
            list.add(bean);
        }
        lv_school_mytest.setAdapter(new MyTestAdapter(_context,list,R.layout.activity_mytest_item));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts tracking the 我的测试 page, which onPause closes under the same name.
        MobclickAgent.onPageStart("我的测试");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的测试");
        MobclickAgent.onPause(this);
    }
}
