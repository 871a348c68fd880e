/*
 * Collects a withdrawal amount and forwards it to ConfirmWithdrawalActivity. A TextWatcher on the
 * amount field enables the next button only while the field holds text. The click listener passes
 * the typed text on unchanged in a Bundle. Page views are reported to the analytics agent between
 * onResume and onPause.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 提现页面
 *
 */

public class WithDrawActivity extends BaseBussActivity implements TextWatcher {
    //金钱输入框
    EditText et_money;
    //全部提现
    TextView tv_allwithdrawal;
    //下一步
    Button btn_confirm;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_user_withdraw);
        isShowToolbarBar(true);
        return 0;
    }


    @Override
    protected void initView() {
        super.initView();
        //     初始化标题栏
        initToolbar(R.mipmap.back, 0, "我的账户", null);
        //初始化控件
        et_money = (EditText) findViewById(R.id.et_money);
        tv_allwithdrawal = (TextView) findViewById(R.id.tv_allwithdrawal);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        // The activity is its own TextWatcher, so the three callbacks below run on every edit of
        // et_money.
        et_money.addTextChangedListener(this);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        /*绑定事件监听器*/
        bindNavigationEvent(Action.BACK, null);
        btn_confirm.setOnClickListener(myOnClick);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        super.doActivityResult(requestCode, data);
    }

    /**
     * 监听输入框
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Disabling before each edit means the button stays off unless afterTextChanged then finds
        // text.
        btn_confirm.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String sEditText1Value = et_money.getText().toString();
        // Only emptiness is checked, so any non-empty text such as "0" enables the button. Each
        // time the field becomes empty, a toast asks for an amount.
        if (!sEditText1Value.isEmpty()) {
            btn_confirm.setEnabled(true);
            btn_confirm.setBackground(_context.getResources().getDrawable(R.drawable.btn_bg_sel));
            btn_confirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            ToastUtil.showShort(_context, "请输入金额");
            btn_confirm.setEnabled(false);
        }
    }


    /**
     * 监听事件
     */
    public View.OnClickListener myOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm://下一步

                    Bundle bundle=new Bundle();
                    String m=et_money.getText().toString();
                    // The amount goes on as raw text under the key "message", so the next screen
                    // must read that key and do any parsing.
                    bundle.putString("message",m);
                    startActivity(ConfirmWithdrawalActivity.class,bundle);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one in onPageEnd so the analytics
        // agent can pair them.
        MobclickAgent.onPageStart("我的账户详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的账户详情");
        MobclickAgent.onPause(this);
    }


}
