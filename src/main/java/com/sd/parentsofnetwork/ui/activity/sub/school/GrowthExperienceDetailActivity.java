/*
 * Shows one growth-experience entry with its paged comments, and lets a logged-in user comment on
 * it, like or unlike it, and add or remove it from favourites. initData reads the id, type and a
 * launch flag from the intent and sends the content request and the first comment-page request.
 * ContentRequest fills the header, the image grid and the WebView, and sets the like and favourite
 * state. CommentRequest passes its list to setDataToView, which uses the shared page counter. Each
 * request is a signed POST whose Sign is an MD5 of selected fields plus a fixed suffix. On back,
 * the possibly updated bean and its position go back to the caller.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.GEDetailCommentBean;
import com.sd.parentsofnetwork.bean.school.GrowthExperienceBean;
import com.sd.parentsofnetwork.bean.school.GrowthExperienceDetailBean;
import com.sd.parentsofnetwork.bean.school.OneImageBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.school.GEDetailCommentAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.school.ImageAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.MyGridView;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The listeners and network callbacks share state through plain fields. dian holds 2 when the
 * entry is liked and 1 when not, and shou holds 1 when it is a favourite and 2 when not. Both are
 * first set from the content response. Experienceid and Type are read once in initData and reused
 * by every later request, so refresh and load-more always target the same entry.
 */
public class GrowthExperienceDetailActivity extends BaseBussActivity {
    /**
     * Extra keys written by newIntent and read back in initData. A caller that builds its own
     * intent must use these same keys, otherwise getStringExtra returns null for Experienceid and
     * Type.
     */
    public final static String KEY_ID = "Experienceid";
    public final static String KEY_TYPE = "Type";
    private ImageView back;
    private TextView tv_title;
    private Intent intent;
    private LinearLayout ll_ge_detail_image;
    private TextView tv_ge_detail;
    private TextView tv_ge_detail_name;
    private TextView tv_ge_detail_date;
    /**
     * Renders the entry's HTML body from the content response, so text and inline images can be
     * mixed.
     */
    private WebView tv_ge_detail_content;
    // 评论的listview
    private MyListView lv_experience_comment;
    private SmartRefreshLayout refresh;
    private GEDetailCommentAdapter adapter;
    private ImageView lv_ge_detail_image1;
    private ImageView lv_ge_detail_image2;
    private ImageView lv_ge_detail_image3;
    private String newsId;
    private EditText et_input;
    private ImageView iv_prise;//点赞
    private ImageView iv_collect;//收藏
    private TextView btn_send;
    private CoordinatorLayout ll_content;
    private NestedScrollView school_ge_detail_ns;
    /**
     * Window attributes read once in initView. Only softInputMode is checked later, in
     * onBackPressed and after a successful comment, to decide whether the compose bar still counts
     * as open.
     */
    private WindowManager.LayoutParams mWindowNanagerParams;//当前界面窗口参数
    /**
     * Filled only when the launch flag is 1 and stays null otherwise. The comment-count increment
     * and the bean returned from onBackPressed therefore only carry data on that launch path.
     */
    private GrowthExperienceBean bean;//由上一页加载时传入本页
    /**
     * Index of the entry in the caller's list. It is read for flags 1 and 3 and sent back
     * unchanged in onBackPressed, and defaults to 0 when the extra is absent.
     */
    private int position;//选择的item的position
    private MyGridView mygv_cla_detail_img;
    /**
     * Launch mode from the "flag" extra, defaulting to 0. Intents built by newIntent set no flag,
     * so they produce 0. The flag also gates doActivityResult, which patches a comment row only
     * when it is 1.
     */
    private int flag;
    private String Experienceid;
    private String Type;
    /**
     * Like state switched by the like button: 2 means liked, 1 means not. ContentRequest seeds it
     * from IsDZ, turning any non-zero value into 2.
     */
    int dian;
    /**
     * Raw IsSC value parsed from the content response; its only use is to derive shou.
     */
    int sc;
    /**
     * Latest text of the input box, overwritten on every edit by textWatcher.
     */
    private String content;
    /**
     * Favourite state: 1 means favourited, 2 means not. It is set from IsSC and then changed by
     * the add and delete callbacks when they get a status of 1. Before content arrives it is 0,
     * which the click handler treats like 2.
     */
    int shou;
    String dianzan;
    String shoucang;

