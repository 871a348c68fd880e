/*
 * Lets a user reset a forgotten password by phone number: a verification code is requested for the
 * number, then the code and a new password are posted together. Three text watchers keep the
 * submit button enabled only while phone, code and password all have text, and the phone watcher
 * also gates the get-code button. Requesting a code disables that button and starts a 60-second
 * CountDownTimer that enables it again when it runs out. Both requests carry an MD5 Sign built
 * from the values sent, and the server's status string decides whether the screen closes or the
 * returned message is shown.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.FindPassBean;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordActivity extends BaseBussActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.iv_clear_user)
    ImageView ivClearUser;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.iv_clear_code)
    ImageView ivClearCode;
    @BindView(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        // ButterKnife.bind must follow setContentView because it looks the views up in the
        // inflated layout; the bound fields stay null until then.
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        // Submit starts unclickable, and only the text watchers below switch it on once all three
        // fields have text.
        btnCommit.setClickable(false);
        // Counts down 60000 ms in 1000 ms steps. Each tick shows whole seconds left through
        // integer division, so 42300 ms left shows 42s, and onFinish restores the original label
        // and makes the button clickable again.
        timer = new CountDownTimer(60000, 1000) { //总共60秒，每隔1秒通知一次
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                tvGetCode.setClickable(true);
                tvGetCode.setText("获取验证码");
            }
        };
    }
    private void initTitleBar() {
        titleBar.setTitle("找回密码");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
    }


    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
    }

    //文字改变事件
    @OnTextChanged(value = R.id.edt_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedUser(CharSequence s) {
        // Any phone text shows the clear icon and makes get-code clickable. Submit gets the
        // pressed style and becomes clickable only if code and password also have text. Otherwise
        // the shared tail below resets it to the normal style and unclickable, and the early
        // return is what stops that tail from undoing the enable.
        if (!TextUtils.isEmpty(s) && s.length() > 0) {
            ivClearUser.setVisibility(View.VISIBLE);
            tvGetCode.setClickable(true);
            if (!TextUtils.isEmpty(edtCode.getText().toString()) && !TextUtils.isEmpty(edtPwd.getText().toString())){
                btnCommit.setBackgroundResource(R.drawable.shape_btn_corner_pressed);
                btnCommit.setClickable(true);
                return;
            }
        } else {
            tvGetCode.setClickable(false);
            ivClearUser.setVisibility(View.GONE);
        }
        btnCommit.setBackgroundResource(R.drawable.shape_btn_corner_normal);
        btnCommit.setClickable(false);
    }

    /**
     * Same rule for the code field, without touching get-code: submit is enabled only when phone
     * and password are also non-empty, so emptying any one field disables it.
     */
    @OnTextChanged(value = R.id.edt_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedCode(CharSequence s) {
        if (!TextUtils.isEmpty(s) && s.length() > 0) {
            ivClearCode.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(edtPhone.getText().toString()) && !TextUtils.isEmpty(edtPwd.getText().toString())){
                btnCommit.setBackgroundResource(R.drawable.shape_btn_corner_pressed);
                btnCommit.setClickable(true);
                return;
            }
        } else {
            ivClearCode.setVisibility(View.GONE);
        }
        btnCommit.setBackgroundResource(R.drawable.shape_btn_corner_normal);
        btnCommit.setClickable(false);
    }

    /**
     * Password counterpart; because every edit re-runs the check, submit follows whichever field
     * changed last.
     */
    @OnTextChanged(value = R.id.edt_pwd, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChangedPwd(CharSequence s) {
        if (!TextUtils.isEmpty(s) && s.length() > 0) {
            ivClearPwd.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(edtPhone.getText().toString()) && !TextUtils.isEmpty(edtCode.getText().toString())) {
                btnCommit.setBackgroundResource(R.drawable.shape_btn_corner_pressed);
                btnCommit.setClickable(true);
                return;
            }
        } else {
            ivClearPwd.setVisibility(View.GONE);
        }
        btnCommit.setBackgroundResource(R.drawable.shape_btn_corner_normal);
        btnCommit.setClickable(false);
    }


    /**
     * One handler serves submit, get-code and the three clear icons. A clear icon only empties its
     * field, and the resulting text change runs the matching watcher, which hides the icon and
     * disables submit.
     */
    @OnClick({R.id.btn_commit, R.id.tv_get_code, R.id.iv_clear_user, R.id.iv_clear_code, R.id.iv_clear_pwd})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_user://清空手机号
                edtPhone.setText("");
                break;
            case R.id.tv_get_code://获取验证码
                // The phone is checked for emptiness and then with StringUtil.isMobileNO before
                // anything is sent. The button is disabled and the timer started before the
                // request, so the countdown runs whatever the response.
                if (!StringUtil.isEmpty(edtPhone.getText().toString())) {
                    if (StringUtil.isMobileNO(edtPhone.getText().toString())) {
                        tvGetCode.setClickable(false);
                        timer.start();
                        RequestAuthcode();
                    } else {
                        ToastUtil.showShort(_context, "手机号输入错误");
                    }

                } else {
                    ToastUtil.showShort(_context, "手机号不能为空");
                }
                break;
            case R.id.iv_clear_code://清空验证码
                edtCode.setText("");
                break;
            case R.id.iv_clear_pwd:
                edtPwd.setText("");
                break;
            case R.id.btn_commit://提交
                // Checks run in order and stop at the first failure: code present, password
                // present, password length 6 to 16 inclusive (5 characters is rejected, 16
                // accepted), then StringUtil.isSpecialChar. The phone is not checked again here.
                if (StringUtil.isEmpty(edtCode.getText().toString())) {
                    ToastUtil.showShort(_context, "请输入验证码");
                    return;
                }
                if (StringUtil.isEmpty(edtPwd.getText().toString())) {
                    ToastUtil.showShort(_context, "请输入新密码");
                    return;
                }
                if (edtPwd.getText().toString().length() < 6 || edtPwd.getText().toString().length() > 16) {
                    ToastUtil.showShort(_context, "密码由6-16位数字和字母组成");
                    return;
                }
                // The reset request goes out only when StringUtil.isSpecialChar returns true; a
                // false result shows the no-special-characters message.
                if (StringUtil.isSpecialChar(edtPwd.getText().toString())){
                    RetrievePassword();
                }else {
                    ToastUtil.showShort(_context, "密码不能含有特殊字符");
                }
                break;
        }

    }
    /**
     * 找回密码
     */
    private void RetrievePassword() {
        // Posts UserName, YanZhengMa and PassWord to UpdatePwd.ashx. The Sign is the MD5 of phone
        // + code + password + a fixed suffix, joined in that order with no separators.
        Map<String,Object> sendRequestData = new HashMap<String,Object>();
        sendRequestData.put("UserName",edtPhone.getText().toString());
        sendRequestData.put("YanZhengMa",edtCode.getText().toString());
        sendRequestData.put("PassWord",edtPwd.getText().toString());
        String requestData = edtPhone.getText().toString()+edtCode.getText().toString()+edtPwd.getText().toString()+ "SIGN_SALT_PLACEHOLDER";
        String sign = Md5Util.encrypt(requestData);
        sendRequestData.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/UpdatePwd.ashx", sendRequestData, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseData) {
                String data = GsonUtil.getJsonFromKey(responseData, "data");//获取data数据
                String status = GsonUtil.getJsonFromKey(responseData, "status");//获取状态码
                String message = GsonUtil.getJsonFromKey(responseData, "message");//获取消息

                // Status "1" closes the screen and shows the server message; "-1" to "-4" only
                // show the message, and any other status does nothing.
                switch (status) {
                    case "1":
                        finish();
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
                    case "-4":
                        ToastUtil.showShort(_context, message);
                        break;
                }
            }

            // Both failure callbacks only show the given message; the fields keep their contents,
            // so the user can retry.
            @Override
            public void onFailure(int resultCode, String message) {
                ToastUtil.showShort(_context, message);
            }

            @Override
            public void onFailure(Exception e, String message) {
                ToastUtil.showShort(_context, message);
            }
        });
    }

    /**
     * Created in initView, started from the get-code click, and cancelled and cleared in
     * onDestroy.
     */
    private CountDownTimer timer;

    /**
     * Filled from the data field of a successful verification-code response.
     */
    FindPassBean bean;

    /**
     * 请求验证码
     */
    private void RequestAuthcode() {
        // Asks UpdatePwdYanZhengMa.ashx for a code; the Sign is the MD5 of the phone followed by
        // the same fixed suffix the reset request uses.
        Map<String, Object> sendRequestData = new HashMap<String, Object>();
        sendRequestData.put("UserName", edtPhone.getText().toString());
        String requestData = edtPhone.getText().toString() + "SIGN_SALT_PLACEHOLDER";
        String sign = Md5Util.encrypt(requestData);
        sendRequestData.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/UpdatePwdYanZhengMa.ashx", sendRequestData, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseData) {
                Log.d("Kestrel", responseData);
                String data = GsonUtil.getJsonFromKey(responseData, "data");//获取data数据
                String status = GsonUtil.getJsonFromKey(responseData, "status");//获取状态码
                String message = GsonUtil.getJsonFromKey(responseData, "message");//获取消息

                // On "1" the data object is parsed into bean, and "-2" shows the server message.
                // "-3", "-4" and any other status are silent and leave the countdown running.
                switch (status) {
                    case "1":
                        bean = GsonUtil.getBeanFromJson(data, FindPassBean.class);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-3":
                        break;
                    case "-4":
                        break;
                }
            }

            @Override
            public void onFailure(int resultCode, String message) {
                ToastUtil.showShort(_context, message);
            }


            @Override
            public void onFailure(Exception e, String message) {
                ToastUtil.showShort(_context, message);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to tvGetCode after the screen is gone.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name so the analytics calls in onResume and onPause pair
        // up.
        MobclickAgent.onPageStart("找回密码"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("找回密码");
        MobclickAgent.onPause(this);
    }

}
