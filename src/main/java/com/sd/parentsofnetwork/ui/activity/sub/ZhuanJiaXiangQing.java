/*
 * Shows one expert's profile, a paged list of that expert's answered questions, and a box for
 * asking the expert a new question. On start, initView reads the expert id from the launching
 * intent and calls DetailsRequest. DetailsRequest fills the header and share texts, then chains to
 * tiwenliebiao, which passes each page of answers to setDataToView. onResume and pull-to-refresh
 * reset the inherited page counter to 1, and load-more advances it. Submitting a question goes
 * through requesttiwen; status -5 opens a payment screen, and a later PayOkEvent on the EventBus
 * submits the question again. Every request carries an MD5 Sign built from some of its fields plus
 * a fixed literal suffix, so field order in each Sign must match what the server expects.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.FenXiangData;
import com.sd.parentsofnetwork.bean.TeacherBeanNew;
import com.sd.parentsofnetwork.bean.ZiXunDataBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.common.MediaPlayerManager;
import com.sd.parentsofnetwork.event.PayOkEvent;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.ScanActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.MyConsultingActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.ZhuanJiaHuiFuAdapter;
import com.sd.parentsofnetwork.ui.course.CompanyPayActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.MyListView;
import com.sd.parentsofnetwork.widget.RatingBar;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses _context, loading, page, animBack, IntentLoginActivity and dissmisLoading, none of which
 * are declared here. BindComponentEvent and initData use views looked up in initView, so the base
 * class must call initView before them.
 */
public class ZhuanJiaXiangQing extends BaseBussActivity {


    /**
     * sp1 and sp2 show the first two comma-separated specialties, and tiwenzishu shows the live
     * character count as "n/100".
     */
    private TextView tv_title, tv_name, tv_shifouguanzhu, sp1, sp2, tiwenzishu;
    private ImageView back, tankuang, civ_head;
    private MyListView list;
    private Button btn_tiwen;
    private EditText et_tiwen;
    /**
     * Read from the "TeaCherId" extra and used as the key of every request. It is concatenated as
     * a string into each Sign but parsed with Integer.parseInt in tiwenliebiao and requesttiwen,
     * so it must hold a decimal integer.
     */
    private String TeaCherId;
    /**
     * Mirrors the question box and is kept at no more than 100 characters by the watcher in
     * initData. Starting as "" makes the ask button show the empty-input prompt until the user
     * types.
     */
    private String content = "";
    private TextView wv_info;
    private RatingBar ratingBar;
    /**
     * Set to 0 in initView and never changed in this class. It is sent as IsOpen and is also part
     * of the question Sign.
     */
    private int isopen;
    private NestedScrollView home_ns;
    private SmartRefreshLayout refresh;
    private ImageView ivVip;
    private TextView tvReplyNum;


    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // The EventBus registration below lets onPayEvent receive payment results; onDestroy
        // undoes it.
        super.setCustomLayout(savedInstanceState);
        _context = this;

