/*
 * Lists the live-stream lecturers the user follows as a paged list with pull-to-refresh and
 * load-more. onCreateView finds the views, attaches materialRefreshListener and an item-tap
 * handler, then requests page 1 through AttentionRequest. The response is mapped to a
 * KeChengTeacherBean, whose integer status selects the branch. The shared page field drives both
 * the request and setDataToView's choice between replacing and appending rows. Every callback ends
 * in finishRefresh so the indicators stop.
 */
package com.sd.parentsofnetwork.ui.fragment.sub.attention;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.zhibo.KeChengTeacherBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.zhibo.TeacherMsgActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.user.AttentionZhiBoAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播讲师关注Fragment
 */

public class AttentionFragmentTwo extends Fragment {
    /**
     * Inflated only once, so later onCreateView calls reuse the same view.
     */
    View rootView;
    Context _context;
    private MyListView mylv_attention;
    /**
     * Holds the most recently received page; the load-more listener checks it before advancing the
     * page number.
     */
    List<KeChengTeacherBean.KeChengTeacherMsg> attentionbean;
    private AttentionZhiBoAdapter adapter;
    private MaterialRefreshLayout refresh;
    RelativeLayout morenzhuangtai;
    int page = 1; //列表页码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        _context = getActivity();
        // A retained view skips inflation, but the lookups and listener wiring below still run
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_blank_fragment_two, container, false);
        }

        // initView must run first because the listener wiring and the first request use the fields
        // it assigns.
        initView();
        BindComponentEvent();
        initData();
        return rootView;
    }

    protected void initView() {
        morenzhuangtai = (RelativeLayout) rootView.findViewById(R.id.chengzhangjingyanmeineirong);
        mylv_attention = (MyListView) rootView.findViewById(R.id.mylv_attention);
        mylv_attention.setVisibility(View.VISIBLE);
        morenzhuangtai.setVisibility(View.GONE);
        refresh = (MaterialRefreshLayout) rootView.findViewById(R.id.refresh);
    }

    // 下拉刷新，上拉加载
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // The page advances only if the last response had rows. If page 2 returned 5 rows, a
            // pull-up asks for page 3. If it returned none, or nothing has arrived yet, the same
            // page is requested again.
            if (attentionbean != null && attentionbean.size() > 0) {
                page++;
                AttentionRequest();
            } else {
                AttentionRequest();
            }

        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Refresh resets to page 1 so setDataToView replaces the list.
            page = 1;
            AttentionRequest();
        }
    };

    protected void BindComponentEvent() {
        refresh.setMaterialRefreshListener(materialRefreshListener);
        mylv_attention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the lecturer id is passed on, under the key lecturerId, to
                // TeacherMsgActivity.
                KeChengTeacherBean.KeChengTeacherMsg bean = (KeChengTeacherBean.KeChengTeacherMsg) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                bundle.putString("lecturerId",bean.getLecturerId());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(_context,TeacherMsgActivity.class);
                startActivity(intent);
            }
        });
    }

    protected void initData() {
        AttentionRequest();
    }


    /**
     * 刷新进度
     */
    private void finishRefresh() {
        // Both the pull-down and pull-up indicators are stopped, because either could have started
        // the request.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    /**
     * 给控件填充数据
     */
    private void setDataToView(List<KeChengTeacherBean.KeChengTeacherMsg> data) {
        // On page 1 the adapter is built the first time a non-empty list arrives; afterwards its
        // rows are cleared and refilled. An empty page 1 changes nothing here.
        if (page == 1) {
            if (StringUtil.isEmpty(data)) return;
            if (adapter == null) {
                adapter = new AttentionZhiBoAdapter(_context, data, R.layout.activity_user_attention);
                mylv_attention.setAdapter(adapter);
            } else {
                if (page == 1) {
                    adapter.clearAll();
                }
                adapter.add(data);
            }
        } else {
            // An empty later page shows the end-of-data toast and appends nothing. Appending
            // relies on an adapter already created by a page-1 load.
            if (StringUtil.isEmpty(data)) {

                ToastUtil.showShort(_context, "数据加载完毕");
                return;
            }
            adapter.add(data);
        }


    }

    /**
     * 直播讲师关注列表接口
     */
    private void AttentionRequest() {
        // 参数
        Map<String, Object> params = new HashMap<>();
        params.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        params.put("Page", page);
        // 签名：MD5(Uid + Page + 盐)
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + page + "SIGN_SALT_PLACEHOLDER");
        params.put("Sign", sign);
        //请求
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeLiveLecturerGetAttentionList.ashx", params, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCodeNum, String result) {

                // Parsing the whole body into KeChengTeacherBean gives an integer status and an
                // already typed data list.
                KeChengTeacherBean bean = GsonUtil.getBeanFromJson(result, KeChengTeacherBean.class);
                switch (bean.getStatus()) {
                    // Status -22 is treated as the end of the list: it shows a toast and leaves
                    // the adapter unchanged.
                    case -22:
                        ToastUtil.showShort(_context, "数据加载完毕");
                        break;

                    case 1:
                        attentionbean = bean.getData();
                        // Only an empty first page shows the empty-state layout; an empty later
                        // page goes to setDataToView and gets the end-of-data toast there.
                        if (attentionbean.size() == 0 && page == 1) {
                            mylv_attention.setVisibility(View.GONE);
                            morenzhuangtai.setVisibility(View.VISIBLE);
                        } else {
                            mylv_attention.setVisibility(View.VISIBLE);
                            setDataToView(attentionbean);
                            morenzhuangtai.setVisibility(View.GONE);
                        }

                        break;
                    // Any other status shows the server's message text.
                    default:
                        ToastUtil.showShort(_context, bean.getMessage());
                        break;
                }
                // Runs after every status branch so the indicators always stop.
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCodeNum, String result) {
                // Both failure callbacks show the text they receive and stop the indicators.
                ToastUtil.showShort(_context, result);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception exception, String msg) {
                ToastUtil.showShort(_context, msg);
                finishRefresh();
            }
        });
    }

}
