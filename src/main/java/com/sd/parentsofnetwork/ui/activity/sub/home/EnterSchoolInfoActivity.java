/*
 * Collects an enrollment choice in a fixed order (area, teaching location, grade, class) and
 * passes it to OrderActivity along with the child and parent data from the launching Intent. On
 * start it posts one request that fills the grade list and the price label. The area comes from a
 * three-wheel picker built over the locally cached area map, while locations and classes are each
 * fetched on tap and shown in a list dialog. Each confirmed choice clears every choice below it,
 * so areaId, locationId, gradeId and classId stay consistent, and submit is refused until all four
 * are non-empty.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.AreaBean;
import com.sd.parentsofnetwork.bean.home.ClassBean;
import com.sd.parentsofnetwork.bean.home.DictionaryBean;
import com.sd.parentsofnetwork.bean.home.LocationClassBean;
import com.sd.parentsofnetwork.bean.home.StudyLocationBean;
import com.sd.parentsofnetwork.bean.home.TuitionBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.AreaAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.GradeAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.LocationAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.LocationClassAdapter;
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

public class EnterSchoolInfoActivity extends BaseBussActivity {
    /**
     * Row containers are the tap targets and the matching tv_ fields show the chosen names;
     * rl_session and tv_session are declared but not looked up in initView.
     */
    private RelativeLayout rl_study_way, rl_area, rl_study_location, rl_session, rl_grade, rl_class;
    private TextView tv_study_way, tv_area, tv_study_location, tv_session, tv_grade, tv_class, tv_price;
    private Button btn_submit;
    private AreaAdapter provinceAdapter, cityAdapter, countyAdapter;
    /**
     * Current contents of the province, city and county wheels; the wheel listeners index into
     * them by each wheel's current item, so they must be replaced whenever a wheel's adapter is.
     */
    private List<AreaBean> provinceList, cityList, countyList;
    /**
     * Area records grouped by level key: "1" holds provinces, "2" cities and "3" counties. Cities
     * and counties are matched to their parent through getParent_Id.
     */
    private Map<String, List<AreaBean>> areaMap;
    /**
     * Filled by requestEnterSchoolInfo; only the first entry is read, for the price label.
     */
    private List<TuitionBean> tuitionList;
    /**
     * Grade options from the same start-up request; it stays null until that request succeeds, and
     * the grade row reports "not found" in that case.
     */
    private List<ClassBean> gradeList;
    private List<DictionaryBean> sessionList;
    /**
     * The child* values and schoolName/gradeName come from the Intent and are only passed through;
     * areaId, locationId, gradeId and classId are the user's current choices and are checked in
     * order on submit.
     */
    private String areaId, areaName, locationId, classId, gradeId, gradeName, childName, parentName, phone, childareaId, childschoolId, childgradeId, childclassId, schoolName;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        // _context must be set before anything else uses it, because every toast, dialog and
        // adapter in this class is built on it.
        _context = this;
        setContentView(R.layout.activity_enter_school_info);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        // The views looked up here are the ones BindComponentEvent attaches listeners to, so this
        // must run before it.
        super.initView();
        initToolbar(R.mipmap.back, 0, "入学信息", null);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        rl_study_way = (RelativeLayout) findViewById(R.id.rl_study_way);
        rl_area = (RelativeLayout) findViewById(R.id.rl_area);
        rl_study_location = (RelativeLayout) findViewById(R.id.rl_study_location);
        rl_grade = (RelativeLayout) findViewById(R.id.rl_grade);
        rl_class = (RelativeLayout) findViewById(R.id.rl_class);

        tv_study_way = (TextView) findViewById(R.id.tv_study_way);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_study_location = (TextView) findViewById(R.id.tv_study_location);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_class = (TextView) findViewById(R.id.tv_class);
        tv_price = (TextView) findViewById(R.id.tv_price);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        // One shared listener handles every row and the submit button, dispatching on the view id.
        bindNavigationEvent(Action.BACK, null);
        btn_submit.setOnClickListener(mOnClickListener);
        rl_study_way.setOnClickListener(mOnClickListener);
        rl_area.setOnClickListener(mOnClickListener);
        rl_study_location.setOnClickListener(mOnClickListener);
        rl_grade.setOnClickListener(mOnClickListener);
        rl_class.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData() {
        super.initData();
        // The study way is fixed text, not a choice; its displayed text is sent on as
        // ClassTypeName.
        tv_study_way.setText("函授+面授"); //学习方式
        // The area map is loaded once here and reused by every area dialog.
        areaMap = MainApplication.getAreaMap(_context);
        // Each extra is read as a String and may be null if the caller did not supply it; these
        // values feed the start-up request and the order bundle.
        Intent intent = getIntent();
        childName = intent.getStringExtra("childName");
        parentName = intent.getStringExtra("parentName");
        phone = intent.getStringExtra("phone");
        childareaId = intent.getStringExtra("childareaId");
        childschoolId = intent.getStringExtra("childschoolId");
        childgradeId = intent.getStringExtra("childgradeId");
        childclassId = intent.getStringExtra("childclassId");
        schoolName=intent.getStringExtra("schoolName");
        gradeName=intent.getStringExtra("gradeName");

        // Grades and tuition depend only on the child's area, school and grade from the Intent, so
        // they are fetched once here rather than after the user picks a location.
        requestEnterSchoolInfo();
    }

    /**
     * 获取入学信息（年级列表和学费）
     */
    private void requestEnterSchoolInfo() {
        // The request carries area, school and grade ids; the Sign is Md5Util.encrypt over the
        // school id and grade id joined to a fixed suffix, and its inputs must match in order for
        // the server to accept it.
        Map<String, Object> map = new HashMap<>();
        map.put("DiQuId", childareaId);
        map.put("SchoolId", childschoolId);
        map.put("NianJiId", childgradeId);
        map.put("Sign", Md5Util.encrypt(childschoolId + childgradeId + "SIGN_SALT_PLACEHOLDER"));

        // The callback reads a status field: "1" parses NianJiData into gradeList and XueFeiData
        // into tuitionList, "-1" does nothing, and "-2" toasts the server message.
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/RuXueDataNext.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1": //成功
                        String NianJiData = GsonUtil.getJsonFromKey(json, "NianJiData");
                        gradeList = GsonUtil.getListFromJson(NianJiData, new TypeToken<List<ClassBean>>() {
                        });
                        String XueFeiData = GsonUtil.getJsonFromKey(json, "XueFeiData");
                        tuitionList = GsonUtil.getListFromJson(XueFeiData, new TypeToken<List<TuitionBean>>() {
                        });
                        // If the tuition list is empty, tv_price stays blank and the submitted
                        // Price is then an empty string.
                        if (!StringUtil.isEmpty(tuitionList))
                            tv_price.setText(tuitionList.get(0).getHanShouAndMianShou());
                        break;
                    // A "-1" response shows nothing, so gradeList stays unset and the grade row
                    // later reports that no grades were found.
                    case "-1": //失败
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

    /**
     * 选择学点
     *
     * @param areaId
     */
    private void requestStudyLocation(String areaId) {
        // The Sign for this call is computed from the fixed suffix alone, so unlike the other two
        // requests it does not depend on areaId.
        Map<String, Object> map = new HashMap<>();
        map.put("DiQuId", areaId);
        map.put("Sign", Md5Util.encrypt("SIGN_SALT_PLACEHOLDER"));

        // On status "1" with a non-empty JiaoXueDianData list it opens a searchable list dialog;
        // an empty list toasts "no location found" instead.
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/JiaoXueDianGetByDiQuId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1": //成功
                        String JiaoXueDianData = GsonUtil.getJsonFromKey(json, "JiaoXueDianData");
                        final List<StudyLocationBean> locationList = GsonUtil.getListFromJson(JiaoXueDianData, new TypeToken<List<StudyLocationBean>>() {
                        });
                        if (!StringUtil.isEmpty(locationList)) {
                            LocationAdapter adapter = new LocationAdapter(_context, locationList, R.layout.dialog_simple_item);
                            DialogUtil.getListDialog(_context, "请选择教学点", adapter, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The clicked location replaces locationId and its name. Grade
                                    // and class are then cleared, because they were chosen under
                                    // the previous location.
                                    StudyLocationBean bean = (StudyLocationBean) parent.getItemAtPosition(position);
                                    tv_study_location.setText(bean.getName());
                                    locationId = bean.getJiaoXueDianId();
                                    tv_grade.setText("");
                                    gradeId = "";
                                    tv_class.setText("");
                                    classId = "";
                                    // The cast relies on DialogUtil having stored the dialog as
                                    // the list's tag; dismissing here closes the dialog after the
                                    // choice.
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
                                    // Each edit of the search text posts this same request again,
                                    // with the typed text as DiQuId, and a non-empty result opens
                                    // a new dialog.
                                    requestStudyLocation(newText);
                                    return false;
                                }
                            });
                        } else {
                            // An empty or unparsable location list leaves locationId as it was.
                            ToastUtil.showShort(_context, "未找到相关教学点");
                        }
                        break;
                    case "-1": //失败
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

    /**
     * 选择班级
     *
     * @param gradeId
     */
    private void requestClass(String gradeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("NianJiId", gradeId);
        // The Sign is Md5Util.encrypt of the grade id joined to the fixed suffix, mirroring the
        // NianJiId value sent.
        map.put("Sign", Md5Util.encrypt(gradeId + "SIGN_SALT_PLACEHOLDER"));

        // The class list is read from the JiaoXueDianData key of this response and shown in a list
        // dialog; its search listener returns false and does no filtering.
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/BanJiGetByNianJiId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1": //成功
                        String JiaoXueDianData = GsonUtil.getJsonFromKey(json, "JiaoXueDianData");
                        List<LocationClassBean> locationList = GsonUtil.getListFromJson(JiaoXueDianData, new TypeToken<List<LocationClassBean>>() {
                        });
                        if (!StringUtil.isEmpty(locationList)) {
                            LocationClassAdapter adapter = new LocationClassAdapter(_context, locationList, R.layout.dialog_simple_item);
                            DialogUtil.getListDialog(_context, "请选择班级", adapter, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Choosing a class is the last step, so nothing below it needs
                                    // clearing; only classId and its label change.
                                    LocationClassBean bean = (LocationClassBean) parent.getItemAtPosition(position);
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
                        } else {
                            ToastUtil.showShort(_context, "未找到相关班级");
                        }
                        break;
                    case "-1": //失败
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

    /**
     * Set true while any area wheel is scrolling and false when scrolling finishes.
     */
    private boolean scrolling = false;

    /**
     * Row handlers enforce the selection order: location needs areaId, grade needs locationId, and
     * class needs gradeId. A missing prerequisite produces a toast instead of a dialog.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_submit: //提交
                    // Checks run from the top of the chain down, so only the first missing choice
                    // is reported; for example, with area and location set but no grade, the user
                    // sees "please choose grade".
                    if (StringUtil.isEmpty(areaId)) {
                        ToastUtil.showShort(_context, "请选择区域");
                    } else if (StringUtil.isEmpty(locationId)) {
                        ToastUtil.showShort(_context, "请选择教学点");
                    } else if (StringUtil.isEmpty(gradeId)) {
                        ToastUtil.showShort(_context, "请选择年级");
                    } else if (StringUtil.isEmpty(classId)) {
                        ToastUtil.showShort(_context, "请选择班级");
                    } else {
                        Bundle bundle = new Bundle();
                        // The chosen grade id is sent under the key ClassId, and the chosen class
                        // id is sent under BanJi.
                        bundle.putString("ClassId", gradeId);
                        bundle.putString("ChildrenName", childName);
                        bundle.putString("SchoolId", childschoolId);
                        bundle.putString("ParentName", parentName);
                        bundle.putString("ClassType", "2");
                        bundle.putString("ClassTypeName", tv_study_way.getText().toString());
                        // ClassType "2" and XueQi "0" are constants here; only the Price and name
                        // fields are taken from what the screen currently shows.
                        bundle.putString("XueQi", "0");
                        bundle.putString("Price", tv_price.getText().toString());
                        bundle.putString("JiaoXueDianId", locationId);
                        bundle.putString("Phone", phone); //手机号
                        bundle.putString("ChildrenNianJi",childgradeId); //孩子年级
                        bundle.putString("ChildrenBanJi",childclassId); //孩子班级
                        bundle.putString("BanJi", classId); //班级
                        bundle.putString("schoolName",schoolName);
                        bundle.putString("gradeName",gradeName);
                        bundle.putString("locationName",tv_study_location.getText().toString());
                        // Location and area names are read back from the labels, so they must
                        // still match locationId; the clearing in the dialogs keeps them in step.
                        startActivity(OrderActivity.class, bundle);
                    }
                    break;
                case R.id.rl_area: //地区
                    // The wheel dialog writes areaId and areaName as the wheels move; the button
                    // listener only decides whether to keep or discard them.
                    DialogUtil.showWheelDialog(_context, false, true, true, "请选择地区", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                // Sure keeps the areaId already set by the wheels and shows the
                                // matching name.
                                case R.id.btnSure:
                                    tv_area.setText(areaName);
                                    break;
                                // Cancel discards the area that the wheels set while the dialog
                                // was open, so submit and the location row again see no area.
                                case R.id.btnCancle:
                                    tv_area.setText("");
                                    areaId = "";
                                    break;
                            }
                            // Runs after either button: any change of area invalidates the
                            // location, grade and class chosen under the old area.
                            tv_study_location.setText("");
                            locationId = "";
                            tv_grade.setText("");
                            gradeId = "";
                            tv_class.setText("");
                            classId = "";
                            // The cast relies on the clicked button carrying its dialog as its
                            // tag.
                            Dialog dialog = (Dialog) v.getTag();
                            dialog.dismiss();
                        }
                    }, new DialogUtil.DialogCallBack() { //回调
                        @Override
                        public void initView(View view) {
                            // The three wheels are chained: the left wheel drives the middle one
                            // and the middle wheel drives the right one. A change higher up
                            // rebuilds the lists below it.
                            final WheelView wv_left = (WheelView) view.findViewById(R.id.dialog_wheel_left);
                            final WheelView wv_middle = (WheelView) view.findViewById(R.id.dialog_wheel_middle);
                            final WheelView wv_right = (WheelView) view.findViewById(R.id.dialog_wheel_right);
                            // Only the province wheel wraps around; the city and county wheels
                            // stop at their ends.
                            wv_left.setVisibleItems(9);
                            wv_left.setCyclic(true);
                            wv_middle.setVisibleItems(9);
                            wv_middle.setCyclic(false);
                            wv_right.setVisibleItems(9);
                            wv_right.setCyclic(false);
                            //更新省
                            provinceList = updateNext(wv_left, provinceAdapter, null, areaMap.get("1"), 15);

                            //更新市
                            cityList = updateNext(wv_middle, cityAdapter, provinceList.get(wv_left.getCurrentItem()).getId(), areaMap.get("2"), 0);

                            //更新县
                            countyList = updateNext(wv_right, countyAdapter, cityList.get(wv_middle.getCurrentItem()).getId(), areaMap.get("3"), 0);

                            // Initial selection: provinces start at index 15, and the city and
                            // county lists are filtered by parent and centred at size/2; for
                            // example, 7 cities put the middle wheel on index 3.
                            int a = wv_left.getCurrentItem();
                            int b = wv_middle.getCurrentItem();
                            int c = wv_right.getCurrentItem();

                            AreaBean abean = provinceList.get(a);
                            AreaBean bbean = cityList.get(b);
                            AreaBean cbean = null;

                            // A city with no counties gives an empty list; cbean stays null and
                            // the city becomes the selected area.
                            if (!StringUtil.isEmpty(countyList))
                                cbean = countyList.get(c);

                            // A county, when present, wins. For example, choosing province P, city
                            // C and county X gives areaName "PCX" and the county's id, while a
                            // city with no counties gives "PC" and the city's id.
                            if (cbean != null) {
                                areaName = abean.getName() + bbean.getName() + cbean.getName();
                                areaId = cbean.getId();
                            } else {
                                areaName = abean.getName() + bbean.getName();
                                areaId = bbean.getId();
                            }

                            // Finishing a province scroll rebuilds the city wheel and then the
                            // county wheel, in that order, because the counties are filtered by
                            // the newly centred city.
                            wv_left.addScrollingListener(new OnWheelScrollListener() {
                                @Override
                                public void onScrollingStarted(WheelView wheel) {
                                    scrolling = true;
                                }

                                @Override
                                public void onScrollingFinished(WheelView wheel) {
                                    // The cleared flag is written here, at the end of a scroll,
                                    // before the wheels below are rebuilt.
                                    scrolling = false;
                                    //更新市
                                    cityList = updateNext(wv_middle, cityAdapter, provinceList.get(wv_left.getCurrentItem()).getId(), areaMap.get("2"), 0);
                                    //更新县
                                    countyList = updateNext(wv_right, countyAdapter, cityList.get(wv_middle.getCurrentItem()).getId(), areaMap.get("3"), 0);

                                    // The indexes are read after the rebuilds, so b and c point
                                    // into the fresh city and county lists.
                                    int a = wheel.getCurrentItem();
                                    int b = wv_middle.getCurrentItem();
                                    int c = wv_right.getCurrentItem();

                                    AreaBean abean = provinceList.get(a);
                                    AreaBean bbean = cityList.get(b);
                                    AreaBean cbean = null;

                                    if (!StringUtil.isEmpty(countyList))
                                        cbean = countyList.get(c);
                                    if (cbean != null) {
                                        areaName = abean.getName() + bbean.getName() + cbean.getName();
                                        areaId = cbean.getId();
                                    } else {
                                        areaName = abean.getName() + bbean.getName();
                                        areaId = bbean.getId();
                                    }
                                }
                            });
                            // Finishing a city scroll rebuilds only the county wheel; the province
                            // list is unchanged.
                            wv_middle.addScrollingListener(new OnWheelScrollListener() {
                                @Override
                                public void onScrollingStarted(WheelView wheel) {
                                    scrolling = true;
                                }

                                @Override
                                public void onScrollingFinished(WheelView wheel) {
                                    // The county list is re-filtered by the city now under the
                                    // middle wheel and centred before the name and id are
                                    // recomputed.
                                    scrolling = false;
                                    //更新县
                                    countyList = updateNext(wv_right, countyAdapter, cityList.get(wv_middle.getCurrentItem()).getId(), areaMap.get("3"), 0);

                                    int a = wv_left.getCurrentItem();
                                    int b = wheel.getCurrentItem();
                                    int c = wv_right.getCurrentItem();

                                    AreaBean abean = provinceList.get(a);
                                    AreaBean bbean = cityList.get(b);
                                    AreaBean cbean = null;

                                    if (!StringUtil.isEmpty(countyList))
                                        cbean = countyList.get(c);
                                    if (cbean != null) {
                                        areaName = abean.getName() + bbean.getName() + cbean.getName();
                                        areaId = cbean.getId();
                                    } else {
                                        areaName = abean.getName() + bbean.getName();
                                        areaId = bbean.getId();
                                    }
                                }
                            });
                            // Finishing a county scroll changes no list; it only recomputes
                            // areaName and areaId from the three current positions.
                            wv_right.addScrollingListener(new OnWheelScrollListener() {
                                @Override
                                public void onScrollingStarted(WheelView wheel) {
                                    scrolling = true;
                                }

                                @Override
                                public void onScrollingFinished(WheelView wheel) {
                                    scrolling = false;
                                    // All three positions are read fresh, so the result matches
                                    // what the wheels show.
                                    int a = wv_left.getCurrentItem();
                                    int b = wv_middle.getCurrentItem();
                                    int c = wheel.getCurrentItem();
                                    AreaBean abean = provinceList.get(a);
                                    AreaBean bbean = cityList.get(b);
                                    AreaBean cbean = null;
                                    if (!StringUtil.isEmpty(countyList))
                                        cbean = countyList.get(c);
                                    if (cbean != null) {
                                        areaName = abean.getName() + bbean.getName() + cbean.getName();
                                        areaId = cbean.getId();
                                    } else {
                                        areaName = abean.getName() + bbean.getName();
                                        areaId = bbean.getId();
                                    }
                                }
                            });
                        }
                    });
                    break;
                case R.id.rl_study_location: //学点
                    // Locations are fetched per area, so this row does nothing but toast until an
                    // area id is set.
                    if (!StringUtil.isEmpty(areaId)) {
                        requestStudyLocation(areaId);
                    } else {
                        ToastUtil.showShort(_context, "请先选择地区");
                    }
                    break;
                case R.id.rl_grade: //年级
                    // A grade may only be chosen after a location, even though the grade list
                    // itself came from the start-up request and does not depend on the location.
                    if (!StringUtil.isEmpty(locationId)) {
                        // If the start-up request failed or returned no grades, this row only
                        // toasts "no grade found".
                        if (!StringUtil.isEmpty(gradeList)) {
                            GradeAdapter adapter = new GradeAdapter(_context, gradeList, R.layout.dialog_simple_item);
                            DialogUtil.getListDialog(_context, "请选择年级", adapter, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Choosing a grade clears the class, because classes are
                                    // fetched per grade id.
                                    ClassBean bean = (ClassBean) parent.getItemAtPosition(position);
                                    tv_grade.setText(bean.getClassName());
                                    gradeId = bean.getClassId();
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
                                    return false;
                                }
                            });
                        } else {
                            ToastUtil.showShort(_context, "未找到相关年级");
                        }
                    } else {
                        ToastUtil.showShort(_context, "请先选择教学点");
                    }
                    break;
                case R.id.rl_class: //班级
                    // The class list is requested with the current gradeId each time the row is
                    // tapped, so it always matches the grade shown.
                    if (!StringUtil.isEmpty(gradeId)) {
                        requestClass(gradeId);
                    } else {
                        ToastUtil.showShort(_context, "请先选择年级");
                    }
                    break;
            }
        }
    };

    /**
     * 对应的下级菜单的更新
     *
     * @param wheelview  哪个列表
     * @param adapter    列表的适配器
     * @param parentId   父Id
     * @param areaList   数据源
     * @param selectItem 所选择的位置
     * @return 列表当前使用的数据集合
     */
    private List<AreaBean> updateNext(WheelView wheelview, AreaAdapter adapter, String parentId, List<AreaBean> areaList, int selectItem) {
        // With a parent id, the list is filtered to children of that parent and centred; without
        // one, the whole list is used at selectItem. This is how provinces, the top level, are
        // loaded.
        if (!StringUtil.isEmpty(parentId)) {
            List<AreaBean> list = new ArrayList<>();
            for (AreaBean bean : areaList) {
                // parentId is the receiver of equals, so a bean with a null parent id simply does
                // not match.
                if (parentId.equals(bean.getParent_Id())) {
                    list.add(bean);
                }
            }
            AreaAdapter areaAdapter = new AreaAdapter(_context, list, R.layout.adapter_wheel_item);
            wheelview.setViewAdapter(areaAdapter);
            // Centring uses integer division: 5 items select index 2, and an empty list selects 0.
            wheelview.setCurrentItem(list.size() / 2);
            return list;
        } else {
            // The adapter argument is not used; a new AreaAdapter is built on every call in both
            // branches.
            AreaAdapter areaAdapter = new AreaAdapter(_context, areaList, R.layout.adapter_wheel_item);
            wheelview.setViewAdapter(areaAdapter);
            wheelview.setCurrentItem(selectItem);
            return areaList;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name "入学信息" must match the one passed to onPageEnd in onPause, so that
        // MobclickAgent pairs the start and end of each visit.
        MobclickAgent.onPageStart("入学信息");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page before pausing the session, the reverse of the order used in onResume.
        MobclickAgent.onPageEnd("入学信息");
        MobclickAgent.onPause(this);
    }
}
