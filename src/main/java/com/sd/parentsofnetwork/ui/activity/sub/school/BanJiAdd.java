/*
 * Reuses the reflection write screen to post into a class discussion; only the screen title and
 * the request differ. The class id is read from the intent at submit time and sent with the user
 * type family. The signature joins uid, classid, family and Constants.SIGN in that order.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Post to the class discussion (发表研讨) of the class in the "classid" extra: title and text,
 * sent to ClassDiscussAdd.
 */
public class BanJiAdd extends AddxindeActivity {

    @Override
    protected String getScreenTitle() {
        return "发表研讨";
    }

    @Override
    protected void submit(String uid, String title, String content) {
        String classid = getIntent().getStringExtra("classid");
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        map.put("ClassId", classid);
        map.put("UserType", family);
        map.put("BiaoTi", title);
        map.put("BiJiInfo", content);
        map.put("Sign", Md5Util.encrypt(uid + classid + family + Constants.SIGN));
        send(Constants.Class_Discuss_Post, map);
    }
}
