/*
 * Shows the user's collection screen: a row of tabs with underline views and a list of posts
 * fetched from the server. initView finds the views, underlines the tab given by choose and starts
 * requestDynamicList. The request sends the page number, login uid and family with a signature. On
 * status "1" it parses the data array and hands it to setDataToView, which fills the list for the
 * first page or appends for later pages. The adapter is created on the first non-empty first page
 * and reused after that.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.sd.parentsofnetwork.widget.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏界面
 *
 */
public class MyCollection extends BaseBussActivity {
    /**
     * Assigned in initView, so the login-uid lookups and the adapter receive this activity.
     */
    Context _context;
    ImageView back;
    RelativeLayout xueyuan;
    RelativeLayout chengzhang,xinzhi;
    RelativeLayout xinde;
    /**
     * Index of the underlined tab for showLine: 0 selects the dongtai line, 1 jingyan, 2 xinzhi
     * and any other value xinde.
     */
    int choose;

    /**
     * Created lazily in setDataToView and kept across pages so later results are added to the same
     * list.
     */
    private  XueYuanLieBiaoAdapter dongtaiadapter;
    MyListView mylist;
    View xueyuanline;
    View xindeline;
    View chengzhangline;
    View xinzhiline;
    TextView tv_title;
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView() {
        _context = this;
        back= (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes this screen from the application's activity list before closing it.
                BaseActivity.application.removeActivity(MyCollection.this);
                finish();
            }
        });
        mylist= (MyListView) findViewById(R.id.mylist);
        xueyuan= (RelativeLayout) findViewById(R.id.dongtai);
        chengzhang= (RelativeLayout) findViewById(R.id.jingyan);
        xinde= (RelativeLayout) findViewById(R.id.xinde);
        xueyuan= (RelativeLayout) findViewById(R.id.dongtai);
        xueyuanline=findViewById(R.id.dongtai_line);
        chengzhangline=findViewById(R.id.jingyan_line);
        xinzhiline=findViewById(R.id.xinzhi_line);
        xindeline=findViewById(R.id.xinde_line);
        // Runs after all four line views are found, since showLine sets the visibility of each;
        // with choose at its int default of 0, only the dongtai line is shown.
        showLine(choose);
          requestDynamicList();


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void BindComponentEvent() {

    }
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
    private void showLine(int choose) {
        if (choose==0){
            xueyuanline.setVisibility(View.VISIBLE);
            chengzhangline.setVisibility(View.GONE);
            xinzhiline.setVisibility(View.GONE);
            xindeline.setVisibility(View.GONE);
        }else if (choose==1){
            xueyuanline.setVisibility(View.GONE);
            chengzhangline.setVisibility(View.VISIBLE);
            xinzhiline.setVisibility(View.GONE);
            xindeline.setVisibility(View.GONE);
        }else if (choose==2){
            xueyuanline.setVisibility(View.GONE);
            chengzhangline.setVisibility(View.GONE);
            xinzhiline.setVisibility(View.VISIBLE);
            xindeline.setVisibility(View.GONE);
        }else {
            xueyuanline.setVisibility(View.GONE);
            chengzhangline.setVisibility(View.GONE);
            xinzhiline.setVisibility(View.GONE);
            xindeline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 校园动态网络请求
     */
    public   void  requestDynamicList(){
        Map<String, Object>  map=new HashMap<String,Object>();
        map.put("page",page);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType",family           );
        // The sign input is page, uid and family joined in the same order as the map entries, then
        // a fixed suffix; for page 1, uid 25 and family 2 the hashed string begins with "1252".
        String sign=Md5Util.encrypt(String.valueOf(page)+MainApplication.decideIsLoginAndGetUiD(_context)+String.valueOf(family)+"JiaZhangXueYuan");
        map.put("Sign",sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/NewsXueYuanDongTaiList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                // Only status "1" changes the list; "-2", any other status and both failure
                // callbacks leave the screen as it is.
                switch (status){
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        // The TypeToken keeps the element type so Gson builds
                        // XueYuanDongTaiDataBean objects rather than generic maps.
                        List<XueYuanDongTaiDataBean> dynamicListBeen = GsonUtil.getListFromJson(data, new TypeToken<List<XueYuanDongTaiDataBean>>() {});
                        setDataToView( dynamicListBeen);
                        break;
                    case "-2":
                        break;
                }

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {}
        });

    }
    private void setDataToView(List<XueYuanDongTaiDataBean> data) {
        // Page 1 replaces the list: an empty result leaves the current rows untouched, while data
        // either creates the adapter or clears the existing one and refills it.
        if (page==1){
            if (!StringUtil.isEmpty(data)) {
                if (dongtaiadapter==null){

                    dongtaiadapter=new XueYuanLieBiaoAdapter(_context, data, R.layout.xueyuandogtailiebiao_item);
                    mylist.setAdapter(dongtaiadapter);
                }else {
                    dongtaiadapter.clearAll();
                    dongtaiadapter.add(data);
                    // Setting the same adapter again makes the list rebuild its rows from the
                    // refilled data.
                    mylist.setAdapter(dongtaiadapter);
                }
            }

        }else {
            // Later pages append to the existing adapter; an empty result shows a toast saying
            // loading is finished.
            if (!StringUtil.isEmpty(data)) {
                dongtaiadapter.add(data);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }

    }



}
