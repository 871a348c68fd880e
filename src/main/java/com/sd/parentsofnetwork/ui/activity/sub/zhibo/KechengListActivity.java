/*
 * Shows a paged list of live courses with pull-to-refresh and load-more. Both gestures change the
 * shared Page counter and call initData, which posts a signed request. The first non-empty result
 * creates the adapter; on later results page 1 clears it and every page appends its rows. Every
 * outcome ends the refresh indicators, and tapping a row opens KechengDetailActivity with that
 * row's theme id.
 */
package com.sd.parentsofnetwork.ui.activity.sub.zhibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.zhibo.KeChengBean;
import com.sd.parentsofnetwork.ui.adapter.sub.zhibo.KeChengAdapter;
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
 * 课程列表
 */

public class KechengListActivity extends AppCompatActivity {
    @BindView(R.id.txt_title_name)
    TextView txtTitleName;
    @BindView(R.id.kecheng_list)
    MyListView kechengList;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;
    Context _context;
    /**
     * Page to request next, starting at 1; pull-to-refresh resets it and load-more increments it
     * before initData reads it.
     */
    int Page = 1;
    /**
     * Created by the first non-empty response and null until then.
     */
    private KeChengAdapter keChengAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_kecheng_list);
        ButterKnife.bind(this);
        txtTitleName.setText("直播课程");
        kechengList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only once the adapter has been set, so it is non-null whenever this
                // listener fires.
                KeChengBean.KeChengMsg msg = (KeChengBean.KeChengMsg) keChengAdapter.getItem(position);
                Bundle bundle = new Bundle();
                Intent kc = new Intent();
                // "themeId" is the key KechengDetailActivity reads from the extras.
                bundle.putString("themeId", msg.getThemeLiveId());
                kc.putExtras(bundle);
                kc.setClass(_context, KechengDetailActivity.class);
                startActivity(kc);
            }
        });
        refresh.setMaterialRefreshListener(materialRefreshListener);
        initData();
    }

    /**
     * Stops both the pull and load-more indicators, since either gesture may have started the
     * request.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        /**
         * 下拉刷新
         */
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            Page = 1;
            initData();

        }

        /**
         * 加载更多
         */
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Page is advanced before the request, so each load-more asks for the page after the
            // last one requested.
            Page++;
            initData();
        }

    };

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Page", Page);
        // The Sign is the MD5 of the page number followed by a fixed suffix.
        String sercet = Md5Util.encrypt(Page + "YOUR_SIGN_SALT");
        map.put("Sign", sercet);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeLiveVideoGetAll.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                KeChengBean bean = GsonUtil.getBeanFromJson(json, KeChengBean.class);
                switch (bean.getStatus()) {
                    case 1:
                        List<KeChengBean.KeChengMsg> list = bean.getData();
                        if (!StringUtil.isEmpty(list)) {
                            // The first non-empty page builds the adapter around that list; later
                            // pages reuse the same adapter.
                            if (keChengAdapter == null) {
                                keChengAdapter = new KeChengAdapter(_context, list, R.layout.adapter_kecheng_item);
                                kechengList.setAdapter(keChengAdapter);
                            } else {
                                // A refresh (page 1) clears the old rows so the list is replaced;
                                // other pages append, so page 2's rows go below page 1's.
                                if (Page == 1) {
                                    keChengAdapter.clearAll();
                                }
                                keChengAdapter.add(list);
                            }
                        } else {
                            // An empty list and status -22 are both treated as the end of the
                            // data.
                            ToastUtil.showShort(_context, "数据加载完毕");
                        }
                        break;
                    case -22:
                        ToastUtil.showShort(_context, "数据加载完毕");
                        break;
                    default:
                        ToastUtil.showShort(_context, bean.getMessage());
                        break;
                }
                // Runs for every status, so the indicator stops after any reply.
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }
        });
    }

    @OnClick(R.id.back_image)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
        }
    }
}
