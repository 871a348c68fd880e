/*
 * Shows the home screen as a pull-to-refresh list whose first row is a header and whose remaining
 * rows are paged check-in entries. The header is filled from one entrance request, and the entries
 * come from a paged list request. listData is shared by both requests: requestEntrance writes
 * every header section into the placeholder bean at index 0, and getListData replaces or appends
 * the rows after it depending on page. Scrolling fades in the top bar's background, refresh states
 * hide the bar, and the bar's icons lead to search, messages or login. EventBus events for
 * messages, payment and login update the unread badge or reload the header, with registration tied
 * to onCreateView and onDestroyView.
 */
package com.sd.parentsofnetwork.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.CircleBean;
import com.sd.parentsofnetwork.bean.clock.ClockBean;
import com.sd.parentsofnetwork.bean.company.CompanyBean;
import com.sd.parentsofnetwork.bean.home.ActivityData;
import com.sd.parentsofnetwork.bean.home.BaoMingBean;
import com.sd.parentsofnetwork.bean.home.CourseBean;
import com.sd.parentsofnetwork.bean.home.IconBean;
import com.sd.parentsofnetwork.bean.home.IsActivity;
import com.sd.parentsofnetwork.bean.home.IsClass;
import com.sd.parentsofnetwork.bean.home.WinterVacation;
import com.sd.parentsofnetwork.bean.news.NewsBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.common.MediaPlayerManager;
import com.sd.parentsofnetwork.event.LoginEvent;
import com.sd.parentsofnetwork.event.MsgEvent;
import com.sd.parentsofnetwork.event.PayOkEvent;
import com.sd.parentsofnetwork.lbt.ADInfo;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.SearchActivity;
import com.sd.parentsofnetwork.ui.clock.CircleAdapter;
import com.sd.parentsofnetwork.ui.clock.ClockDetailActivity;
import com.sd.parentsofnetwork.ui.fragment.base.TBaseFragment;
import com.sd.parentsofnetwork.util.CusLinearLayoutManager;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xclcharts.common.DensityUtil;

public class MainFragment extends TBaseFragment
{

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView      rv;
    Unbinder unbinder;
    @BindView(R.id.menu_left)
    ImageView menuLeft;
    @BindView(R.id.menu_right)
    ImageView menuRight;
    @BindView(R.id.tv_msg_new)
    TextView  tvMsgNew;
    @BindView(R.id.fl)
    FrameLayout frameLayout;
    @BindView(R.id.top_bar_main)
    View        titleBarMain;
    protected int           family = 1;
    /**
     * The 1-based page of check-in rows last requested; load-more raises it before the request,
     * and a failed request lowers it again, so it stays at 1 or above.
     */
    protected int           page   = 1;
    private   CircleAdapter listAdapter;

