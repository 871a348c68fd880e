/*
 * Lists circles in a RecyclerView: either the user's own circles or those of one class. The type
 * string passed at construction chooses which: TYPE_MY selects the own-circles endpoint, and any
 * other value is sent as ClassId. The list loads once in initData, and every response, success or
 * failure, calls finishRefresh so a CircleMyActivity host can stop its refresh. While the view
 * exists, the fragment listens on EventBus and copies the join flag from any posted CircleBean
 * onto the matching row.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.CircleBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class CircleFragment extends BaseFragment {
    public static final String TYPE_MY = "my";
    @BindView(R.id.rv)
    RecyclerView rv;
    Unbinder unbinder;
    private CircleAdapter adapter;
    /**
     * Stays TYPE_MY when the no-argument constructor is used.
     */
    private String type = TYPE_MY;

    public CircleFragment() {
    }

    public CircleFragment(Context context, String type) {
        super(context, R.layout.fragment_post);
        this.type = type;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, v);
        // Registered here and unregistered in onDestroyView, so events arrive only while the
        // adapter and views exist.
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);

        adapter = new CircleAdapter(_context);
        adapter.bindToRecyclerView(rv);

    }

    @Override
    protected void initData() {
        getDatas();
    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }

    private void getDatas() {
        String url = type.equals(TYPE_MY) ? "/Service/ashx/CircleListIsMy.ashx" : "/Service/ashx/CircleListByClassId.ashx";
        Map<String, Object> map = new HashMap<>();
        if (!type.equals(TYPE_MY)) {
            map.put("ClassId", type);
        }
        map.put("Uid", MainApplication.getUiD(_context));
        // For the own list, Sign hashes Uid plus the constant key. For a class list, it hashes the
        // class id, then Uid, then the key; for example, class "3" with Uid "12" gives "312"
        // followed by the key.
        String sing = Md5Util.encrypt(MainApplication.getUiD(_context) + "SIGN_KEY_PLACEHOLDER");
        if (!type.equals(TYPE_MY)) {
            sing = Md5Util.encrypt(type + MainApplication.getUiD(_context) + "SIGN_KEY_PLACEHOLDER");
        }
        map.put("Sign", sing);
        NetUtil.Request(NetUtil.RequestMethod.POST, url, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                finishRefresh();

                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String dataCircle = GsonUtil.getJsonFromKey(json, "CircleList");
                        List<CircleBean> listCircle = GsonUtil.getListFromJson(dataCircle, new TypeToken<List<CircleBean>>() {
                        });
                        // An empty or missing list sets the no-data view but leaves any earlier
                        // rows in the adapter.
                        if (!StringUtil.isEmpty(listCircle)) {
                            adapter.setNewData(listCircle);

                        } else {
                            adapter.setEmptyView(R.layout.view_no_data);
                        }


                        break;
                }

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
     * Matches rows by circle id, copies only the join flag, and stops at the first match. Events
     * for circles not in the list change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNewsBean(CircleBean event) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (event.getCircleId().equals((adapter.getData().get(i).getCircleId()))) {
                adapter.getData().get(i).setIsJoin(event.getIsJoin());
                adapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Only a CircleMyActivity host has a refresh to stop; under any other host this does nothing.
     */
    private void finishRefresh() {
        if (_context instanceof CircleMyActivity) {
            ((CircleMyActivity) _context).finishRefresh();
        }
    }
}
