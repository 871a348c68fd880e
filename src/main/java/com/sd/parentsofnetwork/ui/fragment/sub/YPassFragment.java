/*
 * Shows a paged, pull-to-refresh list of TrainData entries from the MyXinDeList service (Type 1);
 * tapping any entry opens StuResultActivtiy with its id. initView binds the views, shows a
 * progress dialog and sends the first request, while onResume and the refresh listener reset or
 * advance the inherited page counter. RequestData signs the body and parses each page into
 * trainDatas. Non-empty pages go to setDataToView, which keeps one TrainAdapter alive: page 1
 * clears and refills it, later pages append. Each callback path dismisses the dialog and stops
 * both refresh indicators.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.TrainData;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.home.StuResultActivtiy;
import com.sd.parentsofnetwork.ui.adapter.sub.school.TrainAdapter;
import com.sd.parentsofnetwork.ui.fragment.base.TBaseFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YPassFragment extends TBaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.companylist;
    }
    private ListView ms_mslv;
    TrainAdapter adapter;
    /**
     * Holds only the latest page the server returned; the rows actually shown live in the adapter.
     */
    List<TrainData> trainDatas;
    private LinearLayout linearLayoutxg;
    private Dialog dialog_a;
    private MaterialRefreshLayout refresh;

    @Override
    protected void initView() {
        ms_mslv = (ListView) view.findViewById(R.id.mylvourse);
        linearLayoutxg = (LinearLayout) view.findViewById(R.id.cneirong);
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        // The dialog can be closed with back but not by touching outside it; every callback
        // dismisses it.
        dialog_a.show();
        refresh.setMaterialRefreshListener(materialRefreshListener);
        RequestData();
        ms_mslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The item is read from the adapter, so the id is right for rows from any loaded
                // page, not just the latest one.
                TrainData dlb = (TrainData) parent.getItemAtPosition(position);
                Intent ss = new Intent();
                ss.setClass(_context, StuResultActivtiy.class);
                // The target activity reads the entry id under the key "xindeid".
                ss.putExtra("xindeid", dlb.getXinDeId());
                startActivity(ss);
            }
        });
    }
    public void RequestData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Page", page);
        map.put("Type", 1);
        map.put("Uid", MainApplication.getUiD(_context));
        // Sign is Md5Util.encrypt of uid, page and a suffix whose leading digit equals Type; e.g.
        // uid "15", page 2 hashes "1521JiaZhangXueYuan".
        String sercet = Md5Util.encrypt(MainApplication.getUiD(_context) + page + "1JiaZhangXueYuan");
        map.put("Sign", sercet);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MyXinDeList.aspx", map,
                new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        dialog_a.dismiss();
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        String message = GsonUtil.getJsonFromKey(json, "message");
                        switch (status) {
                            case "1":
                                String data = GsonUtil.getJsonFromKey(json, "data");
                                // Overwrites trainDatas with this page alone; earlier pages stay
                                // only in the adapter.
                                trainDatas = GsonUtil.getListFromJson(data, new TypeToken<List<TrainData>>() {
                                });
                                // An empty first page shows the cneirong placeholder instead of
                                // the list; an empty later page changes nothing here.
                                if (trainDatas.size() == 0) {
                                    if (page == 1) {
                                        linearLayoutxg.setVisibility(View.VISIBLE);
                                        ms_mslv.setVisibility(View.GONE);
                                    }
                                }
                                // A non-empty page switches back from the placeholder to the list
                                // and hands the rows on for merging.
                                if (trainDatas.size()>0){
                                    linearLayoutxg.setVisibility(View.GONE);
                                    ms_mslv.setVisibility(View.VISIBLE);
                                    setDataToView(trainDatas);
                                }


                                break;
                            default:
                                ToastUtil.showShort(_context, message);
                                break;
                        }
                        // Runs for success and non-success status alike, ending whichever
                        // indicator started this request.
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        ToastUtil.showShort(_context, errorMsg);
                        dialog_a.dismiss();
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        ToastUtil.showShort(_context, errorMsg);
                        dialog_a.dismiss();
                        finishRefresh();
                    }
                });
    }
    private MaterialRefreshListener materialRefreshListener =
            new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    // Pull-down restarts from page 1, which makes setDataToView clear the adapter
                    // before refilling.
                    page = 1;
                    RequestData();
                }

                @Override
                public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                    // The page is advanced before requesting and is not moved back when the
                    // request fails or returns nothing.
                    page++;
                    RequestData();
                }
            };

        /**
         * Merges one page into the adapter according to the current page value, so page must still
         * hold the number this list was requested with.
         */
        private void setDataToView(List<TrainData> list) {
            // Page 1 replaces all content: the first call creates the adapter, later calls clear
            // and refill the same one; setting it on the list again also returns the list to the
            // top.
            if (page == 1) {
                if (!StringUtil.isEmpty(list)) {
                    if (adapter == null) {
                        adapter =  new TrainAdapter(_context,list,R.layout.layouttwonew);
                        ms_mslv.setAdapter(adapter);
                    } else {
                        adapter.clearAll();
                        adapter.add(list);
                        ms_mslv.setAdapter(adapter);
                    }
                } else {
                    linearLayoutxg.setVisibility(View.VISIBLE);
                    ms_mslv.setVisibility(View.GONE);
                }
            } else {
                // Later pages append to the existing adapter; a new adapter is made only if none
                // exists yet.
                if (!StringUtil.isEmpty(list)) {
                    if (adapter == null) {
                        adapter =  new TrainAdapter(_context,list,R.layout.layouttwonew);
                        ms_mslv.setAdapter(adapter);
                    } else {
                        adapter.add(list);
                    }
                } else {
                    // A later page with no rows shows a short notice instead of changing the list.
                    ToastUtil.showShort(_context, "数据加载完毕");
                }
            }
        }


    /**
     * Stops both the pull-down and load-more animations, since either gesture may have started the
     * request.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so the list shows the server's current data when the
        // screen comes back.
        page = 1;
        RequestData();

    }
}