    /**
     * Index 0 holds the header placeholder created in initRecyclerView; requestEntrance writes
     * into it, and getListData keeps it in front when page 1 is reloaded.
     */
    private List<ClockBean> listData = new ArrayList<>();
    /**
     * Last title-bar background alpha from the scroll listener, in the range 0 to 255;
     * requestEntrance reapplies it after replacing the bar's color.
     */
    private int alpha;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {


        // mutate() gives the bar its own drawable state, so changing its alpha does not affect
        // other views that share the same background; starting at 0 makes the bar transparent at
        // the top of the list.
        titleBarMain.getBackground().mutate().setAlpha(0);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Integer math maps the scroll offset over a 72dp span to 0-255; with 72dp =
                // 216px, an offset of 108px gives 108*255/216 = 127.
                alpha = (rv.computeVerticalScrollOffset() * 255 / DensityUtil.dip2px(_context, 72f));
                // Values from 225 upward snap to fully opaque, which also caps offsets past the
                // span; with 216px that starts at about 191px, and 300px (which would give 354)
                // becomes 255.
                if (alpha >= 225) {
                    alpha = 255;
                }
                titleBarMain.getBackground().mutate().setAlpha(alpha);

            }
        });

        refresh.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int
                    extendHeight) {

            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int
                    extendHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterPulling(RefreshFooter footer, float percent, int offset, int footerHeight, int
                    extendHeight) {

            }

            @Override
            public void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int
                    extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            // The bar is shown only in the idle state; while the layout is pulling, refreshing or
            // loading, the whole bar is hidden, not just faded.
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                switch (newState) {
                    case None: // 非操作状态
                        titleBarMain.setAlpha(1);
                        break;
                    default:
                        titleBarMain.setAlpha(0);
                        break;
                }
            }

        });
        refresh.setRefreshHeader(new CommRefreshHeader(_context));
        // page is reset to 1 before getListData reads it, so the rows are replaced rather than
        // appended; the header and MainActivity's tab data reload at the same time.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestEntrance();
                page = 1;
                getListData();
                if(_context instanceof MainActivity)
                    ((MainActivity)_context).getTabData();
            }
        });
        refresh.setFocusable(true);
        initRecyclerView();
        // initRecyclerView must run first so the placeholder exists at index 0 when either
        // response arrives.
        getListData();
        requestEntrance();
    }

    /**
     * The badge is hidden when logged out; otherwise it shows if there are unread messages or
     * MainActivity reports an interaction, and the null check skips the update when the views are
     * unbound.
     */
    public void setNewMsg(boolean hasMsg) {
        if(!MainApplication.isLogin())
            tvMsgNew.setVisibility(View.GONE);
        else if (tvMsgNew != null)
            if (hasMsg || ((MainActivity) _context).hasInteraction)
                tvMsgNew.setVisibility(View.VISIBLE);
            else
                tvMsgNew.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        CusLinearLayoutManager linearLayoutManager = new CusLinearLayoutManager(_context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        // Placeholder header bean; requestEntrance fills its fields, and the adapter shows it at
        // position 0.
        listData.add(0, new ClockBean("0"));
        listAdapter = new CircleAdapter(listData, _context);
        listAdapter.bindToRecyclerView(rv);
        // Load-more advances the page before requesting; getListData's failure handlers step it
        // back, so the same page is asked for again next time.
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getListData();
            }
        });
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the header, not a check-in entry, so tapping it opens nothing.
                if(position == 0)
                    return;
                String uid = MainApplication.decideIsLoginAndGetUiD(_context);
                // A uid of "0" is sent to the login screen instead of the detail page.
                if (uid.equals("0"))
                    IntentLoginActivity(-1);
                else {
                    _context.startActivity(ClockDetailActivity.newIntent(_context, listAdapter.getData().get(position).getSignId()));
                }
            }
        });

        listAdapter.setListener(new CircleAdapter.OnCommentListItemClickListener()
        {
            @Override
            public void onCommentListItemClick(ClockBean item, String ReviewUid, String ReviewUnick, String
                    HigherType) {

            }

            @Override
            public void onPicGridItemClick(ClockBean item, int picPosition) {
                // Builds one uncropped, uncompressed media entry per picture path and opens the
                // external previewer at the tapped picture's index.
                if(StringUtil.isEmpty(item.getPicList()))
                    return;
                List<LocalMedia> selectList = new ArrayList<>();
                for(int i = 0;i<item.getPicList().size();i++){
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setCut(false);
                    localMedia.setCompressed(false);
                    localMedia.setPath(item.getPicList().get(i));
                    selectList.add(localMedia);
                }
                PictureSelector.create((Activity) _context).themeStyle(R.style.AppThemeSchool)
                        .openExternalPreview(picPosition,selectList);
            }
        });
        listAdapter.setNewData(listData);
    }

    /**
     * Progress dialog that initDialog creates and shows, and that dialogDis dismisses when the
     * entrance request ends.
     */
    private Dialog dialog_a;

    /**
     * The back key can cancel the dialog but outside touches cannot; the window background is made
     * transparent so only the dialog layout shows.
     */
    private void initDialog() {
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        dialog_a.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Binding happens after the base class has inflated the layout; the EventBus registration
        // made here is undone in onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }


    @OnClick({R.id.main_iv_top, R.id.menu_left, R.id.menu_right})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                if(MainApplication.isLogin())
                    startActivity(new Intent(_context, SearchActivity.class));
                else IntentLoginActivity(-1);
                break;
            // The message list gets the unread flag (stored count above 0) and MainActivity's
            // interaction flag, the same two inputs that setNewMsg uses.
            case R.id.menu_right:
                if(MainApplication.isLogin())
                    startActivity(MessageListActivity.newIntent(_context,MainApplication.getPreferences().getMsgNum()>0,
                            ((MainActivity)_context).hasInteraction));
                else IntentLoginActivity(-1);
                break;
            // Jumps to the first row and resets the bar to transparent to match being at the top.
            case R.id.main_iv_top:
                rv.scrollToPosition(0);
                titleBarMain.getBackground().mutate().setAlpha(0);
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the badge from the stored unread count each time the page resumes.
        setNewMsg(MainApplication.getPreferences().getMsgNum() > 0);
        MediaPlayerManager.resume();
        MobclickAgent.onPageStart("首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayerManager.pause();
        MobclickAgent.onPageEnd("首页");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the media player, then unbinds the views, which sets the bound fields to null;
        // later network callbacks test titleBarMain or refresh for null and stop.
        MediaPlayerManager.release();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches the badge view; a false hasMsg also zeroes the
     * stored count, so onResume keeps the badge hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(MsgEvent event){
        if(event!=null){
            if(!event.hasMsg)
                MainApplication.getPreferences().setMsgNum(0);
            setNewMsg(event.hasMsg);
        }
    }
    /**
     * 入口课程
     */
    public void requestEntrance() {
        // The signature is the MD5 of the uid, the ClassId value 0 and a fixed suffix; for uid 12
        // the hashed text is "120" followed by that suffix.
        String uid = MainApplication.getUiD(_context);
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        map.put("ClassId", 0);
        String md5 = uid + "0";
        String sign = Md5Util.encrypt(md5 + "JiaZhangXueYuan");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/RuXueGongGaoGet.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String result) {
                // The dialog is dismissed on every outcome; a null titleBarMain means the view was
                // destroyed, so the response is dropped.
                dialogDis();
                if (titleBarMain == null)
                    return;
                String status = GsonUtil.getJsonFromKey(result, "status");
                // 入学轮播图
                if ("1".equals(status)) {
                    String data = GsonUtil.getJsonFromKey(result, "Data");
                    List<ADInfo> listADs = GsonUtil.getListFromJson(data, new TypeToken<List<ADInfo>>() {
                    });
                    // An empty banner list is stored as null rather than as an empty list.
                    listData.get(0).setBanners(StringUtil.isEmpty(listADs)?null:listADs);
                    // 入学是否有活动
                    String isActivity = GsonUtil.getJsonFromKey(result, "IsActivity");
                    List<IsActivity> listIsActivities = GsonUtil.getListFromJson(isActivity, new TypeToken<List<IsActivity>>() {
                    });

                    if (!StringUtil.isEmpty(listIsActivities)) {
                        listData.get(0).setIsActivity(listIsActivities.get(0));

                        // Activity data is read only when the first IsActivity entry reports an
                        // activity; otherwise, or when that list is empty, it is cleared to null.
                        if(listIsActivities.get(0).hasAct()){
                            String ActivityData = GsonUtil.getJsonFromKey(result, "ActivityData");
                            List<ActivityData> listActivityDatas = GsonUtil.getListFromJson(ActivityData, new TypeToken<List<ActivityData>>() {
                            });
                            if(!StringUtil.isEmpty(listActivityDatas)){
                                listData.get(0).setActivityData(listActivityDatas.get(0));
                            }else{
                                listData.get(0).setActivityData(null);
                            }
                        }else{
                            listData.get(0).setActivityData(null);
                        }

                    } else {
                        listData.get(0).setIsActivity(null);
                          }
                    // 冬令营
                    String WinterData = GsonUtil.getJsonFromKey(result, "WinterVacation");
                    List<WinterVacation> listWinterVacations = GsonUtil.getListFromJson(WinterData, new TypeToken<List<WinterVacation>>() {
                    });
                    if (!StringUtil.isEmpty(listWinterVacations)) {
                        listData.get(0).setWinterVacation(listWinterVacations.get(0));
                    } else {
                        listData.get(0).setWinterVacation(null);
                    }
                    //课程数据
                    String isBao = GsonUtil.getJsonFromKey(result, "IsBao");
                    String CourseData = GsonUtil.getJsonFromKey(result, "CourseData");
                    List<CourseBean>   listCourseBeans = GsonUtil.getListFromJson(CourseData, new
                            TypeToken<List<CourseBean>>
                            () {});
                    // The first sign-up entry's flag is also stored app-wide through
                    // MainApplication, and the same entry is set on the header further down.
                    baoming = GsonUtil.getListFromJson(isBao, new TypeToken<List<BaoMingBean>>() {});
                    MainApplication.setBaoMing(baoming.get(0).getIsBao());
                    if (!StringUtil.isEmpty(listCourseBeans)) {
                        listData.get(0).setCourse(listCourseBeans.get(0));
                    } else {
                        listData.get(0).setCourse(null);
                    }
                    //报名入口数据
                    listData.get(0).setBaoMing(baoming.get(0));
                    //图标数据
                    String iconData = GsonUtil.getJsonFromKey(result, "IconData");
                    List<IconBean> listIcon = GsonUtil.getListFromJson(iconData, new TypeToken<List<IconBean>>() {});
                    // Icons, as well as companion, circle and news lists below, are stored exactly
                    // as decoded, without the empty-to-null mapping used for the single items.
                    listData.get(0).setIcons(listIcon);

                    // 广告位图片数据
                    String adData = GsonUtil.getJsonFromKey(result, "AdPicData");
                    List<ADInfo> listAd = GsonUtil.getListFromJson(adData, new TypeToken<List<ADInfo>>() {});
                    if(!StringUtil.isEmpty(listAd)){
                        listData.get(0).setAdInfo(listAd.get(0));
                    }else{
                        listData.get(0).setAdInfo(null);
                    }
                    //接口返回的主色
                    String mainColor = GsonUtil.getJsonFromKey(result, "MainColor");
                    // The server's color arrives without a leading '#', which is added before
                    // parsing; the current scroll alpha is then reapplied to the new background.
                    if(!StringUtil.isEmpty(mainColor)){
                        titleBarMain.setBackgroundColor(Color.parseColor("#"+mainColor));
                        titleBarMain.getBackground().mutate().setAlpha(alpha);
                    }else{
                        // With no color from the server, the app's primary color is used with the
                        // same alpha.
                        titleBarMain.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        titleBarMain.getBackground().mutate().setAlpha(alpha);
                    }
                    //伴你成长数据
                    String companyData = GsonUtil.getJsonFromKey(result,"AccompanyData");
                    List<CompanyBean> companyList = GsonUtil.getListFromJson(companyData,new TypeToken<List<CompanyBean>>(){});
                    listData.get(0).setCompanyBeans(companyList);

                    //圈子数据
                    String circleData = GsonUtil.getJsonFromKey(result, "CircleList");
                    List<CircleBean> circleList = GsonUtil.getListFromJson(circleData, new TypeToken<List<CircleBean>>() {});
                    listData.get(0).setCircleBeans(circleList);

                    //入学课程数据
                    String isClass = GsonUtil.getJsonFromKey(result,"IsClass");
                    List<IsClass> listClass = GsonUtil.getListFromJson(isClass,new TypeToken<List<IsClass>>(){});
                    listData.get(0).setIsClass(listClass.get(0));

                    //新闻公告数据
                     String newsStr = GsonUtil.getJsonFromKey(result,"NewsList");
                    List<NewsBean> newsBeans = GsonUtil.getListFromJson(newsStr,new TypeToken<List<NewsBean>>(){});
                    listData.get(0).setNewsList(newsBeans);
                    // Only the header row is redrawn; the check-in rows are not rebound.
                    if (listAdapter != null)
                        listAdapter.notifyItemChanged(0);
                }
            }

            @Override
            public void onFailure(int statusCode, String result) {
                dialogDis();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                dialogDis();
            }
        });
    }

    /**
     * Last sign-up list decoded by requestEntrance; only its first entry is read.
     */
    public List<BaoMingBean> baoming;



        /**
         * Does nothing when no dialog has been created.
         */
        private void dialogDis() {
        if (dialog_a != null)
            dialog_a.dismiss();
    }




    private void getListData() {
        // The signature is the MD5 of the page number followed by the fixed suffix; page 3 hashes
        // "3" plus that suffix.
        String sign = page + "JiaZhangXueYuan";
        String md5 = Md5Util.encrypt(sign);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("Sign", md5);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/FirstPageCheckIn.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String result) {
                // A null refresh means the views were unbound, so a late response is ignored.
                if (refresh == null)
                    return;
                finishRefresh();
                String status = GsonUtil.getJsonFromKey(result, "status");
                if ("1".equals(status)) {
                    String data = GsonUtil.getJsonFromKey(result, "CheckInList");
                    List<ClockBean> list = GsonUtil.getListFromJson(data, new TypeToken<List<ClockBean>>() {
                    });
                    // Page 1 replaces all rows: the header bean is saved, the list is refilled
                    // from the response, and the header is put back at index 0.
                    if (page == 1) {
                        // keep the header item at position 0
                        ClockBean bean = listData.get(0);
                        listData.clear();
                        listData.addAll(list);
                        listData.add(0, bean);
                        listAdapter.setNewData(listData);
                    } else {
                        // An empty later page ends load-more so the adapter stops asking for more;
                        // a non-empty page is appended and loading is marked complete.
                        if (StringUtil.isEmpty(list)) {
                            listAdapter.loadMoreEnd();
                        } else {
                            listAdapter.addData(list);
                            listAdapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String result) {
                // finishRefresh runs before the page is stepped back, so it still sees a load-more
                // page and completes load-more rather than the pull-to-refresh.
                finishRefresh();
                if (page > 1)
                    page--;
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                finishRefresh();
                if (page > 1)
                    page--;
            }
        });
    }

    /**
     * The page decides which indicator to stop: page 1 comes from startup or pull-to-refresh, and
     * later pages come from load-more.
     */
    private void finishRefresh() {
        if (refresh == null)
            return;
        if (page == 1)
            refresh.finishRefresh();
        else listAdapter.loadMoreComplete();
    }
    /**
     * A successful payment reloads the header; a false isPay changes nothing.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayOkEvent event){
        if(event.isPay)
            requestEntrance();
    }
    /**
     * A login change reloads the header so its sections match the current uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event){
        if(event.isChange)
            requestEntrance();
    }
}
