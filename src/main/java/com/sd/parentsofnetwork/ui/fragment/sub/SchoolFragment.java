/*
 * Shows the school tab: a title bar, the user's online time and rank, and either a list of theme
 * courses or the not-enrolled layout, with pull-to-refresh. Views are bound in onCreateView.
 * initView sets up the list and shows a loading dialog. request() then posts to
 * XueYuanNewClass.ashx whenever the fragment resumes, is shown again, or is pulled down, but only
 * while MainApplication.isLogin() holds. The response fills the views and stores the enrollment
 * flag in MainApplication. onClickViews reads that flag to decide whether the medal and
 * course-history screens may open.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.online.RankingBean;
import com.sd.parentsofnetwork.bean.school.BaoMingData;
import com.sd.parentsofnetwork.bean.school.UserDataBean;
import com.sd.parentsofnetwork.bean.school.ZhuTiXINXI;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.common.MediaPlayerManager;
import com.sd.parentsofnetwork.ui.activity.sub.ClassInfoBuyActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.CourseHistoryActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;
import com.sd.parentsofnetwork.ui.adapter.sub.school.MyCourseAdaptersss;
import com.sd.parentsofnetwork.ui.clock.CircleActivity;
import com.sd.parentsofnetwork.ui.fragment.base.TBaseFragment;
import com.sd.parentsofnetwork.ui.medal.MedalActivity;
import com.sd.parentsofnetwork.ui.online.RankingActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolFragment extends TBaseFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.weibaomingjiemian)
    RelativeLayout weibaomingjiemian;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_online_time)
    TextView tvOnlineTime;
    @BindView(R.id.tv_online_rank)
    TextView tvOnlineRank;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.btn_bottom)
    Button btnBottom;
    /**
     * Parsed BaoMingData list from the latest successful response; only its first element is ever
     * read.
     */
    List<BaoMingData> baoming;
    /**
     * Theme list from the latest successful response, handed whole to the adapter through
     * setNewData.
     */
    private List<ZhuTiXINXI> ThemeDataBean;
    Unbinder unbinder;
    /**
     * Item most recently tapped; it is overwritten on every click and passed to the detail screen
     * as a Serializable.
     */
    private ZhuTiXINXI themeDataBean;
    MyCourseAdaptersss adapter;

    /**
     * Loading dialog, created and shown once in initView and dismissed by loadingDismiss when any
     * response or failure arrives.
     */
    private Dialog dialog_a;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_school;
    }

    @Override
    protected void initView() {
        // All view setup depends on the fragment being attached, since _context and the bound
        // views are used throughout.
        if (isAdded()) {
            titleBar.setTitleStyle(TitleBar.Style.PRIMARY, true);
            titleBar.showLine(View.GONE);
            titleBar.setTitle("学院");
            scrollView.setFocusable(true);

            //顶部刷新
            refresh.setRefreshHeader(new CommRefreshHeader(_context));
            // A pull-down reruns the same request; every callback path calls finishRefresh so the
            // header stops spinning.
            refresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    request();
                }
            });

            // Keeps the RecyclerView inside the NestedScrollView from taking focus, which the
            // scroll view was given just above.
            rv.setFocusable(false);
            rv.setLayoutManager(new LinearLayoutManager(_context));
            adapter = new MyCourseAdaptersss(_context);
            adapter.bindToRecyclerView(rv);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // The item comes from the adapter's current data, so it matches whatever list
                    // the last successful response set.
                    themeDataBean = (ZhuTiXINXI) baseQuickAdapter.getData().get(position);
                    // A ThemeIsXueXi of "-1" marks a locked theme: it shows a toast and does not
                    // navigate.
                    if ("-1".equals(themeDataBean.getThemeIsXueXi())) {
                        ToastUtil.showShort(_context, "暂未解锁");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("themeDataBean", themeDataBean);
                        bundle.putString("ThemeId", themeDataBean.getThemeId());
                        bundle.putInt("position", position);
                        bundle.putInt("flag", 1);
                        // Only an IsWx of exactly "1" maps to "1". Any other value, including
                        // null, maps to "2", so IsWx "0" gives CourseType "2".
                        bundle.putString("CourseType", "1".equals(themeDataBean.getIsWx()) ? "1" : "2");
                        startActivityForResult(ClassInfoBuyActivity.class, bundle, 100);
                    }
                }
            });
            // The dialog appears as soon as the view is set up and stays until the first request
            // callback dismisses it.
            initDialog();
        }
    }

    /**
     * Back can cancel the dialog, but touches outside it cannot. The transparent window background
     * leaves only the dialogapp layout visible.
     */
    private void initDialog() {
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        dialog_a.show();
    }

    /**
     * refresh is null once the views are unbound, so a late network callback after onDestroyView
     * skips the call.
     */
    private void finishRefresh() {
        if (refresh != null) {
            refresh.finishRefresh();
        }
    }

    /**
     * One handler for every clickable view; the binding class forwards each listed id here.
     */
    @OnClick({R.id.tv_circle, R.id.tv_clock, R.id.tv_result, R.id.ll_online, R.id.tv_course_history, R.id.btn_ruxuebaoming, R.id.btn_bottom})
    public void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.tv_result:
                // isBaoMing reflects the IsBao value stored by the most recent successful request.
                if (MainApplication.isBaoMing()) {

                    startActivity(new Intent(_context, MedalActivity.class));

                } else {
                    ToastUtil.showShort(_context, "您还未入学报名");
                }
                break;
            case R.id.tv_clock:
                //打卡优选
                startActivity(CircleActivity.newIntent(_context, "打卡优选", "1"));

                break;
            case R.id.tv_circle:
                //亲子圈
                startActivity(new Intent(_context, com.sd.parentsofnetwork.ui.circle.CircleActivity.class));
                break;
            case R.id.ll_online:
                //排名
                startActivity(new Intent(_context, RankingActivity.class));
                break;
            case R.id.tv_course_history:
                if (MainApplication.isBaoMing()) {
                    //学习历程
                    startActivity(new Intent(_context, CourseHistoryActivity.class));
                } else {
                    ToastUtil.showShort(_context, "您还未入学报名");
                }
                break;
            // No break here: btn_ruxuebaoming falls through, so both buttons open RuXueBaoMing.
            case R.id.btn_ruxuebaoming:
                //入学报名
            case R.id.btn_bottom:
                startActivity(new Intent(_context, RuXueBaoMing.class));
                break;
        }
    }

    /**
     * Does nothing when logged out. Note that a dialog shown by initView is then left open until
     * some later request completes.
     */
    private void request() {
        if (MainApplication.isLogin()) {
            // Sign is Md5Util.encrypt applied to the uid with a fixed suffix appended. The plain
            // uid goes separately as Uid.
            String uid = MainApplication.decideIsLoginAndGetUiD(_context) + "JiaZhangXueYuan";
            String entryptUid = Md5Util.encrypt(uid);
            Map<String, Object> params = new HashMap<>();
            params.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
            params.put("Sign", entryptUid);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/XueYuanNewClass.ashx", params,
                    new NetUtil.RequestCallBack() {
                        @Override
                        public void onSuccess(int statusCode, String response) {
                            // The dialog and refresh header are closed before the status check, so
                            // they close whether or not status is "1".
                            loadingDismiss();
                            finishRefresh();
                            String status = GsonUtil.getJsonFromKey(response, "status");
                            String message = GsonUtil.getJsonFromKey(response, "message");

                            if ("1".equals(status)) {
                                // The callback can arrive after the fragment is detached, and
                                // getString and the views need it attached.
                                if (isAdded()) {
                                    String OnLineData = GsonUtil.getJsonFromKey(response, "OnLineData");
                                    List<RankingBean> rankingBeanList = GsonUtil.getListFromJson(OnLineData, new TypeToken<List<RankingBean>>() {
                                    });

                                    // Only the first ranking entry is used. A PersonId of "12"
                                    // gives the formatted ranking string, while "" or "0" gives
                                    // the no-ranking text.
                                    if (!StringUtil.isEmpty(rankingBeanList)) {
                                        tvOnlineTime.setText(String.format(getString(R.string.online_time), rankingBeanList.get(0).getPersonTime()));
                                        if (StringUtil.isEmpty(rankingBeanList.get(0).getPersonId()) || rankingBeanList.get(0).getPersonId().equals("0")) {
                                            tvOnlineRank.setText("暂无排名");
                                        } else {

                                            tvOnlineRank.setText(String.format(getString(R.string.ranking), rankingBeanList.get(0).getPersonId()));
                                        }
                                    }

                                    String BaoMingData = GsonUtil.getJsonFromKey(response, "BaoMingData");
                                    baoming = GsonUtil.getListFromJson(BaoMingData, new TypeToken<List<BaoMingData>>() {
                                    });
                                    // The enrollment flag is stored before any view branch, so the
                                    // click gating in onClickViews sees it even when the layout
                                    // does not change.
                                    MainApplication.setBaoMing(baoming.get(0).getIsBao());
                                    String ThemeData = GsonUtil.getJsonFromKey(response, "ThemeData");
                                    ThemeDataBean = GsonUtil.getListFromJson(ThemeData, new TypeToken<List<ZhuTiXINXI>>() {
                                    });

                                    // The not-enrolled layout appears only when IsBao is "0" and
                                    // the theme list is empty. IsBao "0" with themes, or IsBao "1"
                                    // with none, shows the list branch.
                                    if (baoming.get(0).getIsBao() != null &&
                                            baoming.get(0).getIsBao().equals("0")
                                            && StringUtil.isEmpty(ThemeDataBean)) {
                                        //未报名
                                        weibaomingjiemian.setVisibility(View.VISIBLE);
                                        rv.setVisibility(View.GONE);
                                        btnBottom.setVisibility(View.GONE);
                                        titleBar.setTitle("学院");
                                    } else {
                                        btnBottom.setVisibility(View.VISIBLE);
                                        weibaomingjiemian.setVisibility(View.GONE);
                                        rv.setVisibility(View.VISIBLE);
                                        String UserData = GsonUtil.getJsonFromKey(response, "UserData");
                                        List<UserDataBean> UserDataBean = GsonUtil.getListFromJson(UserData, new TypeToken<List<UserDataBean>>() {
                                        });

                                        // The title joins ChildrenName and PeiBanNum from the
                                        // first UserData entry. For example, "小明" and 12 give
                                        // "本月陪伴小明12天".
                                        titleBar.setTitle("本月陪伴" + UserDataBean.get(0).getChildrenName() + UserDataBean.get(0).getPeiBanNum() + "天");

                                        adapter.setNewData(ThemeDataBean);


                                    }

                                }
                            } else {
                                // Any status other than "1" shows the server's message and leaves
                                // the views as they were.
                                ToastUtil.showShort(_context, message);
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, String error_msg) {
                            // A failure with a status code also shows the server's error text; the
                            // exception path below only closes the dialog and header.
                            finishRefresh();
                            loadingDismiss();
                            ToastUtil.showShort(_context, error_msg);
                        }

                        @Override
                        public void onFailure(Exception e, String msg) {
                            finishRefresh();
                            loadingDismiss();
                        }
                    });
        }
    }

    /**
     * Does nothing when the dialog was never created or is already dismissed, so repeated
     * callbacks can call it.
     */
    private void loadingDismiss() {

        if (dialog_a != null && dialog_a.isShowing()) {
            dialog_a.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why finishRefresh checks refresh for null.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment is hidden and shown within its host rather than resumed, so reshowing it
        // needs its own reload.
        if (!hidden) {
            if (MainApplication.isLogin()) {
                request();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example after returning from ClassInfoBuyActivity or
        // RuXueBaoMing.
        if (MainApplication.isLogin()) {
            request();
        }
        MediaPlayerManager.resume();
        MobclickAgent.onPageStart("学院");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused and the player released whenever the page leaves the foreground.
        // onResume calls resume on the manager.
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
        MobclickAgent.onPageEnd("学院");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
    }
}
