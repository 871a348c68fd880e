/*
 * Shows a theme's price and the user's credit balance, and lets the user pay for it by one of
 * three methods: code "1" (Alipay), "2" (WeChat) and "3" (credits). initData loads the theme
 * through requestzhuanti or requestzhifu, depending on the "type" extra. Either loader fills the
 * header views and then calls OrderInfo, which writes the credit figures that the credit option
 * later parses. The pay button first checks whether a "dingdanjinru" extra names an existing
 * order; if not, it checks for type "2"; otherwise it takes a default branch. Each branch picks
 * different server endpoints and then switches on the shared PayType field. Alipay results come
 * back through mHandler, WeChat requests go out through requestWXPay, and credit exchanges close
 * the screen on success.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.WeChatBackBean;
import com.sd.parentsofnetwork.bean.pay.PayWeChatBean;
import com.sd.parentsofnetwork.bean.school.JiFenData;
import com.sd.parentsofnetwork.bean.school.ZhuTiPayBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.PayResult;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses _context, application, initToolbar, bindNavigationEvent and animBack without declaring
 * them, so all five must come from BaseBussActivity.
 */
public class ZhuTiPay extends BaseBussActivity {
    private ImageView back;
    private TextView tv_title;
    /**
     * id is the "ThemeId" intent extra, sent with every new-order request and stored in the WeChat
     * extData. PayType is the selected method code, "1", "2" or "3"; it defaults to "2" in
     * initView and is only changed by the three row clicks.
     */
    private String id, PayType;
    private String price;
    /**
     * Set from the first theme bean by requestzhuanti or requestzhifu. settext displays it, and
     * OrderInfo sends it as Money, so it must be set before OrderInfo runs.
     */
    private String Price;
    private TextView tv_ThemeName, tv_Duration;
    private TextView tv_price;
    /**
     * Shows PayJiFen from OrderInfo. The credit dialog parses this text as the number of credits
     * the purchase needs.
     */
    private TextView jifenshiy;
    /**
     * Shows UserJiFne from OrderInfo. The credit dialog parses this text as the user's balance and
     * compares it against jifenshiy.
     */
    private TextView jifens;
    private TextView tv_shifuprice;
    /**
     * Holds the parsed theme list from either loader. Only element 0 is ever read.
     */
    private List<ZhuTiPayBean> cBean;
    /**
     * Created in initData and used later by every WeChat path for the support check, registerApp
     * and sendReq. initData must therefore run before the pay button is pressed.
     */
    private IWXAPI api;
    /**
     * Filled by OrderInfo; only its first element is read.
     */
    List<JiFenData> jibean;
    /**
     * Assigned only when the "type" extra equals "2", so it is null in every other case. Beyond
     * that assignment it is only logged; the branch decisions re-read the intent extra instead.
     */
    private String type;
    private RelativeLayout rl_wechatPay;
    private RelativeLayout rl_aliPay;
    private RelativeLayout rl_jifen;
    private ImageView iv_wechatPay_right;
    private ImageView iv_aliPay_right;
    private ImageView iv_jifen_right;
    private ImageView iv_VideoSrc;
    private Button btn_pay;
    /**
     * SDK_PAY_FLAG is the what-code that each Alipay thread posts its raw result under.
     * SDK_CHECK_FLAG is handled by mHandler with a toast of msg.obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        // Every toast, dialog, Glide load and request callback in this class goes through
        // _context, so it is assigned before the layout and before any listener can fire.
        _context = this;
        setContentView(R.layout.zhuti_pay);
        // Turns the toolbar on. initView then fills it through initToolbar.
        isShowToolbarBar(true); // 是否显示标题栏
        return 0;
    }


    @Override
    protected void initView() {
        super.initView();
        // Sets the back icon and the title through the base class. The separate click listener
        // below also handles the back_image view directly.
        initToolbar(R.mipmap.back, 0, "支付订单", null);

        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unregisters the activity from the application's list before finish, then plays
                // the back transition.
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        tv_ThemeName = (TextView) findViewById(R.id.tv_ThemeName);
        tv_Duration = (TextView) findViewById(R.id.tv_Duration);
        // Overwrites the title text view with a fixed heading after initToolbar has run, so this
        // text is what appears.
        tv_title.setText("购买主题");
        // Read once here. If the extra is absent, id stays null and the Sign concatenations later
        // embed the text null.
        id = getIntent().getStringExtra("ThemeId");
        price = getIntent().getStringExtra("price");
        Log.e("iddd", "initView: " + id);
        iv_VideoSrc = (ImageView) this.findViewById(R.id.iv_VideoSrc);
        tv_price = (TextView) findViewById(R.id.tv_price);
        jifenshiy = (TextView) findViewById(R.id.jifenshiy);
        jifens = (TextView) findViewById(R.id.jifens);
        tv_shifuprice = (TextView) findViewById(R.id.tv_price_pay);
        rl_wechatPay = (RelativeLayout) findViewById(R.id.rl_wechatPay);
        rl_aliPay = (RelativeLayout) findViewById(R.id.rl_aliPay);
        rl_jifen = (RelativeLayout) findViewById(R.id.rl_jifen);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        iv_wechatPay_right = (ImageView) findViewById(R.id.iv_wechatPay_right);
        iv_aliPay_right = (ImageView) findViewById(R.id.iv_aliPay_right);
        iv_jifen_right = (ImageView) findViewById(R.id.iv_jifen_right);
        // The default selection is WeChat. The three icons below must match PayType, and each row
        // click in mOnClickListener repeats this pattern with exactly one pressed icon.
        PayType = "2";
        iv_wechatPay_right.setImageResource(R.mipmap.select_img_pressed);
        iv_aliPay_right.setImageResource(R.mipmap.select_img_normal);
        iv_jifen_right.setImageResource(R.mipmap.select_img_normal);
    }

    @Override
    protected void BindComponentEvent() {
        // The back action is also bound here through the base class, in addition to the direct
        // listener set in initView.
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
        // All three method rows and the pay button share one listener, which tells them apart by
        // view id.
        rl_wechatPay.setOnClickListener(mOnClickListener);
        rl_aliPay.setOnClickListener(mOnClickListener);
        btn_pay.setOnClickListener(mOnClickListener);
        rl_jifen.setOnClickListener(mOnClickListener);
    }


    @Override
    protected void initData() {
        // Starts loading theme data right away. Both loaders are asynchronous, so the views stay
        // empty until a response arrives.
        super.initData();
        Log.e("type", "initData: " + type);
        // The null check comes first so that equals is never called on a missing extra. Only the
        // exact value "2" selects requestzhuanti; any other value, or none, falls to requestzhifu.
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("2")) {
            type = getIntent().getStringExtra("type");
            Log.e("type", "initData: " + type);
            requestzhuanti();
        } else {
            requestzhifu();
        }
        // The WeChat API object is built after the request is sent. This is harmless because
        // nothing uses api until the user presses pay.
        api = WXAPIFactory.createWXAPI(_context, "YOUR_WECHAT_APP_ID");
    }

    /**
     * Writes the same price twice, with a currency sign on the list price and bare on the amount
     * due. For example, "99" becomes "￥99" in tv_price and "99" in tv_shifuprice.
     */
    public void settext(String pri) {
        tv_price.setText("￥" + pri);
        tv_shifuprice.setText(pri);
    }

