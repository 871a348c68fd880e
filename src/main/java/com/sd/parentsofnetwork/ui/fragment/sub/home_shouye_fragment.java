package com.sd.parentsofnetwork.ui.fragment.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.DynamicBean;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.adapter.sub.home.HomeFragmentDynamicAdapter;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recommend page (首页推荐), the first page of the older home (HomeFragment): the latest shared
 * experiences of other parents from the home-page endpoint IndexData, shown with
 * HomeFragmentDynamicAdapter (like / unlike per item).
 */
public class home_shouye_fragment extends BaseFragment {

    private ListView lvDynamic;
    private HomeFragmentDynamicAdapter adapter;

    public home_shouye_fragment() {
    }

    @SuppressLint("ValidFragment")
    public home_shouye_fragment(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        lvDynamic = (ListView) v.findViewById(R.id.lv_dynamic);
    }

    @Override
    protected void initData() {
        String uid = MainApplication.decideIsLoginAndGetUiD(_context);
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        map.put("UserType", family);
        map.put("Sign", Md5Util.encrypt(uid + family + Constants.SIGN));
        NetUtil.Request(NetUtil.RequestMethod.POST, Constants.Home_Page_Post, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                if (!"1".equals(status)) {
                    ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                    return;
                }
                List<DynamicBean> list = GsonUtil.getListFromJson(GsonUtil.getJsonFromKey(json, "data"), new TypeToken<List<DynamicBean>>() {
                });
                if (StringUtil.isEmpty(list)) {
                    return;
                }
                if (adapter == null) {
                    adapter = new HomeFragmentDynamicAdapter(_context, list, R.layout.screen_item_home_dynamic);
                    adapter.setActiv(home_shouye_fragment.this);
                    lvDynamic.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);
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
    protected void BindComponentEvent() {

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("首页推荐");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页推荐");
    }
}
