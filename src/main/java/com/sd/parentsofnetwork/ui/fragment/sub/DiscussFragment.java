/*
 * Shows a paged list of class discussion notes fetched from the server, with pull-to-refresh,
 * load-more, an empty placeholder and a floating button that opens note creation. Refresh and
 * load-more both set the inherited page counter and call requestDiscussList. Its callback chooses
 * between the placeholder and the list and hands rows to setDataToView, which replaces the
 * adapter's contents on page 1 and appends on later pages. A tapped row opens a detail screen with
 * request code 300, and the bean it returns replaces that row.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.community.DiscussBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.school.AddNoteActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.ClassDisDetailActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.community.DiscussListAdapter;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscussFragment extends BaseFragment {

    private MyListView lv_discuss;
    private FloatingActionButton floatButton;
    private DiscussListAdapter adapter;
    private MaterialRefreshLayout refresh;
    private NestedScrollView home_ns;
    /**
     * Row index from the last detail-screen result (request code 300), used to pick the row to
     * replace.
     */
    private int position;
    /**
     * Placeholder layout shown instead of the list when the first page comes back empty.
     */
    LinearLayout lineamoren;

    public DiscussFragment() {
    }

    @SuppressLint("ValidFragment")
    public DiscussFragment(Context context, int contentLayout) {
        super(context, contentLayout);
    }

    /**
     * Only the floating button is handled; it opens note creation with request code 100, which
     * doActivityResult does not act on.
     */
    private View.OnClickListener myonclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.floatButton:
                    startActivityForResult(AddNoteActivity.class, null, 100);
                    break;
            }
        }
    };

    /**
     * Sends the tapped note's id, the whole bean and its row index; the index comes back in the
     * result so doActivityResult can replace that same row.
     */
    private AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DiscussBean dlb = (DiscussBean) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", dlb.getBiJiId());
            bundle.putSerializable("dlb", dlb);
            bundle.putInt("position", position);
            startActivityForResult(ClassDisDetailActivity.class, bundle, 300);
        }
    };

    /**
     * Load-more increments page before requesting, so the second page sends Page 2; refresh resets
     * it to 1, which makes setDataToView replace rather than append.
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            page++;
            requestDiscussList();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            requestDiscussList();
        }
    };

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        lv_discuss = (MyListView) v.findViewById(R.id.lv_discuss);
        home_ns = (NestedScrollView) v.findViewById(R.id.home_ns);
        refresh = (MaterialRefreshLayout) v.findViewById(R.id.refresh);
        floatButton = (FloatingActionButton) v.findViewById(R.id.floatButton);
        lineamoren = (LinearLayout) v.findViewById(R.id.lineamoren);
        home_ns = (NestedScrollView) v.findViewById(R.id.home_ns);
        // The list is made unfocusable and the scroll container focusable, so the container rather
        // than the list holds focus.
        lv_discuss.setFocusable(false);
        home_ns.setFocusable(true);
    }

    @Override
    protected void initData() {
        // The first load uses whatever value page holds at this point; only a refresh resets it to
        // 1.
        requestDiscussList();
    }

    @Override
    protected void BindComponentEvent() {
        refresh.setMaterialRefreshListener(materialRefreshListener);
        lv_discuss.setOnItemClickListener(onItem);
        floatButton.setOnClickListener(myonclick);
    }

    /**
     * Both indicators are stopped because the same request serves pull-to-refresh and load-more,
     * and nothing records which one started it.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    public void requestDiscussList() {
        // ClassId is fixed at 0 and Str is empty; these fields must stay in step with the Sign
        // below.
        Map<String, Object> map = new HashMap<>();
        map.put("ClassId", 0);
        map.put("Page", page);
        map.put("Str", "");
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", family);
        // The Sign is an MD5 of "0", page, user id and family joined with a fixed suffix, in that
        // order. For page 2 the hashed text starts "02" followed by the user id, so any change to
        // the sent values must be mirrored here.
        String encrypt = Md5Util.encrypt("0" + String.valueOf(page) + MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(family) + "SIGN_KEY_PLACEHOLDER");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ClassDiscussList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                // Every successful response, whatever its status, removes the pdadp entry from the
                // pdadpter preferences before the status is examined.
                SharedPreferences settings = _context.getSharedPreferences("pdadpter", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.remove("pdadp");
                editor.commit();
                // Status "1" carries the list under data; "-2" and any other status leave the view
                // as it was.
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<DiscussBean> discussList = GsonUtil.getListFromJson(data, new TypeToken<List<DiscussBean>>() {
                        });

                        // Only an empty first page switches to the placeholder; an empty later
                        // page keeps the list visible, and setDataToView then adds nothing.
                        if (page == 1 && discussList.size() == 0) {
                            lv_discuss.setVisibility(View.GONE);
                            lineamoren.setVisibility(View.VISIBLE);
                        } else {
                            lv_discuss.setVisibility(View.VISIBLE);
                            lineamoren.setVisibility(View.GONE);
                            setDataToView(discussList);
                        }
                        break;
                    case "-2":
                        break;
                }
                // Reached for every status, so the spinner stops even when no data was shown.
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                finishRefresh();
            }
        });
    }

    /**
     * On page 1 a non-empty list creates the adapter on first use or clears and refills the
     * existing one, and an empty page 1 leaves it untouched. Later pages append to the adapter
     * that page 1 created.
     */
    private void setDataToView(List<DiscussBean> list) {
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new DiscussListAdapter(_context, list, R.layout.fragment_discuss_item);
                    // The adapter also receives this fragment, in addition to the context.
                    adapter.setActivity(this);
                    lv_discuss.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);
                }
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                adapter.add(list);
            }
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {
        // Only request code 300 from the detail screen is handled. A missing position extra
        // defaults to 0, and the returned bean replaces the row at that index.
        switch (requestCode) {
            case 300:
                DiscussBean dlb = (DiscussBean) intent.getSerializableExtra("dlb");
                position = intent.getIntExtra("position", 0);
                adapter.replaceBean(position, dlb);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics tracking is paired: the page ends on pause and starts again on resume under
        // the same name.
        MobclickAgent.onPageEnd("班级讨论");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("班级讨论");
    }
}
