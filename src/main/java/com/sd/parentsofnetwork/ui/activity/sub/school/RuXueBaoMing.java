/*
 * Runs an enrollment registration screen: the user fills in the child's and parent's names, picks
 * an area, school and grade, and the choices plus a price are handed to OrderActivity. initData
 * fires two POST requests, and the main one prefills the names, fees, default area, grade and
 * school, and fills the province, city, county, grade and school lists that the pop-up pickers
 * read. Area picking cascades from province to city to county, each step filtering the next list
 * by parent id. Picking a new leaf area clears the school and refetches schools for that area. The
 * submit button is enabled only when all five visible fields are non-empty, and every handler that
 * changes a field repeats that check. A PayOkEvent closes the screen, and the hardware back key
 * checks whether a task based on MainActivity is running before finishing.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.ListPopBean;
import com.sd.parentsofnetwork.bean.home.AreaBean;
import com.sd.parentsofnetwork.bean.home.BanJiBean;
import com.sd.parentsofnetwork.bean.home.BaoMingBean;
import com.sd.parentsofnetwork.bean.home.ChildBean;
import com.sd.parentsofnetwork.bean.home.SchoolInfoBean;
import com.sd.parentsofnetwork.bean.home.StudyLocationBean;
import com.sd.parentsofnetwork.bean.home.UserInfoBean;
import com.sd.parentsofnetwork.bean.home.XueFeiBean;
import com.sd.parentsofnetwork.bean.school.ClassWanShanBean;
import com.sd.parentsofnetwork.bean.school.School;
import com.sd.parentsofnetwork.bean.school.UserArea;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.event.PayOkEvent;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.OrderActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.BanjiAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.LocationAdapter;
import com.sd.parentsofnetwork.util.DialogUtil;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.ListPopWindow;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the form state in plain fields shared by the pickers and the network callbacks; every
 * callback runs on the UI flow that reads and writes these fields.
 */
public class RuXueBaoMing extends BaseBussActivity {
    @BindView(R.id.title_bar)    TitleBar       titleBar;
    @BindView(R.id.view_parent)  LinearLayout   viewParent;
    @BindView(R.id.edt_child)    EditText       edtChild;
    @BindView(R.id.edt_parent)   EditText       edtParent;
    @BindView(R.id.tv_area)      TextView       tvArea;
    @BindView(R.id.tv_school)    TextView       tvSchool;
    @BindView(R.id.tv_grade)     TextView       tvGrade;
    @BindView(R.id.tv_price)     TextView       tvPrice;
    @BindView(R.id.tv_price_discount) TextView tvPriceDiscount;
    @BindView(R.id.btn_commit)   TextView       btnCommit;
    @BindView(R.id.iv_clear_child)
     ImageView ivClearChild;
    @BindView(R.id.iv_clear_parent)
     ImageView ivClearParent;
    @BindView(R.id.ll_area)
     LinearLayout llArea;
    @BindView(R.id.ll_school)
     LinearLayout llSchool;
    @BindView(R.id.ll_grade)
     LinearLayout llGrade;
    @BindView(R.id.tv_notice)
     TextView     tvNotice;

    /**
     * Each picker window is created anew every time it opens; the field keeps it reachable so its
     * own item listener can dismiss it.
     */
    ListPopWindow windowArea1;
    ListPopWindow windowArea2;
    ListPopWindow windowArea3;
    ListPopWindow windowGrade;
    ListPopWindow windowSchool;

    /**
     * Ids of the current picks, set either by the pickers or by the server's saved defaults in
     * requestEnterSchool; commit sends provinceId, cityId, childareaId, schoolId and gradeId
     * onward.
     */
    private String provinceId;
    private String cityId;
    private String countyId;
    private String gradeId;
    private String schoolId;

    private String areaId;
    /**
     * Built up by concatenation as the cascade advances: the province pick replaces it, and the
     * city and county picks append, so picking A, then B, then C gives "ABC", which becomes the
     * area label.
     */
    private String areaName;
    /**
     * Leaf area id used for school lookup: the county id, or the city id when the chosen city has
     * no counties. New picks are compared with it to decide whether the school must be reset.
     */
    private String childareaId;
    /**
     * Full lists parsed from the server; cityList and countyList are filtered by parent id each
     * time showCity and showCounty run.
     */
    private List<AreaBean> provinceList;
    private List<AreaBean> cityList;
    private List<AreaBean> countyList;
    private List<ClassWanShanBean> gradeList;
    List<School> schoolList;
    private List<ChildBean> childList;
    UserArea userArea;

