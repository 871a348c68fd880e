/*
 * Shows a paged, searchable list of discussion posts for the class id stored in MainApplication,
 * and lets a logged-in user start a new post. classRequest is the single loader. initData,
 * onResume, pull-to-refresh, search and a returning result all reset or advance the shared page
 * counter and then call it. Its success callback passes the parsed list to setDataToView, which
 * replaces the adapter contents on page 1 and appends on later pages. The floating button first
 * asks the server for the user's class id through re_classid and only then opens BanJiAdd. Both
 * requests sign their parameters with an MD5 of concatenated values, and every callback ends the
 * refresh animation so the control never stays spinning.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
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
import com.sd.parentsofnetwork.bean.community.DiscussBean;
import com.sd.parentsofnetwork.bean.home.banjitianjia;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.community.ClassDiscussionAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.IconCenterEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级讨论
 */
public class ClassDiscussionActivity extends BaseBussActivity {


    /**
     * 退出界面的关闭按钮
     */
    private ImageView back;
    private TextView tv_title;

    /**
     * Loading dialog built and shown in initView; the first successful response of either request
     * dismisses it.
     */
    private Dialog dialog_a;


    /**
     * 数据适配器
     */
    private ClassDiscussionAdapter adapter;
/**
 * Empty-state layout, shown in place of the list when page 1 comes back with no posts.
 */
LinearLayout lineamoren;
    /**
     * 班级讨论ListView显示控件
     */
    private ListView lv_class_discussion;
    /**
     * 下拉刷新控件
     */
    private MaterialRefreshLayout refresh;

    /**
     * 动态搜索班级编辑框
     */
    private IconCenterEditText teach_location_sv_note;


    /**
     * 发表按钮
     */
    private FloatingActionButton floatButton;
    /**
     * Handles only the publish button. A uid of "0" is treated as not logged in and sends the user
     * to login with -1 instead of checking the class.
     */
    private View.OnClickListener myonclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ban_floatButton:
                    if (MainApplication.getUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {
                        // 先获取所在班级再跳转到发表页面
                        re_classid();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 下拉刷新控件监听器
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
            // Advancing page before the request makes setDataToView append instead of replace;
            // after pages 1 and 2 have loaded, the next pull asks for page 3.
            page += 1;
            classRequest();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Going back to page 1 makes the response replace the whole list rather than extend
            // it.
            page = 1;
            classRequest();
        }
    };

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        // _context is assigned before the layout is set, because initView, the dialog and the
        // request callbacks all use it.
        _context = this;
        setContentView(R.layout.activity_school_classdiscussion);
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
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });

        tv_title = (TextView) findViewById(R.id.txt_title_name);
