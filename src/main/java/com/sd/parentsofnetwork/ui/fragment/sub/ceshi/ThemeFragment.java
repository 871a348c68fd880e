/*
 * Shows a theme test's introduction and, when its button is tapped, asks the server whether the
 * user may take the test and routes them accordingly. After the view is created, getData posts
 * with no parameters and writes the first record's introInfo into the bound TextView. Tapping
 * default_setdefault runs getState, which posts the user id with an MD5 signature. Depending on
 * the returned state it opens the result screen or the answering screen, or shows the server's
 * hint. Both requests report errors as short toasts through the activity context captured in
 * onCreateView.
 */
package com.sd.parentsofnetwork.ui.fragment.sub.ceshi;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.CommonBean;
import com.sd.parentsofnetwork.bean.ThemeTestState;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.home.ceshi.DaTiActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.ceshi.TestWeekResultActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeFragment extends Fragment {
    View rootView;
    Unbinder unbinder;
    /**
     * Set from getActivity() in onCreateView; both request callbacks use it for toasts and for
     * building intents.
     */
    Context _context;
    @BindView(R.id.theme_info)
    TextView themeInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_theme, container, false);
        // The binding fills themeInfo and wires onViewClicked; onDestroyView releases it, and that
        // is why the success callback checks themeInfo for null before writing.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is sent every time the view is created, so a recreated view fetches the
        // introduction again.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.default_setdefault)
    public void onViewClicked() {
        getState();
    }

    /**
     * 获取数据
     */
    public void getData(){
        Map<String, Object> map = new HashMap<>();
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeExamIntro.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                CommonBean<List<Map>> commonBean = new CommonBean<>();
                // The bean is parsed through the raw class, so each record in data is read as a
                // Map and introInfo is looked up by key.
                CommonBean<List<Map>> datas = GsonUtil.getBeanFromJson(json, commonBean.getClass());
                String message=  GsonUtil.getJsonFromKey(json, "message");
                // Only status 1 counts as success; any other status shows the server's message
                // instead.
                switch (datas.getStatus()) {
                    case 1:
                        // The size check guarantees that get(0) exists, and the null check covers
                        // a response that arrives after the view was unbound.
                        if (datas.getData().size()>0 && themeInfo != null) {
                            String info=(String) datas.getData().get(0).get("introInfo");
                            themeInfo.setText(info);
                        }
                        break;

                    default:
                        ToastUtil.showShort(_context,  message);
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
     * 获取主题测试状态
     */
    public void getState(){
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        // Sign is the MD5 hash of the Uid followed by a fixed suffix, sent together with the Uid
        // itself.
        String sercet = Md5Util.encrypt(MainApplication.getUiD(_context) + "SIGN_SALT_PLACEHOLDER");
        map.put("Sign", sercet);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeExamIsStart.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                ThemeTestState datas = GsonUtil.getBeanFromJson(json, ThemeTestState.class);
                // A null parse result is treated as bad data and only shows a retry toast.
                if (null == datas) {
                    ToastUtil.showShort(_context, "数据异常，请重试");
                } else {
                    String message=  GsonUtil.getJsonFromKey(json, "message");
                    // The state is read only when status is 1; otherwise the server's message is
                    // shown.
                    if(1 == datas.getStatus()) {
                        // A state of -1 opens the result page and 1 opens DaTiActivity; any other
                        // value, for example 0, shows the hint text returned with it.
                        switch (datas.getState()) {
                            case -1:
                                startActivity(new Intent(_context,TestWeekResultActivity.class));
                                // 有结果
                                // 跳转到查看结果页面
                                break;
                            case 1:
                                // 正常状态
                                startActivity(new Intent(_context,DaTiActivity.class));
                                break;
                            default:
                                // 返回提示状态的原因
                                ToastUtil.showShort(_context, datas.getHint());
                                break;
                        }
                    }else {
                        ToastUtil.showShort(_context, message);
                    }

                }
            }

            // Covers a failed HTTP response; the overload below covers an exception raised while
            // making the request, and both only show the error text.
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
}
