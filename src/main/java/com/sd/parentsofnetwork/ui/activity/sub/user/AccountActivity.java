/*
 * Shows the user's credit balance and leads to related screens. initView finds the views, then
 * BindComponentEvent attaches one shared click listener to five controls and starts the balance
 * request, whose success writes the first returned money value into tv_money. That displayed text
 * is later both the gate for withdrawing and the value handed to ConfirmWithdrawalActivity under
 * the "message" key, so the two screens share the balance only through the intent.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.MineOrderNodata;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountActivity extends BaseBussActivity {

    private ImageView back;
    private TextView tv_title;
    private Button btn_withdraw;
    LinearLayout withdrawalrecord, ll_detailaccount, main_guzieshuoming;
    TextView tv_money;
    RelativeLayout yanhao;


    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_user_account);
        isShowToolbarBar(true);

        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back,0,"",null);
        back = (ImageView)findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        tv_title = (TextView)findViewById(R.id.txt_title_name);
        yanhao = (RelativeLayout) findViewById(R.id.rl_haoyou);
        btn_withdraw = (Button)findViewById(R.id.btn_withdraw);
        withdrawalrecord = (LinearLayout) findViewById(R.id.withdrawalrecord);
        ll_detailaccount = (LinearLayout) findViewById(R.id.ll_detailaccount);
        tv_money = (TextView)findViewById(R.id.money_mine);
        main_guzieshuoming = (LinearLayout)findViewById(R.id.main_guzieshuoming);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK,null);
        tv_title.setText("我的学分");
        // Each control registered here is matched by id in myOnClick's switch, so a new control
        // needs both a listener here and a case there.
        btn_withdraw.setOnClickListener(myOnClick);
        withdrawalrecord.setOnClickListener(myOnClick);
        ll_detailaccount.setOnClickListener(myOnClick);
        main_guzieshuoming.setOnClickListener(myOnClick);
        yanhao.setOnClickListener(myOnClick);

        // Runs once per BindComponentEvent call; onResume does not refresh the balance.
        requestGetMoney();

    }

    @Override
    protected void initData(){
        super.initData();

    }

    /**
     * Posts the logged-in uid plus a Sign equal to the MD5 of that uid followed by a fixed string.
     * The reply's data array is parsed as MoneyBean items, and only the first item's money is
     * shown. Both failure callbacks only toast the message and leave tv_money with its layout
     * text.
     */
    private void requestGetMoney() {


        Map<String,Object> params = new HashMap<>();
        params.put("Uid",MainApplication.decideIsLoginAndGetUiD(_context));
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context)+"SIGN_SALT_PLACEHOLDER");
        params.put("Sign",sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/UserAccountGetByUid.ashx", params, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // data holds a JSON array, pulled out as a string and then parsed into a typed
                // list through the TypeToken.
                String bean = GsonUtil.getJsonFromKey(json, "data");
                List<MineOrderNodata.MoneyBean> moneyBeen = GsonUtil.getListFromJson(bean, new TypeToken<List<MineOrderNodata.MoneyBean>>() {
                });
                tv_money.setText(moneyBeen.get(0).getMoney());
            }
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context,errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context,errorMsg);
            }
        });
    }

    private View.OnClickListener myOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches on the clicked view's id, so every control registered in
            // BindComponentEvent must have a matching case here.
            switch (view.getId()){
                case R.id.withdrawalrecord:
                    startActivity(WithdrawalRecord.class,null);
                    break;
                case R.id.ll_detailaccount:
                    startActivity(DetailAccountActivity.class,null);
                    break;
                case R.id.main_guzieshuoming:
                    startActivity(WebViewNewActivity.newIntent(_context, "学分说明", "http://www.academy.example/Service/xieyi/jifen.html "));
                    break;
                case R.id.rl_haoyou:
                    // Builds the invite page address from the base URL and the uid; the same
                    // address is passed twice, with the "invite" tag, to WebViewNewActivity.
                    String url = MainApplication.getURL()+"//YaoQing/YaoQing.aspx?Uid="+MainApplication.decideIsLoginAndGetUiD(_context);
                    startActivity(WebViewNewActivity.newIntent(_context,"推荐朋友",url,"invite",url));
                    break;
                case R.id.btn_withdraw:
                    // Compares the shown text literally: only the exact string "￥0.00" blocks
                    // withdrawal. A balance shown in any other form, even "0.00" without the sign,
                    // still opens ConfirmWithdrawalActivity with that text as its "message" extra.
                    if (!tv_money.getText().toString().equals("￥0.00")){
                        Bundle bundle = new Bundle();
                        bundle.putString("message",tv_money.getText().toString());
                        startActivity(ConfirmWithdrawalActivity.class,bundle);
                    }
                    break;
                default:break;
            }
        }
    };

    /**
     * Reports page name and session timing to the Umeng analytics agent; onPageStart here pairs
     * with onPageEnd in onPause under the same page string.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的账户"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的账户");
        MobclickAgent.onPause(this);
    }
}
