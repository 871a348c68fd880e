/*
 * Shows the course list of one theme as an expandable list that is always fully open, grouped by
 * stage, with a status badge on each course. The theme id comes in through the "themeId" extra set
 * by newIntent. initView wires pull-to-refresh, and onResume and every refresh call getData, which
 * posts a signed request. A successful reply replaces tBean and course and calls showList, which
 * attaches the shared adapter that reads course directly. tBean's first record drives the detail
 * button and decides whether any course may be opened, and finishRefresh ends both the loading
 * dialog and the refresh animation on every outcome.
 */
package com.sd.parentsofnetwork.ui.theme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ClassCourseBean;
import com.sd.parentsofnetwork.bean.home.ClassInfoBuyThemeDataBean;
import com.sd.parentsofnetwork.bean.home.CourseData;
import com.sd.parentsofnetwork.bean.school.ClassThemeInfoBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.KeChengXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.home.PeiBanDetailActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.MyExpandableListView;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程目录
 */
public class CourseTableActivity extends BaseBussActivity {

    /**
     * These views are bound by ButterKnife.bind in setCustomLayout and stay null until then.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.expandlist)
    MyExpandableListView expandlist;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * initView overwrites this with the "themeId" extra, so the default only holds before
     * initView.
     */
    private String themeId = "0";
    /**
     * Theme records from the last successful reply; only element 0 is used. It stays null until
     * the first success.
     */
    private List<ClassInfoBuyThemeDataBean> tBean;
    /**
     * Stage groups, each holding its courses in getCourseData. The adapter reads this field
     * directly, so it must be set before showList attaches the adapter.
     */
    private List<ClassCourseBean> course;