    /**
     * Picker rows: listArea1 is built once from the server response, listArea2 and listArea3 are
     * cleared and refilled per pick, and the school and grade rows are rebuilt on every open.
     */
    private List<ListPopBean> listArea1;
    private List<ListPopBean> listArea2;
    private List<ListPopBean> listArea3;
    private List<ListPopBean> listSchool;
    private List<ListPopBean> listGrade;
    private String phone;
    private String parentName;
    private String childName;
    private List<UserInfoBean> userInfoList;
    /**
     * Fee entries from the server; only the first entry is read, both for the price labels and as
     * the fallback price in commit.
     */
    List<XueFeiBean> xuefeilist;
    /**
     * Extra key for a caller-supplied price; when the launching intent carries it, commit uses it
     * instead of the server's discount price.
     */
    public static final String KEY_PRICE="price";
    /**
     * Loading dialog shown on start and again by getSchool; the callbacks of requestEnterSchool
     * and getSchool dismiss it on every outcome.
     */
    private Dialog dialog_a;


    /**
     * Builds the launch intent with the price extra. This static overload takes arguments, so the
     * no-argument getIntent() in commit still refers to the activity's own intent.
     */
    public static Intent getIntent(Context context, String price) {
        Intent in = new Intent(context, RuXueBaoMing.class);
        in.putExtra(KEY_PRICE, price);
        return in;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.layoutbaoming);
        EventBus.getDefault().register(this);
        // Binding has to follow setContentView, because the annotated view ids are resolved
        // against the layout that was just set.
        ButterKnife.bind(this);
        isShowToolbarBar(true);
        return 0;
    }

    private   BanjiAdapter  banjiadapter;
    @Override
    protected void initView() {
        super.initView();
        initTitleBar();

    }

    private void initTitleBar() {
        // The title-bar back arrow removes this activity from the application's list before
        // finishing. The hardware back key takes a different path, through onKeyDown.
        titleBar.setTitle("入学报名");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
    }


    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back can cancel the dialog, but touching outside it cannot.
        dialog_a.setCanceledOnTouchOutside(false);
        TextView msg = (TextView) dialog_a.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("正在加载");
        dialog_a.show();
    }

    @Override
    protected void initData() {
        super.initData();
        // The two requests run independently. requestEntrance only fills the notice text and
        // baoming, while requestEnterSchool fills every form field and list.
        requestEntrance();
        requestEnterSchool();
    }

    @OnTextChanged(R.id.edt_child)
    public void onTextChangedChild(CharSequence s) {
        if (StringUtil.isEmpty(s) || s.length() <= 0) {
            ivClearChild.setVisibility(View.GONE);
        }else {
            if (edtChild.isFocused()) {
                ivClearChild.setVisibility(View.VISIBLE);
            }else{
                ivClearChild.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(edtParent.getText().toString()) && !StringUtil.isEmpty(tvArea.getText().toString())
                    && !StringUtil.isEmpty(tvGrade.getText().toString())&&!StringUtil.isEmpty(tvSchool.getText().toString())) {
                btnCommit.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnCommit.setClickable(true);
                // Returning here skips the disabling lines that follow.
                return;
            }
        }
        // Reached when this field is empty or any of the other four fields is empty; for example,
        // typing a child name while the school is still blank keeps the button disabled.
        btnCommit.setBackgroundColor(getResources().getColor(R.color.gray_btn_normal));
        btnCommit.setClickable(false);
    }
    @OnTextChanged(R.id.edt_parent)
    public void onTextChangedParent(CharSequence s) {
        if (StringUtil.isEmpty(s) || s.length() <= 0) {
            ivClearParent.setVisibility(View.GONE);
        }else {
            if (edtParent.isFocused()) {
                ivClearParent.setVisibility(View.VISIBLE);
            }else{
                ivClearParent.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(edtChild.getText().toString()) && !StringUtil.isEmpty(tvArea.getText().toString())
                    && !StringUtil.isEmpty(tvGrade.getText().toString())&&!StringUtil.isEmpty(tvSchool.getText().toString())) {
                btnCommit.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnCommit.setClickable(true);
                return;
            }
        }
        btnCommit.setBackgroundColor(getResources().getColor(R.color.gray_btn_normal));
        btnCommit.setClickable(false);
    }
    @OnFocusChange({R.id.edt_child, R.id.edt_parent})
    public void onFocusChangeChild(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.edt_child:
                if (hasFocus && !TextUtils.isEmpty(edtChild.getText().toString())) {
                    ivClearChild.setVisibility(View.VISIBLE);
                } else {
                    ivClearChild.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_parent:
                if (hasFocus && !TextUtils.isEmpty(edtParent.getText().toString())) {
                    ivClearParent.setVisibility(View.VISIBLE);
                } else {
                    ivClearParent.setVisibility(View.GONE);
                }
                break;
        }
    }

    @OnClick({R.id.btn_commit, R.id.ll_area, R.id.ll_school, R.id.ll_grade, R.id.iv_clear_child, R.id.iv_clear_parent})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_commit://提交
                commit();
                break;
            case R.id.ll_area://地区
                showProvince();
                break;
            case R.id.ll_school://学校
                clickSchool();
                break;
            case R.id.ll_grade://年级
                clickGrade();
                break;
            case R.id.iv_clear_child:
                // setText("") fires onTextChangedChild, which hides the icon and disables the
                // button; the same happens for the parent field below.
                edtChild.setText("");
                break;
            case R.id.iv_clear_parent:
                edtParent.setText("");
                break;
        }
    }

    /**
     * 地区，先显示省份
     */
    private void showProvince() {
        // listArea1 is filled only by requestEnterSchool, so before that response arrives, or if
        // it had no provinces, this shows a toast.
        if (StringUtil.isEmpty(listArea1)) {
            ToastUtil.showShort(_context, "未找到省份");
            return;
        }
        windowArea1 = new ListPopWindow(_context, listArea1);
        windowArea1.setListener(new ListPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ListPopBean item) {
                windowArea1.dismiss();
                // Replacing rather than appending lets each new cascade start from a fresh name.
                areaName = item.name;
                provinceId = item.id;
                showCity();//选择省份后，跳到城市
            }
        });
        windowArea1.show(viewParent);
    }

    /**
     * 显示城市
     */
    private void showCity() {
        // Keeps only cities whose parent id equals provinceId, in cityList order, so a city moved
        // to the front of cityList is also listed first.
        if (listArea2 == null) {
            listArea2 = new ArrayList<>();
        }
        listArea2.clear();
        for (AreaBean item : cityList) {
            if (provinceId.equals(item.getParent_Id())) {
                listArea2.add(new ListPopBean(item.getId(), item.getName()));
            }
        }
        if (StringUtil.isEmpty(listArea2)) {
            ToastUtil.showShort(_context, "未找到城市");
            return;
        }
        windowArea2 = new ListPopWindow(_context, listArea2);
        windowArea2.setListener(new ListPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ListPopBean item) {
                windowArea2.dismiss();
                // Appends the city name, so areaName now holds the province and city names run
                // together.
                areaName += item.name;
                cityId = item.id;
                showCounty();
            }
        });
        // Hands the window the names picked so far in this cascade.
        windowArea2.setHistory(areaName);
        windowArea2.show(viewParent);
    }

    /**
     * 显示区县
     */
    private void showCounty() {
        // Filters countyList by cityId the same way showCity filters cities by province.
        if (listArea3 == null) {
            listArea3 = new ArrayList<>();
        }
        listArea3.clear();
        for (AreaBean item : countyList) {
            if (cityId.equals(item.getParent_Id())) {
                listArea3.add(new ListPopBean(item.getId(), item.getName()));
            }
        }
        if (StringUtil.isEmpty(listArea3)) {
            // With no counties, the city itself is the leaf: the label is updated and schools are
            // refetched only when the city differs from childareaId. Re-picking the same
            // county-less city keeps the current school and list, and the method returns in both
            // cases without opening a picker.
            if (!cityId.equals(childareaId)) {
                childareaId = cityId;
                tvArea.setText(areaName);
                // Nulling schoolList makes clickSchool fetch again; the school label is cleared
                // and the button disabled because the school is now blank.
                schoolList = null;
                tvSchool.setText("");
                btnCommit.setBackgroundColor(getResources().getColor(R.color.gray_btn_normal));
                btnCommit.setClickable(false);
                // Passing false preloads the schools for the new area without opening the school
                // picker.
                getSchool(false);
            }
            return;
        }
        windowArea3 = new ListPopWindow(_context, listArea3);
        windowArea3.setListener(new ListPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ListPopBean item) {
                windowArea3.dismiss();
                areaName += item.name;
                countyId = item.id;
                // Same reset rule for a county: a different county id replaces childareaId, clears
                // the school and preloads its schools, while the same county keeps them.
                if (!countyId.equals(childareaId)) {
                    childareaId = countyId;
                    schoolList = null;
                    tvSchool.setText("");
                    btnCommit.setBackgroundColor(getResources().getColor(R.color.gray_btn_normal));
                    btnCommit.setClickable(false);
                    getSchool(false);
                }
                // The label is updated either way. After a changed county the school text is
                // empty, so the check below cannot enable the button until a school is picked.
                tvArea.setText(areaName);
                if (!StringUtil.isEmpty(edtChild.getText().toString()) && !StringUtil.isEmpty(edtParent.getText().toString())
                        && !StringUtil.isEmpty(tvGrade.getText().toString())&&!StringUtil.isEmpty(tvSchool.getText().toString())) {
                    btnCommit.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btnCommit.setClickable(true);
                }
            }
        });
        windowArea3.setHistory(areaName);
        windowArea3.show(viewParent);
    }

    /**
     * 显示年级
     */
    private void clickGrade() {
        // gradeList comes only from requestEnterSchool. Grade does not depend on the chosen area
        // or school here; the picker simply lists every grade the server returned.
        if (StringUtil.isEmpty(gradeList)) {
            ToastUtil.showShort(_context, "未找到相关年级");
            return;
        }
        listGrade = new ArrayList<>();
        for (ClassWanShanBean item : gradeList) {
            listGrade.add(new ListPopBean(item.getClassId(), item.getClassName()));
        }
        windowGrade = new ListPopWindow(_context, listGrade);
        windowGrade.setListener(new ListPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ListPopBean item) {
                windowGrade.dismiss();
                gradeId = item.id;
                tvGrade.setText(item.name);


                // Grade was just set, so only the other four fields decide whether the button
                // becomes active.
                if (!StringUtil.isEmpty(edtChild.getText().toString()) && !StringUtil.isEmpty(edtParent.getText().toString())
                        && !StringUtil.isEmpty(tvArea.getText().toString())&& !StringUtil.isEmpty(tvSchool.getText().toString())) {
                    btnCommit.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btnCommit.setClickable(true);
                }
            }
        });
        windowGrade.show(viewParent);
    }


    /**
     * 点击学校
     */
    private void clickSchool() {
        // childareaId is set either by the cascade or by the saved default area, so a school can
        // be picked without touching the area picker when a default exists.
        if (StringUtil.isEmpty(childareaId)) {
            ToastUtil.showShort(_context, "请先选择所在地区");
            return;
        }
        // 如果没有数据，重新获取
            if (StringUtil.isEmpty(schoolList)) {
            getSchool(true);
            return;
        }
        showSchoolWindow();
    }

    private void showSchoolWindow() {
        // Also reached from getSchool's callback, so this toast covers an area whose fetch
        // returned no schools.
        if (StringUtil.isEmpty(schoolList)) {
            ToastUtil.showShort(_context, "未找到相关学校");
            return;
        }
        listSchool = new ArrayList<>();
        for (School item : schoolList) {
            listSchool.add(new ListPopBean(item.getSchoolId(), item.getSchoolName()));
        }
        // Uses the SEARCH style of the pop window for the school list.
        windowSchool = new ListPopWindow(_context, listSchool, ListPopWindow.Style.SEARCH);
        windowSchool.setListener(new ListPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ListPopBean item) {
                windowSchool.dismiss();
                schoolId = item.id;
                tvSchool.setText(item.name);

                // 如果均不为空则可以预约
                if (!StringUtil.isEmpty(edtChild.getText().toString()) && !StringUtil.isEmpty(edtParent.getText().toString())
                        && !StringUtil.isEmpty(tvArea.getText().toString())&& !StringUtil.isEmpty(tvGrade.getText().toString())) {
                    btnCommit.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btnCommit.setClickable(true);
                }
            }
        });
        windowSchool.show(viewParent);
    }


    /**
     * 立即预约
     */
    private void commit() {
        // Validates in order: child, parent, area, school, grade. The first missing value gets a
        // toast and stops. It checks the stored ids rather than the label texts.
        childName = edtChild.getText().toString();
        parentName = edtParent.getText().toString();
        phone = "";
        if (StringUtil.isEmpty(childName)) {
            ToastUtil.showShort(_context, "请填写孩子姓名");
            return;
        }
        if (StringUtil.isEmpty(parentName)) {
            ToastUtil.showShort(_context, "请填写家长姓名");
            return;
        }
        if (StringUtil.isEmpty(childareaId)) {
            ToastUtil.showShort(_context, "请选择区域");
            return;
        }
        if (StringUtil.isEmpty(schoolId)) {
            ToastUtil.showShort(_context, "请选择学校");
            return;
        }
        if (StringUtil.isEmpty(gradeId)) {
            ToastUtil.showShort(_context, "请选择年级");
            return;
        }
        String price;
        // Calls the activity's own getIntent(). A price passed by the launcher wins; otherwise the
        // first fee entry's discount price is used.
        if (getIntent().hasExtra(KEY_PRICE)) {
            price=getIntent().getStringExtra(KEY_PRICE);
        } else {
            price=xuefeilist.get(0).getYouHui();
        }
        // This screen stays open behind OrderActivity until a PayOkEvent reports payment.
        startActivity(OrderActivity.getIntent(_context, price,childName, parentName,provinceId,cityId,childareaId,schoolId,gradeId,tvGrade.getText().toString()));
    }

    /**
     * 支付成功，关闭页面
     *
     * @param event 通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayOkEvent event) {
        // Delivered on the main thread; events with isPay false leave the screen open.
        if (event.isPay) finish();
    }


    /**
     * 获取入学报名数据（孩子、家长、学费、地区、年级、学校）
     */
    private void requestEnterSchool() {



        // The sign is an MD5 of the uid followed by a fixed suffix; getSchool and the other
        // requests build their signs the same way with their own fields.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Sign", Md5Util.encrypt(MainApplication.getUiD(_context) + "JiaZhangXueYuan"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/RuXueData.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // Dismissed before the status is read, so the dialog closes on error statuses too.
                dialog_a.dismiss();
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        // The parse order matters: gradeId and schoolId are taken from the saved
                        // user info first, so the grade and school lists parsed later can be
                        // searched for their display names.
                        String ChildrenData = GsonUtil.getJsonFromKey(json, "ChildrenData");
                        childList= GsonUtil.getListFromJson(ChildrenData, new TypeToken<List<ChildBean>>() {
                        });

                        String UserInfoData = GsonUtil.getJsonFromKey(json, "UserInfoData");
                        userInfoList = GsonUtil.getListFromJson(UserInfoData, new TypeToken<List<UserInfoBean>>() {
                        });

                        if (!StringUtil.isEmpty(userInfoList)) {
                            gradeId=userInfoList.get(0).getClassId();
                            schoolId=userInfoList.get(0).getSchoolId();
                        }

                        String  xuefei= GsonUtil.getJsonFromKey(json, "XueFeiData");

                        xuefeilist=GsonUtil.getListFromJson(xuefei, new TypeToken<List<XueFeiBean>>() {
                        });
                        // Only the first child and the first user-info entry are used to prefill
                        // the names; these setText calls fire the text-change handlers.
                        if (!StringUtil.isEmpty(childList)) edtChild.setText(childList.get(0).getChildrenName());

                        if (!StringUtil.isEmpty(xuefeilist)) {
                            // Html.fromHtml renders the markup, so the original price shows
                            // enlarged and the discount price shows larger, bold and colored.
                            tvPrice.setText(Html.fromHtml("原价：" + "<big>"+xuefeilist.get(0).getHanShouAndMianShou()+"</big>" + "元"));
                            tvPriceDiscount.setText(Html.fromHtml("优惠价：" + "<font color='#e84142'><big><big><b>" + xuefeilist.get(0).getYouHui() + "</b></big></big></font>" + "元"));
                        }
                        if (!StringUtil.isEmpty(userInfoList)) edtParent.setText(userInfoList.get(0).getName());
                        // ---------------------城市选择-------------------------
                        String shengDiQuData = GsonUtil.getJsonFromKey(json, "ProvinceData");
                        String shi = GsonUtil.getJsonFromKey(json, "CityData");
                        String xian = GsonUtil.getJsonFromKey(json, "AreaData");
                        provinceList = GsonUtil.getListFromJson(shengDiQuData, new TypeToken<List<AreaBean>>() {
                        });
                        // listArea1 is created once and appended to, never cleared.
                        if (listArea1 == null) {
                            listArea1 = new ArrayList<>();
                        }
                        AreaBean hbBean = null;
                        // Provinces whose name contains 河北 are held aside (the last match wins)
                        // and the rest are appended in order; that entry is then put at index 0 of
                        // both lists. For example, [A, 河北, B] gives picker rows [河北, A, B].
                        for (int i = 0; i < provinceList.size(); i++) {
                            if (provinceList.get(i).getName().contains("河北")){
                                hbBean = provinceList.get(i);
                            }else{
                                listArea1.add(new ListPopBean(provinceList.get(i).getId(),
                                        provinceList.get(i).getName()));
                            }
                        }
                        provinceList.remove(hbBean);
                        provinceList.add(0,hbBean);
                        listArea1.add(0,new ListPopBean(hbBean.getId(),
                                hbBean.getName()));

                        cityList = GsonUtil.getListFromJson(shi, new TypeToken<List<AreaBean>>() {
                        });
                        // The first city whose name contains 石家庄 is moved to the front of
                        // cityList. Because showCity keeps cityList order, it appears first
                        // whenever its province is picked.
                        AreaBean sjzBean = null;
                        for (int i = 0; i < cityList.size(); i++) {
                            if (cityList.get(i).getName().contains("石家庄")) {
                                sjzBean = cityList.get(i);
                                break;
                            }
                        }
                        cityList.remove(sjzBean);
                        cityList.add(0,sjzBean);
                        countyList = GsonUtil.getListFromJson(xian, new TypeToken<List<AreaBean>>() {});
                        //  ------------------年级选择----------
                        String NianJiData = GsonUtil.getJsonFromKey(json, "NianJiData");
                        gradeList = GsonUtil.getListFromJson(NianJiData, new TypeToken<List<ClassWanShanBean>>() {
                        });
                        //年级搜索
                        if (!StringUtil.isEmpty(gradeId)) {
                            for (ClassWanShanBean classBean : gradeList) {
                                if (classBean.getClassId().equals(gradeId)) {
                                    tvGrade.setText(classBean.getClassName());
                                    break;
                                }
                            }
                        }
                        //---------------------默认校区地址----------
                        String UserAreaData = GsonUtil.getJsonFromKey(json, "UserAreaData");
                        List<UserArea> userAreas= GsonUtil.getListFromJson(UserAreaData, new TypeToken<List<UserArea>>() {
                        });
                        // The saved area fills the three ids and the label. childareaId follows
                        // the same leaf rule as showCounty: the county id if present, otherwise
                        // the city id.
                        if(!StringUtil.isEmpty(userAreas)){
                            userArea= userAreas.get(0);
                            provinceId=userArea.getProvinceId();
                            cityId=userArea.getCityId();
                            countyId = userArea.getAreaId();

                            if(!StringUtil.isEmpty(countyId)){
                                childareaId = countyId ;
                            }else{
                                childareaId=cityId;
                            }
                            tvArea.setText(userArea.getProvinceName() + userArea.getCityName()+userArea.getAreaName());

                        // -----------学校手选 非默认-----------
                        String SchoolData = GsonUtil.getJsonFromKey(json, "SchoolData");
                        schoolList = GsonUtil.getListFromJson(SchoolData, new TypeToken<List<School>>() {
                        });
                        //学校搜索
                        if (!StringUtil.isEmpty(schoolId)) {
                            for (School school : schoolList) {
                                if (school.getSchoolId().equals(schoolId)) {
                                    tvSchool.setText(school.getSchoolName());
                                    break;
                                }
                            }
                        }
                        }

                        // This final check trims each text, so fields holding only spaces do not
                        // activate the button here, unlike the per-field handlers.
                        if(!StringUtil.isEmpty(edtChild.getText().toString().trim())&& !StringUtil.isEmpty(edtParent.getText().toString().trim())
                        && !StringUtil.isEmpty(tvArea.getText().toString().trim())&& !StringUtil.isEmpty(tvGrade.getText().toString().trim())
                        && !StringUtil.isEmpty(tvSchool.getText().toString().trim())
                        ){
                            btnCommit.setClickable(true);
                            btnCommit.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        }

                        break;
                    default:
                        // Any status other than "1" shows the server's message and leaves all
                        // lists unset.
                        ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                dialog_a.dismiss();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                dialog_a.dismiss();
            }
        });
    }

    private void getSchool(final boolean show) {
        // With show = true (from clickSchool) the picker opens once the list arrives; with false
        // (after an area change) the list is only preloaded. Either way schoolList is replaced by
        // the response.
        dialog_a.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("AreaId", childareaId);
        // The sign covers the uid, the leaf area id and the suffix, so it must be built from the
        // same childareaId placed in AreaId.
        map.put("Sign", Md5Util.encrypt(MainApplication.getUiD(_context) +childareaId  + "JiaZhangXueYuan"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/IndexAreaGetSchool.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                dialog_a.dismiss();
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String SchoolData = GsonUtil.getJsonFromKey(json, "SchoolData");
                        schoolList = GsonUtil.getListFromJson(SchoolData, new TypeToken<List<School>>() {
                        });
                        if (show) {
                            showSchoolWindow();

                        }
                        break;
                    default:
                        ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                dialog_a.dismiss();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                dialog_a.dismiss();
            }
        });
    }

    /**
     * Class id chosen in the class dialog opened by requestGetBanJi.
     */
    private String classId;
    public void requestEntrance() {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        // ClassId is sent as 0, and the sign below includes the literal "0" to match that value.
        map.put("ClassId",0);
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + "0JiaZhangXueYuan");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/RuXueGongGaoGet.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // Fills the notice label with the first notice's text and stores the IsBao list in
                // baoming. Status "-2" and both failures are ignored, and this request never
                // touches the loading dialog.
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status){
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "GongGao");
                        String isBao=GsonUtil.getJsonFromKey(json, "IsBao");
                        List<SchoolInfoBean> gong = GsonUtil.getListFromJson(data, new TypeToken<List<SchoolInfoBean>>() {
                        });
                        baoming = GsonUtil.getListFromJson(isBao, new TypeToken<List<BaoMingBean>>() {
                        });
                        if (!StringUtil.isEmpty(gong)) tvNotice.setText(gong.get(0).getGongGao());

                        break;
                    case "-2":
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



    List<BaoMingBean> baoming;
    List<BanJiBean>banjidata;
    public void requestGetBanJi(){
    Map<String, Object> map = new HashMap<>();
    // Sends the current gradeId and locationId; the sign covers only gradeId and the suffix.
    map.put("NianJiId", gradeId);
    Log.e("nianji", "requestGetBanJi: " +gradeId);
         map.put("JiaoXueDian", locationId);
    String sign = Md5Util.encrypt(gradeId+ "JiaZhangXueYuan");
    map.put("Sign", sign);
    NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/BanJiGetByNianJiId.ashx", map, new NetUtil.RequestCallBack() {
        @Override
        public void onSuccess(int statusCode, String json) {
            String status = GsonUtil.getJsonFromKey(json, "status");
            switch (status){
                case "1":
                    String data = GsonUtil.getJsonFromKey(json, "JiaoXueDianData");
                    banjidata = GsonUtil.getListFromJson(data, new TypeToken<List<BanJiBean>>() {});

                    // gradeId is checked only after the response arrives; an empty grade gets a
                    // toast instead of the class dialog.
                    if (!StringUtil.isEmpty(gradeId)) {
                        if (StringUtil.isEmpty(banjidata)) {
                            ToastUtil.showShort(_context, "未找到相关班级");
                        } else {
                            Log.e("banji", "onSuccess: ");

                            banjiadapter = new BanjiAdapter(_context, banjidata, R.layout.dialog_simple_item);
                            DialogUtil.getListDialog(_context, "请选择班级", banjiadapter,
                                    new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view1, int position, long l) {
                                            // The class dialog is reached through the adapter
                                            // view's tag, and is dismissed after classId is
                                            // stored.
                                            BanJiBean bean = (BanJiBean) adapterView.getItemAtPosition(position);
                                            classId = bean.getBanJiId();
                                            Dialog dialog = (Dialog) adapterView.getTag();
                                            dialog.dismiss();
                                        }
                                    }, true, false, false, false, new SearchView.OnQueryTextListener() {
                                        @Override
                                        public boolean onQueryTextSubmit(String s) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onQueryTextChange(String s) {
                                            return false;
                                        }
                                    });
                        }
                    } else {
                        ToastUtil.showShort(_context, "请先选择年级");
                    }

                    break;
                case "-2":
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
     * Teaching-point id chosen in the dialog from requestStudyLocation; requestGetBanJi sends it
     * along.
     */
    private String locationId;
    private void requestStudyLocation(String keyWord) {
        Map<String, Object> map = new HashMap<>();
        // Sends keyWord as DiQuId, and the sign is the MD5 of the suffix alone.
        map.put("DiQuId", keyWord);
        String sign = Md5Util.encrypt( "JiaZhangXueYuan");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/JiaoXueDianGetByDiQuId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1":
                        String JiaoXueDianData = GsonUtil.getJsonFromKey(json, "JiaoXueDianData");
                        List<StudyLocationBean> locationList = GsonUtil.getListFromJson(JiaoXueDianData,
                                new TypeToken<List<StudyLocationBean>>() {
                                });
                        if (StringUtil.isEmpty(locationList)) {
                            ToastUtil.showShort(_context, "未找到相关教学点");
                            // This return ends the whole callback, not just the switch case.
                            return;
                        }
                        LocationAdapter adapter = new LocationAdapter(_context, locationList, R.layout.dialog_simple_item);
                        DialogUtil.getListDialog(_context, "请选择教学点", adapter,
                                new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                        StudyLocationBean bean = (StudyLocationBean) adapterView.getItemAtPosition(position);
                                        // Choosing a point clears the grade label, gradeId and
                                        // classId, so a grade and class must be chosen again for
                                        // that point.
                                        locationId = bean.getJiaoXueDianId();
                                        tvGrade.setText("");
                                        gradeId = "";
                                        classId="";
                                        Dialog dialog = (Dialog) adapterView.getTag();
                                        dialog.dismiss();
                                    }
                                }, true, false, false, false, new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String query) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String newText) {
                                        // Each change of the search text sends a new request with
                                        // that text, and its success opens another list dialog.
                                        requestStudyLocation(newText);
                                        return false;
                                    }
                                });
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                }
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

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking and session tracking for the analytics library are paired with onPause
        // below.
        MobclickAgent.onPageStart("入学报名"); //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("入学报名"); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered guard keeps the unregister call from running when registration never
        // happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    private boolean isExsitMianActivity(Class<?> cls) {
        // Resolves the given activity class to a component and, if it resolves, scans up to 10
        // running tasks, returning true when a task's base activity is that component. On newer
        // Android versions getRunningTasks reports only the caller's own tasks.
        boolean isExsit = false;
        Intent intent = new Intent(this, cls);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);// 获得当前运行的任务
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    isExsit = true;
                    break;
                }
            }
        }
        return isExsit;
    }
    public void dealWithIntent() {
        // If a task based on MainActivity exists, finishing is enough to return to it; otherwise
        // MainActivity is started first, so leaving this screen always lands on the main screen.
        if (isExsitMianActivity(MainActivity.class)) {//栈内存在
            Log.d("Yang", "存在");
            finish();
        }else{
            Log.d("Yang", "不存在");
            Intent in = new Intent();
            in.setClass(_context, MainActivity.class);
            startActivity(in);
            finish();
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is consumed, through dealWithIntent. Every
        // other key returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dealWithIntent();
            return true;
        }
        return false;
    }


}
