/*
 * Shows one 今日新知 item, picked by the "NewsId" intent extra, as a title block, an optional video
 * player or audio panel, a WebView body and a paged comment list. initData starts two signed
 * POSTs: the detail request fills the header, media and like/collect icons, and CommentRequest
 * fills the list. After that, taps on the like, collect and send controls each post their own
 * signed request and update the icons or list when the server returns status "1". The
 * activity-wide fields dian, shou and bofangzhuangtai hold toggle state between taps. The
 * inherited page field is shared by pull-to-refresh, load-more and the comment list so that
 * CommentRequest and setDataToView agree on whether to replace or append.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.JinRiPingLunBean;
import com.sd.parentsofnetwork.bean.home.MainClass;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.common.MediaPlayerManager;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.JinRiAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.MyListView;
import com.sd.parentsofnetwork.widget.MyVideoPlayerView;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screens are wired through the base class hooks: setCustomLayout, then initView, then
 * BindComponentEvent, then initData, as the listeners and views each one uses show.
 */
public class JinRiXinZhiXiangQingShiPin extends BaseBussActivity {
    /**
     * Media address from the detail response's WenJian key; it is set only when the detail request
     * succeeds, and is then used by both the video player and the audio click handler.
     */
    String WenJian;
    /**
     * Audio toggle state: 1 means the next tap starts playback, 2 means the next tap pauses it.
     */
    int bofangzhuangtai = 1;
    RelativeLayout shipinbofangpanduan;

    ImageView shipinmorentu;
    /**
     * Collect state set from IsSC: 1 when IsSC is "0", otherwise 2; the star handler flips it on
     * each tap.
     */
    int shou;
    String shoucang;
    int sc;
    MainClass expertBean;

    private WindowManager.LayoutParams mWindowNanagerParams;
    private NestedScrollView school_ge_detail_ns;
    private ImageView iv_prise;
    private TextView btn_send;
    private EditText et_input;
    private ImageView iv_collect;
    private CoordinatorLayout ll_content;
    private MaterialRefreshLayout refresh;
    private MyListView lv_experience_comment;
    private Intent intent;
    private int position;
    private JinRiAdapter adapter;
    private TextView tv_ge_detail;
    private TextView tv_ge_detail_name;
    private TextView tv_ge_detail_date;
    private WebView tv_ge_detail_content;
    private LinearLayout ll_ge_detail_image;
    private ImageView bofangyinpin;

    private MyVideoPlayerView mJcVideoPlayerStandard;

    private TextView tv_title;
    private ImageView back;

    private String newsId;
    private String content;
    private String Experienceid;
    private String Type;
    private int flag;
    /**
     * Like state set from IsDZ: 2 when the parsed value is nonzero, 1 when it is zero; the like
     * handler flips it on each tap.
     */
    int dian;

