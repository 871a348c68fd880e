/*
 * Shows the result of a member upgrade and offers a way back to the main screen. initData turns
 * the dengji extra into grade 1 or 2, puts a generic success text in place and requests
 * ChongZhiData. The reply fills the head picture, nickname and grade icon from the first user
 * entry. It replaces the text with the name of VipData entry grade − 1 when that list is long
 * enough. The commit button returns to an existing MainActivity rather than stacking a new one.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.UserInfoData;
import com.sd.parentsofnetwork.bean.VipData;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Member upgrade result (会员升级), shown after a paid upgrade. The "dengji" extra says which of
 * the two member grades was bought ("1" the first, "2" the second of ChongZhiData's VipData); the
 * screen shows the user's current card from ChongZhiData and the bought grade. "完成" goes back
 * to the main screen.
 */
public class VipActivity extends BaseBussActivity {

    private TitleBar titleBar;
    private ImageView ivHead;
    private ImageView ivLevel;
    private TextView tvName;
    private TextView tvContent;
    private Button btnCommit;
    /**
     * Always 1 or 2 once initData has run; it is used as a 1-based index into VipData.
     */
    private int grade;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.screen_activity_vip);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        ivHead = (ImageView) findViewById(R.id.civ_head);
        ivLevel = (ImageView) findViewById(R.id.huiyuantubiao);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        titleBar.setTitle("会员升级");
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
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, MainActivity.class);
                // CLEAR_TOP finishes every activity above an existing MainActivity, and SINGLE_TOP
                // makes that instance receive the intent instead of being recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Also ends this screen when no MainActivity was below it in the task and a new
                // one was started on top.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Any value other than "2", a missing extra included, gives grade 1.
        grade = "2".equals(getIntent().getStringExtra("dengji")) ? 2 : 1;
        // Shown until the reply arrives, and kept if VipData is too short to name the grade.
        tvContent.setText("升级成功");
        requestInfo();
    }

    private void requestInfo() {
        String uid = MainApplication.decideIsLoginAndGetUiD(_context);
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        // The signature covers only uid followed by Constants.SIGN.
        map.put("Sign", Md5Util.encrypt(uid + Constants.SIGN));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ChongZhiData.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                // A status other than 1 shows the server message and keeps the placeholder text.
                if (!"1".equals(status)) {
                    ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                    return;
                }
                List<UserInfoData> users = GsonUtil.getListFromJson(GsonUtil.getJsonFromKey(json, "UserInfoData"), new TypeToken<List<UserInfoData>>() {
                });
                if (!StringUtil.isEmpty(users)) {
                    UserInfoData user = users.get(0);
                    // An empty nickname falls back to the string resource nick.
                    tvName.setText(StringUtil.isEmpty(user.getNickName()) ? getString(R.string.nick) : user.getNickName());
                    GlideLoadUtils.getInstance().glideLoad(_context, user.getTouXiang(), ivHead, R.mipmap.head);
                    GlideLoadUtils.getInstance().glideLoadDef(_context, user.getDengJiImg(), ivLevel);
                }
                List<VipData> vips = GsonUtil.getListFromJson(GsonUtil.getJsonFromKey(json, "VipData"), new TypeToken<List<VipData>>() {
                });
                // Guards the index: grade 2 needs at least two entries and then uses entry 1; with
                // a single entry and grade 2 the placeholder stays.
                if (vips != null && vips.size() >= grade) {
                    tvContent.setText("恭喜您升级为" + vips.get(grade - 1).getGradeName());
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

    @Override
    public void onResume() {
        super.onResume();
        // Tracked as 会员升级成功 rather than the bar title; onPageEnd uses the same name.
        MobclickAgent.onPageStart("会员升级成功");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("会员升级成功");
        MobclickAgent.onPause(this);
    }
}
