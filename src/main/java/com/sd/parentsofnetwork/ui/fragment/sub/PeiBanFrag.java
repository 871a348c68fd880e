/*
 * Shows a grid of classes, the themes of the chosen class, and then the stage-by-stage courses of
 * a chosen theme, each loaded by a signed POST request; it also signs the user into the Hyphenate
 * customer chat. Control runs from a grid tap to ClassRequest, which fills the theme list, then
 * from a theme tap to requestGetData, which builds the expandable course list. Each step switches
 * which of the theme list, intro web view, course list and bottom bar is visible. Responses are
 * kept in shared fields that later click handlers and the expandable adapter read by position, so
 * those handlers rely on the matching request having already succeeded.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ClassCourseBean;
import com.sd.parentsofnetwork.bean.home.ClassInfoBuyThemeDataBean;
import com.sd.parentsofnetwork.bean.home.ClassdataBean;
import com.sd.parentsofnetwork.bean.school.ClassThemeInfoBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.common.Preferences;
import com.sd.parentsofnetwork.ui.activity.sub.KeChengXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;
import com.sd.parentsofnetwork.ui.activity.sub.user.ChatActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.MyAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.PeiBanAdapter;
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

public class PeiBanFrag extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Theme id of the last tapped theme row, set just before requestGetData is called with it.
     */
    String theme;

    ExpandableListView expandableListView;
    /**
     * Built together in requestGetData from course: one group title per course entry and one child
     * row per course inside it, so indexes line up with course. Both stay null until the first
     * theme loads.
     */
    String[][] child_text_array;
    String[] group_title_arry;

    private BottomNavigationView bottom_navigation;
    /**
     * Cached responses: classdeata comes from the grid request, themelist from ClassRequest, and
     * course and tBean from requestGetData. Each list is replaced whole on every status 1
     * response.
     */
    List<ClassdataBean> classdeata;
    List<ClassThemeInfoBean> themelist;
    List<ClassCourseBean> course;
    List<ClassInfoBuyThemeDataBean> tBean;
    private MaterialRefreshLayout refresh;
    private TextView tv_gradeintroduction;
    private TextView tv_courseintroduction;
    private NestedScrollView scrollview;
    private MyListView mylv_course;
    WebView wv_grade;
    private Dialog dialog_a;
    private LinearLayout zt_experdetal_consultation;
    private TextView btn_pay;
    public PeiBanFrag() {
        // Required empty public constructor
    }


    /**
     * The lint suppression covers this non-default constructor. When the system recreates a
     * fragment it uses the empty constructor above, so this path runs only when code builds the
     * fragment directly.
     */
    @SuppressLint("ValidFragment")
    public PeiBanFrag(Context context, int resId) {
        super(context, resId);
    }
/**
 * view_theme and view_class work as a pair of tab markers: one is visible and the other invisible,
 * depending on whether the course list or the intro tab is active.
 */
