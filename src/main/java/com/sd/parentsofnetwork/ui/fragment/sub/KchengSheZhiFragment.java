/*
 * Shows one class's introduction as HTML in a WebView and that class's theme list in a list view,
 * and fills both from a single server request keyed by the current classid. initView finds the
 * views and builds a loading dialog. initData, pull-to-refresh and the two tab labels each run
 * Requestshipin and ClassRequest again with the current classid. Tapping a theme either sends a
 * guest to login, or posts a view count and opens ShiPinBoFang with the theme's video data. Page
 * start and page end are reported to MobclickAgent in onResume and onPause.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ClassMemoBean;
import com.sd.parentsofnetwork.bean.home.ClassdataBean;
import com.sd.parentsofnetwork.bean.school.ClassThemeInfoBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.ShiPinBoFang;
import com.sd.parentsofnetwork.ui.adapter.sub.MyAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.school.ClassThemeInfoAdapter;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KchengSheZhiFragment extends BaseFragment {

    /**
     * The two-argument constructor passes the context and layout id to BaseFragment. The
     * annotation silences lint's rule against non-default fragment constructors. The empty
     * constructor lets the framework recreate the fragment.
     */
    @SuppressLint("ValidFragment")
    public KchengSheZhiFragment(Context context, int layoutId) {
        super(context, layoutId);
    }
    public KchengSheZhiFragment() {
    }
    private MyAdapter myAdapter;
    /**
     * Filled by Requestshipin only on status "1". The recycler click handler indexes it by
     * position to pick the next classid.
     */
    List<ClassdataBean> classdeata;
    /**
     * Holds the position of the last clicked class item.
     */
    int mmm=0;
    private WebView webview;
    private WebView wv_grade;
    private MyListView mylv_course;
    private NestedScrollView scrollview;
    private TextView tv_gradeintroduction;
    private TextView tv_courseintroduction;
    private MaterialRefreshLayout refresh;
    private View view_class;
    private View view_theme;
    private String pd;
    /**
     * Class id that ClassRequest sends. It starts at "9" and only the recycler item click changes
     * it. It must parse as an int, because ClassRequest calls Integer.parseInt on it.
     */
    String classid="9";
    private Dialog dialog_a;

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Shown before a class switch and dismissed only in ClassRequest's status "1" branch. The
        // back key can cancel it, but touches outside it cannot. The transparent window background
        // leaves only the dialogapp layout visible.
        dialog_a = new Dialog(_context,R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        TextView tv = (TextView) dialog_a.findViewById(R.id.id_tv_loadingmsg);
        webview = (WebView) v.findViewById(R.id.webview);
        wv_grade = (WebView) v.findViewById(R.id.wv_grade);
        mylv_course = (MyListView) v.findViewById(R.id.mylv_course);
        scrollview = (NestedScrollView) v.findViewById(R.id.scrollview);
        refresh = (MaterialRefreshLayout) v.findViewById(R.id.refresh);
        tv_gradeintroduction = (TextView) v.findViewById(R.id.tv_gradeintroduction);
        tv_courseintroduction = (TextView) v.findViewById(R.id.tv_courseintroduction);
        view_class = v.findViewById(R.id.view_class);
        view_theme = v.findViewById(R.id.view_theme);
        // The scroll view is focusable and the list is not, so focus goes to the scroll view
        // rather than to the nested list.
        scrollview.setFocusable(true);
        mylv_course.setFocusable(false);
        tv_gradeintroduction.setOnClickListener(myclick);
        tv_courseintroduction.setOnClickListener(myclick);
    }

    /**
     * Each label shows its own panel and underline and hides the other pair. Both labels then
     * re-request the same classid, because one ClassRequest reply fills both panels whichever tab
     * is chosen.
     */
    private View.OnClickListener myclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_gradeintroduction:
                    wv_grade.setVisibility(View.VISIBLE);
                    mylv_course.setVisibility(View.GONE);
                    ClassRequest(classid);
                    view_theme.setVisibility(View.INVISIBLE);
                    view_class.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_courseintroduction:
                    wv_grade.setVisibility(View.GONE);
                    mylv_course.setVisibility(View.VISIBLE);
                    ClassRequest(classid);
                    view_class.setVisibility(View.INVISIBLE);
                    view_theme.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * Both requests go out without waiting for each other, so their replies can arrive in either
     * order.
     */
    @Override
    protected void initData() {
        Requestshipin();
        ClassRequest(classid);
    }

    @Override
    protected void BindComponentEvent() {
        refresh.setMaterialRefreshListener(materialRefreshListener);
        mylv_course.setOnItemClickListener(onlistViewItem);
    }
    /**
     * Only ClassRequest's callbacks call finishRefresh, so the refresh indicator stops when the
     * class request ends, whatever happens to Requestshipin.
     */
    private MaterialRefreshListener materialRefreshListener =new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            Requestshipin();
            ClassRequest(classid);
        }
    };

    /**
     * A Uid of "0" means no user is logged in: the code opens login through
     * IntentLoginActivity(-1) and posts no view count. Otherwise it posts the view count without
     * waiting for the reply, then starts the player with the extras VideoSrc, img and title taken
     * from the tapped theme.
     */
    private AdapterView.OnItemClickListener onlistViewItem=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ClassThemeInfoBean db = (ClassThemeInfoBean) parent.getItemAtPosition(position);
            if (MainApplication.getUiD(_context).equals("0")) {
                IntentLoginActivity(-1);
            }else {
                shipinkanguo(db.getThemeId());
                Intent in = new Intent();
                Log.e("shipinxinxixi", "onItemClick: "+ db.getVideoSrc());
                in.putExtra("VideoSrc", db.getVideoSrc());
                in.putExtra("img", db.getImg());
                in.putExtra("title", db.getThemeName());
                in.setClass(_context, ShiPinBoFang.class);
                startActivity(in);
            }
        }
    };

    /**
     * On a class item click, the handler shows the loading dialog and takes the class id at that
     * position from classdeata. It records the position in mmm and reloads both requests with the
     * new id. myAdapter and classdeata must already be set.
     */
    private void onRecyclerItemClickListener() {
        myAdapter.setOnRecyclerViewItemListener(new MyAdapter.OnRecyclerViewItemListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                dialog_a.show();
                classid=classdeata.get(position).getClassId();
                mmm=position;
                Requestshipin();
                ClassRequest(classid);
            }
        });

        }
    private void finishRefresh() {
        refresh.finishRefresh();
    }





    /**
     * 获取班级列表
     **/
    public void Requestshipin() {
        Map<String, Object> map = new HashMap<>();
        // The request has no parameters, so the sign is the encrypted constant string alone.
        String sercet = Md5Util.encrypt("JiaZhangXueYuan");
        map.put("Sign", sercet);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassListGet.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String response) {
                String status = GsonUtil.getJsonFromKey(response, "status");
                // Only status "1" stores data. "-1", "-2" and any other status leave classdeata as
                // it was.
                switch (status) {
                    case "1":
                        String nianjilist = GsonUtil.getJsonFromKey(response, "ClassData");
                        classdeata = GsonUtil.getListFromJson(nianjilist, new TypeToken<List<ClassdataBean>>() {
                        });
                        GridLayoutManager layoutManager = new GridLayoutManager(_context, 3);
                        break;
                    case "-1":
                        break;
                    case "-2":
                        break;

                }
            }

            // Both failure callbacks do nothing, so a failed class-list request shows no message.
            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
            }
        });
    }
    /**
     * The argument is the tapped theme's ThemeId. For "12" the signed string is
     * "12JiaZhangXueYuan". The value passes through parseInt first, so "012" signs the same way,
     * and a non-numeric id throws NumberFormatException.
     */
    private void shipinkanguo(String classid) {
        Map<String, Object> map = new HashMap<>();
        map.put("ThemeId", Integer.parseInt(classid));
        String sign = Md5Util.encrypt(Integer.parseInt(classid) + "JiaZhangXueYuan");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeKanCountAdd.ashx", map, new NetUtil.RequestCallBack() {
            // The success reply is ignored; only the two failure paths show a toast.
            @Override
            public void onSuccess(int statusCode, String response) {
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
     * The theme list from the last successful ClassRequest, which backs the list adapter.
     */
    List<ClassThemeInfoBean> themelist;

    /**
     * Sends ClassId, Uid and Type "1", plus a sign built by joining the same values in that order
     * with the constant. For example, class 9 and uid 35 give "9351JiaZhangXueYuan" before
     * encryption. The uid is read from MainApplication twice and must be numeric.
     */
    private void ClassRequest(String classid) {
        Map<String, Object> map = new HashMap<>();
        map.put("ClassId", Integer.parseInt(classid));
        map.put("Uid", Integer.parseInt(MainApplication.getUiD(_context)));
        map.put("Type", "1");
        Log.e("classid", "ClassRequest: "+classid);
        String sign = Md5Util.encrypt(Integer.parseInt(classid) +MainApplication.getUiD(_context)+"1"+ "JiaZhangXueYuan");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassGetByClassIdNew.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String response) {
                String status = GsonUtil.getJsonFromKey(response, "status");
                String message = GsonUtil.getJsonFromKey(response, "message");
                String ClassData = GsonUtil.getJsonFromKey(response, "ClassData");
                String ThemeData = GsonUtil.getJsonFromKey(response, "ThemeData");
                Log.e("themeData", "onSuccess: "+ThemeData);
                switch (status) {
                    case "1":
                        // Only the first ClassData entry is used, and its ClassMemo becomes the
                        // grade panel's HTML.
                        List<ClassMemoBean> list = GsonUtil.getListFromJson(ClassData, new TypeToken<List<ClassMemoBean>>() {
                        });
                        ClassMemoBean bean = list.get(0);
                        // With a null base URL and a null history URL, the memo string is rendered
                        // directly as UTF-8 HTML.
                        wv_grade.loadDataWithBaseURL(null, bean.getClassMemo(), "text/html", "utf-8",null);
                        Log.e("themeData", "onSuccess: "+ThemeData);

                        themelist = GsonUtil.getListFromJson(ThemeData, new TypeToken<List<ClassThemeInfoBean>>() {
                        });
                        if (!themelist.isEmpty()) {
                            Log.e("shipindizhi", "onSuccess: "+ themelist.get(0).getVideoSrc());
                        }
                        // A new adapter is set on each success, so the list always shows only the
                        // latest themelist.
                        mylv_course.setAdapter(new ClassThemeInfoAdapter(_context, themelist, R.layout.fragment_school_mycourse_item));
                        dialog_a.dismiss();
                        break;
                    // "-1" and "-2" show the server's message; the loading dialog is not dismissed
                    // in these branches.
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;

                }
                // Runs after every status, so the refresh indicator stops once any reply has been
                // parsed.
                finishRefresh();
            }

            // Each network failure shows its message and stops the refresh indicator.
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
     * Only delegates to the superclass; doActivityResult below is empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("课程设置");
    }

    /**
     * onPageStart here and onPageEnd in onPause use the same page name, which pairs the two calls
     * for one page.
     */
    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("课程设置");
    }

}
