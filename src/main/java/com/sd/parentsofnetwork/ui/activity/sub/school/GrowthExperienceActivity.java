/*
 * Shows a pageable list of growth-experience entries in one of two modes chosen by the "typeone"
 * intent extra. "1" fetches one teacher's entries from ZhuanJiaGoExperienceList using the
 * TeacherId extra, and "2" fetches from ExperienceList with Type "2". Both request methods post a
 * signed parameter map through NetUtil and pass the parsed list to setDataToView. That method
 * builds, replaces or appends adapter rows according to the inherited page counter.
 * Pull-to-refresh and onResume reset page to 1, load-more increments it, and all three go through
 * loadList; tapping a row opens the detail screen.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.GrowthExperienceBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.school.GrowthExperienceAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrowthExperienceActivity extends BaseBussActivity {

    private FloatingActionButton floatButton;
    private Dialog dialog_a;
    private ImageView back;
    private TextView tv_title;
    private RelativeLayout meineirong;
    private ListView lv_growthexperien;
    private GrowthExperienceAdapter adapter;
    private MaterialRefreshLayout refresh;
    /**
     * Type value sent to ExperienceList and included in its signature; it stays "1" unless
     * initData sees typeone "2".
     */
    String ty = "1";



    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_school_growthexperience);
        isShowToolbarBar(true);
        return 0;
    }
    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        tv_title= (TextView) findViewById(R.id.txt_title_name);
        meineirong= (RelativeLayout) findViewById(R.id.chengzhangjingyanmeineirong);
        lv_growthexperien= (ListView) findViewById(R.id.lv_growthexperien);
        floatButton= (FloatingActionButton) findViewById(R.id.floatButton);
        refresh= (MaterialRefreshLayout) findViewById(R.id.refresh);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
        refresh.setMaterialRefreshListener(materialRefreshListener);
        floatButton.setOnClickListener(myonclick);
        lv_growthexperien.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean is whatever setDataToView put into the adapter at this position; its id
                // and type are also passed as separate strings next to the serialized bean.
                GrowthExperienceBean bean= (GrowthExperienceBean) parent.getItemAtPosition(position);
                Bundle bundle=new Bundle();
                bundle.putSerializable("bean",bean);
                //成长经验id
                bundle.putString("Experienceid",bean.getExperienceid());
                bundle.putString("Type",bean.getType());
                //来自第几个页面
                bundle.putInt("flag",1);
                startActivity(GrowthExperienceDetailActivity.class,bundle);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        /**
         * 标题初始化
         */
        tv_title.setText("成长经验");
        Intent in=getIntent();
        // Shown before the first request and dismissed only inside a request's onSuccess; back can
        // cancel it, but touching outside cannot.
        dialog_a=new Dialog(_context,R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        TextView msg = (TextView) dialog_a.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("正在加载");
        dialog_a.show();
        // "1" hides the add button and loads the teacher's list, "2" switches ty before loading,
        // and any other value sends no request from here.
        if (in.getStringExtra("typeone").equals("1")) {
            floatButton.setVisibility(View.GONE);
            ChengZhangFromzhuanjia(in.getStringExtra("TeacherId"));
        } else if(in.getStringExtra("typeone").equals("2")){
            ty = "2";
            GrowthexperienceRequest();
        }
    }
    private void finishRefresh(){
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }
    /**
     * On page 1 an empty list returns early and keeps the current rows; otherwise the first call
     * creates the adapter and later calls replace its contents. Past page 1, rows are appended,
     * and an empty page only shows a "loaded completely" toast. Example: a refresh returning 10
     * items clears the list and adds 10; load more on page 2 returning 0 items keeps those 10 and
     * toasts.
     */
    private void setDataToView(List<GrowthExperienceBean> list){
        if(page==1){
            if(StringUtil.isEmpty(list))return;
            if(adapter==null){
                adapter=new GrowthExperienceAdapter(_context,list,R.layout.fragment_home_dynamic_item);
                lv_growthexperien.setAdapter(adapter);
            }else{
                adapter.clearAll();
                adapter.add(list);
            }
        }else{
            if(!StringUtil.isEmpty(list)){
                adapter.add(list);
            }else{
                ToastUtil.showShort(_context,"数据加载完毕");
            }
        }
    }

    private void GrowthexperienceRequest() {
        Map<String,Object> map=new HashMap<>();
        map.put("Page",page);
        map.put("Uid",MainApplication.getUiD(_context));
        map.put("UserType",1);
        map.put("Type",ty);
        // MD5 of Page, Uid, UserType and Type joined in that order plus a fixed suffix; page 2,
        // Uid "57", Type "2" gives "25712" before the suffix, so any change to these parameters
        // must change this string the same way.
        String sign= Md5Util.encrypt(String.valueOf(page)+MainApplication.getUiD(_context)+String.valueOf(1)+ty+"YOUR_SIGN_SALT");
        map.put("Sign",sign);
        Log.e("canshu", "GrowthexperienceRequest: "+page+"    "+MainApplication.getUiD(_context)+ty+sign );
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ExperienceList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json,"status");
                // Dismissed for every parsed response, before the status is checked.
                dialog_a.dismiss();
                switch(status){
                    case "1":
                        String data= GsonUtil.getJsonFromKey(json,"data");
                        List<GrowthExperienceBean> growthexperienceBean = GsonUtil.getListFromJson(data,new TypeToken<List<GrowthExperienceBean>>(){});
                        // Only an empty first page switches to the no-content view; an empty later
                        // page goes to setDataToView, which toasts while the list stays visible.
                        if(page==1&&growthexperienceBean.size()==0){
                            meineirong.setVisibility(View.VISIBLE);
                            lv_growthexperien.setVisibility(View.GONE);
                        }else {
                            setDataToView(growthexperienceBean);
                            lv_growthexperien.setVisibility(View.VISIBLE);
                            meineirong.setVisibility(View.GONE);
                        }
                        break;
                    case "-1":
                        ToastUtil.showShort(_context,"参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context,"签名错误");
                        break;
                }
                // Runs whatever status came back, including ones not matched above, so the refresh
                // and load-more spinners stop.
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
    /**
     * Same pattern as GrowthexperienceRequest against the teacher endpoint: UserType is the
     * inherited family value and TeaCherId the passed id, signed as page, Uid, family and id
     * concatenated plus the fixed suffix.
     */
    private void ChengZhangFromzhuanjia(String id) {
        Map<String,Object> map=new HashMap<>();
        map.put("Page",page);
        map.put("Uid",MainApplication.getUiD(_context));
        map.put("UserType",family);
        map.put("TeaCherId",id);
        String sign= Md5Util.encrypt(String.valueOf(page)+MainApplication.getUiD(_context)+String.valueOf(family)+id+"YOUR_SIGN_SALT");
        map.put("Sign",sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ZhuanJiaGoExperienceList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                dialog_a.dismiss();
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<GrowthExperienceBean> growthexperienceBean = GsonUtil.getListFromJson(data, new TypeToken<List<GrowthExperienceBean>>() {
                        });
                        // Unlike the other request, an empty first page does not show the
                        // no-content view; setDataToView just returns and the current rows stay.
                        setDataToView(growthexperienceBean);
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                }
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
    /**
     * A Uid of "0" goes to IntentLoginActivity(-1); any other Uid starts AddNoteActivity for
     * result with request code 100.
     */
    private View.OnClickListener myonclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.floatButton:
                    if (MainApplication.getUiD(_context).equals("0")) {
                       IntentLoginActivity(-1);
                    } else {
                        startActivityForResult(AddNoteActivity.class,null,100);
                    }

                    break;
            }
        }
    };
    /**
     * page is shared with both request methods, so it must be set before loadList builds the map
     * and signature.
     */
    private MaterialRefreshListener materialRefreshListener=new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Load more uses the same request that first filled the list.
            page++;
            loadList();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page=1;
            loadList();
        }
    };

    /**
     * Decides the mode again on each call; "1".equals means a missing extra falls through to
     * GrowthexperienceRequest with the current ty.
     */
    private void loadList() {
        if ("1".equals(getIntent().getStringExtra("typeone"))) {
            ChengZhangFromzhuanjia(getIntent().getStringExtra("TeacherId"));
        } else {
            GrowthexperienceRequest();
        }
    }

    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after initData, and reloads the
        // first page of the list for the current mode.
        page=1;
        loadList();
            // Page tracking opened here is closed under the same page name in onPause.
            MobclickAgent.onPageStart("成长经验列表");
            MobclickAgent.onResume(this);

    }
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("成长经验列表");
        MobclickAgent.onPause(this);
    }
}
