/*
 * Shows an update prompt built from intent extras: a picture loaded with Glide, a list of change
 * notes split from one string, and two buttons. The zb button either goes on to MainActivity or
 * closes, depending on the updata extra. The lj button opens appUrl in whatever app handles an
 * ACTION_VIEW link.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.user.GenAdapter;
import com.sd.parentsofnetwork.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GenActivity extends Activity {
    Context con = this;
    List<HashMap<String, Object>> datalist = new ArrayList<>();
    GenAdapter adapter;
    ImageView gxpic;
    Button zb,lj;
    MyListView lsgx;
    Intent ins;
    String appUrl,appImg,appGengXin,updata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //创建透明的状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //创建透明的导航栏
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//Android去掉Activity标题栏

        setContentView(R.layout.genxinactivity);
        gxpic = (ImageView) findViewById(R.id.gxpicture);
        zb = (Button) findViewById(R.id.btnzbsj);
        lj = (Button) findViewById(R.id.btnljsj);
        lsgx = (MyListView) findViewById(R.id.gxlist);
        ins = getIntent();
        appUrl = ins.getStringExtra("appUrl");
        appImg = ins.getStringExtra("appImg");
        appGengXin = ins.getStringExtra("appGengXin");
        updata = ins.getStringExtra("updata");//是否是强制更新
        // The $ is escaped because split takes a regex, where a bare $ means end of input. "a$b$c"
        // gives three rows, and trailing empty pieces are dropped, so "a$b$" gives two.
        String[] strarr = appGengXin.split("\\$");//按$拆分更新内容
        for (int i = 0; i < strarr.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("genxin", strarr[i]);
            datalist.add(map);
        }
        Log.e("umengsocial", "更新======" + datalist.size());
        Log.e("umengsocial", "更新======" + datalist);
        if (datalist.size() > 0) {
            adapter = new GenAdapter(con, datalist);
            lsgx.setAdapter(adapter);
        }
        Glide.with(con).load(appImg).into(gxpic);
        //返回按钮
        zb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击跳转到主界面
                // When updata is "1", all incoming extras are copied onto the MainActivity intent
                // before this screen finishes. Any other value finishes and calls
                // MainApplication.closeActivity.
                if (updata.equals("1")){
                    Intent intent = new Intent(GenActivity.this, MainActivity.class);
                    if (getIntent().getExtras() != null) {//获取值
                        intent.putExtras(getIntent().getExtras());
                    }
                    startActivity(intent);
                    finish();
                }else {
                    finish();
                    MainApplication.closeActivity();
                }
            }
        });
        //立即更新按钮
        lj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is handed to the system with ACTION_VIEW, and this screen stays open
                // behind the app that opens it.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(appUrl);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
    }
}
