/*
 * Shows one teaching point. initData posts its id with a signature and fills the picture and four
 * text views from the first entry of the data list. A status other than 1 or a transport failure
 * shows the server or error message as a toast. An empty list shows 暂无数据, and in both cases the
 * views stay as the layout drew them. The phone view doubles as a button that reads its own text
 * and opens the dialer.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.TeachLocationBean;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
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
 * Detail of one teaching point (教学点详情), the one named by the "JiaoXueDianId" extra: picture,
 * name, contact, phone and address from JiaoXueDianGetByJiaoXueDianId. Tapping the phone number
 * opens the dialer with it.
 */
public class TeachLocationDatelis extends BaseBussActivity {

    private TitleBar titleBar;
    private ImageView ivImage;
    private TextView tvName;
    private TextView tvLinkName;
    private TextView tvPhone;
    private TextView tvAddress;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.screen_activity_teach_location_detail);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvName = (TextView) findViewById(R.id.tv_name);
        // tvLinkName binds the view with id teaher.
        tvLinkName = (TextView) findViewById(R.id.teaher);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddress = (TextView) findViewById(R.id.tv_area);
        titleBar.setTitle("教学点详情");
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
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the view, not from the bean, so before the reply arrives it uses
                // whatever text the layout gave it; empty text does nothing.
                String phone = tvPhone.getText().toString().trim();
                if (!StringUtil.isEmpty(phone)) {
                    // ACTION_DIAL only fills in the dialer and the user still places the call, so
                    // no call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String id = getIntent().getStringExtra("JiaoXueDianId");
        Map<String, Object> map = new HashMap<>();
        map.put("JiaoXueDianId", id);
        // The hashed text is the id followed by Constants.SIGN.
        map.put("Sign", Md5Util.encrypt(id + Constants.SIGN));
        NetUtil.Request(NetUtil.RequestMethod.POST, Constants.Teaching_Info_Post, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                if (!"1".equals(status)) {
                    ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                    return;
                }
                // The detail list comes under the data key.
                List<TeachLocationBean> list = GsonUtil.getListFromJson(GsonUtil.getJsonFromKey(json, "data"), new TypeToken<List<TeachLocationBean>>() {
                });
                if (StringUtil.isEmpty(list)) {
                    ToastUtil.showShort(_context, "暂无数据");
                    return;
                }
                // Only the first entry is shown, even when more come back.
                TeachLocationBean bean = list.get(0);
                GlideLoadUtils.getInstance().glideLoad(_context, bean.getImg(), ivImage);
                tvName.setText(bean.getName());
                tvLinkName.setText(bean.getLinkName());
                tvPhone.setText(bean.getPhone());
                tvAddress.setText(bean.getAddress());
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
        // The page name must match onPageEnd in onPause.
        MobclickAgent.onPageStart("教学点详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("教学点详情");
        MobclickAgent.onPause(this);
    }
}
