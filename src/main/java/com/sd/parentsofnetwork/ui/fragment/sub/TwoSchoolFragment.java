/*
 * Lists theme entries for the current user from XXThemeList in a refreshable, paged list, and
 * opens courseactivity for a tapped theme. It is a plain support Fragment that builds its view and
 * fires the first request in onCreateView. The page field drives each request: refresh resets it
 * to 1, load-more increments it, and a failure rolls it back. setDataToView keeps one lazily
 * created adapter, clearing it on page 1 and appending on later pages.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.PeiBanBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.home.courseactivity;
import com.sd.parentsofnetwork.ui.adapter.sub.PeiBanNewAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwoSchoolFragment extends Fragment {

    private MyListView PeiBanlist;
    private MaterialRefreshLayout refresh;
    /**
     * Starts at 1 and is shared by the refresh listener, the request, its failure rollback and
     * setDataToView.
     */
    protected int page = 1;
    private PeiBanNewAdapter adapter;
    private LinearLayout engzhangjingyanmeineirong;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, and the first page is requested right away, so every view
        // creation triggers a fresh load of the current page.
        View view = inflater.inflate(R.layout.layoutgg, null);
        PeiBanlist = (MyListView) view.findViewById(R.id.user_collectlist);
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh_myfavorite);
        refresh.setMaterialRefreshListener(materialRefreshListener);
        PeiBanlist.setOnItemClickListener(onItemClickListener);

        engzhangjingyanmeineirong = (LinearLayout) view.findViewById(R.id.engzhangjingyanmeineirong);
        requestPeiBanList();
        return view;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The tapped item is the adapter's PeiBanBean; its theme id goes out as "id" with type
            // "1".
            PeiBanBean sb = (PeiBanBean) adapterView.getItemAtPosition(position);
            sb.getThemeId();
            Intent in = new Intent();
            in.putExtra("id", sb.getThemeId());
            in.putExtra("type", "1");
            in.setClass(getActivity(), courseactivity.class);
            startActivity(in);
        }
    };


    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // The page is advanced before the request; a failed call steps it back.
            page++;
            requestPeiBanList();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            requestPeiBanList();
        }
    };

    /**
     * Posts Uid as a string, Page, and Type 1. The sign is uid, page digits, "1" and a fixed
     * suffix in that order; uid 35 on page 2 signs "3521" + suffix.
     */
    public void requestPeiBanList() {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(getActivity()));
        map.put("Page", page);
        map.put("Type", 1);
        String encrypt = Md5Util.encrypt(MainApplication.getUiD(getActivity()) + String.valueOf(page) + "1JiaZhangXueYuan");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/XXThemeList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<PeiBanBean> solveBeen = GsonUtil.getListFromJson(data, new TypeToken<List<PeiBanBean>>() {
                        });

                        // Only an empty first page swaps in the placeholder layout; an empty later
                        // page leaves the list shown, and setDataToView skips it.
                        if (solveBeen.size() == 0 && page == 1) {
                            PeiBanlist.setVisibility(View.GONE);
                            engzhangjingyanmeineirong.setVisibility(View.VISIBLE);
                        } else {
                            engzhangjingyanmeineirong.setVisibility(View.GONE);
                            PeiBanlist.setVisibility(View.VISIBLE);
                            setDataToView(solveBeen);
                        }
                        break;
                    case "-2":
                        break;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // A failed load-more on page 4 returns the counter to 3 so the next load-more
                // retries 4; page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                if (page > 1) {
                    page--;
                }
                finishRefresh();
            }
        });
    }

    /**
     * The adapter is created on the first non-empty list. Later, page 1 clears and refills it and
     * higher pages append. Empty lists change nothing.
     */
    private void setDataToView(List<PeiBanBean> list) {
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new PeiBanNewAdapter(getActivity(), list, R.layout.coursetwo_item);
                    PeiBanlist.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);
                }
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new PeiBanNewAdapter(getActivity(), list, R.layout.coursetwo_item);
                    PeiBanlist.setAdapter(adapter);
                } else {
                    adapter.add(list);
                }
            }
        }
    }

    /**
     * Stops both the refresh and the load-more indicator, since one callback serves both.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts page analytics under this label; onPause ends it under the same label.
        MobclickAgent.onPageStart("主题fragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主题fragment");
    }
}
