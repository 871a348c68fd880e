/*
 * Inflates a layout with one list view and keeps a reference to it, while the base activity's
 * lifecycle hooks stay empty. A private helper sends an empty POST parameter map through NetUtil,
 * logs the reply, and reads its status and message fields, but no branch acts on them.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.widget.MyListView;

import java.util.HashMap;
import java.util.Map;

public class ActWork extends BaseActivity {
    /**
     * Found in initView; nothing in this class fills it with data.
     */
    MyListView lvMessage;


    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        return R.layout.activity_act_work;
    }

    @Override
    protected void initView() {
        lvMessage = (MyListView) findViewById(R.id.lv_message);
    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }

    /**
     * 获取用户信息
     */
    private void requestUserInfo(int shenHe) {
        Map<String, Object> map = new HashMap<>();
        NetUtil.Request(NetUtil.RequestMethod.POST, null, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                Log.d("Mori", "initData:===" + json);
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                // A switch on a String throws NullPointerException when the value is null, so this
                // needs GsonUtil to return a non-null status for every reply.
                switch (status) {
                    case "1":
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }

            @Override
            public void onFailure(Exception e, String errorMsg) {

            }

        });
    }


}
