/*
 * Shows an enrollment payment screen. It loads child, class, coupon and points data for either a
 * new signup or an existing order, works out the amount due, and creates the order on the server
 * before paying by WeChat Pay, Alipay, points or a study code. initData picks the load path.
 * Either response fills the shared fields, then runs setCouponData, mathIntegral and the points
 * checkbox in that order, because each step reads what the one before set. payPrice is the running
 * total that every choice adjusts, and PayType picks the branch taken after the order is created.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alipay.sdk.app.PayTask;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.WeChatBackBean;
import com.sd.parentsofnetwork.bean.pay.PayWeChatBean;
import com.sd.parentsofnetwork.bean.school.JiFenData;
import com.sd.parentsofnetwork.bean.user.CouponBean;
import com.sd.parentsofnetwork.bean.user.OrderPayBean;
import com.sd.parentsofnetwork.bean.user.RuXuePayBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.event.PayOkEvent;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.mine.MyCouponActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends BaseBussActivity {
    /**
     * Message code that the Alipay worker thread puts in the message it hands to mHandler, so the
     * handler knows the payload is a raw pay result string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_proxy)
    LinearLayout llProxy;
    @BindView(R.id.rb_wx)
    RadioButton rbWx;
    @BindView(R.id.rb_ali)
    RadioButton rbAli;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_credit)
    RadioButton rbCredit;
    @BindView(R.id.cb_point)
    CheckBox cbPoint;
    @BindView(R.id.edt_proxy)
    EditText edtProxy;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.tv_child)
    TextView tvChild;
    @BindView(R.id.tv_parent)
    TextView tvParent;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.v_div)
    View vDiv;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    /**
     * Intent extra keys shared by the two getIntent factories and the readers in initData and
     * getPayInfo; both sides must use the same constants.
     */
    public static String KEY_PRICE = "price";
    public static String KEY_ORDER_NUM = "order_num";
    public static String CNAME = "cname";
    public static String PNAME = "pname";
    public static String PROID = "proid";
    public static String CITYID = "cityid";
    public static String AREAID = "areaid";
    public static String SCHOOLID = "schoolId";
    public static String CLASSID = "classid";
    public static String CLASSNAME = "classname";
    /**
     * Full tuition before any coupon or points. It comes from the intent extra and is replaced by
     * the order's old price when an existing order is loaded.
     */
    private float Price;
    private String orderNum;
    /**
     * Payment code sent to the server and switched on after order creation: "1" goes to Alipay,
     * "2" to WeChat, and "3" and "6" skip external payment and open the notice page.
     */
    private String PayType;//支付方式
    private String ChildrenName, ParentName, ClassId, ClassName, SchoolId, ProvinceId, CityId, CountyId;
    private CouponBean couponBean;
    private JiFenData jibean;
    /**
     * Running amount due. Every coupon recalculation starts from Price again, and the points
     * checkbox subtracts or adds back the same deduction.
     */
    private float payPrice;//使用优惠券后的价格
    private int integralCanUse;//用户可使用的积分数
    /**
     * Overwritten in mathIntegral as Price divided by the points needed for full payment, so this
     * starting value matters only until pay info arrives.
     */
    private float ratioPriceIntegral = 0.2f;//积分与价格兑换比例 即一积分可换户钱
    /**
     * Fraction of the post-coupon price that points may cover. setCouponData resets it to 1
     * without a coupon and sets it from the points data's MaxUse percentage with one.
     */
    private float ratioPriceMax = 1F;//有优惠券时 抵用价格的比例
    private IWXAPI api;

    /**
     * Builds the launch intent for paying an existing order; the order number makes initData load
     * that order instead of fresh pay info.
     */
    public static Intent getIntent(Context context, String price, String orderNum) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra(KEY_PRICE, price);
        intent.putExtra(KEY_ORDER_NUM, orderNum);
        return intent;
    }

    /**
     * Builds the launch intent for a new signup. The CNAME extra marks this case, and getPayInfo
     * then takes names and ids from these extras instead of the server's user record.
     */
    public static Intent getIntent(Context context, String price, String cName, String pName, String proId, String cityId, String areaId, String schoolId, String classId, String className) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra(KEY_PRICE, price);
        intent.putExtra(CNAME, cName);
        intent.putExtra(PNAME, pName);
        intent.putExtra(PROID, proId);
        intent.putExtra(CITYID, cityId);
        intent.putExtra(AREAID, areaId);
        intent.putExtra(SCHOOLID, schoolId);
        intent.putExtra(CLASSID, classId);
        intent.putExtra(CLASSNAME, className);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // Inflates the layout itself, binds views and registers on the EventBus before initView
        // and initData run, so bound views exist and events can arrive from the start.
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        // Starts with a WeChat payment code so commitPay passes its empty check even before the
        // user touches a radio button.
        PayType = "2";//默认微信支付
        // The divider stays hidden until the study-code field takes focus.
        vDiv.setVisibility(View.GONE);
    }

    private void initTitleBar() {
        titleBar.setTitle("报名缴费");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this screen from the application's activity list before finishing, then
                // plays the back animation.
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
    }

    @Override
    protected void initData() {
        super.initData();
        api = WXAPIFactory.createWXAPI(_context, "YOUR_WECHAT_APP_ID");
        Intent intent = getIntent();
        // Float.parseFloat throws if the price extra is missing or not a number, so every launch
        // must supply it through one of the getIntent factories.
        Price = Float.parseFloat(intent.getStringExtra(KEY_PRICE));
        // No coupon or points applied yet, so the due amount starts as the full price.
        payPrice = Price;
        if (intent.getStringExtra(KEY_ORDER_NUM) != null) {
            orderNum = intent.getStringExtra(KEY_ORDER_NUM);
        }
        // These lines run before any network reply, so the name fields show whatever they hold
        // now. setViewData repaints them once a response fills the fields.
        tvChild.setText(Html.fromHtml("孩子姓名：<font color='#000000'>" + ChildrenName + "</font>"));
        tvParent.setText(Html.fromHtml("家长姓名：<font color='#000000'>" + ParentName + "</font>"));
        tvGrade.setText(Html.fromHtml("报名年级：<font color='#000000'>" + ClassName + "</font>"));
        tvPrice.setText(Html.fromHtml("学费：<font color='#e84142'><big>" + Price + "</big></font> 元"));
        // An order number means an existing order is resumed through getOrderPayInfo; otherwise a
        // new signup's pay info is fetched with getPayInfo.
        if (!StringUtil.isEmpty(Price) && !StringUtil.isEmpty(orderNum)) {
            getOrderPayInfo();
        } else if (!StringUtil.isEmpty(Price)) {
            getPayInfo();
        } else {
            ToastUtil.showShort(_context, "未找到信息,退出后重试");
        }
    }

    @OnFocusChange(R.id.edt_proxy)
    public void onFocusChange(boolean focus) {
        if (focus) {
            PayType = "6";
            rg.clearCheck();
            vDiv.setVisibility(View.VISIBLE);

            tvPayMoney.setVisibility(View.GONE);
            cbPoint.setChecked(false);
        } else {
            vDiv.setVisibility(View.GONE);
            tvPayMoney.setVisibility(View.VISIBLE);
            cbPoint.setChecked(true);
        }
    }

    @OnCheckedChanged({R.id.cb_point, R.id.rb_wx, R.id.rb_credit, R.id.rb_ali})
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        if (btn.getId() == R.id.cb_point) {
            if (checked) {//使用积分抵现
                // Subtracts the points value from the due amount. For example, 150 usable points
                // at 0.2 per point take 30 off, so 80 becomes 50. Unchecking adds the same 30
                // back, so toggling returns to the starting total.
                payPrice = payPrice - (ratioPriceIntegral * (integralCanUse));
                // Exact float comparison: only when points cover the whole remaining amount does
                // the order switch to code "3" with no radio selected.
                if (payPrice == 0) {//价格为0时为积分兑换
                    PayType = "3";
                    rg.clearCheck();
                }
            } else {
                payPrice = payPrice + (ratioPriceIntegral * (integralCanUse));
            }
            setPayView();
        } else if (checked) {
            edtProxy.clearFocus();
            switch (btn.getId()) {
                case R.id.rb_wx:
                    PayType = "2";
                    // Choosing a real payment method empties any study code, so createPreOrder
                    // sends an empty XueXiKa value.
                    edtProxy.setText("");
                    break;
                case R.id.rb_ali:
                    PayType = "1";
                    edtProxy.setText("");
                    break;
                case R.id.rb_credit:
                    PayType = "3";
                    edtProxy.setText("");
                    break;
            }
        }
    }

    private void setPayView() {
        // Splits the formatted amount at its first dot, drawing the whole part at normal size and
        // the dot and decimals in small type. For example, "50.00" shows as a large 50 and a small
        // .00. This needs a dot in the formatted string.
        String s = StringUtil.subDotTwo(payPrice + "");
        tvPayMoney.setText(Html.fromHtml("合计:<font color='#e84142'><small>&#160;&#165;&#160;</small>"
                + s.substring(0, s.indexOf("."))
                + "<small>" + s.substring(s.indexOf("."))
                + "</small></font>"));
    }

    @OnClick({R.id.ll_coupon, R.id.ll_proxy, R.id.btn})
    public void onClickView(View view) {
        // Stays null, so a coupon that is loaded but not checked opens the coupon list with
        // nothing preselected.
        String id = null;
        switch (view.getId()) {
            case R.id.btn:
                commitPay();
                break;
            case R.id.ll_coupon:
                if (couponBean == null) {
                    ToastUtil.showShort(_context, getString(R.string.no_use_coupon));
                    // Passes the full price so the coupon list can judge which coupons apply. The
                    // chosen coupon comes back as a CouponBean event handled in onCouponEvent.
                    startActivity(MyCouponActivity.newIntent(_context, Price + "", null));
                } else {
                    startActivity(MyCouponActivity.newIntent(_context, Price + "", couponBean.isChecked ? couponBean.getCouponId() : id));
                }
                break;
            case R.id.ll_proxy:
                // Only requests focus when the field lacks it, so onFocusChange switches the pay
                // type, and the soft keyboard is shown for typing the code.
                if (!edtProxy.isFocused()) {
                    edtProxy.requestFocus();
                    InputMethodManager imm = (InputMethodManager) edtProxy.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(edtProxy, 0);
                    }
                }

                break;
        }
    }

    private void commitPay() {
        // All checks on the chosen method happen in createPreOrder; the payment itself starts only
        // after the server creates the order.
        if (!StringUtil.isEmpty(PayType)) {
            createPreOrder();
        } else {
            ToastUtil.showShort(_context, "请选择支付方式完成支付");
        }
    }

    private void payWX(String data) {
        // The data object from ClassOrderCreate carries every signed WeChat field; they are copied
        // into PayReq one to one.
        PayWeChatBean bean = GsonUtil.getBeanFromJson(data, PayWeChatBean.class);
        // The class id and order number are serialized into extData, which WeChat carries with the
        // request.
        WeChatBackBean mWeChatBackBean = new WeChatBackBean(ClassId, bean.getOrderNum());
        // Registers with the app id from the server response, not the one passed to createWXAPI in
        // initData.
        api.registerApp(bean.getAppid());
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.packageValue = bean.getPackagedata();
        request.sign = bean.getSign();
        request.extData = GsonUtil.setBeanToJson(mWeChatBackBean); // optional
        // Only sends the request. This activity reacts to the outcome only through a PayOkEvent
        // reaching onPayEvent.
        api.sendReq(request);
    }

    private void payAli(final String payInfo) {
        // 在子线程中调起支付宝支付，结果交给mHandler处理
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderActivity.this);
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on a
                // separate thread. The result string is posted back to the main thread.
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created in a field initializer during activity construction, so it is tied to the main
     * thread's looper and its toasts and navigation run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string from PayTask; only its status code decides
                    // which toast appears.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success event reaches this activity's own onPayEvent and any other
                        // subscriber. toNotice then posts another one before opening the notice
                        // page.
                        EventBus.getDefault().post(new PayOkEvent(true));
                        Toast.makeText(OrderActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        //跳到通知页
                        toNotice();

                    } else {
                        // "8000"代表支付结果等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderActivity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(OrderActivity.this, "支付失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(OrderActivity.this, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Opens the notice web page for a completed payment, then closes this screen. It is reached
     * after Alipay success and directly after order creation for codes "3" and "6".
     */
    private void toNotice() {
        EventBus.getDefault().post(new PayOkEvent(true));
        // Sign is the MD5 of the user id, the type value "1" and a fixed suffix, matching the
        // Type=1 query parameter.
        String url = MainApplication.getURL() + "/Service/TZSandBYZ.aspx?Uid=" + MainApplication.decideIsLoginAndGetUiD(_context) + "&Type=" + "1" + "&Sign=" + Md5Util.encrypt(MainApplication.getUiD(_context) + "1JiaZhangXueYuan");
        startActivity(WebViewNewActivity.newIntent(_context, "通知书", url, "notice", url));
        finish();
    }

    /**
     * 支付成功后关闭当前页面
     *
     * @param data 支付结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayOkEvent data) {
        // Any successful payment event closes the screen; a false flag is ignored.
        if (data.isPay) {
            finish();
        }
    }

    /**
     * 从my优惠券选完优惠券返回 更新优惠券信息
     *
     * @param data 选中的优惠券
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponEvent(CouponBean data) {
        // Resets to full price first so a new coupon never stacks on the old coupon or an old
        // points deduction.
        payPrice = Price;
        couponBean = data;
        // Must run before mathIntegral, since it applies the coupon to payPrice and sets
        // ratioPriceMax, and mathIntegral reads both.
        setCouponData();
        mathIntegral();
        // The checkbox listener does not fire here, so a checked points box has its deduction
        // reapplied by hand using the newly computed integralCanUse.
        if (cbPoint.isChecked()) {
            payPrice = payPrice - (ratioPriceIntegral * (integralCanUse));
        }
        setPayView();
    }

    private void setCouponData() {
        // No coupon, or an unchecked one, shows a text hint instead of the coupon image and lets
        // points cover the whole price.
        if (couponBean == null || !couponBean.isChecked) {//未选优惠券
            tvCoupon.setVisibility(View.VISIBLE);
            // A null coupon shows the no-coupon text; an unchecked one shows the prompt to choose.
            tvCoupon.setText(couponBean == null ? getString(R.string.no_use_coupon) : getString(R.string.to_coupon));
            ivCoupon.setVisibility(View.GONE);
            ratioPriceMax = 1;
        } else {
            GlideLoadUtils.getInstance().glideLoadDef(_context, couponBean.getCouponPic(), ivCoupon);
            ivCoupon.setVisibility(View.VISIBLE);
            tvCoupon.setVisibility(View.GONE);
            mathCoupon();
            // MaxUse is a percentage, so "50" becomes 0.5. This reads jibean, so pay info must
            // have loaded before a coupon is applied.
            ratioPriceMax = Float.parseFloat(jibean.getMaxUse()) / 100;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in setCustomLayout so the bus keeps no reference to the
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause so Umeng times each visit to this
        // screen.
        MobclickAgent.onPageStart("入学支付页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("入学支付页面");
        MobclickAgent.onPause(this);
    }

    /**
     * 显示报名信息
     */
    private void setViewData() {
        tvChild.setText(Html.fromHtml("孩子姓名：<font color='#000000'>" + ChildrenName + "</font>"));
        tvParent.setText(Html.fromHtml("家长姓名：<font color='#000000'>" + ParentName + "</font>"));
        tvGrade.setText(Html.fromHtml("报名年级：<font color='#000000'>" + ClassName + "</font>"));
        tvPrice.setText(Html.fromHtml("学费：<font color='#e84142'><big>" + Price + "</big></font> 元"));
    }

    /**
     * 获取报名支付信息（用户、优惠券、积分）
     */
    private void getPayInfo() {
        // Requests the user, coupon and points data for a new signup, signed with the MD5 of the
        // user id plus a fixed suffix.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("Money", Price);
        String encrypt = Md5Util.encrypt(MainApplication.getUiD(_context)
                + "JiaZhangXueYuan");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PayInfo.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                RuXuePayBean payBean = GsonUtil.getBeanFromJson(json, RuXuePayBean.class);
                switch (payBean.getStatus()) {
                    case "1":
                        // An intent from the signup factory carries the names and location ids, so
                        // the server's user record is used only when they are absent.
                        if (getIntent().hasExtra(CNAME)) {
                            ChildrenName = getIntent().getStringExtra(CNAME);
                            ParentName = getIntent().getStringExtra(PNAME);
                            ProvinceId = getIntent().getStringExtra(PROID);
                            CityId = getIntent().getStringExtra(CITYID);
                            CountyId = getIntent().getStringExtra(AREAID);
                            SchoolId = getIntent().getStringExtra(SCHOOLID);
                            ClassId = getIntent().getStringExtra(CLASSID);
                            ClassName = getIntent().getStringExtra(CLASSNAME);
                        } else {
                            // Only the first user record is read.
                            ParentName = payBean.getUserData().get(0).getParentName();
                            ChildrenName = payBean.getUserData().get(0).getChildrenName();
                            ClassId = payBean.getUserData().get(0).getClassId();

                            ClassName = payBean.getUserData().get(0).getClassName();
                            SchoolId = payBean.getUserData().get(0).getSchoolId();
                            ProvinceId = payBean.getUserData().get(0).getProvinceId();
                            CityId = payBean.getUserData().get(0).getCityId();
                            CountyId = payBean.getUserData().get(0).getCountyId();
                        }
                        setViewData();
                        // The first available coupon is applied automatically by marking it
                        // checked.
                        if (!StringUtil.isEmpty(payBean.getCouponData())) {
                            couponBean = payBean.getCouponData().get(0);
                            couponBean.isChecked = true;
                        }
                        // jibean must be set before setCouponData, which reads its MaxUse when a
                        // coupon is checked.
                        jibean = payBean.getJiFenData().get(0);
                        setCouponData();
                        mathIntegral();
                        // Fires onCheckedChanged, which subtracts the points and repaints the
                        // total, only if the box was unchecked; otherwise the total is not
                        // refreshed here.
                        cbPoint.setChecked(true);
                        break;
                    default:
                        ToastUtil.showShort(_context, payBean.getMessage());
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
     * Applies the coupon to payPrice from the full Price. Discount type "2" subtracts Maximum once
     * Price reaches Threshold: 100 with threshold 50 and maximum 20 gives 80. Below the threshold
     * payPrice keeps its value. Type "1" treats Maximum as tenths of the price: 8 gives 100 × 8 /
     * 10 = 80.
     */
    private void mathCoupon() {
        float limit = Float.parseFloat(couponBean.getThreshold());
        float maxNum = Float.parseFloat(couponBean.getMaximum());
        if ("2".equals(couponBean.getDiscount())) {//指定金额
            if (Price >= limit) {//符合 优惠的价格为 最优惠金额
                payPrice = Price - maxNum;
            }
        } else if ("1".equals(couponBean.getDiscount())) {//折扣
            payPrice = Price * maxNum / 10;
        }
    }

    private void mathIntegral() {
        // Money one point is worth, taken as the full price over the points needed to pay it all.
        // For example, 100 over 500 gives 0.2.
        ratioPriceIntegral = Price / (Integer.parseInt(jibean.getPayJiFen()));

        // Points needed to cover the allowed share of the current payPrice. For example, 80 × 0.5
        // / 0.2 = 200, with the fraction cut off.
        int integral = Integer.parseInt(StringUtil.subInt(((payPrice * ratioPriceMax) / ratioPriceIntegral) + ""));
        // Capped at the user's balance: with 150 points held, only 150 are usable, worth 30.
        if (integral > Integer.parseInt(StringUtil.subInt(jibean.getUserJiFne()))) {
            integralCanUse = Integer.parseInt(StringUtil.subInt(jibean.getUserJiFne()));
        } else {
            integralCanUse = integral;
        }
        // The checkbox label shows the usable points and their money value, formatted by
        // subDotTwo.
        cbPoint.setText(String.format(getString(R.string.point_money),
                integralCanUse + "",
                StringUtil.subDotTwo((ratioPriceIntegral * (integralCanUse)) + "")));
    }

    /**
     * 付款前生成订单
     */
    private void createPreOrder() {
        // Study-code payment needs a non-empty code; nothing is sent without one.
        if (PayType.equals("6") && StringUtil.isEmpty(edtProxy.getText().toString().trim())) {
            ToastUtil.showShort(_context, "请输入学习码");
        } else {
            // Stores the payment source marker "rxbm" in the application before the order request.
            MainApplication.setPdPay(_context, "rxbm");
            Map<String, Object> map = new HashMap<>();
            map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
            map.put("ClassId", ClassId);
            map.put("ChildrenName", ChildrenName);
            map.put("ParentName", ParentName);
            map.put("SchoolId", SchoolId);
            map.put("ClassType", 2);
            map.put("ClassTypeName", "函授+面授");
            map.put("XueQi", 0);
            map.put("Price", Price);
            map.put("PayType", PayType);
            map.put("JiaoXueDianId", 0);
            map.put("ChildrenNianJi", ClassName);
            map.put("ChildrenBanJi", 0);
            map.put("BanJi", 0);
            map.put("ProvinceId", ProvinceId);
            map.put("CityId", CityId);
            map.put("CountyId", CountyId);
            // "0" is sent when no coupon is applied, the same value getOrderPayInfo treats as no
            // coupon.
            map.put("CouponId", couponBean == null || !couponBean.isChecked ? "0" : couponBean.getCouponId());
            // Points are spent only while the checkbox is checked; otherwise zero is sent even if
            // integralCanUse is positive.
            map.put("JiFen", cbPoint.isChecked() ? integralCanUse : 0);
            map.put("PayPrice", payPrice);
            map.put("XueXiKa", edtProxy.getText().toString().trim());
            map.put("OrderNum", orderNum);
            // The signature covers only some of the sent fields, concatenated in a fixed order
            // with a fixed suffix; the constants 2, the class type name and 0 match the values put
            // in the map above.
            map.put("Sign", Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + ClassId + ChildrenName + ParentName + SchoolId + 2 + "函授+面授" + 0 + Price + PayType + ClassName + CountyId + "JiaZhangXueYuan"));
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassOrderCreate.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String json) {
                    String status = GsonUtil.getJsonFromKey(json, "status");
                    String message = GsonUtil.getJsonFromKey(json, "message");
                    if ("1".equals(status)) {
                        // The order is created before any money moves; the stored PayType then
                        // decides whether Alipay, WeChat or the notice page follows.
                        switch (PayType) {
                            case "1":
                                try {
                                    // For Alipay the server returns the full order string in
                                    // data.OrderNum, which is passed as-is to PayTask.
                                    String payInfo = new JSONObject(json).getJSONObject("data").getString("OrderNum");
                                    payAli(payInfo);
                                } catch (JSONException e) {
                                    // A malformed reply is only logged, so the user sees no
                                    // payment screen and no message.
                                    e.printStackTrace();
                                }
                                break;
                            case "2":
                                String data = GsonUtil.getJsonFromKey(json, "data");
                                payWX(data);
                                break;
                            case "3":
                            // Points-only and study-code orders need no external payment, so
                            // success goes straight to the notice page.
                            case "6":
                                toNotice();
                                break;
                        }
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
    }

    /**
     * Loads an existing order by number so its payment can continue. The request is signed with
     * the MD5 of the fixed suffix alone, and failures show nothing to the user.
     */
    private void getOrderPayInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OrderNum", orderNum);
        String encrypt = Md5Util.encrypt("JiaZhangXueYuan");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassOrderGetByOrderNum1.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String stutas = GsonUtil.getJsonFromKey(json, "status");
                switch (stutas) {
                    case "1":
                        String orderData = GsonUtil.getJsonFromKey(json, "OrderData");
                        OrderPayBean info = GsonUtil.getBeanFromJson(orderData, OrderPayBean.class);
                        ParentName = info.getParentName();
                        ChildrenName = info.getChildrenName();
                        ClassId = info.getClassId();
                        ClassName = info.getClassName();
                        SchoolId = info.getSchoolId();
                        // The order's old price replaces the price from the intent, so later
                        // coupon and points math starts from the stored order.
                        Price = Float.parseFloat(info.getOldPrice());

                        CountyId = info.getCountyId();
                        CityId = info.getCityId();
                        ProvinceId = info.getProvinceId();
                        setViewData();
                        // A coupon id that is empty or "0" means the order had no coupon.
                        // Otherwise the bean is rebuilt from the order fields and marked checked
                        // so mathCoupon applies it.
                        if (!StringUtil.isEmpty(info.getCouponId()) && !"0".equals(info.getCouponId())) {
                            couponBean = new CouponBean();
                            couponBean.setCouponId(info.getCouponId());
                            couponBean.setCouponPic(info.getCouponPic());
                            couponBean.setDiscount(info.getDiscount());
                            couponBean.setThreshold(info.getThreshold());
                            couponBean.setMaximum(info.getMaximum());
                            couponBean.isChecked = true;
                        } else {
                            couponBean = null;
                        }
                        // Builds points data from the order so mathIntegral and setCouponData can
                        // run the same way as on the new-signup path.
                        jibean = new JiFenData();
                        jibean.setPayJiFen(info.getPayJiFen());
                        jibean.setUserJiFne(info.getUserJiFen());
                        jibean.setMaxUse(info.getMaxUse());

                        // Same order as in getPayInfo: coupon first, then points, then the
                        // checkbox that applies the deduction.
                        setCouponData();
                        mathIntegral();
                        cbPoint.setChecked(true);
                        break;
                    default:
                        ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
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
}
