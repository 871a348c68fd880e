/*
 * Runs the phone-number sign-up screen, which can also link a third-party account. The three text
 * watchers enable the commit button once phone, code and password are all non-empty. A get-code
 * click starts a 60-second countdown and asks for an SMS code from the endpoint picked by type. A
 * commit click goes through ChooseType, which checks the input and then calls requestRegister or
 * requestAuthLogin. After a successful plain registration, requestjiguangbangding runs next; it
 * reads the shared bean field that requestRegister filled in.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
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

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.LoginBean;
import com.sd.parentsofnetwork.bean.user.RegisterBean;
import com.sd.parentsofnetwork.bean.user.RegisterCodeBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.XuanInfoActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.UserActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 注册
 */

public class RegisterActivity extends BaseBussActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.iv_clear_user)
    ImageView ivClearUser;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.iv_clear_code)
    ImageView ivClearCode;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.iv_clear_invite)
    ImageView ivClearInvite;
    @BindView(R.id.edt_invite)
    EditText edtInvite;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.cl_invite)
    ConstraintLayout clInvite;

    /**
     * Holds the last registration response. requestjiguangbangding reads its Uid and UserName
     * after the server confirms, so it has to stay set from requestRegister until then.
     */
    RegisterBean bean;
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        // ButterKnife.bind has to come after setContentView, so the @BindView fields and the
        // @OnClick/@OnTextChanged handlers find their views in this layout.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        isShowToolbarBar(true);
        return 0;
    }

    /**
     * Counts down the resend delay for tvGetCode. It is created in initView, started on each
     * accepted get-code click and cancelled in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        // Underlines the agreement link text. Anti-aliasing is turned on for the same Paint so the
        // underlined text renders smoothly.
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAgreement.getPaint().setAntiAlias(true);
        // Runs for 60000 ms and ticks every 1000 ms. tvGetCode was made unclickable before start()
        // and becomes clickable again only in onFinish.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division drops the milliseconds. For example, millisUntilFinished of
                // 45300 shows as "45s后重新获取".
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
        titleBar.setTitle("用户注册");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is taken off the application's activity list before finish, so that
                // list no longer holds this screen once it closes.
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        titleBar.setMenu("登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu item swaps this screen for the login screen instead of stacking the
                // two.
                startActivity(new Intent(_context, LoginActivity.class));
                application.removeActivity(_context);
                finish();
            }
        });
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
    }


    /**
     * openid and unionid come from the launching Intent and are null when absent. They are sent
     * only by requestAuthLogin.
     */
    private String openid;
    private String unionid;
    /**
     * Selects the flow. 0 means plain registration through SendRegCode and UserReg. Any other
     * value uses the WXAndQQ endpoints and is also sent as the "Type" parameter.
     */
    private int type = 0;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        openid = intent.getStringExtra("openid");
        unionid = intent.getStringExtra("unionid");
        type = intent.getIntExtra("type",0);
        // The title, the hidden invite row and the button label depend on openid, while the
        // network path depends on type. The two extras are read on their own, so a caller has to
        // set them together.
        if (!StringUtil.isEmpty(openid)) {
            titleBar.setTitle("绑定");
            clInvite.setVisibility(View.GONE);
            btnCommit.setText("绑定");
        }
    }

    @OnTextChanged(R.id.edt_phone)
    public void onTextChangedUser(CharSequence s){
        // An empty phone disables both the get-code and the commit actions. The invite field is
        // never part of this check.
        if(TextUtils.isEmpty(s)||s.length()<=0){
            ivClearUser.setVisibility(View.GONE);
            tvGetCode.setClickable(false);
            btnCommit.setBackgroundResource(R.drawable.shape_btn_corner_normal);
            btnCommit.setClickable(false);
        }else{
            ivClearUser.setVisibility(View.VISIBLE);
            tvGetCode.setClickable(true);
            // Commit is enabled only when all three required fields are non-empty. Each watcher
            // checks its own text plus the other two fields, so the result is the same whichever
            // field changes last.
            if (!TextUtils.isEmpty(edtCode.getText().toString())&&!TextUtils.isEmpty(edtPwd.getText().toString())){
                btnCommit.setBackgroundResource(R.drawable.shape_btn_corner_pressed);
                btnCommit.setClickable(true);
            }else{
                btnCommit.setBackgroundResource(R.drawable.shape_btn_corner_normal);
                btnCommit.setClickable(false);
            }
        }
    }

    @OnTextChanged(R.id.edt_code)
    public void onTextChangedCode(CharSequence s){
        if(TextUtils.isEmpty(s)||s.length()<=0){
            ivClearCode.setVisibility(View.GONE);
            btnCommit.setBackgroundResource(R.drawable.shape_btn_corner_normal);
            btnCommit.setClickable(false);
        }else{
            ivClearCode.setVisibility(View.VISIBLE);
            // Same three-field rule as the phone watcher, seen from the code field. Here it checks
            // the phone and password fields.
            if (!TextUtils.isEmpty(edtPhone.getText().toString())&&!TextUtils.isEmpty(edtPwd.getText().toString())){
                btnCommit.setBackgroundResource(R.drawable.shape_btn_corner_pressed);
                btnCommit.setClickable(true);
            }else{
                btnCommit.setBackgroundResource(R.drawable.shape_btn_corner_normal);
                btnCommit.setClickable(false);
            }
        }
    }

    @OnTextChanged(R.id.edt_pwd)
    public void onTextChangedPwd(CharSequence s){
        if(TextUtils.isEmpty(s)||s.length()<=0){
            ivClearPwd.setVisibility(View.GONE);
            btnCommit.setBackgroundResource(R.drawable.shape_btn_corner_normal);
            btnCommit.setClickable(false);
        }else{
            ivClearPwd.setVisibility(View.VISIBLE);
            // Same three-field rule again, checked from the password field against the phone and
            // code fields.
            if (!TextUtils.isEmpty(edtPhone.getText().toString())&&!TextUtils.isEmpty(edtCode.getText().toString())){
                btnCommit.setBackgroundResource(R.drawable.shape_btn_corner_pressed);
                btnCommit.setClickable(true);
            }else{
                btnCommit.setBackgroundResource(R.drawable.shape_btn_corner_normal);
                btnCommit.setClickable(false);
            }
        }
    }

    @OnTextChanged(R.id.edt_invite)
    public void onTextChangedInvite(CharSequence s){
        // The invite code is optional, so this only shows or hides its clear icon and never
        // touches the commit button.
        if(TextUtils.isEmpty(s)||s.length()<=0){
            ivClearInvite.setVisibility(View.GONE);
        }else{
            ivClearInvite.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_clear_user,R.id.tv_get_code,R.id.iv_clear_code,R.id.iv_clear_pwd,R.id.iv_clear_invite,R.id.tv_agreement
    ,R.id.btn_commit})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.iv_clear_user:
                edtPhone.setText("");
                break;
            case R.id.tv_get_code:
                // The countdown starts and the button locks only after the number passes both the
                // empty check and isMobileNO. An invalid number leaves the button usable right
                // away.
                if(!StringUtil.isEmpty(edtPhone.getText().toString())){
                    if(StringUtil.isMobileNO(edtPhone.getText().toString())){
                        tvGetCode.setClickable(false);
                        timer.start();
                        // The request goes out right after timer.start(). A failed request does
                        // not stop the countdown, so the user still waits the full 60 seconds.
                        switch (type){
                            case 0:
                                requestVerificationCode();
                                break;
                            default:
                                requestAuthLoginVerificationCode();
                                break;
                        }
                    }else{
                        ToastUtil.showShort(_context,"手机号输入错误");
                    }
                }else{
                    ToastUtil.showShort(_context,"手机号不能为空");
                }
                break;
            case R.id.iv_clear_code:
                edtCode.setText("");
                break;
            case R.id.iv_clear_pwd:
                edtPwd.setText("");
                break;
            case R.id.iv_clear_invite:
                edtInvite.setText("");
                break;
            case R.id.tv_agreement:
                startActivity(WebViewNewActivity.newIntent(_context,"服务协议",
                        "http://www.app-host.example/Service/xieyi/xieyizhuce.html"));
                break;
            case R.id.btn_commit:
                // Passes the type field. ChooseType checks the input again even though the button
                // was already gated by the text watchers.
                ChooseType(type);

                break;

        }
    }

    private void requestRegister(){
        Map<String,Object> map = new HashMap<>();
        map.put("UserName",edtPhone.getText().toString());
        map.put("PassWord",edtPwd.getText().toString());
        map.put("YanZhengMa",edtCode.getText().toString());
        // The invite text goes through isEmptyToString with "0" as the fallback, so a blank field
        // is not sent as an empty string.
        map.put("YaoQingMa", StringUtil.isEmptyToString(edtInvite.getText().toString(),"0"));

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/UserReg.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseContent) {
                // The response is stored in the field, not a local, because requestjiguangbangding
                // later reads getData() from it.
                bean = GsonUtil.getBeanFromJson(responseContent, RegisterBean.class);
                // Each negative status only shows a toast and leaves the user on the form. Only 1
                // moves on, and any status not listed here is silently ignored.
                switch (bean.getStatus()){
                    case -6:
                        ToastUtil.showShort(_context,"参数错误");
                        break;
                    case -3:
                        ToastUtil.showShort(_context,"邀请码不存在");
                        break;
                    case -2:
                        ToastUtil.showShort(_context,"该手机号码已注册");
                        // An already-registered number is handed to IntentLoginActivity with -1
                        // rather than staying on this form.
                        IntentLoginActivity(-1);
                        break;
                    case -5:
                        ToastUtil.showShort(_context,"短信验证码错误");
                        break;
                    case -4:
                        ToastUtil.showShort(_context,"短信验证码失效");
                        break;
                    case -1:
                        ToastUtil.showShort(_context,"参数为空");
                        break;
                    case 1:
                        // On success, registration continues with the push-binding request for the
                        // new Uid. The next screen opens only after that second call reports
                        // status 1.
                        requestjiguangbangding(bean.getData().getUid());
                        break;
                        default:
                            break;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showShort(_context,error_msg);
            }

            @Override
            public void onFailure(Exception exception, String errorMsg) {
                ToastUtil.showShort(_context,errorMsg);
            }
        });
    }

    private void requestjiguangbangding(String Uid){
        Map<String,Object> maps = new HashMap<>();
        maps.put("Uid",Uid);
        // Sign is the MD5 of the Uid with a fixed suffix appended. The request has only these two
        // fields, Uid and Sign.
        String md5Sign = Md5Util.encrypt(Uid + "SIGN_SALT_PLACEHOLDER");
        maps.put("Sign",md5Sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ZhuCeTui.ashx", maps, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseContent) {
                String status = GsonUtil.getJsonFromKey(responseContent,"status");
                // Status is compared as a String because it is read with getJsonFromKey, not
                // parsed into a bean. A status that is not listed shows nothing.
                switch(status){
                    case "1":
                        // the new user's Uid: MainApplication.getUiD is still "0" here
                        JPushInterface.setAlias(RegisterActivity.this.getApplicationContext(), Uid, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {

                            }
                        });
                        Intent intent = new Intent();
                        // Uid and UserName come from the bean field stored by requestRegister, not
                        // from this response.
                        intent.putExtra("Uid",bean.getData().getUid());
                        intent.putExtra("UserName",bean.getData().getUserName());
                        intent.setClass(_context,XuanInfoActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case "-1":
                        ToastUtil.showShort(_context,"参数为空");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context,"签名错误");
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showShort(_context,error_msg);
            }

            @Override
            public void onFailure(Exception exception, String errorMsg) {
                ToastUtil.showShort(_context,errorMsg);
            }
        });
    }

    private void requestVerificationCode(){
        Map<String,Object> map = new HashMap<>();
        map.put("UserName",edtPhone.getText().toString());
        map.put("YaoQingMa",StringUtil.isEmptyToString(edtInvite.getText().toString(),"0"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/SendRegCode.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseContent) {
                // This local bean shadows the field, so a code request never overwrites the
                // registration result.
                RegisterCodeBean bean = GsonUtil.getBeanFromJson(responseContent, RegisterCodeBean.class);
                switch (bean.getStatus()){
                    case -5:
                        ToastUtil.showShort(_context,"验证码发送频繁");
                        break;
                    case -4:
                        ToastUtil.showShort(_context,"参数错误");
                        break;
                    case -3:
                        ToastUtil.showShort(_context,"邀请码不存在");
                        break;
                    // For this endpoint -2 means the number is already registered. The user is
                    // sent to login and this screen closes.
                    case -2:
                        ToastUtil.showShort(_context,"该帐号已经注册，请登录");
                        startActivity(new Intent(_context,LoginActivity.class));
                        finish();
                        break;
                    case -1:
                        ToastUtil.showShort(_context,"参数为空");
                        break;
                    case 1:
                        ToastUtil.showShort(_context,"验证码获取成功");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showShort(_context,error_msg);
            }

            @Override
            public void onFailure(Exception exception, String errorMsg) {
                ToastUtil.showShort(_context,errorMsg);
            }
        });
    }

    private void requestAuthLoginVerificationCode(){
        Map<String,Object> map = new HashMap<>();
        map.put("UserName",edtPhone.getText().toString());
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/WXAndQQSendRegCode.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseContent) {
                RegisterCodeBean bean = GsonUtil.getBeanFromJson(responseContent, RegisterCodeBean.class);
                switch (bean.getStatus()){
                    // For this endpoint -2 means too many requests, unlike SendRegCode, where -2
                    // means already registered. The status tables cannot be shared between the two
                    // endpoints.
                    case -2:
                        ToastUtil.showShort(_context,"验证码发送频繁");
                        break;
                    case -1:
                        ToastUtil.showShort(_context,"参数错误");
                        break;
                    case 1:
                        ToastUtil.showShort(_context,"验证码获取成功");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showShort(_context,error_msg);
            }

            @Override
            public void onFailure(Exception exception, String errorMsg) {
                ToastUtil.showShort(_context,errorMsg);
            }
        });
    }

    /**
     * Third-party bind request. It sends the phone, password and code together with openid,
     * unionid and the numeric type.
     */
    private void requestAuthLogin(){
        Map<String,Object> map = new HashMap<>();
        map.put("UserName",edtPhone.getText().toString());
        map.put("PassWord",edtPwd.getText().toString());
        map.put("YanZhengMa",edtCode.getText().toString());
        map.put("Openid",openid);
        map.put("UnionId",unionid);
        map.put("Type",type);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/WXAndQQUserReg.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseContent) {
                Log.e("bangding", "onSuccess: "+responseContent );
                LoginBean bean = GsonUtil.getBeanFromJson(responseContent, LoginBean.class);
                switch (bean.getStatus()){
                    // Only status 1 is handled here. Every other status shows the server's own
                    // message from getMessage.
                    case 1:
                        //登陆成功
                        ToastUtil.showShort(_context,"登录成功");
                        // Uid and phone are saved in MainApplication before UserActivity starts.
                        // The same Uid is also passed in the bundle.
                        MainApplication.setUiD(_context,bean.getData().getUid());
                        MainApplication.setPhone(_context,bean.getData().getUserName());
                        Bundle bundle = new Bundle();
                        bundle.putString("Uid",bean.getData().getUid());
                        startActivity(UserActivity.class,bundle);
                        finish();
                        break;
                        default:
                            ToastUtil.showShort(_context,bean.getMessage());
                            break;
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showShort(_context,error_msg);
            }

            @Override
            public void onFailure(Exception exception, String errorMsg) {
                ToastUtil.showShort(_context,errorMsg);
            }
        });
    }


    /**
     * The parameter shadows the field and only picks the final request. Both branches run the same
     * checks in the same order: phone empty, phone format, code empty, password length, then
     * isSpecialChar. Only the first failing check shows a toast.
     */
    private void ChooseType(int type) {
        switch (type){
            case 0:
                if(StringUtil.isEmpty(edtPhone.getText().toString())){
                    ToastUtil.showShort(_context,"手机号不能为空");
                }else if(!StringUtil.isMobileNO(edtPhone.getText().toString())){
                    ToastUtil.showShort(_context,"手机号输入错误");
                }else if(StringUtil.isEmpty(edtCode.getText().toString())){
                    ToastUtil.showShort(_context,"验证码不能为空");
                }else if(edtPwd.getText().toString().length()<6||edtPwd.getText().toString().length()>16){
                    ToastUtil.showShort(_context,"密码由6-16位数字和字母组成");
                }else{
                    // A false result from isSpecialChar rejects the password. The "please wait"
                    // toast shows only once every check has passed.
                    if(!StringUtil.isSpecialChar(edtPwd.getText().toString())){
                        ToastUtil.showShort(_context,"密码不能含有特殊字符");
                    }else{
                        ToastUtil.showShort(_context,"正在验证信息，请稍候...");
                        requestRegister();
                    }

                }
                break;
                default:
                    if(StringUtil.isEmpty(edtPhone.getText().toString())){
                        ToastUtil.showShort(_context,"手机号不能为空");
                    }else if(!StringUtil.isMobileNO(edtPhone.getText().toString())){
                        ToastUtil.showShort(_context,"手机号输入错误");
                    }else if(StringUtil.isEmpty(edtCode.getText().toString())){
                        ToastUtil.showShort(_context,"验证码不能为空");
                    }else if(edtPwd.getText().toString().length()<6||edtPwd.getText().toString().length()>16){
                        ToastUtil.showShort(_context,"密码由6-16位数字和字母组成");
                    }else{
                        if(!StringUtil.isSpecialChar(edtPwd.getText().toString())){
                            ToastUtil.showShort(_context,"密码不能含有特殊字符");
                        }else{
                            ToastUtil.showShort(_context,"正在验证信息，请稍候...");
                            requestAuthLogin();
                        }

                    }
                    break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart must match the one passed to onPageEnd in onPause,
        // so MobclickAgent pairs the two events.
        MobclickAgent.onPageStart("注册页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onTick and onFinish from touching tvGetCode after the
        // activity is destroyed. Setting the field to null keeps this from running twice.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
