/*
 * Runs a membership upgrade screen: it loads the user's profile, two VIP tiers and a saved
 * delivery contact from the server, lets the user pick a tier and a payment method, and starts
 * payment through Alipay or WeChat. requestInfo fills the shared fields vip, dianji, grideid and
 * HyOrSu and sets the starting tier highlight. The click listener then updates those same fields
 * as the user switches tiers or payment types. Pressing buy checks the delivery form and calls
 * zhifudingdan. That method posts an order and either runs the Alipay task on a worker thread,
 * which reports back through mHandler, or fetches WeChat prepay data for the WeChat SDK.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.UserInfoData;
import com.sd.parentsofnetwork.bean.VipData;
import com.sd.parentsofnetwork.bean.home.WeChatBackBean;
import com.sd.parentsofnetwork.bean.pay.PayWeChatBean;
import com.sd.parentsofnetwork.bean.shouhuo;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.PayResult;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;
import com.sd.parentsofnetwork.widget.CustomFAB;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseBussActivity {
    /**
     * The what value of the Message sent by the Alipay worker thread; for this code the handler
     * reads msg.obj as the raw result string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private MaterialRefreshLayout refresh;
    private ImageView iv_wechatPay_right;
    private ImageView iv_aliPay_right;
    private RelativeLayout rl_wechatPay;
    private LinearLayout buy_linear;
    private EditText shouhuoxingming;
    private EditText shouhuodianhua;
    private EditText shouhuodizhi;
    private TextView yingfukuan;
    private ImageView huiyuantubiao;
    private ImageView fulitupian;
    private RelativeLayout rl_aliPay;
    /**
     * Selected payment channel: "1" is Alipay and "2" is WeChat. initView sets "2", so WeChat
     * starts preselected, and zhifudingdan switches on this value.
     */
    private String paytype;
    /**
     * The IsDianJi flag from the first UserInfoData entry. "2" lets the user choose the first
     * tier; any other value keeps the selection on the second tier. It stays null until
     * requestInfo succeeds.
     */
    private String dianji;
    private CircleImageView civ_head;
    private ImageView back;
    private LinearLayout main_home_ces;
    private LinearLayout main_home_baom;
    private TextView tv_name;
    private TextView vip1_name;
    private TextView vip1_price;
    private TextView vip2_name;
    private TextView vip2_price;
    private String huiyuanxuanxiang = "1";
    /**
     * GradeId of the currently selected tier. It is sent as GradeId, forms the first part of the
     * pay Sign, and goes into the WeChat extData.
     */
    private String grideid;
    /**
     * Order number from the "ordernum" intent extra, or empty when there is none; both payment
     * requests send it unchanged as OrderNum.
     */
    private String dingdanhao = "";
    /**
     * Tier marker: "3" for the first tier and "4" for the second. After Alipay success it picks
     * the dengji extra, and the WeChat path stores it through MainApplication.setPdPay before
     * paying.
     */
    private String HyOrSu = "3";
    /**
     * Tier list parsed from VipData. Index 0 and index 1 back the two tier panels, so once loaded
     * the code expects at least two entries.
     */
    List<VipData> vip;
    private static final int SDK_CHECK_FLAG = 2;
    private TextView tv_title;
    private IWXAPI api;
    /**
     * Created on the main thread during field initialization, so handleMessage runs on the UI
     * thread. It can therefore touch views and start activities even though the Alipay result
     * comes from a worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent tongzhi = new Intent();
                        tongzhi.setClass(_context, VipActivity.class);
                        // On success it opens VipActivity with dengji "1" when the first tier was
                        // bought (HyOrSu "3") and "2" otherwise. It then finishes this screen, so
                        // Back does not return to it.
                        if (HyOrSu.equals("3")) {
                            tongzhi.putExtra("dengji", "1");
                        } else {
                            tongzhi.putExtra("dengji", "2");
                        }
                        startActivity(tongzhi);
                        finish();

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // "支付结果确认中"
                        Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                // Shows msg.obj after a fixed label, as a short toast.
                case SDK_CHECK_FLAG: {
                    Toast.makeText(RechargeActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * One listener serves the two tier panels, the two payment rows and the buy button, dispatched
     * by view id. The tier cases read vip and dianji, so they assume requestInfo has already
     * succeeded.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.main_home_ces:
                    // The first tier can be chosen only when dianji is "2". Otherwise only HyOrSu
                    // changes to "4" and a toast appears, while grideid, the price and the
                    // highlight stay on the second tier.
                    if (dianji.equals("2")) {
                        HyOrSu = "3";
                        // In this case the first tier's IsTuiJian flag decides the backgrounds of
                        // both panels. The selected panel gets a rechargebgfen variant and the
                        // other a grey one, and the tj variants mark a recommended tier.
                        if (vip.get(0).getIsTuiJian().equals("1")) {
                            main_home_ces.setBackgroundResource(R.mipmap.rechargebgfentj);
                            main_home_baom.setBackgroundResource(R.mipmap.rechargebghui);
                        } else {
                            main_home_ces.setBackgroundResource(R.mipmap.rechargebgfen);
                            main_home_baom.setBackgroundResource(R.mipmap.rechargebgtjhui);
                        }
                        vip1_name.setTextColor(_context.getResources().getColor(R.color.huiyuanxuanzhong));
                        vip1_price.setTextColor(_context.getResources().getColor(R.color.huiyuanxuanzhong));
                        vip2_price.setTextColor(_context.getResources().getColor(R.color.huiyuanweixuan));
                        vip2_name.setTextColor(_context.getResources().getColor(R.color.huiyuanweixuan));

                        // The price text, grade id and benefit image all come from the same list
                        // entry, so the amount later charged and the GradeId sent stay in step
                        // with the selected tier.
                        yingfukuan.setText(vip.get(0).getPrice());
                        grideid = vip.get(0).getGradeId();
                        Glide.with(_context).load(vip.get(0).getImg()).into(fulitupian);
                    } else {
                        HyOrSu = "4";
                        ToastUtil.showShort(_context, "您已经是尊贵的vip用户");
                    }
                    break;
                // The second tier can always be chosen. It mirrors the first-tier branch with
                // index 1 and HyOrSu "4", and its backgrounds follow the second tier's IsTuiJian
                // flag.
                case R.id.main_home_baom:
                    HyOrSu = "4";
                    if (vip.get(1).getIsTuiJian().equals("1")) {
                        main_home_ces.setBackgroundResource(R.mipmap.rechargebghui);
                        main_home_baom.setBackgroundResource(R.mipmap.rechargebgfentj);
                    } else {
                        main_home_ces.setBackgroundResource(R.mipmap.rechargebgtjhui);
                        main_home_baom.setBackgroundResource(R.mipmap.rechargebgfen);
                    }
                    vip1_name.setTextColor(_context.getResources().getColor(R.color.huiyuanweixuan));
                    vip1_price.setTextColor(_context.getResources().getColor(R.color.huiyuanweixuan));
                    vip2_price.setTextColor(_context.getResources().getColor(R.color.huiyuanxuanzhong));
                    vip2_name.setTextColor(_context.getResources().getColor(R.color.huiyuanxuanzhong));
                    Glide.with(_context).load(vip.get(1).getImg()).into(fulitupian);
                    yingfukuan.setText(vip.get(1).getPrice());
                    grideid = vip.get(1).getGradeId();
                    break;
                case R.id.rl_wechatPay:
                    // Switching payment type changes only paytype and the two check icons; no
                    // request is made until buy is pressed.
                    paytype = "2";
                    iv_wechatPay_right.setImageResource(R.mipmap.select_img_pressed);
                    iv_aliPay_right.setImageResource(R.mipmap.select_img_normal);
                    break;
                case R.id.rl_aliPay:
                    paytype = "1";
                    iv_wechatPay_right.setImageResource(R.mipmap.select_img_normal);
                    iv_aliPay_right.setImageResource(R.mipmap.select_img_pressed);
                    break;
                case R.id.buy_linear:
                    // Checks run in the order name, phone, address and stop at the first failure
                    // with its own toast. The name must be non-empty, the phone exactly 11
                    // characters (a 10-digit number fails), and the address at least 2 characters.
                    // Only then is zhifudingdan called.
                    if (!TextUtils.isEmpty(shouhuoxingming.getText())) {
                        if (shouhuodianhua.getText().length() == 11) {
                            if (shouhuodizhi.getText().length() > 1) {
                                zhifudingdan();
                            } else {
                                ToastUtil.showShort(_context, "请输入详细地址");
                            }
                        } else {
                            ToastUtil.showShort(_context, "请输入正确手机号码");
                        }
                    } else {
                        ToastUtil.showShort(_context, "请输入姓名");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Both pull-down refresh and load-more reload the whole screen through requestInfo; no paging
     * is involved.
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            requestInfo();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            requestInfo();
        }
    };
    RelativeLayout relativeLayoutbgbg;
    CustomFAB floatButton;

    /**
     * Adds the translucent status bar flag before inflating the layout. It also assigns _context
     * to this activity, which every later request, toast and Glide call uses.
     */
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;

        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.rechargeactivity);
        isShowToolbarBar(true);
        return 0;
    }

    protected void initView() {
        super.initView();
        // Creates the WeChat API handle; requestWXPay registers it with the app id from the server
        // only just before it sends a pay request.
        api = WXAPIFactory.createWXAPI(RechargeActivity.this._context, "YOUR_WECHAT_APP_ID");
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        vip1_name = (TextView) findViewById(R.id.vip1_name);
        vip1_price = (TextView) findViewById(R.id.vip1_price);
        vip2_name = (TextView) findViewById(R.id.vip2_name);
        vip2_price = (TextView) findViewById(R.id.vip2_price);
        tv_name = (TextView) findViewById(R.id.tv_name);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        shouhuoxingming = (EditText) findViewById(R.id.shouhuoxingming);
        shouhuodianhua = (EditText) findViewById(R.id.shouhuodianhua);
        shouhuodizhi = (EditText) findViewById(R.id.shouhuodizhi);
        yingfukuan = (TextView) findViewById(R.id.yingfukuan);
        huiyuantubiao = (ImageView) findViewById(R.id.huiyuantubiao);
        fulitupian = (ImageView) findViewById(R.id.fulitupian);
        rl_wechatPay = (RelativeLayout) findViewById(R.id.rl_wechatPay);
        rl_aliPay = (RelativeLayout) findViewById(R.id.rl_aliPay);
        back = (ImageView) findViewById(R.id.back_image);
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        main_home_ces = (LinearLayout) findViewById(R.id.main_home_ces);
        main_home_baom = (LinearLayout) findViewById(R.id.main_home_baom);
        buy_linear = (LinearLayout) findViewById(R.id.buy_linear);
        relativeLayoutbgbg = (RelativeLayout) findViewById(R.id.relativeLayoutbgbg);
        floatButton = (CustomFAB) findViewById(R.id.floatButton);
        // Alpha 0 makes the button's background fully transparent while it stays clickable. Its
        // click removes this activity from the application's list, finishes it and plays the back
        // animation.
        floatButton.getBackground().setAlpha(0);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        tv_title.setText("会员升级");
        Intent intent = getIntent();
        // The extra is copied only when present, so dingdanhao otherwise keeps its empty default.
        if (intent.getStringExtra("ordernum") != null) {
            dingdanhao = intent.getStringExtra("ordernum");
        }
        // First load of the screen data; onResume also calls requestInfo each time the screen
        // becomes visible.
        requestInfo();

        iv_wechatPay_right = (ImageView) findViewById(R.id.iv_wechatPay_right);
        iv_aliPay_right = (ImageView) findViewById(R.id.iv_aliPay_right);
        // WeChat is preselected here, matching the icon states set on the next two lines.
        paytype = "2";
        iv_wechatPay_right.setImageResource(R.mipmap.select_img_pressed);
        iv_aliPay_right.setImageResource(R.mipmap.select_img_normal);

        main_home_ces.setOnClickListener(mOnClickListener);
        main_home_baom.setOnClickListener(mOnClickListener);

        rl_wechatPay.setOnClickListener(mOnClickListener);
        rl_aliPay.setOnClickListener(mOnClickListener);
        buy_linear.setOnClickListener(mOnClickListener);

        refresh.setMaterialRefreshListener(materialRefreshListener);

        civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the current Uid to UserActivity in a Bundle under the key "Uid".
                bundle.putString("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                startActivity(UserActivity.class, bundle);
            }
        });
    }

    /**
     * 停止刷新
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    /**
     * 请求数据
     */
    private void requestInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        // The Sign is the MD5 of the Uid followed by a fixed suffix. The server must compute the
        // same value, so changing either part breaks the request.
        map.put("Sign", Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + "YOUR_SIGN_SALT"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ChongZhiData.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String response) {
                String status = GsonUtil.getJsonFromKey(response, "status");
                String message = GsonUtil.getJsonFromKey(response, "message");
                // Only status "1" updates the screen. "-1" to "-4" show the server message, and
                // any other status is ignored without a message.
                switch (status) {
                    case "1":
                        String userdata = GsonUtil.getJsonFromKey(response, "UserInfoData");
                        // The TypeToken keeps the element type List<UserInfoData> for Gson, so the
                        // entries are parsed as UserInfoData objects.
                        List<UserInfoData> userInfoDatas = GsonUtil.getListFromJson(userdata, new TypeToken<List<UserInfoData>>() {
                        });
                        // Only the first UserInfoData entry is used, for the avatar, grade badge,
                        // IsDianJi and nickname.
                        Glide.with(_context).load(userInfoDatas.get(0).getTouXiang()).into(civ_head);
                        Glide.with(_context).load(userInfoDatas.get(0).getDengJiImg()).into(huiyuantubiao);
                        dianji = userInfoDatas.get(0).getIsDianJi();
                        Log.e("sadsda", "onSuccess: " + userInfoDatas.get(0).getIsDianJi());
                        tv_name.setText(userInfoDatas.get(0).getNickName());
                        String vipdata = GsonUtil.getJsonFromKey(response, "VipData");
                        vip = GsonUtil.getListFromJson(vipdata, new TypeToken<List<VipData>>() {
                        });
                        vip1_name.setText(vip.get(0).getGradeName());
                        vip1_price.setText(vip.get(0).getPrice());
                        vip2_price.setText(vip.get(1).getPrice());
                        vip2_name.setText(vip.get(1).getGradeName());
                        // Sets the starting selection: the first tier when dianji is "2",
                        // otherwise the second. Each branch sets HyOrSu, grideid, the price text,
                        // the benefit image and the colors as the matching click would, so buying
                        // without a tier click still has a grade.
                        if (dianji.equals("2")) {
                            HyOrSu = "3";
                            if (vip.get(0).getIsTuiJian().equals("1")) {
                                main_home_ces.setBackgroundResource(R.mipmap.rechargebgfentj);
                            } else {
                                main_home_ces.setBackgroundResource(R.mipmap.rechargebgfen);
                            }
                            // Here each panel's background follows its own tier's IsTuiJian flag,
                            // with the unselected panel shown in a grey variant.
                            if (vip.get(1).getIsTuiJian().equals("1")) {
                                main_home_baom.setBackgroundResource(R.mipmap.rechargebgtjhui);
                            } else {
                                main_home_baom.setBackgroundResource(R.mipmap.rechargebghui);
                            }

                            vip1_name.setTextColor(_context.getResources().getColor(R.color.huiyuanxuanzhong));
                            vip1_price.setTextColor(_context.getResources().getColor(R.color.huiyuanxuanzhong));
                            vip2_price.setTextColor(_context.getResources().getColor(R.color.huiyuanweixuan));
                            vip2_name.setTextColor(_context.getResources().getColor(R.color.huiyuanweixuan));
                            grideid = vip.get(0).getGradeId();
                            yingfukuan.setText(vip.get(0).getPrice());
                            Glide.with(_context).load(vip.get(0).getImg()).into(fulitupian);
                        } else {
                            HyOrSu = "4";
                            if (vip.get(0).getIsTuiJian().equals("1")) {
                                main_home_ces.setBackgroundResource(R.mipmap.rechargebgtjhui);
                            } else {
                                main_home_ces.setBackgroundResource(R.mipmap.rechargebghui);
                            }
                            if (vip.get(1).getIsTuiJian().equals("1")) {
                                main_home_baom.setBackgroundResource(R.mipmap.rechargebgfentj);
                            } else {
                                main_home_baom.setBackgroundResource(R.mipmap.rechargebgfen);
                            }

                            vip1_name.setTextColor(_context.getResources().getColor(R.color.huiyuanweixuan));
                            vip1_price.setTextColor(_context.getResources().getColor(R.color.huiyuanweixuan));
                            vip2_price.setTextColor(_context.getResources().getColor(R.color.huiyuanxuanzhong));
                            vip2_name.setTextColor(_context.getResources().getColor(R.color.huiyuanxuanzhong));
                            yingfukuan.setText(vip.get(1).getPrice());
                            Glide.with(_context).load(vip.get(1).getImg()).into(fulitupian);
                            grideid = vip.get(1).getGradeId();
                        }

                        // Prefills the recipient name and phone from the first saved delivery
                        // entry; the address field is not filled and keeps what the user typed.
                        String shouhuoinfo = GsonUtil.getJsonFromKey(response, "UserInfoShouHuoData");
                        List<shouhuo> shouhuoxinxilist = GsonUtil.getListFromJson(shouhuoinfo, new TypeToken<List<shouhuo>>() {
                        });
                        shouhuoxingming.setText(shouhuoxinxilist.get(0).getName());
                        shouhuodianhua.setText(shouhuoxinxilist.get(0).getPhone());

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

            // HTTP and exception failures only show the error text; the screen keeps its previous
            // data.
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
     * Dispatches on paytype. "1" posts the order for Alipay and pays with the returned string, and
     * "2" checks WeChat support and hands off to requestOrderInfo. When StringUtil.isEmpty reports
     * paytype empty, a toast asks the user to choose a payment method.
     */
    public void zhifudingdan() {
        if(!StringUtil.isEmpty(paytype)){
            switch (paytype){
                case "1":
                    // Money is the text before the first 元 in yingfukuan, so "198元" gives "198".
                    // If the text has no 元, the whole text is sent.
                    String qianshu = yingfukuan.getText().toString().split("元")[0];
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("GradeId", grideid);
                    map.put("Uid", MainApplication.getUiD(_context));
                    map.put("PayType", 1);
                    map.put("Money", qianshu.toString());
                    map.put("ShouJianRen", shouhuoxingming.getText().toString());
                    map.put("DianHua", shouhuodianhua.getText().toString());
                    map.put("DiZhi", shouhuodizhi.getText().toString());
                    map.put("OrderNum", dingdanhao);
                    // The Sign is the MD5 of GradeId, Uid, the PayType digit "1" and a fixed
                    // suffix, in that order; the digit must match the PayType field above.
                    map.put("Sign", Md5Util.encrypt(grideid + MainApplication.getUiD(_context) + "1" + "YOUR_SIGN_SALT"));
                    Log.e("asdjlksajdsakldjs", "zhifudingdan: " + map);
                    NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ChongZhiPay.ashx", map, new NetUtil.RequestCallBack() {
                        @Override
                        public void onSuccess(int statusCode, String response) {
                            String status = GsonUtil.getJsonFromKey(response, "status");
                            String message = GsonUtil.getJsonFromKey(response, "message");
                            switch (status) {
                                case "1":
                                    try {
                                        JSONObject ja = new JSONObject(response);
                                        JSONObject jsonObject = ja.getJSONObject("data");
                                        // On status "1", the data.OrderNum value is the complete
                                        // order string handed to PayTask.pay. If the data or
                                        // OrderNum key is missing, a JSONException is thrown; it
                                        // is only printed and no payment starts.
                                        final String payInfo = jsonObject.getString("OrderNum");
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                // PayTask.pay returns only when the payment flow
                                                // ends, so it runs on a new thread. The result comes
                                                // back to the UI thread through mHandler with what
                                                // set to SDK_PAY_FLAG.
                                                PayTask alipay = new PayTask(RechargeActivity.this);
                                                //调起支付
                                                //true 表示会显示loading框
                                                String result = alipay.pay(payInfo, true);
                                                //一旦支付完毕，支付的结果信息会返回给result
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                //handle消息机制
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
                            Log.e("akjsdskald", "onFailure: " + statusCode);
                        }

                        @Override
                        public void onFailure(Exception e, String errorMsg) {
                            ToastUtil.showShort(_context, errorMsg);
                        }
                    });
                    break;
                case "2":
                    // Stores HyOrSu through MainApplication.setPdPay before WeChat payment starts,
                    // because this path has no local result handler like the Alipay one.
                    MainApplication.setPdPay(_context, HyOrSu);
                    // Payment goes ahead only if the installed WeChat reports a supported API
                    // level of at least Build.PAY_SUPPORTED_SDK_INT; otherwise the user is asked
                    // to update WeChat.
                    boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
                    if (isPaySupported) {
                        requestOrderInfo();
                    } else {
                        ToastUtil.showShort(_context, "请下载最新版本的微信完成支付");
                    }
                    break;
            }
        }else {
            ToastUtil.showShort(_context,"请选择支付方式完成支付");
        }
    }

    /**
     * 请求订单信息
     */
    private void requestOrderInfo() {
        // Sends the same order fields and Money value as the Alipay branch, but with PayType 2 and
        // a "2" in the Sign. On status "1" the data object is parsed into PayWeChatBean and passed
        // to requestWXPay.
        String qianshu = yingfukuan.getText().toString().split("元")[0];
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("GradeId", grideid);
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("PayType", 2);
        map.put("Money", qianshu.toString());
        map.put("ShouJianRen", shouhuoxingming.getText().toString());
        map.put("DianHua", shouhuodianhua.getText().toString());
        map.put("DiZhi", shouhuodizhi.getText().toString());
        map.put("OrderNum", dingdanhao);
        map.put("Sign", Md5Util.encrypt(grideid + MainApplication.getUiD(_context) + "2" + "YOUR_SIGN_SALT"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ChongZhiPay.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String response) {
                String status = GsonUtil.getJsonFromKey(response, "status");
                String message = GsonUtil.getJsonFromKey(response, "message");
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(response, "data");
                        PayWeChatBean bean = GsonUtil.getBeanFromJson(data, PayWeChatBean.class);
                        requestWXPay(bean);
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
     * 调用微信支付
     *
     * @param bean 服务器返回的信息
     */
    private void requestWXPay(PayWeChatBean bean) {
        // extData carries the grade id and the server order number as JSON; the WeChat SDK hands
        // extData back with its pay response.
        WeChatBackBean mWeChatBackBean = new WeChatBackBean(grideid, bean.getOrderNum());

        // Registers with the app id from the server response, then copies each prepay field into
        // PayReq unchanged. The sign was computed by the server over these values, so none of them
        // may be altered here.
        api.registerApp(bean.getAppid());
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.packageValue = bean.getPackagedata();
        request.sign = bean.getSign();
        request.extData = GsonUtil.setBeanToJson(mWeChatBackBean);
        api.sendReq(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the data every time the screen returns to the foreground, including after an
        // external payment app closes.
        requestInfo();
        // onPageStart here and onPageEnd in onPause bracket the time this screen is visible for
        // MobclickAgent page tracking.
        MobclickAgent.onPageStart("充值中心");
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("充值中心");
        MobclickAgent.onPause(this); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息。
    }
}