    /**
     * Sets the content view here and returns 0, so the layout is already in place when initView
     * looks up its views.
     */
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.xinzhishipinyinpin);
        isShowToolbarBar(true);
        return 0;
    }

    /**
     * Looks up every view and keeps the window attributes object, which onBackPressed and
     * SeedCommentRequest later read for its softInputMode.
     */
    @Override
    protected void initView() {
        super.initView();

        initToolbar(R.mipmap.back, 0, null, null);

        tv_title = (TextView) findViewById(R.id.txt_title_name);
        back = (ImageView) findViewById(R.id.back_image);
        // Removes this screen from the application's activity list before finishing, then plays
        // the back transition.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });

        shipinmorentu = (ImageView) findViewById(R.id.shipinmorentu);
        mJcVideoPlayerStandard = (MyVideoPlayerView) findViewById(R.id.videoplayer);
        tv_ge_detail = (TextView) findViewById(R.id.tv_ge_detail);
        tv_ge_detail_name = (TextView) findViewById(R.id.tv_ge_detail_name);
        shipinbofangpanduan = (RelativeLayout) findViewById(R.id.shipinbofangpanduan);
        tv_ge_detail_date = (TextView) findViewById(R.id.tv_ge_detail_date);
        bofangyinpin = (ImageView) findViewById(R.id.bofangyinpin);
        tv_ge_detail_content = (WebView) findViewById(R.id.tv_ge_detail_content);
        lv_experience_comment = (MyListView) findViewById(R.id.lv_experience_comment);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        school_ge_detail_ns = (NestedScrollView) findViewById(R.id.school_ge_detail_ns);
        et_input = (EditText) findViewById(R.id.et_input);
        iv_prise = (ImageView) findViewById(R.id.iv_prise);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        btn_send = (TextView) findViewById(R.id.btn_send);
        mWindowNanagerParams = getWindow().getAttributes();
        school_ge_detail_ns.setFocusable(true);
        lv_experience_comment.setFocusable(false);
        ll_content = (CoordinatorLayout) findViewById(R.id.ll_content);
        // The content area shares onClickListener with the like, collect and send buttons, so a
        // tap outside the input also passes through that listener's login check.
        ll_content.setOnClickListener(onClickListener);


    }

    /**
     * Pull-down resets to the first page and pull-up asks for the next one; setDataToView reads
     * the same page value to decide between replacing and appending.
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // For example, after the first load page is 1, so load-more asks for page 2 and the
            // result is appended.
            page++;
            CommentRequest();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            CommentRequest();
        }
    };

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();

        bindNavigationEvent(Action.BACK, null);

        // Listeners are attached only after initView, because every field used here is assigned
        // there.
        refresh.setMaterialRefreshListener(materialRefreshListener);

        et_input.setOnFocusChangeListener(onFocus);

        // The watcher toggles the send button's enabled state and colour as the text changes.
        et_input.addTextChangedListener(textWatcher);

        btn_send.setOnClickListener(onClickListener);

        iv_prise.setOnClickListener(onClickListener);

        iv_collect.setOnClickListener(onClickListener);

        lv_experience_comment.setOnItemClickListener(onItemClickListener);


    }

    /**
     * Without a "NewsId" extra neither request runs, and the header, media and comment list stay
     * at their layout defaults.
     */
    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("今日新知");

        intent = getIntent();
        // The detail and first comment page are requested back to back; their callbacks run
        // independently, and both call finishRefresh when they end.
        if (intent.getStringExtra("NewsId") != null) {
            newsId = intent.getStringExtra("NewsId");
            xiangqingRequest(newsId);
            CommentRequest();
        }


        //音频播放
        shipinmorentu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With state 1, the tap shows the playing icon and switches to state 2 before the
                // permission check and file test below, so a following tap always pauses.
                if (bofangzhuangtai == 1) {
                    Drawable drawable = _context.getResources().getDrawable(R.mipmap.yinpinbofang);
                    bofangyinpin.setImageDrawable(drawable);
                    bofangzhuangtai = 2;

                    // Asks for all three permissions if any one is missing; the request is
                    // asynchronous, so the code below runs in this same tap whatever the answer.
                    if (ContextCompat.checkSelfPermission(_context,
                            Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(_context,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(_context,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {

                        // 222 is the request code passed with the permission request.
                        ActivityCompat.requestPermissions(_context, new String[]{Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 222);
                    }


                    // This local player only opens and prepares the file;
                    // MediaPlayerManager.playSound is what plays it. If setDataSource or prepare
                    // throws, playSound is skipped and the exception is logged.
                    MediaPlayer mediaPlayer1 = new MediaPlayer();
                    // The address must contain ".amr" somewhere. For example "a.amr" is played,
                    // while "a.mp3" gets the damaged-file toast, although the playing icon and
                    // state 2 have already been set.
                    if (WenJian.indexOf(".amr") != -1) {
                        try {
                            mediaPlayer1.setDataSource(WenJian);
                            mediaPlayer1.prepare();
                            // When playback completes, the icon goes back to the paused image;
                            // bofangzhuangtai is left at 2, so the next tap takes the pause
                            // branch.
                            MediaPlayerManager.playSound(WenJian, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    bofangyinpin.setImageResource(R.mipmap.yinpinzanting);
                                }
                            });
                        } catch (IllegalArgumentException e) {
                            Log.e("catchss", "initData: " + e.getMessage());
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            Log.e("catchss", "initData: " + e.getMessage());
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            Log.e("catchss", "initData: " + e.getMessage());
                            e.printStackTrace();
                        } catch (IOException e) {
                            Log.e("catchss", "initData: " + e.getMessage());
                            e.printStackTrace();
                        } finally {
                            // The probe player is released whether or not preparation succeeded,
                            // so it never outlives the click.
                            mediaPlayer1.release();
                        }
                    } else {
                        // A non-".amr" address plays nothing; the user only sees this toast.
                        ToastUtil.showShort(_context, "音频文件已损坏，请联系客服");
                    }
                } else {
                    // Resets to state 1 so the next tap starts playback again.
                    bofangzhuangtai = 1;
                    MediaPlayerManager.pause();
                    bofangyinpin.setImageResource(R.mipmap.yinpinzanting);
                }

            }
        });

    }

    /**
     * Stops both the pull-down and pull-up indicators, whichever one started the request, so every
     * request callback can call it without knowing which gesture began it.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    //点赞  删除
    private void requestdeletedianzan() {
        // Sends the unlike request; only status "1" turns the icon back to the plain image, and
        // the other listed codes just show a fixed message. dian has already been set to 1 by the
        // click handler before this runs.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        paramsMap.put("UserType", family);
        paramsMap.put("NewsId", newsId);
        // The signature is the MD5 of the user id, newsId, family and the key, joined in that
        // order; the same order is used in dianzanRequest and SeedCommentRequest.
        String Sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + newsId + family + "YOUR_SIGN_KEY");
        paramsMap.put("Sign", Sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/NewsDianZanQuXiao.ashx", paramsMap, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String s) {
                String status = GsonUtil.getJsonFromKey(s, "status");
                // A status outside the listed cases leaves the icon unchanged and shows nothing.
                switch (status) {
                    case "1":
                        iv_prise.setImageResource(R.drawable.biggood);
                        ToastUtil.showShort(_context, "取消成功");
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                    case "-3":
                        ToastUtil.showShort(_context, "点赞失败");
                        break;
                    case "-4":
                        ToastUtil.showShort(_context, "已点赞");
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }

            @Override
            public void onFailure(Exception e, String error_msg) {

            }
        });
    }

    // 收藏 / 取消收藏: Type 4, today's knowledge, as JinRiXinZhiXiangQing sends it
    private void collectRequest(String path, final int star, final String done) {
        // path chooses add or remove, star is the icon shown after success, and done is the
        // success toast, so one method serves both branches of the star handler.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        paramsMap.put("Id", newsId);
        paramsMap.put("Type", 4);
        // The type is signed as the string "4" while the map carries the int 4; both stand for the
        // same value in their part of the request.
        String Sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + newsId + "4" + "JiaZhangXueYuan");
        paramsMap.put("Sign", Sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, path, paramsMap, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String s) {
                String status = GsonUtil.getJsonFromKey(s, "status");
                // On any status except "1", the server's own message is shown, the star keeps its
                // old image, and shou stays flipped.
                if (status.equals("1")) {
                    iv_collect.setImageResource(star);
                    ToastUtil.showShort(_context, done);
                } else {
                    ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(s, "message"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showShort(_context, error_msg);
            }

            @Override
            public void onFailure(Exception e, String error_msg) {
                ToastUtil.showShort(_context, error_msg);
            }
        });
    }

    /**
     * Passes every callback to the default WebViewClient. Installing any client keeps link taps
     * inside this WebView rather than handing them to another app.
     */
    private class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //表示不使用外部浏览器；
            return super.shouldOverrideUrlLoading(view, url);
        }

        //实现页面的加载
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        //实现页面的加载完毕
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }


    /**
     * Works from the inherited page value: on page 1 the list is replaced, and on later pages it
     * is appended.
     */
    private void setDataToView(List<JinRiPingLunBean> list) {
        // An empty first page is ignored, so any comments already shown stay in place.
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                //表示刚开始加载数据
                if (adapter == null) {
                    adapter = new JinRiAdapter(_context, list, R.layout.activity_dynamiccomment);
                    lv_experience_comment.setAdapter(adapter);
                } else {
                    // A refresh reuses the existing adapter, clearing it and adding the new rows,
                    // instead of building a new one.
                    adapter.clearAll();
                    adapter.add(list);
                }
            }
        } else {
            //表示加载更多操作
            if (!StringUtil.isEmpty(list)) {
                // Appending relies on the adapter made by an earlier page 1 load. An empty later
                // page means there is no more data, and the page value stays advanced.
                adapter.add(list);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
    }

    /**
     * Loads the detail, then sets the header texts, the like and star icons and their state
     * fields, the media view chosen by ImgType, and the WebView body.
     */
    private void xiangqingRequest(String xinwenid) {
        // Here the news id comes first in the signed string, unlike the like and comment requests,
        // which start with the user id.
        String Sign = Md5Util.encrypt(xinwenid + MainApplication.decideIsLoginAndGetUiD(_context) + family + "YOUR_SIGN_KEY");

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("NewsId", xinwenid);
        paramsMap.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        paramsMap.put("UserType", family);
        paramsMap.put("Sign", Sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/JinRiXinZhiInfo.ashx", paramsMap, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String s) {
                String status = GsonUtil.getJsonFromKey(s, "status");
                String message = GsonUtil.getJsonFromKey(s, "message");
                String data = GsonUtil.getJsonFromKey(s, "data");
                switch (status) {
                    case "1":
                        String title = GsonUtil.getJsonFromKey(data, "TiTle");
                        String jianjie = GsonUtil.getJsonFromKey(data, "JianJie");
                        String img = GsonUtil.getJsonFromKey(data, "Img");
                        String yidian = GsonUtil.getJsonFromKey(data, "IsDZ");
                        String IsSC = GsonUtil.getJsonFromKey(data, "IsSC");
                        String name = GsonUtil.getJsonFromKey(data, "ZuoZhe");
                        // Stored in the field and not a local, because the audio click handler
                        // reads it later.
                        WenJian = GsonUtil.getJsonFromKey(data, "WenJian");
                        String date = GsonUtil.getJsonFromKey(data, "CreateDt");
                        String leixing = GsonUtil.getJsonFromKey(data, "ImgType");
                        String neirong = GsonUtil.getJsonFromKey(data, "NewsId");

                        tv_ge_detail.setText(title);
                        tv_ge_detail_name.setText(name);
                        tv_ge_detail_date.setText(date);
                        // IsDZ must be numeric or parseInt throws. For example "0" gives dian 1
                        // and the plain icon, and "1" gives dian 2 and the blue icon.
                        int dz = Integer.parseInt(yidian);
                        if (dz != 0) {
                            dian = 2;
                            iv_prise.setImageResource(R.drawable.biggoodblue);
                        } else {
                            dian = 1;
                            iv_prise.setImageResource(R.drawable.biggood);
                        }
                        // the star shows whether the user collected the item, as on the picture-and-text page
                        if (IsSC.equals("0")) {
                            shou = 1;
                            iv_collect.setImageResource(R.drawable.bigstart);
                        } else {
                            shou = 2;
                            iv_collect.setImageResource(R.drawable.bigstartblue);
                        }

                        // ImgType "2" shows the video player with the Img thumbnail, "3" shows the
                        // audio panel with Img as its cover, and "1" hides both; any other value
                        // leaves both as the layout set them.
                        if (leixing.equals("2")) {
                            mJcVideoPlayerStandard.setVisibility(View.VISIBLE);
                            shipinbofangpanduan.setVisibility(View.GONE);
                            mJcVideoPlayerStandard = (MyVideoPlayerView) findViewById(R.id.videoplayer);
                            mJcVideoPlayerStandard.setUp(WenJian, 0, "");
                            Glide.with(_context).load(img).into(mJcVideoPlayerStandard.thumbImageView);
                        } else if (leixing.equals("3")) {
                            mJcVideoPlayerStandard.setVisibility(View.GONE);
                            shipinbofangpanduan.setVisibility(View.VISIBLE);
                            Glide.with(_context).load(img).into(shipinmorentu);
                        } else if (leixing.equals("1")) {
                            mJcVideoPlayerStandard.setVisibility(View.GONE);
                            shipinbofangpanduan.setVisibility(View.GONE);
                        }

                        // The body is loaded fresh from the network every time, with JavaScript on
                        // and DOM storage off.
                        WebSettings localSettings = tv_ge_detail_content.getSettings();
                        localSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        localSettings.setJavaScriptEnabled(true);
                        localSettings.setDomStorageEnabled(false);
                        tv_ge_detail_content.setWebViewClient(new JinRiXinZhiXiangQingShiPin.myWebViewClient());
                        tv_ge_detail_content.setHorizontalScrollBarEnabled(true);
                        tv_ge_detail_content.setVerticalScrollBarEnabled(true);
                        // The page is built from the returned NewsId and the current user id;
                        // UserType is always 1 in this address, whereas the POST requests send
                        // family.
                        String str = MainApplication.getURL() + "/Service/JinRiXinZhiInfo.aspx?NewsId=" + neirong + "&Uid=" + MainApplication.getUiD(_context) + "&UserType=1";
                        tv_ge_detail_content.loadUrl(str);


                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                }
                // Runs for every status, including ones not listed, so the refresh indicator
                // always stops.
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showShort(_context, error_msg);
                finishRefresh();
           }

         @Override
            public void onFailure(Exception e, String error_msg) {
                ToastUtil.showShort(_context, error_msg);
                finishRefresh();
            }
        });
    }

    /**
     * Loads one page of comments for newsId using the current page value; it is called from
     * initData, from both refresh gestures, and after a successful post.
     */
    private void CommentRequest() {
        // The page number is part of the signed string, so the signature changes from page to
        // page.
        String Sign = Md5Util.encrypt(newsId + String.valueOf(page) + MainApplication.decideIsLoginAndGetUiD(_context) + family + "YOUR_SIGN_KEY");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("NewsId", newsId);
        paramsMap.put("Page", page);
        paramsMap.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        paramsMap.put("UserType", family);
        paramsMap.put("Sign", Sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/NewsPingLunList.aspx", paramsMap, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String s) {
                String status = GsonUtil.getJsonFromKey(s, "status");
                String message = GsonUtil.getJsonFromKey(s, "message");
                String data = GsonUtil.getJsonFromKey(s, "data");
                switch (status) {
                    case "1":
                        // Status "1" parses the data array into beans, and setDataToView then
                        // decides between replace and append.
                        List<JinRiPingLunBean> list = GsonUtil.getListFromJson(data, new TypeToken<List<JinRiPingLunBean>>() {
                        });
                        setDataToView(list);
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showShort(_context, error_msg);
                finishRefresh();
            }

             @Override
            public void onFailure(Exception e, String error_msg) {
                ToastUtil.showShort(_context, error_msg);
                finishRefresh();
            }
        });
    }


    /**
     * Sends the like request. The signature uses decideIsLoginAndGetUiD while the Uid parameter
     * uses getUiD, so these must return the same id for the signature to match.
     */
    private void dianzanRequest() {
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + newsId + family + "YOUR_SIGN_KEY");

        Map<String, Object> paramsMap = new HashMap<>();
        // Only status "1" turns the icon blue; the other listed codes show the server's message,
        // and dian stays flipped either way.
        paramsMap.put("Uid", MainApplication.getUiD(_context));
        paramsMap.put("NewsId", newsId);
        paramsMap.put("UserType", family);
        paramsMap.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/NewsDianZan.ashx", paramsMap, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String s) {
                String status = GsonUtil.getJsonFromKey(s, "status");
                String message = GsonUtil.getJsonFromKey(s, "message");
                switch (status) {
                    case "1":
                        iv_prise.setImageResource(R.drawable.biggoodblue);
                        ToastUtil.showShort(_context, "点赞成功");
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-3":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-4":
                        ToastUtil.showShort(_context, message);
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showShort(_context, error_msg);
            }

             @Override
            public void onFailure(Exception e, String error_msg) {
                ToastUtil.showShort(_context, error_msg);
            }
        });
    }

    /**
     * Posts the input text as a new comment under newsId; the text itself is not part of the
     * signature.
     */
    private void SeedCommentRequest() {
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) +newsId + family + "YOUR_SIGN_KEY");

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Uid", MainApplication.getUiD(_context));
        paramsMap.put("NewsId", newsId);
        // The text is read when the request is built, so edits after this point are not sent.
        paramsMap.put("Info", et_input.getText().toString());
        paramsMap.put("UserType", family);
        paramsMap.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/NewsPingLun.ashx", paramsMap, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String s) {
                String status = GsonUtil.getJsonFromKey(s, "status");
                String message = GsonUtil.getJsonFromKey(s, "message");
                switch (status) {
                    case "1":
                        // Reloads comments with the current page value before clearing the input.
                        CommentRequest();
                        et_input.setText(null);
                        // Restores the like and star buttons only while the send button or
                        // keyboard is showing, matching the check in onBackPressed.
                        if (btn_send.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                            iv_prise.setVisibility(View.VISIBLE);
                            iv_collect.setVisibility(View.VISIBLE);
                            btn_send.setVisibility(View.GONE);
                            et_input.clearFocus();
                        }
                        ToastUtil.showShort(_context, "评论成功");

                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-3":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-4":
                        ToastUtil.showShort(_context, message);
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showShort(_context, error_msg);
            }

            @Override
            public void onFailure(Exception e, String error_msg) {
                ToastUtil.showShort(_context, error_msg);
            }
        });
    }

    /**
     * Opens JinRiErJi with the tapped comment and its row index under request code 100;
     * doActivityResult only calls super.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            JinRiPingLunBean gcb = (JinRiPingLunBean) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("gcb", gcb);
            bundle.putInt("position", position);
            startActivityForResult(JinRiErJi.class, bundle, 100);
        }
    };

    /**
     * Every click first checks the login id: "0" sends the user to login, so like, collect, send
     * and even tapping the content area need a logged-in user.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getUiD must not return null here, or equals throws.
            if (MainApplication.getUiD(_context).equals("0")) {
                IntentLoginActivity(-1);
            } else {
                switch (v.getId()) {
                    case R.id.ll_content:
                        iv_collect.setVisibility(View.VISIBLE);
                        iv_prise.setVisibility(View.VISIBLE);
                        btn_send.setVisibility(View.GONE);
                        et_input.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        //收起软键盘
                        break;
                    case R.id.iv_prise:
                        if (MainApplication.getUiD(_context).equals("0")) {
                            IntentLoginActivity(-1);
                        } else {
                            // The state flips before the request is sent, so a quick second tap
                            // sends the opposite request even if the first has not answered.
                            if (dian == 2) {
                                dian = 1;
                                requestdeletedianzan();
                            } else {
                                dian = 2;
                                dianzanRequest();
                            }
                        }
                        break;
                    case R.id.btn_send:
                        SeedCommentRequest();
                        break;
                    case R.id.iv_collect://收藏 (the star had a listener but no case: collecting did nothing)
                        // Flips shou first, then passes the matching path, icon and toast to
                        // collectRequest. For example shou 1 becomes 2, and the add endpoint is
                        // called with the blue star.
                        if (shou == 2) {
                            shou = 1;
                            collectRequest("/Service/ashx/ShouCangDel.ashx", R.drawable.bigstart, "取消成功");
                        } else {
                            shou = 2;
                            collectRequest("/Service/ashx/ShouCangAdd.ashx", R.drawable.bigstartblue, "收藏成功");
                        }
                        break;
                }
            }
        }
    };

    /**
     * The input's focus decides which controls show: with focus, the send button; without it, like
     * and collect. Every clearFocus call elsewhere ends in the else branch here.
     */
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                //显示输入框  隐藏 点赞收藏按钮
                iv_collect.setVisibility(View.GONE);
                iv_prise.setVisibility(View.GONE);
                btn_send.setVisibility(View.VISIBLE);
                //显示软键盘
                InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard up until it is toggled or hidden explicitly,
                // which the content-area tap does with toggleSoftInput.
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            } else {
                //显示点赞收藏  隐藏输入框
                iv_collect.setVisibility(View.VISIBLE);
                iv_prise.setVisibility(View.VISIBLE);
                btn_send.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Only afterTextChanged has a body; it keeps the send button enabled only while the input
     * holds text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Saved in the content field each time the text changes; SeedCommentRequest still
            // reads the EditText directly.
            content = s.toString();
            if (!StringUtil.isEmpty(content)) {
                btn_send.setEnabled(true);
                btn_send.setTextColor(_context.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                if (content.length() <= 1000) {
                    btn_send.setEnabled(false);
                    btn_send.setTextColor(_context.getResources().getColor(R.color.gray_deep));
                } else {
                    ToastUtil.showLong(_context, "您输入的内容过长！！！");
                }
            }

        }
    };

    /**
     * Back first closes an open input: while the send button or keyboard is showing, it restores
     * the like and star buttons and clears focus instead of leaving.
     */
    @Override
    public void onBackPressed() {
        // Reads softInputMode from the attributes object saved in initView.
        if (!btn_send.isShown() && mWindowNanagerParams.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            intent.putExtra("bean", expertBean);
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        } else {
            // Same restore steps as after a successful post, which makes the next back press leave
            // the screen.
            iv_prise.setVisibility(View.VISIBLE);
            iv_collect.setVisibility(View.VISIBLE);
            btn_send.setVisibility(View.GONE);
            et_input.clearFocus();
        }
    }

    /**
     * Results from JinRiErJi (request code 100) reach this hook, which does nothing beyond the
     * base class.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        super.doActivityResult(requestCode, data);

    }

    /**
     * Calls the media manager's pause, release and resume in that order on return, before starting
     * page timing.
     */
    @Override
    public void onResume() {
        super.onResume();
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
        MediaPlayerManager.resume();

        // The page name must be the same string given to onPageEnd in onPause so the analytics
        // library pairs the two calls.
        MobclickAgent.onPageStart("今日新知音视频"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    /**
     * Leaving the screen runs the same pause, release and resume steps as onResume, stops every
     * JCVideoPlayer video, and ends the analytics page.
     */
    @Override
    public void onPause() {
        super.onPause();
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
        MediaPlayerManager.resume();

        // Static call on the video library, so it releases the players it manages, not only this
        // screen's one.
        JCVideoPlayer.releaseAllVideos();
        MobclickAgent.onPageEnd("今日新知音视频");
        MobclickAgent.onPause(this);
    }


}
