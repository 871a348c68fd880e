/*
 * Shows a paged, searchable list of growth-experience posts under a horizontal strip of labels,
 * and loads both with POST requests. initView finds the views and shows a loading dialog. initData
 * sends the first list request and the label request and wires up the search box, and
 * BindComponentEvent attaches the refresh, row-tap and button listeners. Pull-to-refresh, search
 * edits and load-more all go through requestGrowList, which reads the inherited page counter, the
 * search text and dictionaryid at call time. setDataToView then replaces or appends rows depending
 * on page, and a failed request rolls page back so that a retry asks for the same page.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.GrowHot;
import com.sd.parentsofnetwork.bean.school.GrowthExperienceBean;
import com.sd.parentsofnetwork.bean.school.HorizontalListView;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.school.AddNoteActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.GrowthExperienceDetailActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.school.GrowHotAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.school.GrowthExperienceAdapter;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrowFragment extends BaseFragment {


    private ListView lv_grow;
    private FloatingActionButton floatButton;
    private MaterialRefreshLayout refresh;
    private GrowthExperienceAdapter adapter;
    private NestedScrollView home_ns;
    private Dialog dialog_a;
    private HorizontalListView horizontalListView;
    private SearchView searchview;
    /**
     * Last tapped post, held so its data can be packed into the Bundle for the detail screen.
     */
    private GrowthExperienceBean deb;
    /**
     * Label list from the most recent successful initLabel response; the same list is handed to
     * Hotadapter.
     */
    List<GrowHot> growhotBeen;
    private GrowHotAdapter Hotadapter;

    public GrowFragment() {
    }

    /**
     * The ValidFragment lint check is suppressed because this constructor takes arguments; the
     * base class receives the context and the layout resource to use.
     */
    @SuppressLint("ValidFragment")
    public GrowFragment(Context c, int resourceId) {
        super(c, resourceId);
    }

    int mCurrentPos = 0;
    /**
     * Label filter sent as DictionaryId and folded into the request signature. It starts at 0, is
     * public, and is read again on every requestGrowList call from this class.
     */
    public int dictionaryid = 0;

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        lv_grow = (ListView) v.findViewById(R.id.lv_grow);
        home_ns = (NestedScrollView) v.findViewById(R.id.home_ns);
        horizontalListView = (HorizontalListView) v.findViewById(R.id.growflowLayout);
        refresh = (MaterialRefreshLayout) v.findViewById(R.id.refresh);
        searchview = (SearchView) v.findViewById(R.id.searchview);
        // Clearing focus keeps the search box from starting out focused when the page opens.
        searchview.clearFocus();
        ((EditText) searchview.findViewById(R.id.search_src_text)).setTextSize(15f);
        floatButton = (FloatingActionButton) v.findViewById(R.id.floatButton);


        // The loading dialog is shown at once, and only requestGrowList's success callback
        // dismisses it. Back can close it because it is cancelable, but a tap outside cannot.
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        TextView id_tv_loadingmsg = (TextView) dialog_a.findViewById(R.id.id_tv_loadingmsg);
        dialog_a.show();

        // The nested list is made non-focusable and the scroll view focusable, so the scroll view
        // holds focus instead of the list inside it.
        lv_grow.setFocusable(false);
        home_ns.setFocusable(true);


    }

    @Override
    protected void initData() {
        // The first load uses whatever value page already has; it is not reset here.
        requestGrowList(dictionaryid);
     initLabel();
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling, since
                // onQueryTextChange has already reloaded for the current text.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change, including clearing the box, resets to page 1 and sends one
                // request, so the results replace the rows instead of appending to them.
                page = 1;
                requestGrowList(dictionaryid);
                return true;
            }
        });
        searchview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode==KeyEvent.KEYCODE_DEL){
                    Log.e("ceshituige", "onKey: ceshichenggong" );
                }
                return false;
            }
        });

    }


    /**
     * Fetches the label strip; the signature is only the hash of the salt. On status "1" the list
     * under JiaoXueDianData becomes a new GrowHotAdapter that also receives this fragment. "-2",
     * any other status and both failure callbacks leave the strip as it was.
     */
    public void initLabel(){

        Map<String, Object> paramsn = new HashMap<>();
        String s = Md5Util.encrypt("YOUR_SIGN_SALT");
        paramsn.put("Sign",s);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/DictionaryGetByTypeId.ashx", paramsn, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                        Log.e("json", "onSuccess:===" + json);
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        Log.e("json", "onSuccess:status===" + status);
                        switch (status) {
                            case "1":
                                    String data = GsonUtil.getJsonFromKey(json, "JiaoXueDianData");
                                    growhotBeen = GsonUtil.getListFromJson(data, new TypeToken<List<GrowHot>>() {
                                    });
                                    Hotadapter = new GrowHotAdapter(_context, growhotBeen, R.layout.growhot_item,"2");
                                    Hotadapter.setActiv(GrowFragment.this);
                                    horizontalListView.setAdapter(Hotadapter);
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


    @Override
    protected void BindComponentEvent() {
        // Wires pull-down refresh and load-more, row taps, and the floating add button.
        refresh.setMaterialRefreshListener(materialRefreshListener);
        lv_grow.setOnItemClickListener(onItemClickListener);
        floatButton.setOnClickListener(myonclick);
    }


    private View.OnClickListener myonclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.floatButton:
                    // A uid string of "0" sends the user to IntentLoginActivity(-1) instead of
                    // opening AddNoteActivity.
                    if(MainApplication.getUiD(_context).equals("0")){
                        IntentLoginActivity(-1);
                    }else{
                        // Request code 100 is shared with the detail screen; doActivityResult is
                        // empty, so neither screen's result triggers a reload here.
                        startActivityForResult(AddNoteActivity.class, null, 100);
                    }
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // getItemAtPosition returns the adapter's row object. The Bundle carries the whole
            // bean plus its Experienceid, Type, the row position and flag 1.
            deb = (GrowthExperienceBean) adapterView.getItemAtPosition(position);
            Bundle b = new Bundle();
            b.putSerializable("bean", deb);
            b.putString("Experienceid", deb.getExperienceid());
            b.putString("Type", deb.getType());
            b.putInt("position", position);
            b.putInt("flag", 1);
            startActivityForResult(GrowthExperienceDetailActivity.class, b, 100);
        }
    };

    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // page is increased before the request, and a failure callback decrements it again.
            page++;
            requestGrowList(dictionaryid);
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Resetting to 1 makes setDataToView replace the rows instead of appending to them.
            page = 1;
            requestGrowList(dictionaryid);
        }
    };

    /**
     * The same callbacks end both pull-down refresh and load-more, so both animations are stopped
     * to cover whichever one started.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }


    /**
     * Sends one list request: the argument becomes DictionaryId and the search text goes in Str.
     * Str is not part of the signature, while page, uid, user type, the fixed Type 1 and the id
     * are.
     */
    public void requestGrowList(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("Page", page);
        params.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        params.put("UserType", family);
        params.put("Type", 1);
        params.put("Str", searchview.getQuery());
        params.put("DictionaryId", id);
        // Signature: MD5 over page, uid, user type, type and dictionary id followed by the salt
        String encrypt = Md5Util.encrypt(String.valueOf(page) + MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(family) + "1" + id + "YOUR_SIGN_SALT");
        // Example: page 2, uid "15", family 1 and id 0 produce the string "215110" followed by the
        // salt. The fields are joined with no separators.
        params.put("Sign",encrypt);
        Log.e("biaoqian", "requestGrowList: " + page + "   " + MainApplication.decideIsLoginAndGetUiD(_context) + "   " + family + "   " + encrypt);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ExperienceList.aspx", params, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                Log.e("status", "onSuccess: " + GsonUtil.getJsonFromKey(json, "status"));
                // Any success response closes the loading dialog, whatever its status.
                dialog_a.dismiss();
                // Only status "1" parses the data array and updates the rows. "-2" and other
                // statuses leave the rows as they were, and finishRefresh still runs in every
                // case.
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<GrowthExperienceBean> growthExperienceBeen = GsonUtil.getListFromJson(data, new TypeToken<List<GrowthExperienceBean>>() {

                        });
                        setDataToView(growthExperienceBeen);
                        break;
                    case "-2":
                        break;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // Undoes a load-more increment. If page 3 fails, page goes back to 2 and the next
                // load-more asks for 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                if (page > 1) {
                    page--;
                }
                finishRefresh();
            }
        });
    }

    /**
     * Page 1 replaces the contents, and later pages append. If page 1 comes back empty, the old
     * rows are cleared.
     */
    private void setDataToView(List<GrowthExperienceBean> list) {
        // page is read when the response arrives, so a change made while the request was in flight
        // decides between replace and append.
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new GrowthExperienceAdapter(_context, list, R.layout.fragment_grow_item);
                    lv_grow.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);

                }
            } else if (adapter != null) {
                adapter.clearAll();
            }
        } else if (!StringUtil.isEmpty(list)) {
            // If page 1 did not create the adapter yet, a load-more creates it here.
            if (adapter == null) {
                adapter = new GrowthExperienceAdapter(_context, list, R.layout.fragment_grow_item);
                lv_grow.setAdapter(adapter);
            } else {
                adapter.add(list);
            }

        } else {
            // An empty later page ends paging with a toast. page is not rolled back, so the next
            // load-more asks for the following number.
            ToastUtil.showShort(_context, "数据加载完毕");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, using the same page name, so analytics time this
        // screen while it is visible.
        MobclickAgent.onPageEnd("成长经验列表");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("成长经验列表");
    }
}
