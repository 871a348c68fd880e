/*
 * Shows one user's profile page: avatar, nickname, follow and fan counts, a badge row and a role
 * mark, with a follow button and tabbed lists of that user's content below. The shown user's id
 * and MainType arrive as intent extras and are read in initView; the title bar, the pager pages
 * and getDatas all use them. The profile response fills focusBean and isFocused. addFocus and the
 * PostBean event handler then change that same state, and setFocusText redraws the button from it.
 * On destroy the latest focusBean is posted on EventBus.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.FocusBean;
import com.sd.parentsofnetwork.bean.circle.PostBean;
import com.sd.parentsofnetwork.bean.home.BaoMingBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.UserActivity;
import com.sd.parentsofnetwork.ui.clock.ClockFragment;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.ui.medal.MedalNumAdapter;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.util.ViewFindUtils;
import com.sd.parentsofnetwork.widget.CircleImageView;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.sd.parentsofnetwork.widget.behavior.AppBarLayoutOverScrollViewBehavior;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页
 */
public class FriendHomeActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.iv_role)
    ImageView ivRole;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_num)
    RecyclerView rvNum;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_commit)
    TextView btnCommit;

    /**
     * Pages for the view pager. It holds a ClockFragment then a PostFragment, or only the
     * PostFragment when id is "0", so position 0 is a different tab in the two cases.
     */
    private List<BaseFragment> fragments;
    private MedalNumAdapter numAdapter;
    /**
     * Profile of the shown user from the last successful getDatas. It is null until then, and
     * addFocus and onEvent do nothing while it is null.
     */
    private FocusBean focusBean;
    /**
     * The shown user's id. The "0" default is replaced in initView by the intent extra. It is
     * compared with the logged-in uid to turn on own-profile behaviour: the edit menu and the
     * hidden follow button.
     */
    public String id = "0";
    public String MainType = "2";
    /**
     * Whether the logged-in user follows the shown user. It sets the button's look and which
     * endpoint addFocus calls.
     */
    private boolean isFocused;

    /**
     * The extra keys "id" and "MainType" must match the keys that initView reads back.
     */
    public static Intent newIntent(Context context, String id, String mainType) {
        Intent intent = new Intent(context, FriendHomeActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("MainType", mainType);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friend_home);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; without this, onEvent would never receive
        // PostBean posts.
        EventBus.getDefault().register(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // The extras overwrite the field defaults, and this must happen before initTitleBar and
        // the fragments below, which all read id.
        this.id = getIntent().getStringExtra("id");
        this.MainType = getIntent().getStringExtra("MainType");
        //标题栏
        initTitleBar();

        tabLayout = (SlidingTabLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.tab_layout);
        //选项卡
        fragments = new ArrayList<>();
        // For id "0" the clock tab is left out, so the pager has a single page; getPageTitle
        // follows the same rule.
        if (!id.equals("0"))
            fragments.add(new ClockFragment(_context, id, FriendHomeActivity.class.getName(), MainType));
        fragments.add(new PostFragment(_context, id, FriendHomeActivity.class.getName(), MainType));
        viewPager.setAdapter(new Adapter(getSupportFragmentManager()));
        // With at most two pages, a limit of 2 keeps both alive while swiping, so neither is
        // rebuilt.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

        AppBarLayoutOverScrollViewBehavior myAppBarLayoutBehavoir = (AppBarLayoutOverScrollViewBehavior) ((CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams()).getBehavior();
        myAppBarLayoutBehavoir.setOnProgressChangeListener(new AppBarLayoutOverScrollViewBehavior.onProgressChangeListener() {
            @Override
            public void onProgressChange(float progress, boolean isRelease) {

            }
        });
        initRvNum();
        // Draws the button before data arrives. isFocused is still false, so a visitor sees "关注"
        // until getDatas answers.
        setFocusText();
    }

    private void initRvNum() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNum.setLayoutManager(linearLayoutManager);
        numAdapter = new MedalNumAdapter(_context);
        numAdapter.bindToRecyclerView(rvNum);
    }

    /**
     * 加载标题栏
     */
    private void initTitleBar() {
        titleBar.setTitleStyle(TitleBar.Style.PRIMARY, true);
        titleBar.showLine(View.GONE);
        titleBar.setTitle("个人主页");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only on one's own profile does the title bar get an edit icon, which opens UserActivity
        // with the own uid.
        if (MainApplication.getUiD(_context).equals(id)) {

            titleBar.setMenuImg(R.drawable.grow_ic_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Uid", MainApplication.getUiD(_context));
                    startActivity(UserActivity.class, bundle);
                }
            });
        }
    }

    /**
     * The count line opens the friend list; the button toggles following.
     */
    @OnClick({R.id.tv_content, R.id.btn_commit})
    public void onClickViews(View v) {
        switch (v.getId()) {
            case R.id.tv_content:
                //好友列表
                startActivity(FriendListActivity.newIntent(_context));
                break;
            case R.id.btn_commit:
                addFocus();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loading.show();
        this.page = 1;
        getDatas();
    }

    public void getDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("FocusUid", id);
        map.put("MainType", MainType);
        // Sign is Md5Util.encrypt over the logged-in uid, then the shown id, then a fixed suffix,
        // joined in that order. For example, uid "5" and id "9" hash "59" followed by the suffix.
        String encrypt = Md5Util.encrypt(MainApplication.getUiD(_context) + id + "YOUR_SIGN_SALT");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/UserMainPage.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // Called in every callback, success or failure, so the loading dialog is always
                // closed.
                finishRefresh();
                String status = GsonUtil.getJsonFromKey(json, "status");
                // Only status "1" updates the page. Any other status shows the server's message
                // and leaves the previous state as it was.
                switch (status) {
                    case "1":
                        String dataBaoMing = GsonUtil.getJsonFromKey(json, "BaoMingData");
                        String dataInfo = GsonUtil.getJsonFromKey(json, "UserInfo");
                        List<BaoMingBean> baoming = GsonUtil.getListFromJson(dataBaoMing, new TypeToken<List<BaoMingBean>>() {
                        });
                        // UserInfo arrives as a list, and only its first element is used as the
                        // profile.
                        focusBean = GsonUtil.getListFromJson(dataInfo, new TypeToken<List<FocusBean>>() {
                        }).get(0);
                        // Only IsFocus "1" counts as followed. Because the constant is on the
                        // left, a null value counts as not followed.
                        isFocused = "1".equals(focusBean.getIsFocus());
                        setFocusText();
                        GlideLoadUtils.getInstance().glideLoad(_context, focusBean.getTouXiang(), civHead);
                        // The role icon is shown only when the first BaoMingData entry has IsBao
                        // "1": red when PayType is "1", yellow otherwise. INVISIBLE still keeps
                        // its space in the layout.
                        if ("1".equals(baoming.get(0).getIsBao())) {
                            if ("1".equals(focusBean.getPayType()))
                                ivRole.setImageResource(R.drawable.mine_role_red);
                            else
                                ivRole.setImageResource(R.drawable.mine_role_yellow);
                            ivRole.setVisibility(View.VISIBLE);
                        } else
                            ivRole.setVisibility(View.INVISIBLE);
                        tvNick.setText(focusBean.getNickName());
                        // Html.fromHtml renders both counts bold and enlarged, with %1$s the
                        // follow count and %2$s the fan count. For example, 3 and 12 give "关注 3 人
                        // | 粉丝 12 人".
                        tvContent.setText(Html.fromHtml(String.format("关注 <big><b>%1$s</b></big> 人<big> | </big>粉丝 <big><b>%2$s</b></big> 人", focusBean.getFocusNum(), focusBean.getFocusOther())));
                        // The badge row is replaced only when the badge data is not empty;
                        // otherwise the adapter keeps its previous items.
                        if (!StringUtil.isEmpty(focusBean.getBadgeData()))
                            numAdapter.setNewData(focusBean.getBadgeData());
                        break;
                    default:
                        ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                        break;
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

    private void setFocusText() {
        // On one's own profile the button is hidden. Otherwise its look follows isFocused: grey
        // "已关注" or primary-coloured "关注".
        if (MainApplication.getUiD(_context).equals(id)) {
            btnCommit.setVisibility(View.GONE);
        } else {
            btnCommit.setVisibility(View.VISIBLE);
            if (isFocused) {
                btnCommit.setBackgroundColor(Color.parseColor("#ececec"));
                btnCommit.setText("已关注");
                btnCommit.setTextColor(Color.parseColor("#bebebe"));
            } else {
                btnCommit.setBackgroundResource(R.color.colorPrimary);
                btnCommit.setText("关注");
                btnCommit.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * 添加或取消关注
     */
    private void addFocus() {
        // A uid of "0" is treated as not logged in, so the login screen opens and no request is
        // sent.
        if (MainApplication.getUiD(_context).equals("0")) {
            IntentLoginActivity(-1);
            return;
        }
        // The request needs focusBean's user id, so nothing happens until the profile has loaded.
        if (focusBean == null) {
            return;
        }
        // The current state picks the endpoint: followed goes to Del, not followed goes to Add.
        // This is how one button both follows and unfollows.
        String url = isFocused ? "/Service/ashx/UserFocusUserDel.ashx" : "/Service/ashx/UserFocusUserAdd.ashx";
        // Signed the same way as getDatas, but with focusBean's user id in place of id.
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + focusBean.getUserid() + "YOUR_SIGN_SALT");
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("FUid", focusBean.getUserid());
        map.put("MainType", MainType);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, url, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1":
                        //添加或取消关注成功
                        isFocused = !isFocused;
                        focusBean.setIsFocus(isFocused ? "1" : "0");
                        setFocusText();
                        break;
                    default:
                        ToastUtil.showShort(_context, message);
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

    /**
     * 关闭加载框
     */
    private void finishRefresh() {
        // finishRefresh runs from every callback, so this guard covers loading being null or
        // already dismissed.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public void setResult(Object... param) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("个人主页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人主页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the last loaded profile, with its possibly changed IsFocus, to FocusBean
        // subscribers. Nothing is posted if the profile never loaded.
        if (this.focusBean != null) {
            EventBus.getDefault().post(this.focusBean);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so it can touch views directly. It copies a post's IsFocus into
     * focusBean and the button, and does nothing before the profile loads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostBean postBean) {
        if (focusBean == null) {
            return;
        }
        focusBean.setIsFocus(postBean.getIsFocus());
        isFocused = postBean.getIsFocus().equals("1");
        setFocusText();
    }

    /**
     * Serves pages from the fragments list. getCount is its size, so the tab count follows the id
     * "0" rule in initView.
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
            String title = "";
            switch (position) {
                case 0:
                    // Position 0 is the clock tab only when id is not "0"; otherwise the only page
                    // is the post list, matching how fragments was built.
                    title = "0".equals(id) ? "发表帖子" : "打卡日记";
                    break;
                case 1:
                    title = "发表帖子";
                    break;
                default:
                    title = "未知";
                    break;
            }
            return title;
        }
    }
}
