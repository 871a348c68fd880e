/*
 * Fragment that lists the user's orders, with pull-to-refresh and load-more paging. init reads the
 * order type from the "Ding" preferences, installs the refresh listener and loads the first page.
 * requestPeiBanList posts a signed request built from the shared page counter; on success it
 * parses the order list, and setDataToView replaces the rows for page 1 or appends them for later
 * pages. Every outcome ends both refresh animations, and onResume and onPause report the page to
 * Umeng analytics.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.MineOrderEntity;
import com.sd.parentsofnetwork.ui.adapter.sub.user.DingDanQuanBuAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuanBu extends Fragment {
    private MyListView lists;
    SharedPreferences sp;
    Context context;
    Gson gson = new Gson();

    /**
     * Shared by the refresh listener, the request signature and setDataToView; refresh resets it
     * to 1 and load-more increments it.
     */
    int page = 1;
    private MaterialRefreshLayout refresh;
    /**
     * Read once in init from key "dingdan", defaulting to "0", and sent both as Type and as the
     * first part of the signature.
     */
    String type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so root layout params from the XML are not applied.
        View view = View.inflate(getContext(), R.layout.fragment_order_quanbu, null);
        init(view);
        return view;
    }


    /**
     * 在回调函数中执行相关代码.
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Incremented before the request so that requestPeiBanList and setDataToView both see
            // the new page number.
            page++;
            requestPeiBanList();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            requestPeiBanList();
        }
    };
    DingDanQuanBuAdapter quanBuAdapter;

    public void init(View v) {
        lists = (MyListView) v.findViewById(R.id.list);
        refresh = (MaterialRefreshLayout) v.findViewById(R.id.refresh);
        sp = getActivity().getSharedPreferences("Ding", Context.MODE_PRIVATE);
        type = sp.getString("dingdan", "0");

        refresh.setMaterialRefreshListener(materialRefreshListener);

        // Initial load of page 1, run once each time the view is created.
        requestPeiBanList();
    }

    public void requestPeiBanList() {
        // A missing uid is sent as "0".
        SharedPreferences UID = getActivity().getSharedPreferences("UID", Context.MODE_PRIVATE);
        String uid = UID.getString("uid", "0");
        // The signature is the MD5 of type, uid, the IsPay value "0", the page and a fixed suffix,
        // in that order; for example, type "0", uid "15" and page 2 hash the string "0" "15" "0"
        // "2" followed by the suffix.
        String ss = Md5Util.encrypt(type + uid + "0" + page + "SIGN_SALT_PLACEHOLDER");
        Map<String, Object> map = new HashMap<>();
        Log.e("umengsocial", "requestPeiBanList: " + type);
        map.put("Type", type);
        map.put("Page", page);
        map.put("Uid", uid);
        map.put("IsPay", "0");
        map.put("Sign", ss);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MyOrderList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String s) {
                String status = GsonUtil.getJsonFromKey(s, "status");
                // Only status "1" is parsed; any other status skips straight to finishRefresh.
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(s, "data");
                        List<MineOrderEntity> solveBeen = GsonUtil.getListFromJson(data, new TypeToken<List<MineOrderEntity>>() {
                        });
                        Log.e("vhanghdu", "onSuccess: " + solveBeen.size());
                        // An empty page leaves the adapter untouched, so a page 1 refresh that
                        // returns nothing keeps the old rows visible.
                        if (solveBeen.size() > 0) {
                            setDataToView(solveBeen);
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every status and in both failure callbacks, so the spinner always
                // stops.
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String s) {
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String s) {
                finishRefresh();
            }
        });
    }

    private void setDataToView(List<MineOrderEntity> list) {
        // On page 1 both branches build a fresh adapter, so the list always replaces its contents
        // rather than appending to them.
        if (page == 1) {
            Log.e("7897456", "setDataToView: 4562");
            if (!StringUtil.isEmpty(list)) {
                if (quanBuAdapter == null) {
                    Log.e("7897456", "setDataToView: 45612");
                    quanBuAdapter = new DingDanQuanBuAdapter(getContext(), list, R.layout.fragment_order_quanbu_fill);
                    quanBuAdapter.setActiv(QuanBu.this);
                    lists.setAdapter(quanBuAdapter);
                } else {
                    quanBuAdapter = new DingDanQuanBuAdapter(getContext(), list, R.layout.fragment_order_quanbu_fill);

                    quanBuAdapter.setActiv(QuanBu.this);
                    lists.setAdapter(quanBuAdapter);
                }

            } else {
                Log.e("7897456", "setDataToView: 45");
            }
        } else {
            // Later pages append to the existing adapter; if none exists yet, the page becomes the
            // adapter's first data.
            if (!StringUtil.isEmpty(list)) {
                Log.e("7897456", "setDataToView: 000");
                if (quanBuAdapter == null) {
                    quanBuAdapter = new DingDanQuanBuAdapter(getContext(), list, R.layout.fragment_order_quanbu_fill);
                    quanBuAdapter.setActiv(QuanBu.this);
                    lists.setAdapter(quanBuAdapter);
                } else {
                    quanBuAdapter.add(list);
                }
            } else {
                Log.e("7897456", "setDataToView: 111");

            }
        }

    }

    /**
     * 结束刷新状态
     */
    private void finishRefresh() {
        // Both are ended because the caller does not know whether a refresh or a load-more started
        // the request.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must use the same page name as onPageStart so the two calls pair up in the analytics.
        MobclickAgent.onPageEnd("我的订单全部");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("1234567", "onResume: sxad");
        MobclickAgent.onPageStart("我的订单全部"); //统计页面
    }
}