    /**
     * Handles the three method rows, which only change PayType and the icons, and the pay button,
     * which does all the ordering and paying.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // Each selection case sets PayType and marks exactly one of the three icons as
                // pressed, so the display always matches the field.
                case R.id.rl_wechatPay:
                    PayType = "2";
                    iv_wechatPay_right.setImageResource(R.mipmap.select_img_pressed);
                    iv_aliPay_right.setImageResource(R.mipmap.select_img_normal);
                    iv_jifen_right.setImageResource(R.mipmap.select_img_normal);
                    break;
                case R.id.rl_aliPay:
                    PayType = "1";
                    iv_wechatPay_right.setImageResource(R.mipmap.select_img_normal);
                    iv_aliPay_right.setImageResource(R.mipmap.select_img_pressed);
                    iv_jifen_right.setImageResource(R.mipmap.select_img_normal);
                    break;
                case R.id.rl_jifen:
                    PayType = "3";
                    iv_wechatPay_right.setImageResource(R.mipmap.select_img_normal);
                    iv_aliPay_right.setImageResource(R.mipmap.select_img_normal);
                    iv_jifen_right.setImageResource(R.mipmap.select_img_pressed);
                    break;
                // A "dingdanjinru" extra means an existing order number arrives in "ordernum" and
                // is paid as is. Without it, the "type" extra decides which new-order endpoints
                // are used. In both cases PayType then picks Alipay, WeChat or credits.
                case R.id.btn_pay:
                    // If the extra is present but is neither "zhuanti" nor "zhuti", neither inner
                    // branch runs and the click does nothing.
                    if (getIntent().getStringExtra("dingdanjinru") != null) {
                        String order = getIntent().getStringExtra("ordernum");
                        Log.e("order", "onClick1: " + order);
                        // The "zhuanti" value routes to the XX-prefixed existing-order endpoints.
                        // The "zhuti" branch below uses the matching endpoints without that
                        // prefix.
                        if (getIntent().getStringExtra("dingdanjinru").equals("zhuanti")) {

                            if (!StringUtil.isEmpty(PayType)) {
                                switch (PayType) {
                                    case "1":
                                        // Only OrderNum and Sign are sent. Sign here is the MD5 of
                                        // the constant alone, unlike the new-order requests, which
                                        // put id and Uid in front of it.
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("OrderNum", order);
                                        Log.e("order", "onClick2: " + order);
                                        map.put("Sign", Md5Util.encrypt("YOUR_SIGN_KEY"));
                                        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/MyXXThemeOrderAdd.ashx",
                                                map, new NetUtil.RequestCallBack() {
                                                    @Override
                                                    public void onSuccess(int statusCode, String response) {
                                                        // status and message are read as strings. A status
                                                        // outside the listed cases matches no case, so
                                                        // nothing is shown.
                                                        String status = GsonUtil.getJsonFromKey(response, "status");
                                                        String message = GsonUtil.getJsonFromKey(response, "message");
                                                        switch (status) {
                                                            case "1":
                                                                try {
                                                                    // The response's data.OrderNum string is what goes
                                                                    // to PayTask.pay. A JSONException here only prints a
                                                                    // stack trace, so the user sees no message.
                                                                    JSONObject dd = new JSONObject(response);
                                                                    JSONObject data = dd.getJSONObject("data");
                                                                    String payInfo = data.getString("OrderNum");
                                                                    // PayTask.pay blocks until the Alipay flow ends and
                                                                    // must not run on the main thread. It therefore runs
                                                                    // on a new thread, and the result goes to mHandler.
                                                                    Runnable payRunnable = new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            PayTask alipay = new PayTask(ZhuTiPay.this);
                                                                            String result = alipay.pay(payInfo, true);
                                                                            Message msg = new Message();
                                                                            msg.what = SDK_PAY_FLAG;
                                                                            msg.obj = result;
                                                                            // Hands the raw result string to mHandler, which
                                                                            // runs on the main thread and may safely show toasts
                                                                            // or start MainActivity.
                                                                            mHandler.sendMessage(msg);
                                                                        }
                                                                    };
                                                                    Thread payThread = new Thread(payRunnable);
                                                                    payThread.start();
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                break;
                                                            case "-1":
                                                                ToastUtil.showShort(_context, "sss");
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
                                                    public void onFailure(int statusCode, String msg) {
                                                        ToastUtil.showShort(_context, msg);
                                                    }

                                                    @Override
                                                    public void onFailure(Exception e, String msg) {
                                                        ToastUtil.showShort(_context, msg);
                                                    }
                                                });
                                        break;
                                    // Stores "2" through MainApplication before any check or
                                    // request, so the value is recorded even if the support check
                                    // below fails.
                                    case "2":
                                        //微信支付
                                        MainApplication.setPdPay(_context, "2");
                                        //判断微信支付是否合法
                                        boolean istrue = true;
                                        // When the installed WeChat reports a supported API level
                                        // below this constant, the user only gets a toast asking
                                        // for a newer WeChat, and no order request is sent.
                                        if (api.getWXAppSupportAPI() < 570425345) {
                                            istrue = false;
                                        }
                                        if (istrue) {

                                            // Gets the WeChat prepay parameters for the existing
                                            // order from the XX-prefixed endpoint.
                                            requestdingdan_zhuanti(order);
                                        } else {
                                            ToastUtil.showShort(_context, "请下载最新版本的微信完成支付");
                                        }
                                        break;
                                    // Credits need confirmation in a dialog first. Nothing is sent
                                    // if the user cancels.
                                    case "3":
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(_context);
                                        dialog.setTitle("  温馨提示");
                                        dialog.setMessage("  是否要用学分兑换支付？");
                                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // The dialog closes before the balance check, so an
                                                // insufficient-credit toast appears over the plain
                                                // screen.
                                                dialogInterface.dismiss();
                                                //学分兑换

                                                int jifen = Integer.parseInt(jifens.getText().toString());
                                                int jifen1 = Integer.parseInt(jifenshiy.getText().toString());
                                                // Both texts must hold integers written by
                                                // OrderInfo. For example, jifens "120" and jifenshiy
                                                // "100" pass because 120 >= 100, while "80" against
                                                // "100" shows the insufficient-credit toast. An
                                                // equal balance passes.
                                                if (jifen >= jifen1) {

                                                    // Existing orders use the same credit endpoint
                                                    // whether the extra is "zhuanti" or "zhuti".
                                                    requestInfo_dingdanhao(order);
                                                } else {
                                                    ToastUtil.showShort(_context, "学分不足");
                                                }

                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).show();
                                        break;
                                }

                            } else {
                                ToastUtil.showShort(_context, "请选择支付方式完成支付");
                            }


                        } else if (getIntent().getStringExtra("dingdanjinru").equals("zhuti")) {

                            // Same flow as the "zhuanti" branch. Only the Alipay endpoint and the
                            // WeChat request method differ.
                            if (!StringUtil.isEmpty(PayType)) {
                                switch (PayType) {
                                    case "1":
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("OrderNum", order);
                                        Log.e("ceshshi", "onClick: " + order);
                                        map.put("Sign", Md5Util.encrypt("YOUR_SIGN_KEY"));
                                        // The Alipay order endpoint for "zhuti" existing orders.
                                        // The request and response handling are the same as in the
                                        // branch above.
                                        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/MyThemeOrderAddZFB.ashx",
                                                map, new NetUtil.RequestCallBack() {
                                                    @Override
                                                    public void onSuccess(int statusCode, String response) {
                                                        String status = GsonUtil.getJsonFromKey(response, "status");
                                                        String message = GsonUtil.getJsonFromKey(response, "message");
                                                        switch (status) {
                                                            case "1":
                                                                try {
                                                                    JSONObject dd = new JSONObject(response);
                                                                    JSONObject data = dd.getJSONObject("data");
                                                                    String payInfo = data.getString("OrderNum");
                                                                    Runnable payRunnable = new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            PayTask alipay = new PayTask(ZhuTiPay.this);
                                                                            String result = alipay.pay(payInfo, true);
                                                                            Message msg = new Message();
                                                                            msg.what = SDK_PAY_FLAG;
                                                                            msg.obj = result;
                                                                            mHandler.sendMessage(msg);
                                                                        }
                                                                    };
                                                                    Thread payThread = new Thread(payRunnable);
                                                                    payThread.start();
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                break;
                                                            case "-1":
                                                                ToastUtil.showShort(_context, "sss");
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
                                                    public void onFailure(int statusCode, String msg) {
                                                        ToastUtil.showShort(_context, msg);
                                                    }

                                                    @Override
                                                    public void onFailure(Exception e, String msg) {
                                                        ToastUtil.showShort(_context, msg);
                                                    }
                                                });
                                        break;
                                    case "2":
                                        //微信支付
                                        MainApplication.setPdPay(_context, "2");
                                        //判断微信支付是否合法
                                        boolean istrue = true;
                                        if (api.getWXAppSupportAPI() < 570425345) {
                                            istrue = false;
                                        }
                                        if (istrue) {

                                            // Gets the WeChat prepay parameters for a "zhuti"
                                            // existing order, using the endpoint without the XX
                                            // prefix.
                                            requestdingdan_zhuti(order);
                                        } else {
                                            ToastUtil.showShort(_context, "请下载最新版本的微信完成支付");
                                        }
                                        break;
                                    case "3":
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(_context);
                                        dialog.setTitle("  温馨提示");
                                        dialog.setMessage("  是否要用学分兑换支付？");
                                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                //学分兑换

                                                int jifen = Integer.parseInt(jifens.getText().toString());
                                                int jifen1 = Integer.parseInt(jifenshiy.getText().toString());
                                                if (jifen >= jifen1) {

                                                    // Identical to the "zhuanti" case; credit exchange
                                                    // of an existing order does not depend on the
                                                    // extra's value.
                                                    requestInfo_dingdanhao(order);
                                                } else {
                                                    ToastUtil.showShort(_context, "学分不足");
                                                }

                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).show();
                                        break;
                                }

                            } else {
                                ToastUtil.showShort(_context, "请选择支付方式完成支付");
                            }

                        }
                    } else {
                        // No existing order exists, so new orders are created from id and the
                        // current Uid. Type "2" sends them to the XX-prefixed create endpoints.
                        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("2")) {
                            if (!StringUtil.isEmpty(PayType)) {
                                switch (PayType) {
                                    case "1":
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("ThemeId", id);
                                        map.put("Uid", MainApplication.getUiD(_context));
                                        // PayType is sent as the number 1. The same digit is also
                                        // placed in the Sign input on the next line.
                                        map.put("PayType", 1);
                                        // The Sign input is id, then Uid, then the method digit in
                                        // front of the key. For example, id "7" and Uid "42" give
                                        // a string that starts with "7421" and is then MD5-hashed.
                                        map.put("Sign", Md5Util.encrypt(id + MainApplication.getUiD(_context) + "1YOUR_SIGN_KEY"));
                                        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/XXThemeOrder_Add.ashx",
                                                map, new NetUtil.RequestCallBack() {
                                                    @Override
                                                    public void onSuccess(int statusCode, String response) {
                                                        String status = GsonUtil.getJsonFromKey(response, "status");
                                                        String message = GsonUtil.getJsonFromKey(response, "message");
                                                        switch (status) {
                                                            case "1":
                                                                try {
                                                                    JSONObject dd = new JSONObject(response);
                                                                    JSONObject data = dd.getJSONObject("data");
                                                                    String payInfo = data.getString("OrderNum");
                                                                    Runnable payRunnable = new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            PayTask alipay = new PayTask(ZhuTiPay.this);
                                                                            String result = alipay.pay(payInfo, true);
                                                                            Message msg = new Message();
                                                                            msg.what = SDK_PAY_FLAG;
                                                                            msg.obj = result;
                                                                            mHandler.sendMessage(msg);
                                                                        }
                                                                    };
                                                                    Thread payThread = new Thread(payRunnable);
                                                                    payThread.start();
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                break;
                                                            case "-1":
                                                                ToastUtil.showShort(_context, "sss");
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
                                                    public void onFailure(int statusCode, String msg) {
                                                        ToastUtil.showShort(_context, msg);
                                                    }

                                                    @Override
                                                    public void onFailure(Exception e, String msg) {
                                                        ToastUtil.showShort(_context, msg);
                                                    }
                                                });
                                        break;
                                    case "2":
                                        //微信支付
                                        MainApplication.setPdPay(_context, "2");
                                        //判断微信支付是否合法
                                        boolean istrue = true;
                                        if (api.getWXAppSupportAPI() < 570425345) {
                                            istrue = false;
                                        }
                                        if (istrue) {
                                            Log.e("jinruweixinzhifu", "onClick: " + type);
                                            // Creates a new XX-prefixed order through WeChat and
                                            // gets its prepay parameters in one request.
                                            requestOrderInfo_zhuanti();
                                        } else {
                                            ToastUtil.showShort(_context, "请下载最新版本的微信完成支付");
                                        }
                                        break;
                                    case "3":
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(_context);
                                        dialog.setTitle("  温馨提示");
                                        dialog.setMessage("  是否要用学分兑换支付？");
                                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                //学分兑换

                                                int jifen = Integer.parseInt(jifens.getText().toString());
                                                int jifen1 = Integer.parseInt(jifenshiy.getText().toString());
                                                if (jifen >= jifen1) {

                                                    // Creates a new XX-prefixed order and pays it with
                                                    // credits in one request, sending PayType 3.
                                                    requestInfo_zhuanti();
                                                } else {
                                                    ToastUtil.showShort(_context, "学分不足");
                                                }

                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).show();
                                        break;
                                }

                            } else {
                                ToastUtil.showShort(_context, "请选择支付方式完成支付");
                                // Leaves onClick at once after the toast; here this has the same
                                // effect as the break that would follow.
                                return;
                            }


                        } else {
                            // The default branch covers type absent or not "2". It uses the create
                            // endpoints without the XX prefix but otherwise mirrors the type "2"
                            // branch.
                            if (!StringUtil.isEmpty(PayType)) {
                                switch (PayType) {
                                    case "1":
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("ThemeId", id);
                                        map.put("Uid", MainApplication.getUiD(_context));
                                        map.put("PayType", 1);
                                        map.put("Sign", Md5Util.encrypt(id + MainApplication.getUiD(_context) + "1YOUR_SIGN_KEY"));
                                        // New-order Alipay endpoint for the default branch, using
                                        // the same parameters and Sign layout as the XX version.
                                        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeOrder_Add.ashx",
                                                map, new NetUtil.RequestCallBack() {
                                                    @Override
                                                    public void onSuccess(int statusCode, String response) {
                                                        String status = GsonUtil.getJsonFromKey(response, "status");
                                                        String message = GsonUtil.getJsonFromKey(response, "message");
                                                        switch (status) {
                                                            case "1":
                                                                try {
                                                                    JSONObject dd = new JSONObject(response);
                                                                    JSONObject data = dd.getJSONObject("data");
                                                                    String payInfo = data.getString("OrderNum");
                                                                    Runnable payRunnable = new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            PayTask alipay = new PayTask(ZhuTiPay.this);
                                                                            String result = alipay.pay(payInfo, true);
                                                                            Message msg = new Message();
                                                                            msg.what = SDK_PAY_FLAG;
                                                                            msg.obj = result;
                                                                            mHandler.sendMessage(msg);
                                                                        }
                                                                    };
                                                                    Thread payThread = new Thread(payRunnable);
                                                                    payThread.start();
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                                break;
                                                            case "-1":
                                                                ToastUtil.showShort(_context, "sss");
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
                                                    public void onFailure(int statusCode, String msg) {
                                                        ToastUtil.showShort(_context, msg);
                                                    }

                                                    @Override
                                                    public void onFailure(Exception e, String msg) {
                                                        ToastUtil.showShort(_context, msg);
                                                    }
                                                });
                                        break;
                                    case "2":
                                        //微信支付
                                        MainApplication.setPdPay(_context, "2");
                                        //判断微信支付是否合法
                                        boolean istrue = true;
                                        if (api.getWXAppSupportAPI() < 570425345) {
                                            istrue = false;
                                        }
                                        if (istrue) {

                                            // Creates a new order through WeChat and gets its
                                            // prepay parameters; see requestOrderInfo.
                                            requestOrderInfo();
                                        } else {
                                            ToastUtil.showShort(_context, "请下载最新版本的微信完成支付");
                                        }
                                        break;
                                    case "3":
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(_context);
                                        dialog.setTitle("  温馨提示");
                                        dialog.setMessage("  是否要用学分兑换支付？");
                                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                //学分兑换

                                                int jifen = Integer.parseInt(jifens.getText().toString());
                                                int jifen1 = Integer.parseInt(jifenshiy.getText().toString());
                                                if (jifen >= jifen1) {

                                                    // Credit purchase for the default branch, through
                                                    // requestInfo, which sends no PayType.
                                                    requestInfo();
                                                } else {
                                                    ToastUtil.showShort(_context, "学分不足");
                                                }

                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).show();
                                        break;
                                }

                            } else {
                                ToastUtil.showShort(_context, "请选择支付方式完成支付");
                                return;
                            }
                        }
                    }
                    break;

            }


        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread. handleMessage therefore runs on the UI thread, which is why the Alipay
     * threads post here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string returned by PayTask.pay. Only its
                    // resultStatus is used below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only a "9000" result leaves this screen for MainActivity. The other
                        // outcomes keep the user here, so the pay button can be pressed again.
                        Intent intent = new Intent();
                        intent.setClass(_context, MainActivity.class);
                        startActivity(intent);
                        finish();
                        Toast.makeText(ZhuTiPay.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ZhuTiPay.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(ZhuTiPay.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows msg.obj appended to a fixed prefix. No branch of this class posts this
                    // code.
                    Toast.makeText(ZhuTiPay.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    };

    //获取专题信息
    private void requestzhuanti() {
        // Sends ThemeId with Sign, the MD5 of id followed by the key. On status "1" it reads the
        // ThemeData list, fills the image, name, class name and price from element 0, then chains
        // OrderInfo. An empty list makes get(0) throw.
        Map<String, Object> map = new HashMap<>();
        map.put("ThemeId", id);
        map.put("Sign", Md5Util.encrypt(id + "YOUR_SIGN_KEY"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/XXTheme0705.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        String status = GsonUtil.getJsonFromKey(response, "status");
                        String message = GsonUtil.getJsonFromKey(response, "message");
                        switch (status) {
                            case "1":
                                String data = GsonUtil.getJsonFromKey(response, "ThemeData");
                                cBean = GsonUtil.getListFromJson(data, new TypeToken<List<ZhuTiPayBean>>() {
                                });
                                // Price must be assigned before OrderInfo is called below, because
                                // OrderInfo sends it as Money.
                                Price = cBean.get(0).getPrice();
                                //请求主题内容
                                Glide.with(_context).load(cBean.get(0).getImg()).into(iv_VideoSrc);
                                tv_ThemeName.setText(cBean.get(0).getThemeName());

                                tv_Duration.setText(cBean.get(0).getClassName());
                                settext(Price);

                                // Credit figures are requested only after the theme loads
                                // successfully, so on any other status the credit views stay
                                // unfilled.
                                OrderInfo();
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-3":
                                ToastUtil.showShort(_context, message);
                            case "-4":
                                ToastUtil.showShort(_context, message);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        // Logs the HTTP status code before the toast. This is the only loader
                        // failure path that logs.
                        Log.e("qingqiushibaila", "onFailure: " + statusCode);
                        ToastUtil.showShort(_context, msg);
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }
                });
    }

    //请求学分兑换
    private void requestInfo_dingdanhao(String ordernum) {
        // Pays an existing order entirely with credits. It sends only OrderNum and a Sign made
        // from the constant. On status "1" it toasts success and closes the screen without opening
        // MainActivity.
        Map<String, Object> map = new HashMap<>();
        map.put("OrderNum", ordernum);
        map.put("Sign", Md5Util.encrypt("YOUR_SIGN_KEY"));

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/MyOrdelListJiFenDuiHuan.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        String status = GsonUtil.getJsonFromKey(response, "status");
                        String message = GsonUtil.getJsonFromKey(response, "message");
                        switch (status) {
                            case "1":
                                ToastUtil.showShort(_context, "购买成功");
                                // Success simply finishes this activity, returning to whatever
                                // screen opened it.
                                finish();
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-3":
                                ToastUtil.showShort(_context, message);
                            case "-4":
                                ToastUtil.showShort(_context, message);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }
                });
    }

    //请求学分兑换
    private void requestInfo_zhuanti() {
        // Creates a new XX-prefixed order paid with credits. It sends Uid, ThemeId and PayType 3,
        // and the digit 3 appears in the Sign input after id and Uid.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("ThemeId", id);
        map.put("PayType", 3);
        map.put("Sign", Md5Util.encrypt(id + MainApplication.getUiD(_context) + "3YOUR_SIGN_KEY"));

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/XXThemeOrder_Add_JFDH.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        String status = GsonUtil.getJsonFromKey(response, "status");
                        String message = GsonUtil.getJsonFromKey(response, "message");
                        switch (status) {
                            case "1":
                                ToastUtil.showShort(_context, "购买成功");
                                // As with the other credit paths, success closes the screen
                                // without starting another activity.
                                finish();
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-3":
                                ToastUtil.showShort(_context, message);
                            case "-4":
                                ToastUtil.showShort(_context, message);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }
                });
    }

    //请求学分兑换
    private void requestInfo() {
        // Creates a new order paid with credits for the default branch. Unlike requestInfo_zhuanti
        // it sends no PayType, and its Sign input is id and Uid directly followed by the key.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("ThemeId", id);
        map.put("Sign", Md5Util.encrypt(id + MainApplication.getUiD(_context) + "YOUR_SIGN_KEY"));

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeOrderJFDH_Add.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        String status = GsonUtil.getJsonFromKey(response, "status");
                        String message = GsonUtil.getJsonFromKey(response, "message");
                        switch (status) {
                            case "1":
                                ToastUtil.showShort(_context, "购买成功");
                                finish();
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-3":
                                ToastUtil.showShort(_context, message);
                            case "-4":
                                ToastUtil.showShort(_context, message);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }
                });
    }

    //获取用户学分
    private void OrderInfo() {
        // Asks the server for the user's credit balance and the credits this purchase costs. It
        // sends Uid, Money set to Price, and a Sign built from Uid and the key only. Both numbers
        // come back in element 0 of JiFenData.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        // Price must already be set by a loader; before that it is null.
        map.put("Money", Price);
        map.put("Sign", Md5Util.encrypt(MainApplication.getUiD(_context) + "YOUR_SIGN_KEY"));

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PayJiFen.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        String status = GsonUtil.getJsonFromKey(response, "status");
                        String message = GsonUtil.getJsonFromKey(response, "message");
                        switch (status) {
                            case "1":
                                String data = GsonUtil.getJsonFromKey(response, "JiFenData");
                                jibean = GsonUtil.getListFromJson(data, new TypeToken<List<JiFenData>>() {
                                });
                                // These two texts are what the credit dialog later parses as
                                // integers, so they must be plain whole numbers.
                                jifens.setText(jibean.get(0).getUserJiFne());
                                jifenshiy.setText(jibean.get(0).getPayJiFen());
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-3":
                                ToastUtil.showShort(_context, message);
                            case "-4":
                                ToastUtil.showShort(_context, message);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }
                });
    }

    /**
     * Works like requestzhuanti but posts to ThemePayByThemeId and reads the list from "data"
     * instead of "ThemeData". Status "-1" is ignored without a toast.
     */
    private void requestzhifu() {
        Map<String, Object> map = new HashMap<>();
        map.put("ThemeId", id);
        Log.e("idd", "requestOrderInfo: " + id);
        map.put("Sign", Md5Util.encrypt(id + "YOUR_SIGN_KEY"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemePayByThemeId.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        String status = GsonUtil.getJsonFromKey(response, "status");
                        String message = GsonUtil.getJsonFromKey(response, "message");
                        switch (status) {
                            case "1":
                                String data = GsonUtil.getJsonFromKey(response, "data");
                                Log.e("data", "onSuccess: " + data);
                                cBean = GsonUtil.getListFromJson(data, new TypeToken<List<ZhuTiPayBean>>() {
                                });
                                Price = cBean.get(0).getPrice();
                                //请求主题内容
                                Glide.with(_context).load(cBean.get(0).getImg()).into(iv_VideoSrc);
                                tv_ThemeName.setText(cBean.get(0).getThemeName());

                                tv_Duration.setText(cBean.get(0).getClassName());
                                settext(Price);

                                // Chains the credit request just as requestzhuanti does, after
                                // Price has been set.
                                OrderInfo();
                                break;
                            case "-1":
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
                    public void onFailure(int statusCode, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }
                });
    }


    /**
     * Creates a new order for the default branch and fetches the WeChat prepay parameters. It
     * sends PayType 2, with the digit 2 in the Sign input. On status "1" it starts WeChat and
     * closes this screen.
     */
    private void requestOrderInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("ThemeId", id);
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("PayType", 2);
        map.put("Sign", Md5Util.encrypt(id + MainApplication.getUiD(_context) + "2YOUR_SIGN_KEY"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeOrder_Add_WeiXin.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String response) {

                        String status = GsonUtil.getJsonFromKey(response, "status");
                        String message = GsonUtil.getJsonFromKey(response, "message");
                        switch (status) {
                            case "1":
                                String data = GsonUtil.getJsonFromKey(response, "data");
                                // The "data" object is mapped to PayWeChatBean, whose fields
                                // become the PayReq in requestWXPay.
                                PayWeChatBean bean = GsonUtil.getBeanFromJson(data, PayWeChatBean.class);
                                Log.e("bean", "onSuccess: " + bean.getAppid());
                                requestWXPay(bean);
                                // The screen closes right after the request goes to WeChat, so
                                // this class never handles the WeChat payment outcome.
                                finish();
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, "sss");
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
                    public void onFailure(int statusCode, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }
                });
    }

