/*
 * Shows a searchable, paged list of experts that can be filtered by a field chosen from a popup
 * and sorted by one of two orders. The activity keeps the current field id, sort flags and the
 * page field as shared state, and every request reads them through requestData. Header taps, popup
 * picks, search, pull-to-refresh and load-more each update that state and call requestData again.
 * The response goes to setDataToView, which replaces or appends rows depending on the page.
 * Tapping a row opens the expert's detail screen.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ExpertBean;
import com.sd.parentsofnetwork.bean.home.FilterExpertBean;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.FindExpertAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.PopAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.IconCenterEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flow of a request: the UI events set id, order, type and the page field, then requestData posts
 * them. The reply goes to setDataToView, and finishRefresh stops the refresh spinners.
 */
public class FindExpertActivity extends BaseBussActivity {

    private IconCenterEditText teach_location_sv_note;
    private ListView main_findexpert_lv;
    private RelativeLayout rl_adept;//擅长领域
    private RelativeLayout rl_goodlist;
    private RelativeLayout rl_humanlist;
    private MaterialRefreshLayout refresh;
    private FindExpertAdapter adapter;
    private View popupView;
    private PopupWindow mPopupWindow;
    private ListView lv_data;
    private TextView tv_home_expert_goodfield;
    private TextView tv_popularity;
    private TextView tv_goodlist;
    /**
     * Field id sent as LingYu. It is 0 until an entry is picked in the popup, and then it holds
     * that entry's parsed DictionaryId.
     */
    private int id;
    /**
     * Sent as PaiXu. It is 0 for the first load and becomes 1 once the user picks a field or a
     * sort tab.
     */
    private int order=0;
    private int type = 1;//1表示人气度，2表示好评率
    private ArrayList<ExpertBean> been;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // The content view and popup are built here, and 0 is returned in place of a layout id.
        super.setCustomLayout(savedInstanceState);
        _context = this;
        this.setContentView(R.layout.activity_findexpert);
        //加载一个布局作为下拉列表项
        popupView = getLayoutInflater().inflate(R.layout.activity_findexpert_pop, null);
        // The popup is 355 pixels wide and focusable, so while it is shown it takes key and touch
        // events before the activity does.
        mPopupWindow = new PopupWindow(popupView,355,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置好参数之后再show
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Together with setOutsideTouchable, setting a background drawable lets a touch outside
        // the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back,0,null,null);
        teach_location_sv_note = (IconCenterEditText) findViewById(R.id.icon_findteacher);
        main_findexpert_lv = (ListView) findViewById(R.id.main_findexpert_lv);
        rl_adept = (RelativeLayout) findViewById(R.id.rl_adept);
        rl_humanlist = (RelativeLayout) findViewById(R.id.rl_humanlist);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        rl_goodlist = (RelativeLayout) findViewById(R.id.rl_goodlist);
        // The filter list belongs to the inflated popup view, so it is looked up there and not in
        // the activity layout.
        lv_data = ((ListView) popupView.findViewById(R.id.lv_data));
        tv_home_expert_goodfield = ((TextView) findViewById(R.id.tv_home_expert_goodfield));
        tv_popularity = ((TextView) findViewById(R.id.tv_popularity));
        tv_goodlist = ((TextView) findViewById(R.id.tv_goodlist));

    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(BaseBussActivity.Action.BACK,null);
        rl_adept.setOnClickListener(onClick);
        rl_humanlist.setOnClickListener(onClick);
        rl_goodlist.setOnClickListener(onClick);
        lv_data.setOnItemClickListener(onItem);
        refresh.setMaterialRefreshListener(materialRefreshListener);
        main_findexpert_lv.setOnItemClickListener(onitemclick);
        teach_location_sv_note.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // A search reuses the current field and sort, starting again from page 1.
                page = 1;
                requestData(id,order,type);
            }
        });
    }

    /**
     * Opens ExpertDetailsActivity and passes the tapped row's TeaCherId under the key "TeaCherId".
     */
    private AdapterView.OnItemClickListener onitemclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ExpertBean bean = (ExpertBean) parent.getItemAtPosition(position);
            String TeaCherId = bean.getTeaCherId();
            Bundle bundle=new Bundle();
            bundle.putString("TeaCherId",TeaCherId);
            startActivity(ExpertDetailsActivity.class,bundle);
        }
    };
    /**
     * Both indicators are stopped because a single response path serves pull-to-refresh and
     * load-more, and it cannot tell which one started the request.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }
    private void setDataToView(List<ExpertBean> valueObj) {
        // Page 1 replaces the whole list, and later pages append to it. An empty first page clears
        // the previous rows. An empty later page only shows the "all loaded" toast.
        if (page == 1) {
            if (!StringUtil.isEmpty(valueObj)) {
                // The adapter is created on the first non-empty page and reused after that, so
                // the list keeps one adapter instance.
                if (adapter == null) {
                    adapter = new FindExpertAdapter(_context, valueObj, R.layout.activity_findexpert_item);
                    main_findexpert_lv.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(valueObj);
                }
            } else if (adapter != null) {
                adapter.clearAll();
            }
        } else {
            if (!StringUtil.isEmpty(valueObj)) {
                // A later page can arrive with no adapter yet, for example when page 1 came back
                // empty and the user then loaded more, so the adapter is created here too.
                if (adapter == null) {
                    adapter = new FindExpertAdapter(_context, valueObj, R.layout.activity_findexpert_item);
                    main_findexpert_lv.setAdapter(adapter);
                } else {
                    adapter.add(valueObj);
                }
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // The first list load uses id 0, order 0 and type 1, because no field or sort has been
        // chosen yet.
        RequestPopData();
        requestData(id,order,type);
    }

    public void RequestPopData() {
        Map<String, Object> params = new HashMap<>();
        // The signature is the MD5 of the constant string alone, since this request carries no
        // other parameters.
        String sign = Md5Util.encrypt("<SIGN_SALT>");
        params.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/TeacherListData.ashx", params, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                // Only status "1" does anything. Other statuses leave the popup list unchanged and
                // show no message.
                switch (status) {
                    case "1":
                        String shanChangData = GsonUtil.getJsonFromKey(json, "ShanChangData");
                        List<FilterExpertBean> filterExpertBeanList = GsonUtil.getListFromJson(shanChangData, new TypeToken<List<FilterExpertBean>>() {
                        });
                        // A new PopAdapter is set on each successful call and replaces the
                        // previous popup entries.
                        lv_data.setAdapter(new PopAdapter(_context, filterExpertBeanList, R.layout.activity_findexpert_pop_item));
                        break;
                    case "-1":
                        break;
                    case "-2":
                        break;
                    default:
                        break;
                }


            }

            @Override
            public void onFailure(int statusCode,String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e,String errorMsg) {

                ToastUtil.showShort(_context, errorMsg);
            }
        });

    }

    /**
     * Picking a field also resets the sort to order 1, type 1 and fetches page 1 with the new
     * field id. Integer.valueOf throws NumberFormatException if DictionaryId is not numeric.
     */
    AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FilterExpertBean feb = (FilterExpertBean) parent.getItemAtPosition(position);
            String dictionaryId = feb.getDictionaryId();
            FindExpertActivity.this.id = Integer.valueOf(dictionaryId);
            order = 1;
            type = 1;
            // The request starts again from page 1.
            page = 1;
            requestData(FindExpertActivity.this.id,order,type);
            mPopupWindow.dismiss();
            // The header label shows the chosen field's value text.
            tv_home_expert_goodfield.setText(feb.getValue());

        }
    };

    /**
     * Posts the page field, the sort flags, the field id and the current search text, then passes
     * the parsed "data" list to setDataToView.
     */
    public void requestData(int LingYu,int PaiXu,int PaiXuType) {
        Map<String, Object> params = new HashMap<>();
        params.put("Page", page);
        params.put("PaiXuType", PaiXuType);
        params.put("PaiXu", PaiXu);
        params.put("LingYu", LingYu);
        // The search box text goes with every request, so refresh and load-more keep the current
        // query.
        params.put("Str",teach_location_sv_note.getText().toString());
        // The signature covers page, PaiXuType, PaiXu and LingYu concatenated in that order,
        // followed by the constant, but not Str. For example, page 1, type 2, order 1 and field 5
        // give "1215" plus the constant before hashing.
        String sign = Md5Util.encrypt(String.valueOf(page) + String.valueOf(PaiXuType) + String.valueOf(PaiXu) + String.valueOf(LingYu) + "<SIGN_SALT>");
        params.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/TeaList.aspx", params, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                // An unknown status changes neither the list nor the toasts, but finishRefresh
                // below still runs.
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<ExpertBean> expertBeanList = GsonUtil.getListFromJson(data, new TypeToken<List<ExpertBean>>() {
                        });
                        setDataToView(expertBeanList);
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                }
                // It is called after every status, so the spinner never stays up after a reply.
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode,String errorMsg) {
                ToastUtil.showLong(_context, errorMsg);
                // Failure paths also stop the spinners, so a failed load-more can be retried by
                // pulling again.
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e,String errorMsg) {

                ToastUtil.showLong(_context, errorMsg);
                finishRefresh();
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking for the analytics agent. It is paired with onPageEnd in onPause
        // under the same page name.
        MobclickAgent.onPageStart("专家列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("专家列表");
        MobclickAgent.onPause(this);
    }
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each header tab shows the bottom-triangle icon on itself and the plain triangle on
            // the other two labels, which marks the active tab.
            switch (v.getId()) {
                case R.id.rl_adept:
                    // The popup drops down under the tapped header, and its data is fetched again
                    // each time it opens.
                    mPopupWindow.showAsDropDown(v);
                    RequestPopData();
                    Drawable d = _context.getResources().getDrawable(R.mipmap.main_expert_triangle_bottom);
                    tv_home_expert_goodfield.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,d,null);
                    Drawable p = _context.getResources().getDrawable(R.mipmap.main_expert_triangle);
                    tv_popularity.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,p,null);
                    Drawable g = _context.getResources().getDrawable(R.mipmap.main_expert_triangle);
                    tv_goodlist.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,g,null);
                    break;
                case R.id.rl_humanlist:
                    Drawable pd = _context.getResources().getDrawable(R.mipmap.main_expert_triangle_bottom);
                    tv_popularity.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,pd,null);
                    Drawable dp = _context.getResources().getDrawable(R.mipmap.main_expert_triangle);
                    tv_home_expert_goodfield.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,dp,null);
                    Drawable pg = _context.getResources().getDrawable(R.mipmap.main_expert_triangle);
                    tv_goodlist.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,pg,null);
                    // The fields are stored so that later refresh, load-more and search requests
                    // keep the popularity sort. The call below passes the same values as literals.
                    order = 1;
                    type = 1;
                    page = 1;
                    requestData(id,1,1);
                    break;
                case R.id.rl_goodlist:
                    Drawable gd = _context.getResources().getDrawable(R.mipmap.main_expert_triangle_bottom);
                    tv_goodlist.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,gd,null);
                    Drawable dg = _context.getResources().getDrawable(R.mipmap.main_expert_triangle);
                    tv_home_expert_goodfield.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,dg,null);
                    Drawable gp = _context.getResources().getDrawable(R.mipmap.main_expert_triangle);
                    tv_popularity.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,gp,null);
                    order = 1;
                    // Type 2 selects the second sort, and the field id is kept from any earlier
                    // popup pick.
                    type = 2;
                    page = 1;
                    requestData(id,1,2);
                    break;
            }
        }
    };

    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // The page is advanced before the request, so setDataToView sees a page above 1 and
            // appends the results.
            page++;
            requestData(id,order,type);
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Pulling down reloads page 1 with the current field, sort and search text, which
            // replaces the rows.
            page = 1;
            requestData(id,order,type);

        }
    };

}
