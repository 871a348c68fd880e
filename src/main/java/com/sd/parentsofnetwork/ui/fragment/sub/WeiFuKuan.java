/*
 * Shows a paged list of the user's orders requested with IsPay "1" from /Service/MyOrderList.aspx.
 * onCreateView wires the refresh layout, reads the order type from preferences and loads page 1.
 * Pull-down resets page to 1 and pull-up advances it, and both re-request. Each successful
 * response goes through setDataToView, which replaces rows on page 1 and appends on later pages.
 * Every outcome ends in finishRefresh, so neither spinner stays on.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.MineOrderEntity;
import com.sd.parentsofnetwork.ui.adapter.sub.user.DingDanWeiFuKuanAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeiFuKuan extends Fragment {
    Gson gson = new Gson();
    /**
     * 1-based page number. The refresh listener changes it, the request signs and sends it, and
     * setDataToView reads it to choose between replacing and appending.
     */
    int page=1;
    DingDanWeiFuKuanAdapter weiFuAdapter;
    private MyListView lists;
    private MaterialRefreshLayout refresh;
    SharedPreferences sp;
    /**
     * Order type read in init; it is used both as a request field and inside the signature.
     */
    String type;
    /**
     * init runs before requestPeiBanList because the request reads type; reversed, a null type
     * would be signed and sent.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_order_weifukuan, null);
        lists = (MyListView) view.findViewById(R.id.list);
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setMaterialRefreshListener(materialRefreshListener);
        init(view);
        requestPeiBanList();
        return view;
    }
    public void init(View view) {
        sp = getActivity().getSharedPreferences("Ding", getActivity().MODE_PRIVATE);
        type = sp.getString("dingdan", "3");
    }
    public void requestPeiBanList() {
        SharedPreferences sp = getActivity().getSharedPreferences("UID", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "0");//"0"是默认值
        // The Sign input joins Type, Uid, the IsPay value, Page and a fixed suffix in that order.
        // For example, type "3", uid "0" and page 2 give "3012" followed by the suffix. Any change
        // to the values placed in the map must be mirrored here.
        String s = type + uid + "1" + page + "YOUR_SIGN_KEY";
        final String ss = Md5Util.encrypt(s);
        Map<String, Object> map = new HashMap<>();
        map.put("Type", type);
        map.put("Page", page);
        map.put("Uid", uid);
        map.put("IsPay", "1");
        map.put("Sign", ss);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MyOrderList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                // Only status "1" touches the list; "-2" and any other status leave the current
                // rows as they are.
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<MineOrderEntity> solveBeen = GsonUtil.getListFromJson(data, new TypeToken<List<MineOrderEntity>>() {
                        });
                        // Empty pages are skipped, so an empty page 1 keeps whatever rows were
                        // shown before.
                        if (solveBeen.size() > 0) {
                            setDataToView(solveBeen);
                        }
                        break;
                    case "-2":

                        break;

                    default:
                        break;
                }
                // Runs after every branch so both the refresh and load-more indicators stop.
                finishRefresh();
            }
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                finishRefresh();
            }
        });
    }
    /**
     * On page 1 a new adapter is always built from the list and set on the view, discarding
     * earlier rows. On later pages rows are appended to the existing adapter, or an adapter is
     * created if none exists yet.
     */
    private void setDataToView(List<MineOrderEntity> list) {
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (weiFuAdapter == null) {
                    weiFuAdapter = new DingDanWeiFuKuanAdapter(getContext(),
                            list, R.layout.fragment_order_weifu_fill);
                    weiFuAdapter.setActiv(this);
                    lists.setAdapter(weiFuAdapter);
                } else {
                    weiFuAdapter = new DingDanWeiFuKuanAdapter(getContext(),
                            list, R.layout.fragment_order_weifu_fill);
                    weiFuAdapter.setActiv(this);
                    lists.setAdapter(weiFuAdapter);
                }

            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                if (weiFuAdapter == null) {
                    weiFuAdapter = new DingDanWeiFuKuanAdapter(getContext(),
                            list, R.layout.fragment_order_weifu_fill);
                    weiFuAdapter.setActiv(this);
                    lists.setAdapter(weiFuAdapter);
                } else {
                    weiFuAdapter.add(list);
                }
            }
        }
    }


    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // The page advances before the request, so the call signs and sends the next page.
            page = page + 1;
            requestPeiBanList();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            requestPeiBanList();
        }
    };

    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }
    /**
     * onPause and onResume pass the same label so Umeng can pair the page end with its start.
     */
    public  void onPause ()
    {
        super.onPause();
        MobclickAgent.onPageEnd("我的订单未付款");
    }
    public  void onResume ()
    {
        super.onResume();
        MobclickAgent.onPageStart("我的订单未付款");
    }
}
