/*
 * Runs the enrollment screen. It loads the enrollment notice and the sign-up state, and fills in
 * the child name, parent name and phone from the first entries the server returns. It then lets
 * the user pick a region, a teaching point, a grade and a class before passing everything to
 * OrderActivity. The two requests started in initData fill the shared fields baoming, areaMap and
 * gradeList. The click handlers read those fields and show a toast while they are still empty. The
 * picks form a chain: region, then teaching point, then grade, then class. Each new pick clears
 * every pick below it, so the id fields always describe one consistent path. When the sign-up
 * state says the user is already registered, submit opens the notice page instead of the order
 * flow.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.AreaBean;
import com.sd.parentsofnetwork.bean.home.BanJiBean;
import com.sd.parentsofnetwork.bean.home.BaoMingBean;
import com.sd.parentsofnetwork.bean.home.ChildBean;
import com.sd.parentsofnetwork.bean.home.SchoolInfoBean;
import com.sd.parentsofnetwork.bean.home.StudyLocationBean;
import com.sd.parentsofnetwork.bean.home.UserInfoBean;
import com.sd.parentsofnetwork.bean.home.XueFeiBean;
import com.sd.parentsofnetwork.bean.school.ClassWanShanBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.TongZhiShu;
import com.sd.parentsofnetwork.ui.activity.sub.home.OrderActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.AreaAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.BanjiAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.LocationAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.RuXueAdapter;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.DialogUtil;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * 入学
 */
public class RuxueFrag extends BaseFragment {
    TextView GongGaoText;
    /**
     * These are the three region levels currently shown on the wheels. They are filled only when
     * the region dialog opens, by updateNext. A lower list is rebuilt whenever a wheel above it
     * stops, so the wheels' current indexes always point into these lists.
     */
    private List<AreaBean> provinceList;
    private List<AreaBean> cityList;
    private List<AreaBean> countyList;
    private AreaAdapter provinceAdapter;
    private AreaAdapter cityAdapter;
    private AreaAdapter countyAdapter;
    private boolean scrolling = false;
    /**
     * Holds the region lists from requestEnterSchool, keyed "1", "2" and "3" by AreaClass level.
     * It stays null until that request succeeds, and the region click checks for null before it
     * opens the wheel dialog.
     */
    private Map<String, List<AreaBean>> areaMap;
    private String areaName;
    private String areaId;
    private RelativeLayout rl_area;
    private RelativeLayout rl_class;
    private RelativeLayout rl_grade;
    private RelativeLayout rl_study_location;
    private TextView tv_area;
    private TextView tv_jiaoxuedian;
    private TextView tv_grade;
    private TextView tv_class;
    private List<ClassWanShanBean> gradeList;
    /**
     * This is the region id sent onward. It is the county id when the chosen city has counties,
     * and the city id when it has none. The wheel listeners set it while the dialog is open, and
     * Cancel clears it.
     */
    private String childareaId;
    /**
     * Holds the teaching point id. Like gradeId and classId, an empty string means nothing is
     * chosen yet. Each of these three is reset to "" whenever a choice above it in the region,
     * teaching point, grade, class chain changes.
     */
    private String locationId;
    private String childName;
    private String parentName;
    private String phone;
    private String gradeId;
    private String classId;
    private RuXueAdapter adapter;
    private BanjiAdapter banjiadapter;
    private Button btn_submit;
    private EditText et_babyName;
    private EditText et_parentName;
    private EditText et_phone;
    private TextView tv_money;
    /**
     * Only the first entry of childList and of userInfoList is read, to fill in the child name,
     * parent name and phone.
     */
    private List<ChildBean> childList;
    private List<UserInfoBean> userInfoList;

    private TextView tv_haizi;
    private TextView tv_jiazhang;
    private TextView tv_phone;
    private Dialog dialog_a;
    /**
     * Holds the class list from the latest class request. Each response to requestGetBanJi
     * replaces it.
     */
    List<BanJiBean> banjidata;
    /**
     * Holds the sign-up state from requestEntrance. Submit reads only the first entry's IsBao
     * value: "1" opens the notice page, and any other value goes through field checks to the order
     * screen.
     */
    List<BaoMingBean> baoming;

    /**
     * The system uses this no-argument constructor when it recreates the fragment.
     */
    public RuxueFrag() {
    }

