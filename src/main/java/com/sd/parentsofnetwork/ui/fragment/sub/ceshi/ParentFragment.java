package com.sd.parentsofnetwork.ui.fragment.sub.ceshi;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;

/**
 * Parent test tab (家长测试) of the online-test screen: a short introduction and a button that
 * opens the parent test page for the signed-in user, as the online-test teaser does.
 */
public class ParentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.screen_fragment_parent_test, container, false);
        rootView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebViewNewActivity.newIntent(getActivity(), "家长测试",
                        MainApplication.getURL() + "/Service/test/gerenxingxiAndroid.aspx?Uid=" + MainApplication.getUiD(getActivity())));
            }
        });
        return rootView;
    }
}
