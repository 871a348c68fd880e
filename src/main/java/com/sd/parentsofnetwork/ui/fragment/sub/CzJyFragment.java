/*
 * Shows the user's collected growth-experience entries as a paged list with pull-to-refresh and
 * load-more. onCreateView wires the views and requests page 1. The refresh listener resets or
 * advances the shared page counter and calls requestFormativeExperiences, which posts uid, page
 * and a signature and, on status "1", parses the data array into the list field. setDataToView
 * replaces the adapter contents on page 1 or appends them on later pages, and an empty first page
 * swaps the list for an empty-state layout. Tapping a row opens GrowthExperienceDetailActivity for
 * that entry.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.CollecBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.school.GrowthExperienceDetailActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.user.CollecAdapter;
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
 * 我的收藏---成长经验
 */

public class CzJyFragment extends Fragment {
    private CollecAdapter collecAdapter;
    private ListView lv_user_mycollect;

    /**
     * Page number sent with each request. Refresh sets it to 1 and load-more increments it, and
     * setDataToView reads it to choose between replacing and appending.
     */
    private int page = 1;
    private MaterialRefreshLayout mrl;

    /**
     * Holds only the most recent page returned, not all rows shown. Load-more checks it to decide
     * whether to move to the next page.
     */
    private List<CollecBean> list;
    RelativeLayout lv_quesheng;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.xydr_activity, null);
        lv_user_mycollect = (ListView) view.findViewById(R.id.user_collectlist);
        mrl = (MaterialRefreshLayout) view.findViewById(R.id.refresh_myfavorite);
        mrl.setMaterialRefreshListener(materialRefreshListener);
        lv_quesheng = (RelativeLayout) view.findViewById(R.id.chengzhangjingyanmeineirong);
        // The list starts visible and the empty-state layout hidden until the first response
        // decides which one to show.
        lv_user_mycollect.setVisibility(View.VISIBLE);
        lv_quesheng.setVisibility(View.GONE);

        requestFormativeExperiences();
        lv_user_mycollect.setOnItemClickListener(JingYanViewitem);
        return view;
    }

    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            requestFormativeExperiences();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // page advances only when the last response had rows. After an empty page the same
            // page number is requested again, so repeated pulls at the end keep asking for that
            // page instead of skipping ahead.
            if (list != null && list.size() > 0) {
                page++;
                requestFormativeExperiences();
            } else {
                requestFormativeExperiences();
            }
        }
    };

    /**
     * Both indicators are stopped whichever gesture started the request, so one callback path
     * serves refresh and load-more alike.
     */
    private void finishRefresh() {
        mrl.finishRefresh();
        mrl.finishRefreshLoadMore();
    }

    private void requestFormativeExperiences() {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(getActivity()));
        map.put("Page", page);
        // Sign is the MD5 of uid, page number and a fixed suffix joined in that order. For page 2
        // the input is the uid, then "2", then the suffix. It must be built from the same page
        // value that is put in Page.
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(getActivity())
                + String.valueOf(page) + "JiaZhangXueYuan");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MyExperienceShouCang.aspx", map,
                new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        String message = GsonUtil.getJsonFromKey(json, "message");
                        switch (status) {
                            case "1":
                                String data = GsonUtil.getJsonFromKey(json, "data");
                                list = GsonUtil.getListFromJson(data, new TypeToken<List<CollecBean>>() {
                                });

                                // The empty state appears only when page 1 is empty. An empty
                                // later page keeps the list visible, and setDataToView adds
                                // nothing.
                                if (list.size() == 0 && page == 1) {

                                    lv_user_mycollect.setVisibility(View.GONE);
                                    lv_quesheng.setVisibility(View.VISIBLE);
                                } else {
                                    lv_user_mycollect.setVisibility(View.VISIBLE);
                                    lv_quesheng.setVisibility(View.GONE);
                                    setDataToView(list);
                                }
                                break;
                            case "-1":
                                // For "-1" and "-2" the server's message is shown as a toast and
                                // the current rows stay as they are.
                                ToastUtil.showShort(getActivity(), message);
                                break;
                            case "-2":
                                ToastUtil.showShort(getActivity(), message);
                                break;
                        }
                        // Runs after every status, including unrecognised ones, so the indicators
                        // stop once any response is handled.
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        // Both failure paths show the error text and stop the indicators without
                        // changing page, so a failed load-more is retried with an incremented
                        // page.
                        ToastUtil.showShort(getActivity(), errorMsg);
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        ToastUtil.showShort(getActivity(), errorMsg);
                        finishRefresh();
                    }
                });
    }

    /**
     * On page 1, a new adapter is created or the existing one is cleared and refilled, then set on
     * the ListView again. On later pages, rows are appended to the existing adapter. An empty page
     * 1 leaves the adapter unchanged.
     */
    private void setDataToView(List<CollecBean> list) {
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (collecAdapter == null) {
                    collecAdapter = new CollecAdapter(getActivity(), list, R.layout.activity_user_collec_jingyan_item);

                } else {
                    collecAdapter.clearAll();
                    collecAdapter.add(list);
                }
                lv_user_mycollect.setAdapter(collecAdapter);

            }

        } else {
            if (!StringUtil.isEmpty(list)) {
                collecAdapter.add(list);
            }
        }
    }

    private AdapterView.OnItemClickListener JingYanViewitem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            // getItemAtPosition returns the adapter's item, so this cast depends on CollecAdapter
            // holding CollecBean rows.
            CollecBean cb = (CollecBean) parent.getItemAtPosition(position);
            Intent intent = new Intent();
            intent.setClass(getActivity(), GrowthExperienceDetailActivity.class);
            intent.putExtra("Experienceid", cb.getExperienceid());
            // "Type" and "flag" are fixed values for every entry opened from this list. Only
            // Experienceid varies per row.
            intent.putExtra("Type", "1");
            intent.putExtra("flag", 2);
            startActivity(intent);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so that analytics
        // pairs the start and end.
        MobclickAgent.onPageEnd("成长经验列表");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("成长经验列表");
    }
}
