/*
 * Shows one news item's detail screen. On start it reads the "NewsId" extra, fetches the item's
 * header fields and like/collect flags, loads the article body into a WebView, and requests the
 * first page of comments. Comment paging runs on the inherited page counter: pull-to-refresh sets
 * it to 1, load-more increments it, and setDataToView either replaces or appends based on it.
 * Every request is a POST whose Sign field is an MD5 of concatenated parameters ending with a
 * fixed suffix, and the concatenation order differs per endpoint. The like and collect buttons
 * flip the dian and shou fields and call the matching add or remove request, while the comment box
 * swaps those buttons for the send button whenever it has focus.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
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

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.JinRiPingLunBean;
import com.sd.parentsofnetwork.bean.home.MainClass;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.JinRiAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.MyGridView;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 今日新知的详情界面
 */

public class JinRiXinZhiXiangQing extends BaseBussActivity {
    private TextView tv_title;
    private ImageView back;
    private ImageView img_fenxiang;
    private CoordinatorLayout ll_content;
    private RelativeLayout ri_tupian;
    private TextView tv_ge_detail;
    private TextView tv_ge_detail_name;
    private TextView tv_ge_detail_date;
    private MyGridView mygv_cla_detail_img;
    private LinearLayout ll_ge_detail_image;
    private ImageView lv_ge_detail_image1;
    private ImageView lv_ge_detail_image2;
    private ImageView lv_ge_detail_image3;
    private ImageView tupian;
    private WebView tv_ge_detail_content;
    private ImageView iv_prise;
    private ImageView iv_collect;
    private TextView btn_send;
    private MyListView lv_experience_comment;
    private SmartRefreshLayout refresh;
    private EditText et_input;
    private String content;
    private String Experienceid;
    private JinRiAdapter adapter;
    private String Type;
    private int flag;
    private WindowManager.LayoutParams mWindowNanagerParams;
    private NestedScrollView school_ge_detail_ns;
    private Intent intent;
    private int position;
    MainClass expertBean;
    private String newsId;
    /**
     * Like state: 2 when the item is liked and 1 when it is not. It is first set from IsDZ in the
     * detail response, then flipped in the click handler before the server replies, so it holds
     * the requested state rather than a confirmed one.
     */
    int dian;
    /**
     * Collect state with the same encoding as dian: 2 when collected and 1 when not. It is seeded
     * from IsSC in the detail response and flipped at click time.
     */
    int shou;
    String dianzan;
    String shoucang;
    /**
     * Item title taken from the detail response and used as the share title. It is null until that
     * response arrives, so the share handler passes "" in that case.
     */
    String title;
    /**
     * Opens JinRiErJi for the tapped comment. It passes the JinRiPingLunBean under "gcb" and its
     * list index under "position", with request code 100. doActivityResult only delegates to the
     * base class, so nothing in this class handles the returned result.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            JinRiPingLunBean gcb = (JinRiPingLunBean) adapterView.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("gcb", gcb);
            bundle.putInt("position", position);
            startActivityForResult(JinRiErJi.class, bundle, 100);

        }
    };


    /**
     * Switches the bottom bar into and out of editing mode. While the input has focus, like and
     * collect are hidden and send is shown. toggleSoftInput flips the keyboard's current
     * visibility rather than forcing it open, so the result depends on whether the keyboard was
     * already showing.
     */
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                iv_prise.setVisibility(View.GONE);
                iv_collect.setVisibility(View.GONE);
                btn_send.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                iv_prise.setVisibility(View.VISIBLE);
                iv_collect.setVisibility(View.VISIBLE);
                btn_send.setVisibility(View.GONE);
            }
        }
    };
    /**
     * One handler serves the background, like, send, collect and share views. Its first check
     * sends a user whose stored id is "0" to login for every view, so the same check inside the
     * like and collect cases repeats a condition already ruled out.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MainApplication.getUiD(_context).equals("0")) {
                IntentLoginActivity(-1);
            } else {
                switch (v.getId()) {
                    // A tap on the background leaves editing mode. It restores like and collect,
                    // hides send, drops focus from the input, and toggles the keyboard.
                    case R.id.ll_content:
                        iv_prise.setVisibility(View.VISIBLE);
                        iv_collect.setVisibility(View.VISIBLE);
                        btn_send.setVisibility(View.GONE);
                        et_input.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    case R.id.iv_prise://点赞
                        if (MainApplication.getUiD(_context).equals("0")) {
                            IntentLoginActivity(-1);
                        } else {
                            // The state is flipped before the request is sent. For example, dian =
                            // 2 (liked) becomes 1 and the removal request is sent; any other value
                            // becomes 2 and the like request is sent. A failed request leaves the
                            // flipped value in place.
                            if (dian == 2) {
                                dian = 1;
                                requestdeletedianzan();
                            } else {
                                dian = 2;
                                dianzanRequest();
                            }
                        }
                        break;
                    // The send button only becomes enabled through textWatcher, so this path
                    // normally runs with non-empty input.
                    case R.id.btn_send:
                        SeedCommentRequest();
                        break;
                    case R.id.iv_collect://收藏
                        if (MainApplication.getUiD(_context).equals("0")) {
                            IntentLoginActivity(-1);
                        } else {
                            // Same scheme as the like case: shou = 2 becomes 1 with the remove
                            // request, and anything else becomes 2 with the add request.
                            if (shou == 2) {
                                shou = 1;
                                requestdeletecolle();
                            } else {
                                shou = 2;
                                collenRequest();
                            }
                        }
                        break;
                    case R.id.img_fenxiang:// 分享
                        // The share link is built from the app's base URL and the current newsId,
                        // with a fixed Type of "2". It is passed along with a constant thumbnail
                        // URL and the title.
                        String shareurl = MainApplication.getURL() + "/Service/" + "FenXiangInfo.aspx?Id=" + newsId + "&Type=" + "2";
                        shareInfo(_context, Constants.SHARE_THUMB_URL, shareurl, title != null ? title : "", "    ");
                        break;
                }
            }
        }
    };
    /**
     * Tracks the comment text so the send button only accepts input when there is something to
     * send.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The text is cached in content, but SeedCommentRequest reads the EditText directly,
            // so this field only drives the button state.
            content = editable.toString();
            // Over 1000 characters, only a toast is shown and the button keeps its previous state.
            // For example, typing the 1001st character leaves send enabled from the earlier
            // keystroke.
            if (content.length() > 1000) {
                ToastUtil.showLong(_context, "您输入的内容过长！！！");
            } else if (!StringUtil.isEmpty(content)) {
                btn_send.setEnabled(true);
                btn_send.setTextColor(_context.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                btn_send.setEnabled(false);
                btn_send.setTextColor(_context.getResources().getColor(R.color.gray_deep));
            }
        }
    };

    /**
     * Sets _context before anything else, because every listener and request in this class uses
     * it.
     */
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_school_growthexperience_detail);
        isShowToolbarBar(true);
        return 0;
    }

    /**
     * Looks up all views and hooks the background container to the shared click handler, so
     * tapping outside the input leaves editing mode. The share icon is made visible here because
     * the title bar layout is shared with other screens.
     */
    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        back = (ImageView) findViewById(R.id.back_image);
        img_fenxiang = (ImageView) findViewById(R.id.img_fenxiang);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this activity from the application's activity list before finishing,
                // then plays the back animation.
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        img_fenxiang.setVisibility(View.VISIBLE);


        ri_tupian = (RelativeLayout) findViewById(R.id.shipinbofangpanduan);
        tv_ge_detail = (TextView) findViewById(R.id.tv_ge_detail);
        tv_ge_detail_name = (TextView) findViewById(R.id.tv_ge_detail_name);
        tv_ge_detail_date = (TextView) findViewById(R.id.tv_ge_detail_date);
        mygv_cla_detail_img = (MyGridView) findViewById(R.id.mygv_cla_detail_img);
        tv_ge_detail_content = (WebView) findViewById(R.id.tv_ge_detail_content);
        lv_experience_comment = (MyListView) findViewById(R.id.lv_experience_comment);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        school_ge_detail_ns = (NestedScrollView) findViewById(R.id.school_ge_detail_ns);
        et_input = (EditText) findViewById(R.id.et_input);
        iv_prise = (ImageView) findViewById(R.id.iv_prise);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        btn_send = (TextView) findViewById(R.id.btn_send);
        tupian = (ImageView) findViewById(R.id.bofangyinpin);
        // The window attributes are captured once here. Their softInputMode is later checked in
        // onBackPressed and after a comment is sent to decide whether editing mode is still
        // active.
        mWindowNanagerParams = getWindow().getAttributes();
        school_ge_detail_ns.setFocusable(true);
        lv_experience_comment.setFocusable(false);
        ll_content = (CoordinatorLayout) findViewById(R.id.ll_content);
        ll_content.setOnClickListener(onClickListener);

    }

    /**
     * Wires refresh and load-more to CommentRequest. That method reads page when it builds both
     * the map and the sign, so page must be updated before each call, as both listeners do.
     */
    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
        refresh.setRefreshHeader(new CommRefreshHeader(_context))
                .setRefreshFooter(new ClassicsFooter(_context))
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        page = 1;
                        CommentRequest();
                    }
                })
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        // Load-more increments page even when a later response comes back empty.
                        // For example, after page 3 returns no rows, the next load-more asks for
                        // page 4.
                        page++;
                        CommentRequest();
                    }
                });
        et_input.setOnFocusChangeListener(onFocus);
        et_input.addTextChangedListener(textWatcher);
        btn_send.setOnClickListener(onClickListener);
        iv_prise.setOnClickListener(onClickListener);
        img_fenxiang.setOnClickListener(onClickListener);
        iv_collect.setOnClickListener(onClickListener);
        lv_experience_comment.setOnItemClickListener(onItemClickListener);

    }

    /**
     * The two requests only run when the "NewsId" extra is present. Without it newsId stays null
     * and the screen keeps only its static title. Detail and comments are requested at the same
     * time with no ordering between their responses.
     */
    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("今日新知");
        intent = getIntent();
        if (intent.getStringExtra("NewsId") != null) {
            newsId = intent.getStringExtra("NewsId");
            xiangqingRequest(newsId);
            CommentRequest();
        }

    }

    /**
     * Ends both the header and footer animations whichever one started, which is why every
     * response path of the list and detail requests calls this.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    // 新知详情
    private void xiangqingRequest(String xinwenid) {
        // Sign order for the detail endpoint: newsId, then user id, then family, then the suffix.
        // Changing the order or any value changes the digest.
        String sign = Md5Util.encrypt(xinwenid + MainApplication.decideIsLoginAndGetUiD(_context) + family + "JiaZhangXueYuan");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("NewsId", xinwenid);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", family);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/JinRiXinZhiInfoNew.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                Log.d("DevTag", "新知详情==========" + json);

                // The body carries status, message and data. Only status "1" fills the view; "-1"
                // and "-2" show the server message, and any other status falls through silently.
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                String data = GsonUtil.getJsonFromKey(json, "data");
                switch (status) {
                    case "1":
                        title = GsonUtil.getJsonFromKey(data, "TiTle");
                        String IsDZ = GsonUtil.getJsonFromKey(data, "IsDZ");
                        String ZuoZhe = GsonUtil.getJsonFromKey(data, "ZuoZhe");
                        String IsSC = GsonUtil.getJsonFromKey(data, "IsSC");
                        String CreateDt = GsonUtil.getJsonFromKey(data, "CreateDt");
                        String NewsId = GsonUtil.getJsonFromKey(data, "NewsId");
                        tv_ge_detail.setText(title);
                        tv_ge_detail_name.setText(ZuoZhe);
                        tv_ge_detail_date.setText(CreateDt);
                        // IsDZ is parsed as an integer and any non-zero value counts as liked. A
                        // missing or non-numeric value makes Integer.parseInt throw
                        // NumberFormatException.
                        int dz = Integer.parseInt(IsDZ);
                        if (dz != 0) {
                            dian = 2;
                            iv_prise.setImageResource(R.drawable.biggoodblue);
                        } else {
                            dian = 1;
                            iv_prise.setImageResource(R.drawable.biggood);
                        }
                        // IsSC is compared as the string "0", unlike IsDZ, so any other text,
                        // including "00", counts as collected.
                        if (IsSC.equals("0")) {
                            shou = 1;
                            iv_collect.setImageResource(R.drawable.bigstart);
                        } else {
                            shou = 2;
                            iv_collect.setImageResource(R.drawable.bigstartblue);
                        }

                        // The WebView is configured on each successful detail response just before
                        // the load. It uses no cache, JavaScript on, DOM storage off, and the
                        // local client so links stay in this view.
                        WebSettings webSettings = tv_ge_detail_content.getSettings();
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        // 设置使支持javascript脚本
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDomStorageEnabled(false);
                        tv_ge_detail_content.setWebViewClient(new myWebViewClient());
                        // 设置显示水平滚动条
                        tv_ge_detail_content.setHorizontalScrollBarEnabled(true);
                        // 设置显示垂直滚动条
                        tv_ge_detail_content.setVerticalScrollBarEnabled(true);
                        // The body URL uses the NewsId echoed in the response rather than the
                        // requested id, and it sends UserType fixed at 1 rather than family.
                        String url = MainApplication.getURL() + "/Service/JinRiXinZhiInfo.aspx?NewsId=" + NewsId + "&Uid=" + MainApplication.getUiD(_context) + "&UserType=" + 1;
                        Log.e("xinzhiurl", "onSuccess: " + url);
                        tv_ge_detail_content.loadUrl(url);

                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                }
                // Runs after every status, including unlisted ones, so a refresh animation never
                // stays stuck after the detail call.
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }
        });
    }

    // 取消点赞
    private void requestdeletedianzan() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", family);
        map.put("NewsId", newsId);
        String encrypt = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + newsId + family + "JiaZhangXueYuan");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/NewsDianZanQuXiao.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String stutas = GsonUtil.getJsonFromKey(json, "status");
                switch (stutas) {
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
            public void onFailure(int statusCode, String errorMsg) {

            }

            @Override
            public void onFailure(Exception e, String errorMsg) {

            }
        });
    }

    // 设置数据
    private void setDataToView(List<JinRiPingLunBean> list) {
        if (page == 1) {// 第一页数据
            if (!StringUtil.isEmpty(list)) {// 展示数据
                // The adapter is created lazily on the first non-empty first page, so it stays
                // null until at least one comment has arrived.
                if (adapter == null) {
                    adapter = new JinRiAdapter(_context, list, R.layout.activity_dynamiccomment);
                    lv_experience_comment.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);
                }
            }
        } else {// 加载更多
            if (!StringUtil.isEmpty(list)) {
                adapter.add(list);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
    }

    // 评论列表
    private void CommentRequest() {
        // Sign order for the comment list: newsId, page, user id, family, then the suffix. For
        // page 2 the page part of the string is "2".
        String sign = Md5Util.encrypt(newsId + String.valueOf(page) + MainApplication.decideIsLoginAndGetUiD(_context) + family + "JiaZhangXueYuan");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("NewsId", newsId);
        map.put("Page", page);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", family);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/NewsPingLunList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                String data = GsonUtil.getJsonFromKey(json, "data");
                switch (status) {
                    case "1":// 成功
                        // The data field is parsed as a JSON array of JinRiPingLunBean through a
                        // TypeToken so Gson keeps the element type.
                        List<JinRiPingLunBean> list = GsonUtil.getListFromJson(data,
                                new TypeToken<List<JinRiPingLunBean>>() {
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
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }
        });
    }

    // 点赞
    private void dianzanRequest() {
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + newsId + family + "JiaZhangXueYuan");
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("NewsId", newsId);
        map.put("UserType", family);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/NewsDianZan.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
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
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }
        });
    }

    // 发送评论
    private void SeedCommentRequest() {
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + newsId + family + "JiaZhangXueYuan");
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("NewsId", newsId);
        map.put("Info", et_input.getText().toString());
        map.put("UserType", family);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/NewsPingLun.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1":
                        // After a successful post, the first page is reloaded so the new comment
                        // shows up, replacing whatever pages were loaded before.
                        page = 1;
                        CommentRequest();
                        // Clearing the input fires textWatcher with empty text, which disables the
                        // send button and greys it out.
                        et_input.setText(null);
                        // Editing mode is left only when send is showing or the window's soft
                        // input mode is the visible state. Otherwise the bar is already in its
                        // normal layout.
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
     * A back press while editing only leaves editing mode. Otherwise it puts expertBean and
     * position into the launching intent, returns it with RESULT_OK, and closes.
     */
    @Override
    public void onBackPressed() {
        if (!btn_send.isShown() && mWindowNanagerParams.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            intent.putExtra("bean", expertBean);
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        } else {
            iv_collect.setVisibility(View.VISIBLE);
            iv_prise.setVisibility(View.VISIBLE);
            btn_send.setVisibility(View.GONE);
            et_input.clearFocus();
        }
    }

    /**
     * Only delegates to the base class, so the result from JinRiErJi (request code 100) gets no
     * handling here.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent intent) {
        super.doActivityResult(requestCode, intent);
    }

    // 取消收藏
    private void requestdeletecolle() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        // The collect endpoints take the item under "Id" with a fixed Type of 4, and their sign is
        // user id, newsId, "4", then the suffix, with no family. Both failure callbacks are empty.
        map.put("Id", newsId);
        map.put("Type", 4);
        String encrypt = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + newsId + "4" + "JiaZhangXueYuan");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ShouCangDel.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                Log.e("", "qidshouc取消收藏===" + json);
                String stutas = GsonUtil.getJsonFromKey(json, "status");
                // Only status "1" restores the outline star. "-1" to "-3" show fixed local
                // messages rather than the server's.
                switch (stutas) {
                    case "1":
                        iv_collect.setImageResource(R.drawable.bigstart);
                        ToastUtil.showShort(_context, "取消成功");
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                    case "-3":
                        ToastUtil.showShort(_context, "取消失败");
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

    // 收藏
    private void collenRequest() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Id", newsId);
        map.put("Type", 4);
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + newsId + "4" + "JiaZhangXueYuan");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ShouCangAdd.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                Log.e("", "qidshoucss收藏===" + json);
                switch (status) {
                    case "1":
                        iv_collect.setImageResource(R.drawable.bigstartblue);
                        ToastUtil.showShort(_context, "收藏成功");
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
     * Analytics page tracking. onPageStart here and onPageEnd in onPause use the same page name,
     * so the pair can be matched for that page.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("今日新知图文详情");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("今日新知图文详情");
        MobclickAgent.onPause(this);

    }

    /**
     * Every override just calls super. Because a client is set at all, shouldOverrideUrlLoading
     * returning false keeps link navigation inside this WebView instead of handing it to another
     * app.
     */
    private class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
