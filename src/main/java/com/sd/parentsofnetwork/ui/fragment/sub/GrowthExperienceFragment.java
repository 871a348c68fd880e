/*
 * Lists growth-experience entries in a RecyclerView, with pull-to-refresh from a
 * SmartRefreshLayout and load-more from the adapter. The typeId passed to the constructor picks
 * the source. An empty typeId loads the user's collected experiences; any other value loads
 * entries of that dictionary type, and then the host must be a GrowActivity whose app bar controls
 * refreshing. Both request paths share the inherited page counter and feed setDataToView, which
 * replaces on page 1, appends on later pages and ends load-more when a later page is empty. A tap
 * checks login and MainApplication.isBaoMing() before opening the entry's detail.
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
import com.sd.parentsofnetwork.bean.school.GrowthExperienceBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.NewPopActivtiy;
import com.sd.parentsofnetwork.ui.activity.sub.home.GrowActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.GrowthExperienceDetailActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.GrowthExperienceAdapter;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.CusLinearLayoutManager;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class GrowthExperienceFragment extends BaseFragment {

    private RecyclerView mylv_course;
    private SmartRefreshLayout refresh;
    private GrowthExperienceAdapter adapter;
    private Dialog dialog_a;
    /**
     * Copy of the adapter's data taken on each tap, so itemClick indexes the same list the adapter
     * shows.
     */
    List<GrowthExperienceBean> listData;
    /**
     * An empty value selects the collection request; any other value is sent as DictionaryId.
     */
    String typeId;

    /**
     * Passes the fixed list layout to the base constructor and keeps typeId for every later
     * request.
     */
    @SuppressLint("ValidFragment")
    public GrowthExperienceFragment(Context context, String typeId) {
        super(context, R.layout.fragment_growth_list);
        this.typeId = typeId;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        refresh = (SmartRefreshLayout) v.findViewById(R.id.refresh);
        // The header is given true when a typeId is set and false otherwise.
        refresh.setRefreshHeader(new CommRefreshHeader(_context, !StringUtil.isEmpty(typeId)));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                requestGrowList(typeId);
            }
        });
        mylv_course = (RecyclerView) v.findViewById(R.id.mylv_course);
        mylv_course.setLayoutManager(new CusLinearLayoutManager(_context));
        // The context is cast to Activity, so this fragment must be built with an Activity
        // context.
        adapter = new GrowthExperienceAdapter((Activity) _context);
        adapter.bindToRecyclerView(mylv_course);
        // Load-more increments page before the request and refresh resets it to 1; requestGrowList
        // picks the endpoint on every call from the same typeId.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                requestGrowList(typeId);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listData = adapter.getData();
                itemClick(position);
            }
        });
        // Refreshing is allowed only while the app bar offset is 0 or above, that is, fully
        // expanded. Once the bar scrolls up the offset turns negative, for example -120, and
        // pull-to-refresh is disabled.
        if (!StringUtil.isEmpty(typeId)) {
            ((GrowActivity) _context).appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (verticalOffset >= 0) {
                        refresh.setEnabled(true);
                    } else {
                        refresh.setEnabled(false);
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        // The dialog can be cancelled with back but not by touching outside it; the typed request
        // dismisses it on any successful response.
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        requestGrowList(typeId);
    }

    /**
     * Listeners are attached in initView, so nothing is bound here.
     */
    @Override
    protected void BindComponentEvent() {
    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }

    /**
     * Only the refresh header is finished here; load-more state is ended separately through the
     * adapter.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
    }

    /**
     * A user id of "0" leads to the login screen. A logged-in user for whom isBaoMing() is false
     * gets NewPopActivtiy with content "cz". Only when both checks pass does the detail screen
     * open, with request code 100, whose result doActivityResult ignores.
     */
    private void itemClick(int position) {
        if (!MainApplication.getUiD(_context).equals("0")) {
            if (!MainApplication.isBaoMing()) {
                Intent in = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("content", "cz");
                in.setClass(_context, NewPopActivtiy.class);
                in.putExtras(bundle);
                startActivity(in);
            } else {
                GrowthExperienceBean deb = listData.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", deb);
                bundle.putString("Experienceid", deb.getExperienceid());
                bundle.putString("Type", deb.getType());
                bundle.putInt("position", position);
                bundle.putInt("flag", 1);
                startActivityForResult(GrowthExperienceDetailActivity.class, bundle, 100);
            }
        } else {
            startActivity(new Intent(_context, LoginNewActivity.class));
        }
    }

    /**
     * An empty id goes to requestChengZhangList; otherwise the typed list endpoint is called with
     * this id.
     */
    public void requestGrowList(String id) {
        if (StringUtil.isEmpty(id)) {
            requestChengZhangList();
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("Page", page);
            map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
            map.put("UserType", family);
            // Type is fixed at 1 and Str is empty; both are reflected in the Sign below.
            map.put("Type", 1);
            map.put("Str", "");
            map.put("DictionaryId", id);
            // The Sign is an MD5 of page, user id, family, "1" and the typeId joined with a fixed
            // suffix. For page 3, user 42, family 2 and typeId "7", the hashed text starts
            // "342217".
            String encrypt = Md5Util.encrypt(String.valueOf(page) + MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(family) + "1" + id + "SIGN_KEY_PLACEHOLDER");
            map.put("Sign", encrypt);
            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ExperienceList.aspx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String json) {
                    String status = GsonUtil.getJsonFromKey(json, "status");
                    // Dismissed before the status check, so every successful response closes the
                    // progress dialog.
                    dialog_a.dismiss();
                    switch (status) {
                        case "1":
                            String data = GsonUtil.getJsonFromKey(json, "data");
                            List<GrowthExperienceBean> growthExperienceBeen = GsonUtil.getListFromJson(data, new TypeToken<List<GrowthExperienceBean>>() {
                            });
                            setDataToView(growthExperienceBeen);
                            break;
                        // "-2" falls through to default; any status other than "1" only completes
                        // the pending load-more and leaves the list unchanged.
                        case "-2":
                        default:
                            adapter.loadMoreComplete();
                            break;
                    }
                    finishRefresh();
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {
                    finishRefresh();
                    adapter.loadMoreComplete();
                }

                @Override
                public void onFailure(Exception e, String errorMsg) {
                    finishRefresh();
                    adapter.loadMoreComplete();
                }
            });
        }
    }

    /**
     * Requests the user's collected experiences. It uses a lowercase "page" key and the id from
     * getUiD rather than decideIsLoginAndGetUiD.
     */
    public void requestChengZhangList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("Uid", MainApplication.getUiD(_context));
        // Here the Sign is an MD5 of user id, then page, then the fixed suffix; for user 42 on
        // page 2 the hashed text starts "422".
        String encrypt = Md5Util.encrypt(MainApplication.getUiD(_context) + String.valueOf(page) + "SIGN_KEY_PLACEHOLDER");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MyExperienceShouCang.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                // Logs the raw response under the tag "Yang".
                Log.d("Yang", "成长经验" + json);
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<GrowthExperienceBean> chengzhanglist = GsonUtil.getListFromJson(data, new TypeToken<List<GrowthExperienceBean>>() {
                        });
                        setDataToView(chengzhanglist);
                        break;
                    case "-2":
                    default:
                        adapter.loadMoreComplete();
                        break;
                }
                finishRefresh();
            }

            // As in the typed request, failure here calls loadMoreComplete.
            @Override
            public void onFailure(int statusCode, String errorMsg) {
                finishRefresh();
                adapter.loadMoreComplete();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                finishRefresh();
                adapter.loadMoreComplete();
            }
        });
    }

    /**
     * On page 1 a non-empty list replaces the adapter data and an empty one installs the no-data
     * empty view. On later pages a non-empty list is appended and load-more is marked complete so
     * it can fire again. An empty later page calls loadMoreEnd, which stops further load-more:
     * after a page of 10 items, an empty next page ends paging.
     */
    private void setDataToView(List<GrowthExperienceBean> list) {
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                adapter.setNewData(list);
            } else {
                adapter.setEmptyView(R.layout.view_no_data);
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                adapter.addData(list);
                adapter.loadMoreComplete();
            } else
                adapter.loadMoreEnd();
        }
    }
}