    /**
     * Same as requestOrderInfo but posts to the XX-prefixed WeChat create endpoint; used when the
     * "type" extra is "2".
     */
    private void requestOrderInfo_zhuanti() {
        Map<String, Object> map = new HashMap<>();
        map.put("ThemeId", id);
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("PayType", 2);
        map.put("Sign", Md5Util.encrypt(id + MainApplication.getUiD(_context) + "2YOUR_SIGN_KEY"));
        Log.e("weixinfanhui", "requestOrderInfo_zhuanti: " + id + "      " + MainApplication.getUiD(_context));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/XXThemeOrder_AddWeiXin.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String response) {

                        String status = GsonUtil.getJsonFromKey(response, "status");
                        String message = GsonUtil.getJsonFromKey(response, "message");
                        switch (status) {
                            case "1":
                                String data = GsonUtil.getJsonFromKey(response, "data");
                                PayWeChatBean bean = GsonUtil.getBeanFromJson(data, PayWeChatBean.class);
                                Log.e("bean", "onSuccess: " + bean.getAppid());
                                requestWXPay(bean);
                                finish();
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, "sss");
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
                    public void onFailure(int statusCode, String msg) {
                        // Logs both the status code and the message before the toast.
                        Log.e("sadsad", "onFailure: " + statusCode + "        " + msg);
                        ToastUtil.showShort(_context, msg);
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }
                });
    }

    /**
     * Fetches WeChat prepay parameters for an existing "zhuanti" order, sending OrderNum and a
     * Sign made from the constant. Success starts WeChat and finishes the screen.
     */
    private void requestdingdan_zhuanti(String ordernum) {
        Map<String, Object> map = new HashMap<>();
        map.put("OrderNum", ordernum);
        map.put("Sign", Md5Util.encrypt("YOUR_SIGN_KEY"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/MyXXThemeOrderAddWeiXin.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String response) {

                        String status = GsonUtil.getJsonFromKey(response, "status");
                        String message = GsonUtil.getJsonFromKey(response, "message");
                        switch (status) {
                            case "1":
                                String data = GsonUtil.getJsonFromKey(response, "data");
                                PayWeChatBean bean = GsonUtil.getBeanFromJson(data, PayWeChatBean.class);
                                Log.e("bean", "onSuccess: " + bean.getAppid());
                                requestWXPay(bean);
                                finish();
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, "sss");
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
                    public void onFailure(int statusCode, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }
                });
    }

    /**
     * Same as requestdingdan_zhuanti but for "zhuti" existing orders, using the endpoint without
     * the XX prefix.
     */
    private void requestdingdan_zhuti(String ordernum) {
        Map<String, Object> map = new HashMap<>();
        map.put("OrderNum", ordernum);
        map.put("Sign", Md5Util.encrypt("YOUR_SIGN_KEY"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/MyThemeOrderAdd.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String response) {

                        String status = GsonUtil.getJsonFromKey(response, "status");
                        String message = GsonUtil.getJsonFromKey(response, "message");
                        switch (status) {
                            case "1":
                                String data = GsonUtil.getJsonFromKey(response, "data");
                                PayWeChatBean bean = GsonUtil.getBeanFromJson(data, PayWeChatBean.class);
                                Log.e("bean", "onSuccess: " + bean.getAppid());
                                requestWXPay(bean);
                                finish();
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, "sss");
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
                    public void onFailure(int statusCode, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }

                    @Override
                    public void onFailure(Exception e, String msg) {
                        ToastUtil.showShort(_context, msg);
                    }
                });
    }

    /**
     * Builds a WeChat PayReq only from values the server returned, including its sign, which is
     * passed through unchanged. It then sends the request through api. Every WeChat path calls
     * this just before finish.
     */
    private void requestWXPay(PayWeChatBean bean) {
        // Pairs the activity's theme id with the server's order number. Serialized to JSON, this
        // becomes extData, which WeChat carries along with the request.
        WeChatBackBean mWeChatBackBean = new WeChatBackBean(id, bean.getOrderNum());
        // Registers with the appid from the response rather than the one api was created with, so
        // the two must agree for sendReq to target the right app.
        api.registerApp(bean.getAppid());
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.packageValue = bean.getPackagedata();
        request.sign = bean.getSign();
        request.extData = GsonUtil.setBeanToJson(mWeChatBackBean);//用于后续对接通知
        api.sendReq(request);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so that the analytics page start and end
        // pair up.
        MobclickAgent.onPageStart("主题专题支付"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        // Ends the page and session timing opened in onResume, using the same page name.
        super.onPause();
        MobclickAgent.onPageEnd("主题专题支付");
        MobclickAgent.onPause(this);
    }
}
