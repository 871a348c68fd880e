/*
 * Confirms a purchase and starts payment through WeChat or Alipay, either for a course selected by
 * id or for an expert consultation with a fixed price. initData chooses the flow from the launch
 * intent. In the course flow, getData fetches the course name and price into fields that
 * commitOrder later signs and sends. The pay button calls commitOrder. It creates a new order, or
 * reuses an existing order number, and then gives the returned data to the WeChat API or to an
 * Alipay task on a worker thread. Alipay results come back to the main thread through mHandler. A
 * successful result is broadcast as a PayOkEvent, and this activity listens for that event through
 * EventBus to close itself.
 */
package com.sd.parentsofnetwork.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.company.CompanyBean;
import com.sd.parentsofnetwork.bean.home.WeChatBackBean;
import com.sd.parentsofnetwork.bean.pay.PayWeChatBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.event.PayOkEvent;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.ZhuanJiaXiangQing;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.PayResult;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields OrderNum, AccompanyId, Price, OrderType and payType together decide which endpoint is
 * called and what gets signed when the user presses pay.
 */
public class CompanyPayActivity extends BaseBussActivity {
    // Key appended to request parameters before signing
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rb_wx)
    RadioButton rbWx;
    @BindView(R.id.rb_ali)
    RadioButton rbAli;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.btn)
    TextView btn;

    public static final String PRODUCT_ID = "product_id";

    public static final String ORDER_NUM = "order_num";

    /**
     * Set only when started through newIntentOrder; a non-empty value makes commitOrder pay that
     * existing order instead of creating a new one.
     */
    private String OrderNum;

    /**
     * Stays "0" in the expert flow, where no course id is read from the intent.
     */
    private String AccompanyId = "0";

    /**
     * Replaced by the server price in getData, or set to "10" in the expert flow; commitOrder
     * sends and signs whatever value it holds.
     */
    private String Price = "0";

    /**
     * "1" for a course order, and initData switches it to "2" for an expert consultation.
     */
    private String OrderType = "1";

    public static final String TYPE = "type";

    /**
     * Starts as WeChat, matching the radio button that initView checks.
     */
    private String payType = TYPE_WX;

    public static final String TYPE_WX = "1";
    public static final String TYPE_ALI = "2";
    private CompanyBean companyBean;

    private IWXAPI api;
    /**
     * Message codes that mHandler switches on; the Alipay worker thread sends SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * The extra is compared to ZhuanJiaXiangQing's class name in initData, so only that exact
     * string selects the expert flow.
     */
    public static Intent newIntentExpert(Context context, String tyuoe) {
        Intent intent = new Intent(context, CompanyPayActivity.class);
        intent.putExtra(TYPE, tyuoe);
        return intent;
    }

    public static Intent newIntent(Context context, String productId) {
        Intent intent = new Intent(context, CompanyPayActivity.class);
        intent.putExtra(PRODUCT_ID, productId);
        return intent;
    }

    /**
     * Builds on newIntent, so PRODUCT_ID is present as well and initData still fetches the course
     * details.
     */
    public static Intent newIntentOrder(Context context, String productId, String orderNum) {
        Intent intent = newIntent(context, productId);
        intent.putExtra(ORDER_NUM, orderNum);
        return intent;
    }


    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.course_activity_company_pay);
        ButterKnife.bind(this);
        // Registering here is paired with the guarded unregister in onDestroy, so the activity
        // receives PayOkEvent for its whole lifetime.
        EventBus.getDefault().register(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // The WeChat API handle is created before any click can reach commitOrder, which relies on
        // it for the version check and the request.
        api = WXAPIFactory.createWXAPI(_context, WX_APP_ID);
        titleBar.setTitleStyle(TitleBar.Style.WHITE);
        titleBar.showLine(0);
        titleBar.setTitle("确认支付");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // ButterKnife has already bound the check listener, so this call also passes through
        // onCheckedChaged and keeps payType at TYPE_WX.
        rg.check(R.id.rb_wx);
    }

    @Override
    protected void initData() {
        super.initData();
        // The expert flow uses fixed values and makes no network call, so AccompanyId stays "0"
        // and companyBean stays null.
        if (getIntent().hasExtra(TYPE) && ZhuanJiaXiangQing.class.getName().equals(getIntent().getStringExtra(TYPE))) {
            OrderType = "2";
            Price = "10";
            tvName.setText("专家咨询");
            tvPrice.setText(Price + "元");
        } else {
            AccompanyId = getIntent().getStringExtra(PRODUCT_ID);
            OrderNum = getIntent().getStringExtra(ORDER_NUM);
            // A missing course id ends the screen before any request is made.
            if (StringUtil.isEmpty(AccompanyId)) {
                ToastUtil.showShort(_context, "未找到课程");
                onBackPressed();
            } else {
                getData();
            }
        }
    }

    /**
     * Loads the course to show its name and price. Sign is the MD5 of uid, course id and key
     * joined as text; for example "42" and "7" give "427" followed by the key.
     */
    private void getData() {
        loading.show();
        String uid = MainApplication.getUiD(_context);
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        map.put("AccompanyId", AccompanyId);
        String sign = Md5Util.encrypt(uid + AccompanyId + SIGN_KEY);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/AccompanyPay.ashx", map,
                new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String str) {
                        dissmisLoading();
                        String status = GsonUtil.getJsonFromKey(str, "status");
                        switch (status) {
                            case "1":
                                String companyData = GsonUtil.getJsonFromKey(str, "AccompanyData");
                                List<CompanyBean> companyList = GsonUtil.getListFromJson(companyData,
                                        new TypeToken<List<CompanyBean>>() {
                                        });
                                // An empty list leaves Price at "0" and the name blank, and the
                                // user only sees a toast.
                                if (companyList.isEmpty()) {
                                    ToastUtil.showShort(_context, "未找到课程");
                                    break;
                                }
                                // Only the first course in the list is used.
                                companyBean = companyList.get(0);
                                tvName.setText(companyBean.getAccompanyName());
                                Price = companyBean.getPrice();
                                tvPrice.setText(Price + "元");
                                break;
                            default:
                                // For any status other than "1", the server's message text is
                                // shown as is.
                                ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(str, "message"));
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        dissmisLoading();
                        ToastUtil.showShort(_context, error_msg);
                    }

                    @Override
                    public void onFailure(Exception e, String error_msg) {
                        dissmisLoading();
                    }
                });

    }

    /**
     * Builds and sends the order request for the selected pay type, then starts the matching
     * payment SDK with the returned data.
     */
    private void commitOrder() {
        // Because TYPE_ALI is "2", this picks "zjzx" for the expert OrderType "2" and "jzkt" for
        // course orders.
        MainApplication.setPdPay(_context, TYPE_ALI.equals(OrderType) ? "zjzx" : "jzkt");
        // Only WeChat has a precondition. When the installed WeChat reports a lower API level than
        // the constant checked here, the user gets a toast and no order is created.
        switch (payType) {
            case TYPE_WX:
                if (api.getWXAppSupportAPI() < 570425345) {
                    ToastUtil.showShort(_context, "请下载最新版本的微信完成支付");
                    return;
                }
                break;
        }

        String mothed = "";
        String sign = "";
        Map<String, Object> map = new HashMap<>();
        // Without an order number a new order is created and must have a course id. With one, the
        // existing order is paid through a different endpoint.
        if (StringUtil.isEmpty(OrderNum)) {
            if (StringUtil.isEmpty(AccompanyId)) {
                ToastUtil.showShort(_context, "未找到信息");
                onBackPressed();
                return;
            }
            mothed = "/Service/ashx/AccompanyOrderAdd.ashx";
            String uid = MainApplication.getUiD(_context);
            map.put("Uid", uid);
            map.put("AccompanyId", AccompanyId);
            map.put("Price", Price);
            map.put("OrderType", OrderType);
            // The signed string includes payType, so changing the radio selection changes the
            // sign. For example uid "42", id "7", price "10" and WeChat "1" give "427101" followed
            // by the key.
            sign = Md5Util.encrypt(uid + AccompanyId + Price + payType + SIGN_KEY);
        } else {
            mothed = "/Service/ashx/AccompanyOrderAddNo.ashx";
            map.put("OrderNum", OrderNum);
            // For an existing order, the sign covers only the key, whatever the order number and
            // pay type.
            sign = Md5Util.encrypt(SIGN_KEY);
        }
        map.put("PayType", payType);
        map.put("Sign", sign);

        // The loading dialog shows only when a request is actually sent, after every early return
        // above.
        loading.show();
        NetUtil.Request(NetUtil.RequestMethod.POST, mothed, map,
                new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String str) {
                        dissmisLoading();
                        String status = GsonUtil.getJsonFromKey(str, "status");
                        switch (status) {
                            case "1":
                                String data = GsonUtil.getJsonFromKey(str, "data");
                                // The SDK is chosen from payType as it is when the response
                                // arrives.
                                switch (payType) {
                                    case TYPE_WX:
                                        PayWeChatBean payWeChatBean = GsonUtil.getBeanFromJson(data,
                                                PayWeChatBean.class);
                                        requestWXPay(payWeChatBean);
                                        break;
                                    case TYPE_ALI:
                                        try {
                                            // The reply is parsed again so that data.OrderNum can
                                            // be read directly as the string passed to Alipay.
                                            JSONObject json = new JSONObject(str);
                                            final String payInfo = json.getJSONObject("data")
                                                    .getString("OrderNum");
                                            // PayTask.pay blocks until Alipay finishes, so it runs
                                            // on a new thread and sends its result back through
                                            // mHandler.
                                            Runnable payRunnable = new Runnable() {

                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(_context);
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

                                }

                                break;
                            default:
                                ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(str, "message"));
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        dissmisLoading();
                        ToastUtil.showShort(_context, error_msg);
                    }

                    @Override
                    public void onFailure(Exception e, String error_msg) {
                        dissmisLoading();
                    }
                });

    }

    /**
     * Created on the main thread, so it runs the Alipay result handling there, where toasts and
     * finish are allowed.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Parses the raw Alipay result string so its status can be compared below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // Only "9000" closes the screen. "8000" and any other code leave the activity
                    // open so the user can retry.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(new PayOkEvent(true));

                        // The PayOkEvent posted just above also reaches onPayEvent, which calls
                        // finish as well.
                        ToastUtil.showShort(_context, "支付成功");
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // The result is still pending, so nothing is posted and the screen stays
                        // open.
                        ToastUtil.showShort(_context, "支付结果确认中");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showShort(_context, "支付失败");
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtil.showShort(_context, "检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Copies the server's WeChat prepay fields one for one into a PayReq and sends it through the
     * WeChat API; the result arrives outside this activity.
     */
    private void requestWXPay(PayWeChatBean payWeChatBean) {
        // Pairs the course id with the server's order number; the pair is serialised to JSON as
        // the request's extData.
        WeChatBackBean mWeChatBackBean = new WeChatBackBean(AccompanyId,
                payWeChatBean.getOrderNum());
        // Registers with the app id returned by the server, which is also the one placed in the
        // request.
        api.registerApp(payWeChatBean.getAppid());
        PayReq request = new PayReq();
        request.appId = payWeChatBean.getAppid();
        request.partnerId = payWeChatBean.getPartnerid();
        request.prepayId = payWeChatBean.getPrepayid();
        request.nonceStr = payWeChatBean.getNoncestr();
        request.timeStamp = payWeChatBean.getTimestamp();
        request.packageValue = payWeChatBean.getPackagedata();
        request.sign = payWeChatBean.getSign();
        request.extData = GsonUtil.setBeanToJson(mWeChatBackBean);
        api.sendReq(request);

    }

    /**
     * Both buttons report changes. The one being unchecked keeps the current payType, so the
     * result does not depend on the order of the two callbacks.
     */
    @OnCheckedChanged({R.id.rb_wx, R.id.rb_ali})
    void onCheckedChaged(CompoundButton view, boolean ischeck) {
        switch (view.getId()) {
            case R.id.rb_wx:
                payType = ischeck ? TYPE_WX : payType;
                break;
            case R.id.rb_ali:
                payType = ischeck ? TYPE_ALI : payType;
                break;
        }
    }

    /**
     * Every click sends a new order request.
     */
    @OnClick(R.id.btn)
    void onClick() {
        commitOrder();
    }

    /**
     * Runs on the main thread for any PayOkEvent posted while registered, including ones posted by
     * this activity's own Alipay handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayOkEvent agsEvent) {
        if (agsEvent.isPay) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check prevents a second unregister call when the activity is already
        // unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("家长课堂支付");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any JCVideoPlayer playback while this screen is paused.
        JCVideoPlayer.releaseAllVideos();
        MobclickAgent.onPageEnd("家长课堂支付");
        MobclickAgent.onPause(this);
    }
}
