/*
 * Lists ExpertBean entries in a RecyclerView with pull-to-refresh, in one of two modes picked by
 * the constructor's id. The literal "MyAttentionActivity" loads the user's followed teachers, and
 * any other value is sent as the LingYu filter of TeaList. initView sets up the refresh header,
 * list and adapter; outside follow mode it also ties refresh enablement to the host
 * ZhuanJiaActivity's app bar. initData creates the dialog and sends the first request. requestData
 * builds a signed body for the mode and passes parsed rows to setDataToView, which replaces or
 * appends adapter data by page; item clicks pass login and enrollment checks before opening
 * details.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ExpertBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.NewPopActivtiy;
import com.sd.parentsofnetwork.ui.activity.sub.ZhuanJiaXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.home.ZhuanJiaActivity;
import com.sd.parentsofnetwork.ui.expert.ExpertAdapter;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.CusLinearLayoutManager;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xclcharts.common.DensityUtil;

@SuppressLint("ValidFragment")
public class ZhuanJiaFragment extends BaseFragment {
    /**
     * Either the literal "MyAttentionActivity", which selects the follow list, or the value sent
     * as LingYu and signed in the filtered list.
     */
    private String id;
    private ExpertAdapter adapter;
    private Dialog dialog_a;
    /**
     * Latest page of experts parsed by requestData; itemClick reads the tapped teacher from it by
     * position.
     */
    List<ExpertBean> expertBeanList;
    private SmartRefreshLayout refresh;
    private RecyclerView mylv_course;
    /**
     * order is sent as PaiXu and type as PaiXuType; both start at 1 and nothing in this class
     * changes them.
     */
    private int order = 1;
    private int type = 1;

    /**
     * The context and id come in through the constructor rather than arguments; the base class
     * receives the layout fragment_list.
     */
    @SuppressLint("ValidFragment")
    public ZhuanJiaFragment(Context context, String id) {
        super(context, R.layout.fragment_list);
        this.id = id;
    }


    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        refresh = (SmartRefreshLayout) v.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new CommRefreshHeader(_context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resends the request with the stored id, order and type and whatever page the
                // base class currently holds.
                requestData(id, order, type);


            }
        });
        mylv_course = (RecyclerView) v.findViewById(R.id.mylv_course);
        // Adds 15dp of left and right padding, converted to pixels for this context.
        mylv_course.setPadding(DensityUtil.dip2px(_context, 15), 0,DensityUtil.dip2px(_context, 15),0);
        mylv_course = (RecyclerView) v.findViewById(R.id.mylv_course);
        mylv_course.setLayoutManager(new CusLinearLayoutManager(_context));
        // _context is cast to Activity, so the fragment must be created with an Activity as its
        // context.
        adapter = new ExpertAdapter((Activity) _context);
        adapter.bindToRecyclerView(mylv_course);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(position);
            }
        });
        // Outside follow mode the context must be a ZhuanJiaActivity; refresh is enabled only
        // while the app bar offset is 0 or more, e.g. offset -40 after scrolling the bar up turns
        // pull-down off.
        if (!id.equals("MyAttentionActivity")) {
            ((ZhuanJiaActivity) _context).appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (verticalOffset >= 0) {
                        refresh.setEnabled(true);
                    } else {
                        refresh.setEnabled(false);
                    }
                }
            });
        }

    }

    @Override
    protected void initData() {
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        // The first request uses the fields' initial values, order 1 and type 1.
        requestData(id, order, type);
    }


    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }

    /**
     * Only the pull-down indicator is stopped; this list has no load-more gesture set up here.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
    }


    private void itemClick(int position) {
        // A uid of "0" sends the user to LoginNewActivity; a logged-in user without isBaoMing gets
        // NewPopActivtiy with content "zj".
        if (!MainApplication.getUiD(_context).equals("0")) {
            if (!MainApplication.isBaoMing()) {
                Intent in = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("content", "zj");
                in.setClass(_context, NewPopActivtiy.class);
                in.putExtras(bundle);
                startActivity(in);
            } else {
                // Opens ZhuanJiaXiangQing with the teacher id and the teacher's grade passed under
                // the key "Ratting".
                ExpertBean expertBean = expertBeanList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("TeaCherId", expertBean.getTeaCherId());
                bundle.putString("Ratting", expertBean.getGrade());
                startActivity(ZhuanJiaXiangQing.class, bundle);
            }
        } else {
            startActivity(new Intent(_context, LoginNewActivity.class));
        }
    }
    public void requestData(String dictionaryId, int order, int selectId) {
        String method;
        Map<String, Object> map = new HashMap<>();
        map.put("Page", page);
        // Follow mode sends only Page and Uid; Sign is Md5Util.encrypt of the uid from
        // decideIsLoginAndGetUiD, page and suffix, e.g. uid "15", page 1 hashes
        // "151JiaZhangXueYuan".
        if ("MyAttentionActivity".equals(id)) {
            method = "/Service/MyTeaCherGuanZhu.aspx";
            map.put("Uid", MainApplication.getUiD(_context));
            String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(page) + "JiaZhangXueYuan");
            map.put("Sign", sign);
        } else {
            // Filtered mode signs page, PaiXuType, PaiXu and LingYu in that order, then the
            // suffix; e.g. page 1, type 1, order 1, id "3" hashes "1113JiaZhangXueYuan".
            method = "/Service/TeaList.aspx";
            map.put("PaiXuType", selectId);
            map.put("PaiXu", order);
            map.put("LingYu", dictionaryId);
            String encrypt = Md5Util.encrypt(String.valueOf(page) + String.valueOf(selectId) + String.valueOf(order) + dictionaryId + "JiaZhangXueYuan");
            map.put("Sign", encrypt);
        }



        NetUtil.Request(NetUtil.RequestMethod.POST, method, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // status is read before the dialog is dismissed; any value other than "1" shows
                // the server's message.
                String status = GsonUtil.getJsonFromKey(json, "status");
                dialog_a.dismiss();
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        // expertBeanList is replaced by this page; setDataToView decides whether
                        // the rows replace or extend the adapter.
                        expertBeanList = GsonUtil.getListFromJson(data, new TypeToken<List<ExpertBean>>() {
                        });
                        setDataToView(expertBeanList);
                        break;
                    default:
                        ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                        break;
                }
                finishRefresh();
            }

            // Both failure paths show a long toast with the error text and stop the refresh
            // indicator.
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showLong(_context, errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showLong(_context, errorMsg);
                finishRefresh();

            }
        });
    }

    private void setDataToView(List<ExpertBean> list) {
        // Page 1 always replaces adapter data; an empty result also installs view_no_data as the
        // empty view.
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                adapter.setNewData(list);
            } else {
                adapter.setNewData(list);
                adapter.setEmptyView(R.layout.view_no_data);
            }
        } else {
            // Later pages append rows; an empty later page leaves the list and shows a short
            // notice.
            if (!StringUtil.isEmpty(list)) {
                adapter.addData(list);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
    }
}
