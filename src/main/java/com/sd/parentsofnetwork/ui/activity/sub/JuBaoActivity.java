/*
 * Lets a signed-in user report a lecturer, identified by the "id" and "name" extras of the
 * launching Intent. The radio listener stores the chosen reason in yuanyin, and the text watcher
 * keeps contents and the character counter current. The report button checks, in order, that the
 * user is logged in, that the text length is valid and that a reason is chosen, and only then
 * calls jubaoyonghu. That method posts the report with an MD5 sign and turns the server status
 * into a toast, leaving the page open afterwards.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报用户页面
 */
public class JuBaoActivity extends BaseBussActivity {
    private ImageView back;
    private TextView tv_title;
    /**
     * 取消按钮
     */
    Button quxiao;

    /**
     * 举报按钮
     */
    Button jubao;

    /**
     * 举报详细内容输入框
     */
    private EditText xiangxi;
    /**
     * Both come from Intent extras. id is later passed to Integer.parseInt, so it must be a
     * decimal integer string or the submit throws NumberFormatException.
     */
    private String id, name;

    private TextView jubaoname;
    /**
     * Stays null until a reason button is checked; the submit handler treats null as no reason
     * chosen.
     */
    private String yuanyin;  //举报原因
    /**
     * Written only by the text watcher; the submit handler reads its length instead of reading the
     * EditText.
     */
    private String contents;   //输入框的内容
    private TextView tiwenzishu;

    /**
     * The group holds the six reason buttons below; only its change listener reads them.
     */
    private RadioGroup sex = null;
    private RadioButton male = null;
    private RadioButton ruma = null;
    private RadioButton weifa = null;
    private RadioButton laji = null;
    private RadioButton mingan = null;
    private RadioButton saorao = null;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.jubaoyemian);
        // Starting empty lets the submit handler call length() before the watcher has ever fired;
        // without it, tapping report first would throw NullPointerException.
        contents = "";
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        back = (ImageView) findViewById(R.id.back_image);
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        quxiao = (Button) findViewById(R.id.quxiao);
        jubao = (Button) findViewById(R.id.jubao);
        xiangxi = (EditText) findViewById(R.id.et_tiwen);  //问题详细描述
        tiwenzishu = (TextView) findViewById(R.id.tiwenzishu);  //文本框总字数

        sex = (RadioGroup) super.findViewById(R.id.sex);
        male = (RadioButton) super.findViewById(R.id.male);
        ruma = (RadioButton) super.findViewById(R.id.ruma);
        weifa = (RadioButton) super.findViewById(R.id.weifa);
        laji = (RadioButton) super.findViewById(R.id.laji);
        mingan = (RadioButton) super.findViewById(R.id.mingan);
        jubaoname = (TextView) findViewById(R.id.jubaoname);
        saorao = (RadioButton) super.findViewById(R.id.saorao);

        Intent oo = getIntent();
        id = oo.getStringExtra("id");
        name = oo.getStringExtra("name");
        // A missing "name" extra is concatenated as the text "null".
        jubaoname.setText("举报用户   讲师" + name);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back removes this activity from the application's list before finishing, while
                // the cancel button only calls finish().
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        tv_title.setText("举报用户");
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        sex.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A uid of "0" is treated as not logged in and sends the user to login with -1
                // instead of validating anything.
                if (MainApplication.getUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);  //未登录
                } else {
                    // The checks run in this order: empty text, more than 100 characters, then no
                    // reason. For example, 120 characters with a reason chosen shows the
                    // 100-character toast and sends nothing.
                    if (contents.length() > 0) {
                        if (contents.length() <= 100) {
                            if (yuanyin != null) {
                                jubaoyonghu();
                            } else {
                                ToastUtil.showShort(_context, "请选择举报原因");
                            }
                        } else {
                            ToastUtil.showShort(_context, "最多输入100个字符哦");
                        }
                    } else {
                        ToastUtil.showShort(_context, "请输入详细举报内容");
                    }
                }
            }
        });
    }

    /**
     * 举报用户方法：
     */
    public void jubaoyonghu() {
        Map<String, Object> map = new HashMap<String, Object>();

        // Uid and TeaId go out as ints, while the sign concatenates the uid string with the parsed
        // id. For example, uid "12" and id "34" hash "1234" followed by the constant suffix.
        map.put("Uid", Integer.parseInt(MainApplication.getUiD(_context)));
        map.put("TeaId", Integer.parseInt(id));
        map.put("WenTi", yuanyin);
        // Read straight from the EditText, which is the same text the watcher last copied into
        // contents.
        map.put("WenTiXX", xiangxi.getText().toString());  // 举报详细

        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + Integer.parseInt(id) + "SIGN_SALT_PLACEHOLDER");
        map.put("Sign", sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/TeaJuBao.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String result) {
                String status = GsonUtil.getJsonFromKey(result, "status");

                // Only statuses "1", "-1" and "-2" produce a toast; any other status gives no
                // feedback.
                switch (status) {
                    case "1":
                        ToastUtil.showShort(_context, "举报成功");
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                }
            }

            // Both failure callbacks show whatever message NetUtil passes in.
            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtil.showShort(_context, error_msg);
            }

            @Override
            public void onFailure(Exception e, String msg) {
                ToastUtil.showShort(_context, msg);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // The counter updates on every change, for example "101/100". Over-long input is not
        // truncated; each change past 100 shows the toast again.
        xiangxi.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                contents = xiangxi.getText().toString();
                tiwenzishu.setText(contents.length() + "/" + 100);
                if (contents.length() > 100) {
                    ToastUtil.showShort(_context, "最多输入100个字符哦");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause under the same page name.
        MobclickAgent.onPageStart("举报页面"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("举报页面");
        MobclickAgent.onPause(this);
    }


    /**
     * Maps the checked button to the reason text sent as WenTi. A checked id that matches none of
     * the six, such as -1 after clearCheck, sets yuanyin back to null.
     */
    private class OnCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            String temp = null;
            if (male.getId() == checkedId) {
                temp = "冒充我或其他人";
            } else if (ruma.getId() == checkedId) {
                temp = "发过辱骂、诋毁我或他人的内容";
            } else if (weifa.getId() == checkedId) {
                temp = "发过违法违规的内容";
            } else if (laji.getId() == checkedId) {
                temp = "垃圾广告信息";
            } else if (mingan.getId() == checkedId) {
                temp = "发过政治敏感内容";
            } else if (saorao.getId() == checkedId) {
                temp = "恶意骚扰我";
            }
            yuanyin = temp;
        }
    }
}
