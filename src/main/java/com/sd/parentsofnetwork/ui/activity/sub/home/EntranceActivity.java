/*
 * Shows the admission notice in a WebView and routes the submit button to one of three
 * destinations depending on login and sign-up state. initData configures the WebView and then
 * starts two independent signed POSTs. requestEntrance loads the notice HTML and the baoming list.
 * requestEnterSchool fills the children, user info, YiXuan, grade and class lists and stores a
 * three-level area map in MainApplication. The click handler reads these fields, so its behaviour
 * depends on which responses have arrived, and failures of either request are ignored, leaving the
 * fields unchanged.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.AreaBean;
import com.sd.parentsofnetwork.bean.home.BaoMingBean;
import com.sd.parentsofnetwork.bean.home.ChildBean;
import com.sd.parentsofnetwork.bean.home.DictionaryBean;
import com.sd.parentsofnetwork.bean.home.SchoolInfoBean;
import com.sd.parentsofnetwork.bean.home.UserInfoBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntranceActivity extends BaseBussActivity {

    private TextView entrance_tv_title;
    private WebView webview;
    private Button btn_submit;
    /**
     * Grade and class dictionaries, filled by requestEnterSchool and forwarded through the submit
     * bundle.
     */
    private List<DictionaryBean> gradleList;
    private List<DictionaryBean> classList;
    private List<UserInfoBean> userInfoList;
    /**
     * gonggao and baoming come from requestEntrance; this class reads only element 0 of each.
     */
    List<SchoolInfoBean> gonggao;
    List<BaoMingBean> baoming;
    /**
     * childList, userInfoList and yiXuanDataBeen are also filled by requestEnterSchool and stay
     * null until its status "1" response is parsed.
     */
    private List<ChildBean> childList;
    private List<com.sd.parentsofnetwork.bean.user.UserInfoBean.YiXuanDataBean> yiXuanDataBeen;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_entrance);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        entrance_tv_title = (TextView) findViewById(R.id.entrance_tv_title);
        entrance_tv_title.setText("入学公告");
        webview = (WebView) findViewById(R.id.webview);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(BaseBussActivity.Action.BACK, null);
        btn_submit.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData() {
        super.initData();
        // initWebView runs before requestEntrance so the WebView's settings and clients are in
        // place when the notice HTML is loaded.
        initWebView();
        requestEntrance();
        requestEnterSchool();

    }

    private void requestEnterSchool() {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        // Sign is the MD5 of the uid followed by the fixed suffix, e.g. uid "15" hashes
        // "15JiaZhangXueYuan".
        map.put("Sign", Md5Util.encrypt(MainApplication.getUiD(_context) + "JiaZhangXueYuan"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/RuXueData.ashx", map
                , new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        // Status "-2" shows a signature-error toast; any other status other than
                        // "1" leaves every field untouched.
                        switch (status) {
                            case "1":
                                String ChildrenData = GsonUtil.getJsonFromKey(json, "ChildrenData");
                                childList = GsonUtil.getListFromJson(ChildrenData,
                                        new TypeToken<List<ChildBean>>() {
                                        });
                                String UserInfoData = GsonUtil.getJsonFromKey(json, "UserInfoData");
                                userInfoList = GsonUtil.getListFromJson(UserInfoData, new TypeToken<List<UserInfoBean>>() {
                                });

                                String yixuan = GsonUtil.getJsonFromKey(json, "YiXuanData");
                                yiXuanDataBeen = GsonUtil.getListFromJson(yixuan, new TypeToken<List<com.sd.parentsofnetwork.bean.user.UserInfoBean.YiXuanDataBean>>() {
                                });
                                String DiQuData = GsonUtil.getJsonFromKey(json, "DiQuData");
                                List<AreaBean> areaList = GsonUtil.getListFromJson(DiQuData, new TypeToken<List<AreaBean>>() {
                                });
                                // Areas are sorted by AreaClass into provinceList ("1"), cityList
                                // ("2") and countyList ("3"), and any other class is dropped; e.g.
                                // classes 1, 2, 2, 3, 4 give lists of sizes 1, 2 and 1, and the 4
                                // is discarded.
                                Map<String, List<AreaBean>> areaMap = new HashMap<>();
                                List<AreaBean> provinceList = new ArrayList<>();
                                List<AreaBean> cityList = new ArrayList<>();
                                List<AreaBean> countyList = new ArrayList<>();
                                for (AreaBean bean : areaList) {
                                    switch (bean.getAreaClass()) {
                                        case "1":
                                            provinceList.add(bean);
                                            break;
                                        case "2":
                                            cityList.add(bean);
                                            break;
                                        case "3":
                                            countyList.add(bean);
                                            break;
                                    }
                                }

                                // The keys are the strings "1", "2" and "3", the same values as
                                // AreaClass, so readers of the stored map look up each level by
                                // those strings.
                                areaMap.put(1 + "", provinceList);
                                areaMap.put(2 + "", cityList);
                                areaMap.put(3 + "", countyList);
                                // setAreaMap
                                MainApplication.setAreaMap(_context, areaMap);
                                String NianJiData = GsonUtil.getJsonFromKey(json, "NianJiData");
                                gradleList = GsonUtil.getListFromJson(NianJiData, new TypeToken<List<DictionaryBean>>() {
                                });
                                String BanJiData = GsonUtil.getJsonFromKey(json, "BanJiData");
                                classList = GsonUtil.getListFromJson(BanJiData, new TypeToken<List<DictionaryBean>>() {
                                });

                                break;
                            case "-2":
                                ToastUtil.showShort(_context, "签名错误");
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

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_submit:

                    Log.e("umengsocial", "onClick: " + baoming);
                    // A uid of "0" is treated as not logged in and sends the user to the login
                    // screen; this check comes first, so a guest never reaches the sign-up checks.
                    if (MainApplication.getUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else if (baoming == null || baoming.isEmpty()) {
                        return;
                    } else if (Integer.parseInt(baoming.get(0).getIsBao()) == 1) {
                        String sercet = Md5Util.encrypt(MainApplication.getUiD(_context) + "1" + "JiaZhangXueYuan");
                        startActivity(WebViewNewActivity.newIntent(_context, "通知书", MainApplication.getURL() + "/Service/TZSandBYZ.aspx?Uid=" + MainApplication.getUiD(_context) + "&Type=" + 1 + "&Sign=" + sercet));
                        return;
                    } else {
                        // Any other IsBao value packs the five lists from requestEnterSchool into
                        // a bundle for LoginActivity; a list is null if that response has not
                        // arrived, and each cast succeeds only if the parsed list is Serializable.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("gradleList", (Serializable) gradleList);
                        bundle.putSerializable("classList", (Serializable) classList);
                        bundle.putSerializable("childList", (Serializable) childList);
                        bundle.putSerializable("userInfoList", (Serializable) userInfoList);
                        bundle.putSerializable("YiXuanData", (Serializable) yiXuanDataBeen);

                        startActivity(LoginActivity.class, bundle);
                    }

            }
        }
    };

    public void requestEntrance() {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        // ClassId is fixed at 0, and the sign concatenates the uid, that same "0" and the suffix
        // in that order.
        map.put("ClassId", 0);
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + "0" + "JiaZhangXueYuan");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/RuXueGongGaoGet.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "GongGao");
                        // IsBao is a JSON array decoded into BaoMingBean, and the submit button
                        // reads its first element.
                        String isBao = GsonUtil.getJsonFromKey(json, "IsBao");

                        gonggao = GsonUtil.getListFromJson(data,
                                new TypeToken<List<SchoolInfoBean>>() {
                                });
                        baoming = GsonUtil.getListFromJson(isBao,
                                new TypeToken<List<BaoMingBean>>() {
                                });
                        Log.e("data", "onSuccess:         " + data);
                        Log.e("data", "onSuccess:         " + gonggao);
                        if (gonggao != null && !gonggao.isEmpty()) {
                            // Only the first notice is rendered, as raw HTML with a null base URL;
                            // an empty or missing GongGao list leaves the WebView blank.
                            webview.loadDataWithBaseURL(null, gonggao.get(0).getGongGao(), "text/html", "utf-8", null);
                        }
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

    private void initWebView() {
        // Zoom is turned off, and the page is fitted to the screen width through wide viewport and
        // overview mode; LOAD_NO_CACHE makes each load skip the cache even though the app cache is
        // enabled.
        WebSettings webSettings = webview.getSettings();
        // 设置在WebView内部是否允许访问文件，默认允许访问
        webSettings.setAllowFileAccess(true);
        // 设置WebView是否支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 排版适应屏幕
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
        // 设置WebViewClient类
        webview.setWebViewClient(new myWebViewClient());
        webview.setWebChromeClient(new myWebViewChromeClient());
    }

    private class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the default lets links load inside this WebView rather than in another
            // app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The WebView is hidden from page start until onPageFinished, so partly rendered HTML
            // is never visible; this applies to the loadDataWithBaseURL content as well.
            webview.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webview.setVisibility(View.VISIBLE);
        }
    }

    private class myWebViewChromeClient extends WebChromeClient {

        /**
         * Progress and title callbacks are empty, so neither is shown anywhere on screen.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts, like prompts and confirms below, keep the default WebChromeClient handling.
            return super.onJsAlert(view, url, message, result);
        }

        // 接收到网页要输入内容，并且要弹出一个对话框的消息时回调。默认的处理方式处理这个提示框,如果返回true表示你已经处理了这个提示框否则默认的输入提示框会被弹出。
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        // 接收到网页要弹出一个“是否确定”的对话框的消息时回调。如果返回true表示覆盖默认的确定/取消对话框。否则正常弹出确定/取消对话框。
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计调用
        MobclickAgent.onPageStart("入学公告");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计调用
        MobclickAgent.onPageEnd("入学公告");
        MobclickAgent.onPause(this);
    }
}
