/*
 * Reuses the reflection write screen to edit an existing reflection. initData reads the id from
 * the intent and requests that reflection, filling only the title field from the first returned
 * entry. submit then sends the same id with the new title and text. Both requests sign xindeid,
 * then uid, then Constants.SIGN.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.bean.home.ResultBean;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edit one of my reflections (修改心得), the one named by the "xindeid" extra: its title is loaded
 * from XinDeGetByXinDeId, and the new title and text go to XinDeAddUpdate.
 */
public class XiuGaiXinDeActivity extends AddxindeActivity {

    /**
     * Read in initData; both the load and the update send it.
     */
    private String xindeid;

    @Override
    protected void initData() {
        super.initData();
        xindeid = getIntent().getStringExtra("xindeid");
        // Runs after super.initData, so the views from initView already exist when the reply fills
        // the title.
        requestXinDe();
    }

    @Override
    protected String getScreenTitle() {
        return "修改心得";
    }

    private void requestXinDe() {
        String uid = MainApplication.getUiD(_context);
        Map<String, Object> map = new HashMap<>();
        map.put("XinDeId", xindeid);
        map.put("Uid", uid);
        map.put("Sign", Md5Util.encrypt(xindeid + uid + Constants.SIGN));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/XinDeGetByXinDeId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // Any status other than 1 leaves the form empty with no message.
                if (!"1".equals(GsonUtil.getJsonFromKey(json, "status"))) {
                    return;
                }
                List<ResultBean> list = GsonUtil.getListFromJson(GsonUtil.getJsonFromKey(json, "XinDeData"), new TypeToken<List<ResultBean>>() {
                });
                if (!StringUtil.isEmpty(list)) {
                    // Only the title is prefilled; the text field is left as the layout drew it.
                    editTitle.setText(list.get(0).getTiTle());
                }
            }

            // Failures are silent; the user can still type and submit.
            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
            }
        });
    }

    @Override
    protected void submit(String uid, String title, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("XinDeId", xindeid);
        map.put("Uid", uid);
        map.put("TiTle", title);
        map.put("Info", content);
        map.put("Sign", Md5Util.encrypt(xindeid + uid + Constants.SIGN));
        send(Constants.XiuGaiXinDe, map);
    }
}