        setContentView(R.layout.zhuanjiaxiangqing);
        EventBus.getDefault().register(this);
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops this screen from the application's activity list before finishing, so that
                // list no longer holds it.
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });

        tv_title.setText("专家简介");
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        civ_head = (ImageView) findViewById(R.id.civ_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_shifouguanzhu = (TextView) findViewById(R.id.tv_shifouguanzhu);
        sp1 = (TextView) findViewById(R.id.shanchanglingyu);
        sp2 = (TextView) findViewById(R.id.shanchanglingyu2);

        tiwenzishu = (TextView) findViewById(R.id.tiwenzishu);
        tankuang = (ImageView) findViewById(R.id.tankuang);
        // Hidden from the start, and nothing in this class makes it visible again.
        tankuang.setVisibility(View.INVISIBLE);

        tankuang.setImageResource(R.mipmap.tankuang);
        wv_info = (TextView) findViewById(R.id.zhuanjiajianjie);

        et_tiwen = (EditText) findViewById(R.id.et_tiwen);
        btn_tiwen = (Button) findViewById(R.id.btn_tiwen);

        list = (MyListView) findViewById(R.id.list);
        ratingBar = (RatingBar) findViewById(R.id.rating);
        home_ns = (NestedScrollView) findViewById(R.id.home_ns);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        // Giving focus to the scroll view and taking it from the nested list keeps the list from
        // grabbing focus and scrolling the page to itself when its rows load.
        home_ns.setFocusable(true);
        list.setFocusable(false);
        btn_tiwen.setEnabled(true);
        ivVip = (ImageView) findViewById(R.id.iv_vip);
        tvReplyNum = (TextView) findViewById(R.id.tv_reply_num);


        Intent intent = getIntent();
        TeaCherId = intent.getStringExtra("TeaCherId");

        String rattingNum = intent.getStringExtra("Ratting");
        // the search passes "Ratting"; a question's page and the consult list open the page without it
        if (rattingNum != null) {
            // The extra is a string, so it must parse as an integer star count or parseInt throws.
            ratingBar.setStar(Integer.parseInt(rattingNum));
        }
        isopen = 0;
        // Loads the header first; on success that call also fetches the current answer page.
        DetailsRequest();
    }

    /**
     * Hides wv_info while a page is loading and shows it again once loading finishes.
     */
    private class myWebViewClient extends WebViewClient {
        //设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            wv_info.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            wv_info.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void BindComponentEvent() {
        // Every success and failure path of the three requests calls finishRefresh, which ends
        // whichever header or footer animation is running.
        refresh.setRefreshHeader(new CommRefreshHeader(_context))
                .setRefreshFooter(new ClassicsFooter(_context))
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        page = 1;
                        tiwenliebiao(page);
                        // DetailsRequest also calls tiwenliebiao(page) when it succeeds, so a
                        // pull-down asks for page 1 twice: once directly and once through the
                        // header reload.
                        DetailsRequest();
                    }
                })
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        // The counter moves before the request, and setDataToView reads the same
                        // field, so the response is appended rather than replacing the list.
                        page++;
                        tiwenliebiao(page);
                    }
                });
        list.setOnItemClickListener(onlistViewItem);
        btn_tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user id of "0" means no one is logged in, so the login screen opens instead.
                if (MainApplication.getUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);
                } else {
                    // Length rules traced: "" gives "请输入提问内容", 5 characters give the
                    // minimum-length toast, and 10 to 100 characters are submitted.
                    if (content.length() > 0) {
                        if (content.length() < 10) {
                            ToastUtil.showShort(_context, "最少输入10个字");
                        } else if (content.length() > 100) {
                            ToastUtil.showShort(_context, "最多输入100个字");
                        } else {
                            //网络访问
                            btn_tiwen.setEnabled(false);
                            requesttiwen();
                        }
                    } else {
                        ToastUtil.showShort(_context, "请输入提问内容");
                    }
                }
            }
        });
        tv_shifouguanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关注判断用户登陆以及有无数据
                if (MainApplication.getUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);
                } else {
                    // The visible label decides the action. add_focus sends a follow and is_focus
                    // sends an unfollow. The label switches at click time, before either request
                    // replies.
                    String follow = tv_shifouguanzhu.getText().toString();
                    if (follow.equals(getString(R.string.add_focus))) {
                        FollowRequest();
                        tv_shifouguanzhu.setText(getString(R.string.is_focus));
                    } else if (follow.equals(getString(R.string.is_focus))) {
                        FollowDeleteRequest();
                        tv_shifouguanzhu.setText(getString(R.string.add_focus));
                        // The cancel toast appears at click time, which is why the unfollow
                        // success branch shows nothing.
                        ToastUtil.showShort(_context, "取消成功 ");
                    }
                }

            }
        });
        tankuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three share texts come from FenXiangData in DetailsRequest and stay null
                // until that call has succeeded.
                Intent in = new Intent();
                in.putExtra("id", TeaCherId);
                in.putExtra("name", tv_name.getText().toString());
                in.putExtra("pengyouquan", pengyouquan);
                in.putExtra("biaoti", biaoti);
                in.putExtra("neirong", neirong);
                in.setClass(_context, ScanActivity.class);
                startActivity(in);
            }
        });
    }

    @Override
    protected void initData() {
        //获取输入内容
        et_tiwen.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed range, so pasted text is counted
                // the same as typed text.
                content = et_tiwen.getText().toString();
                tiwenzishu.setText(content.length() + "/100");
                // Example: pasting 120 characters first shows "120/100", then the toast. The field
                // is cut to the first 100 characters, and setText runs this callback again, which
                // shows "100/100" and passes the check.
                if (content.length() > 100) {
                    ToastUtil.showShort(_context, "最多输入100个字符哦");
                    content = content.substring(0, 100);
                    et_tiwen.setText(content);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 添加关注
     */
    private void FollowRequest() {
        // Follows the expert. The Sign hashes TeaCherId then Uid then the literal, which begins
        // with the Type value 1. For example, id "12" and uid "34" hash "12341" followed by the
        // rest of the literal.
        Map<String, Object> map = new HashMap<>();
        map.put("TeaCherId", TeaCherId);
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Type", 1);
        String sign = Md5Util.encrypt(TeaCherId + MainApplication.getUiD(_context) + "1YOUR_SIGN_SALT");
        map.put("Sign", sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/GuanZhu_ADD.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String contend) {
                String status = GsonUtil.getJsonFromKey(contend, "status");
                String message = GsonUtil.getJsonFromKey(contend, "message");
                // Statuses 1 and -3 show the server's message, -1 and -2 show fixed texts, and any
                // other status is ignored.
                switch (status) {
                    case "1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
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
            public void onFailure(Exception e, String msg) {
                ToastUtil.showShort(_context, msg);
            }
        });
    }

    /**
     * 取消关注
     */
    private void FollowDeleteRequest() {
        Map<String, Object> map = new HashMap<>();
        // Unfollow sends the id under "Teacid" instead of "TeaCherId" but builds its Sign exactly
        // as the follow request does.
        map.put("Teacid", TeaCherId);
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Type", 1);
        String sign = Md5Util.encrypt(TeaCherId + MainApplication.getUiD(_context) + "1YOUR_SIGN_SALT");
        map.put("Sign", sign);
        Log.e("duandian", "FollowDeleteRequest: " + TeaCherId + MainApplication.getUiD(_context) + "       " + sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/GuanZhuUpdate.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String contend) {
                String status = GsonUtil.getJsonFromKey(contend, "status");
                String message = GsonUtil.getJsonFromKey(contend, "message");
                switch (status) {
                    case "1":
                        // Nothing is shown on success because the cancel toast was already shown
                        // when the label was clicked.
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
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
            public void onFailure(Exception e, String msg) {
                ToastUtil.showShort(_context, msg);
            }
        });
    }


    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }


    /**
     * Calling both finish methods is harmless when only one, or neither, animation is running, so
     * every callback can use it.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    /**
     * Holds only the most recently received page; the adapter keeps the rows added so far.
     */
    List<ZiXunDataBean> zixundata;

    private void requesttiwen() {
        // The loading dialog is dismissed in every callback below, including the status switch.
        loading.show();
        Map<String, Object> map = new HashMap<>();
        // Uid and TeaCherId are sent as integers, but the Sign concatenates the raw strings in the
        // order Uid, TeaCherId, isopen. For example, uid "34", id "12" and isopen 0 hash "34120"
        // followed by the literal.
        map.put("Uid", Integer.parseInt(MainApplication.getUiD(_context)));
        // Sends the field's current text, which the watcher keeps equal to content.
        map.put("ZiXunInfo", et_tiwen.getText().toString()	);
        map.put("TeaCherId", Integer.parseInt(TeaCherId));
        map.put("IsOpen", isopen);
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + TeaCherId + isopen + "YOUR_SIGN_SALT");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ZiXunAdd_New.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String contend) {
                dissmisLoading();
                String status = GsonUtil.getJsonFromKey(contend, "status");
                switch (status) {
                    case "1":
                        ToastUtil.showShort(_context, "提交成功，等待专家解答");
                        // After a successful submit, the user's consulting list opens and this
                        // screen closes, so the button is not re-enabled here.
                        startActivity(new Intent(_context, MyConsultingActivity.class));
                        finish();
                        break;
                    case "-5":
                        // Status -5 opens the expert payment screen, passing this class's name. A
                        // successful payment comes back as PayOkEvent, and onPayEvent resubmits.
                        startActivity(CompanyPayActivity.newIntentExpert(_context, ZhuanJiaXiangQing.class.getName()));
                        // back from the pay screen unpaid, the question can be asked again
                        btn_tiwen.setEnabled(true);
                        break;

                    default:
                        ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(contend, "message"));
                        btn_tiwen.setEnabled(true);
                        break;
                }
                // Also ends any pull animation that was running when the question was sent.
                finishRefresh();
            }


            @Override
            public void onFailure(int statusCode, String errorMsg) {
                Log.e("qingqiuma", "onSuccess: " + statusCode);
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
                dissmisLoading();
                btn_tiwen.setEnabled(true);
            }

            @Override
            public void onFailure(Exception e, String msg) {
                ToastUtil.showShort(_context, msg);
                finishRefresh();
                dissmisLoading();
                btn_tiwen.setEnabled(true);
            }
        });
    }

    private String teachername;
    private String pengyouquan;
    private String biaoti;
    private String neirong;

    /**
     * Loads the expert header. Page is sent, but the Sign covers only TeaCherId, Uid and the
     * literal.
     */
    private void DetailsRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("TeaCherId", TeaCherId);
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Page", page);
        String sign = Md5Util.encrypt(TeaCherId + MainApplication.getUiD(_context) + "YOUR_SIGN_SALT");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/TeacherGetByTeaCherId0620.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String contend) {
                String status = GsonUtil.getJsonFromKey(contend, "status");
                switch (status) {
                    case "1":
                        String TeaCherData = GsonUtil.getJsonFromKey(contend, "TeaCherData");
                        TypeToken<?> token = new TypeToken<List<TeacherBeanNew>>() {
                        };
                        List<TeacherBeanNew> beans = GsonUtil.getListFromJson(TeaCherData, token);

                        // Only the first teacher in TeaCherData is shown.
                        TeacherBeanNew bean = beans.get(0);

                        GlideLoadUtils.getInstance().glideLoad(_context, bean.getTouXiang(), civ_head);
                        // isVip's result goes straight to setVisibility, so it must be a View
                        // visibility constant such as View.VISIBLE or View.GONE.
                        ivVip.setVisibility(bean.isVip());
                        tv_name.setText(bean.getTeaCherName());
                        tv_title.setText("向" + bean.getTeaCherName() + "提问");
                        // Examples: null hides both labels, and "A" shows only sp1. "A,B,C" shows
                        // A and B and drops C. "A," yields ["A", ""] because of the -1 limit, so
                        // sp2 is shown empty.
                        if (bean.getSpecialty() == null) {
                            sp1.setVisibility(View.INVISIBLE);
                            sp2.setVisibility(View.INVISIBLE);
                        } else if (!bean.getSpecialty().contains(",")) {
                            sp1.setVisibility(View.VISIBLE);
                            sp1.setText(bean.getSpecialty());
                            sp2.setVisibility(View.INVISIBLE);
                        } else {
                            String[] strs = bean.getSpecialty().split(",", -1);
                            sp1.setVisibility(View.VISIBLE);
                            sp2.setVisibility(View.VISIBLE);
                            sp1.setText(strs[0]);
                            sp2.setText(strs[1]);
                        }
                        teachername = bean.getTeaCherName();
                        // With JieDaNum 5 this renders "回答（5）条", with the part in brackets colored
                        // through the font tag.
                        tvReplyNum.setText(Html.fromHtml("回答<font color='#8eacaa'>（"+bean.getJieDaNum()+"）条</font>"));
                        dissmisLoading();

                        // 0 means not followed and shows add_focus. Any other number shows
                        // is_focus, and that label is what the follow click handler checks.
                        int IsGZ = Integer.parseInt(bean.getIsGZ());
                        if (IsGZ == 0) {
                            tv_shifouguanzhu.setText(getString(R.string.add_focus));
                        } else {
                            tv_shifouguanzhu.setText(getString(R.string.is_focus));
                        }

                        // The introduction arrives as HTML and is rendered as styled text in a
                        // TextView.
                        wv_info.setText(Html.fromHtml(bean.getJianJie()));

                        //动态解析分享数据
                        String fenxiangneirong = GsonUtil.getJsonFromKey(contend, "FenXiangData");
                        List<FenXiangData> fenxiang = new ArrayList<>();
                        TypeToken<?> fenxiangToken = new TypeToken<List<FenXiangData>>() {
                        };
                        fenxiang = GsonUtil.getListFromJson(fenxiangneirong, fenxiangToken);
                        // Only the first FenXiangData entry is used; its three texts are what the
                        // share icon passes on.
                        pengyouquan = fenxiang.get(0).getPengYouQuanBiaoTi();
                        biaoti = fenxiang.get(0).getWeiXinBiaoTi();
                        neirong = fenxiang.get(0).getWeiXinNeiRong();

                        // The answer list loads only after the header has succeeded, using the
                        // page counter's value at that moment.
                        tiwenliebiao(page);
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                Log.e("qingqiuma", "onSuccess: " + statusCode);
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String msg) {
                ToastUtil.showShort(_context, msg);
                finishRefresh();
            }
        });
    }

    /**
     * The parameter shadows the page field. Its Sign order is Uid, page, TeaCherId, which differs
     * from the question Sign; for example, uid "34", page 2 and id "12" hash "34212" followed by
     * the literal.
     */
    private void tiwenliebiao(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", Integer.parseInt(MainApplication.getUiD(_context)));
        Log.e("qingqiumaid", "onSuccess: " + Integer.parseInt(MainApplication.getUiD(_context)));
        map.put("TeaCherId", Integer.parseInt(TeaCherId));
        Log.e("qingqiumatid", "onSuccess: " + Integer.parseInt(TeaCherId));
        map.put("Page", page);
        Log.e("qingqiumatidpage", "onSuccess: " + page);
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + page + TeaCherId + "YOUR_SIGN_SALT");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/TeacherGetByTeaCherId0620HuiFu.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String contend) {
                Log.e("qingqiuma", "onSuccess: " + contend);

                String status = GsonUtil.getJsonFromKey(contend, "status");
                switch (status) {
                    case "1":
                        String ExperienceData = GsonUtil.getJsonFromKey(contend, "ZiXunData");
                        // Replaced by every response; setDataToView decides whether these rows
                        // replace or extend the list.
                        zixundata = GsonUtil.getListFromJson(ExperienceData, new TypeToken<List<ZiXunDataBean>>() {
                        });
                        setDataToView(zixundata);
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                Log.e("qingqiuma", "onSuccess: " + statusCode);
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String msg) {
                ToastUtil.showShort(_context, msg);
                finishRefresh();
            }
        });
    }

    ZhuanJiaHuiFuAdapter adapter;

    /**
     * Reads the page field at response time, not the page that was requested. On page 1, a
     * non-empty result creates the adapter the first time and later replaces all rows. An empty
     * page 1 leaves the old rows in place. Later pages append, or show "数据加载完毕" when empty.
     */
    private void setDataToView(List<ZiXunDataBean> zixundata) {

        if (page == 1) {
            if (!StringUtil.isEmpty(zixundata)) {
                if (adapter == null) {
                    adapter = new ZhuanJiaHuiFuAdapter(_context, zixundata, R.layout.zhuanjiahuidaitem);
                    list.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(zixundata);
                }
            }
        } else {
            if (!StringUtil.isEmpty(zixundata)) {
                adapter.add(zixundata);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }

        }

    }

    boolean isBatchModel = false;

    private AdapterView.OnItemClickListener onlistViewItem = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the first answer of the clicked question. The local TeaCherId shadows the
            // field and holds the answer id, which is sent as "id" to TiWenpinglun.
            ZiXunDataBean expertBean = (ZiXunDataBean) parent.getItemAtPosition(position);
            String TeaCherId = expertBean.getZiXunAnswerData().get(0).getZiXunAnswerId();
            Intent ss = new Intent();
            ss.putExtra("id", TeaCherId);
            ss.setClass(_context, TiWenpinglun.class);
            startActivity(ss);
        }

    };

    /**
     * When the adapter's static zhuangtai is anything but "0", this sets pdyy to "1", resets
     * animView's background to v_anim3, stops its animation, and pauses and releases the shared
     * player. onPause calls it so that leaving the screen stops playback.
     */
    public void yypd() {
        if (ZhuanJiaHuiFuAdapter.zhuangtai.equals("0")) {

        } else {
            ZhuanJiaHuiFuAdapter.pdyy = "1";
            ZhuanJiaHuiFuAdapter.animView.setBackgroundResource(R.drawable.v_anim3);
            ZhuanJiaHuiFuAdapter.animation.stop();
            MediaPlayerManager.pause();
            MediaPlayerManager.release();
        }

    }

    /**
     * Delivered on the main thread. Only a successful payment resends the question, using whatever
     * text is in the box at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayOkEvent event) {
        if (event.isPay) {
            requesttiwen();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player. The isRegistered check keeps unregister from running on a
        // subscriber that is not registered.
        MediaPlayerManager.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example from TiWenpinglun or the payment
        // screen, so the list always restarts at page 1 and drops any loaded later pages.
        page = 1;
        tiwenliebiao(page);
        // This analytics page-start pairs with the onPageEnd call in onPause, so both use the same
        // page name.
        MobclickAgent.onPageStart("专家详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        yypd();
        // Stops and releases every JCVideoPlayer, covering any video started from the answer rows.
        JCVideoPlayer.releaseAllVideos();
        MobclickAgent.onPageEnd("专家详情");
        MobclickAgent.onPause(this);
    }
}
