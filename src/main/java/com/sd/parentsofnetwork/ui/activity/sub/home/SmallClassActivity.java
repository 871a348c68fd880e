/*
 * Lists micro-class courses in a grid, pages them with pull-to-refresh, and lets the user filter
 * by two server-supplied option lists shown in a dropdown popup. initData fires RequestClass for
 * page 1 and also targetRequest, which fills list and classlist for the two filters. Tapping a
 * filter header swaps the arrow icons and shows the popup with the matching list. Picking an item
 * calls RequestGrade with the new id and the other filter's saved id, then stores the choice in
 * types or years. Both request paths feed setDataToView, which replaces the grid on page 1 and
 * appends otherwise, and both end the refresh animation.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.SmallClassListBean;
import com.sd.parentsofnetwork.bean.home.TargetListFilterBean;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.HomeClassListFilterAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.HomeTargetAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.SmallClassAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微课堂列表
 */
public class SmallClassActivity extends BaseBussActivity {


    /**
     * Options for the tv_more_target filter, parsed from the MuBiaoData array of targetRequest;
     * null until that response arrives.
     */
    private List<TargetListFilterBean> list;
    /**
     * Options for the tv_more_class filter, parsed from ClassData in the same targetRequest
     * response.
     */
    private List<TargetListFilterBean> classlist;

    private RelativeLayout rl_more_target;
    private RelativeLayout rl_more_class;
    private RelativeLayout rl_more_price;
    private TextView tv_more_target;
    private TextView tv_more_class;
    private TextView tv_more_price;
    /**
     * True when the popup was last opened from rl_more_target and false when opened from
     * rl_more_class; onItem reads it to know which filter the picked item belongs to.
     */
    private boolean flag;

    private int type = 0;
    private int sort = 0;
    private int year = 0;

    /**
     * Selected ids that RequestClass sends as Type and Class; they are 0 until the user picks an
     * option, and they are kept across paging so load-more keeps the filter.
     */
    private int types = 0;
    private int years = 0;


    private View popupView; // 显示的View
    /**
     * 下拉框View
     */
    private PopupWindow mPopupWindow;

    private ImageView back;
    private GridView fragment_home_gv_smallclass;
    private TextView smallclass_tv_title;
    private MaterialRefreshLayout refresh;
    private ListView lv_data;

    private SmallClassAdapter adapter;
    private int id;
    private TargetListFilterBean feb;

    /**
     * Load-more raises the inherited page counter before requesting, and pull-down resets it to 1,
     * which setDataToView treats as a request to replace the grid.
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            page++;
            RequestClass();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            RequestClass();

        }
    };
    AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // dictionaryId must be a decimal integer string, or Integer.valueOf throws.
            feb = (TargetListFilterBean) adapterView.getItemAtPosition(i);
            String dictionaryId = feb.getDictionaryId();
            id = Integer.valueOf(dictionaryId);
            mPopupWindow.dismiss();
            // The new id goes in its own slot and the other filter's stored id goes in the other.
            // For example, picking id 3 from the target list while years is 2 calls
            // RequestGrade(2, 3) and then sets types to 3.
            if (flag) {

                RequestGrade(years, id);
                types = id;
                tv_more_target.setText(feb.getValue());
            } else {
                RequestGrade(id, types);
                years = id;
                tv_more_class.setText(feb.getValue());
            }
        }
    };

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_smallclass);
        /*
         * 获取PopupWindow模拟Spinner下拉效果
         */
        popupView = getLayoutInflater().inflate(R.layout.activity_findexpert_pop, null);

