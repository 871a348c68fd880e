/*
 * Lets the user enter a parent name and a child name and posts them, together with the user id and
 * a sign, to a service endpoint. setCustomLayout sets the layout, and initView wires the views and
 * prefills both fields from the username and haiziname intent extras. BindComponentEvent attaches
 * the toolbar toggle handler. On submit, both fields must be non-empty; the request is then sent
 * and the screen finishes. The toggle handler writes flags to two SharedPreferences files and
 * opens MainActivity, and onResume and onPause report page start and end to MobclickAgent.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.ClassWanShanBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.school.XueXiWanShandapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XueXiWanShanXinXi extends BaseBussActivity {
    private EditText et_parentname;
    private EditText et_badyneame;
    private Button btn_submit;
    private XueXiWanShandapter adapter;
    private String username;
    private String haiziname;
    private String classid;
    /**
     * Read from the serializable extra gradleList in initView; it is null when that extra is
     * absent.
     */
    List<ClassWanShanBean> gradelist;
    private ImageView back;
    private TextView tv_title;


    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        // _context is assigned here so that later click handlers and the request callbacks can use
        // it.
        _context = this;
        setContentView(R.layout.xuexi_wanshanxinxi);
        isShowToolbarBar(true);

        // The layout is set directly with setContentView, and 0 is returned rather than a layout
        // id.
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, "完善信息", null);
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is removed from the application's list before it finishes, and
                // animBack runs after finish.
                BaseActivity.application.removeActivity(_context);
                XueXiWanShanXinXi.this.finish();
                animBack();
            }
        });
        et_badyneame = (EditText) findViewById(R.id.et_babyName);
        et_parentname = (EditText) findViewById(R.id.et_parentName);
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        tv_title.setText("完善信息");
        btn_submit = (Button) findViewById(R.id.btn_submit);
        Intent intent = getIntent();
        // This is an unchecked cast of the extra to a list of ClassWanShanBean.
        gradelist = (List<ClassWanShanBean>) intent.getSerializableExtra("gradleList");

        // A missing extra leaves both the field and the EditText untouched, so the EditText keeps
        // whatever the layout gave it.
        if (intent.getStringExtra("username") != null) {
            username = intent.getStringExtra("username");
            et_parentname.setText(username);
        }
        if (intent.getStringExtra("haiziname") != null) {
            haiziname = intent.getStringExtra("haiziname");
            et_badyneame.setText(haiziname);
        }

        btn_submit.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        // monclick is bound to the TOGGLE navigation action that BaseBussActivity provides.
        bindNavigationEvent(BaseBussActivity.Action.TOGGLE, monclick);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void requestxinxi() {
        // Names are sent exactly as typed, without trimming; the user id is looked up from
        // MainApplication for both Uid and the sign.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Name", et_parentname.getText().toString());
        map.put("ChildrenName", et_badyneame.getText().toString());
        // Signature is the MD5 of the user id followed by a fixed suffix
        map.put("Sign", Md5Util.encrypt(MainApplication.getUiD(_context) + "JiaZhangXueYuan"));
        NetUtil.Request(NetUtil.RequestMethod.POST,
                "/Service/ashx/XueXiUserUpdate0707.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        // status is read from the JSON, and every listed value, as well as any
                        // other, falls through to the same break.
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        GsonUtil.getJsonFromKey(json, "message");
                        switch (status) {
                            case "1":
                            case "-1":
                            case "-2":
                            case "-3":
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(final int statusCode, final String errorMsg) {
                        // Both failure overloads, one for an error status code and one for an
                        // exception, show errorMsg as a short toast.
                        ToastUtil.showShort(_context, errorMsg);
                    }

                    @Override
                    public void onFailure(Exception exception, String errorMsg) {
                        ToastUtil.showShort(_context, errorMsg);
                    }
                });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_submit:
                    // The child name is checked first, so when both fields are empty only the
                    // child-name prompt appears.
                    if (!StringUtil.isEmpty(et_badyneame.getText().toString())) {
                        if (!StringUtil.isEmpty(et_parentname.getText().toString())) {
                            requestxinxi();
                            // finish follows requestxinxi at once, so the screen closes whatever
                            // the response turns out to be.
                            finish();
                        } else {
                            ToastUtil.showShort(_context, "请填写您的姓名");
                        }

                    } else {
                        ToastUtil.showShort(_context, "请填写孩子姓名");
                    }

                    break;
                default:
                    break;
            }

        }
    };
    View.OnClickListener monclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SharedPreferences sp;
            // Writes xueyuan as "1" to the XueYuan file and xuexi as "2" to the XueXi file; commit
            // writes synchronously, so both values are stored before MainActivity starts.
            sp = getSharedPreferences("XueYuan", MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("xueyuan", "1");
            edit.commit();
            SharedPreferences sa;
            sa = getSharedPreferences("XueXi", MODE_PRIVATE);
            SharedPreferences.Editor editer = sa.edit();
            editer.putString("xuexi", "2");
            editer.commit();

            Intent in = new Intent();
            in.setClass(_context, MainActivity.class);
            // This activity is not finished here, so it stays in the task under MainActivity.
            startActivity(in);

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause, so each start and end pair up for
        // this screen.
        MobclickAgent.onPageStart("学习完善信息");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("学习完善信息");
        MobclickAgent.onPause(this);
    }
}
