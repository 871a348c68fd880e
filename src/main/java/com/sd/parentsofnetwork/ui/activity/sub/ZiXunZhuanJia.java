/*
 * Lets the user type a question for a teacher and post it to the server. initView sets up the
 * toolbar, reads the TeacherId extra and attaches the submit handler to the toolbar's commit text
 * view. On tap, the handler checks that text was entered. It then builds a form with the user id,
 * the question, the teacher id and an MD5 signature, and posts it to ZiXunAdd. A status "1" reply
 * shows a toast and closes the page, "-2" shows the server's message, and network failures show
 * the error text.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.content.Context;
import android.os.Bundle;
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

public class ZiXunZhuanJia extends BaseBussActivity {
     private EditText ed_info;
     private TextView tv_title, tv_commit;
     private ImageView back;
     Context context;
     /**
      * Teacher id from the "TeacherId" extra; it must hold a decimal integer, because submit
      * passes it to Integer.parseInt, which throws on null or non-numeric text.
      */
     String iud;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.zixunzhuanjia);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        back=(ImageView)findViewById(R.id.back_image);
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
        // The toolbar's commit text view serves as the submit button on this page.
        tv_commit.setVisibility(View.VISIBLE);
        tv_title.setText("咨询专家");
        ed_info = (EditText) findViewById(R.id.et_content);
        iud = getIntent().getStringExtra("TeacherId");
        tv_commit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                /**
                                                 * 提交数据
                                                 */
                                                if (ed_info.getText() != null && ed_info.getText().length() > 0) {
                                                    Map<String, Object> map = new HashMap<String, Object>();
                                                    // decideIsLoginAndGetUiD is called again for the
                                                    // signature, and both calls must return the same id
                                                    // for the signature to match.
                                                    map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                                                    map.put("ZiXunInfo", ed_info.getText().toString());
                                                    // Sent as an Integer under the key "TeaCherId",
                                                    // while the other fields are strings.
                                                    map.put("TeaCherId", Integer.parseInt(iud));
                                                    // The signature covers the user id, then the raw
                                                    // teacher id string, then a fixed suffix; with uid
                                                    // "12" and TeacherId "05", the digest input starts
                                                    // "1205" while the TeaCherId field sends 5.
                                                    String sercet = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context)+ iud +"SIGN_SECRET_PLACEHOLDER");
                                                    map.put("Sign", sercet);
                                                    NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ZiXunAdd.ashx", map, new NetUtil.RequestCallBack() {
                                                        @Override
                                                        public void onSuccess(int statusCode, String sst) {
                                                            String statu = GsonUtil.getJsonFromKey(sst, "status");
                                                            String msg = GsonUtil.getJsonFromKey(sst, "message");
                                                            switch (statu) {
                                                                case "1":
                                                                    ToastUtil.showShort(_context, "提交成功");
                                                                    // The page closes only on success, so after any
                                                                    // other reply the typed text stays for another try.
                                                                    finish();
                                                                    break;
                                                                // A "-1" status, like any unlisted status, gives the
                                                                // user no feedback.
                                                                case "-1":
                                                                    break;
                                                                case "-2":
                                                                    ToastUtil.showShort(_context, msg);
                                                                    break;
                                                                default:
                                                                    break;
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(int statusCode, String errorMsg) {
                                                            // An HTTP error shows the error text supplied by
                                                            // NetUtil; nothing is retried.
                                                            ToastUtil.showShort(_context, errorMsg);
                                                        }
                                                        @Override
                                                        public void onFailure(Exception e, String msg) {
                                                            // A thrown exception during the request shows
                                                            // NetUtil's message instead of closing the page.
                                                            ToastUtil.showShort(_context, msg);
                                                        }
                                                    });
                                                } else {
                                                    ToastUtil.showShort(_context, "请输入提问内容");
                                                }
                                            }
                                        });
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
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
        // This page name must match the one in onPause so the analytics agent can pair the calls.
        MobclickAgent.onPageStart("咨询专家"); // 统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("咨询专家");
        MobclickAgent.onPause(this);
    }
}
