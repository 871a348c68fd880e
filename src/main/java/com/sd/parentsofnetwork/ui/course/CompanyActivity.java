/*
 * Shows the detail screen for one accompany course: a video player, the title and prices, an
 * introduction page in a WebView and a paged list of parent comments, with two radio buttons
 * switching between the last two. initData reads the course id from the intent and then fires
 * three independent POST requests. getData fills the header and the buy bar, getUserData puts the
 * current user's avatar on the top "write a comment" row, and getInteractData loads comments into
 * interactAdapter one page at a time. The buy bar opens CompanyPayActivity, and a PayOkEvent on
 * the EventBus reloads the details and the first comment page. A comment sent from
 * CommentPopWindow goes through addInteract, which on success resets the list to page 1 and
 * reloads it.
 */
package com.sd.parentsofnetwork.ui.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.company.CompanyBean;
import com.sd.parentsofnetwork.bean.company.InteractBean;
import com.sd.parentsofnetwork.bean.company.IsBuy;
import com.sd.parentsofnetwork.bean.user.MineOrderEntity;
import com.sd.parentsofnetwork.bean.user.NewUserBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.event.PayOkEvent;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.CusLinearLayoutManager;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommentPopWindow;
import com.sd.parentsofnetwork.widget.MyVideoPlayerView;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xclcharts.common.DensityUtil;

