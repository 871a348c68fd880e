/*
 * Collects a withdrawal request: account holder name, amount, opening bank and card number. The
 * current balance is shown from the "message" extra that AccountActivity passes. The activity is
 * itself the TextWatcher for all four inputs, so the submit button stays disabled until every
 * field is non-empty. Pressing it posts the fields with a signature and shows the server's message
 * for a known status; the screen stays open afterwards.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ConfirmWithdrawalActivity extends BaseBussActivity implements TextWatcher{

    private ImageView back;
    TextView tv_title;
    EditText inputname, tixian_money, openingbank, cardnumber;
    TextView balance, baozhang;
    Button btn_withdraw;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.activity_user_confirmwithdrawal);
        isShowToolbarBar(true);

        _context = this;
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
        balance = (TextView)findViewById(R.id.balance);
        baozhang = (TextView)findViewById(R.id.tv_baozhang);
        btn_withdraw = (Button)findViewById(R.id.btn_withdraw);
        inputname = (EditText)findViewById(R.id.inputname);
        tixian_money = (EditText)findViewById(R.id.tixian_money);
        openingbank = (EditText)findViewById(R.id.openingbank);
        cardnumber = (EditText)findViewById(R.id.cardnumber);

        // Starts disabled; only afterTextChanged can enable it, once all four fields hold text.
        btn_withdraw.setEnabled(false);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK,null);
        tv_title.setText("提现");
        btn_withdraw.setOnClickListener(myOnClick);
        // One watcher serves all four fields, so each callback rechecks every field rather than
        // only the one that changed.
        inputname.addTextChangedListener(this);
        tixian_money.addTextChangedListener(this);
        openingbank.addTextChangedListener(this);
        cardnumber.addTextChangedListener(this);
    }

    public View.OnClickListener myOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            withdrawRequest();
        }
    };

    /**
     * Reads the four inputs at click time. Money is parsed as a float, so the amount field must
     * hold a number such as "12.5". The Sign is the MD5 of the uid parsed to an int followed by a
     * fixed string, so a uid of "0042" is signed as "42" plus that string, and the other fields
     * are not part of it.
     */
    private void withdrawRequest() {
        Map<String,Object> params = new HashMap<>();
        params.put("Uid",MainApplication.decideIsLoginAndGetUiD(_context));
        params.put("Money",Float.parseFloat(tixian_money.getText().toString()));
        params.put("KaiHuHang",openingbank.getText().toString());
        params.put("HuZhu",inputname.getText().toString());
        params.put("YinHangKa",cardnumber.getText().toString());
        String sign = Md5Util.encrypt(Integer.parseInt(MainApplication.decideIsLoginAndGetUiD(_context))+"SIGN_SALT_PLACEHOLDER");
        params.put("Sign",sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/UserTiXianAdd.ashx", params, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");

                // Every listed status shows the server's message the same way; a status outside 1,
                // -1, -2 and -3 shows nothing.
                switch (status){
                    case "1":
                        ToastUtil.showShort(_context,message);
                        break;
                    case "-1":
                        ToastUtil.showShort(_context,message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context,message);
                        break;
                    case "-3":
                        ToastUtil.showShort(_context,message);
                        break;
                }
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

    @Override
    protected void initData() {
        super.initData();
        // Shows the balance text exactly as AccountActivity displayed it, currency sign included.
        String message = getIntent().getStringExtra("message");
        balance.setText(message);
    }


    @Override
    protected void doActivityResult(int requestCode,Intent data){
        super.doActivityResult(requestCode, data);
    }

    /**
     * Disabling before each edit keeps the button off while a change is applied; afterTextChanged
     * then decides again once the text settles.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        btn_withdraw.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, with name, amount and bank filled but the card number empty, the button
        // stays disabled. Filling the card number enables it and switches it to white text on the
        // selected background.
        if (StringUtil.isEmpty(inputname.getText().toString()) || StringUtil.isEmpty(tixian_money.getText().toString()) || StringUtil.isEmpty(openingbank.getText().toString()) || StringUtil.isEmpty(cardnumber.getText().toString())){
            btn_withdraw.setEnabled(false);
        } else {
            btn_withdraw.setEnabled(true);
            btn_withdraw.setTextColor(0XFFFFFFFF);
            btn_withdraw.setBackgroundResource(R.drawable.btn_bg_sel);
        }
    }

    /**
     * Reports this page to Umeng under its own page name, which matches the name used in onPause.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("提现"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("提现");
        MobclickAgent.onPause(this);
    }
}