lineamoren= (LinearLayout) findViewById(R.id.lineamoren);
        // 班级讨论ListView显示控件
        lv_class_discussion = (ListView) findViewById(R.id.lv_class_discussion);
        // 下拉刷新控件
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        // 动态搜索
        teach_location_sv_note = (IconCenterEditText) findViewById(R.id.sv_note);
        /**
         * 发表按钮
         */
        floatButton = (FloatingActionButton) findViewById(R.id.ban_floatButton);
        // listview和下来刷新一起滑动
        refresh.setFocusable(true);
        lv_class_discussion.setFocusable(false);
        //监听点击按钮

        floatButton.setOnClickListener(myonclick);
        // The dialog is shown here so it covers the first load started from initData and onResume.
        // Back can cancel it, but a touch outside cannot.
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow()
                .setBackgroundDrawableResource(
                        android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        TextView msg = (TextView) dialog_a
                .findViewById(R.id.id_tv_loadingmsg);
        msg.setText("正在加载");
        dialog_a.show();
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
        refresh.setMaterialRefreshListener(materialRefreshListener);
        teach_location_sv_note.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // A search restarts from page 1; classRequest reads the search text from
                // teach_location_sv_note itself.
                page = 1;
                classRequest();
            }
        });
        lv_class_discussion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到班级讨论详情
                DiscussBean bean = (DiscussBean) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                // Passes the post id, the whole bean and its row position to the detail screen
                // with request code 100, and then closes this list.
                bundle.putString("id", bean.getBiJiId());
                bundle.putSerializable("dlb", bean);
                bundle.putInt("position", position);
                startActivityForResult(ClassDisDetailActivity.class, bundle, 100);
                finish();
            }
        });
    }
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        super.doActivityResult(requestCode, data);
        // Any returning result reloads page 1, whatever the requestCode or data.
        page = 1;
        classRequest();
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("班级讨论");
        Log.e("banjitaolun", "onSuccess: " );
        classRequest();
    }

    /**
     * 结束刷新方法
     */
    private void finishRefresh() {
        // Both the pull-down and the load-more indicators are stopped, because callers do not
        // track which gesture started the request.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }




    /**
     * 判断是否有班级
     */
    public void re_classid() {
        // Asks the server which class the current user belongs to. Status "1" with a non-zero
        // ClassId opens BanJiAdd; any other outcome only shows a toast.
        Map<String, Object> params = new HashMap<>();
        //用户uid
        params.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        //签名 用户uid + 签名密钥
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + "SIGN_KEY_PLACEHOLDER");
        params.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassDiscussAddGetClassid.ashx", params, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");

                dialog_a.dismiss();
                //1代表正常获取，-1参数错误，-2签名错误
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "Data");
                        List<banjitianjia> da = GsonUtil.getListFromJson(data, new TypeToken<List<banjitianjia>>() {
                        });
                        // Only the first entry's ClassId is read, and "0" means the user is not
                        // enrolled in any class.
                        String classid = da.get(0).getClassId();
                        if (classid.equals("0")) {
                            ToastUtil.showShort(_context, "您还未报名任何班级");
                        } else {
                            // 传班级id跳转到发表页面
                            Intent in = new Intent();
                            // The class id travels to BanJiAdd as the "classid" extra.
                            in.putExtra("classid", classid);
                            in.setClass(_context, BanJiAdd.class);
                            startActivity(in);
                        }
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
     * 请求班级接口
     */
    public void classRequest() {
        Map<String, Object> params = new HashMap<>();
        // The class id is read from MainApplication on every call, so a change there takes effect
        // on the next load.
        params.put("ClassId", MainApplication.getClassid(_context));
        Log.e("ClassId", "classRequest: "+ MainApplication.getClassid(_context));
        params.put("Page", page);
        // The search text is sent as typed and is not part of the signature.
        params.put("Str", teach_location_sv_note.getText().toString());
        params.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        params.put("UserType", family);

        //班级id + 页码 + uid + 用户类型 + 签名密钥
        String sign = Md5Util.encrypt(MainApplication.getClassid(_context)+String.valueOf(page) +MainApplication.decideIsLoginAndGetUiD(_context)+
                String.valueOf(family)+"SIGN_KEY_PLACEHOLDER");
        params.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ClassDiscussList.aspx", params, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");

                dialog_a.dismiss();
                //status   1成功，   -1参数错误，   -2签名错误
                SharedPreferences settings = _context.getSharedPreferences("pdadpter", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.remove("pdadp");
                editor.commit();
                switch (status) {
                    case "1":
                        Log.e("banjitaolun", "onSuccess: " );
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<DiscussBean> discussList = GsonUtil.getListFromJson(data, new TypeToken<List<DiscussBean>>() {
                        });
                        // The empty state is used only for an empty first page. An empty later
                        // page goes to setDataToView, which shows "数据加载完毕" and keeps the current
                        // rows.
                        if (page == 1&&discussList.size()==0) {

                            lv_class_discussion.setVisibility(View.GONE);

                                lineamoren.setVisibility(View.VISIBLE);
                        } else {

                            lv_class_discussion.setVisibility(View.VISIBLE);

                                lineamoren.setVisibility(View.GONE);
                            setDataToView(discussList);
                        }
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
     * Puts a parsed page into the list. Page 1 replaces the rows or creates the adapter, and later
     * pages append to it.
     */
    private void setDataToView(List<DiscussBean> list) {
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                // The adapter is created lazily on the first non-empty page 1 and reused
                // afterwards by clearing and refilling it.
                if (adapter == null) {
                    adapter = new ClassDiscussionAdapter(_context, list, R.layout.fragment_discuss_item);
                    adapter.setActiv(this);
                    lv_class_discussion.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);
                }
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                // Appending relies on an adapter created by an earlier non-empty page-1 load.
                adapter.add(list);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display and on every return, so page 1 is fetched again each time the
        // screen comes back.
        page = 1;
        classRequest();
        // Umeng page tracking under the same name as in onPause, so each start has a matching end.
        MobclickAgent.onPageStart("班级讨论");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("班级讨论");
        MobclickAgent.onPause(this);
    }


}
