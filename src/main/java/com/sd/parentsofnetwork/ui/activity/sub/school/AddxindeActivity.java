/*
 * Builds a write screen for a reflection and is the base of the other write screens, which reuse
 * its layout, click handling and posting. The submit click checks login, title and content, then
 * calls the overridable submit with the trimmed text. submit builds the request map and hands it
 * to send. send disables the button, posts to the given path and closes with RESULT_OK on status
 * 1. getScreenTitle names both the title bar and the analytics page, so a subclass that overrides
 * it changes both.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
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

/**
 * Write a student reflection (写心得) from the reflections page (TrainActivity): title and text,
 * sent to XinDeAdd; the screen closes when the server has it.
 */
public class AddxindeActivity extends BaseBussActivity {

    /**
     * Protected so subclasses can read and fill the views, as the edit screen does with editTitle.
     */
    protected TitleBar titleBar;
    protected EditText editTitle;
    protected EditText etContent;
    protected Button btnSubmit;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.screen_activity_write);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        editTitle = (EditText) findViewById(R.id.edit_title);
        etContent = (EditText) findViewById(R.id.et_content);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        titleBar.setTitle(getScreenTitle());
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = MainApplication.getUiD(_context);
                // A uid of "0" hands off to IntentLoginActivity(-1) and nothing is sent.
                if (uid.equals("0")) {
                    IntentLoginActivity(-1);
                    return;
                }
                String title = editTitle.getText().toString().trim();
                String content = etContent.getText().toString().trim();
                // Trimming makes whitespace-only text count as empty; only one toast shows, for
                // the title first.
                if (StringUtil.isEmpty(title)) {
                    ToastUtil.showShort(_context, "请输入标题");
                } else if (StringUtil.isEmpty(content)) {
                    ToastUtil.showShort(_context, "请输入内容");
                } else {
                    submit(uid, title, content);
                }
            }
        });
    }

    /**
     * Overridden by subclasses and called from initView, onResume and onPause, so it must not
     * depend on data loaded later.
     */
    protected String getScreenTitle() {
        return "写心得";
    }

    protected void submit(String uid, String title, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        map.put("TiTle", title);
        map.put("Info", content);
        // Only uid is signed here; title and text go unsigned.
        map.put("Sign", Md5Util.encrypt(uid + Constants.SIGN));
        send(Constants.AddXinDe, map);
    }

    /**
     * Posts the reflection and closes the screen on status 1.
     */
    protected void send(String path, Map<String, Object> map) {
        // Blocks repeat taps while the post is in flight; each callback re-enables it, failures
        // included, so the user can retry.
        btnSubmit.setEnabled(false);
        NetUtil.Request(NetUtil.RequestMethod.POST, path, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                btnSubmit.setEnabled(true);
                String status = GsonUtil.getJsonFromKey(json, "status");
                if ("1".equals(status)) {
                    ToastUtil.showShort(_context, "提交成功");
                    // Set before finish so the caller gets RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                btnSubmit.setEnabled(true);
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                btnSubmit.setEnabled(true);
                ToastUtil.showShort(_context, errorMsg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getScreenTitle());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getScreenTitle());
        MobclickAgent.onPause(this);
    }
}
