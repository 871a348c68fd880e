/*
 * Lists the user's withdrawal records in a pull-to-refresh list, fetched one page at a time from
 * the server. initData loads the first page. Pulling down resets the inherited page counter to 1,
 * pulling up advances it, and both call RequestWithdrawalRecord. Its callback either fills the
 * list through setDataToView, rolls the counter back, or shows an empty-state view. Every response
 * path, success or failure, ends the refresh animations through finishRefresh.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.WithdrawalRecordBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.user.WithdrawalRecordAdapter;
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
 * 提现记录Activity
 *
 */
public class WithdrawalRecord extends BaseBussActivity {
    private TextView tv_title;
    private ImageView back;
    private ListView lv_withdrawalrecord;
    private MaterialRefreshLayout refresh;
    private WithdrawalRecordAdapter adapter;
    /**
     * Empty-state view, shown only when the first page returns no records.
     */
    private RelativeLayout chengzhangjingyanmeineirong;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.activity_user_withdrawalrecord);
        isShowToolbarBar(true);
        _context = this;
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, "", null);
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this screen from the application's activity list before finishing, then
                // plays the back transition.
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        chengzhangjingyanmeineirong=(RelativeLayout) findViewById(R.id.chengzhangjingyanmeineirong);
        tv_title.setText("提现记录");
        lv_withdrawalrecord = (ListView) findViewById(R.id.lv_withdrawalrecord);
        refresh = (MaterialRefreshLayout) findViewById(R.id.withdrawalrecord_refresh);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        /*绑定事件监听器*/
        bindNavigationEvent(Action.BACK, null);
        // The listener is attached here, after initView has found the refresh layout.
        refresh.setMaterialRefreshListener(materialRefreshListener);
    }

    @Override
    protected void initData() {
        super.initData();
        RequestWithdrawalRecord();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        super.doActivityResult(requestCode, data);
    }

    /*
    * 刷新数据
    * */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        //上拉加载
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout refreshLayout) {
            // The counter is advanced before the request; if that page comes back empty, the
            // callback decrements it again.
            page++;
            RequestWithdrawalRecord();
        }

        //下拉刷新
        @Override
        public void onRefresh(MaterialRefreshLayout refreshLayout) {
            // Resetting to 1 makes setDataToView replace the list contents rather than append to
            // them.
            page = 1;
            RequestWithdrawalRecord();
        }
    };

    /*
    * 请求数据
    * */
    private void RequestWithdrawalRecord() {
        Map<String, Object> params = new HashMap<>();
        params.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        params.put("Page", page);
        // The sign is what Md5Util.encrypt makes of the uid, the page number and a fixed suffix
        // joined as text. parseInt requires the uid to be an integer string and drops leading
        // zeros before joining. For example, uid "007" and page 2 give "72" plus the suffix.
        String sign = Md5Util.encrypt(Integer.parseInt(MainApplication.decideIsLoginAndGetUiD(_context)) + String.valueOf(page) + "YOUR_SIGN_SALT");
        //sign加密字段
        params.put("Sign", sign);
        String url = "/Service/UserTiXianList.aspx";
        NetUtil.Request(NetUtil.RequestMethod.POST, url, params, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String response) {
                String status = GsonUtil.getJsonFromKey(response, "status");
                String message = GsonUtil.getJsonFromKey(response, "message");
                switch (status) {
                    case "1":
                        String chengzhangjingyandata = GsonUtil.getJsonFromKey(response, "data");
                        List<WithdrawalRecordBean> chengzhangjingyandatalist = GsonUtil.getListFromJson(chengzhangjingyandata, new TypeToken<List<WithdrawalRecordBean>>() {
                        });
                        // There are three outcomes. Records are shown and the empty view hidden.
                        // An empty later page undoes the load-more increment: if page 4 is empty,
                        // page goes back to 3, so the next pull asks for 4 again. An empty first
                        // page shows the empty view.
                        if (chengzhangjingyandatalist.size()>0){

                            setDataToView(chengzhangjingyandatalist);
                            chengzhangjingyanmeineirong.setVisibility(View.GONE);
                    }else if (page > 1) {
                        page--;
                    }else {
                        chengzhangjingyanmeineirong.setVisibility(View.VISIBLE);
                    }
                        break;
                    // Statuses "-1" and "-2" both show the server's message; other statuses do
                    // nothing beyond ending the refresh.
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                    default:
                        break;
                }
                // Ending the refresh after every status keeps the header or footer animation from
                // spinning forever.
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

    /*
    * 结束刷新
    * */
    private void finishRefresh() {
        // Both calls are made because the callback does not track whether the request came from a
        // pull-down or a pull-up.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    /*
    * 设置数据
    * */
    private void setDataToView(List<WithdrawalRecordBean> chengzhangjingyandatalist) {
        // Page 1 replaces the list. The first time, it creates the adapter and attaches it to the
        // ListView; later, it clears and refills the existing adapter.
        if (page == 1) {
            if (!StringUtil.isEmpty(chengzhangjingyandatalist)) {
                if (adapter == null) {
                    adapter = new WithdrawalRecordAdapter(_context, chengzhangjingyandatalist, R.layout.activity_user_withdrawalrecord_item);
                    lv_withdrawalrecord.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(chengzhangjingyandatalist);
                }
            }
        } else {
            // Later pages append to the adapter created by an earlier page-1 load.
            if (!StringUtil.isEmpty(chengzhangjingyandatalist)) {
                adapter.add(chengzhangjingyandatalist);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("提现记录");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("提现记录");
        MobclickAgent.onPause(this);
    }
}