        // The width is fixed at 340 px, and the last argument makes the popup focusable so its
        // list receives taps. The empty background lets the outside-touch setting dismiss it.
        mPopupWindow = new PopupWindow(popupView, 340, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);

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
                // Removes this activity from the application's activity list before finishing,
                // then plays the back transition.
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        smallclass_tv_title = (TextView) findViewById(R.id.txt_title_name);
        smallclass_tv_title.setText("微课列表");
        fragment_home_gv_smallclass = (GridView) findViewById(R.id.fragment_home_gv_smallclass);

        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);

        tv_more_target = (TextView) findViewById(R.id.tv_more_target);
        rl_more_target = (RelativeLayout) findViewById(R.id.rl_more_target);
        // Looked up in popupView rather than the activity layout, because the list lives inside
        // the popup.
        lv_data = (ListView) popupView.findViewById(R.id.lv_data);


        tv_more_class = (TextView) findViewById(R.id.tv_more_class);
        rl_more_class = (RelativeLayout) findViewById(R.id.rl_more_class);

        tv_more_price = (TextView) findViewById(R.id.tv_more_price);
        rl_more_price = (RelativeLayout) findViewById(R.id.rl_more_price);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
        fragment_home_gv_smallclass.setOnItemClickListener(onItemClickListener);
        refresh.setMaterialRefreshListener(materialRefreshListener);
        rl_more_target.setOnClickListener(myonclick);
        rl_more_class.setOnClickListener(myonclick);
        rl_more_price.setOnClickListener(myonclick);

        lv_data.setOnItemClickListener(onItem);

    }

    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    private View.OnClickListener myonclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Each header first resets the other two headers to the plain arrow and gives itself
            // the bottom arrow; the price header only changes icons and opens no popup.
            switch (view.getId()) {
                case R.id.rl_more_target:
                    grade();
                    price();
                    bottomtarget();
                    // A new adapter is built on every tap, so the popup shows whatever list holds
                    // at that moment.
                    lv_data.setAdapter(new HomeTargetAdapter(_context, list, R.layout.activity_findexpert_pop_item));
                    mPopupWindow.showAsDropDown(view);
                    // flag is set right after the popup is shown but before any item can be
                    // tapped, so onItem sees the right value.
                    flag = true;
                    break;
                case R.id.rl_more_price:
                    target();
                    grade();
                    bottomprice();
                    break;
                case R.id.rl_more_class:
                    target();
                    price();
                    bottomgrade();
                    lv_data.setAdapter(new HomeClassListFilterAdapter(_context, classlist, R.layout.activity_findexpert_pop_item));
                    mPopupWindow.showAsDropDown(view);
                    flag = false;
                    break;
            }
        }
    };

    /**
     * 微课列表
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Opens the detail screen and passes the course id under the WeiKeId key.
            SmallClassListBean scl = (SmallClassListBean) adapterView.getItemAtPosition(i);
            Bundle bundle = new Bundle();
            bundle.putString("WeiKeId", scl.getWeiKeId());
            startActivity(SmallClassInfoActivity.class, bundle);

        }
    };

    private void setDataToView(List<SmallClassListBean> beens) {
        // On page 1 the grid is replaced: the adapter is created on the first non-empty data and
        // reused after that, and an empty result clears it and shows a "no information" toast.
        if (page == 1) {
            if (!StringUtil.isEmpty(beens)) {
                if (adapter == null) {
                    adapter = new SmallClassAdapter(_context, beens, R.layout.fragment_home_class_item);
                    fragment_home_gv_smallclass.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(beens);
                }

            } else {
                if (adapter != null) adapter.clearAll();
                ToastUtil.showShort(_context, "暂无信息");
            }
        } else {
            // On later pages the results are appended, and an empty page leaves the grid as it is
            // and shows a "finished loading" toast. For example, page 3 returning [] keeps the
            // items from pages 1 and 2.
            if (!StringUtil.isEmpty(beens)) {
                if (adapter == null) {
                    adapter = new SmallClassAdapter(_context, beens, R.layout.fragment_home_class_item);
                    fragment_home_gv_smallclass.setAdapter(adapter);
                } else {
                    adapter.add(beens);
                }
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
    }


    /**
     * 目标
     */
    private void target() {
        Drawable price = _context.getResources().getDrawable(R.mipmap.main_expert_triangle);
        tv_more_target.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, price, null);
    }

    /**
     * 目标
     */
    private void bottomtarget() {
        Drawable price = _context.getResources().getDrawable(R.mipmap.main_expert_triangle_bottom);
        tv_more_target.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, price, null);
    }

    private void targetRequest() {
        Map<String, Object> formData = new HashMap<>();
        // This request sends no other fields, so the signature is the MD5 of the fixed string
        // alone.
        String Sign = Md5Util.encrypt("JiaZhangXueYuan");
        formData.put("Sign", Sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/WeiKeListData.ashx", formData, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String result) {
                String status = GsonUtil.getJsonFromKey(result, "status");
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(result, "MuBiaoData");


                        list = GsonUtil.getListFromJson(data, new TypeToken<List<TargetListFilterBean>>() {
                        });

                        String classdata = GsonUtil.getJsonFromKey(result, "ClassData");

                        classlist = GsonUtil.getListFromJson(classdata, new TypeToken<List<TargetListFilterBean>>() {
                        });
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception ex, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }
        });
    }

    /**
     * 课程
     */
    private void grade() {
        Drawable price = _context.getResources().getDrawable(R.mipmap.main_expert_triangle);
        tv_more_class.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, price, null);
    }

    /**
     * 课程
     */
    private void bottomgrade() {
        Drawable price = _context.getResources().getDrawable(R.mipmap.main_expert_triangle_bottom);
        tv_more_class.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, price, null);
    }

    /**
     * 价格
     */
    private void price() {
        Drawable price = _context.getResources().getDrawable(R.mipmap.main_expert_triangle);
        tv_more_price.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, price, null);
    }

    /**
     * 价格
     */
    private void bottomprice() {
        Drawable price = _context.getResources().getDrawable(R.mipmap.main_expert_triangle_bottom);
        tv_more_price.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, price, null);
    }

    @Override
    protected void initData() {
        super.initData();
        RequestClass();
        targetRequest();
    }

    /**
     * Requests the page held by the inherited page counter, using the stored filter ids types and
     * years.
     */
    public void RequestClass() {
        Map<String, Object> formData = new HashMap<>();
        formData.put("Type", types);
        formData.put("PaiXu", sort);
        formData.put("Class", years);
        formData.put("Page", page);
        // The signature joins Type, PaiXu, Page and Class in that order, then the fixed suffix,
        // which is not the order of the form fields. For example, types 3, sort 0, page 1 and
        // years 2 give the MD5 of "3012" followed by the suffix.
        String Sign = Md5Util.encrypt(String.valueOf(types) + String.valueOf(sort) + String.valueOf(page) + String.valueOf(years) + "JiaZhangXueYuan");
        formData.put("Sign", Sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/WeiKeList.aspx", formData, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String result) {
                String status = GsonUtil.getJsonFromKey(result, "status");
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(result, "data");
                        List<SmallClassListBean> smallClassListBeen = GsonUtil.getListFromJson(data, new TypeToken<List<SmallClassListBean>>() {
                        });
                        setDataToView(smallClassListBeen);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                }
                // finishRefresh runs on success and on both failure paths, so neither the refresh
                // spinner nor the load-more spinner stays visible.
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                finishRefresh();
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception ex, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }
        });
    }

    /**
     * Always requests page 1 with the given filter ids, so setDataToView replaces the grid; year
     * is sent as Class and type as Type. Callers store the id into types or years only after this
     * call, so the request uses the arguments rather than the fields.
     */
    public void RequestGrade(int year, int type) {
        page = 1;
        Map<String, Object> formData = new HashMap<>();
        formData.put("Type", type);
        formData.put("PaiXu", sort);
        formData.put("Class", year);
        formData.put("Page", page);
        // Uses the same signature order as RequestClass: Type, PaiXu, Page, Class, then the fixed
        // suffix.
        String Sign = Md5Util.encrypt(String.valueOf(type) + String.valueOf(sort) + String.valueOf(page) + String.valueOf(year) + "JiaZhangXueYuan");
        formData.put("Sign", Sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/WeiKeList.aspx", formData, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String result) {
                String status = GsonUtil.getJsonFromKey(result, "status");
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(result, "data");
                        List<SmallClassListBean> smallClassListBeen = GsonUtil.getListFromJson(data, new TypeToken<List<SmallClassListBean>>() {
                        });
                        setDataToView(smallClassListBeen);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                finishRefresh();
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception ex, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }
        });
    }
}
