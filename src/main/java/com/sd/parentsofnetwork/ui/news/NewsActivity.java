/*
 * Shows a paged news list from /Service/ashx/NewsList.ashx with pull-to-refresh, load-more, and
 * native express ads from the com.qq.e SDK mixed into the rows. Ads arrive in batches through
 * onADLoaded into mAdViewList; addAD places each at FIRST_AD_POSITION + ITEMS_PER_AD × index by
 * registering the view with the adapter and inserting a NewsBean("4") row at that index, while
 * adPostion marks the next ad still waiting for rows. mAdViewPositionMap lets onADClosed remove an
 * ad and shift the others. EventBus NewsBean events refresh a matching row's counts.
 */
package com.sd.parentsofnetwork.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.news.NewsBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.CusLinearLayoutManager;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯列表
 */

public class NewsActivity extends BaseBussActivity implements NativeExpressAD.NativeExpressADListener {
    /**
     * ButterKnife fills these three views in setCustomLayout; they are null before that call.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.mylv_course)
    RecyclerView rv;

    /**
     * Handed to the adapter at construction; page-1 replies clear and refill it, and addAD
     * measures ad slots against its size.
     */
    private List<NewsBean> newsData = new ArrayList<>();
    private NewsListAdapter listAdapter;
    private NativeExpressAD mADManager;
    private static final String TAG = "mainAD";

    /**
     * Sets the content view itself, then binds views and registers for EventBus; the registration
     * is paired with the unregister in onDestroy.
     */
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitleStyle(TitleBar.Style.WHITE);
        titleBar.showLine(0);
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setTitle("义方头条");

