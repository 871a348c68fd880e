/*
 * Shows one message's title and body, fetched by the id that the message list passes in its
 * intent. initData reads that id and calls requestMessageInfo. That method posts the id with an
 * MD5 signature and, on success, fills the two text views from the first record of the returned
 * list. Error statuses and request failures only show a toast, and the views are left unchanged.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.MessageBean;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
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
 * Description:消息详情
 */
public class MessageInfoActivity extends BaseBussActivity {

    private TextView tv_title;
    private TextView tv_content;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_message_info);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // No title text is passed to the toolbar; the message title appears in tv_title once the
        // request returns.
        initToolbar(R.mipmap.back, 0, null, null);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // The key must match the one MessageActivity puts in the bundle when an item is tapped.
        String MessageId = getIntent().getStringExtra("MessageId");
        requestMessageInfo(MessageId);
    }

    private void requestMessageInfo(String MessageId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("MessageId", MessageId);
        // Sign is the MD5 of the message id followed by the fixed key, the same scheme the list
        // request uses with page and user id.
        map.put("Sign", Md5Util.encrypt(MessageId+"SIGN_KEY_PLACEHOLDER"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/MessageGetByMessageId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String response) {
                String status = GsonUtil.getJsonFromKey(response, "status");
                String message = GsonUtil.getJsonFromKey(response, "message");
                // Statuses other than 1, -1 and -2 match no case and cause no visible change.
                switch (status) {
                    case "1"://成功
                        String data = GsonUtil.getJsonFromKey(response, "data");
                        // data is parsed as a list and only element 0 is shown; an empty list
                        // leaves both text views as they were.
                        List<MessageBean> list = GsonUtil.getListFromJson(data, new TypeToken<List<MessageBean>>() {
                        });
                        if(!StringUtil.isEmpty(list)) {
                            tv_title.setText(list.get(0).getBiaoTi());
                            tv_content.setText(list.get(0).getText());
                        }
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShort(_context, msg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("消息详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息详情");
        MobclickAgent.onPause(this);
    }
}
