/*
 * Shows the user's collected news items, paged, from /Service/MyNewsShouCangList.aspx, and opens
 * DynamicInfoActivity for a tapped row. The refresh listener sets page, resetting it to 1 or
 * incrementing it, and then calls requestMyCollect. Successful responses go to setDataToView,
 * which rebuilds the list on page 1 and appends on later pages. Server error statuses and
 * transport failures are shown as toasts, and finishRefresh runs after every outcome.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.MyCollectBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.home.DynamicInfoActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.user.MyCollectAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XyDtFragment extends Fragment {
    private ListView lv_user_mycollect;
    /**
     * 1-based page. The refresh listener changes it, and both the request and setDataToView read
     * it.
     */
    private int page = 1;
    /**
     * Holds only the most recently parsed page from the server, not the accumulated rows.
     */
    private List<MyCollectBean> mycolllist;
    private MyCollectAdapter adapter;
    /**
     * 下拉控件，包括上拉和下拉
     **/
    private MaterialRefreshLayout refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first page is requested as soon as the view is built, before the click listener is
        // attached.
        View view = inflater.inflate(R.layout.xydr_activity, null);
        lv_user_mycollect = (ListView) view.findViewById(R.id.user_collectlist);
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh_myfavorite);
        refresh.setMaterialRefreshListener(materialRefreshListener);
        requestMyCollect();
        lv_user_mycollect.setOnItemClickListener(onlistViewItem);
        return view;
    }

    /**
     * 停止刷新
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }
    /**
     * 下拉刷新与上拉加载
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            page++;
            requestMyCollect();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            requestMyCollect();
        }
    };
    private void requestMyCollect() {

        // The uid and page put in the map are the same values the signature is computed from.
        Map<String, Object> map = new HashMap<>();

        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(getActivity()));
        map.put("Page", page);
        // The uid goes through Integer.parseInt, so it must be a numeric string or this throws
        // NumberFormatException; parsing also drops any leading zeros. For example, uid "15" and
        // page 2 sign "152" followed by the fixed suffix.
        String sign = Md5Util.encrypt(Integer.parseInt(MainApplication.decideIsLoginAndGetUiD(getActivity())) + String.valueOf(page) + "YOUR_SIGN_KEY");
        map.put("Sign", sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MyNewsShouCangList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        mycolllist = GsonUtil.getListFromJson(data, new TypeToken<List<MyCollectBean>>() {
                        });
                        setDataToView(mycolllist);
                        break;
                    // Both "-1" and "-2" show the server's message text; any other status is
                    // ignored apart from stopping the indicators.
                    case "-1":
                        ToastUtil.showShort(getActivity(), message);
                        break;
                    case "-2":
                        ToastUtil.showShort(getActivity(), message);
                        break;
                    default:
                        break;

                }
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // HTTP-level failures show the error text, then stop both indicators.
                ToastUtil.showShort(getActivity(), errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(getActivity(), errorMsg);
                finishRefresh();
            }
        });
    }

    /**
     * On page 1 this creates the adapter on first load, or clears and refills the existing one,
     * then sets it on the list view. Later pages append to the adapter that an earlier page-1 load
     * created. Null or empty results leave the list unchanged.
     */
    private void setDataToView(List<MyCollectBean> mylist){
        if (page==1){
            if (!StringUtil.isEmpty(mylist)){
                if (adapter == null){
                    adapter = new MyCollectAdapter(getActivity(),mylist,R.layout.activity_user_mycollecitem);
                    adapter.setActiv(this);
                }else {
                    adapter.clearAll();
                    adapter.add(mylist);
                }
                lv_user_mycollect.setAdapter(adapter);
            }

        }else{
            if (!StringUtil.isEmpty(mylist)){
                adapter.add(mylist);
            }

        }
    }
    /**
     * 列表项点击事件
     */

    private AdapterView.OnItemClickListener onlistViewItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long duration) {
            // The bean is read back from the adapter by position. It is passed whole, together
            // with its NewsId, the position and the fixed flag 666, so its type must be one that
            // Intent extras accept.
            MyCollectBean dbs = (MyCollectBean) parent.getItemAtPosition(position);
            Intent intent = new Intent();
            intent.setClass(getActivity(), DynamicInfoActivity.class);
            intent.putExtra("dbs", dbs);
            intent.putExtra("NewsId", dbs.getNewsId());
            intent.putExtra("position", position);
            intent.putExtra("flag", 666);
            startActivity(intent);

        }
    };
    /**
     * The same label is used in onPause and onResume so Umeng can pair the page end with its
     * start.
     */
    public  void onPause ()
    {
        super.onPause();
        MobclickAgent.onPageEnd("学院动态");
    }
    public  void onResume ()
    {
        super.onResume();
        MobclickAgent.onPageStart("学院动态");
    }
}
