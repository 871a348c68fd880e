/*
 * Lets a user rate a teacher after a consultation. initView reads teaid and ZiXunId from the
 * launching intent, then initLabel fetches the teacher's profile, fills the header views and
 * stores the server's TeaCherId. The star bar keeps a whole-number score in fenshu. The submit
 * text checks that score and the comment before initLab posts the rating, and status 1 closes the
 * screen. Both requests sign an MD5 of concatenated parameters plus a key, and network failures
 * show nothing.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StarBar;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsulPingLunActivity extends BaseBussActivity {

    ImageView back;
    StarBar starBarshu;
    private TextView tv_title;
    private TextView tv_committ;
    private TextView conshu, conname, concontent, con_conlingyu;
    private EditText conedit;
    ImageView conhead;
    /**
     * A score of 0 means no star has been picked; submission is refused until the listener changes
     * it.
     */
    int fenshu = 0;
    //老师id
    String TeaCherId;
    //咨询id
    String ZiXunId;
    //老师id
    private String teaid;


    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.layoutconsupl);
        isShowToolbarBar(true);
        return 0;
    }


    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        tv_committ = (TextView) findViewById(R.id.tv_committ);
        tv_committ.setVisibility(View.VISIBLE);
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });

        tv_title.setText("评价");
        conhead = (ImageView) findViewById(R.id.macon_iv);
        conname = (TextView) findViewById(R.id.con_name);
        concontent = (TextView) findViewById(R.id.con_content);
        con_conlingyu = (TextView) findViewById(R.id.con_conlingyu);
        conshu = (TextView) findViewById(R.id.fensi_front);
        conedit = (EditText) findViewById(R.id.conet_content);
        starBarshu = (StarBar) findViewById(R.id.hdpjstarBar);
        //获取老师id
        Intent intent = getIntent();
        teaid = intent.getStringExtra("teaid");
        ZiXunId = intent.getStringExtra("ZiXunId");
        // Integer mode together with the floor in the listener keeps the score whole; a mark of
        // 3.0 becomes 3.
        starBarshu.setIntegerMark(true);
        starBarshu.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                fenshu = (int) Math.floor(mark);
            }
        });
        // The profile is requested only after teaid has been read from the intent, because the
        // request sends and signs that id.
        initLabel();
        tv_committ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The score is checked before the text, so with both missing only the score
                // message appears.
                if (fenshu == 0) {
                    ToastUtil.showShort(_context, "评分不能为0哦！");
                } else if (conedit.getText().toString().equals("")) {
                    ToastUtil.showShort(_context, "评价内容不能为空哦~！");
                } else {
                    initLab();
                }
            }
        });

    }

    /**
     * 评价老师信息
     */
    public void initLabel() {
        Map<String, Object> params = new HashMap<>();
        //老师id
        params.put("TeaCherId", teaid);
        // The signature is the MD5 of the teacher id followed by the key.
        String sign = Md5Util.encrypt(teaid + "SIGN_KEY_PLACEHOLDER");
        params.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/TeaPingJiaDataGet.ashx", params, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                Log.e("json", "onSuccess:=Sign==" + json);
                String status = GsonUtil.getJsonFromKey(json, "status");
                //status=1成功,status=-2签名错误
                switch (status) {
                    case "1":
                        try {
                            JSONObject fjson = new JSONObject(json);
                            JSONArray jsonArray = fjson.getJSONArray("TeacherData");
                            // Each array element overwrites the views and TeaCherId, so when
                            // several teachers come back the last one is shown and rated.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemm = jsonArray.getJSONObject(i);
                                //老师id
                                TeaCherId = itemm.getString("TeaCherId");
                                //老师头像
                                String TouXiang = itemm.getString("TouXiang");
                                //老师证
                                String RZPicName = itemm.getString("RZPicName");
                                //老师领域
                                String Specialty = itemm.getString("Specialty");
                                //老师粉丝
                                String GuanZhu = itemm.getString("GuanZhu");
                                //老师名称
                                String TeaCherName = itemm.getString("TeaCherName");

                                conname.setText(TeaCherName);
                                concontent.setText(RZPicName);
                                con_conlingyu.setText("擅长领域:" + Specialty);
                                conshu.setText(GuanZhu);
                                Glide.with(_context).load(TouXiang).into(conhead);
                            }

                        } catch (JSONException e1) {
                            // Parse errors are only logged; views keep whatever was set before the
                            // failing element.
                            e1.printStackTrace();
                        }
                        break;
                }
            }


            // Network failures for the profile leave the header empty and show no message.
            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }

            @Override
            public void onFailure(Exception e, String errorMsg) {

            }
        });
    }

    /**
     * 提交评价老师信息
     */
    public void initLab() {
        // Sends TeaCherId from the profile response, not teaid from the intent. That field stays
        // null until initLabel has succeeded.
        Map<String, Object> params = new HashMap<>();
        //老师id
        params.put("TeaId", TeaCherId);
        //用户uid
        params.put("Uid", MainApplication.getUiD(_context));
        //星级
        params.put("XingJi", fenshu);
        //评论
        params.put("NeiRong", conedit.getText().toString());
        //咨询id
        params.put("ZiXunId", ZiXunId);

        // Signed as ZiXunId, score, uid, teacher id, then key. For consultation "5", 4 stars, uid
        // "9" and teacher "3", the MD5 input is "5"+"4"+"9"+"3"+key; NeiRong is not signed.
        String sign = Md5Util.encrypt(ZiXunId + fenshu + MainApplication.getUiD(_context) + TeaCherId + "SIGN_KEY_PLACEHOLDER");
        params.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/TeacherPJ.ashx", params, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                Log.e("json", "onSuccess:=fenshu==" + json);
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                //1代表评价成功，-1代表参数错误，-2代表签名错误
                switch (status) {
                    case "1":
                        // Success closes the screen without a toast, while error statuses show the
                        // server's message.
                        finish();
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }

            @Override
            public void onFailure(Exception e, String errorMsg) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();

    }

    public void onResume() {
        super.onResume();

        // Umeng page name matches the one in onPause, so each page start is paired with an end.
        MobclickAgent.onPageStart("评价老师");
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("评价老师");
        MobclickAgent.onPause(this);
    }

}
