/*
 * Shows one answered consultation: the asker's avatar, nickname and question, the answer (plain
 * text or an .amr voice clip with its duration and listen count), its like and comment counts, and
 * the comment list. The data comes from one of two endpoints, chosen by whether the launching
 * Intent carries a "flag" extra. Both loaders fill the same views and store pinglunid and
 * dianzannum from the response. The like, unlike and comment requests all depend on those two
 * values, so a load must succeed before they can work. Voice playback state lives in the static
 * animation, animView and yuyinzt plus the instance flag pdyy, and onDestroy stops playback
 * through yypd.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.PingLunLaoShi;
import com.sd.parentsofnetwork.bean.ZiXunAnswerData;
import com.sd.parentsofnetwork.bean.tiwenpinglun;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.common.MediaPlayerManager;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.PingLunAdapter;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.MyListView;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields hold view references looked up in initView plus state shared between the two loaders, the
 * like/unlike/comment requests and the voice-playback listener.
 */
public class TiWenpinglun extends BaseBussActivity {
    private TitleBar titleBar;
    private MyListView list;
    /**
     * The launching Intent is read again on refresh, load-more and comment success to pick the
     * same loader as the first load. Only the presence of "flag" matters, never its value.
     */
    Intent in;
    private ImageView civ_head;
    private TextView nicheng;
    private ImageView ivVip;
    /**
     * "1" means the next tap on the voice area starts playback and "2" means it pauses. The
     * completion listener and the pause branch both put it back to "1".
     */
    String pdyy = "1";//判断语音是否在播放
    private TextView zixuninfo;
    /**
     * These are static, so they are shared by every instance of this screen. They hold the icon
     * last given the playing background and its frame animation, and yypd uses them to stop
     * playback.
     */
    public static AnimationDrawable animation;
    public static View animView;
    private TextView tv_shijian;
    private TextView tingguonum;
    private TextView pinglunnum;
    private NestedScrollView home_ns;
    private SmartRefreshLayout refresh;
    private EditText et_input;
    private TextView btn_send;
    private String content;
    private ImageView ib_prise;
    private ImageView civ_ting;
    /**
     * Answer id copied from ZiXunAnswerId by either loader and sent as Mid by the like, unlike and
     * comment requests. It stays null until a load succeeds.
     */
    private String pinglunid;
    /**
     * 1 means not liked and 2 means liked. The loaders set it from IsDZ, and the like icon's tap
     * flips it before its request is sent.
     */
    int dian;
    private WindowManager.LayoutParams mWindowNanagerParams;
    private LinearLayout ll_content;
    private TextView tv_patch;
    /**
     * Like count kept as a string so it can be shown directly. Success handlers parse it and write
     * back the adjusted value, so it must hold digits: "5" becomes "6" after a like and "4" after
     * an unlike.
     */
    private String dianzannum;
    /**
     * The "id" extra. It is sent as ZiXunAnswerId by pinglunshuju or as ZiXunId by zixunjinru, and
     * both parse it with Integer.parseInt, so it must be a numeric string.
     */
    private String id;
    View viewlay;
    TextView  time;
    /**
     * Stays "0" until the first playback starts on any instance, then is "1". yypd only stops the
     * animation and the player when it is not "0".
     */
    public static String yuyinzt="0";//判断语音是否在播放的标识
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        // _context is assigned first because every listener and request callback below uses it for
        // toasts, image loading, permission checks and signing.
        _context = this;
        setContentView(R.layout.tiwenxiangqing);
        return 0;
    }

    private TextView tvName;
    private TextView tvContent;
    LinearLayout linearLayoutyu;
    /**
     * While the input has focus, the send button replaces the like icon. When focus leaves, the
     * like icon comes back, which is how ll_content taps and comment success restore it.
     */
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
        //输入框焦点变化时调用
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                btn_send.setVisibility(View.VISIBLE);
                ib_prise.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                // Opens the soft keyboard as soon as the field gains focus.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                btn_send.setVisibility(View.GONE);
                ib_prise.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleStyle(TitleBar.Style.PRIMARY);
        titleBar.setTitle("专家回复");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is removed from the application's activity list before finishing,
                // and animBack then plays the exit transition.
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        list = (MyListView) findViewById(R.id.list);

        civ_head = (ImageView) findViewById(R.id.civ_head);
        civ_ting = (ImageView) findViewById(R.id.civ_ting);
        zixuninfo = (TextView) findViewById(R.id.zixuninfo);
        nicheng = (TextView) findViewById(R.id.nicheng);
        tv_shijian = (TextView) findViewById(R.id.tv_shijian);
        tingguonum = (TextView) findViewById(R.id.tingguonum);
        pinglunnum = (TextView) findViewById(R.id.pinglunnum);
        tv_patch = (TextView) findViewById(R.id.tv_patch);
        et_input = (EditText) findViewById(R.id.et_input);
        // Window attributes are captured once here. Comment success later checks their
        // softInputMode to decide whether to swap the send button back to the like icon.
        mWindowNanagerParams = getWindow().getAttributes();
        viewlay = findViewById(R.id.animation_iv);
        time = (TextView)findViewById(R.id.recorder_time);
        linearLayoutyu = (LinearLayout)findViewById(R.id.animation_lin);

        btn_send = (TextView) findViewById(R.id.btn_send);
        home_ns = (NestedScrollView) findViewById(R.id.school_ge_detail_ns);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        // The scroll view takes focus and the embedded list does not.
        home_ns.setFocusable(true);
        list.setFocusable(false);
        ib_prise = (ImageView) findViewById(R.id.ib_prise);
        in = getIntent();
        id = in.getStringExtra("id");
        // With a "flag" extra the page loads by consultation id (zixunjinru); without it, it loads
        // by answer id (pinglunshuju).
        if (in.getStringExtra("flag") != null) {
            zixunjinru();
        } else {
            pinglunshuju();

        }




        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the content area makes the container focusable and clears the input's
                // focus, so onFocus hides the send button and shows the like icon again.
                ll_content.setFocusable(true);
                ll_content.setFocusableInTouchMode(true);
                et_input.clearFocus();
            }
        });
        tvName = (TextView) findViewById(R.id.recorder_name);
        tvContent = (TextView) findViewById(R.id.recorder_content);
        ivVip = (ImageView) findViewById(R.id.iv_vip);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        refresh.setRefreshHeader(new CommRefreshHeader(_context))
                .setRefreshFooter(new ClassicsFooter(_context))
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // page is inherited. Refresh resets it to 1 and load-more increments it;
                        // each then reruns the loader chosen by "flag", whose callbacks call
                        // finishRefresh in every outcome.
                        page = 1;
                        if (in.getStringExtra("flag") != null) {
                        zixunjinru();
                    } else {
                        pinglunshuju();

                    }

                    }
                }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                if (in.getStringExtra("flag") != null) {
                    zixunjinru();
                } else {
                    pinglunshuju();

                }
            }
        });
        et_input.setOnFocusChangeListener(onFocus);
        et_input.addTextChangedListener(textWatcher);
        civ_ting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ZhuanJiaXiangQing with the "laoshi" extra passed as TeaCherId. Nothing
                // happens when the launching Intent has no "laoshi" extra.
                Intent laoshishi = getIntent();
                if (laoshishi.getStringExtra("laoshi") != null) {
                    String teaCherId = laoshishi.getStringExtra("laoshi");
                    Intent in = new Intent();
                    in.setClass(_context, ZhuanJiaXiangQing.class);
                    in.putExtra("TeaCherId", teaCherId);
                    startActivity(in);
                }
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 sends the current input text as a comment.
                sendCommentorpriase(1);
            }
        });
        ib_prise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                if (MainApplication.getUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);

                } else {
                    // dian is flipped before the request: 2 (liked) sends an unlike, anything else
                    // sends a like. The icon and count change only in the success branch.
                    if (dian == 2) {
                        dian = 1;
                        requestdeletedianzan();
                    } else {
                        dian = 2;
                        requestFabulous();
                    }

                }

            }
        });
    }

    /**
     * Ends both the refresh and load-more spinners, because the same loader serves both gestures
     * and the caller does not track which one fired.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    /**
     * 取消点赞
     */
    private void requestdeletedianzan() {
        // Unlike goes to a different endpoint from like, with MType 4 and no Type or NeiRong
        // field.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", family);
        map.put("Mid", pinglunid);
        map.put("MType", 4);
        // Here the type digit "4" comes after family, unlike the other signs. With pinglunid "12",
        // Uid "34" and family 1, the hashed text is "12341", then "4", then the fixed suffix.
        String encrypt = Md5Util.encrypt(pinglunid + MainApplication.decideIsLoginAndGetUiD(_context)
                + String.valueOf(family) + "4JiaZhangXueYuan");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunUpdate.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String stutas = GsonUtil.getJsonFromKey(json, "status");
                switch (stutas) {//{"status":"1"}
                    case "-1":// status:0失败1成功 -1:参数错误，-2:签名错误
                        // -3:点赞失败
                        // -4:已点赞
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
                    case "1":
                        // Status "1" switches to the unliked icon and decrements the count, e.g.
                        // "5" becomes "4" in both the view and dianzannum.
                        ib_prise.setImageResource(R.drawable.biggood);
                        tv_patch.setText(Integer.parseInt(dianzannum) - 1 + "");
                        dianzannum = Integer.parseInt(dianzannum) - 1 + "";
                        ToastUtil.showShort(_context, "取消成功");
                        break;
                    default:
                        break;
                }

            }

            // Network and exception failures show nothing, and the icon and count stay as they
            // were.
            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
            }
        });
    }

    /**
     * 点赞
     */
    private void requestFabulous() {
        // Like reuses the comment endpoint with Type 2 and empty NeiRong, the same request
        // sendCommentorpriase would build for type 2.
        Map<String, Object> map = new HashMap<>();
        map.put("Mid", pinglunid);
        map.put("MType", 4);
        map.put("Type", 2);
        map.put("UserType", family);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("NeiRong", "");
        // Sign text is Mid, "4" for MType, "2" for Type, family, Uid, then the fixed suffix. With
        // pinglunid "12", family 1 and Uid "34", it is "124213" followed by "4" and the suffix.
        String encrypt = Md5Util.encrypt(pinglunid + "42" + String.valueOf(family) +
                MainApplication.decideIsLoginAndGetUiD(_context) + "JiaZhangXueYuan");

        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String stutas = GsonUtil.getJsonFromKey(json, "status");
                switch (stutas) {//{"status":"1"}
                    case "-1":// status:0失败1成功 -1:参数错误，-2:签名错误
                        // -3:点赞失败
                        // -4:已点赞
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
                    case "1":
                        // Status "1" switches to the liked icon and increments the count, e.g. "5"
                        // becomes "6".
                        ib_prise.setImageResource(R.drawable.biggoodblue);
                        tv_patch.setText(Integer.parseInt(dianzannum) + 1 + "");
                        dianzannum = Integer.parseInt(dianzannum) + 1 + "";
                        ToastUtil.showShort(_context, "点赞成功");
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


    //发表评论和点赞
    public void sendCommentorpriase(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("Mid", pinglunid);
        map.put("MType", 4);
        map.put("Type", type);//1:评论2:点赞
        map.put("UserType", family);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        // content is the text last captured by textWatcher.afterTextChanged, not a fresh read of
        // the field.
        map.put("NeiRong", content);
        // Sign text is Mid, "4", type, family, Uid, then the fixed suffix. For a comment with
        // pinglunid "12", family 1 and Uid "34", that is "12", "4", "1", "1", "34" concatenated
        // before the suffix.
        String encrypt = Md5Util.encrypt(pinglunid + "4" + String.valueOf(type) + String.valueOf(family)
                + MainApplication.decideIsLoginAndGetUiD(_context) + "JiaZhangXueYuan");

        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");//status:0失败1成功 -1:参数错误，-2:签名错误
                String message = GsonUtil.getJsonFromKey(json, "message");
                // Only "-4" and "1" give feedback, both with the server's own message. Every other
                // status, and any failure, is silent.
                switch (status) {
                    case "-4":
                        ToastUtil.showLong(_context, message);
                        break;
                    case "1":
                        ToastUtil.showLong(_context, message);
                        // After a successful comment, the whole page is reloaded with the same
                        // loader so the new comment and the updated counts appear.
                        if (in.getStringExtra("flag") != null) {
                            zixunjinru();
                        } else {
                            pinglunshuju();

                        }
                        // Clearing the text makes textWatcher disable the send button. Clearing
                        // focus makes onFocus hide it and show the like icon.
                        et_input.setText("");
                        et_input.clearFocus();
                        // Forces the like icon back if the send button is still showing or the
                        // window's soft input mode is STATE_VISIBLE.
                        if (btn_send.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                            ib_prise.setVisibility(View.VISIBLE);
                            btn_send.setVisibility(View.GONE);
                        }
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
     * Only afterTextChanged does work. It stores the text for sendCommentorpriase and sets the
     * send button's enabled state and colour.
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
            content = s.toString();
            // Over 1000 characters only a toast is shown. The button keeps whatever state the
            // previous edit left it in.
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
     * Loads the question, the answer and its comments by answer id, fills every view, and installs
     * the voice click handler for this response.
     */
    public void pinglunshuju() {
        Map<String, Object> map = new HashMap<>();
        // Both Integer.parseInt calls throw NumberFormatException if the uid or id is null or not
        // numeric, before any request is sent.
        map.put("Uid", Integer.parseInt(MainApplication.getUiD(_context)));
        map.put("ZiXunAnswerId", Integer.parseInt(id));

        // int plus String concatenates here rather than adding. With id "7" and uid "34", the text
        // is "734" followed by the fixed suffix, and a padded id such as "007" signs as "7".
        String sign = Md5Util.encrypt(Integer.parseInt(id) + MainApplication.getUiD(_context) + "JiaZhangXueYuan");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ZiXunPingLunInfo.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                Log.e("json==", "onSuccess: " + json);
                switch (status) {
                    case "-1":// status:0失败1成功 -1:参数错误，-2:签名错误
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                    case "1":

                        String ZiXunData = GsonUtil.getJsonFromKey(json, "ZiXunData");
                        List<PingLunLaoShi> liste = GsonUtil.getListFromJson(ZiXunData,
                                new TypeToken<List<PingLunLaoShi>>() {
                                });
                        // Only the first element is used. An empty ZiXunData list would throw
                        // IndexOutOfBoundsException inside the success callback.
                        PingLunLaoShi bean = liste.get(0);

                        GlideLoadUtils.getInstance().glideLoad(_context,bean.getTouXiang(),civ_head);
                        nicheng.setText(TextUtils.isEmpty(bean.getNickName()) ? "昵称" : bean.getNickName());
                        zixuninfo.setText(bean.getZiXunInfo());

                        String ZiXunAnswerDatas = GsonUtil.getJsonFromKey(json, "ZiXunAnswerData");
                        List<ZiXunAnswerData> zixundata = GsonUtil.getListFromJson(ZiXunAnswerDatas,
                                new TypeToken<List<ZiXunAnswerData>>() {
                                });
                        GlideLoadUtils.getInstance().glideLoad(_context,zixundata.get(0).getTouXiang(),civ_ting);
                        // isVip() yields the visibility constant passed straight to setVisibility.
                        // zixunjinru never sets it, so that path keeps the layout's default.
                        ivVip.setVisibility(zixundata.get(0).isVip());
                        tv_shijian.setText(zixundata.get(0).getCreateDt());
                        tingguonum.setText(zixundata.get(0).getTingCount());
                        pinglunnum.setText(zixundata.get(0).getPLNum());
                        pinglunid = zixundata.get(0).getZiXunAnswerId();
                        tv_patch.setText(zixundata.get(0).getDZNum());
                        dianzannum = zixundata.get(0).getDZNum();
                        // IsDZ "0" means the user has not liked the answer: dian 1 with the plain
                        // icon. Any other value gives dian 2 with the blue icon.
                        if (zixundata.get(0).getIsDZ().equals("0")) {
                            dian = 1;
                            ib_prise.setImageResource(R.drawable.biggood);
                        } else {
                            dian = 2;
                            ib_prise.setImageResource(R.drawable.biggoodblue);
                        }
                        String pinglunlist = GsonUtil.getJsonFromKey(json, "PingLunData");
                        List<tiwenpinglun> pinglun = GsonUtil.getListFromJson(pinglunlist, new TypeToken<List<tiwenpinglun>>() {});
                        // Every load builds a new adapter over the fetched list, so refresh and
                        // load-more replace the comments rather than append to them.
                        list.setAdapter(new PingLunAdapter(_context,pinglun,R.layout.pinglunitem));
                        // An answer counts as voice when AnswerInfo contains ".amr" anywhere. The
                        // same string is then used as the audio source, while text answers show
                        // the answerer's name and the text.
                        if(zixundata.get(0).getAnswerInfo().indexOf(".amr")!=-1){
                            tvName.setVisibility(View.GONE);
                            tvContent.setVisibility(View.GONE);
                            linearLayoutyu.setVisibility(View.VISIBLE);
                            time.setVisibility(View.VISIBLE);
                            tingguonum.setVisibility(View.VISIBLE);
                        }else{
                            tvName.setVisibility(View.VISIBLE);
                            tvContent.setVisibility(View.VISIBLE);
                            linearLayoutyu.setVisibility(View.GONE);
                            time.setVisibility(View.GONE);
                            tingguonum.setVisibility(View.GONE);
                            tvName.setText(TextUtils.isEmpty(zixundata.get(0).getUName()) ? "昵称" : zixundata.get(0).getUName());
                            tvContent.setText(zixundata.get(0).getAnswerInfo());
                        }

                        // The listener is replaced on every load and captures this response's
                        // zixundata, so a tap always plays the most recently loaded answer.
                        linearLayoutyu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // If any of the three permissions is missing, requestPermissions
                                // asks with request code 222. The code below still runs in the
                                // same tap without waiting for the answer.
                                if ((ContextCompat.checkSelfPermission(_context,
                                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                                        ) || (ContextCompat.checkSelfPermission(_context,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                                        || (ContextCompat.checkSelfPermission(_context,
                                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)

                                        ) {
                                    //先判断有没有权限 ，没有就在这里进行权限的申请
                                    ActivityCompat.requestPermissions(_context,
                                            new String[]{Manifest.permission.RECORD_AUDIO,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 222);

                                }
                                // The audible playback comes from MediaPlayerManager.playSound.
                                // This local player is given the same source and prepared, and
                                // finally always releases it. An exception from setDataSource or
                                // prepare skips playSound and is only logged.
                                final MediaPlayer player = new MediaPlayer();
                                if(zixundata.get(0).getAnswerInfo().indexOf(".amr")!=-1) {
                                    try {

                                        // The previously playing icon is reset to its idle
                                        // background before this tap's icon takes over the shared
                                        // animView.
                                        if(animView!=null) {
                                            animView.setBackgroundResource(R.drawable.v_anim3);
                                            animView=null;
                                        }
                                        // v is linearLayoutyu, so the lookup finds the voice icon
                                        // inside the tapped area.
                                        animView = v.findViewById(R.id.animation_iv);//获取语音图标
                                        animView.setBackgroundResource(R.drawable.play);//设置语音播放的动画背景
                                        animation = (AnimationDrawable) animView.getBackground();



                                        // pdyy "1" starts the animation and playback and moves to
                                        // "2". Otherwise the else branch pauses, so taps alternate
                                        // between play and pause.
                                        if (pdyy.equals("1")) {//播放动画

                                            animation.start();
                                            yuyinzt="1";
                                            pdyy = "2";

                                            player.setDataSource(zixundata.get(0).getAnswerInfo());
                                            player.prepare();

                                            //播放动画
                                            animation.start();

                                            // On completion the icon goes back to idle and pdyy to
                                            // "1", so the next tap starts playback from the
                                            // beginning again.
                                            MediaPlayerManager.playSound(zixundata.get(0).getAnswerInfo(), new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    animView.setBackgroundResource(R.drawable.v_anim3);
                                                    pdyy = "1";

                                                }
                                            });
                                        } else {//播放暂停
                                            // Pause branch: it pauses the shared player, restores
                                            // the idle icon and stops the frame animation, leaving
                                            // yuyinzt at "1".
                                            pdyy = "1";

                                            MediaPlayerManager.pause();
                                            animView.setBackgroundResource(R.drawable.v_anim3);
                                            animation.stop();
                                        }

                                    } catch (IllegalArgumentException e) {
                                        Log.e("catchss", "initData: "+e.getMessage() );
                                        e.printStackTrace();
                                    } catch (SecurityException e) {
                                        Log.e("catchss", "initData: "+e.getMessage() );
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        Log.e("catchss", "initData: "+e.getMessage() );
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        Log.e("catchss", "initData: "+e.getMessage() );
                                        e.printStackTrace();
                                    } finally {
                                        player.release();
                                    }
                                }

                            }
                        });
                        // Duration is shown with a trailing double-quote mark, e.g. ShiChang "15"
                        // displays as 15".
                        time.setText(zixundata.get(0).getShiChang()+"\"");

                        break;
                    default:
                        break;
                }
                // Runs after every status, including the error statuses and unknown ones, so the
                // spinner never stays open after a response.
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

    /**
     * Same flow as pinglunshuju, but it queries by consultation id through a different endpoint.
     * Images load through Glide directly, and ivVip is left untouched.
     */
    public void zixunjinru() {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", Integer.parseInt(MainApplication.getUiD(_context)));
        map.put("ZiXunId", Integer.parseInt(id));
        // Same sign layout as pinglunshuju, with the consultation id in place of the answer id.
        String sign = Md5Util.encrypt(Integer.parseInt(id)+ MainApplication.getUiD(_context) + "JiaZhangXueYuan");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ZiXunPingLunMyZiXunInfoGet.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                Log.e("jsonnnn==", "onSuccess: "+json );
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "-1":// status:0失败1成功 -1:参数错误，-2:签名错误
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                    case "1":
                        String ZiXunData = GsonUtil.getJsonFromKey(json, "ZiXunData");
                        Log.e("json", "onSuccess: "+json );
                        List<PingLunLaoShi> liste = GsonUtil.getListFromJson(ZiXunData,
                                new TypeToken<List<PingLunLaoShi>>() {
                                });
                        PingLunLaoShi bean = liste.get(0);

                        // Glide is called directly here, where the other loader goes through
                        // GlideLoadUtils.
                        Glide.with(_context).load(bean.getTouXiang()).into(civ_head);
                        nicheng.setText(TextUtils.isEmpty(bean.getNickName()) ? "昵称" : bean.getNickName());
                        zixuninfo.setText(bean.getZiXunInfo());

                        String ZiXunAnswerDatas = GsonUtil.getJsonFromKey(json, "ZiXunAnswerData");
                        List<ZiXunAnswerData> zixundata = GsonUtil.getListFromJson(ZiXunAnswerDatas,
                                new TypeToken<List<ZiXunAnswerData>>() {
                                });
                        Glide.with(_context).load(zixundata.get(0).getTouXiang()).into(civ_ting);
                        tv_shijian.setText(zixundata.get(0).getCreateDt());
                        tingguonum.setText(zixundata.get(0).getTingCount());
                        pinglunnum.setText(zixundata.get(0).getPLNum());
                        pinglunid = zixundata.get(0).getZiXunAnswerId();
                        tv_patch.setText(zixundata.get(0).getDZNum());
                        dianzannum = zixundata.get(0).getDZNum();
                        if (zixundata.get(0).getIsDZ().equals("0")) {
                            dian = 1;
                            ib_prise.setImageResource(R.drawable.biggood);
                        } else {
                            dian = 2;
                            ib_prise.setImageResource(R.drawable.biggoodblue);
                        }
                        String pinglunlist = GsonUtil.getJsonFromKey(json, "PingLunData");
                        List<tiwenpinglun> pinglun = GsonUtil.getListFromJson(pinglunlist, new TypeToken<List<tiwenpinglun>>() {
                        });
                        list.setAdapter(new PingLunAdapter(_context,pinglun,R.layout.pinglunitem));
                        if(zixundata.get(0).getAnswerInfo().indexOf(".amr")!=-1){
                            tvName.setVisibility(View.GONE);
                            tvContent.setVisibility(View.GONE);
                            linearLayoutyu.setVisibility(View.VISIBLE);
                            time.setVisibility(View.VISIBLE);
                            tingguonum.setVisibility(View.VISIBLE);
                        }else{
                            tvName.setVisibility(View.VISIBLE);
                            tvContent.setVisibility(View.VISIBLE);
                            linearLayoutyu.setVisibility(View.GONE);
                            time.setVisibility(View.GONE);
                            tingguonum.setVisibility(View.GONE);
                            tvName.setText(TextUtils.isEmpty(zixundata.get(0).getUName()) ? "昵称" : zixundata.get(0).getUName());
                            tvContent.setText(zixundata.get(0).getAnswerInfo());
                        }

                        linearLayoutyu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((ContextCompat.checkSelfPermission(_context,
                                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                                        ) || (ContextCompat.checkSelfPermission(_context,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                                        || (ContextCompat.checkSelfPermission(_context,
                                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)

                                        ) {
                                    //先判断有没有权限 ，没有就在这里进行权限的申请
                                    ActivityCompat.requestPermissions(_context,
                                            new String[]{Manifest.permission.RECORD_AUDIO,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 222);

                                }
                                final MediaPlayer player = new MediaPlayer();
                                if(zixundata.get(0).getAnswerInfo().indexOf(".amr")!=-1) {
                                    try {

                                        if(animView!=null) {
                                            animView.setBackgroundResource(R.drawable.v_anim3);
                                            animView=null;
                                        }
                                        animView = v.findViewById(R.id.animation_iv);//获取语音图标
                                        animView.setBackgroundResource(R.drawable.play);//设置语音播放的动画背景
                                        animation = (AnimationDrawable) animView.getBackground();



                                        if (pdyy.equals("1")) {//播放动画

                                            animation.start();
                                            yuyinzt="1";
                                            pdyy = "2";

                                            player.setDataSource(zixundata.get(0).getAnswerInfo());
                                            player.prepare();

                                            //播放动画
                                            animation.start();

                                            MediaPlayerManager.playSound(zixundata.get(0).getAnswerInfo(), new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    animView.setBackgroundResource(R.drawable.v_anim3);
                                                    pdyy = "1";

                                                }
                                            });
                                        } else {//播放暂停
                                            pdyy = "1";

                                            MediaPlayerManager.pause();
                                            animView.setBackgroundResource(R.drawable.v_anim3);
                                            animation.stop();
                                        }

                                    } catch (IllegalArgumentException e) {
                                        Log.e("catchss", "initData: "+e.getMessage() );
                                        e.printStackTrace();
                                    } catch (SecurityException e) {
                                        Log.e("catchss", "initData: "+e.getMessage() );
                                        e.printStackTrace();
                                    } catch (IllegalStateException e) {
                                        Log.e("catchss", "initData: "+e.getMessage() );
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        Log.e("catchss", "initData: "+e.getMessage() );
                                        e.printStackTrace();
                                    } finally {
                                        player.release();
                                    }
                                }

                            }
                        });
                        // Same duration format as the other loader: the seconds value followed by
                        // a double-quote mark.
                        time.setText(zixundata.get(0).getShiChang()+"\"");

                        break;
                    default:
                        break;
                }
                // Always ends both spinners, whatever the status.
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

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       // Stops any voice playback started from this screen when it is destroyed.
       yypd();
    }
    /**
     * When yuyinzt is not "0", it resets pdyy, restores the idle icon, stops the animation, then
     * pauses and releases the shared player. It depends on animView and animation, which the same
     * tap that sets yuyinzt to "1" assigns first.
     */
    public void yypd(){
        if(!yuyinzt.equals("0")){
            pdyy="1";
            animView.setBackgroundResource(R.drawable.v_anim3);
            animation.stop();
            MediaPlayerManager.pause();
            MediaPlayerManager.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visible period is counted under
        // the same page name.
        MobclickAgent.onPageStart("老师提问评论");
        MobclickAgent.onResume(this);
    }



    @Override
    public void onPause() {
        super.onPause();
        // Releases every video player when the screen goes to the background, before page tracking
        // ends.
        JCVideoPlayer.releaseAllVideos();
        MobclickAgent.onPageEnd("老师提问评论");
        MobclickAgent.onPause(this);

    }
}
