/*
 * Shows the logged-in user's followed experts as a paged, refreshable list. onCreateView looks up
 * the views, wires pull-to-refresh, load-more and item taps, then fetches page 1. Every fetch goes
 * through AttentionRequest, which posts the page counter with a signed user id. On success it
 * either shows the empty-state layout or passes the parsed ExpertBean list to setDataToView. The
 * page field is shared state: refresh resets it to 1 and load-more increments it before
 * requesting, and setDataToView reads it to choose between replacing and appending rows.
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

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ExpertBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.ZhuanJiaXiangQing;
import com.sd.parentsofnetwork.ui.adapter.sub.home.FindExpertAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**导师关注Fragment  */
public class  AttentionFragmentOne extends Fragment{
    /**
     * Inflated only once, so later onCreateView calls reuse the same layout tree.
     */
    View rootView;
    Context _context;
    private MyListView mylv_attention;
    List<ExpertBean> attentionbean;
    private FindExpertAdapter adapter;
    RelativeLayout morenzhuangtai;
    /**
     * Page number sent to the server; the value 1 also tells setDataToView to replace the rows
     * instead of appending.
     */
    int  page = 1; //列表页码
    private SmartRefreshLayout refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        _context = getActivity();
        // When a view already exists inflation is skipped, but initView and the listener wiring
        // below still run on the reused tree.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_attention_fragment_one, container, false);
        }

        // Order matters: initView must assign refresh and mylv_attention before BindComponentEvent
        // attaches listeners to them, and the first request relies on both.
        initView();
        BindComponentEvent();
        initData();
        return rootView;
    }

    protected void initView(){
        morenzhuangtai= (RelativeLayout) rootView.findViewById(R.id.chengzhangjingyanmeineirong);
        mylv_attention = (MyListView) rootView.findViewById(R.id.mylv_attention);
        mylv_attention.setVisibility(View.VISIBLE);
        // The list starts visible and the empty-state layout hidden until the first response
        // decides which one to show.
        morenzhuangtai.setVisibility(View.GONE);
        refresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
    }

    protected void BindComponentEvent(){
        refresh.setRefreshHeader(new CommRefreshHeader(_context)).setRefreshFooter(new ClassicsFooter(_context)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so the response replaces the adapter's contents.
                page = 1;
                AttentionRequest();
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page before requesting; for example, after page 2 is
                // shown a pull-up asks for page 3 and its rows are appended.
                page++;
                AttentionRequest();
            }
        });

        mylv_attention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition reads from the adapter, so this is the ExpertBean shown at the
                // tapped row.
                ExpertBean expertbean = (ExpertBean) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                // The detail screen receives the teacher id and the grade, with the grade under
                // the key Ratting.
                bundle.putString("TeaCherId",expertbean.getTeaCherId());
                bundle.putString("Ratting",expertbean.getGrade());
                Intent intent = new Intent(_context,ZhuanJiaXiangQing.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    protected void initData(){
      AttentionRequest();
    }


    /** 刷新进度 */
    private void finishRefresh(){
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    /** 给控件填充数据 */
    private void setDataToView(List<ExpertBean> data){
        // On page 1 the adapter is created the first time a non-empty list arrives, then reused by
        // clearing and refilling it, so a refresh shows only fresh rows; an empty page 1 leaves
        // the list unchanged.
        if(page == 1){
            if(StringUtil.isEmpty(data)) return;
            if(adapter == null){
                adapter = new FindExpertAdapter(_context,data,R.layout.activity_findexpert_item);
                mylv_attention.setAdapter(adapter);
            }else{
                adapter.clearAll();
                adapter.add(data);
            }
        }else{
            // On later pages an empty result means there are no more rows: a toast reports the end
            // and nothing is appended; appending relies on an adapter created by an earlier page-1
            // load.
            if(StringUtil.isEmpty(data)) {
                ToastUtil.showShort(_context,"数据加载完毕");
                return;
            }
            adapter.add(data);
        }


    }



    /** 关注的专家列表请求 */
    private void AttentionRequest() {
        // 参数
        Map<String, Object> params = new HashMap<>();
        // The Uid is fetched again for the signature, so both calls must return the same value for
        // the server to accept the sign.
        params.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        params.put("Page", page);
        // 签名：MD5(Uid + Page + 盐)
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(page) + "SIGN_SALT_PLACEHOLDER");
        params.put("Sign", sign);
        //请求
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MyTeaCherGuanZhu.aspx", params, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCodeNum, String result) {
                // The response is a JSON envelope whose status, message and data are read as
                // strings; data is parsed into beans only when status is "1".
                String status = GsonUtil.getJsonFromKey(result, "status");
                String message = GsonUtil.getJsonFromKey(result, "message");
                String data = GsonUtil.getJsonFromKey(result, "data");

                switch (status) {
                    case "1":
                        attentionbean = GsonUtil.getListFromJson(data, new TypeToken<List<ExpertBean>>() {
                        });
                        // Only an empty first page switches to the empty-state layout; an empty
                        // later page still reaches setDataToView, which shows the end-of-data
                        // toast.
                        if(attentionbean.size()==0&&page==1){
                            mylv_attention.setVisibility(View.GONE);
                            morenzhuangtai.setVisibility(View.VISIBLE);
                        }
                        else{
                            mylv_attention.setVisibility(View.VISIBLE);
                            setDataToView(attentionbean);
                            morenzhuangtai.setVisibility(View.GONE);
                        }

                        break;
                    // Statuses -1 and -2 both show the server's message; any other status gets no
                    // feedback beyond stopping the indicators.
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                }
                // Runs for every status, so both header and footer stop whether a refresh or a
                // load-more started the request.
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCodeNum, String result) {
                // Both failure paths show the text they receive and also stop both indicators.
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
