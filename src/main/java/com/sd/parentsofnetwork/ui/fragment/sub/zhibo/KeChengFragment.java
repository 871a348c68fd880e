/*
 * Lists one lecturer's course videos in a paged, pull-to-refresh list and opens the player when a
 * row is tapped. The lecturer id comes from the fragment arguments; requestVideos posts a signed
 * request with user id, lecturer id and Page, and the JSON reply either creates the adapter,
 * replaces its rows on page 1 or appends them. Page is shared state: refresh resets it to 1 and
 * load-more increments it before requesting. Views are bound by ButterKnife in onCreateView and
 * unbound in onDestroyView, so the network callback checks keChengList for null before touching
 * the list.
 */
package com.sd.parentsofnetwork.ui.fragment.sub.zhibo;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.zhibo.KeChengBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.ShiPinBoFang;
import com.sd.parentsofnetwork.ui.adapter.sub.zhibo.KeChengAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.MyListView;

import java.util.HashMap;
import java.util.Map;

public class KeChengFragment extends Fragment {

    View rootView;
    Context _context ;
    @BindView(R.id.ke_cheng_list)
    MyListView keChengList;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;
    Unbinder unbinder;

    KeChengAdapter adapter ;

    /**
     * Page number sent with the next request, starting at 1.
     */
    int Page = 1 ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ke_cheng, container, false);
        }
        // Binding runs on every onCreateView, even when rootView is reused, so each unbind in
        // onDestroyView pairs with a fresh bind.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _context = getActivity() ;
        // Listeners are set before the first load so refresh callbacks are in place when it
        // completes.
        initListener() ;
        initData() ;
    }

    private void initListener(){
        keChengList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                new Intent();
                // Builds the player intent from the tapped item: file path as VideoSrc, cover
                // image, video name as title, and type 2.
                KeChengBean.KeChengMsg ms = (KeChengBean.KeChengMsg) adapter.getItem(i) ;
                Intent in2 = new Intent() ;
                in2.putExtra("VideoSrc",ms.getFilePath()) ;
                in2.putExtra("img",ms.getCoverImg()) ;
                in2.putExtra("title",ms.getVideoName()) ;
                in2.putExtra("type",2) ;
                in2.setClass(_context, ShiPinBoFang.class) ;
                startActivity(in2);
            }
        });

        refresh.setMaterialRefreshListener(materialRefreshListener);
    }

    /**
     * Ends both the refresh and load-more animations whichever one was running; the null check
     * skips this once the views are unbound.
     */
    private void finishRefresh() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            Page = 1;
            initData();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Load-more moves to the next page before requesting it, and a successful reply is
            // appended to the adapter.
            Page++;
            initData();
        }
    };

    private void initData(){
        // The arguments must carry "lecturerId"; refresh and load-more read it again on every
        // call.
        String lecturerId = getArguments().getString("lecturerId") ;
        requestVideos(lecturerId);
    }

    private void requestVideos(String lecturerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("lecturerId", lecturerId);
        map.put("Page", Page);
        // Sign is the MD5 of lecturerId, user id and Page concatenated in that order plus a
        // constant suffix; for lecturerId "7", user id "42" and Page 3 the input starts "7423".
        // The order and values must match the map fields sent with it.
        String sercet = Md5Util.encrypt(lecturerId + MainApplication.getUiD(_context) + Page + "YOUR_SIGN_SALT");
        map.put("Sign", sercet);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeLiveVideoGetByLecturerId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // The reply can arrive after the view is gone; unbind sets keChengList to null, so
                // this returns early.
                if (keChengList == null) {
                    return;
                }
                KeChengBean bean = GsonUtil.getBeanFromJson(json, KeChengBean.class) ;
                switch (bean.getStatus()){
                    case 1:
                        // The first successful reply creates the adapter with that page's rows
                        // whatever Page is; later page-1 replies clear the rows first and other
                        // pages append.
                        if (adapter == null){
                            adapter = new KeChengAdapter(_context, bean.getData(), R.layout.adapter_kecheng_item) ;
                            keChengList.setAdapter(adapter);
                        }else{
                            if (Page == 1){
                                adapter.clearAll();
                            }
                            adapter.add(bean.getData());
                        }
                        break ;
                    // Status -22 shows the "data finished loading" toast and leaves the list
                    // unchanged.
                    case -22 :
                        ToastUtil.showShort(_context,"数据加载完毕");
                        break ;
                    // Any other status shows the message from the reply.
                    default:
                        ToastUtil.showShort(_context,bean.getMessage());
                        break;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so replies arriving later see null views.
        unbinder.unbind();
    }
}