    /**
     * getData parses the id with Integer.parseInt, so it must be a numeric string. The optional
     * "CourseType" extra that getData forwards is never set here.
     */
    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, CourseTableActivity.class);
        intent.putExtra("themeId", id);

        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // Binding right after setContentView makes the annotated views non-null for the rest of
        // the lifecycle.
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.activity_course_table);
        ButterKnife.bind(this);

        return 0;
    }

    @Override
    protected void initView() {
        super.initView();

        themeId = getIntent().getStringExtra("themeId");
        initTitleBar();

        // A pull re-fetches the same theme. Load-more is off because the whole list arrives in one
        // reply.
        refresh.setRefreshHeader(new CommRefreshHeader(_context))
                .setEnableLoadMore(false)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // This reads the themeId field when the refresh fires, not when the
                        // listener was built.
                        getData(themeId);
                    }
                });

        // The first request comes from onResume, and finishRefresh hides this dialog when that
        // request ends.
        loading.show();
    }

    private void initTitleBar() {
        titleBar.setTitleStyle(TitleBar.Style.WHITE);
        titleBar.showLine(0);
        titleBar.setTitle("课程目录");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Does nothing until a reply has filled tBean. It then opens PeiBanDetailActivity for the
     * theme id of the first theme record.
     */
    @OnClick(R.id.btn_detail)
    public void onViewClicked() {
        if (tBean == null || tBean.isEmpty()) {
            return;
        }
        ClassThemeInfoBean bean = new ClassThemeInfoBean();
        bean.setChengzhang(tBean.get(0).getInfo());
        bean.setThemeId(tBean.get(0).getThemeId());
        bean.setIsKaiFang(tBean.get(0).getIsKaiFang());
        bean.setIsKan(tBean.get(0).getIsKan());
        bean.setNum(tBean.get(0).getGouMaiNum());
        bean.setVideoSrc(tBean.get(0).getVideoSrc());
        startActivity(PeiBanDetailActivity.newIntent(_context, bean.getThemeId()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetching on every resume keeps the lock and studied badges current after the user
        // returns from a course screen.
        getData(themeId);
        MobclickAgent.onPageStart("课程目录");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("课程目录");
        MobclickAgent.onPause(this);
    }

    /**
     * ThemeId and Uid are sent as ints parsed from strings, so a non-numeric value throws before
     * any request. Sign is the MD5 of theme id, uid and a fixed suffix concatenated; for example,
     * id "12" with uid "34" hashes "1234JiaZhangXueYuan".
     */
    private void getData(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("ThemeId", Integer.parseInt(id));
        map.put("Uid", Integer.parseInt(MainApplication.getUiD(this)));
        String S = id + MainApplication.getUiD(this) + "JiaZhangXueYuan";
        String Sign = Md5Util.encrypt(S);
        map.put("Sign", Sign);

        // CourseType is sent only when the launching intent carried it.
        if (getIntent().hasExtra("CourseType")) {
            map.put("CourseType", getIntent().getStringExtra("CourseType"));
        }
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeGetByThemeId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                // This runs before the status check, so the spinner stops even when the server
                // reports an error.
                finishRefresh();
                // Only status "1" counts as success. Any other status shows the server's message
                // and leaves the previous lists and display untouched.
                if ("1".equals(status)) {
                    String ThemeData = GsonUtil.getJsonFromKey(json, "ThemeData");
                    String CourseData = GsonUtil.getJsonFromKey(json, "CoursesData");
                    // Both lists are replaced before showList, because the adapter and click
                    // handlers read them.
                    tBean = GsonUtil.getListFromJson(ThemeData, new TypeToken<List<ClassInfoBuyThemeDataBean>>() {});
                    course = GsonUtil.getListFromJson(CourseData, new TypeToken<List<ClassCourseBean>>() {});
                    showList(course, tBean);
                } else {
                    ToastUtil.showShort(_context, message);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                finishRefresh();
            }
        });
    }

    /**
     * Always dismisses the loading dialog. The refresh animation is finished only if a
     * pull-to-refresh is actually running.
     */
    private void finishRefresh() {
        dissmisLoading();
        if (refresh != null && refresh.isRefreshing()) {
            refresh.finishRefresh();
        }
    }

    /**
     * Two-level adapter: groups are course entries labelled by getJieDuanMuBiao, and children are
     * each group's getCourseData entries labelled by course name. Ids are plain positions, so they
     * stay stable only within one data set.
     */
    final ExpandableListAdapter adapter = new BaseExpandableListAdapter() {

        @Override
        public int getGroupCount() {
            return course.size();//第一级列表数量
        }

        @Override
        public Object getGroup(int groupPosition) {
            return course.get(groupPosition).getJieDuanMuBiao();//第一级列表项内容
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return course.get(groupPosition).getCourseData().size();//第二级列表数量
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return course.get(groupPosition).getCourseData().get(childPosition).getCourseName();//第二级列表项内容
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call, and convertView is not reused.
            View view = LinearLayout.inflate(_context, R.layout.item_course_table_group, null);

            TextView group_title = view.findViewById(R.id.group_title);

            group_title.setText(course.get(groupPosition).getJieDuanMuBiao());
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            View view = RelativeLayout.inflate(_context, R.layout.item_course_table_child, null);

            TextView child_text = view.findViewById(R.id.child_text);
            TextView tvSta = view.findViewById(R.id.tv_sta);


            child_text.setText(course.get(groupPosition).getCourseData().get(childPosition).getCourseName());
            // The lock check wins. If IsDay is above zero the badge reads "未解锁" whatever IsKan
            // holds, so IsDay "3" with IsKan "1" still shows locked.
            if (Integer.parseInt(course.get(groupPosition).getCourseData().get(childPosition).getIsDay()) > 0) {
                tvSta.setText("未解锁");
                tvSta.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                tvSta.setBackgroundResource(R.drawable.shape_class_info_sta2);
            } else {
                // Reached only when IsDay is zero or less. IsKan 0 gives "未学习", and any other
                // value gives "已学习".
                if (Integer.parseInt(course.get(groupPosition).getCourseData().get(childPosition).getIsKan()) == 0) {
                    tvSta.setText("未学习");
                    tvSta.setTextColor(_context.getResources().getColor(R.color.white));
                    tvSta.setBackgroundResource(R.drawable.shape_class_info_sta1);
                } else {
                    tvSta.setText("已学习");
                    tvSta.setTextColor(Color.parseColor("#999999"));
                    tvSta.setBackgroundResource(R.drawable.shape_class_info_sta0);
                }

            }

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

            ;

    /**
     * The adapter is set again on every reply, which resets expansion, so the loop then expands
     * every group. The group indicator and dividers are removed so rows show no arrow and no
     * lines.
     */
    public void showList(final List<ClassCourseBean> course, final List<ClassInfoBuyThemeDataBean> kebukekan) {
        expandlist.setGroupIndicator(null);
        expandlist.setAdapter(adapter);
        expandlist.setDivider(null);
        for (int i = 0; i < course.size(); i++) {
            expandlist.expandGroup(i);
        }

        expandlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent,
                                        View v, int groupPosition, long id) {
                ((BaseExpandableListAdapter) adapter)
                        .notifyDataSetChanged();
                return false;
            }
        });


        expandlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {

                // A uid of "0" is treated as signed out and sends the user to log in.
                if (MainApplication.getUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);
                } else {
                    // One theme-level flag, IsKan of the first theme record, gates every course. A
                    // child's own IsDay lock badge is not checked here.
                    if (Integer.parseInt(kebukekan.get(0).getIsKan()) <= 0) {
                        ToastUtil.showShort(_context, "该内容暂不可看");
                    } else {
                        Intent in = new Intent();
                        in.setClass(_context, KeChengXiangQing.class);
                        in.putExtra("id", course.get(groupPosition).getCourseData().get(childPosition).getCourseId());
                        in.putExtra("title", course.get(groupPosition).getCourseData().get(childPosition).getCourseName());
                        // Opens the course screen with the theme id, course id, course name, false
                        // and "2".
                        startActivity(KeChengXiangQing.newIntent(_context,
                                themeId, course.get(groupPosition).getCourseData().get(childPosition).getCourseId(),
                                course.get(groupPosition).getCourseData().get(childPosition).getCourseName(), false, "2"));

                    }
                }

                ((BaseExpandableListAdapter) adapter)
                        .notifyDataSetChanged();
                return false;
            }
        });
    }
}
