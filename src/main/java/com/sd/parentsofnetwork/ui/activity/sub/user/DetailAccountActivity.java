/*
 * Shows the paged history of credit changes in a pull-to-refresh list. Both refresh gestures lead
 * into RequestDetailAccount, which reads the page counter: pull-down resets it to 1, and load-more
 * increments it before the request. A successful page 1 creates the adapter or replaces its
 * contents, later pages append, and an empty first page swaps the list for the empty-state layout.
 * Every reply, success or failure, ends both refresh animations through finishRefresh.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.DetailAccountBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.user.DetailAccountAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailAccountActivity extends BaseBussActivity {

    private ImageView back;
    private TextView tv_title;
    private MyListView lv_user_detailaccount;
    private MaterialRefreshLayout refresh;
    /**
     * Empty-state layout, shown only when the first page comes back with no rows.
     */
    private RelativeLayout morenzhuangt;
    /**
     * Created on the first non-empty page 1 and reused after that.
     */
    private DetailAccountAdapter adapter;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        isShowToolbarBar(true);
        setContentView(R.layout.activity_user_detailaccount);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back,0,"",null);
        back = (ImageView)findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        tv_title = (TextView)findViewById(R.id.txt_title_name);
        tv_title.setText("学分明细");
        morenzhuangt = (RelativeLayout)findViewById(R.id.chengzhangjingyanmeineirong);
        refresh = (MaterialRefreshLayout)findViewById(R.id.detailaccount_refresh);
        lv_user_detailaccount = (MyListView)findViewById(R.id.lv_user_detailaccount);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK,null);
        refresh.setMaterialRefreshListener(materialRefreshListener);
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads whatever page the page field holds at start-up; after that, the refresh listener
        // is what moves it.
        RequestDetailAccount();
    }

    private void RequestDetailAccount() {
            Map<String,Object> params = new HashMap<>();
            params.put("Uid",MainApplication.decideIsLoginAndGetUiD(_context));
            params.put("Page",page);
            // The signature covers uid and page: the uid parsed to an int, then the page number,
            // then a fixed string. For example, uid 42 on page 3 is hashed as "423" followed by
            // that string.
            String sign = Md5Util.encrypt(Integer.parseInt(MainApplication.decideIsLoginAndGetUiD(_context))+String.valueOf(page)+"SIGN_SALT_PLACEHOLDER");
            params.put("Sign",sign);

            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/UserAccountLogList.aspx", params, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String json) {
                    String status = GsonUtil.getJsonFromKey(json, "status");
                    String message = GsonUtil.getJsonFromKey(json, "message");

                    switch (status){
                        case "1":{

                            String data = GsonUtil.getJsonFromKey(json, "data");
                            List<DetailAccountBean> list=GsonUtil.getListFromJson(data,new TypeToken<List<DetailAccountBean>>(){});
                            // Only an empty first page shows the empty state; an empty later page
                            // leaves the list as it was and adds nothing.
                            if (page== 1 && list.size() == 0){
                                lv_user_detailaccount.setVisibility(View.GONE);
                                morenzhuangt.setVisibility(View.VISIBLE);
                            }
                            else {
                                lv_user_detailaccount.setVisibility(View.VISIBLE);
                                morenzhuangt.setVisibility(View.GONE);
                                setDataToView(list);
                            }
                            break;
                        }
                        // Statuses -1 and -2 toast the server's message and leave the list
                        // unchanged; an unlisted status does nothing beyond ending the refresh.
                        case "-1":
                            ToastUtil.showShort(_context,message);
                            break;
                        case "-2":
                            ToastUtil.showShort(_context,message);
                            break;
                    }
                    // Called after the switch on every success path and in both failure callbacks,
                    // so any reply that reaches these callbacks stops the spinners.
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

        private void finishRefresh(){
            // Stops both the pull-down and the load-more indicators, since the caller does not
            // track which gesture started the request.
            refresh.finishRefresh();
            refresh.finishRefreshLoadMore();
        }

    /**
     * On page 1 the rows replace the adapter's contents, or create and attach the adapter on first
     * use; on later pages they are appended. An empty list changes nothing in either case.
     */
    private void setDataToView(List<DetailAccountBean> list){
        if (page== 1){
            if (!StringUtil.isEmpty(list)){
                if (adapter==null){
                    adapter=new DetailAccountAdapter(_context,list,R.layout.activity_user_detailaccount_item);
                    Log.e("lol", "setDataToView: "+list.get(0).getMoney()+"    "+list.get(0).getType() );
                    lv_user_detailaccount.setAdapter(adapter);
                }
                else {
                    adapter.clearAll();
                    adapter.add(list);
                }
            }
        }
        else {
            if (!StringUtil.isEmpty(list)){
                adapter.add(list);
            }
        }
    }

    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Advances the page before requesting, so the reply is treated as an append.
            page ++;
            RequestDetailAccount();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Resets to the first page, so the reply replaces the list rather than adding to it.
            page = 1;
            RequestDetailAccount();
        }
    };


    @Override
    protected void doActivityResult(int requestCode,Intent data){
        super.doActivityResult(requestCode, data);
    }

    /**
     * Reported to Umeng under a page name separate from AccountActivity's, paired with onPageEnd
     * in onPause.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("收入明细"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("收入明细");
        MobclickAgent.onPause(this);
    }
}
