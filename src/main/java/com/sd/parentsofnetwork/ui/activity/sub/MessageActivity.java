/*
 * Shows the signed-in user's message list with pull-down refresh and load-more paging, and opens a
 * message's detail screen when an item is tapped. initData sends the first request. The refresh
 * listener moves the page counter and requests again, and requestMessage signs and posts that
 * request. The success callback either fills the list through setDataToView or, when the first
 * page is empty, swaps in an empty-state layout. Every response path ends by stopping both refresh
 * animations, so the refresh layout does not stay spinning after a reply or a failure.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.MessageBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.MessageAdapter;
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
 * Description:消息中心
 *
 */
public class MessageActivity extends BaseBussActivity {

    private ListView lv_message;
    private MaterialRefreshLayout refresh;
    private MessageAdapter adapter;
    private TextView  tv_title;
    /**
     * Empty-state layout, shown instead of the list when the first page comes back with no
     * messages.
     */
    private LinearLayout engzhangjingyanmeineirong;
    private ImageView back;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_message);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, "消息中心", null);
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        engzhangjingyanmeineirong = (LinearLayout) findViewById(R.id.engzhangjingyanmeineirong);
        back=(ImageView)findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes this screen from the application's activity tracking before finishing,
                // then plays the back transition.
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        tv_title.setText("消息中心");
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        lv_message = (ListView) findViewById(R.id.lv_message);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
        refresh.setMaterialRefreshListener(materialRefreshListener);
        lv_message.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    protected void initData() {
        super.initData();
        requestMessage();
    }

    /**
     * 下拉刷新和上拉加载的回调
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Load-more advances page before requesting, so setDataToView appends the result to
            // the adapter instead of replacing it.
            page++;
            requestMessage();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Pull-down resets to the first page, which makes setDataToView clear and refill the
            // list.
            page = 1;
            requestMessage();
        }
    };

    /**
     * 停止刷新
     */
    private void finishRefresh() {
        // Both are called because the same helper ends either a pull-down refresh or a load-more,
        // whichever one is running.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    private void requestMessage() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Page", page);
        map.put("Uid", MainApplication.getUiD(_context));
        // Sign is the MD5 of page, user id and a fixed key, joined as plain text; for page 2 and
        // user id 57 the hashed input begins with "257".
        map.put("Sign", Md5Util.encrypt(String.valueOf(page) + MainApplication.getUiD(_context)+"SIGN_KEY_PLACEHOLDER"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MessageList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String response) {
                String status = GsonUtil.getJsonFromKey(response, "status");
                String message = GsonUtil.getJsonFromKey(response, "message");
                // Only statuses 1, -1 and -2 are handled; any other value matches no case and goes
                // straight to finishRefresh.
                switch (status) {
                    case "1"://成功
                        String data = GsonUtil.getJsonFromKey(response, "data");
                        List<MessageBean> list = GsonUtil.getListFromJson(data, new TypeToken<List<MessageBean>>() {
                        });
                        // A non-empty page always shows the list. An empty first page shows the
                        // empty-state layout. An empty later page changes nothing, so the items
                        // already loaded stay in place.
                        if(list.size()>0)
                        {
                            engzhangjingyanmeineirong.setVisibility(View.GONE);
                            lv_message.setVisibility(View.VISIBLE);
                            setDataToView(list);
                        }
                        else if (page == 1)
                        {
                            engzhangjingyanmeineirong.setVisibility(View.VISIBLE);
                            lv_message.setVisibility(View.GONE);
                        }

                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                }
                // Runs after every status, so the refresh indicator stops even when the server
                // reports an error.
                finishRefresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShort(_context, msg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }
        });
    }

    private void setDataToView(List<MessageBean> list) {
        // On page 1 the adapter is created on first use and afterwards cleared and refilled, so a
        // pull-down refresh replaces the old items; later pages are appended to the existing
        // adapter.
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new MessageAdapter(_context, list, R.layout.adapter_message_item);
                    lv_message.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);
                }
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                adapter.add(list);
            }
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition reads from the adapter set in setDataToView, and MessageId is
            // forwarded under the same key that MessageInfoActivity reads from its intent.
            MessageBean bean = (MessageBean) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putString("MessageId", bean.getMessageId());
            startActivity(MessageInfoActivity.class, bundle);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause, so the start and end of the visit are
        // recorded under one name.
        MobclickAgent.onPageStart("消息列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息列表");
        MobclickAgent.onPause(this);
    }
}
