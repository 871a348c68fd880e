/*
 * Loads the video themes for one class id and lists them; tapping a row opens a video player.
 * ClassRequest runs once in initData and again on every pull-to-refresh. A successful response
 * sets webUrl from the first ClassData entry and replaces themelist with ThemeData. itemClick
 * reads themelist by the tapped position, so themelist must stay the same list the adapter shows.
 * Refresh is only enabled while the host ShiPinActivity's app bar is fully expanded.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ClassMemoBean;
import com.sd.parentsofnetwork.bean.home.ClassdataBean;
import com.sd.parentsofnetwork.bean.school.ClassThemeInfoBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.NewPopActivtiy;
import com.sd.parentsofnetwork.ui.activity.sub.ShiPinBoFang;
import com.sd.parentsofnetwork.ui.activity.sub.home.ShiPinActivity;
import com.sd.parentsofnetwork.ui.course.VideoAdapter;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.CusLinearLayoutManager;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context, class id and grade list come in through the constructor rather than arguments,
 * which is why the fragment lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class ShiPinFragment extends BaseFragment {

    /**
     * Taken from the ClassMemo of the first ClassData entry on each successful load, and null
     * until then; it is forwarded to the player as "webUrl".
     */
    String webUrl;
    private RecyclerView mylv_course;
    private VideoAdapter adapter;
    /**
     * Overwritten by the constructor; it goes through Integer.parseInt in every request, so it
     * must hold digits.
     */
    String classid = "9";
    private SmartRefreshLayout refresh;
    private Dialog dialog_a;
    /**
     * Replaced as a whole on each successful load, and the same list is handed to setNewData, so
     * adapter positions index straight into it.
     */
    List<ClassThemeInfoBean> themelist;
    /**
     * Scanned in itemClick to find the display name of the grade whose id equals classid.
     */
    List<ClassdataBean> classdeata;

    @SuppressLint("ValidFragment")
    public ShiPinFragment(Context context, String classid,List<ClassdataBean> classdeata) {
        // Passes the context and the fragment_list layout up to BaseFragment.
        super(context, R.layout.fragment_list);
        this.classid=classid;
        this.classdeata=classdeata;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        refresh = v.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new CommRefreshHeader(_context));
        // Pull-to-refresh simply reissues the same class request; there is no paging here.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ClassRequest(classid);
            }
        });

        mylv_course = v.findViewById(R.id.mylv_course);
        mylv_course.setLayoutManager(new CusLinearLayoutManager(_context));

        // The context is cast to Activity here and to ShiPinActivity below, so this fragment only
        // works when created with such a host.
        adapter = new VideoAdapter((Activity) _context);
        adapter.bindToRecyclerView(mylv_course);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(position);
            }
        });

        ((ShiPinActivity) _context).appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative while it
                // collapses, so an offset of -120, for example, turns pull-to-refresh off until
                // the header is back.
                if (verticalOffset >= 0) {
                    refresh.setEnabled(true);
                } else {
                    refresh.setEnabled(false);
                }
            }
        });

    }

    /**
     * Picks the route for a tapped theme: login screen, enrollment prompt, or player.
     */
    private void itemClick(int position) {
        ClassThemeInfoBean db = themelist.get(position);
        // A uid of "0" is treated as logged out and sends the user to LoginNewActivity instead.
        if (!MainApplication.getUiD(_context).equals("0")) {
            // Logged-in users who have not enrolled get NewPopActivtiy with content "sp" and never
            // reach the player.
            if (!MainApplication.isBaoMing()) {
                Intent in = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("content", "sp");
                in.setClass(_context, NewPopActivtiy.class);
                in.putExtras(bundle);
                startActivity(in);
            } else {
                // The view-count post is fire-and-forget; the player starts without waiting for
                // its result.
                shipinkanguo(db.getThemeId());
                Intent in = new Intent();
                in.putExtra("VideoSrc", db.getVideoSrc());
                in.putExtra("img", db.getImg());
                in.putExtra("title", db.getThemeName());
                // the grade this fragment shows (classid), not the row of the video tapped
                for (ClassdataBean grade : classdeata) {
                    // If several grades share this id, the last match sets className; if none
                    // match, the extra is left out.
                    if (grade.getClassId().equals(classid)) {
                        in.putExtra("className", grade.getClassName());
                    }
                }
                in.putExtra("webUrl", webUrl);
                in.setClass(_context, ShiPinBoFang.class);
                startActivity(in);
            }
        } else {
            startActivity(new Intent(_context, LoginNewActivity.class));
        }
    }

    @Override
    protected void initData() {
        // The loading dialog is only dismissed on a status "1" response.
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);// 可以用“返回键”取消
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);// 点击外部不能取消
        ClassRequest(classid);
    }

    @Override
    protected void BindComponentEvent() {

    }


    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }

    /**
     * Called at the end of every response path so the pull-to-refresh spinner always stops.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
    }

    /**
     * Despite the parameter name, this receives a theme id; it posts ThemeId as an int with Sign =
     * MD5 of the id digits followed by a fixed suffix (id "12" signs "12" + suffix). Success is
     * ignored, and failures only toast.
     */
    private void shipinkanguo(String classid) {
        Map<String, Object> map = new HashMap<>();
        map.put("ThemeId", Integer.parseInt(classid));
        String sign = Md5Util.encrypt(Integer.parseInt(classid) + "JiaZhangXueYuan");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeKanCountAdd.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);

            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);

            }
        });
    }

    /**
     * Posts ClassId, Uid and Type "1". The sign concatenates the class id, the uid, then "1" and
     * the suffix, in that order; for class 9 and uid 35 it hashes "9351" + suffix.
     */
    private void ClassRequest(String classid) {
        Map<String, Object> map = new HashMap<>();
        map.put("ClassId", Integer.parseInt(classid));
        // The uid string must be numeric; a logged-out uid "0" is sent as 0.
        map.put("Uid", Integer.parseInt(MainApplication.getUiD(_context)));
        map.put("Type", "1");
        Log.e("classid", "ClassRequest: " + classid);
        String sign = Md5Util.encrypt(Integer.parseInt(classid) + MainApplication.getUiD(_context) + "1JiaZhangXueYuan");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassGetByClassIdNew.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                String ClassData = GsonUtil.getJsonFromKey(json, "ClassData");
                String ThemeData = GsonUtil.getJsonFromKey(json, "ThemeData");
                // "1" fills the list, "-1" and "-2" toast the server message, and any other status
                // changes nothing except stopping the refresh.
                switch (status) {
                    case "1":
                        List<ClassMemoBean> list = GsonUtil.getListFromJson(ClassData, new TypeToken<List<ClassMemoBean>>() {
                        });
                        ClassMemoBean bean = list.get(0);
                        webUrl = bean.getClassMemo();

                        themelist = GsonUtil.getListFromJson(ThemeData, new TypeToken<List<ClassThemeInfoBean>>() {
                        });
                        // An empty or missing theme list shows the view_no_data layout instead of
                        // new rows.
                        if (StringUtil.isEmpty(themelist)) {
                            adapter.setEmptyView(R.layout.view_no_data);
                        } else {
                            adapter.setNewData(themelist);
                        }
                        dialog_a.dismiss();
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // On failure themelist keeps its previous contents, so taps still match the rows
                // on screen.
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
}
