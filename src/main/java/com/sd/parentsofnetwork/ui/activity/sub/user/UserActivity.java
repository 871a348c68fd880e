/*
 * Lets the signed-in user view and edit their profile. On start it fetches the region tree and the
 * saved profile in parallel and fills the form. The user can then pick region, school and grade
 * from popup lists, and replace the avatar by camera or gallery followed by a crop screen. Region
 * picking cascades province, city and county through showProvince, showCity and showCounty, which
 * share areaName, areaId and the filtered lists; a new areaId drops the cached schools and
 * refetches them. Saving validates the form, posts a multipart request on a worker thread, and
 * hands the reply to handler on the main thread, which finishes the screen on status "1".
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.ListPopBean;
import com.sd.parentsofnetwork.bean.home.AreaBean;
import com.sd.parentsofnetwork.bean.home.DictionaryBean;
import com.sd.parentsofnetwork.bean.home.SchoolBean;
import com.sd.parentsofnetwork.bean.school.School;
import com.sd.parentsofnetwork.bean.user.UserInfoBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.photo.NetUtilPhoto;
import com.sd.parentsofnetwork.photo.PreviewActivity;
import com.sd.parentsofnetwork.photo.SDPathUtils;
import com.sd.parentsofnetwork.photo.view.CircleImageView;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.ListPopWindow;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 */

public class UserActivity extends BaseBussActivity {

    /**
     * All views below are filled by ButterKnife.bind in setCustomLayout, so none of them may be
     * touched before that call.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.edt_nick)
    EditText edtNick;
    @BindView(R.id.rg_role)
    RadioGroup rgRole;
    @BindView(R.id.rb_role1)
    RadioButton rbRole1;
    @BindView(R.id.rb_role2)
    RadioButton rbRole2;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.edt_name_child)
    EditText edtNameChild;
    @BindView(R.id.edt_class)
    EditText edtClass;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_school)
    EditText edtSchool;
    @BindView(R.id.edt_grade)
    EditText edtGrade;
    @BindView(R.id.edt_area)
    EditText edtArea;
    @BindView(R.id.mainLayout)
    LinearLayout viewParent;

    /**
     * File name, relative to SDPathUtils.getCachePath(), of the last cropped avatar; while it is
     * empty the upload sends no file part and the server keeps the old avatar.
     */
    private String localImg;
    /**
     * Driven by the role radio buttons rb_role1/rb_role2, not by a sex choice; holds 1 or 2 and is
     * sent as "Sex" and folded into the upload signature.
     */
    private int sex = 1;//性别
    /**
     * Driven by rb_man/rb_woman; 1 or 2, sent as "CSex".
     */
    private int sexChild = 1;//孩子的性别
    /**
     * Starts empty and is seeded from the profile's SchollData, replaced by getSchool responses,
     * and set to null whenever the region changes so the next clickSchool fetches again.
     */
    private List<School> schoolList = new ArrayList<>();//学校列表

    /**
     * Built lazily on the first setImageUrl call and reused afterwards.
     */
    private DisplayImageOptions options;
    /**
     * The three region levels from request_diqu; cities and counties are linked to their parent by
     * getParent_Id, which showCity and showCounty filter on.
     */
    private List<AreaBean> provinceList;//省列表
    private List<AreaBean> cityList;//城市列表
    private List<AreaBean> countyList;//县列表
    /**
     * Comes from the profile response's NianJiData, so the grade picker is empty until
     * requestUserInfo succeeds.
     */
    private List<DictionaryBean> gradeList;//年级列表

    /**
     * areaId is always the most specific region picked: the county, or the city when that city has
     * no counties. It is what getSchool and the upload send. areaName accumulates the picked names
     * along the cascade.
     */
    private String provinceId, cityId, countyId, areaId, areaName, gradeId, schoolId;

    /**
     * Popup row lists; listArea1 is filled once by request_diqu, listArea2 and listArea3 are
     * cleared and refilled on each cascade step, and listGrade and listSchool are rebuilt on every
     * open.
     */
    private List<ListPopBean> listArea1, listArea2, listArea3, listGrade, listSchool;
    private ListPopWindow windowArea1, windowArea2, windowArea3, windowGrade, windowSchool;
    /**
     * Raw sections of the last profile response; only YiXuanData and UserData are read after being
     * stored.
     */
    List<UserInfoBean.UserDataBean> UserData;
    List<UserInfoBean.YiXuanDataBean> YiXuanData;
    List<UserInfoBean.BaoMingBean> BaoMing;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();

