/*
 * Collects a free-text question and posts it as a quick consultation, optionally addressed to a
 * teacher named in the launching intent. initView looks up the views, reads the teacher id and
 * wires the commit button, which sends the request only when the text is non-empty. A status of
 * "1" closes the screen with a success toast, and "-2" shows the server's message. Network or HTTP
 * failures show their error text as a toast. MobclickAgent page and session tracking brackets the
 * time the screen is visible.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：关于快速咨询
 */
public class ConsultActivity extends BaseBussActivity {
    private TextView tv_commit;
    Context context;
    private TextView tv_title;
    private EditText ed_info;
    private ImageView back;
    String iud;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_consult);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        tv_commit = (TextView) findViewById(R.id.tv_committ);
        // The toolbar's commit text is made visible here so it acts as this screen's submit
        // button.
        tv_commit.setVisibility(View.VISIBLE);
        tv_title.setText("快速咨询");
        ed_info = (EditText) findViewById(R.id.et_content);
        Intent in = getIntent();
        // Without a TeacherId extra the question goes to teacher "0". The value must be a decimal
        // integer because it is parsed with Integer.parseInt when sending; an extra of "12" is
        // sent as 12 and signed as "12".
        if (in.getStringExtra("TeacherId") != null) {
            iud = in.getStringExtra("TeacherId");
        } else {
            iud = "0";
        }
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only zero-length text, so a question made only of
                // spaces is still sent.
                if (!TextUtils.isEmpty(ed_info.getText())) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                    map.put("ZiXunInfo", ed_info.getText().toString());
                    map.put("TeaCherId", Integer.parseInt(iud));
                    // The signature is the MD5 of the user id, then the teacher id string, then
                    // the fixed suffix. For example, uid "8" with no teacher hashes "80" plus the
                    // suffix. ZiXunInfo is not part of the signature.
                    String s = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + iud + "JiaZhangXueYuan");
                    map.put("Sign", s);

                    NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ZiXunAdd.ashx", map, new NetUtil.RequestCallBack() {

                        @Override
                        public void onSuccess(int code, String data) {
                            String status = GsonUtil.getJsonFromKey(data, "status");
                            String message = GsonUtil.getJsonFromKey(data, "message");
                            switch (status) {
                                case "1":
                                    ToastUtil.showShort(_context, "提交成功");
                                    finish();
                                    break;
                                case "-2":
                                    ToastUtil.showShort(_context, message);
                                    break;
                                // Status "-1" and any unlisted status do nothing, so the user
                                // stays on the form with the text still there.
                                case "-1":
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // HTTP errors and exceptions show their message as a short toast and
                            // leave the form open so the user can retry.
                            ToastUtil.showShort(_context, msg);
                        }

                        @Override
                        public void onFailure(Exception ex, String errorMessage) {
                            ToastUtil.showShort(_context, errorMessage);
                        }
                    });
                } else {
                    // An empty field only prompts for content, and no request is made.
                    ToastUtil.showShort(_context,"请输入提问内容");
                }

            }
        });
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(BaseBussActivity.Action.BACK, null);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("快速咨询"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("快速咨询"); // onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