    /**
     * The lint check is suppressed because fragments that the system restores are built through
     * the no-argument constructor. The context and layout id passed here are therefore not carried
     * over when the fragment is recreated.
     */
    @SuppressLint("ValidFragment")
    public RuxueFrag(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Finds the views and replaces the editable fields with read-only TextViews that open an
        // input dialog when tapped. It also shows a progress dialog that stays up until
        // requestEnterSchool succeeds.
        GongGaoText = (TextView) v.findViewById(R.id.gonggao);
        btn_submit = (Button) v.findViewById(R.id.btn_submit);
        tv_money = (TextView) v.findViewById(R.id.tv_price);

        tv_haizi = (TextView) v.findViewById(R.id.tv_babyName);
        tv_jiazhang = (TextView) v.findViewById(R.id.tv_parentName);
        tv_phone = (TextView) v.findViewById(R.id.tv_phone);
        et_babyName = (EditText) v.findViewById(R.id.et_babyName);
        et_parentName = (EditText) v.findViewById(R.id.et_parentName);
        et_phone = (EditText) v.findViewById(R.id.et_phone);

        rl_area = (RelativeLayout) v.findViewById(R.id.rl_area);
        rl_study_location = (RelativeLayout) v.findViewById(R.id.rl_study_location);
        rl_grade = (RelativeLayout) v.findViewById(R.id.rl_grade);
        rl_class = (RelativeLayout) v.findViewById(R.id.rl_class);
        tv_area = (TextView) v.findViewById(R.id.tv_area);
        tv_jiaoxuedian = (TextView) v.findViewById(R.id.tv_study_location);
        tv_grade = (TextView) v.findViewById(R.id.tv_grade);
        tv_class = (TextView) v.findViewById(R.id.tv_class);
        //加载进度条
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置点击旁边dialog会不会消失，为false则不会   默认是可以消失的
        dialog_a.setCanceledOnTouchOutside(false);
        TextView view1 = (TextView) dialog_a.findViewById(R.id.id_tv_loadingmsg);

        // The EditTexts stay hidden. Submit reads the values from the TextViews, so a value
        // reaches them only through the input dialogs or the prefill in requestEnterSchool.
        et_babyName.setVisibility(View.GONE);
        et_parentName.setVisibility(View.GONE);
        et_phone.setVisibility(View.GONE);

        tv_haizi.setVisibility(View.VISIBLE);
        tv_jiazhang.setVisibility(View.VISIBLE);
        tv_phone.setVisibility(View.VISIBLE);

        // Shown here and dismissed only in the status "1" branch of requestEnterSchool.
        dialog_a.show();

        // Each TextView opens its own input dialog, which overwrites its text. The matching hidden
        // EditText is made focusable first, but the typed value never passes through it.
        tv_haizi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_babyName.setFocusable(true);
                inputTitleDialog();
            }
        });
        tv_jiazhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_parentName.setFocusable(true);
                XiuGaiJiaZhang();
            }
        });
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_phone.setFocusable(true);
                XiuGaiPhone();
            }
        });


    }

    private void inputTitleDialog() {

        // A new EditText is created for every dialog, so the field opens empty each time. Cancel
        // leaves tv_haizi unchanged.
        final EditText inputServer = new EditText(_context);
        inputServer.setFocusable(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle("请输入孩子姓名").setIcon(
                R.mipmap.icon).setView(inputServer).setNegativeButton(
                "取消", null);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {


                        // OK copies the typed text into tv_haizi as it is, even when it is empty.
                        // Submit is where an empty name gets rejected.
                        String inputName = inputServer.getText().toString();
                        tv_haizi.setText(inputName);
                    }
                });
        builder.show();
    }

    private void XiuGaiJiaZhang() {
        // Works like inputTitleDialog, but for the parent name shown in tv_jiazhang. The typed
        // text is not checked here.
        final EditText inputServer = new EditText(_context);
        inputServer.setFocusable(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle("请输入家长姓名").setIcon(
                R.mipmap.icon).setView(inputServer).setNegativeButton(
                "取消", null);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {


                        String inputName = inputServer.getText().toString();
                        tv_jiazhang.setText(inputName);
                    }
                });
        builder.show();
    }

    private void XiuGaiPhone() {
        // Works like inputTitleDialog, but for the phone number. The number's format is checked
        // only at submit, by StringUtil.isMobileNO.
        final EditText inputServer = new EditText(_context);
        inputServer.setFocusable(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle("请输入联系电话").setIcon(
                R.mipmap.icon).setView(inputServer).setNegativeButton(
                "取消", null);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {


                        String inputName = inputServer.getText().toString();
                        tv_phone.setText(inputName);
                    }
                });
        builder.show();
    }


    @Override
    protected void initData() {
        // The two requests run asynchronously and their responses can arrive in either order. The
        // listeners are attached right away, so taps can come before any data. That is why each
        // handler checks baoming, areaMap or gradeList before using it.
        requestEntrance();
        requestEnterSchool();
        btn_submit.setOnClickListener(mOnClickListener);
        rl_area.setOnClickListener(mOnClickListener);
        rl_study_location.setOnClickListener(mOnClickListener);
        rl_grade.setOnClickListener(mOnClickListener);
        rl_class.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }

    /**
     * One listener handles the submit button and the four picker rows, choosing the branch by view
     * id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_submit:
                    // Submit first reads the current TextView values into the fields. It then
                    // checks in this order: a user who is not logged in goes to login; a missing
                    // sign-up state gives a toast; a user already registered sees the notice;
                    // anyone else goes through field checks that stop at the first failure.
                    childName = tv_haizi.getText().toString();
                    parentName = tv_jiazhang.getText().toString();
                    phone = tv_phone.getText().toString();
                    // A uid of "0" counts as not logged in, and -1 is passed to
                    // IntentLoginActivity.
                    if (MainApplication.getUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else if (StringUtil.isEmpty(baoming)) {
                        ToastUtil.showShort(_context, "报名状态未加载，请稍后再试");
                    } else {
                        // An IsBao of "1" skips every field check and opens TongZhiShu with a page
                        // address and a title.
                        if (baoming.get(0).getIsBao().equals("1")) {
                            Intent tongzhi = new Intent();
                            tongzhi.setClass(_context, TongZhiShu.class);
                            // The signature hashes the uid text, then the digit 1, then a fixed
                            // suffix. String concatenation means uid "42" gives "421" followed by
                            // the suffix. The 1 matches Type=1 in the query string built on the
                            // next line.
                            String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + 1 + "JiaZhangXueYuan");
                            tongzhi.putExtra("url", MainApplication.getURL() + "/Service/TZSandBYZ.aspx?Uid=" + MainApplication.getUiD(_context) + "&Type=1&Sign=" + sign);
                            Log.e("umengsocial", "onItemClick: " + MainApplication.getURL() + "/Service/test/Index.aspx?Uid=" + MainApplication.getUiD(_context) + "&NianJiId=0&Yue=0&Sign=" + sign);
                            tongzhi.putExtra("title", "通知书");
                            startActivity(tongzhi);
                        } else {
                            // Each check shows its own toast and stops the chain. For example,
                            // when the names are filled in but the phone fails isMobileNO, the
                            // user sees only the "wrong number" toast, and the region, grade and
                            // class are not checked yet.
                            if (StringUtil.isEmpty(childName)) {
                                ToastUtil.showShort(_context, "孩子姓名不能为空");
                            } else if (StringUtil.isEmpty(parentName)) {
                                ToastUtil.showShort(_context, "家长姓名不能为空");
                            } else if (StringUtil.isEmpty(phone)) {
                                ToastUtil.showShort(_context, "手机号不能为空");
                            } else if (!StringUtil.isMobileNO(phone)) {
                                ToastUtil.showShort(_context, "输入的手机号有误");
                            } else if (StringUtil.isEmpty(childareaId)) {
                                ToastUtil.showShort(_context, "请选择区域");
                            } else if (StringUtil.isEmpty(gradeId)) {
                                ToastUtil.showShort(_context, "请选择年级");
                            } else if (StringUtil.isEmpty(classId)) {
                                ToastUtil.showShort(_context, "请选择班级");
                            } else {
                                // The bundle for OrderActivity carries the ids together with the
                                // display text read back from the TextViews. That includes the
                                // price text set by requestEnterSchool and the teaching point name
                                // and id.
                                Bundle bundle = new Bundle();
                                bundle.putString("ChildrenName", childName);
                                bundle.putString("ParentName", parentName);
                                bundle.putString("Phone", phone);
                                bundle.putString("gradeName", tv_grade.getText().toString());
                                bundle.putString("gradeId", gradeId);
                                bundle.putString("ClassName", tv_class.getText().toString());
                                bundle.putString("ClassId", classId);
                                bundle.putString("Price", tv_money.getText().toString());
                                bundle.putString("JiaoXueDianId", locationId);
                                bundle.putString("locationName", tv_jiaoxuedian.getText().toString());
                                startActivity(OrderActivity.class, bundle);
                            }
                        }

                    }
                    break;
                case R.id.rl_area:
                    // areaMap is null until requestEnterSchool succeeds. Opening the wheels before
                    // then would fail inside updateNext, so a toast is shown instead.
                    if (areaMap == null) {
                        ToastUtil.showShort(_context, "地区数据未加载，请稍后再试");
                        break;
                    }
                    // The first listener handles the dialog buttons and the DialogCallBack builds
                    // the wheels. childareaId is already kept up to date while the user scrolls,
                    // so Sure only needs to copy areaName into tv_area.
                    DialogUtil.showWheelDialog(_context, false, true, true, "请选择地区",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.btnSure:
                                            tv_area.setText(areaName);
                                            break;
                                        case R.id.btnCancle:
                                            tv_area.setText("");
                                            childareaId = "";
                                            break;
                                        default:
                                            break;
                                    }
                                    // Whether the user confirms or cancels, the teaching point,
                                    // grade and class are cleared. They were chosen for the
                                    // previous region, so keeping them could send ids that belong
                                    // to a different area.
                                    tv_jiaoxuedian.setText("");
                                    locationId = "";
                                    tv_grade.setText("");
                                    tv_class.setText("");
                                    gradeId = "";
                                    classId = "";
                                    ((Dialog) v.getTag()).dismiss();
                                }
                            }, new DialogUtil.DialogCallBack() {
                                @Override
                                public void initView(View view) {
                                    final WheelView wv_left = (WheelView) view.findViewById(R.id.dialog_wheel_left);
                                    final WheelView wv_middle = (WheelView) view.findViewById(R.id.dialog_wheel_middle);
                                    final WheelView wv_right = (WheelView) view.findViewById(R.id.dialog_wheel_right);


                                    // The province wheel wraps around at its ends and the city and
                                    // county wheels do not. Each wheel shows nine rows.
                                    wv_left.setVisibleItems(9);
                                    wv_left.setCyclic(true);
                                    wv_middle.setVisibleItems(9);
                                    wv_middle.setCyclic(false);
                                    wv_right.setVisibleItems(9);
                                    wv_right.setCyclic(false);


                                    // The order matters: each lower list is filtered by the id of
                                    // the item now selected on the wheel above. Provinces must be
                                    // set up first, then cities, then counties. Provinces start at
                                    // position 15, and cities and counties start at their middle
                                    // item.
                                    provinceList = updateNext(wv_left, provinceAdapter, null, areaMap.get("1"), 15);
                                    cityList = updateNext(wv_middle, cityAdapter, provinceList.get(wv_left.getCurrentItem()).getId(), areaMap.get("2"), 0);
                                    countyList = updateNext(wv_right, countyAdapter, cityList.get(wv_middle.getCurrentItem()).getId(), areaMap.get("3"), 0);


                                    // The first selection is worked out at once, so childareaId is
                                    // valid even if the user presses Sure without scrolling any
                                    // wheel.
                                    int leftIndex = wv_left.getCurrentItem();
                                    int middleIndex = wv_middle.getCurrentItem();
                                    int rightIndex = wv_right.getCurrentItem();
                                    AreaBean abean = provinceList.get(leftIndex);
                                    AreaBean bbean = cityList.get(middleIndex);
                                    AreaBean cbean = null;
                                    if (!StringUtil.isEmpty(countyList)) cbean = countyList.get(rightIndex);

                                    // Example: province "P" and city "C" with no counties under C
                                    // gives an empty countyList, so areaName is "PC" and
                                    // childareaId is C's id. With county "X" under C, areaName is
                                    // "PCX" and childareaId is X's id.
                                    if (cbean != null) {
                                        areaName = abean.getName() + bbean.getName() + cbean.getName();
                                        childareaId = cbean.getId();
                                    } else {
                                        areaName = abean.getName() + bbean.getName();
                                        childareaId = bbean.getId();
                                    }


                                    // When the province wheel stops, both lower lists are rebuilt
                                    // and reset to their middle items before any index is read.
                                    // The old indexes would point into the previous province's
                                    // cities and counties.
                                    wv_left.addScrollingListener(new OnWheelScrollListener() {
                                        @Override
                                        public void onScrollingStarted(WheelView wheel) {
                                            scrolling = true;
                                        }

                                        @Override
                                        public void onScrollingFinished(WheelView wheel) {
                                            scrolling = false;
                                            cityList = updateNext(wv_middle, cityAdapter, provinceList.get(wv_left.getCurrentItem()).getId(), areaMap.get("2"), 0);
                                            countyList = updateNext(wv_right, countyAdapter, cityList.get(wv_middle.getCurrentItem()).getId(), areaMap.get("3"), 0);

                                            int leftIndex = wheel.getCurrentItem();
                                            int middleIndex = wv_middle.getCurrentItem();
                                            int rightIndex = wv_right.getCurrentItem();
                                            AreaBean abean = provinceList.get(leftIndex);
                                            AreaBean bbean = cityList.get(middleIndex);
                                            AreaBean cbean = null;
                                            if (!StringUtil.isEmpty(countyList)) cbean = countyList.get(rightIndex);

                                            if (cbean != null) {
                                                areaName = abean.getName() + bbean.getName() + cbean.getName();
                                                childareaId = cbean.getId();
                                            } else {
                                                areaName = abean.getName() + bbean.getName();
                                                childareaId = bbean.getId();
                                            }
                                        }
                                    });
                                    // When the city wheel stops, only the county list is rebuilt,
                                    // because the province and its city list have not changed.
                                    wv_middle.addScrollingListener(new OnWheelScrollListener() {
                                        @Override
                                        public void onScrollingStarted(WheelView wheel) {
                                            scrolling = true;
                                        }

                                        @Override
                                        public void onScrollingFinished(WheelView wheel) {
                                            scrolling = false;
                                            countyList = updateNext(wv_right, countyAdapter, cityList.get(wv_middle.getCurrentItem()).getId(), areaMap.get("3"), 0);

                                            int leftIndex = wv_left.getCurrentItem();
                                            int middleIndex = wheel.getCurrentItem();
                                            int rightIndex = wv_right.getCurrentItem();
                                            AreaBean abean = provinceList.get(leftIndex);
                                            AreaBean bbean = cityList.get(middleIndex);
                                            AreaBean cbean = null;
                                            if (!StringUtil.isEmpty(countyList)) cbean = countyList.get(rightIndex);

                                            if (cbean != null) {
                                                areaName = abean.getName() + bbean.getName() + cbean.getName();
                                                childareaId = cbean.getId();
                                            } else {
                                                areaName = abean.getName() + bbean.getName();
                                                childareaId = bbean.getId();
                                            }
                                        }
                                    });
                                    // When the county wheel stops, only the name and the id are
                                    // worked out again. No list changes, because nothing depends
                                    // on the county.
                                    wv_right.addScrollingListener(new OnWheelScrollListener() {
                                        @Override
                                        public void onScrollingStarted(WheelView wheel) {
                                            scrolling = true;
                                        }

                                        @Override
                                        public void onScrollingFinished(WheelView wheel) {
                                            scrolling = false;
                                            int leftIndex = wv_left.getCurrentItem();
                                            int middleIndex = wv_middle.getCurrentItem();
                                            int rightIndex = wheel.getCurrentItem();
                                            AreaBean abean = provinceList.get(leftIndex);
                                            AreaBean bbean = cityList.get(middleIndex);
                                            AreaBean cbean = null;
                                            if (!StringUtil.isEmpty(countyList)) cbean = countyList.get(rightIndex);

                                            if (cbean != null) {
                                                areaName = abean.getName() + bbean.getName() + cbean.getName();
                                                childareaId = cbean.getId();
                                            } else {
                                                areaName = abean.getName() + bbean.getName();
                                                childareaId = bbean.getId();
                                            }
                                        }
                                    });
                                }
                            });
                    break;
                case R.id.rl_study_location:
                    // A teaching point can be picked only after a region. The list is fetched from
                    // the server for the current childareaId each time the row is tapped.
                    if (!StringUtil.isEmpty(childareaId)) {
                        requestStudyLocation(childareaId);
                    } else {
                        ToastUtil.showShort(_context, "请先选择地区");
                    }
                    break;
                case R.id.rl_grade:
                    // The grade list comes once from requestEnterSchool and is shown unchanged,
                    // whatever region or teaching point is chosen. While it is not loaded yet, the
                    // user gets the "no grades found" toast.
                    if (!StringUtil.isEmpty(gradeList)) {
                        adapter = new RuXueAdapter(_context, gradeList, R.layout.dialog_simple_item);
                        DialogUtil.getListDialog(_context, "请选择年级", adapter,
                                new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Picking a grade clears the class, because classes are
                                        // fetched per grade and the old class may not belong to
                                        // the new one.
                                        ClassWanShanBean bean = (ClassWanShanBean) parent.getItemAtPosition(position);
                                        tv_grade.setText(bean.getClassName());
                                        gradeId = bean.getClassId();
                                        tv_class.setText("");
                                        classId = "";
                                        // The dialog is read back from the list view's tag so that
                                        // it can be closed after a pick.
                                        Dialog dialog = (Dialog) parent.getTag();
                                        dialog.dismiss();
                                    }
                                }, true, false, false, false, new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String query) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String newText) {
                                        return false;
                                    }
                                });
                    } else {
                        ToastUtil.showShort(_context, "未找到相关年级");
                    }
                    break;
                case R.id.rl_class:
                    // The class row always sends a request. The check that a grade has been chosen
                    // happens only when the response comes back.
                    requestGetBanJi();

                    break;
            }
        }
    };

    public void initView(View view) {
        // Builds the same three region wheels as the region dialog's callback: it fills them from
        // areaMap and attaches the same scroll listeners. areaMap must already be loaded when this
        // is called.
        WheelView wv_left = (WheelView) view.findViewById(R.id.dialog_wheel_left);
        WheelView wv_middle = (WheelView) view.findViewById(R.id.dialog_wheel_middle);
        WheelView wv_right = (WheelView) view.findViewById(R.id.dialog_wheel_right);

        wv_left.setVisibleItems(9);
        wv_left.setCyclic(true);
        wv_middle.setVisibleItems(9);
        wv_middle.setCyclic(false);
        wv_right.setVisibleItems(9);
        wv_right.setCyclic(false);

        // Same order as in the dialog: provinces, then cities filtered by the selected province,
        // then counties filtered by the selected city.
        provinceList = updateNext(wv_left, provinceAdapter, null, areaMap.get("1"), 15);
        cityList = updateNext(wv_middle, cityAdapter, provinceList.get(wv_left.getCurrentItem()).getId(), areaMap.get("2"), 0);
        countyList = updateNext(wv_right, countyAdapter, cityList.get(wv_middle.getCurrentItem()).getId(), areaMap.get("3"), 0);

        int leftIndex = wv_left.getCurrentItem();
        int middleIndex = wv_middle.getCurrentItem();
        int rightIndex = wv_right.getCurrentItem();
        AreaBean abean = provinceList.get(leftIndex);
        AreaBean bbean = cityList.get(middleIndex);
        AreaBean cbean = null;
        if (!StringUtil.isEmpty(countyList)) cbean = countyList.get(rightIndex);

        if (cbean != null) {
            areaName = abean.getName() + bbean.getName() + cbean.getName();
            childareaId = cbean.getId();
        } else {
            areaName = abean.getName() + bbean.getName();
            childareaId = bbean.getId();
        }


        // On each wheel stop, the lists below that wheel are rebuilt, then areaName and
        // childareaId are worked out again, exactly as in the dialog's listeners.
        wv_left.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                cityList = updateNext(wv_middle, cityAdapter, provinceList.get(wv_left.getCurrentItem()).getId(), areaMap.get("2"), 0);
                countyList = updateNext(wv_right, countyAdapter, cityList.get(wv_middle.getCurrentItem()).getId(), areaMap.get("3"), 0);

                int leftIndex = wheel.getCurrentItem();
                int middleIndex = wv_middle.getCurrentItem();
                int rightIndex = wv_right.getCurrentItem();
                AreaBean abean = provinceList.get(leftIndex);
                AreaBean bbean = cityList.get(middleIndex);
                AreaBean cbean = null;
                if (!StringUtil.isEmpty(countyList)) cbean = countyList.get(rightIndex);

                if (cbean != null) {
                    areaName = abean.getName() + bbean.getName() + cbean.getName();
                    childareaId = cbean.getId();
                } else {
                    areaName = abean.getName() + bbean.getName();
                    childareaId = bbean.getId();
                }
            }
        });
        wv_middle.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                countyList = updateNext(wv_right, countyAdapter, cityList.get(wv_middle.getCurrentItem()).getId(), areaMap.get("3"), 0);

                int leftIndex = wv_left.getCurrentItem();
                int middleIndex = wheel.getCurrentItem();
                int rightIndex = wv_right.getCurrentItem();
                AreaBean abean = provinceList.get(leftIndex);
                AreaBean bbean = cityList.get(middleIndex);
                AreaBean cbean = null;
                if (!StringUtil.isEmpty(countyList)) cbean = countyList.get(rightIndex);

                if (cbean != null) {
                    areaName = abean.getName() + bbean.getName() + cbean.getName();
                    childareaId = cbean.getId();
                } else {
                    areaName = abean.getName() + bbean.getName();
                    childareaId = bbean.getId();
                }
            }
        });
        wv_right.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                int leftIndex = wv_left.getCurrentItem();
                int middleIndex = wv_middle.getCurrentItem();
                int rightIndex = wheel.getCurrentItem();
                AreaBean abean = provinceList.get(leftIndex);
                AreaBean bbean = cityList.get(middleIndex);
                AreaBean cbean = null;
                if (!StringUtil.isEmpty(countyList)) cbean = countyList.get(rightIndex);

                if (cbean != null) {
                    areaName = abean.getName() + bbean.getName() + cbean.getName();
                    childareaId = cbean.getId();
                } else {
                    areaName = abean.getName() + bbean.getName();
                    childareaId = bbean.getId();
                }
            }
        });
    }

    /**
     * With a parentId, keeps the entries of areaList whose parent id equals it, in their original
     * order. It puts a new adapter on the wheel and selects the middle item: 5 cities select index
     * 2, 4 select index 2, and 1 selects index 0. With no parentId, the whole list is shown and
     * the given position is selected. It returns the list now behind the wheel, so callers can
     * index it with getCurrentItem.
     */
    private List<AreaBean> updateNext(WheelView wheelview, AreaAdapter adapter, String parentId, List<AreaBean> areaList, int position) {
        List<AreaBean> list;
        if (!StringUtil.isEmpty(parentId)) {
            list = new ArrayList<>();
            for (AreaBean bean : areaList) {
                // The comparison is written parentId.equals(...) so that a null parent id on an
                // entry simply fails to match and does not throw.
                if (parentId.equals(bean.getParent_Id())) {
                    list.add(bean);
                }
            }
            AreaAdapter adapter1 = new AreaAdapter(_context, list, R.layout.adapter_wheel_item);
            wheelview.setViewAdapter(adapter1);
            wheelview.setCurrentItem(list.size() / 2);
        } else {
            list = areaList;
            AreaAdapter adapter1 = new AreaAdapter(_context, list, R.layout.adapter_wheel_item);
            wheelview.setViewAdapter(adapter1);
            wheelview.setCurrentItem(position);
        }
        return list;
    }


    /*入学请求*/
    private void requestEnterSchool() {
        // The request is signed with the uid followed by the fixed suffix. A status "1" response
        // carries children, user info, tuition, regions and grades, and all of them are parsed in
        // the branch below.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Sign", Md5Util.encrypt(MainApplication.getUiD(_context) + "JiaZhangXueYuan"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/RuXueData.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");

                switch (status) {
                    case "1":
                        String ChildrenData = GsonUtil.getJsonFromKey(json, "ChildrenData");
                        childList = GsonUtil.getListFromJson(ChildrenData, new TypeToken<List<ChildBean>>() {
                        });
                        String UserInfoData = GsonUtil.getJsonFromKey(json, "UserInfoData");
                        userInfoList = GsonUtil.getListFromJson(UserInfoData, new TypeToken<List<UserInfoBean>>() {
                        });
                        String xuefei = GsonUtil.getJsonFromKey(json, "XueFeiData");
                        List<XueFeiBean> xuefeilist = GsonUtil.getListFromJson(xuefei, new TypeToken<List<XueFeiBean>>() {
                        });
                        // The price comes from the first tuition entry. This same TextView text is
                        // later passed to the order screen as Price.
                        tv_money.setText(xuefeilist.get(0).getHanShouAndMianShou());
                        Log.e("xuefei", "onSuccess: " + tv_money.getText() + xuefeilist.get(0).getHanShouAndMianShou());
                        // Fills in the TextViews from the first child and first user-info entry.
                        // The user can still change them through the input dialogs.
                        if (!StringUtil.isEmpty(childList)) {
                            tv_haizi.setText(childList.get(0).getChildrenName());
                        }
                        if (!StringUtil.isEmpty(userInfoList)) {
                            tv_jiazhang.setText(userInfoList.get(0).getName());
                            tv_phone.setText(userInfoList.get(0).getPhone());
                        }
                        String DiQuData = GsonUtil.getJsonFromKey(json, "DiQuData");

                        List<AreaBean> areaList = GsonUtil.getListFromJson(DiQuData, new TypeToken<List<AreaBean>>() {
                        });
                        // Splits the regions by AreaClass into three lists. Entries with any other
                        // AreaClass value are dropped. These local lists hide the fields of the
                        // same names, and the fields are filled only when the region dialog opens.
                        areaMap = new HashMap<>();

                        List<AreaBean> provinceList = new ArrayList<>();
                        List<AreaBean> cityList = new ArrayList<>();
                        List<AreaBean> countyList = new ArrayList<>();
                        for (AreaBean bean : areaList) {
                            switch (bean.getAreaClass()) {
                                case "1":
                                    provinceList.add(bean);
                                    break;
                                case "2":
                                    cityList.add(bean);
                                    break;
                                case "3":
                                    countyList.add(bean);
                                    break;
                            }
                        }
                        areaMap.put("1", provinceList);
                        areaMap.put("2", cityList);
                        areaMap.put("3", countyList);
                        // The same map is also handed to MainApplication.setAreaMap.
                        MainApplication.setAreaMap(_context, areaMap);
                        // Closes the progress dialog opened in initView. This is the only place it
                        // is dismissed.
                        dialog_a.dismiss();

                        String NianJiData = GsonUtil.getJsonFromKey(json, "NianJiData");
                        Log.e("nianji", "onSuccess: " + NianJiData);
                        // Fills gradeList for the grade picker. Until this line runs, tapping the
                        // grade row shows the "no grades found" toast.
                        gradeList = GsonUtil.getListFromJson(NianJiData, new TypeToken<List<ClassWanShanBean>>() {
                        });
                        break;
                    // Status "-2" shows a signature-error toast. Other statuses and both failure
                    // callbacks leave the screen as it is.
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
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
     * 获取入学公告和报名状态
     */
    public void requestEntrance() {
        // The signature hashes the uid, the digit 0 and the suffix. The 0 matches the ClassId of 0
        // sent with the request, so uid "42" gives "420" followed by the suffix.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid",  MainApplication.getUiD(_context));
        map.put("ClassId", 0);
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + 0 + "JiaZhangXueYuan");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/RuXueGongGaoGet.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        // Reads both parts of the status "1" response, the notice list and the
                        // sign-up state list, before updating anything.
                        String data = GsonUtil.getJsonFromKey(json, "GongGao");
                        String isBao = GsonUtil.getJsonFromKey(json, "IsBao");
                        List<SchoolInfoBean> gong = GsonUtil.getListFromJson(data, new TypeToken<List<SchoolInfoBean>>() {
                        });

                        // Sets baoming. Until this runs, submit stops with the "sign-up state not
                        // loaded" toast.
                        baoming = GsonUtil.getListFromJson(isBao, new TypeToken<List<BaoMingBean>>() {
                        });
                        Log.e("umengsocial", "onSuccess:ssssssssssssssssssssss " + baoming);

                        // The notice text shown at the top of the screen comes from the first
                        // notice entry.
                        GongGaoText.setText(gong.get(0).getGongGao());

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
     * 按年级和教学点获取班级
     */
    public void requestGetBanJi() {
        // Sends the grade and teaching point ids. The signature is built from gradeId and the
        // suffix only, so an empty gradeId still produces a request.
        Map<String, Object> map = new HashMap<>();
        map.put("NianJiId", gradeId);
        Log.e("nianji", "requestGetBanJi: " + gradeId);
        map.put("JiaoXueDian", locationId);
        String sign = Md5Util.encrypt(gradeId + "JiaZhangXueYuan");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/BanJiGetByNianJiId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        // In this response, the class list is found under the JiaoXueDianData key.
                        String data = GsonUtil.getJsonFromKey(json, "JiaoXueDianData");
                        banjidata = GsonUtil.getListFromJson(data, new TypeToken<List<BanJiBean>>() {
                        });
                        // The grade is checked here, after the response arrives. An empty gradeId
                        // gives the "choose a grade first" toast and no dialog.
                        if (!StringUtil.isEmpty(gradeId)) {
                            if (!StringUtil.isEmpty(banjidata )){
                                Log.e("banji", "onSuccess: " );
                                    banjiadapter = new BanjiAdapter(_context, banjidata, R.layout.dialog_simple_item);
                                    DialogUtil.getListDialog(_context, "请选择班级", banjiadapter,
                                            new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    // Picking a class sets classId and the label.
                                                    // Nothing below the class needs to be reset.
                                                    BanJiBean bean = (BanJiBean) parent.getItemAtPosition(position);
                                                    tv_class.setText(bean.getBanJiName());
                                                    classId = bean.getBanJiId();
                                                    Dialog dialog = (Dialog) parent.getTag();
                                                    dialog.dismiss();
                                                }
                                            }, true, false, false, false, new SearchView.OnQueryTextListener() {
                                                @Override
                                                public boolean onQueryTextSubmit(String query) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onQueryTextChange(String newText) {
                                                    return false;
                                                }
                                            });

                            }else {
                                ToastUtil.showShort(_context, "未找到相关班级");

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

    private void requestStudyLocation(String areaId) {
        // Requests the teaching points for a region id. The signature hashes the suffix alone,
        // because the region id is not part of it.
        Map<String, Object> map = new HashMap<>();
        map.put("DiQuId", areaId);
        map.put("Sign", Md5Util.encrypt("JiaZhangXueYuan"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/JiaoXueDianGetByDiQuId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1":
                        String JiaoXueDianData = GsonUtil.getJsonFromKey(json, "JiaoXueDianData");

                        List<StudyLocationBean> locationList = GsonUtil.getListFromJson(JiaoXueDianData, new TypeToken<List<StudyLocationBean>>() {
                        });
                        // An empty result gives a toast and no dialog, so the teaching point keeps
                        // its previous value.
                        if (!StringUtil.isEmpty(locationList)) {
                            final LocationAdapter adapter = new LocationAdapter(_context, locationList, R.layout.dialog_simple_item);
                            DialogUtil.getListDialog(_context, "请选择教学点", adapter,
                                    new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Picking a teaching point clears the grade and class,
                                            // so the grade and class must be chosen again for the
                                            // new point.
                                            StudyLocationBean bean = (StudyLocationBean) parent.getItemAtPosition(position);
                                            tv_jiaoxuedian.setText(bean.getName());
                                            locationId = bean.getJiaoXueDianId();
                                            tv_grade.setText("");
                                            gradeId = "";
                                            tv_class.setText("");
                                            classId = "";
                                            Dialog dialog = (Dialog) parent.getTag();
                                            dialog.dismiss();
                                        }
                                    }, true, false, false, false, new SearchView.OnQueryTextListener() {
                                        @Override
                                        public boolean onQueryTextSubmit(String query) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onQueryTextChange(String newText) {
                                            requestStudyLocation(newText);
                                            return false;
                                        }
                                    });
                        } else {
                            ToastUtil.showShort(_context, "未找到相关教学点");
                        }
                        break;
                    // Status "-2" shows the server's own message. Unlike the other requests in
                    // this class, both failure callbacks here show the error text in a toast.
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
    public void onPause() {
        super.onPause();
        // Page tracking stops here and starts again in onResume. Both calls use the same page
        // name, which keeps each start and end paired.
        MobclickAgent.onPageEnd("入学");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("入学");
    }
}
