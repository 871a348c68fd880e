/*
 * Shows a login screen with two choices: third-party authorization through UMShareAPI, or a jump
 * to LoginActivity for another method. After authorization, the returned openid and unionid, plus
 * the type set at click time, are posted to CheckLogin, and the numeric status decides among
 * registration, an error toast, or continuing. A linked account with a nonzero uid triggers a
 * second, signed request to IndexCheck. That request sends the user to XuanInfoActivity when
 * NianJi or MuBiao is unset, and otherwise stores the uid and name and opens MainActivity. The
 * platform, type, openid and unionid fields carry state from the click through both callbacks, so
 * they must be filled before the request is built.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.LoginXuan;
import com.sd.parentsofnetwork.bean.user.LoginBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.event.LoginEvent;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.XuanInfoActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginNewActivity extends BaseBussActivity {
    /**
     * Receives the outcome of getPlatformInfo; only onComplete continues the login, while an error
     * or a cancellation just shows a toast.
     */
    private UMAuthListener mUMAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Logs only the key names of the returned info map, not their values.
            Log.e("thirdLogin", map.keySet().toString());
                // A missing key gives null, which is put into the CheckLogin request as it is.
                openid = map.get("openid");
                unionid = map.get("unionid");
                jianchabangdinguid();
                finish();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.showLong(_context, throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.showLong(_context, "您已取消授权操作");
        }
    };
    private SHARE_MEDIA platform;
    /**
     * Sent as Type to CheckLogin and handed to registration; only the WEIXIN branch sets it, to 1.
     */
    private int type;
    private String openid;
    private String unionid;
    LoginBean bean;
    String xue;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_login_new);
        // Binding must follow setContentView so that tv_login_wx and tv_login_other can be found
        // in the layout.
        ButterKnife.bind(this);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Both ids route here, and the switch picks the action by the clicked view's id.
     */
    @OnClick({R.id.tv_login_wx, R.id.tv_login_other})
    public void OnClickView(View v) {
        switch (v.getId()) {
            case R.id.tv_login_wx://微信登录
                platform = SHARE_MEDIA.WEIXIN;
                type = 1;
                // The checks run in order: not installed, then unsupported, and only when both
                // pass is authorization requested, so each click gives at most one toast or one
                // request.
                if (!UMShareAPI.get(_context).isInstall(_context, platform)) {
                    ToastUtil.showShort(_context, "请安装微信客户端");
                } else if (!UMShareAPI.get(_context).isSupport(_context, platform)) {
                    ToastUtil.showShort(_context, "当前版本不支持,请安装最新版微信客户端");
                } else {
                    UMShareAPI.get(_context).getPlatformInfo(_context, platform, mUMAuthListener);
                }
                break;
            case R.id.tv_login_other://其他方式登录
                // Opens LoginActivity without finishing this screen.
                startActivity(new Intent(_context, LoginActivity.class));
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * Asks the server whether the third-party identity is already linked to an account, then
     * branches on the numeric status in the reply.
     */
    private void jianchabangdinguid() {
        Map<String, Object> map = new HashMap<>();
        map.put("UnionId", unionid);
        map.put("Openid", openid);
        map.put("Type", type);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/CheckLogin.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                Log.e("fanhuishuju", "onSuccess: "+json );
                // data is read as a nested JSON string, and Uid and UserName are pulled from it
                // before status is examined, so both are ready for case 2 and its inner callback.
                String status = GsonUtil.getJsonFromKey(json, "status");
                String data = GsonUtil.getJsonFromKey(json, "data");
                String uid = GsonUtil.getJsonFromKey(data, "Uid");
                String username = GsonUtil.getJsonFromKey(data, "UserName");
                // The status string is parsed as an int; a value with no case, such as 0 or 3,
                // passes through silently with no toast and no navigation.
                switch(Integer.parseInt(status)){
                    case -4:
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case -1:
                        ToastUtil.showShort(_context, "参数为空");
                        break;
                    // Not yet linked: the identity and type go to RegisterActivity so that
                    // registration can attach them.
                    case 1://尚未绑定，跳转至注册页面
                        Bundle bundle = new Bundle();
                        bundle.putString("openid", openid);
                        bundle.putString("unionid", unionid);
                        bundle.putInt("type", type);
                        startActivity(RegisterActivity.class, bundle);
                        break;
                    case 2://此时完成登录
                        // A uid of "0" only closes the screen and skips the follow-up check.
                        if (uid.equals("0")) {
                            finish();
                        } else {
                            //查询是否有孩子信息，然后进行跳转
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("Uid", uid);
                            // The signature is the MD5 of the uid with a fixed string appended;
                            // for uid 123, that is the hash of 123 followed by that string.
                            String sign = uid + "YOUR_SIGN_SALT";
                            String sign1 = Md5Util.encrypt(sign);
                            map.put("Sign", sign1);
                            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/IndexCheck.ashx", map, new NetUtil.RequestCallBack() {
                                @Override
                                public void onSuccess(int statusCode, String json) {
                                    // Unlike the outer reply, which is read key by key, this one
                                    // is mapped to LoginXuan, and its status is compared as a
                                    // string.
                                    LoginXuan beann = GsonUtil.getBeanFromJson(json, LoginXuan.class);
                                    String status = beann.getStatus();
                                    String Message = beann.getMessage();
                                    switch (status) {
                                        case "1": //根据年级和目标是否已填写进行跳转
                                            List<LoginXuan.InfoData> UserData = beann.getUserInfoData();
                                            // Only the first UserInfoData entry is consulted, and
                                            // this local xue shadows the field of the same name.
                                            String xue = UserData.get(0).getNianJi();
                                            String Muibiao = UserData.get(0).getMuBiao();
                                            // A NianJi of "0" or an empty MuBiao sends the user to
                                            // XuanInfoActivity with the uid and name, and this
                                            // branch calls no finish.
                                            if (xue.equals("0") || Muibiao.equals("")) {
                                                Intent xuanIntent = new Intent();
                                                xuanIntent.putExtra("Uid", uid);
                                                xuanIntent.putExtra("UserName", username);
                                                xuanIntent.setClass(_context, XuanInfoActivity.class);
                                                startActivity(xuanIntent);
                                            } else {
                                                //跳转至首页
                                                EventBus.getDefault().post(new LoginEvent(true));
                                                SharedPreferences sp = getSharedPreferences("UidName", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = sp.edit();
                                                edit.putString("beanuid", uid);
                                                edit.putString("beanname", username);
                                                // commit writes synchronously, so the values are
                                                // persisted before MainActivity starts.
                                                edit.commit();
                                                // The same uid and name are also stored through
                                                // MainApplication, with the name passed as the phone
                                                // value.
                                                MainApplication.setUiD(_context, uid);
                                                MainApplication.setPhone(_context, username);
                                                Intent in = new Intent();
                                                in.setClass(_context, MainActivity.class);
                                                startActivity(in);
                                                finish();
                                            }
                                            break;
                                        default:
                                            // Any status other than "1" shows the server's
                                            // Message.
                                            ToastUtil.showShort(_context, Message);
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
                        break;

                    case -5:
                        ToastUtil.showShort(_context, "验证码发送频繁");
                        break;
                }
            }

            // Both failure forms only show the error message, with no retry and no navigation.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards the result to UMShareAPI, which needs it to complete the authorization started
        // in OnClickView.
        UMShareAPI.get(_context).onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity when the usermine preference pdmine is "1", and otherwise closes
        // this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences sp = _context.getSharedPreferences("usermine", Context.MODE_PRIVATE);
            String pdmine = sp.getString("pdmine", "");
            if (pdmine.equals("1")) {
                Intent in = new Intent();
                in.setClass(_context, MainActivity.class);
                startActivity(in);
            } else {
                finish();
            }
        }
        // Returns true for every key, so each key event is reported as consumed and the default
        // back handling never runs.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so that start and end
        // pair up.
        MobclickAgent.onPageStart("登录");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录");
        MobclickAgent.onPause(this);
    }

}
