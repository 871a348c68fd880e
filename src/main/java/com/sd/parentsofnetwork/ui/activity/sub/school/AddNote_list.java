/*
 * Shows a paged list of past notices fetched from a teacher-service endpoint, with pull-to-refresh
 * and load-more. setCustomLayout binds the views, then initView shows a loading dialog, wires the
 * listeners and makes the first request, and onResume resets to the first page and requests again.
 * Every request goes through requestaddlist, whose success callback parses the rows and passes
 * them to setDataToView. The shared page field decides both which page is asked for and whether
 * its rows replace or extend the list, and finishRefresh stops both refresh indicators after any
 * response.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.Notelist;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.AddNoteAdapter;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddNote_list extends BaseActivity {
    MaterialRefreshLayout refresh;
    MyListView myhoseList;
    /**
     * zanwuLinear is the empty-state view, shown in place of the list when the first page comes
     * back empty.
     */
    LinearLayout zanwuLinear, shanchuLinear;
    AddNoteAdapter adapter;
    private Dialog dialog_a;

    private TextView txtTitleName;

    /**
     * 返回图片
     */
    private ImageView backImage;
    /**
     * 1-based page number sent as "Page" and mixed into the signature; it is reset to 1 on refresh
     * and resume and incremented on load-more.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // _context is set first because the dialog, toasts, requests and adapter built later all
        // use it.
        _context = this;
        setContentView(R.layout.notelist);
        txtTitleName = (TextView) findViewById(R.id.txt_title_name);
        backImage = (ImageView) findViewById(R.id.back_image);
        myhoseList = (MyListView) findViewById(R.id.myhose_list);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        zanwuLinear = (LinearLayout) findViewById(R.id.zanwu_linear);
        shanchuLinear = (LinearLayout) findViewById(R.id.shanchu_linear);


        return 0;
    }

    @Override
    protected void initView() {
        txtTitleName.setText("历史公告");

        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.removeActivity(_context);
                finish();
            }
        });
        // The loading dialog is shown before the first request and dismissed in the success
        // callback.
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        TextView msg = (TextView) dialog_a.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("正在加载");
        dialog_a.show();

        requestaddlist();
        myhoseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's Notelist supplies the URL that the web view opens under the
                // notice-details title.
                Notelist dlb = (Notelist) parent.getItemAtPosition(position);
                startActivity(WebViewNewActivity.newIntent(_context, "公告详情", dlb.getInfoUrl()));
            }
        });
        myhoseList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Notelist dlb = (Notelist) parent.getItemAtPosition(position);
                return true;
            }
        });
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The reset and request run after a 1000 ms delay posted on the refresh layout.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        requestaddlist();
                    }
                }, 1000);
            }

            @Override
            public void onfinish() {
                //加载完毕回调
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is incremented before the request, so after page 1 a load-more asks
                        // for Page 2 and setDataToView appends its rows.
                        page++;
                        requestaddlist();
                    }
                }, 1000);
            }
        });

    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void initData() {

    }
    private void requestaddlist() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The teacher id is always the string "0", and the signature below uses the same 0.
        map.put("TeaCherId", "0");
        map.put("Page", page);
        map.put("Uid", MainApplication.getUiD(_context));
        // 签名：md5(Page & TeaCherId & Uid & 私钥)
        String sercet = Md5Util.encrypt(page + "" + 0 + MainApplication.getUiD(_context) + "SIGN_SECRET_PLACEHOLDER");
        // The signed string is page, then 0, then the uid, then the fixed key, with no separators.
        // For example, page 2 and uid 15 give "2015" followed by the key, which is then
        // MD5-hashed.
        map.put("Sign", sercet);

        Log.e("canshu", "requestaddlist: " + map);
        com.sd.parentsofnetwork.util.NetUtil.Request(NetUtil.RequestMethod.POST,
                "/TeacherService/TeaClassGGList.aspx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String data) {
                        Log.e("", "inloniitData:===" + data);
                        // 隐藏动画
                        dialog_a.dismiss();
                        String status = GsonUtil.getJsonFromKey(data, "status");
                        String message = GsonUtil.getJsonFromKey(data, "message");
                        // status is compared as a string, so only "1" counts as success. Any other
                        // value shows the server's message as a toast and leaves the list as it
                        // was.
                        switch (status) {
                            case "1":
                                String recordSTR = GsonUtil.getJsonFromKey(data, "data");
                                List<Notelist> discussList = GsonUtil.getListFromJson(recordSTR,
                                        new TypeToken<List<Notelist>>() {
                                        });
                                // An empty first page switches to the empty-state view. An empty
                                // later page falls through both branches, so the rows already
                                // shown stay visible.
                                if (page == 1 && discussList.size() == 0) {
                                    zanwuLinear.setVisibility(View.VISIBLE);
                                    myhoseList.setVisibility(View.GONE);
                                } else if (discussList.size() > 0) {
                                    zanwuLinear.setVisibility(View.GONE);
                                    myhoseList.setVisibility(View.VISIBLE);
                                    setDataToView(discussList);
                                }
                                break;
                            default:
                                ToastUtil.showShort(_context, message);
                                break;
                        }
                        // Called whether or not the status was "1", so the refresh spinner always
                        // stops after a response.
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(int errorcode, String message) {
                        finishRefresh();
                        ToastUtil.showShort(_context, message + errorcode);
                    }

                    @Override
                    public void onFailure(Exception exception, String message) {
                        finishRefresh();
                        ToastUtil.showShort(_context, message);
                    }
                });
    }

    /**
     * On page 1 the first call creates the adapter and binds it to the list view, and later calls
     * clear it and refill it, so a refresh replaces the rows. On later pages the rows are appended
     * to the existing adapter.
     */
    private void setDataToView(List<Notelist> recordList) {
        if (page == 1) {
            if (!StringUtil.isEmpty(recordList)) {
                if (adapter == null) {
                    adapter = new AddNoteAdapter(_context, recordList, R.layout.addnotelist_item);
                    myhoseList.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(recordList);

                }
            }
        } else {
            if (!StringUtil.isEmpty(recordList)) {
                adapter.add(recordList);
            }
        }

    }

    /**
     * Both indicators are stopped because one request method serves refresh and load-more alike
     * and does not track which one started it.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning to the screen resets to page 1, so the fresh first page replaces whatever
        // pages were loaded before.
        page = 1;
        requestaddlist();
    }

}