        refresh.setRefreshHeader(new CommRefreshHeader(_context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull restarts ad placement: the next ad index returns to 0, the held ads are
                // dropped and a fresh batch is requested alongside refetching page 1.
                adPostion = 0;
                mAdViewList = null;
                mADManager.loadAD(AD_COUNT);
                page = 1;
                getTopLineData();
            }
        });

        // Change animations are off so notifyItemChanged from event updates redraws the row
        // without a cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) rv.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        CusLinearLayoutManager linearLayoutManager = new CusLinearLayoutManager(_context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        listAdapter = new NewsListAdapter(newsData,_context);
        listAdapter.bindToRecyclerView(rv);
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before fetching; every failure path steps it back so the same page is
                // asked for again.
                page++;
                getTopLineData();
            }
        });

        initNativeExpressAD();
    }

    @Override
    protected void initData() {
        // The loading dialog shown here is dismissed by finishRefresh on any reply.
        loading.show();
        getTopLineData();
    }

    private void getTopLineData() {
        // Sign is the MD5 of page, uid, salt and family concatenated in that order, e.g. page 2
        // signs "2" + uid + salt + family; family also goes out as UserType.
        String Sign = Md5Util.encrypt(String.valueOf(page) + MainApplication.decideIsLoginAndGetUiD(_context)
                + "YOUR_SIGN_SALT" + String.valueOf(family));
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("Sign", Sign);
        map.put("UserType", family);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/NewsList.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
                // Called before parsing so the indicator stops on every reply, including non-"1"
                // statuses.
                finishRefresh();
                String status = GsonUtil.getJsonFromKey(responseBody, "status");
                if ("1".equals(status)) {
                    String data = GsonUtil.getJsonFromKey(responseBody, "NewsData");
                    List<NewsBean> dataBean = GsonUtil.getListFromJson(data, new TypeToken<List<NewsBean>>() {
                    });
                    // Page 1 rebuilds newsData from the reply and hands it to the adapter; later
                    // pages append through the adapter.
                    if (page == 1) {
                        newsData.clear();
                        newsData.addAll(dataBean);
                        listAdapter.setNewData(newsData);
                    } else {
                        // An empty later page ends load-more and returns before addAD, since there
                        // are no new rows to place ads among.
                        if (StringUtil.isEmpty(dataBean)) {
                            listAdapter.loadMoreEnd();
                            return;
                        }
                        listAdapter.addData(dataBean);
                        listAdapter.loadMoreComplete();
                        // Another batch is requested when rows ÷ AD_COUNT − 1 equals the ads held,
                        // using integer division: 110 or 115 rows give 10, matching 10 loaded ads,
                        // so 10 more are fetched.
                        if(!StringUtil.isEmpty(mAdViewList)
                                && listAdapter.getData().size()/AD_COUNT - 1 == mAdViewList.size()){//广告不够时调用广告接口
                            mADManager.loadAD(AD_COUNT);
                        }
                    }
                    // Runs for every page so ads that were waiting for enough rows get placed now.
                    addAD();
                } else if (page > 1) {
                    // A non-"1" status on a later page steps page back so the next load-more
                    // retries it.
                    page--;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                finishRefresh();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Exception exception, String msg) {
                finishRefresh();
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Dismisses the loading dialog, then ends the pull header on page 1 or the load-more footer on
     * later pages.
     */
    private void finishRefresh() {
        dissmisLoading();
        if (page == 1) {
            refresh.finishRefresh();
        } else {
            listAdapter.loadMoreComplete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNewsBean(NewsBean event) {
        int size = newsData.size();
        for (int i = 0; i < size; i++) {
            if (event.getNewsId().equals(newsData.get(i).getNewsId())) {
                newsData.get(i).setIsDZ(event.getIsDZ());
                newsData.get(i).setDZNum(event.getDZNum());
                newsData.get(i).setPLNum(event.getPLNum());
                listAdapter.notifyItemChanged(i);
                break;
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and destroys each ad view still held in mAdViewList.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != mAdViewList){
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
    }

    public static final int AD_COUNT = 10; // 加载广告的条数
    /**
     * Ads loaded so far, placed or not; null before the first batch and after each pull.
     */
    private List<NativeExpressADView> mAdViewList;
    public static int FIRST_AD_POSITION = 5;// 第一条广告出现的位置
    public static int ITEMS_PER_AD = 10;// 相邻两条广告之间的间隔
    /**
     * Adapter index each placed ad occupies, kept current by onADClosed.
     */
    public HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

    /**
     * Requests full-width, auto-height ads and asks for the first AD_COUNT batch; results come
     * back through this activity's listener methods.
     */
    private void initNativeExpressAD(){
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
        mADManager = new NativeExpressAD(_context, adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_POSITION_ID", this);
        mADManager.setMaxVideoDuration(0); // 设置视频的最大时长
        mADManager.loadAD(AD_COUNT);
    }

    @Override
    public void onNoAD(AdError adError) {
    }

    /**
     * Index in mAdViewList of the next ad not yet placed; addAD resumes here so no ad is inserted
     * twice.
     */
    public int adPostion = 0;

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // The first batch becomes the list itself and later batches append, so indexes below
        // adPostion keep pointing at placed ads.
        if (StringUtil.isEmpty(mAdViewList)){
            mAdViewList = adList;
        }else {
            mAdViewList.addAll(adList);
        }
        addAD();
    }

    /**
     * With 20 rows and adPostion 0, ad 0 goes to 5, ad 1 to 15, and ad 2's slot 25 is past the
     * end, so adPostion becomes 2. Slots count the combined list, so 15 already includes the row
     * inserted at 5. If every ad fits, adPostion ends at the ad count.
     */
    private void addAD() {
        if (StringUtil.isEmpty(mAdViewList))return;
        for (int i = adPostion; i < mAdViewList.size(); i++) {
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;

            if (position >= newsData.size()) {
                adPostion = i;
                break;
            }
            // 放置在固定位置，位置编号从0开始
            NativeExpressADView adView = mAdViewList.get(i);
            if (adView.getBoundData().getAdPatternType() == 2) { // 视频广告
                adView.setMediaListener(mediaListener);
            }
            mAdViewPositionMap.put(adView, position);
            listAdapter.addADViewToPosition(position, adView);
            // The NewsBean("4") row occupies the ad's slot in the data list, so later rows shift
            // down by one, matching the position registered with the adapter.
            NewsBean adBean = new NewsBean("4");
            listAdapter.getData().add(position,adBean);
            adPostion = i + 1;
        }
        // One full refresh covers every insertion, since rows were added straight into the data
        // list without per-item notifications.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        if (null != listAdapter) {
            // Removes the ad from its recorded position, then moves later recorded positions up by one.
            int removedPosition = mAdViewPositionMap.get(adView);
            listAdapter.removeADView(removedPosition, adView);
            listAdapter.getData().remove(removedPosition);
            listAdapter.notifyDataSetChanged();
            mAdViewPositionMap.remove(adView);
            // Ads at 5, 15 and 25: closing the one at 15 moves the 25 entry to 24, matching the
            // row that shifted up.
            for (Map.Entry<NativeExpressADView, Integer> entry : mAdViewPositionMap.entrySet()) {
                if (entry.getValue() > removedPosition) {
                    entry.setValue(entry.getValue() - 1);
                }
            }
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
    }

    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
        }
    };

    /**
     * Builds "title:…,desc:…,patternType:…" for an ad, adding the video player's state, duration
     * and position for pattern type 2; null when no data is bound.
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (null != adData) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder
                    .append("title:").append(adData.getTitle()).append(",")
                    .append("desc:").append(adData.getDesc()).append(",")
                    .append("patternType:").append(adData.getAdPatternType());
            if (adData.getAdPatternType() == 2) { // 视频广告
                infoBuilder.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            return infoBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * Returns null when the ad has no video player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (null != videoPlayer) {
            StringBuilder sb = new StringBuilder();
            sb.append("state:").append(videoPlayer.getVideoState()).append(",")
                    .append("duration:").append(videoPlayer.getDuration()).append(",")
                    .append("position:").append(videoPlayer.getCurrentPosition());
            return sb.toString();
        } else {
            return null;
        }
    }
}