        // Defaults matching the initial sex and sexChild of 1; requestUserInfo may later switch
        // both radios from the saved profile.
        rbRole1.setChecked(true);
        rbMan.setChecked(true);
    }

    /**
     * Back removes this screen from the application's activity list before finishing; the "保存"
     * menu runs saveInfo.
     */
    private void initTitleBar() {
        titleBar.setTitle("个人信息");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });

        titleBar.setMenu("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveInfo();
            }
        });
    }

    private void saveInfo() {
        // Ten required inputs are checked after trimming, so a field of only spaces counts as
        // empty. Only the visible texts and the two choice values are tested here.
        if (StringUtil.isEmpty(edtNick.getText().toString().trim()) ||
                StringUtil.isEmpty(edtName.getText().toString().trim()) ||
                sex == 0 ||
                sexChild == 0 ||
                StringUtil.isEmpty(edtPhone.getText().toString().trim()) ||
                StringUtil.isEmpty(edtNameChild.getText().toString().trim()) ||
                StringUtil.isEmpty(edtArea.getText().toString().trim()) ||
                StringUtil.isEmpty(edtSchool.getText().toString().trim()) ||
                StringUtil.isEmpty(edtGrade.getText().toString().trim()) ||
                StringUtil.isEmpty(edtClass.getText().toString().trim())) {
            ToastUtil.showShort(_context, "请完善您的各项信息");
        } else {
            // Only the exact text "0" is rejected; for example "00" or "0 " after trim "0" differ,
            // so "00" passes.
            if ("0".equals(edtClass.getText().toString().trim())) {
                ToastUtil.showShort(_context, "请填写有效班级");
            } else {

                // The grade text is stored locally before the upload begins, so it is kept even if
                // the request later fails.
                MainApplication.setnianji(_context, edtGrade.getText().toString());
                //提交个人资料

                new Thread(uploadImageRunnable).start();

            }
        }


    }

    @Override
    protected void initData() {
        // loading is shown here and dismissed only by requestUserInfo's callbacks; request_diqu
        // runs alongside it without touching the indicator, and either reply may arrive first.
        super.initData();
        loading.show();
        //取行政地区（省市区）
        request_diqu();

        //取个人信息
        requestUserInfo();
    }

    /**
     * 角色与孩子性别切换
     */
    @OnCheckedChanged({R.id.rb_role1, R.id.rb_role2, R.id.rb_man, R.id.rb_woman})
    public void onCheckedChangedView(CompoundButton btn, boolean isChecked) {
        // Checking isChecked matters because a RadioGroup switch fires once for the newly checked
        // button and once for the unchecked one; acting on both would flip the value back.
        switch (btn.getId()) {
            case R.id.rb_role1:
                if (isChecked) {
                    sex = 1;
                }
                break;
            case R.id.rb_role2:
                if (isChecked) {
                    sex = 2;
                }
                break;
            case R.id.rb_man:
                if (isChecked) {
                    sexChild = 1;
                }
                break;
            case R.id.rb_woman:
                if (isChecked) {
                    sexChild = 2;
                }
                break;
        }
    }

    /**
     * 监听View点击事件
     */
    @OnClick({R.id.civ_head, R.id.ll_area, R.id.edt_area, R.id.ll_school, R.id.edt_school, R.id.ll_grade, R.id.edt_grade})
    public void onClickView(View v) {
        // The row container and the text field inside it share one handler, so tapping either
        // opens the same picker.
        switch (v.getId()) {
            case R.id.civ_head:

                // The photo sheet opens only when camera, write and read storage are all granted.
                // Otherwise all three are requested with code 222 and this tap opens nothing, so
                // the user taps again after granting.
                if (ContextCompat.checkSelfPermission(_context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(_context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(_context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    showSheetDialog();

                } else {

                    ActivityCompat.requestPermissions(_context, new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            222);

                }


                break;
            case R.id.ll_area:
            case R.id.edt_area://选择地区
                showProvince();
                break;
            case R.id.ll_school:
            case R.id.edt_school://选择学校
                clickSchool();
                break;
            case R.id.ll_grade:
            case R.id.edt_grade://选择年级
                clickGrade();
                break;
        }
    }

    private void showProvince() {
        // listArea1 stays empty until request_diqu returns status "1", so an early or failed
        // region load shows the "no province" toast.
        if (StringUtil.isEmpty(listArea1)) {
            ToastUtil.showShort(_context, "未找到省份");
        } else {
            windowArea1 = new ListPopWindow(_context, listArea1);
            windowArea1.setListener(new ListPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(ListPopBean item) {
                    windowArea1.dismiss();
                    // A province pick restarts areaName with the province name, discarding any
                    // earlier path, then opens the city step.
                    areaName = item.name;
                    provinceId = item.id;
                    showCity();
                }
            });
            windowArea1.show(viewParent);
        }
    }

    private void showCity() {
        // Cities are filtered by parent id: with provinceId "13", only cities whose getParent_Id()
        // equals "13" are listed. The list is cleared first so results of an earlier province do
        // not linger.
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
        } else {
            windowArea2 = new ListPopWindow(_context, listArea2);
            windowArea2.setListener(new ListPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(ListPopBean item) {
                    windowArea2.dismiss();
                    // Appends rather than replaces, so areaName now reads province plus city, for
                    // example "A省B市".
                    areaName += item.name;
                    cityId = item.id;
                    showCounty();
                }
            });
            // Passes the path picked so far to the popup.
            windowArea2.setHistory(areaName);
            windowArea2.show(viewParent);
        }
    }

    private void showCounty() {
        // Counties are filtered the same way by cityId.
        if (listArea3 == null) {
            listArea3 = new ArrayList<>();
        }
        listArea3.clear();
        for (AreaBean item : countyList) {
            if (cityId.equals(item.getParent_Id())) {
                listArea3.add(new ListPopBean(item.getId(), item.getName()));
            }
        }

        // When the city has no counties, the city itself becomes the area and the cascade ends
        // here. If that city already equals areaId, nothing changes, including the area text.
        if (StringUtil.isEmpty(listArea3)) {
            if (!cityId.equals(areaId)) {
                areaId = cityId;
                edtArea.setText(areaName);
                // A new area invalidates the schools: the list and the school text are cleared,
                // and getSchool(false) prefetches quietly without opening a popup.
                schoolList = null;
                edtSchool.setText("");
                getSchool(false);
            }
        } else {
            windowArea3 = new ListPopWindow(_context, listArea3);
            windowArea3.setListener(new ListPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(ListPopBean item) {
                    windowArea3.dismiss();
                    // Completes the path, for example "A省B市" plus "C区" gives "A省B市C区".
                    areaName += item.name;
                    countyId = item.id;
                    // The school reset happens only when the county differs from the current
                    // areaId; the area text is set in both cases.
                    if (!countyId.equals(areaId)) {
                        areaId = countyId;
                        schoolList = null;
                        edtSchool.setText("");
                        getSchool(false);
                    }
                    edtArea.setText(areaName);
                }
            });
            windowArea3.setHistory(areaName);
            windowArea3.show(viewParent);
        }
    }

    private void clickGrade() {
        // The rows are rebuilt from gradeList on each tap; picking one stores its dictionary id in
        // gradeId and shows its value.
        if (!StringUtil.isEmpty(gradeList)) {
            listGrade = new ArrayList<>();
            for (DictionaryBean item : gradeList) {
                listGrade.add(new ListPopBean(item.getDictionaryId(), item.getValue()));
            }
            windowGrade = new ListPopWindow(_context, listGrade);
            windowGrade.setListener(new ListPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(ListPopBean item) {
                    windowGrade.dismiss();
                    gradeId = item.id;
                    edtGrade.setText(item.name);
                }
            });
            windowGrade.show(viewParent);
        } else {
            ToastUtil.showShort(_context, "未找到相关年级");
        }
    }

    private void clickSchool() {
        // areaId is set either by a region pick or from YiXuanData at load, so schools can be
        // chosen directly when the profile already has a region.
        if (StringUtil.isEmpty(areaId)) {
            ToastUtil.showShort(_context, "请先选择所在地区");
        } else {
            // With schools cached, the popup opens at once; otherwise it is fetched and shown when
            // the reply arrives.
            if (StringUtil.isEmpty(schoolList)) {
                getSchool(true);
            } else {
                showSchoolWindow();
            }
        }
    }

    /**
     * 隶属地区获取学校
     * status 1：成功
     */
    private void getSchool(boolean show) {
        // show is true when the user tapped the school field, so the popup opens after loading,
        // and false for the silent prefetch after a region change. The Sign is the MD5 of uid,
        // areaId and the fixed salt in that order.
        loading.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("AreaId", areaId);
        map.put("Sign", Md5Util.encrypt(MainApplication.getUiD(_context) + areaId +
                "YOUR_SIGN_SALT"));
        // Every callback path dismisses loading; on status "1" the whole schoolList is replaced by
        // SchoolData, and any other status shows the server's message.
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/IndexAreaGetSchool.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                loading.dismiss();
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String SchoolData = GsonUtil.getJsonFromKey(json, "SchoolData");//隶属学校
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
                loading.dismiss();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                loading.dismiss();
            }
        });
    }

    private void showSchoolWindow() {
        // Uses the SEARCH style of ListPopWindow; each row carries the school id, which becomes
        // schoolId on selection.
        if (!StringUtil.isEmpty(schoolList)) {
            listSchool = new ArrayList<>();
            for (School item : schoolList) {
                listSchool.add(new ListPopBean(item.getSchoolId(), item.getSchoolName()));
            }
            windowSchool = new ListPopWindow(_context, listSchool, ListPopWindow.Style.SEARCH);
            windowSchool.setListener(new ListPopWindow.OnItemClickListener() {
                @Override
                public void onItemClick(ListPopBean item) {
                    windowSchool.dismiss();
                    schoolId = item.id;
                    edtSchool.setText(item.name);
                }
            });
            windowSchool.show(viewParent);
        } else {
            ToastUtil.showShort(_context, "未找到相关学校");
        }
    }

    //弹出dialog
    private void showSheetDialog() {
        // Builds a transparent-styled dialog with camera, gallery and cancel buttons; each button
        // dismisses the dialog before acting.
        View view = getLayoutInflater().inflate(R.layout.sp_photo_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;

        // The y offset equals the display height, the value the layout params receive for
        // positioning this sheet.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button btnCamera = view.findViewById(R.id.btn_to_camera);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                            SDPathUtils.getCachePath(),
                            "jiazd.jpg")));
                    startActivityForResult(openCameraIntent, 2);
                } else {
                    Uri imageUri = FileProvider.getUriForFile(UserActivity.this._context, "com.sd.parentsofnetwork.fileprovider", new File(
                            SDPathUtils.getCachePath(),
                            "jiazd.jpg"));//通过FileProvider创建一个content类型的Uri
                    openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(openCameraIntent, 2);
                }
            }
        });

        Button btnPhoto = view.findViewById(R.id.btn_to_photo);
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Gallery pick uses request code 1; onActivityResult reads the chosen image from
                // the returned Intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        });

        Button btnCancel = view.findViewById(R.id.btn_to_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取地区数据
     */
    private void request_diqu() {
        // The Sign here is the MD5 of the fixed salt alone, since this request carries no other
        // parameter.
        Map<String, Object> map = new HashMap<>();
        String sign = Md5Util.encrypt("YOUR_SIGN_SALT");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/DiQuListGet.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1":
                        String shengDiQuData = GsonUtil.getJsonFromKey(json, "ProvinceData");
                        String shi = GsonUtil.getJsonFromKey(json, "CityData");
                        String xian = GsonUtil.getJsonFromKey(json, "AreaData");
                        provinceList = GsonUtil.getListFromJson(shengDiQuData, new TypeToken<List<AreaBean>>() {
                        });
                        // listArea1 is appended to, never cleared, which holds because initData
                        // runs this request once per screen.
                        if (listArea1 == null) {
                            listArea1 = new ArrayList<>();
                        }
                        AreaBean hbBean = null;
                        // The province whose name contains "河北" is held aside while the others are
                        // added in server order, then inserted at the top. For example [X, 河北省, Y]
                        // gives [河北省, X, Y]. With several matches the last one wins, because the
                        // loop does not break.
                        for (int i = 0; i < provinceList.size(); i++) {
                            //移除省内的河北省到顶部
                            if (provinceList.get(i).getName().contains("河北")) {
                                hbBean = provinceList.get(i);
                            } else {
                                listArea1.add(new ListPopBean(provinceList.get(i).getId(), provinceList.get(i).getName()));
                            }
                        }
                        // remove and add(0) work by object reference, moving the held province to
                        // index 0 of provinceList to match listArea1.
                        provinceList.remove(hbBean);
                        provinceList.add(0, hbBean);
                        listArea1.add(0, new ListPopBean(hbBean.getId(), hbBean.getName()));

                        cityList = GsonUtil.getListFromJson(shi, new TypeToken<List<AreaBean>>() {
                        });
                        //移植市内的石家庄到顶部
                        AreaBean sjzBean = null;
                        // The first city whose name contains "石家庄" is moved to the front the same
                        // way; the loop stops at that first match. Counties keep the server order.
                        for (int i = 0; i < cityList.size(); i++) {
                            if (cityList.get(i).getName().contains("石家庄")) {
                                sjzBean = cityList.get(i);
                                break;
                            }
                        }
                        cityList.remove(sjzBean);
                        cityList.add(0, sjzBean);

                        countyList = GsonUtil.getListFromJson(xian, new TypeToken<List<AreaBean>>() {
                        });

                        break;
                    // Any status other than "1" is ignored silently; only transport failures show
                    // a toast.
                    default:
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
     * 系统相册库返回的图片进行裁剪
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes chain the avatar flow: 1 (gallery) and 2 (camera) both go to the crop
        // screen, and 3 (crop result) is shown on the avatar. resultCode is not consulted; a null
        // Intent is the only guard for codes 1 and 3.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {//相册选择返回图片
            if (data != null) {
                startPhotoZoom(data.getData());//调用裁剪方法裁剪
            }
        } else if (requestCode == 2) {//相机拍摄返回图片直接裁剪
            // The camera returns no data, so the image is read back from the same cache file the
            // capture intent was told to write.
            File temp = new File(SDPathUtils.getCachePath(), "jiazd.jpg");
            startPhotoZoom(Uri.fromFile(temp));
        } else if (requestCode == 3) {//获取到裁剪完成的图片
            if (data != null) {
                setPicToView(data);//显示图片
            }
        }

    }

    // 跳转到预览页裁剪图片
    public void startPhotoZoom(Uri uri) {
        // PreviewActivity receives the image as data and replies under code 3 with the cropped
        // image's encoded bytes in the "bitmap" extra.
        Intent intent = new Intent(_context, PreviewActivity.class);
        intent.setDataAndType(uri, "image/*");
        startActivityForResult(intent, 3);
    }

    // 将裁剪完成的图片显示到头像框上
    private void setPicToView(Intent picdata) {
        // The bytes are decoded into a Bitmap; the save and display below run only when decoding
        // produced one.
        byte[] bis = picdata.getByteArrayExtra("bitmap");
        Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);

        // A millisecond timestamp name gives each crop its own file; localImg is what the upload
        // later attaches.
        localImg = System.currentTimeMillis() + ".JPEG";
        if (bitmap != null) {
            SDPathUtils.saveBitmap(bitmap, localImg);
            Log.e("本地图片绑定", SDPathUtils.getCachePath() + localImg);
            // Displays the saved file through ImageLoader using the cache path with a "file:/"
            // prefix; the head_logo image shows while loading or on failure.
            setImageUrl(civHead, "file:/" + SDPathUtils.getCachePath() + localImg, R.mipmap.head_logo);

        }
    }


    public void setImageUrl(ImageView ivId, String imageUrl, int emptyImgId) {
        // Options are built once with the first emptyImgId; later calls reuse them, so a different
        // placeholder passed later has no effect.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(emptyImgId)
                    .showImageForEmptyUri(emptyImgId)
                    .showImageOnFail(emptyImgId)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)//加载的图片计划在屏幕上进行相对简单的颜色
                    .build();
        }
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving memory; for example
        // a 200×200 avatar takes 80,000 bytes instead of 160,000.
        ImageLoader.getInstance().displayImage(imageUrl, ivId, options);
    }


    /**
     * Written by uploadImageRunnable on the worker thread and read by handler on the main thread.
     * It stays "" when the reply is not 200 or the request throws, and parsing "" then ends in the
     * generic failure toast.
     */
    String resultStr = "";

    /**
     * Reads the form, sends it as multipart/form-data to UserInfoAdd.ashx and always signals
     * handler with message 0 when done, whether the request succeeded or not.
     */
    Runnable uploadImageRunnable = new Runnable() {
        @Override
        public void run() {

            HashMap<String, File> fileparams = new HashMap<>();
            resultStr = "";

            try {
                URL url = new URL(MainApplication.getURL() + "/Service/ashx/UserInfoAdd.ashx");
                Map<String, String> textParams = new HashMap<>();


                // The avatar goes as file part "FilImg1" only when a new crop exists in this
                // session.
                if (!StringUtil.isEmpty(localImg)) {
                    File file = new File(SDPathUtils.getCachePath() + localImg);
                    fileparams.put("FilImg1", file);
                }
                textParams.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                textParams.put("Name", edtName.getText().toString());
                textParams.put("NickName", edtNick.getText().toString());
                // QQ and Address are always sent empty because this form has no fields for them.
                textParams.put("QQ", "");
                textParams.put("Address", "");
                textParams.put("Sex", String.valueOf(sex));
                textParams.put("ChildrenName", edtNameChild.getText().toString());
                textParams.put("DiQuId", areaId);
                textParams.put("XueXiaoId", schoolId);
                textParams.put("NianJiId", gradeId);
                textParams.put("HZNianJi", edtGrade.getText().toString().trim());
                textParams.put("HZBanJi", edtClass.getText().toString().trim());
                textParams.put("Phone", edtPhone.getText().toString().trim());
                textParams.put("CSex", String.valueOf(sexChild));
                // Sign is the MD5 of uid, sex, gradeId, class text, schoolId and the salt,
                // concatenated in that order. A still-null id becomes the text "null" through Java
                // string concatenation.
                String Sign = Md5Util.encrypt(
                        MainApplication.decideIsLoginAndGetUiD(_context)
                                + String.valueOf(sex)
                                + gradeId
                                + edtClass.getText().toString()
                                + schoolId
                                + "YOUR_SIGN_SALT");
                textParams.put("Sign", Sign);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // The 5-second limit covers connecting only; reading has no timeout set here.
                conn.setConnectTimeout(5000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                //不允许使用缓存
                conn.setUseCaches(false);
                //设置请求头的属性
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("ser-Agent", "Fiddler");
                // 设置边界
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=--my_boundary--");

                // The writing order is text fields, then file parts, then the closing marker; the
                // body is incomplete until paramsEnd runs.
                OutputStream os = conn.getOutputStream();
                //  创建写入outputstream数据输出流对象
                DataOutputStream ds = new DataOutputStream(os);
                //服务器参数写入到请求正文中
                NetUtilPhoto.writeStringParams(textParams, ds);
                //写入文件
                NetUtilPhoto.writeFileParams(fileparams, ds);
                //请求结束标志，相当于写了一个结束符号。
                NetUtilPhoto.paramsEnd(ds);
                os.close();
                //判断返回码
                if (conn.getResponseCode() == 200) {
                    //得到服务器返回的正文
                    InputStream is = conn.getInputStream();
                    resultStr = NetUtilPhoto.readString(is);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sits outside the try so the main thread always gets a reply, even after an
            // exception.
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Created while the activity is constructed, so it is bound to the main looper, and its
     * callback may safely touch views and finish the screen.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    try {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        // On status "1" the new nickname is stored in preferences and the screen
                        // closes; otherwise the server message is shown with a retry hint.
                        // Unparsable or empty replies land in the catch branch.
                        if (jsonObject.getString("status").equals("1")) {
                            MainApplication.getPreferences().setNickName(edtNick.getText().toString());
                            finish();
                        } else {
                            ToastUtil.showShort(_context, jsonObject.getString("message") + "！修改资料失败，请重新修改！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showShort(_context, "修改资料失败，请重新修改！");
                    }

                    break;
            }
            return false;
        }
    });


    //取个人信息
    private void requestUserInfo() {
        // Fills the form from the saved profile; loading is dismissed on every outcome. The Sign
        // is the MD5 of uid plus the salt.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("Sign", Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) +
                "YOUR_SIGN_SALT"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/UserInfoGetByUid.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                Log.e("yixuandata", "onSuccess个人信息:===== " + json);
                UserInfoBean bean = GsonUtil.getBeanFromJson(json, UserInfoBean.class); // 所有参数
                String status = bean.getStatus();
                String message = bean.getMessage();
                loading.dismiss();
                switch (status) {
                    case "1":
                        UserData = bean.getUserData();
                        if (!StringUtil.isEmpty(UserData)) {
                            // Only the first UserData entry is used.
                            UserInfoBean.UserDataBean userBean = UserData.get(0);

                            //处理UserData
                            Glide.with(_context).load(userBean.getTouXiang()).into(civHead); //头像
                            edtName.setText(StringUtil.isEmpty(userBean.getName()) ? "" : userBean.getName()); //姓名
                            edtNick.setText(StringUtil.isEmpty(userBean.getNickName()) ? "" : userBean.getNickName()); //昵称
                            //性别
                            switch (userBean.getSex()) {
                                case "1": //男
                                    rbRole1.setChecked(true);
                                    sex = 1;
                                    break;
                                case "2": //女
                                    rbRole2.setChecked(true);
                                    sex = 2;
                                    break;
                            }

                            //孩子性别为非必传字段
                            if (StringUtil.isEmpty(userBean.getCSex()) == false && !"0".equals(userBean.getCSex())) {
                                switch (userBean.getCSex()) {
                                    case "1": //男
                                        sexChild = 1;
                                        rbMan.setChecked(true);

                                        break;
                                    case "2": //女
                                        sexChild = 2;
                                        rbWoman.setChecked(true);
                                        break;
                                }
                            }

                            edtPhone.setText(StringUtil.isEmpty(userBean.getPhone()) ? "" : userBean.getPhone()); //手机号
                            edtNameChild.setText(StringUtil.isEmpty(userBean.getChildrenName()) ? "" : userBean.getChildrenName()); //孩子姓名
                            // A saved grade of "0" or empty leaves the grade field unchanged.
                            if (!"0".equals(userBean.getNianJi())) {
                                if (!StringUtil.isEmpty(userBean.getNianJi())) {
                                    edtGrade.setText(userBean.getNianJi());
                                }

                            }
                            edtSchool.setText(StringUtil.isEmpty(userBean.getXueXiao()) ? "" : userBean.getXueXiao());  //学校
                            edtClass.setText(StringUtil.isEmpty(userBean.getBanJi()) ? "" : userBean.getBanJi()); //班级

                        }

                        //SchollData
                        List<SchoolBean> SchollData = bean.getSchollData();
                        // Schools sent with the profile are added to the initial list, so the
                        // first school tap can show them without a fetch.
                        if (!StringUtil.isEmpty(SchollData)) {
                            for (SchoolBean bean1 : SchollData) {
                                schoolList.add(new School(bean1.getSchoolId(), bean1.getName()));
                            }
                        }

                        //处理gradeList年级数据
                        gradeList = bean.getNianJiData();

                        //处理YiXuanData
                        YiXuanData = bean.getYiXuanData();
                        //处理是否报名
                        BaoMing = bean.getIsBao();

                        // YiXuanData, when present, sets the ids used by getSchool and the upload.
                        // It also overwrites the grade and school texts filled from UserData
                        // above.
                        if (!StringUtil.isEmpty(YiXuanData)) {

                            areaId = YiXuanData.get(0).getXian(); //地区ID
                            schoolId = YiXuanData.get(0).getXueXiaoId(); //学校ID
                            gradeId = YiXuanData.get(0).getNianJiId(); // 年级ID

                            // This local areaName shadows the field, so the field stays null until
                            // the user picks a province; a later city or county pick only appends
                            // after one.
                            String areaName = YiXuanData.get(0).getShengName() +
                                    YiXuanData.get(0).getShiName() +
                                    YiXuanData.get(0).getXianName();
                            edtArea.setText(areaName);
                            edtGrade.setText(YiXuanData.get(0).getNianJiName());
                            edtSchool.setText(YiXuanData.get(0).getXueXiaoName());
                        }

                        break;
                    default:
                        ToastUtil.showShort(_context, message);
                        break;
                }

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                loading.dismiss();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                loading.dismiss();
            }
        });
    }

    /**
     * Page start and the resume hook pair with the end and pause calls in onPause so Umeng can
     * measure time on this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onPageStart("个人信息");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // Must use the same page name as onResume, or the page duration is not closed.
        super.onPause();
        //统计时长
        MobclickAgent.onPageEnd("个人信息");
        MobclickAgent.onPause(this);
    }
}
