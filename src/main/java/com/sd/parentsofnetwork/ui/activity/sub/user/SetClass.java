/*
 * Runs the settings screen: it shows the app version and cache size and routes taps to password
 * recovery, profile, feedback, about and cache clearing. setCustomLayout sets the content view and
 * binds the annotated views before initView fills them in. Logging out and clearing the cache both
 * go through showDialog, so their work runs only after the user confirms. logout resets the stored
 * login data, deletes the push alias, posts a LoginEvent and closes the screen.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.event.LoginEvent;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.CommonUtils;
import com.sd.parentsofnetwork.util.DataCleanManager;
import com.sd.parentsofnetwork.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 */
public class SetClass extends BaseBussActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_cache)
    TextView tvCache;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // The layout is set and the fields bound here, and 0 is returned in place of a layout id;
        // bind must follow setContentView or the annotated fields would find no views.
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.fragment_user_view);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        // A version name of 2.1 is shown as V2.1.
        tvAboutUs.setText(String.format("V%1$s", CommonUtils.getVersionName(_context))); // 设置程序版本号

        //缓存
        try
        {
            // Any exception from reading the cache size is printed, and the label keeps its layout
            // text.
            tvCache.setText(DataCleanManager.getTotalCacheSize(_context)); // 设置程序缓存大小
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void initTitleBar() {
        titleBar.setTitle("设置");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back removes this screen from the application's activity list, finishes it and
                // runs the exit animation.
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });
    }

    /**
     * One handler serves all six ids and picks the action by the clicked view's id.
     */
    @OnClick({R.id.btn_exit, R.id.tv_find_pwd, R.id.tv_profile,R.id.tv_feedback, R.id.ll_about_us, R.id.ll_cache,})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:
                // Logout is wrapped in a confirm dialog, so cancelling leaves the user logged in.
                showDialog("您是否要退出登录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                });
                break;
            case R.id.tv_find_pwd: // 找回密码
                startActivity(FindPasswordActivity.class,null);
                break;

            case R.id.tv_profile://  个人资料
                startActivity(new Intent(_context, UserActivity.class));
                break;
            case R.id.tv_feedback: // 意见反馈
                startActivity(WebViewNewActivity.newIntent(_context, "意见反馈", Constants.NewFanKuiAdd(_context)));
                break;

            case R.id.ll_about_us: // 关于我们
                startActivity(new Intent(_context, AboutUsActivity.class));
                break;
            case R.id.ll_cache: // 缓存
                cleanCache();
                break;
            default:
                break;
        }
    }
    private void showDialog(String message, DialogInterface.OnClickListener dialogOnClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("  温馨提示")
                .setMessage("  " + message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", dialogOnClickListener)
                .create();
        dialog.show();
        // getButton is called after show() because the dialog's buttons are not set up before it
        // is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    private void cleanCache() {
        showDialog("您是否要清除缓存？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    DataCleanManager.clearAllCache(_context);
                    // The size is read again after clearing so the label shows what remains; the
                    // toast appears only when both calls succeed.
                    tvCache.setText(DataCleanManager.getTotalCacheSize(_context));
                    Toast.makeText(SetClass.this,"清除成功！！！",Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void logout() {
        // 退出登录
        MainApplication.getPreferences().setNickName("");
        MainApplication.setUiD(_context, String.valueOf(0));
        MainApplication.setLogo(_context,String.valueOf(0));
        SharedPreferences sp = _context.getSharedPreferences("usermine", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("pdmine","1");
        // commit writes synchronously, so these values are saved before the event is posted and
        // the screen finishes.
        edit.commit();
        SharedPreferences settings = _context.getSharedPreferences("UidName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("beanuid");
        editor.remove("beanname");
        editor.commit();
        //登出极光的别名
        JPushInterface.deleteAlias(_context, 1);
        // Posts a LoginEvent with true to EventBus subscribers before this screen closes.
        EventBus.getDefault().post(new LoginEvent(true));
        finish();
    }
}