private View view_theme,view_class;
    private String pd;
    /**
     * Binds the views, routes all clickable views to myclick, and prepares the shared loading
     * dialog.
     */
    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        wv_grade = (WebView) v.findViewById(R.id.wv_grade);
        bottom_navigation = (BottomNavigationView) v.findViewById(R.id.bottom_navigation);
       view_class= v.findViewById(R.id.view_class);
      view_theme= v.findViewById(R.id.view_theme);
        btn_pay = (TextView) v.findViewById(R.id.btn_buy);



        zt_experdetal_consultation = (LinearLayout) v.findViewById(R.id.zt_experdetal_consultation);


        recyclerView = (RecyclerView) v.findViewById(R.id.recy_shipinnianjilist);


        // peiban_kechengjieshao and peiban_jieshao are looked up with the same id, so they are the
        // same view. Hiding it on a grid tap also hides that click target until a theme row is
        // tapped again.
        peiban_kechengjieshao = (LinearLayout) v.findViewById(R.id.peiban_kechengjieshao);
        peiban_liebiao = (LinearLayout) v.findViewById(R.id.peiban_kechengliebiao);
        peiban_jieshao = (LinearLayout) v.findViewById(R.id.peiban_kechengjieshao);
        expandableListView = (ExpandableListView) v.findViewById(R.id.list);
        mylv_course = (MyListView) v.findViewById(R.id.mylv_course);
        scrollview = (NestedScrollView) v.findViewById(R.id.scrollview);
        refresh = (MaterialRefreshLayout) v.findViewById(R.id.refresh);
        tv_gradeintroduction = (TextView) v.findViewById(R.id.tv_gradeintroduction);
        tv_courseintroduction = (TextView) v.findViewById(R.id.tv_courseintroduction);

        // The expandable list also gives up focus, so filling it does not move the scroll view
        // away from the top.
        expandableListView.setFocusable(false);

        scrollview.setFocusable(true);
        mylv_course.setFocusable(false);// keep focus on the scroll view so it starts at the top


        // All four click targets share myclick, which dispatches on the view id.
        peiban_liebiao.setOnClickListener(myclick);

        peiban_jieshao.setOnClickListener(myclick);
        zt_experdetal_consultation.setOnClickListener(myclick);
        btn_pay.setOnClickListener(myclick);

        // A single dialog is reused for every grid tap. It is shown in the grid item handler and
        // dismissed only when ClassRequest gets status 1. Back can cancel it, but taps outside
        // cannot.
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        TextView view = (TextView) dialog_a.findViewById(R.id.id_tv_loadingmsg);

    }





    @Override
    protected void initData() {
        // Loads the grid and the themes for the current static classid, then starts the chat
        // sign-in. Each request fills its own view in its own callback.
        Requestshipin();
        ClassRequest(classid);

        namelogo();
    }


    /**
     * Set by namelogo before uploadImageRunnable reads them to log in.
     */
    String account;
    String userPwd;
    /**
     * On success the account name is stored through MainApplication.setLogo. Later, namelogo and
     * the consultation click compare getLogo against "0" to decide whether guest registration is
     * still needed.
     */
    private void login(String uname,String upwd){
        ChatClient.getInstance().login(uname, upwd, new Callback() {
            @Override
            public void onSuccess() {
                MainApplication.setLogo(getActivity(),uname);
                Log.e("","-w-936660933==");
            }


            @Override
            public void onError(int code, String error) {
                Log.e("","-w-error66=="+error);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }


    /**
     * Runs the runOnUiThread Runnable on a newly started thread. It builds a helpdesk intent for
     * ChatActivity with the service IM number stored in Preferences and starts it.
     */
    private void toChatActivity() {
        // 启动会话界面
        new Thread(runOnUiThread).start();
    }

    Runnable runOnUiThread = new Runnable() {
        @Override
        public void run() {

            Intent intent = new IntentBuilder(getActivity())
                    .setTargetClass(ChatActivity.class)
                    .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                    .build();
            startActivity(intent);

        }
    };

    /**
     * Pull-to-refresh and theme row taps are wired here rather than in initView.
     */
    @Override
    protected void BindComponentEvent() {
        refresh.setMaterialRefreshListener(materialRefreshListener);
        mylv_course.setOnItemClickListener(onlistViewItem);
    }


    /**
     * pos indexes themelist, which ClassRequest replaces together with the list adapter, so the
     * row and the theme id match. The handler hides the theme list, shows the intro strip, course
     * list and bottom bar, then loads that theme's courses.
     */
    private AdapterView.OnItemClickListener onlistViewItem = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
            mylv_course.setVisibility(View.GONE);
            peiban_kechengjieshao .setVisibility(View.VISIBLE);

            expandableListView.setVisibility(View.VISIBLE);

            bottom_navigation.setVisibility(View.VISIBLE);

            theme= themelist.get(pos).getThemeId();
            requestGetData(theme);

        }
    };


    /**
     * No parameters besides Sign are sent, so the signature is the MD5 of the shared suffix alone.
     * On status 1 it rebuilds the 3-column grid with a new MyAdapter that receives mmm. The item
     * listener must be attached again because it belongs to the adapter instance. Status -1, -2
     * and failures change nothing and leave the previous grid on screen.
     */
    public void Requestshipin() {
        Map<String, Object> map = new HashMap<>();
        String sercet= Md5Util.encrypt("JiaZhangXueYuan");
        map.put("Sign",sercet);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassListGet.ashx", map, new NetUtil.RequestCallBack() {

            public void onSuccess(int statusCode, String json) {

                String status = GsonUtil.getJsonFromKey(json, "status");

                switch (status) {
                    case "1":
                        //请求成功
                        String nianjilist = GsonUtil.getJsonFromKey(json, "ClassData");


                        classdeata = GsonUtil.getListFromJson(nianjilist, new TypeToken<List<ClassdataBean>>() {
                        });


                        GridLayoutManager mgr = new GridLayoutManager(_context, 3);
                        recyclerView.setLayoutManager(mgr);
                        myAdapter = new MyAdapter(_context, classdeata,mmm);
                        recyclerView.setAdapter(myAdapter);


                        onRecyclerItemClickListener();
                        break;
                    case "-1":
                        //参数错误
                        break;
                    case "-2":
                        //签名验证错误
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

    /**
     * Index of the last tapped grid item, 0 before any tap; passed to each new MyAdapter.
     */
    int mmm=0;
    private MyAdapter myAdapter;
    /**
     * The tap shows the loading dialog, switches back to the theme-list layout, and records
     * classid and mmm before reloading. Reloading the grid after setting mmm lets the new adapter
     * receive it. Example: tapping the third item sets mmm to 2 and classid to
     * classdeata.get(2).getClassId(), then the themes of that class are requested.
     */
    private void onRecyclerItemClickListener() {
        myAdapter.setOnRecyclerViewItemListener(new MyAdapter.OnRecyclerViewItemListener() {
            @Override
            public void onItemClickListener(View view, int postion) {
               dialog_a.show();
             mylv_course.setVisibility(View.VISIBLE);
             peiban_kechengjieshao.setVisibility(View.GONE);
                view_theme.setVisibility(View.VISIBLE);
                view_class.setVisibility(View.INVISIBLE);
                wv_grade.setVisibility(View.GONE);
                expandableListView.setVisibility(View.GONE);
                bottom_navigation.setVisibility(View.GONE);
               classid=classdeata.get(postion).getClassId();
                mmm=postion;
                Requestshipin();
                ClassRequest(classid);

            }
        });
    }

    /**
     * Static, so the last chosen class is shared by every instance of this fragment for the life
     * of the process. Its initial value is what initData and refresh request before any tap.
     * ClassRequest passes it to Integer.parseInt, so it must hold digits only.
     */
    public static String classid = "9";

    private void finishRefresh() {
        refresh.finishRefresh();
    }

    /**
     * Repeats both list requests for the current classid. Only ClassRequest's callbacks end the
     * refresh animation, and they do so in every outcome.
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            Requestshipin();

            ClassRequest(classid);



        }
    };


    /**
     * Performs the chat login on a new thread. It is used after guest registration, or when an
     * account name is already known.
     */
    Runnable uploadImageRunnable = new Runnable() {
        @Override
        public void run() {
           login(account,userPwd);
            Log.e("","-w-login=="+account);
        }
    };
    /**
     * Chooses the chat account. A user id of "0" counts as not logged in to the app. In that case,
     * if no chat name is stored (getLogo is "0"), a guest account is registered as "youke" plus
     * the Preferences user name. Login follows on success, or when the server answers that the
     * user already exists; any other registration error leaves chat signed out. A stored name is
     * reused, and logged-in users sign in with their phone number. Every path uses the same fixed
     * password. Example: uid "0", stored name "0", user name "abc" gives account "youkeabc".
     */
    public void namelogo(){
        userPwd="123456";
        if (MainApplication.getUiD(_context).equals("0")){
            if (MainApplication.getLogo(_context).equals("0")){
                account="youke"+ Preferences.getInstance().getUserName();
                ChatClient.getInstance().createAccount(account, userPwd, new Callback() {
                    @Override
                    public void onSuccess() {
                     new Thread(uploadImageRunnable).start();
                    }

                    @Override
                    public void onError(int errorCode, String error) {
                        if(error.equals("user already exist")){
                            new Thread(uploadImageRunnable).start();

                        }
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
            }else {
                account=MainApplication.getLogo(_context);
                new Thread(uploadImageRunnable).start();
            }
        }else {
            account=MainApplication.getPhone(_context);
            new Thread(uploadImageRunnable).start();
        }


    }
    LinearLayout peiban_liebiao;
    LinearLayout peiban_jieshao;
    LinearLayout peiban_kechengjieshao;



    /**
     * Dispatches on the clicked view id. The consultation case opens chat only when the client is
     * already logged in or a chat name is stored. Otherwise it only starts namelogo, and the chat
     * screen opens on a later tap once sign-in has finished.
     */
    private View.OnClickListener myclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.zt_experdetal_consultation:
                    if (ChatClient.getInstance().isLoggedInBefore()) {//判断环信是否登录
                        toChatActivity();
                    } else {

                        if (MainApplication.getLogo(getActivity()).equals("0")) {
                            namelogo();

                        } else {
                            toChatActivity();
                        }

                    }

                    break;
                // Course list tab: shows the expandable list, hides the intro web view and moves
                // the marker to view_theme.
                case R.id.peiban_kechengliebiao:
                    view_theme.setVisibility(View.VISIBLE);
                    view_class.setVisibility(View.INVISIBLE);
                    expandableListView.setVisibility(View.VISIBLE);
                    wv_grade.setVisibility(View.GONE);

                    break;
                // Intro tab: renders the Info HTML of the first ThemeData entry. Before any theme
                // has loaded, tBean is null and the web view is left as it was.
                case R.id.peiban_kechengjieshao:
                    expandableListView.setVisibility(View.GONE);
                    wv_grade.setVisibility(View.VISIBLE);
                    view_theme.setVisibility(View.INVISIBLE);
                    view_class.setVisibility(View.VISIBLE);
                    if (tBean != null) {
                        wv_grade.loadDataWithBaseURL(null, tBean.get(0).getInfo(), "text/html", "utf-8", null);
                    }

                    break;

                // A user id of "0" sends the user to login with request code -1. Otherwise it
                // opens the enrolment screen.
                case R.id.btn_buy:
                    if (MainApplication.getUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {
                        Intent intentss = new Intent();
                        intentss.setClass(_context, RuXueBaoMing.class);
                        startActivity(intentss);

                    }

                    break;
            }
        }
    };


    /**
     * Adapter over the parallel title and child arrays. getGroupCount dereferences
     * group_title_arry, so the adapter is attached only in requestGetData after the arrays are
     * built. Rows are inflated fresh on every call without reusing convertView. Ids are plain
     * positions, and they are reported as stable.
     */
    final ExpandableListAdapter adapter=new BaseExpandableListAdapter(){

        @Override
        public int getGroupCount() {
            return group_title_arry.length;
        }
        @Override
        public Object getGroup(int groupPosition) {
            return group_title_arry[groupPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return child_text_array[groupPosition].length;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return child_text_array[groupPosition][childPosition];
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            RelativeLayout group = (RelativeLayout)RelativeLayout.inflate(getActivity().getBaseContext(), R.layout.group,
                    null);
            TextView group_title = (TextView) group.findViewById(R.id.group_title);
            group_title.setText(group_title_arry[groupPosition]);
            return group;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            RelativeLayout layout = (RelativeLayout)RelativeLayout.inflate(getActivity().getBaseContext(), R.layout.child,
                    null);
            TextView child_text = (TextView)layout.findViewById(R.id.child_text);
            ImageView child_kekan= (ImageView)layout.findViewById(R.id.iv_findhappy_before);
            ImageView child_kanguo= (ImageView)layout.findViewById(R.id.iv_findhappy_last);
            child_text.setText(child_text_array[groupPosition][childPosition]);
            // IsDay and IsKan must be numeric strings, or parseInt throws. An IsDay of zero or
            // less picks the findhappy_sel icon, which is the same test the child click uses to
            // allow opening a course. Example: IsDay "3" shows findhappy_nor, and tapping that row
            // only shows a toast. An IsKan above zero picks cancle_sel.
            if (Integer.parseInt(course.get(groupPosition).getCourseData().get(childPosition).getIsDay())<=0){
                child_kekan.setBackgroundResource(R.mipmap.findhappy_sel);
            }else {
                child_kekan.setBackgroundResource(R.mipmap.findhappy_nor);
            }

            if (Integer.parseInt(course.get(groupPosition).getCourseData().get(childPosition).getIsKan())>0){
                child_kanguo.setBackgroundResource(R.mipmap.cancle_sel);
            }else {
                child_kanguo.setBackgroundResource(R.mipmap.cancle_nol);
            }
            return layout;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    };
    /**
     * Position of the last tapped course row, -1 until a child is tapped.
     */
    private int child_groupId=-1;
    private int child_childId=-1;
    /**
     * The signature is the MD5 of the theme id, then the user id from decideIsLoginAndGetUiD, then
     * the shared suffix. This follows the order of the sent fields; for example, ThemeId "12" with
     * uid "0" signs "120" followed by the suffix.
     */
    private void requestGetData(String id) {

        Map<String, Object> map = new HashMap<>();
        map.put("ThemeId", id);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));

        String encrypt = Md5Util.encrypt( "" + id + MainApplication.decideIsLoginAndGetUiD(_context) + "JiaZhangXueYuan");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PeiBanChengZhangGetByThemeId.ashx", map, new NetUtil.RequestCallBack() {

            String ThemeData;
            String CourseData1;

            @Override
            public void onSuccess(int statusCode, String json) {
                Log.e("zhengque", "showData: " );
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        //请求成功
                        ThemeData = GsonUtil.getJsonFromKey(json, "ThemeData");

                        CourseData1 = GsonUtil.getJsonFromKey(json, "CoursesData");

                        tBean = GsonUtil.getListFromJson(ThemeData, new TypeToken<List<ClassInfoBuyThemeDataBean>>() {
                        });
                        // The buy button is relabelled for enrolment once theme data arrives.
                        btn_pay.setText("入学报名");


                        course = GsonUtil.getListFromJson(CourseData1, new TypeToken<List<ClassCourseBean>>() {
                        });


                        // Example: two stages holding 3 and 1 courses give a group_title_arry of
                        // length 2, a child_text_array[0] of length 3 and a child_text_array[1] of
                        // length 1.
                        group_title_arry=new String[course.size()];
                        for (int i=0;i<course.size();i++){
                            group_title_arry[i]=course.get(i).getJieDuanMuBiao();
                        }



                        child_text_array=new String[course.size()][];
                        Log.e("sdsddd", "onSuccess: "+course );
                        for(int i=0;i<course.size();i++){
                            child_text_array[i]=new String[course.get(i).getCourseData().size()];


                            for(int i2=0;i2<course.get(i).getCourseData().size();i2++){
                                Log.e("lolo", "onSuccess: "+i+""+i2 );
                                child_text_array[i][i2]=course.get(i).getCourseData().get(i2).getCourseName();
                                Log.e("sdsdsd", "onSuccess: "+course.get(i).getCourseData().get(i2).getCourseName());
                            }

                        }






                        // The adapter is attached again on every load. All groups are expanded so
                        // each course is visible at once, and the null indicator removes the
                        // expand arrow.
                        expandableListView.setGroupIndicator(null);
                        expandableListView.setAdapter(adapter);
                        expandableListView.setDivider(null);
                        for(int i = 0;i<course.size();i++){
                            expandableListView.expandGroup(i);
                        }









                        // The group click redraws the rows and returns false, so the list still
                        // performs its default expand or collapse.
                        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v,

                                                        int groupPosition, long id) {

                                ( (BaseExpandableListAdapter) adapter).notifyDataSetChanged();

                                return false;
                            }
                        });


                        // Tapping a course checks three things in turn. An app user id of "0" goes
                        // to login. A theme-level IsKan of "0" shows the not-viewable toast. A
                        // course IsDay above 0 shows the same toast. Only when all pass is the
                        // course detail opened with its id and title. Returning false keeps the
                        // default click handling, and the redraw refreshes the row icons.
                        expandableListView. setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                            public boolean onChildClick(ExpandableListView parent, View v,

                                                        int groupPosition, int childPosition, long id) {
                                child_groupId=groupPosition;
                                child_childId=childPosition;
                                if (MainApplication.getUiD(_context).equals("0")){
                                    IntentLoginActivity(-1);
                                }else if(tBean.get(0).getIsKan().equals("0")){
                                    ToastUtil.showShort(_context, "该内容暂不可看");

                                }else {
                                    if(Integer.parseInt(course.get(groupPosition).getCourseData().get(childPosition).getIsDay())<=0){

                                        Intent in = new Intent();
                                        in.setClass(_context, KeChengXiangQing.class);
                                        in.putExtra("id", course.get(groupPosition).getCourseData().get(childPosition).getCourseId());
                                        in.putExtra("title", course.get(groupPosition).getCourseData().get(childPosition).getCourseName());
                                        startActivity(in);
                                    }else {
                                        ToastUtil.showShort(_context, "该内容暂不可看");

                                    }
                                }
                                ( (BaseExpandableListAdapter) adapter).notifyDataSetChanged();

                                return false;
                            }
                        });
                        break;

                    case "-1":
                        //参数错误
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        //签名验证错误
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                }
            }
            // Failures are only logged; the course list and tBean keep their previous contents.
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                Log.e("cuowu11", "onFailure: "+errorMsg );
            }
            @Override
            public void onFailure(Exception e, String errorMsg) {
                Log.e("cuowu", "onFailure: "+errorMsg );
            }
        });
    }

    /**
     * ClassId and Uid are sent as ints and Type as "1". The sign string is the parsed class id,
     * the raw user id, "1" and the shared suffix, in the order of the fields. Example: classid "9"
     * with uid "0" signs "901" followed by the suffix. The user id must be numeric, or parseInt
     * throws before any request is sent.
     */
    private void ClassRequest(String classid) {
        Map<String, Object> map = new HashMap<>();
        map.put("ClassId",Integer.parseInt( classid));
        map.put("Uid", Integer.parseInt( MainApplication.getUiD(_context)));
        map.put("Type", "1");
        Log.e("classid", "ClassRequest: "+classid );
        String sign=Md5Util.encrypt(""+Integer.parseInt(classid)+MainApplication.getUiD(_context)+"1JiaZhangXueYuan");
        map.put("Sign",sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PeiBanChengZhangList.ashx", map, new NetUtil.RequestCallBack() {


            @Override
            public void onSuccess(int statusCode, String json) {


                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");

                switch (status) {
                    case "1":
                        //请求成功
                        String ThemeData = GsonUtil.getJsonFromKey(json, "ThemeData");
                        Log.e("themeData", "onSuccess: " + ThemeData);


                        themelist = GsonUtil.getListFromJson(ThemeData, new TypeToken<List<ClassThemeInfoBean>>() {
                        });


                        // A new PeiBanAdapter is built over the just-replaced themelist, so
                        // onlistViewItem positions index the same list.
                        mylv_course.setAdapter(new PeiBanAdapter(_context, themelist, R.layout.peibanitem));

                        // The loading dialog is dismissed only on status 1. Error statuses show
                        // the server message instead.
                        dialog_a.dismiss();


                        break;

                    case "-1":
                        //参数错误
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        //签名验证错误
                        break;
                }
                // Reached for every status, including values not handled above, so the refresh
                // animation always stops after a response.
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
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }

    /**
     * Umeng page statistics: onPageEnd here and onPageStart in onResume use the same page name, so
     * they bracket the time the page is visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("陪伴成长");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("陪伴成长");
    }
}
