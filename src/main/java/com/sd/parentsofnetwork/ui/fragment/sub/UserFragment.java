/*
 * Runs the personal-center screen: it fetches the current user's profile by uid from a server
 * endpoint, fills the avatar, name, child name and three counters, and sends taps on each entry
 * either to the login flow or to the matching activity. initView creates the loading dialog that
 * every requestUserInfo outcome dismisses, so it has to exist before any request starts.
 * Alongside, namelogo signs the device in to the customer-service chat client under an account
 * picked from the login state, and login stores that account name through MainApplication.setLogo
 * once it succeeds. onResume repeats both the profile request and the chat login each time the
 * page shows, and the exit button clears stored credentials and chat sessions before opening
 * LoginActivity.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.NewUserBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.common.MediaPlayerManager;
import com.sd.parentsofnetwork.common.Preferences;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MessageActivity;
import com.sd.parentsofnetwork.ui.activity.sub.WebViewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.AccountActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.AttentionActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.ChatActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.CollectActivity;
import com.sd.parentsofnetwork.ui.activity.sub.user.Invitefriends;
import com.sd.parentsofnetwork.ui.activity.sub.user.MineOrder;
import com.sd.parentsofnetwork.ui.activity.sub.user.SetClass;
import com.sd.parentsofnetwork.ui.activity.sub.user.StudyCenter;
import com.sd.parentsofnetwork.ui.activity.sub.user.UserActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.SharedPreferencesUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageViewss;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFragment extends BaseFragment {
    private Button btn_exit;// 退出
    private CircleImageViewss civ_head;
    private RelativeLayout rl_order;
    private RelativeLayout rl_archives;
    private RelativeLayout rl_studycenter;
    private RelativeLayout rl_setup;
    private RelativeLayout topbar;
    private LinearLayout rl_numxf;//虚拟币
    private LinearLayout rl_numsc;//我的收藏
    private LinearLayout rl_numgz;//我的关注
    private RelativeLayout rl_kefu;//在线客服
    private RelativeLayout rl_share;//邀请好友
    private MaterialRefreshLayout refresh;
    private TextView tv_name;//名字
    private TextView tv_title;
    private TextView number_xf;  //消费积分的数量
    private TextView number_sc;//收藏的数量
    private TextView number_gz;//关注的数量
    private RelativeLayout relativeLayout_mine;
    /**
     * Chat account chosen by namelogo and read later by uploadImageRunnable on a background
     * thread, so it holds whatever value was last assigned when that thread runs.
     */
    String account;
    /**
     * Set by namelogo to one fixed password that every chat account here uses, both for
     * createAccount and for login.
     */
    String userPwd;
    int lHeight = 50;
    private ImageView img_fenxiang;//分享
    private boolean isHide = false;
    private TextView tv_archives_right;
    /**
     * One listener shared by every clickable view, dispatching on view id; most branches treat a
     * uid of "0" from decideIsLoginAndGetUiD as logged out and call IntentLoginActivity instead of
     * opening the target.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.civ_head:
                    if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {

                        // The avatar passes 100 to IntentLoginActivity, while every other guarded
                        // entry passes -1.
                        IntentLoginActivity(100);
                    } else {
                        Bundle bundle = new Bundle();
                        // UserActivity receives the uid under the key "Uid" here, but the name and
                        // archives entries open it with a null bundle.
                        bundle.putString("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                        startActivity(UserActivity.class, bundle);
                    }
                    break;
                case R.id.btn_exit:// 退出
                    // 退出登录,解绑设备注册
                    EMClient.getInstance().logout(true, new EMCallBack() {

                        @Override
                        public void onSuccess() {
                            SharedPreferencesUtil.setParam(getActivity(), "username", "");
                            SharedPreferencesUtil.setParam(getActivity(), "passwork", "");
                            SharedPreferencesUtil.setParam(getActivity(), "", "");
                            SharedPreferencesUtil.setParam(getActivity(), "1", "1");
                            SharedPreferencesUtil.setParam(getActivity(), "gender_id", "");
                            Log.d("main", "退出登录成功");
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {

                        }
                    });
                    // Resetting uid and logo to "0" returns the page to the guest state, and a
                    // logo of "0" makes the next namelogo create a guest chat account again.
                    MainApplication.setUiD(_context, "0");
                    MainApplication.setLogo(_context, "0");

                    ChatClient.getInstance().logout(true, null);

                    // commit writes synchronously, so pdmine and the removed UidName keys are
                    // already saved before LoginActivity starts.
                    SharedPreferences sp = _context.getSharedPreferences("usermine", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("pdmine", "1");
                    edit.commit();
                    SharedPreferences settings = _context.getSharedPreferences("UidName", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.remove("beanuid");
                    editor.remove("beanname");
                    editor.commit();
                    Intent intent = new Intent();
                    intent.setClass(_context, LoginActivity.class);
                    startActivity(intent);


                    break;
                case R.id.tv_name://名字
                    // This branch decides by the label text rather than by uid; the label shows
                    // "登录/注册" only after initData, onResume or requestUserInfo have seen a uid of
                    // "0", so label and uid agree only after one of those has run.
                    if (tv_name.getText().equals("登录/注册")) {
                        IntentLoginActivity(-1);

                    } else {
                        startActivity(UserActivity.class, null);
                    }
                    break;

                case R.id.img_fenxiang://分享图片
                    Intent ins = new Intent();
                    ins.setClass(_context, MessageActivity.class);
                    startActivity(ins);
                    break;

                case R.id.rl_order://我的订单
                    if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                        startActivity(MineOrder.class, bundle);
                    }

                    break;

                case R.id.rl_kefu://在线客服
                    // If the chat client already has a session, chat opens at once; otherwise a
                    // logo of "0" means no chat account is stored yet, so this tap only starts
                    // namelogo and opens nothing, while any other logo opens chat without a new
                    // login.
                    if (ChatClient.getInstance().isLoggedInBefore()) {
                        toChatActivity();
                    } else {
                        String logo = MainApplication.getLogo(getActivity());
                        if (logo.equals("0")) {

                            namelogo();
                        } else {

                            toChatActivity();
                        }
                    }

                    break;

                case R.id.rl_share://邀请好友
                    if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {
                        startActivity(Invitefriends.class, null);

                    }
                    break;

                case R.id.vip_name://学习中心
                    if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {
                        startActivity(StudyCenter.class, null);
                    }
                    break;

                case R.id.vip_number_xf://虚拟币
                    if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {
                        startActivity(AccountActivity.class, null);
                    }
                    break;
                case R.id.vip_number_sc://我的收藏
                    if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {
                        startActivity(CollectActivity.class, null);
                    }
                    break;

                case R.id.vip_number_gz://我的关注
                    if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {
                        startActivity(AttentionActivity.class, null);
                    }
                    break;

                case R.id.rl_archives://家庭档案
                    if (tv_name.getText().equals("登录/注册")) {
                        IntentLoginActivity(-1);
                    } else {

                        startActivity(UserActivity.class, null);

                    }
                    break;

                case R.id.rl_studentcenter://我的测试
                    if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {
                        Intent ceshi = new Intent();
                        ceshi.setClass(_context, WebViewActivity.class);
                        // The sign is the MD5 of the uid followed by a fixed suffix, the same
                        // scheme requestUserInfo uses; for uid "25" it hashes "25JiaZhangXueYuan",
                        // and both uid and sign are appended to the query string.
                        String ceshijiami = Md5Util.encrypt(MainApplication.getUiD(_context) + "JiaZhangXueYuan");
                        ceshi.putExtra("url", MainApplication.getURL() + "/Service/test/UserJieGuoListAndroid.aspx?Uid=" + MainApplication.getUiD(_context) + "&Sign=" + ceshijiami);
                        ceshi.putExtra("title", "我的测试");
                        startActivity(ceshi);
                    }
                    break;
                case R.id.rl_setup://设置
                    Intent in = new Intent();
                    in.setClass(_context, SetClass.class);
                    startActivity(in);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Loading dialog created and shown in initView; initData dismisses it at once for a guest, and
     * every requestUserInfo callback dismisses it too.
     */
    private Dialog dialog_a;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public UserFragment() {
    }

    /**
     * Hands the context and layout id to BaseFragment; the annotation silences the lint check
     * against non-default fragment constructors.
     */
    @SuppressLint("ValidFragment")
    public UserFragment(Context context, int contentViewId) {
        super(context, contentViewId);
    }

    protected void initView(View view, Bundle savedInstanceState) {


        btn_exit = (Button) view.findViewById(R.id.btn_exit);
        civ_head = (CircleImageViewss) view.findViewById(R.id.civ_head);
        rl_order = (RelativeLayout) view.findViewById(R.id.rl_order);
        rl_kefu = (RelativeLayout) view.findViewById(R.id.rl_kefu);
        img_fenxiang = (ImageView) view.findViewById(R.id.img_fenxiang);
        rl_archives = (RelativeLayout) view.findViewById(R.id.rl_archives);
        rl_studycenter = (RelativeLayout) view.findViewById(R.id.rl_studentcenter);
        relativeLayout_mine = (RelativeLayout) view.findViewById(R.id.relativeLayout_mine);
        rl_setup = (RelativeLayout) view.findViewById(R.id.rl_setup);
        rl_share = (RelativeLayout) view.findViewById(R.id.rl_share);
        topbar = (RelativeLayout) view.findViewById(R.id.topbar);
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        rl_numxf = (LinearLayout) view.findViewById(R.id.vip_number_xf);//虚拟币
        rl_numsc = (LinearLayout) view.findViewById(R.id.vip_number_sc);//我的收藏
        rl_numgz = (LinearLayout) view.findViewById(R.id.vip_number_gz);//我的关注
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_title = (TextView) view.findViewById(R.id.tttv_title);
        number_xf = (TextView) view.findViewById(R.id.number_xf);
        number_sc = (TextView) view.findViewById(R.id.number_sc);
        number_gz = (TextView) view.findViewById(R.id.number_gz);
        tv_archives_right = (TextView) view.findViewById(R.id.tv_archives_right);

        //圆形加载加载框
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        TextView msg = (TextView) dialog_a.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("正在加载");
        dialog_a.show();

        // Starts the chat login as soon as the views exist; onResume calls namelogo again on every
        // resume.
        namelogo();
        tv_title.setText("个人中心");

    }

    /**
     * Chooses the chat account from the login state: a signed-in user uses the phone from
     * MainApplication, a guest with a stored logo reuses that name, and a guest without one gets a
     * new account; every path ends in login on a new thread through uploadImageRunnable.
     */
    public void namelogo() {
        userPwd = "123456";

        if (MainApplication.getUiD(getActivity()).equals("0")) {
            String logo = MainApplication.getLogo(getActivity());
            if (logo.equals("0")) {

                // The guest account is the prefix followed by Preferences' user name, so a user
                // name of "abc" gives "youkeabc".
                account = "youke" + Preferences.getInstance().getUserName();

                ChatClient.getInstance().createAccount(account, userPwd, new Callback() {
                    @Override
                    public void onSuccess() {
                        new Thread(uploadImageRunnable).start();
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int error, String msg) {
                        // The match is on the message text: an existing account is still logged in
                        // to, while any other error leaves logo at "0", so the next namelogo tries
                        // to create it again.
                        if (msg.equals("user already exist")) {
                            new Thread(uploadImageRunnable).start();
                        }
                    }
                });
            } else {
                account = MainApplication.getLogo(getActivity());
                new Thread(uploadImageRunnable).start();
            }
        } else {
            account = MainApplication.getPhone(getActivity());

            new Thread(uploadImageRunnable).start();

        }

    }

    /**
     * A guest gets the login label and a hidden exit button and the dialog closes at once, though
     * the profile is still requested with the guest uid; a signed-in user keeps the dialog up
     * until the request ends.
     */
    protected void initData() {

        if (MainApplication.getUiD(_context).equals("0")) {
            btn_exit.setVisibility(View.GONE);
            tv_name.setText("登录/注册");
            requestUserInfo();
            dialog_a.dismiss();
        } else {
            btn_exit.setVisibility(View.VISIBLE);
            requestUserInfo();
        }

    }

    /**
     * Every entry shares mOnClickListener, so a new clickable view needs both a binding here and a
     * case for its id there; the refresh layout gets its own listener.
     */
    protected void BindComponentEvent() {
        tv_name.setOnClickListener(mOnClickListener);
        img_fenxiang.setOnClickListener(mOnClickListener);
        btn_exit.setOnClickListener(mOnClickListener);
        civ_head.setOnClickListener(mOnClickListener);
        rl_archives.setOnClickListener(mOnClickListener);
        rl_order.setOnClickListener(mOnClickListener);
        rl_numgz.setOnClickListener(mOnClickListener);
        rl_numsc.setOnClickListener(mOnClickListener);
        rl_setup.setOnClickListener(mOnClickListener);
        rl_studycenter.setOnClickListener(mOnClickListener);
        rl_kefu.setOnClickListener(mOnClickListener);
        rl_numxf.setOnClickListener(mOnClickListener);//虚拟币
        rl_share.setOnClickListener(mOnClickListener);
        refresh.setMaterialRefreshListener(materialRefreshListener);
    }

    protected void doActivityResult(int requestCode, Intent intent) {


    }

    /**
     * Reads account and userPwd only when the thread runs, not when it is created, so whichever
     * account namelogo set last is the one that logs in.
     */
    Runnable uploadImageRunnable = new Runnable() {
        @Override
        public void run() {
            login(account, userPwd);
        }
    };

    /**
     * A successful login saves uname as the logo, which makes later guest calls to namelogo take
     * the branch that skips createAccount; errors are ignored, so a failed login keeps the earlier
     * logo.
     */
    private void login(final String uname, String upwd) {
        ChatClient.getInstance().login(uname, upwd, new Callback() {
            @Override
            public void onSuccess() {
                MainApplication.setLogo(getActivity(), uname);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {

            }
        });

    }

    /**
     * The chat launch is handed to a new thread that runs the runOnUiThread field.
     */
    private void toChatActivity() {
        new Thread(runOnUiThread).start();

    }

    /**
     * Builds the chat intent with ChatActivity as the target and the service number from
     * Preferences.getCustomerAccount, then starts it from this fragment.
     */
    Runnable runOnUiThread = new Runnable() {
        @Override
        public void run() {
            Intent intent = new IntentBuilder(getActivity())
                    .setTargetClass(ChatActivity.class)
                    .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                    .build();
            startActivity(intent);
        }
    };

    /**
     * Pull-to-refresh and load-more both reload the same single profile; there is no paging.
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            requestUserInfo();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            requestUserInfo();

        }
    };

    /**
     * Ends both gestures because the shared callbacks cannot tell which one started the request.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    /**
     * 请求我的页面的数据
     */
    private void requestUserInfo() {
        // Posts the same uid twice, once as "Uid" and once inside the MD5 sign, so for a guest the
        // request goes out with whatever decideIsLoginAndGetUiD returns, "0" included.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + "JiaZhangXueYuan");
        map.put("Sign", sign);
        Log.e("umengsocial", "initData:===sdsdsds");

        NetUtil.Request(NetUtil.RequestMethod.POST,
                "/Service/ashx/MyUserInfoGetByUid0713.ashx",
                map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        // The dialog and refresh spinner are stopped before the status is checked,
                        // so the page leaves its loading state even when status is not "1".
                        dialog_a.dismiss();
                        finishRefresh();
                        String shuju = GsonUtil.getJsonFromKey(json, "UserInfoData");
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        // The list is parsed before the status check; on status "1" its first
                        // entry is read with no size check, so a successful response has to carry
                        // at least one entry.
                        List<NewUserBean> bean = GsonUtil.getListFromJson(shuju, new TypeToken<List<NewUserBean>>() {
                        });

                        // Only status "1" updates the views; any other status keeps the values
                        // already shown.
                        switch (status) {

                            case "1":
                                //请求成功
                                Glide.with(_context).load(bean.get(0).getTouXiang()).into(civ_head);
                                // The avatar and counters come from the response even for a guest,
                                // but the name field keeps the login label while the uid is "0".
                                if (MainApplication.getUiD(_context).equals("0")) {
                                    tv_name.setText("登录/注册");
                                } else {
                                    tv_name.setText(bean.get(0).getNickName());
                                }
                                tv_archives_right.setText(bean.get(0).getChildrenName());
                                number_xf.setText(bean.get(0).getJiFen());
                                number_sc.setText(bean.get(0).getShouCangCount());
                                number_gz.setText(bean.get(0).getGuanZhuCount());

                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        Log.e("code", "onSuccess: " + statusCode);
                        dialog_a.dismiss();
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {

                        ToastUtil.showShort(_context, errorMsg);
                        dialog_a.dismiss();
                        finishRefresh();
                    }
                });

    }

    /**
     * Pauses and releases the shared MediaPlayerManager and closes the "我的" analytics page that
     * onResume opens.
     */
    @Override
    public void onPause() {
        super.onPause();
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
        MobclickAgent.onPageEnd("我的");
    }

    /**
     * Releasing the player on resume as well means no audio started on another page keeps playing
     * while this page shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
        // The same guest check as initData, repeated so the exit button and label follow a login
        // or logout made on another screen.
        if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
            btn_exit.setVisibility(View.GONE);
            tv_name.setText("登录/注册");

            requestUserInfo();
        } else {
            btn_exit.setVisibility(View.VISIBLE);

            requestUserInfo();

        }

        // Each resume starts another chat login on a new thread, even when the chat client already
        // has a session.
        namelogo();
        MobclickAgent.onPageStart("我的");
    }

    /**
     * Releases the shared player once more when the fragment is destroyed, in case playback began
     * after the last onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
    }
}