    /**
     * Builds the launch intent with only the entry id and type. With no "flag" extra, initData
     * reads 0 and takes the plain branch that just loads content and comments.
     */
    public static Intent newIntent(Context packageContext, String id, String type) {
        Intent intent = new Intent(packageContext, GrowthExperienceDetailActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        // _context is set to this activity. Every toast, adapter, resource lookup and login check
        // in this class goes through it.
        _context = this;
        setContentView(R.layout.activity_school_growthexperience_detail);
        isShowToolbarBar(true);

        return 0;
    }

    /**
     * 初始化
     */
    protected void initView() {
        super.initView();
        this.initToolbar(R.mipmap.back, 0, null, null);
        tv_title = (TextView) this.findViewById(R.id.txt_title_name);
        back = (ImageView) this.findViewById(R.id.back_image);
        // The toolbar back icon removes this activity from the application's list, finishes it and
        // plays the back animation. Unlike onBackPressed, it never calls setResult, so the caller
        // gets no updated bean or position this way.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//List集合回退
                application.removeActivity(_context);
                GrowthExperienceDetailActivity.this.finish();
                GrowthExperienceDetailActivity.this.animBack();
            }
        });
        tv_ge_detail = this.findViewById(R.id.tv_ge_detail);
        tv_ge_detail_name = this.findViewById(R.id.tv_ge_detail_name);
        tv_ge_detail_date = this.findViewById(R.id.tv_ge_detail_date);
        mygv_cla_detail_img = this.findViewById(R.id.mygv_cla_detail_img);
        tv_ge_detail_content = this.findViewById(R.id.tv_ge_detail_content);
        lv_experience_comment = this.findViewById(R.id.lv_experience_comment);
        refresh = this.findViewById(R.id.refresh);
        school_ge_detail_ns = this.findViewById(R.id.school_ge_detail_ns);
        et_input = (EditText) this.findViewById(R.id.et_input);
        iv_prise = this.findViewById(R.id.iv_prise);
        iv_collect = this.findViewById(R.id.iv_collect);
        btn_send = this.findViewById(R.id.btn_send);

        // 获取当前Windows的属性及参数
        mWindowNanagerParams = getWindow().getAttributes();

        // The scroll view may take focus and the comment list may not. This keeps the list from
        // taking focus when its rows fill in, which would otherwise scroll the page down to the
        // comments.
        school_ge_detail_ns.setFocusable(true);
        lv_experience_comment.setFocusable(false);
        ll_content = this.findViewById(R.id.ll_content);
        // A tap on the content area goes to the shared click listener, which returns the bar to
        // its idle icons and toggles the keyboard closed.
        ll_content.setOnClickListener(onClickListener);
    }


    /**
     * 绑定事件
     */
    protected void BindComponentEvent() {
        super.BindComponentEvent();
// 导航栏的返回按钮
        this.bindNavigationEvent(Action.BACK, null);
        // Pull-to-refresh resets page to 1 and reloads both the entry and the comments. Load-more
        // only advances page and fetches comments. Both indicators are stopped by finishRefresh
        // inside the comment callbacks, so the content request never ends a refresh on its own.
        refresh.setRefreshHeader(new CommRefreshHeader(_context));
        refresh.setRefreshFooter(new ClassicsFooter(_context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                ContentRequest(Experienceid, Type);//内容信息请求
                CommentRequest(Experienceid);//评论信息请求

            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                CommentRequest(Experienceid);

            }
        });
        //et文本事件
        et_input.setOnFocusChangeListener(onFocus);
        // The watcher enables the send button only while the input holds non-empty text.
        et_input.addTextChangedListener(textWatcher);
        btn_send.setOnClickListener(onClickListener);
        iv_prise.setOnClickListener(onClickListener);
        iv_collect.setOnClickListener(onClickListener);
        // Tapping a comment row opens GEListInfoActivity with request code 100; the returned data
        // is handled in doActivityResult.
        lv_experience_comment.setOnItemClickListener(onItemClickListener);

    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        super.initData();
        this.tv_title.setText("成长经验");
        // The intent is kept in a field because onBackPressed puts the result extras on this same
        // object.
        intent = getIntent();
        Experienceid = intent.getStringExtra(KEY_ID);//接收传过来的Id
        Type = intent.getStringExtra(KEY_TYPE);//接收传过来的类型
        // Every branch loads content and comments; they differ only in which extra fields they
        // also read. A flag value outside 0 to 4 matches no branch, so nothing is requested and
        // the page stays empty.
        flag = intent.getIntExtra("flag", 0);
        if (flag == 1) {
            // Only this branch reads the serialized bean, which a successful comment later updates
            // and onBackPressed returns.
            bean = (GrowthExperienceBean) intent.getSerializableExtra("bean");//传过来的值
            Experienceid = intent.getStringExtra(KEY_ID);
            Type = intent.getStringExtra(KEY_TYPE);
            position = intent.getIntExtra("position", 0);//记录被选择的GrowthExperienceBean位置
            ContentRequest(Experienceid, Type);//内容信息请求
            CommentRequest(Experienceid);//评论信息请求

        } else if (flag == 2) {
            Experienceid = intent.getStringExtra(KEY_ID);
            Type = intent.getStringExtra(KEY_TYPE);
            ContentRequest(Experienceid, Type);//内容信息请求
            CommentRequest(Experienceid);//评论信息请求
        } else if (flag == 3) {
            Experienceid = intent.getStringExtra(KEY_ID);
            Type = intent.getStringExtra(KEY_TYPE);
            // Flag 3 keeps the position but not the bean, so onBackPressed returns this position
            // together with a null bean.
            position = intent.getIntExtra("position", 0);//记录被选择的GrowthExperienceBean位置
            ContentRequest(Experienceid, Type);//内容信息请求
            CommentRequest(Experienceid);//评论信息请求
        } else if (flag == 4 || flag == 0) {
            Experienceid = intent.getStringExtra(KEY_ID);
            Type = intent.getStringExtra(KEY_TYPE);
            ContentRequest(Experienceid, Type);//内容信息请求
            CommentRequest(Experienceid);//评论信息请求
        }
    }

    /**
     * Stops both indicators whichever gesture started the request, so one helper serves both
     * refresh and load-more.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }


    /**
     * 删除收藏
     */
    private void requestdeleteshoucang() {
        // Uid and Experienceid are sent as integers here, so both must be numeric strings.
        // Otherwise parseInt throws before any request is sent. Type 3 appears both in the body
        // and in the signature.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", Integer.parseInt(MainApplication.decideIsLoginAndGetUiD(_context)));
        map.put("Id", Integer.parseInt(Experienceid));
        map.put("Type", 3);
        String Uid = MainApplication.decideIsLoginAndGetUiD(this._context);
        String Id = Experienceid;
        int Type = 3;
        // Sign example: Uid "12", Id "34" and Type 3 give "12343" followed by the suffix, which
        // Md5Util hashes. The order Uid, Id, Type differs from the other requests in this class.
        String md5 = Uid + Id + String.valueOf(Type) + "JiaZhangXueYuan";
        String md5Encrypt = Md5Util.encrypt(md5);
        map.put("Sign", md5Encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ShouCangDel.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        // Only status 1 changes state: the star turns plain and shou becomes 2, so
                        // the next tap adds the favourite again. Codes not listed fall through
                        // with no feedback.
                        String stutas = GsonUtil.getJsonFromKey(json, "status");
                        switch (stutas) {
                            case "1":
//                                STATUS.此状态为1代表取消成功
                                iv_collect.setImageResource(R.drawable.bigstart);
                                shou = 2;
                                ToastUtil.showShort(_context, "取消成功");
                                break;
                            case "-1":
//                                STATUS. 此状态为-1代表参数错误
                                ToastUtil.showShort(_context, "参数错误");
                                break;
                            case "-2":
//                                STATUS.此状态为-2代表签名错误
                                ToastUtil.showShort(_context, "签名错误");
                                break;
                            case "-3":
                                ToastUtil.showShort(_context, "");
                                break;
                            case "-4":
//                                STATUS.此状态为-4代表已点赞！
                                ToastUtil.showShort(_context, "已点赞");
                                break;
                        }

                    }

                    // Transport failures are ignored here, so the star icon and shou keep their
                    // previous values.
                    @Override
                    public void onFailure(int statusCode, String errorMsg) {

                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {

                    }
                });

    }


    /**
     * 删除点赞
     */
    private void requestdeletedianzan() {
        Map<String, Object> map = new HashMap<>();
        // Unlike the favourite calls, Uid and ExperienceId are sent as strings here, and the
        // signature order is ExperienceId, Uid, UserType.
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", BaseActivity.family);
        map.put("ExperienceId", Experienceid);
        String Uid = MainApplication.decideIsLoginAndGetUiD(_context);
        int UserType = BaseActivity.family;
        String ExperienceId = Experienceid;
        // For example, ExperienceId "34", Uid "12" and a user type of 1 give "34121" followed by
        // the suffix before hashing.
        String md5 = ExperienceId + Uid + String.valueOf(UserType) + "JiaZhangXueYuan";
        String md5Encrypt = Md5Util.encrypt(md5);
        map.put("Sign", md5Encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ExpPingLunUpdate.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        String stutas = GsonUtil.getJsonFromKey(json, "status");
                        switch (stutas) {
                            // Status 1 restores the plain thumb icon. dian is not touched because
                            // the click handler already set it to 1 before this request was sent.
                            case "1":
//                                STATUS.此状态为1代表已取消赞
                                iv_prise.setImageResource(R.drawable.biggood);
                                ToastUtil.showShort(_context, "取消成功");
                                break;
                            case "-1":
//                                STATUS. 此状态为-1代表参数错误
                                ToastUtil.showShort(_context, "参数错误");
                                break;
                            case "-2":
//                                STATUS.此状态为-2代表签名错误
                                ToastUtil.showShort(_context, "签名错误");
                                break;
                            case "-3":
//                                STATUS.此状态为-3代表点赞失败
                                ToastUtil.showShort(_context, "点赞失败");
                                break;
                            case "-4":
//                                STATUS.此状态为-4代表已点赞！
                                ToastUtil.showShort(_context, "已点赞");
                                break;
                        }

                    }

                    // Failures show nothing and leave the thumb icon as it was.
                    @Override
                    public void onFailure(int statusCode, String errorMsg) {

                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {

                    }
                });

    }

    /**
     * 设置数据
     *
     * @param list
     */
    private void setDataToView(List<GEDetailCommentBean> list) {
        // On page 1, a non-empty result replaces the list and an empty result clears any existing
        // comments. On later pages, results are appended, and an empty page only shows the
        // all-loaded toast. The adapter is created on the first non-empty result, whichever page
        // that is. Example: page 1 returns 10 comments and page 2 returns none, so the list keeps
        // its 10 rows and the toast appears.
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new GEDetailCommentAdapter(
                            _context, list,
                            R.layout.activity_dynamiccomment);
                    lv_experience_comment.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);
                }
            } else if (adapter != null) {
                adapter.clearAll();
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new GEDetailCommentAdapter(
                            _context, list,
                            R.layout.activity_dynamiccomment);
                    lv_experience_comment.setAdapter(adapter);
                } else {
                    adapter.add(list);//判断集合是否为空，为空有异常
                }
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
    }

    /**
     * //listview事件
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The clicked bean and its row index are passed on; doActivityResult uses the returned
            // index to replace that same row.
            GEDetailCommentBean gcb = (GEDetailCommentBean) adapterView.getItemAtPosition(i);
            Bundle bundle = new Bundle();
            bundle.putSerializable("gcb", gcb);
            bundle.putInt("position", i);//传给下一个界面GEListInfoActivity
            startActivityForResult(GEListInfoActivity.class, bundle, 100);

        }
    };

    /**
     * //焦点事件
     */
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Gaining focus switches the bar to compose mode: the like and favourite icons hide
            // and the send button shows. toggleSoftInput flips the keyboard's current state, so it
            // opens the keyboard only if it was closed.
            if (b == true) {
                iv_prise.setVisibility(View.GONE);
                iv_collect.setVisibility(View.GONE);
                btn_send.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                //打开
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                //关闭
                iv_collect.setVisibility(View.VISIBLE);
                // Losing focus swaps the icons back and hides send; the keyboard is not toggled on
                // this path.
                iv_prise.setVisibility(View.VISIBLE);
                btn_send.setVisibility(View.GONE);

            }
        }
    };

    /**
     * //单项击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every tap, including the content-area tap, first checks login. A uid of "0" sends
            // the user to login through IntentLoginActivity(-1), and none of the cases below run.
            if (MainApplication.getUiD(_context).equals("0")) {
                IntentLoginActivity(-1);
            } else {
                switch (view.getId()) {
                    case R.id.ll_content:
                        //取消获得焦点
                        iv_collect.setVisibility(View.VISIBLE);
                        iv_prise.setVisibility(View.VISIBLE);
                        btn_send.setVisibility(View.GONE);
                        et_input.clearFocus();
                        // clearFocus has already returned the bar to idle; this toggle then flips
                        // the keyboard, closing it if it was open.
                        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        //关闭
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    case R.id.iv_prise:
//                点赞
                        if (MainApplication.getUiD(_context).equals("0")) {
                            IntentLoginActivity(-1);
                        } else {
                            // A tap toggles the like. From 2, dian becomes 1 and the unlike
                            // endpoint is called. Otherwise dian becomes 2 and a like is posted
                            // through SeedCommentRequest with type 2. dian changes as soon as the
                            // tap is handled, before any reply arrives, so a second quick tap
                            // sends the opposite request.
                            if (dian == 2) {
                                dian = 1;
                                requestdeletedianzan();
                            } else {
                                dian = 2;
                                SeedCommentRequest(Experienceid, 2);
                            }
                        }

                        break;
                    case R.id.btn_send:
//                评论
                        SeedCommentRequest(Experienceid, 1);
                        break;
                    case R.id.iv_collect:
                        if (MainApplication.getUiD(_context).equals("0")) {
                            IntentLoginActivity(-1);
                        } else {
                            // shou 1 means the entry is already a favourite, so the tap removes
                            // it. Any other value, including the initial 0, adds it.
                            if (shou == 1) {
                                requestdeleteshoucang();
                            } else {
                                CollectionRequest();
                            }

                        }
                        break;
                }
            }
        }
    };
    /**
     * /文本框改变事件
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
            // content is refreshed on every edit. A non-empty string enables send and colours it;
            // an empty one disables send and greys it.
            content = editable.toString();
            if (!StringUtil.isEmpty(content)) {
                btn_send.setEnabled(true);
                btn_send.setTextColor(_context.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                if (content.length() > 1000) {
                    ToastUtil.showLong(_context, "您输入的内容过长！！！");
                } else {
                    btn_send.setEnabled(false);
                    btn_send.setTextColor(_context.getResources().getColor(R.color.gray_deep));
                }
            }
        }
    };

    /**
     * 收藏请求
     */
    private void CollectionRequest() {
        Map<String, Object> map = new HashMap<>();
        // Same body and signature as requestdeleteshoucang, but sent to the add endpoint. Status 1
        // turns the star blue and sets shou to 1, so the next tap removes the favourite.
        map.put("Uid", Integer.parseInt(MainApplication.decideIsLoginAndGetUiD(_context)));
        map.put("Id", Integer.parseInt(Experienceid));
        map.put("Type", 3);
        String Uid = MainApplication.decideIsLoginAndGetUiD(this._context);
        String Id = Experienceid;
        int Type = 3;
        String md5 = Uid + Id + String.valueOf(Type) + "JiaZhangXueYuan";
        String md5Encrypt = Md5Util.encrypt(md5);
        map.put("Sign", md5Encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ShouCangAdd.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        // Listed error codes toast the server's message; other codes show nothing.
                        String status = GsonUtil.getJsonFromKey(json, "status");//状态码
                        String message = GsonUtil.getJsonFromKey(json, "message");
                        switch (status) {
                            case "1":
//                                STATUS.此状态为1代表收藏成功
                                iv_collect.setImageResource(R.drawable.bigstartblue);
                                shou = 1;
                                ToastUtil.showShort(_context, message);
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
     * 内容信息请求
     */
    private void ContentRequest(String Experienceid, String Type) {
        // The signature joins Experienceid, Uid, user type and Type in that order, plus the
        // suffix. For example, id "34", uid "12", user type 1 and type "2" give "341212". A
        // missing Type extra is null and becomes the text "null" in the concatenation.
        Map<String, Object> map = new HashMap<>();
        map.put("Experienceid", Experienceid);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", BaseActivity.family);
        map.put("Type", Type);
        String Uid = MainApplication.decideIsLoginAndGetUiD(_context);//用户ID
        String EXID = String.valueOf(Experienceid);//经验编号
        String UType = String.valueOf(BaseActivity.family);//用户类型
        String md5 = EXID + Uid + UType + Type + "JiaZhangXueYuan";
        String md5Encrypt = Md5Util.encrypt(md5);
        map.put("Sign", md5Encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ExperienceGetByExperienceid.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        String status = GsonUtil.getJsonFromKey(json, "status");//状态码
                        String message = GsonUtil.getJsonFromKey(json, "message");//消息

                        // Only status 1 fills the page. Any other status only toasts the message
                        // and leaves earlier values on screen.
                        if ("1".equals(status)) {//1为一切正常
                            String data = GsonUtil.getJsonFromKey(json, "data");
                            GrowthExperienceDetailBean bean = GsonUtil.getBeanFromJson(data,
                                    GrowthExperienceDetailBean.class);

                            tv_ge_detail.setText(bean.getTiTle());
                            tv_ge_detail_name.setText(bean.getName());
                            tv_ge_detail_date.setText(bean.getCreateDt());
                            // IsDZ must be a numeric string or parseInt throws inside the
                            // callback. Any non-zero value counts as liked and becomes 2, and zero
                            // becomes 1. These are the two values the like button toggles between.
                            dian = Integer.parseInt(bean.getIsDZ());
                            if (dian != 0) {
                                dian = 2;
                                iv_prise.setImageResource(R.drawable.biggoodblue);
                            } else {
                                dian = 1;
                                iv_prise.setImageResource(R.drawable.biggood);
                            }
                            //收藏
                            sc = Integer.parseInt(bean.getIsSC());
                            // Favourites use the same test with the opposite codes: non-zero IsSC
                            // gives shou 1 and a blue star, zero gives 2 and a plain star.
                            if (sc != 0) {
                                shou = 1;
                                iv_collect.setImageResource(R.drawable.bigstartblue);
                            } else {
                                shou = 2;
                                iv_collect.setImageResource(R.drawable.bigstart);
                            }
                            // Up to three images are collected in order, skipping empty ones; with
                            // only image1 and image3 set, the grid shows two items. With none, the
                            // grid is hidden.
                            List<OneImageBean> list = new ArrayList<>();
                            if (!StringUtil.isEmpty(bean.getImage1())) {//图片判空
                                list.add(new OneImageBean(bean.getImage1()));
                            }
                            if (!StringUtil.isEmpty(bean.getImage2())) {//图片判空
                                list.add(new OneImageBean(bean.getImage2()));
                            }
                            if (!StringUtil.isEmpty(bean.getImage3())) {//图片判空
                                list.add(new OneImageBean(bean.getImage3()));
                            }
                            if (!StringUtil.isEmpty(list)) {//图片判空
                                mygv_cla_detail_img.setAdapter(new ImageAdapter(
                                        _context, list, R.layout.activity_home_viewpager_item));
                            } else {
                                mygv_cla_detail_img.setVisibility(View.GONE);
                            }

                            // Caching is turned off so each refresh renders the markup just
                            // received. The HTML from Info is loaded with a null base URL.
                            WebSettings settings = tv_ge_detail_content.getSettings();//加载webview数据，图文混排的实现
                            settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //设置缓存模式
                            settings.setJavaScriptEnabled(true);
                            settings.setDomStorageEnabled(false);//关闭dom存储

                            // Installing a WebViewClient keeps link taps inside this WebView
                            // instead of handing them to another app.
                            tv_ge_detail_content.setWebViewClient(new myWebViewClient());
                            tv_ge_detail_content.setHorizontalScrollBarEnabled(true);
                            tv_ge_detail_content.setVerticalScrollBarEnabled(true);
                            tv_ge_detail_content.loadDataWithBaseURL(null, bean.getInfo(),
                                    "text/html", "utf-8", null);//展示数据
                        } else {
                            ToastUtil.showShort(_context, message);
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
     * 评论信息请求
     */
    private void CommentRequest(String ExperienceId) {
        // The signature order is ExperienceId, page, Uid, user type, so the page number is part of
        // the hash. Page 2 for id "34", uid "12" and user type 1 gives "342121" followed by the
        // suffix.
        String neirong = String.valueOf(ExperienceId);//经验编号
        String yema = String.valueOf(page);//页码
        String UserId = MainApplication.decideIsLoginAndGetUiD(_context);//用户ID
        String UserType = String.valueOf(BaseActivity.family);//用户类型
        String md5 = neirong + yema + UserId + UserType + "JiaZhangXueYuan";
        String md5Encrypt = Md5Util.encrypt(md5);
        Map<String, Object> map = new HashMap<>();
        map.put("ExperienceId", ExperienceId);//经验id，字符串
        map.put("Page", page);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", BaseActivity.family);
        map.put("Sign", md5Encrypt);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ExpPingLunList.aspx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        String status = GsonUtil.getJsonFromKey(json, "status");//状态码
                        String message = GsonUtil.getJsonFromKey(json, "message");
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        // Status 1 passes the parsed list to setDataToView, which reads the same
                        // page counter to choose between replace and append. finishRefresh runs
                        // after the switch for every status, including ones not listed.
                        switch (status) {
                            case "1":
//                                STATUS.此状态为1代表正常
                                List<GEDetailCommentBean> list = GsonUtil.
                                        getListFromJson(data,
                                                new TypeToken<List<GEDetailCommentBean>>() {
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

                    // Failures toast and stop the indicators. page is not rolled back, so after a
                    // failed load-more the next attempt asks for the following page.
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

    /**
     * 评论或者点赞
     */
    private void SeedCommentRequest(String experienceId, int type) {
        // Type 1 posts a comment with the input text, and type 2 a like with empty text; any other
        // value sends no PinglunInfo. The signature order is ExperienceId, Uid, user type, type.
        String neirong = String.valueOf(experienceId);//经验编号
        String UserId = MainApplication.decideIsLoginAndGetUiD(_context);//用户ID
        String UserType = String.valueOf(BaseActivity.family);//用户类型
        String TypePage = String.valueOf(type);//类型：1评论，2点赞
        String md5 = neirong + UserId + UserType + TypePage + "JiaZhangXueYuan";
        String md5Encrypt = Md5Util.encrypt(md5);
        Map<String, Object> map = new HashMap<>();
        map.put("ExperienceId", experienceId);//经验id，字符串
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        if (type == 2) {
            map.put("PinglunInfo", "");
        } else if (type == 1) {
            map.put("PinglunInfo", et_input.getText().toString());
        }
        map.put("UserType", BaseActivity.family);
        map.put("Type", type);
        map.put("Sign", md5Encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ExpPingLunAdd.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        String status = GsonUtil.getJsonFromKey(json, "status");//状态码
                        String message = GsonUtil.getJsonFromKey(json, "message");
                        switch (status) {
                            case "1":
                                // After a comment succeeds, page resets to 1 and the list reloads
                                // so the new comment shows. The bean's comment count goes up by
                                // one, for example "5" to "6", and onBackPressed returns it.
                                // PingLunNum must be numeric or parseInt throws.
                                if (type == 1) {
                                    page=1;
                                    CommentRequest(experienceId);
                                    if (bean != null) {
                                        bean.setPingLunNum(
                                                String.valueOf(
                                                        Integer.parseInt(bean.getPingLunNum()) + 1));
                                    }
                                    // Clearing the text fires the watcher, which disables send
                                    // again. The bar returns to idle only if send is visible or
                                    // the window asks for a visible keyboard; the keyboard itself
                                    // is not toggled here.
                                    et_input.setText(null);//输入栏清空
                                    if (btn_send.isShown()
                                            || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                                        //取消获得焦点
                                        iv_collect.setVisibility(View.VISIBLE);
                                        iv_prise.setVisibility(View.VISIBLE);
                                        btn_send.setVisibility(View.GONE);
                                        et_input.clearFocus();
                                    }
                                    ToastUtil.showShort(_context, "评论成功");
                                } else if (type == 2) {
//                                    点赞
                                    iv_prise.setImageResource(R.drawable.biggoodblue);
                                }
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


    @Override
    public void onBackPressed() {
        // While composing, the first back press only leaves compose mode. The next press sets
        // RESULT_OK with the bean and position on the launch intent and finishes.
        if (btn_send.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            //取消获得焦点
            iv_collect.setVisibility(View.VISIBLE);
            iv_prise.setVisibility(View.VISIBLE);
            btn_send.setVisibility(View.GONE);
            et_input.clearFocus();
            return;
        }
        // bean is null unless the launch flag was 1, and in that case it carries any comment-count
        // change made here.
        intent.putExtra("bean", bean);//传值给上一个界面
        intent.putExtra("position", position);
        this.setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // Request 100 comes from a comment tap. For flag 1 only, the returned bean replaces the
        // row at the returned position. data is read without a null check, so this path expects
        // the child screen to return an intent.
        super.doActivityResult(requestCode, data);
        switch (requestCode) {
            case 100://修改子项对象
                if (flag == 1) {
                    GEDetailCommentBean gcb = (GEDetailCommentBean) data.
                            getSerializableExtra("gcb");
                    int position = data.getIntExtra("position", 0);
                    adapter.replaceBean(position, gcb);
                }
                break;
        }
    }

    /**
     * All three overrides only call WebViewClient's own methods, so the WebView gets the default
     * client behaviour of loading links in place.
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

    /**
     * Page analytics: onPageStart and onResume pair with onPageEnd and onPause below under the
     * same page name, so each visit is measured as one span.
     */
    public void onResume() {//页面统计
        super.onResume();
        MobclickAgent.onPageStart("成长经验详情");
        MobclickAgent.onResume(this);
    }

    /**
     * Must use the identical page name as onResume, so the timing started there is closed for the
     * same page.
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("成长经验详情");
        MobclickAgent.onPause(this);

    }
}
