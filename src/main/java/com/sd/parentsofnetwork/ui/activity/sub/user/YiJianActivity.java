/*
 * Sends the user's feedback text to the server. The submit button triggers requestAddNote, which
 * rejects empty text, then posts the user id, the text and a signature. A success status closes
 * the screen, and any other outcome is shown as a toast. The back image removes the screen from
 * the application's activity list before finishing.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈页面
 */
public class YiJianActivity extends BaseBussActivity {
    private TextView tv_title;
    private ImageView back;
    private EditText et_content;
    private Button bt_submit;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.yijianactivitiy);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // The title is passed as null here and set afterwards on txt_title_name.
        initToolbar(R.mipmap.back, 0, null, null);
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unregisters this screen from the application's activity list before finishing,
                // then plays the back transition.
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        bt_submit = (Button) findViewById(R.id.btn_yjfk);
        tv_title.setText("意见反馈");
        et_content = (EditText) findViewById(R.id.yjfk_content);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
        // The listener is attached here, after initView has found the button.
        bt_submit.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * OnClickListener
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dispatches by view id so the same listener could serve more buttons; only the submit
            // button is handled.
            switch (v.getId()) {
                case R.id.btn_yjfk:
                    requestAddNote();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 提交意见反馈
     */
    private void requestAddNote() {
        /*判断内容窗口是否为空*/
        if (StringUtil.isEmpty(et_content.getText().toString())) {
            // Shown when StringUtil.isEmpty finds the text empty; no request is sent.
            ToastUtil.showShort(_context, "内容不能为空");
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("Uid", MainApplication.getUiD(_context));
            params.put("NeiRong", et_content.getText().toString());
            // The signature covers only the user id followed by a fixed suffix, not the feedback
            // text, and is produced by Md5Util.encrypt.
            params.put("Sign", Md5Util.encrypt(MainApplication.getUiD(_context)+"YOUR_SIGN_SALT"));
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/FanKuiAdd.ashx", params, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String jsonData) {
                    Log.e("", "意见反馈=="+jsonData);
                    String status = GsonUtil.getJsonFromKey(jsonData, "status");
                    String message = GsonUtil.getJsonFromKey(jsonData, "message");
                    switch (status) {
                        case "1":
                            // On status "1" the screen closes and a fixed success text is shown;
                            // any other status shows the server's message.
                            finish();
                            ToastUtil.showShort(_context, "反馈成功");
                            break;
                        default:
                            ToastUtil.showShort(_context, message);
                            break;
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {
                    // Both failure callbacks show the error text from NetUtil and keep the screen
                    // open, so the text can be sent again.
                    ToastUtil.showShort(_context, errorMsg);
                }

                @Override
                public void onFailure(Exception ex, String errorMsg) {
                    ToastUtil.showShort(_context, errorMsg);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here must match the one in onPageEnd so the analytics agent can pair the
        // start and end.
        MobclickAgent.onPageStart("意见反馈");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见反馈");
        MobclickAgent.onPause(this);
    }
}
