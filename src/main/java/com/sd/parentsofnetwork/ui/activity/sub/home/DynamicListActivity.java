/*
 * Shows a paged list of college news items from the server, with pull-down to reload the first
 * page and pull-up to append the next one. Every fetch goes through requestDynamicList, which
 * signs the inherited page counter, the user id and family, then passes the decoded list to
 * setDataToView. Every outcome, success or failure, ends the refresh animations. Because
 * setDataToView replaces rows on page 1 and appends on later pages, the shared page counter must
 * be set before each request. Tapping a row opens DynamicInfoActivity with that item, and onResume
 * always reloads page 1.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.XueYuanDongTaiDataBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.XueYuanLieBiaoAdapter;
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
 * 学院动态界面
 */
public class DynamicListActivity extends BaseBussActivity {
    private ListView fragemnt_dynamiclist_lv;
    private XueYuanLieBiaoAdapter adapter;
    private TextView dynamiclist_tv_title;
    private MaterialRefreshLayout refresh;
    private ImageView back;
    private XueYuanDongTaiDataBean dynamicLB;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        // _context is assigned here, before any view or request code runs, because the listeners,
        // requests and adapter all pass it along.
        _context = this;
        setContentView(R.layout.activity_dynamiclist);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener()

        {
            public void onClick(View v) {
                // The activity is removed from the application's activity registry before finish,
                // so the registry does not keep a finished screen; animBack then plays the return
                // transition.
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        dynamiclist_tv_title = (TextView) findViewById(R.id.txt_title_name);
        dynamiclist_tv_title.setText("学院动态");
        fragemnt_dynamiclist_lv = (ListView) findViewById(R.id.fragemnt_dynamiclist_lv);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
    }

    @Override
    protected void initData() {
        super.initData();
        requestDynamicList();
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        fragemnt_dynamiclist_lv.setOnItemClickListener(onItemClickListener);
        refresh.setMaterialRefreshListener(materialRefreshListener);
    }

    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        /**
         * 上拉加载
         */
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout refreshLayout) {
            // Load-more increments the shared page before requesting, so setDataToView sees page >
            // 1 and appends rather than replaces.
            page++;
            requestDynamicList();
        }

        /**
         * 下拉刷新
         */
        @Override
        public void onRefresh(MaterialRefreshLayout refreshLayout) {
            // Resetting page to 1 makes the coming response replace the list contents instead of
            // appending to them.
            page = 1;
            requestDynamicList();
        }
    };
    /**
     * 结束下拉刷新和上拉加载
     */
    private void finishRefresh() {
        // Both are stopped on every outcome because the request does not record which gesture
        // started it.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    public void requestDynamicList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", family);
        // Sign is the MD5 of page, uid and family concatenated in that order plus the fixed
        // suffix; e.g. page 2, uid "15" and family 1 hash the string "2151JiaZhangXueYuan", so
        // changing the order or any parameter changes the signature.
        String encrypt = Md5Util.encrypt(page + MainApplication.decideIsLoginAndGetUiD(_context) + family + "JiaZhangXueYuan");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/NewsXueYuanDongTaiList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                // Only status "1" touches the list; any other status still falls through to
                // finishRefresh below.
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<XueYuanDongTaiDataBean> dynamicListBeen = GsonUtil.getListFromJson(data,
                                new TypeToken<List<XueYuanDongTaiDataBean>>() {
                                });
                        setDataToView(dynamicListBeen);
                        break;
                    case "-2":

                        break;
                }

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
     * On page 1, a non-empty list either creates and attaches the adapter or clears and refills
     * the existing one; an empty first page leaves the current rows as they are. On later pages, a
     * non-empty list is appended, and an empty one shows the "all loaded" toast instead.
     */
    private void setDataToView(List<XueYuanDongTaiDataBean> list) {
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new XueYuanLieBiaoAdapter(_context, list, R.layout.xueyuandogtailiebiao_item);
                    fragemnt_dynamiclist_lv.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);
                    fragemnt_dynamiclist_lv.setAdapter(adapter);
                }
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                adapter.add(list);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }

        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition returns the adapter's item for the tapped row, which is cast back
            // to the bean whose NewsId is forwarded.
            XueYuanDongTaiDataBean dlb = (XueYuanDongTaiDataBean)parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dlb", dlb);
            bundle.putInt("flag", 2);
            bundle.putString("NewsId",dlb.getNewsId());
            bundle.putInt("position", position);
            // The detail screen receives the whole bean, flag 2, its NewsId and the row position,
            // and is started with request code 300.
            startActivityForResult(DynamicInfoActivity.class, bundle, 300);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen, including the first start, reloads page 1, so the list is
        // fetched fresh after coming back from the detail screen.
        page = 1;
        requestDynamicList();
        //友盟统计调用
        MobclickAgent.onPageStart("学院动态");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计调用
        MobclickAgent.onPageEnd("学院动态");
        MobclickAgent.onPause(this);
    }
}
