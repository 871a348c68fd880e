/*
 * Shows one circle's detail page: a header with the circle's picture, title and counts, an
 * optional theme-course card, pinned posts, one ad banner, and a two-page pager with a check-in
 * list and a post list for the same circle id. The id comes in as an Intent extra made by
 * newIntent and is read in initView. getDatas fetches everything the header needs in one signed
 * POST and overwrites the shared fields circle, isJoin and courseList. The click handler and
 * joinOrQuit read those fields afterwards. A successful join or quit flips isJoin and posts the
 * updated circle on EventBus, where CircleFragment patches its matching row.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.CircleBean;
import com.sd.parentsofnetwork.bean.circle.PostBean;
import com.sd.parentsofnetwork.bean.home.CourseBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.lbt.ADInfo;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.clock.ClockFragment;
import com.sd.parentsofnetwork.ui.clock.PublishActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.ui.theme.CourseTableActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.util.ViewFindUtils;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CircleDetailActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {
    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.v_bottom)
    View vBottom;
    @BindView(R.id.rv_top)
    RecyclerView rvTop;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_clock_num)
    TextView tvClockNum;
    @BindView(R.id.tv_post_num)
    TextView tvPostNum;
    @BindView(R.id.tv_join_num)
    TextView tvJoinNum;
    @BindView(R.id.view_ad)
    CardView viewAd;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.v_course)
    LinearLayout vCourse;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_course_all)
    TextView tvCourseAll;
    @BindView(R.id.tv_course_day)
    TextView tvCourseDay;
    @BindView(R.id.v_theme_day)
    LinearLayout vThemeDay;
    @BindView(R.id.tv_no_buy)
    TextView tvNoBuy;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    /**
     * Pager pages in tab order. The pager adapter and the refresh listener both index into this
     * list by the pager's current position, so it must match the tab titles in length and order.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * First entry of CircleList from the latest getDatas response, or null when that list is
     * empty. joinOrQuit returns early while it is null.
     */
    private CircleBean circle;
    /**
     * Membership flag, set from the IsJoin list on each load and toggled after a successful join
     * or quit. It decides whether tvJoin is visible and whether posting is allowed.
     */
    private boolean isJoin = false;
    /**
     * Circle id. initView replaces it with the Intent extra; it is sent as CircleId and folded
     * into the detail signature.
     */
    public String id = "0";
    /**
     * Sent as Types with every detail request and hashed into its Sign. Nothing in this class
     * changes it from "0".
     */
    public String Types = "0";
    private PostTopAdapter topAdapter;
    /**
     * Theme courses parsed from MyClass. Only the first entry is shown, and that entry drives the
     * course-table link and check-in publishing.
     */
    private List<CourseBean> courseList;

    /**
     * Builds the only Intent shape this screen reads: the circle id stored under the key "id".
     */
    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_circle_detail);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        // Must run before the fragments are built, because both pages receive this id.
        id = getIntent().getStringExtra("id");

        // Both action areas start hidden. The course branch in getDatas later decides which one
        // appears.
        btnCommit.setVisibility(View.GONE);
        vBottom.setVisibility(View.GONE);
        setTvJoin();

        String[] mTitles = new String[]{"打卡日记", "帖子"};
        // Looks the tab layout up again from the decor view, replacing the reference ButterKnife
        // bound.
        tabLayout = (SegmentTabLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.tab_layout);
        tabLayout.setTabSpaceEqual(false);
        fragments = new ArrayList<>();
        fragments.add(new ClockFragment(_context, id, CircleDetailActivity.class.getName()));
        fragments.add(new PostFragment(_context, id, "0"));
        viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
        // With two pages the limit is 1, so both fragments stay alive and either one can be
        // reached through the fragments list.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        tabLayout.setTabData(mTitles);
        // Tab clicks move the pager and page swipes move the tab, which keeps the two in step.
        // Reselecting a tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);

        refresh.setRefreshHeader(new CommRefreshHeader(_context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets the page and reloads the header data. It also asks only
                // the visible fragment to reload, so the other page keeps its current data.
                page = 1;
                getDatas();
                if (fragments.get(viewPager.getCurrentItem()) instanceof PostFragment) {
                    ((PostFragment) fragments.get(viewPager.getCurrentItem())).getDatas();
                }
                if (fragments.get(viewPager.getCurrentItem()) instanceof ClockFragment) {
                    ((ClockFragment) fragments.get(viewPager.getCurrentItem())).getDatas();
                }
            }
        });

        rvTop.setLayoutManager(new LinearLayoutManager(_context));
        topAdapter = new PostTopAdapter(_context);
        topAdapter.bindToRecyclerView(rvTop);//置顶帖子

    }

    /**
     * Hides the button once joined; otherwise it shows it with the join label. Because the button
     * is hidden while joined, it can only be tapped to join.
     */
    private void setTvJoin() {
        if (isJoin) {
            tvJoin.setVisibility(View.GONE);
        } else {
            tvJoin.setVisibility(View.VISIBLE);
            tvJoin.setText("加入");
        }
    }

    private void initTitleBar() {
        titleBar.setTitle("圈子");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading dialog shown here is dismissed by finishRefresh whether the request succeeds
        // or fails.
        loading.show();
        page = 1;
        getDatas();
    }

    /**
     * Every callback ends the refresh first. Only status "1" updates the screen, so any other
     * status or a failure leaves the previous content in place.
     */
    public void getDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("CircleId", id);
        map.put("Types", Types);
        map.put("Page", page);

        // Sign is Md5Util.encrypt of Uid, id, Types and page concatenated in that order plus a
        // constant key. For example, Uid 12, id 5, Types 0 and page 1 give "12501" followed by the
        // key.
        String encrypt = Md5Util.encrypt(MainApplication.getUiD(_context) + id + Types + page + "SIGN_KEY_PLACEHOLDER");
        map.put("Sign", encrypt);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/CircleDetailIndex.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                finishRefresh();

                String status = GsonUtil.getJsonFromKey(json, "status");
                if ("1".equals(status)) {
                        String dataCircle = GsonUtil.getJsonFromKey(json, "CircleList");
                        String dataJoin = GsonUtil.getJsonFromKey(json, "IsJoin");
                        String dataTopPost = GsonUtil.getJsonFromKey(json, "TopPostList");
                        String dataBanner = GsonUtil.getJsonFromKey(json, "PictureList");
                        String dataCourse= GsonUtil.getJsonFromKey(json, "MyClass");
                        courseList = GsonUtil.getListFromJson(dataCourse, new TypeToken<List<CourseBean>>() {
                        });
                        // With no course, posting goes through btnCommit, and both the course card
                        // and the bottom bar stay hidden.
                        if (StringUtil.isEmpty(courseList)){
                            //暂无主题课程
                            vCourse.setVisibility(View.GONE);
                            btnCommit.setVisibility(View.VISIBLE);
                            vBottom.setVisibility(View.GONE);
                        }else {
                            vCourse.setVisibility(View.VISIBLE);
                            tvCourseName.setText(courseList.get(0).getCourseName());
                            tvCourseAll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(CourseTableActivity.newIntent(_context,courseList.get(0).getThemeId()));
                                }
                            });

                            // There are three outcomes. Bought and open shows the day count and
                            // the bottom bar. Bought but not open, and not bought, both hide the
                            // day row and show btnCommit with a notice.
                            if ("1".equals(courseList.get(0).getIsBuy())){
                                //已经购买
                                tvCourseDay.setText(courseList.get(0).getTheDay());
                                vThemeDay.setVisibility(View.VISIBLE);
                                tvNoBuy.setVisibility(View.GONE);
                                btnCommit.setVisibility(View.GONE);
                                vBottom.setVisibility(View.VISIBLE);
                                // Undoes the visibility the bought branch just set whenever the
                                // course's IsOpen is anything other than "1".
                                if (!"1".equals(courseList.get(0).getIsOpen())){
                                    //未开课
                                    vThemeDay.setVisibility(View.GONE);
                                    tvNoBuy.setVisibility(View.VISIBLE);
                                    btnCommit.setVisibility(View.VISIBLE);
                                    vBottom.setVisibility(View.GONE);
                                    tvNoBuy.setText("当前课程暂未解锁");
                                }
                            }else {
                                //未购买
                                vThemeDay.setVisibility(View.GONE);
                                tvNoBuy.setVisibility(View.VISIBLE);
                                btnCommit.setVisibility(View.VISIBLE);
                                vBottom.setVisibility(View.GONE);
                                tvNoBuy.setText("您未购买主题课程，购买之后解锁每日行动计划");
                            }
                        }
                        List<CircleBean> listCircle = GsonUtil.getListFromJson(dataCircle, new TypeToken<List<CircleBean>>() {
                        });
                        // An empty CircleList leaves circle null, and an empty IsJoin list reads
                        // as not joined.
                        circle = (listCircle == null || listCircle.isEmpty()) ? null : listCircle.get(0);
                        List<PostBean> listTopPost = GsonUtil.getListFromJson(dataTopPost, new TypeToken<List<PostBean>>() {
                        });


                        List<ADInfo> listBanner = GsonUtil.getListFromJson(dataBanner, new TypeToken<List<ADInfo>>() {
                        });


                        List<CircleBean.IsJoin> listJoin = GsonUtil.getListFromJson(dataJoin, new TypeToken<List<CircleBean.IsJoin>>() {
                        });
                        // Only the exact string "1" in the first IsJoin entry counts as joined;
                        // any other value reads as not joined.
                        isJoin = listJoin != null && !listJoin.isEmpty() && "1".equals(listJoin.get(0).getIsJoin());
                        // When circle is null, the header picture, title and counts keep whatever
                        // they showed before.
                        if (!StringUtil.isEmpty(circle)) {
                            GlideLoadUtils.getInstance().glideLoadBanner(_context, circle.getCirclePic(), iv, 4);
                            tvName.setText(circle.getCircleTitle());
                            tvPostNum.setText(String.format(getString(R.string.num_post_s), circle.getPostCount()));
                            tvClockNum.setText(String.format(getString(R.string.num_clock_s), circle.getCheckNum()));
                            tvJoinNum.setText(String.format(getString(R.string.num_join_s), circle.getPresonNum()));

                        }
                        setTvJoin();
                        // An empty pinned-post list leaves the earlier pinned posts in the adapter
                        // rather than clearing them.
                        if (!StringUtil.isEmpty(listTopPost)) {
                            topAdapter.setNewData(listTopPost);
                        }

                        // Only the first banner picture is loaded. With no banners, the ad card is
                        // hidden.
                        if (!StringUtil.isEmpty(listBanner)) {
                            viewAd.setVisibility(View.VISIBLE);
                            GlideLoadUtils.getInstance().glideLoadBanner(_context, listBanner.get(0).getAdPic(), ivAd, 4);
                        } else {
                            viewAd.setVisibility(View.GONE);
                        }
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
     * Called with the current isJoin. With true it sends the circle's CUid to CircleListQuit; with
     * false it sends CircleId to CircleListAdd. On status "1" it flips isJoin locally instead of
     * re-reading the server, sets the circle's IsJoin to match, and posts the circle on EventBus.
     * Other statuses toast the server's message, and transport failures toast the error text.
     */
    private void joinOrQuit(final boolean isAdd) {
        if (this.circle == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // This local shadows the id field for the rest of the method. The Sign therefore hashes
        // Uid, then CUid or CircleId, then the constant key, not the Intent extra.
        String id = null;
        String url = null;
        if (isAdd) {
            id = this.circle.getCUid();
            url = "/Service/ashx/CircleListQuit.ashx";
            map.put("CUid", this.circle.getCUid());
        } else {
            id = this.circle.getCircleId();
            url = "/Service/ashx/CircleListAdd.ashx";
            map.put("CircleId", this.circle.getCircleId());
        }
        map.put("Uid", MainApplication.getUiD(_context));
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + id + "SIGN_KEY_PLACEHOLDER");
        map.put("Sign", sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, url, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        isJoin = !isJoin;
                        setTvJoin();
                        circle.setIsJoin(isJoin ? "1" : "0");
                        EventBus.getDefault().post(circle);
                        break;
                    default:
                        ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);

            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }
        });
    }


    @Override
    public void setResult(Object... o) {

    }

    /**
     * Serves pages straight from fragments. The tab strip takes its titles from mTitles in
     * initView, not from getPageTitle, and positions past 3 fall to the default label.
     */
    private class Adapter extends FragmentPagerAdapter {

        Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            switch (position) {
                case 0:
                    title = "打卡日记";
                    break;
                case 1:
                    title = "帖子";
                    break;
                case 2:
                    title = "最新";
                    break;
                case 3:
                    title = "精华";
                    break;
                default:
                    title = "未知";
                    break;
            }
            return title;
        }
    }

    /**
     * Common end step for every getDatas callback. It dismisses the loading dialog only if it is
     * still showing, then stops the pull-to-refresh animation.
     */
    private void finishRefresh() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        refresh.finishRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * btnCommit and iv_to_post share one branch that opens the post composer only for members.
     * iv_to_clock passes the first course's theme and course ids, with mode "2", to the check-in
     * publisher. iv_to_home starts MainActivity with clear-top and closes this screen.
     */
    @OnClick({R.id.tv_join, R.id.btn_commit, R.id.iv_to_clock,R.id.iv_to_post,R.id.iv_to_home})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.btn_commit://发帖子
            case R.id.iv_to_post://发帖子
                if (isJoin) {
                    startActivity(PostPublishActivity.newIntent(_context, id));
                } else {
                    ToastUtil.showShort(_context, "您还没有加入圈子哦");
                }
                break;
            case R.id.iv_to_clock://发打卡
                startActivity(PublishActivity.newIntent(_context, courseList.get(0).getThemeId(), courseList.get(0).getCourseId(), "2"));
                break;
            case R.id.iv_to_home://回到主页
                intent = new Intent(_context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_join:
                // Passing isJoin picks the quit request when already joined and the join request
                // otherwise.
                joinOrQuit(isJoin);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPageEnd call in onPause, which uses the same page name.
        MobclickAgent.onPageStart("圈子详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("圈子详情");
        MobclickAgent.onPause(this);
    }

}