public class CompanyActivity extends BaseBussActivity {
    @BindView(R.id.videoplayer)
    MyVideoPlayerView videoplayer;
    @BindView(R.id.tv_title_too)
    TextView tvTitleToo;
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.tv_price_new)
    TextView tvPriceNew;
    @BindView(R.id.tv_countname)
    TextView tvCountname;
    @BindView(R.id.rb_left)
    RadioButton rbLeft;
    @BindView(R.id.rb_right)
    RadioButton rbRight;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.view_parent)
    LinearLayout viewParent;
    @BindView(R.id.view_buy)
    ConstraintLayout viewBuy;
    @BindView(R.id.wv_info)
    WebView wvInfo;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.rv_interact)
    RecyclerView rvInteract;
    @BindView(R.id.ll_back)
    FrameLayout llBack;
    @BindView(R.id.shipinbofangpanduan)
    RelativeLayout shipinbofangpanduan;
    @BindView(R.id.shipinmorentu)
    ImageView shipinmorentu;
    @BindView(R.id.bofangyinpin)
    ImageView bofangyinpin;
    @BindView(R.id.shipinpanduan)
    FrameLayout shipinpanduan;
    /**
     * Course id taken from the intent; it is sent in every request and is part of each signature.
     */
    private String AccompanyId;
    /**
     * Number of an existing order, set only when the course is not bought and the server returns
     * at least one order; when set, the buy bar resumes that order instead of starting a new
     * purchase.
     */
    private String orderNum;
    private CompanyBean companyBean;
    /**
     * First element of the server's IsBuy list; it decides whether the buy bar is shown.
     */
    private IsBuy isBuy;
    private CompanyInteractAdapter interactAdapter;
    private CommentPopWindow popWindow;
    /**
     * Placeholder row of type 1 kept at position 0 of the comment list. getUserData writes the
     * avatar onto this instance, and every page-1 reload reinserts the same object, so the avatar
     * is kept whichever response arrives first.
     */
    private InteractBean interactTop;

    /**
     * The id travels under the "AccompanyId" extra, the same key initData reads back.
     */
    public static Intent newIntent(Context context,String id){
        Intent intent = new Intent(context, CompanyActivity.class);
        intent.putExtra("AccompanyId",id);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content, because
        // Android rejects it afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        setContentView(R.layout.course_activity_company);
        // ButterKnife binds against the layout just set, so it must follow setContentView; every
        // @BindView field used later depends on it.
        ButterKnife.bind(this);
        // Subscribes onPayEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        initVideo();
        rbLeft.setText(R.string.course_introduce);
        rbRight.setText(R.string.parent_interact);
        // The screen starts on the introduction tab, with the WebView shown and the comment list
        // hidden, the same state onCheckedChanged sets for rb_left.
        rg.check(R.id.rb_left);
        wvInfo.setVisibility(View.VISIBLE);
        rvInteract.setVisibility(View.GONE);
        // Only the scroll view stays focusable, so the nested list and the WebView do not take
        // focus when their content arrives.
        rvInteract.setFocusable(false);//去焦点
        wvInfo.setFocusable(false);//去焦点
        scrollView.setFocusable(true);//获取焦点
        initRvInteract();

        // The popup's send callback hands the typed text to addInteract; the popup stays open
        // until the server accepts the comment.
        popWindow = new CommentPopWindow(_context);
        popWindow.setListener(new CommentPopWindow.OnSendClickListener() {
            @Override
            public void onSendClick(String content) {
                addInteract(content);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        AccompanyId = getIntent().getStringExtra("AccompanyId");
        // A missing or empty id shows a "course does not exist" toast and backs out of the screen.
        if (StringUtil.isEmpty(AccompanyId)){
            ToastUtil.showShort(this._context,"该课程不存在");
            onBackPressed();
        }
        // The three requests are independent, and their callbacks can return in any order.
        getData();
//        获取用户信息
        getUserData();
        getInteractData();
    }

    private void initRvInteract() {
        // the first item is the "write a comment" entry
        interactTop = new InteractBean(1);
        // The list starts with only the entry row, so the user can open the comment popup before
        // any comments load.
        List<InteractBean> list = new ArrayList<>();
        list.add(interactTop);

        ((SimpleItemAnimator) rvInteract.getItemAnimator()).setSupportsChangeAnimations(false);
        CusLinearLayoutManager layoutManager = new CusLinearLayoutManager(_context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvInteract.setLayoutManager(layoutManager);
        interactAdapter = new CompanyInteractAdapter(_context);
        // bindToRecyclerView attaches the adapter to the view so that BaseQuickAdapter can drive
        // load-more on it.
        interactAdapter.bindToRecyclerView(rvInteract);
        interactAdapter.setNewData(list);
        interactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the top entry row opens the popup, which is anchored on viewParent; taps on
                // posted comments do nothing.
                if (position == 0){
                    popWindow.show(viewParent);
                }
            }
        });
        interactAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The inherited page counter is advanced before the request so that
                // getInteractData asks for the next page; addInteract and onPayEvent set it back
                // to 1.
                page++;
                getInteractData();
            }
        });
    }

    private void initVideo() {
        videoplayer.setVisibility(View.VISIBLE);
        // Only the video player is visible; the other two playback-related views are hidden, one
        // GONE and one INVISIBLE.
        shipinbofangpanduan.setVisibility(View.GONE);
        bofangyinpin.setVisibility(View.INVISIBLE);

    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.parent_course));
        // The title bar starts fully transparent over the video and fades in as the page scrolls.
        titleBar.setAlpha(0);
        titleBar.showLine(View.GONE);
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes this activity off the application's activity list before finishing it,
                // then plays the exit animation.
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        titleBar.setTitleStyle(TitleBar.Style.PRIMARY,true);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The fade spans 48dp converted to pixels. At density 3, baseHeight is 144 px: y =
                // 72 gives alpha 0.5, and any y of 144 or more gives 1.
                int baseHeight = DensityUtil.dip2px(_context,48);
                float alpha ;
                if (y >= baseHeight){
                    alpha = 1;
                }else {
                    // The int y is divided by a float so that the result is not truncated to 0.
                    alpha = y / (baseHeight * 1f);
                }
                titleBar.setAlpha(alpha);
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.view_buy,R.id.videoplayer})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.view_buy:
                // With no pending order a fresh purchase starts; otherwise the pay screen receives
                // the existing order number so that order is paid instead of a new one being
                // created.
                if (StringUtil.isEmpty(orderNum)){
                    startActivity(CompanyPayActivity.newIntent(_context,AccompanyId));
                }else {
                    startActivity(CompanyPayActivity.newIntentOrder(_context,AccompanyId,orderNum));
                }
                break;
        }
    }

    private void getData(){
        String uid = MainApplication.getUiD(_context);
        Map<String,Object> map = new HashMap<>();
        map.put("Uid",uid);
        map.put("AccompanyId",AccompanyId);
        // The signature is the MD5 of uid, course id and a fixed suffix, joined in this order with
        // no separators; each request in this class signs a different set of fields.
        String sign = Md5Util.encrypt(uid + AccompanyId+ "SIGN_KEY_PLACEHOLDER");
        map.put("Sign",sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/AccompanyDetails.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                loading.dismiss();
                final String status = GsonUtil.getJsonFromKey(json, "status");
                // Status "1" means success; any other status shows the server's message as a
                // toast.
                switch (status) {
                    case "1":
                        String buyData = GsonUtil.getJsonFromKey(json, "IsBuy");
                        String orderData = GsonUtil.getJsonFromKey(json, "OrderNum");
                        String companyData  = GsonUtil.getJsonFromKey(json,"AccompanyData");
                        // Only the first element of each list is used; an empty list finds no course.
                        List<IsBuy> buyList = GsonUtil.<IsBuy>getListFromJson(buyData,new TypeToken<List<IsBuy>>(){});
                        List<CompanyBean> companyList = GsonUtil.<CompanyBean>getListFromJson(companyData,new TypeToken<List<CompanyBean>>(){});
                        if (buyList.isEmpty() || companyList.isEmpty()) {
                            ToastUtil.showShort(_context, "未找到课程");
                            break;
                        }
                        isBuy = buyList.get(0);
                        companyBean = companyList.get(0);

                        // A bought course hides the buy bar, and only an unbought course looks for
                        // an existing order.
                        if (isBuy.isBuy()){
                            viewBuy.setVisibility(View.GONE);
                        }else {
                            viewBuy.setVisibility(View.VISIBLE);
                            List<MineOrderEntity> listOrder = GsonUtil.<MineOrderEntity>getListFromJson(orderData,new TypeToken<List<MineOrderEntity>>(){});
                            if (!StringUtil.isEmpty(listOrder)){
                                // Only the first order's number is kept.
                                orderNum = listOrder.get(0).getOrderNum();
                            }
                        }
                        tvTitleToo.setText(companyBean.getAccompanyName());
                        // The count is formatted into learn_num_s and passed through
                        // Html.fromHtml, so any markup in that resource is rendered rather than
                        // shown as text.
                        tvCountname.setText(Html.fromHtml(String.format(getString(R.string.learn_num_s),companyBean.getKanCount())));
                        initWebView(companyBean.getInfoUrl());

                        // Gives the player its video URL and loads the course picture into the
                        // player's thumbnail, with noload as the fallback image.
                        videoplayer.setUp(companyBean.getVideoSrc(), 0,"");
                        GlideLoadUtils.getInstance().glideLoad(_context,companyBean.getAccompanyPic(),videoplayer.thumbImageView,R.mipmap.noload);


                        tvPriceOld.setText("原价" + companyBean.getOldPrice());
                        // The strike-through flag is OR-ed in so that the view's other paint flags
                        // are kept.
                        tvPriceOld.setPaintFlags(tvPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        tvPriceNew.setText(String.format(getString(R.string.buy_s),companyBean.getNewPrice()));

                        break;
                    default:
                        ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                loading.dismiss();
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                loading.dismiss();
            }
        });
    }

    private void getInteractData() {
        String uid = MainApplication.getUiD(_context);
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        map.put("AccompanyId", AccompanyId);
        // The page number goes into both the request body and the signature, so page 2 signs uid +
        // id + "2" + suffix.
        map.put("Page",page);
        String sign = Md5Util.encrypt(uid + AccompanyId +page+ "SIGN_KEY_PLACEHOLDER");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/AccompanyReviewList.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                loading.dismiss();
                final String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String interacData = GsonUtil.getJsonFromKey(json, "ReviewData");
                        List<InteractBean> list = GsonUtil.<InteractBean>getListFromJson(interacData,new TypeToken<List<InteractBean>>(){
                        });
                        // Page 1 replaces the whole list and puts interactTop back at index 0; if
                        // the first page is empty, only the entry row is left.
                        if (page ==1){
                            list.add(0,interactTop);
                            interactAdapter.setNewData(list);
                        }else {
                            // On later pages, an empty result ends load-more for good, while a
                            // non-empty page is appended and load-more is marked complete so it
                            // can fire again.
                            if (StringUtil.isEmpty(list)){
                                interactAdapter.loadMoreEnd();
                            }else {
                                interactAdapter.addData(list);
                                interactAdapter.loadMoreComplete();
                            }
                        }
                        break;
                    default:
                        ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                loading.dismiss();
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                loading.dismiss();
            }
        });
    }

    private void addInteract(String info){
        String uid = MainApplication.getUiD(_context);
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        map.put("AccompanyId", AccompanyId);
        map.put("Info",info);
        // The signature covers only uid and course id, not the comment text.
        String sign = Md5Util.encrypt(uid + AccompanyId + "SIGN_KEY_PLACEHOLDER");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/AccompanyReviewAdd.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                loading.dismiss();
                final String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        // On success the popup is closed and cleared and the list reloads from
                        // page 1; the toast says the comment is waiting for review.
                        popWindow.dismiss();
                        popWindow.clearEdit();
                        page = 1;
                        getInteractData();
                        ToastUtil.showShort(_context,"发布成功,等待审核");
                        break;
                    default:
                        ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));

                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                loading.dismiss();
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                loading.dismiss();
            }
        });
    }

    //    获取用户信息
    public void getUserData() {
        Map<String, Object> map = new HashMap<>();
        // The uid comes from decideIsLoginAndGetUiD, and the signature is that uid plus the
        // suffix.
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + "SIGN_KEY_PLACEHOLDER");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/MyUserInfoGetByUid0713.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // The response is parsed before its status is checked.
                String shuju = GsonUtil.getJsonFromKey(json, "UserInfoData");
                String status = GsonUtil.getJsonFromKey(json, "status");
                List<NewUserBean> bean = GsonUtil.<NewUserBean>getListFromJson(shuju, new TypeToken<List<NewUserBean>>() {
                });
                switch (status) {
                    case "1":
                        // The first user's avatar is written onto row 0, the entry row, and the
                        // list is redrawn; any other status or a failure leaves the row unchanged
                        // and shows nothing.
                        interactAdapter.getData().get(0).setUserPic(bean.get(0).getTouXiang());
                        interactAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }

            @Override
            public void onFailure(Exception e, String errorMsg) {

            }
        });
    }

    /**
     * Both buttons share one handler, and only the newly checked button acts, so the unchecked
     * event from the other button changes nothing.
     */
    @OnCheckedChanged({R.id.rb_left, R.id.rb_right})
    void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.rb_left:
                if (isChecked) {
                    wvInfo.setVisibility(View.VISIBLE);
                    rvInteract.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_right:
                if (isChecked) {
                    wvInfo.setVisibility(View.GONE);
                    rvInteract.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 初始化webview
     */
    private void initWebView(String data) {
        // The argument is the course's info URL, which is loaded directly rather than as raw HTML.
        wvInfo.loadUrl(data);
    }

    @Override
    public void onBackPressed() {
        // The activity goes back only when the video player does not handle the back press itself.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("家长课堂详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // All video playback stops whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
        MobclickAgent.onPageEnd("家长课堂详情");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wvInfo != null) {
            // The WebView is removed from its container before it is destroyed.
            llContainer.removeView(wvInfo);
            WebViewNewActivity.destroyWebView(wvInfo);
        }
        // The registration check means unregister is called only while this activity is still
        // registered.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayOkEvent event){
        // After a successful payment the details are reloaded, so the buy bar hides once the
        // server reports the course as bought, and the comment list restarts from page 1.
        if (event.isPay){
            getData();
            page = 1;
            getInteractData();
        }
    }
}
