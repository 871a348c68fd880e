/*
 * Shows one student post, identified by the "xindeid" intent extra, with its body in a WebView and
 * a paged comment list below it. Readers can comment, like or unlike, collect or uncollect, and
 * share it. initView reads the id, configures the WebView and then starts the detail and comment
 * requests; the detail response fills the header, loads the body URL and sets the like and collect
 * state. Each request is an MD5-signed POST built from xindeid, the user id and a fixed suffix,
 * and its callback updates views directly. The page number, the dian and shouc flags and the
 * adapter are shared across refresh, load-more, posting and the click handlers.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.CommBean;
import com.sd.parentsofnetwork.bean.home.ResultBean;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.StuResultAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StuResultActivtiy extends BaseBussActivity {
    /**
     * Comment list; setDataToView fills it through adapter and item taps open the comment detail
     * screen.
     */
    ListView restlist;
    private ImageView back;
    private SmartRefreshLayout refresh;
    private TextView tv_title,fabutext,timetext,contenttitle;
    private Dialog dialog_a;
    private StuResultAdapter adapter;
    private WebView webview;
    /**
     * Parsed detail response; only element 0 is ever read.
     */
    List<ResultBean> resultBeen;
    private ImageView iv_prise;
    private ImageView iv_collect;
    Intent intent;
    /**
     * Post id from the intent; every request sends it, as XinDeId or as Id, and folds it into the
     * signature.
     */
    String xindeid;
    /**
     * Like state: 1 means not liked, 2 means liked. Set from IsDZ in the detail response, then
     * flipped on each tap before the server answers.
     */
    int dian;
    /**
     * Collect state, with the same 1/2 meaning as dian, taken from IsSC and flipped on tap.
     */
    int shouc;
    EditText et_msg;
    /**
     * Latest input text, rewritten on every edit by textWatcher.
     */
    String content;
    private LinearLayout ll_content;
    TextView btn_send;
    /**
     * Window attributes captured in initView; SeedCommentRequest checks their soft input mode to
     * decide whether to swap the send button back for the icons.
     */
    private WindowManager.LayoutParams mWindowNanagerParams;
    private ImageView img_fenxiang;
    /**
     * Body URL from the detail response. It is volatile because the JavaScript bridge reads it
     * from the WebView's background thread while the UI thread writes it.
     */
    private volatile String infoUrl;
    /**
     * URL of the page the WebView most recently started loading, written in onPageStarted and
     * checked by showtost through isInfoPage.
     */
    private volatile String pageUrl;
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.sturesult);
        return  0;
    }

    @Override
    protected void initView() {
        super.initView();
        back = (ImageView) findViewById(R.id.back_image);
        img_fenxiang= (ImageView) findViewById(R.id.img_fenxiang);
        img_fenxiang.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this activity from the application's activity list before finishing,
                // then plays the back animation.
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        webview= (WebView) findViewById(R.id.tv_webcontent);
        tv_title= (TextView) findViewById(R.id.txt_title_name);
        contenttitle= (TextView) findViewById(R.id.tv_ge_detail);
        fabutext= (TextView) findViewById(R.id.tv_ge_detail_name);
        timetext= (TextView) findViewById(R.id.tv_ge_detail_date);
        iv_prise= (ImageView) findViewById(R.id.iv_prise);
        iv_collect= (ImageView) findViewById(R.id.iv_collect);
        restlist= (ListView) findViewById(R.id.lvbew_comment);
        et_msg= (EditText) findViewById(R.id.et_input);
        btn_send= (TextView) findViewById(R.id.btn_send);
        refresh= (SmartRefreshLayout) findViewById(R.id.refresh);
        // Pull-to-refresh reloads the post details and resets to comment page 1. Load-more asks
        // for the next page, and setDataToView appends it.
        refresh.setRefreshHeader(new CommRefreshHeader(_context)).setRefreshFooter(new ClassicsFooter(_context)).
                setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        RequeData();
                        // page must be set before CommentRequest, which reads it into both the
                        // Page parameter and the signature; RequeData does not use it.
                        page=1;
                        CommentRequest();
                    }
                }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request, so the request and its signature
                // carry the new page.
                page++;
                CommentRequest();
            }
        });
        tv_title.setText("学员心得");
        // Loading dialog: back can cancel it but a touch outside cannot. It is dismissed by a
        // successful detail response or when the WebView finishes a page.
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        TextView msg = (TextView) dialog_a
                .findViewById(R.id.id_tv_loadingmsg);
        msg.setText("正在加载");
        dialog_a.show();
        initWebView();
        intent=getIntent();
        xindeid=intent.getStringExtra("xindeid");
        restlist.setFocusable(false);
        mWindowNanagerParams = getWindow().getAttributes();
        // Both requests start together; the header appears when the detail answer arrives, the
        // rows when the comment answer arrives.
        RequeData();
        CommentRequest();
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_content.setOnClickListener(onClickListener);
        et_msg.setOnFocusChangeListener(onFocus);
        et_msg.addTextChangedListener(textWatcher);
        btn_send.setOnClickListener(onClickListener);
        iv_prise.setOnClickListener(onClickListener);
        img_fenxiang.setOnClickListener(onClickListener);
        iv_collect.setOnClickListener(onClickListener);
        restlist.setOnItemClickListener(onItemClickListener);

    }
    /**
     * Loads the post details. The signature is MD5 of xindeid + uid + suffix, e.g. xindeid "12"
     * and uid "7" sign "127" followed by the suffix. Only status "1" updates the screen; other
     * statuses are ignored.
     */
    public void RequeData(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("XinDeId", xindeid);
        map.put("Uid",MainApplication.getUiD(_context));
        String Str=xindeid+MainApplication.getUiD(_context)+"YOUR_SIGN_SALT";
        String sercet = Md5Util.encrypt(Str);
        map.put("Sign", sercet);
        NetUtil.Request(NetUtil.RequestMethod.POST,
                "/Service/ashx/XinDeGetByXinDeId.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        // The dialog closes on any successful HTTP answer, whatever the status
                        // field says.
                        dialog_a.dismiss();
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        String message= GsonUtil.getJsonFromKey(json, "message");
                        Log.e("", "qid===" + json);
                        switch (status) {
                            case "1":
                                String adPic = GsonUtil.getJsonFromKey(json, "XinDeData");
                                resultBeen = GsonUtil.getListFromJson(adPic,
                                        new TypeToken<List<ResultBean>>() {
                                        });
                                contenttitle.setText(resultBeen.get(0).getTiTle());
                                fabutext.setText(resultBeen.get(0).getNickName());
                                timetext.setText(resultBeen.get(0).getCreateDt());
                                infoUrl = resultBeen.get(0).getInfoUrl();
                                // Loading the body fires onPageStarted, which hides the WebView
                                // until onPageFinished shows it again.
                                webview.loadUrl(infoUrl);
                                // IsDZ "0" means not liked: dian becomes 1 with the plain icon.
                                // Any other value counts as liked: dian becomes 2 with the blue
                                // icon. IsSC drives shouc the same way.
                                if(resultBeen.get(0).getIsDZ().equals("0")){
                                    dian=1;
                                    iv_prise.setImageResource(R.drawable.biggood);
                                }else {
                                    dian=2;
                                    iv_prise.setImageResource(R.drawable.biggoodblue);
                                }
                                if(resultBeen.get(0).getIsSC().equals("0")){
                                    shouc=1;
                                    iv_collect.setImageResource(R.drawable.bigstart);
                                }else {
                                    shouc=2;
                                    iv_collect.setImageResource(R.drawable.bigstartblue);
                                }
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
     * Posts the input text as a comment. It uses Type 1 on the same add endpoint that
     * dianzanRequest uses with Type 2. The Type value is part of the signature: MD5 of xindeid +
     * uid + "1" + suffix.
     */
    private void SeedCommentRequest() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("XinDeId", xindeid);
        map.put("Info", et_msg.getText().toString());
        map.put("Type", 1);
        String sign = Md5Util.encrypt(
                xindeid+MainApplication.decideIsLoginAndGetUiD(_context)+"1YOUR_SIGN_SALT");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST,
                "/Service/ashx/XinDePinLun_ADD.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        String message=GsonUtil.getJsonFromKey(json, "message");
                        switch (status) {
                            case "1":
                                // On success page 1 is reloaded so the new comment shows, and the
                                // input is cleared.
                                page=1;
                                CommentRequest();
                                et_msg.setText(null);
                                // If the send button is visible or the soft keyboard is set
                                // visible, the like and collect icons return in its place.
                                if (btn_send.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams
                                        .SOFT_INPUT_STATE_VISIBLE) {
                                    btn_send.setVisibility(View.GONE);
                                    iv_collect.setVisibility(View.VISIBLE);
                                    iv_prise.setVisibility(View.VISIBLE);
                                }
                                ToastUtil.showShort(_context, "评论成功");
                                break;
                            // Every negative status just shows the server's message.
                            case "-1":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-3":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-4":
                                ToastUtil.showShort(_context, message);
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
    //获取评论
    private void CommentRequest() {
        // Fetches comment page page. The signature is MD5 of xindeid + page + uid + suffix, e.g.
        // xindeid "12", page 3 and uid "7" sign "1237" plus the suffix. family is sent as
        // UserType.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("XinDeId", xindeid);
        map.put("Page", page);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", family);
        String sign = Md5Util.encrypt(xindeid +String.valueOf(page) + MainApplication.decideIsLoginAndGetUiD(_context) + "YOUR_SIGN_SALT");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST,
                "/Service/XinDePinLunList.aspx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        String message=GsonUtil.getJsonFromKey(json, "message");
                        String data=GsonUtil.getJsonFromKey(json, "data");
                        switch (status) {
                            case "1":
                                List<CommBean> list= GsonUtil.getListFromJson(data,
                                        new TypeToken<List<CommBean>>(){});
                                // A status "1" list goes to setDataToView, which replaces the rows
                                // on page 1 and appends on later pages.
                                setDataToView(list);
                                break;
                            case "-1":
                                ToastUtil.showShort(_context, message);
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, message);
                                break;
                        }
                        // finishRefresh runs after every outcome, including failures, so the
                        // refresh header or load-more footer stops.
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
    /**
     * Any tap from a user whose id is "0" goes to the login screen. Otherwise the view id picks
     * the action.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MainApplication.getUiD(_context).equals("0")){
                IntentLoginActivity(-1);
            }else {
                switch (v.getId()) {
                    case R.id.ll_content:
                        // Making the container focusable lets it take focus from the input;
                        // onFocus then brings back the icons and hides the send button.
                        ll_content.setFocusable(true);
                        ll_content.setFocusableInTouchMode(true);
                        et_msg.clearFocus();
                        break;
                    case R.id.iv_prise:
                        if (MainApplication.getUiD(_context).equals("0")){
                            IntentLoginActivity(-1);
                        }else {
                            // The flag flips first and then picks the request. From 2 it sends an
                            // unlike and becomes 1; from 1 it sends a like and becomes 2. It is
                            // not restored if the request fails.
                            if (dian==2){
                                dian=1;
                                requestdeletedianzan();
                            }else{
                                dian=2;
                                dianzanRequest();
                            }
                        }
                        break;
                    case R.id.btn_send:
                        SeedCommentRequest();
                        break;
                    case R.id.iv_collect:
                        if (MainApplication.getUiD(_context).equals("0")){
                            IntentLoginActivity(-1);
                        }else {
                            // Collect follows the same pattern: from 2 it removes the collection,
                            // otherwise it adds one.
                            if (shouc==2){
                                shouc=1;
                                requestdeletecolle();
                            }else {
                                shouc=2;
                                collenRequest();
                            }
                        }
                        break;
                    case R.id.img_fenxiang:
                        // The share link is the application's base URL plus the share path with
                        // Id=xindeid and Type=1. The post title currently shown is the share
                        // title.
                        String url = MainApplication.getURL()+"/Service/FenXiangInfo.aspx" + "?Id=" +xindeid + "&Type="+1;
                        shareInfo(_context, Constants.SHARE_THUMB_URL, url, contenttitle.getText().toString(),"    ");
                        break;
                }
            }
        }
    };
    /**
     * With focus, the input swaps the like and collect icons for the send button and toggles the
     * soft keyboard. Losing focus swaps them back.
     */
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                iv_collect.setVisibility(View.GONE);
                iv_prise.setVisibility(View.GONE);
                btn_send.setVisibility(View.VISIBLE);
                ((InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                iv_collect.setVisibility(View.VISIBLE);
                iv_prise.setVisibility(View.VISIBLE);
                btn_send.setVisibility(View.GONE);
            }
        }
    };
    private  void setDataToView( List<CommBean> list){
        // On page 1, the list is replaced in place once the adapter exists. An empty first page
        // leaves the old rows showing. On later pages, the adapter is created if page 1 did not
        // create it.
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new StuResultAdapter(_context, list, R.layout.activity_dynamiccomment);
                    restlist.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);
                }
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new StuResultAdapter(_context, list, R.layout.activity_dynamiccomment);
                    restlist.setAdapter(adapter);
                } else {
                    adapter.add(list);
                }
            } else {
                // An empty later page means no more comments; page stays at the value that came
                // back empty.
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
    }
    /**
     * Opens the comment detail screen with the tapped comment's id, position, like state and
     * counts, plus type "6", under request code 400.
     */
    private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommBean dcb= (CommBean) parent.getItemAtPosition(position);
            Bundle bundle=new Bundle();
            bundle.putString("id",dcb.getXinDePinLunId());
            bundle.putInt("position",position);
            bundle.putString("isZan",dcb.getIsDZ());
            bundle.putString("PLNum",dcb.getPLNum());
            bundle.putString("DzNum",dcb.getDzNum());
            bundle.putString("type", "6");
            startActivityForResult(CommentInfoActivity.class,bundle,400);
        }
    };
    /**
     * Only afterTextChanged acts, and it sets the send button from the full text on each edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            content = s.toString();
            // Over 1000 characters only a toast is shown and the button keeps its previous state,
            // so a 1001-character text left it enabled by the 1000-character step can still be
            // sent.
            if (content.length() > 1000) {
                ToastUtil.showLong(_context, "您输入的内容过长！！！");
            } else if (!StringUtil.isEmpty(content)) {
                btn_send.setEnabled(true);
                btn_send.setTextColor(_context.getResources().getColor(
                        R.color.colorPrimaryDark));
            } else {
                btn_send.setEnabled(false);
                btn_send.setTextColor(_context.getResources().getColor(
                        R.color.gray_deep));
            }
        }
    };
    /**
     * Removes the like through the update endpoint. The signature is MD5 of xindeid + uid + suffix
     * with no type. Success resets the icon; failures show nothing.
     */
    private  void requestdeletedianzan(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("XinDeId", xindeid);
        String str= xindeid + MainApplication.decideIsLoginAndGetUiD(_context) + "YOUR_SIGN_SALT";
        String sign = Md5Util.encrypt(str);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/XinDePinLunUpdate.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String stutas = GsonUtil.getJsonFromKey(json, "status");
                Log.e("", "qiddzz取消点赞===" + json);
                switch (stutas){
                    case "1":
                        iv_prise.setImageResource(R.drawable.biggood);
                        ToastUtil.showShort(_context, "取消成功");
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                    case "-3":
                        ToastUtil.showShort(_context, "点赞失败");
                        break;
                    case "-4":
                        ToastUtil.showShort(_context, "已点赞");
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
    /**
     * Adds a like as a Type 2 entry with empty Info on the comment add endpoint. The "2" is part
     * of the signature, after xindeid and uid.
     */
    private void dianzanRequest(){
        Map<String,Object> map=new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("XinDeId", xindeid);
        map.put("Info", "");
        map.put("Type", 2);
        String str= xindeid + MainApplication.decideIsLoginAndGetUiD(_context)+ "2YOUR_SIGN_SALT";
        String sign = Md5Util.encrypt(str);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/XinDePinLun_ADD.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message=GsonUtil.getJsonFromKey(json, "message");
                Log.e("", "qiddzzsss点赞===" + json);
                switch (status){
                    case "1":
                        // The icon changes only when the server confirms; dian was already set to
                        // 2 when tapped.
                        iv_prise.setImageResource(R.drawable.biggoodblue);
                        ToastUtil.showShort(_context, "点赞成功");
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-3":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-4":
                        ToastUtil.showShort(_context, message);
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
     * Removes the collection entry. Here the signature order is uid + xindeid + "5" + suffix, and
     * Type 5 is sent with the id as Id.
     */
    private void requestdeletecolle(){
        Map<String,Object> map=new HashMap<>();
        map.put("Uid",MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("Id", xindeid);
        map.put("Type",5);
        String str= MainApplication.decideIsLoginAndGetUiD(_context)+ xindeid+ "5YOUR_SIGN_SALT";
        String sign = Md5Util.encrypt(str);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ShouCangDel.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                Log.e("", "qidshouc取消收藏===" + json);
                String stutas = GsonUtil.getJsonFromKey(json, "status");
                switch (stutas){
                    case "1":
                        // A confirmed removal restores the plain star; HTTP failures are ignored.
                        iv_collect.setImageResource(R.drawable.bigstart);
                        ToastUtil.showShort(_context, "取消成功");
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                    case "-3":
                        ToastUtil.showShort(_context, "取消失败");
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
    /**
     * Adds the collection entry, signed like requestdeletecolle: uid + xindeid + "5" + suffix.
     */
    private  void collenRequest(){
        Map<String,Object> map=new HashMap<>();
        map.put("Uid",MainApplication.getUiD(_context));
        map.put("Id", xindeid);
        map.put("Type",5);
        String str= MainApplication.decideIsLoginAndGetUiD(_context)+ xindeid+ "5YOUR_SIGN_SALT";
        String sign = Md5Util.encrypt(str);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ShouCangAdd.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message=GsonUtil.getJsonFromKey(json, "message");
                Log.e("", "qidshoucss收藏===" + json);
                switch (status){
                    case "1":
                        iv_collect.setImageResource(R.drawable.bigstartblue);
                        ToastUtil.showShort(_context, "收藏成功");
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-3":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-4":
                        ToastUtil.showShort(_context, message);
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
     * Ends both the refresh and the load-more animation, since a comment request may come from
     * either gesture.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
    /**
     * File access and zoom are off and text is laid out in a single column. JavaScript is on so
     * the page can call the bridge.
     */
    private void initWebView(){
        WebSettings webSettings = webview.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("utf-8");
        //允许使用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        // Pages see the bridge as window.injectedObject; its only method is showtost.
        webview.addJavascriptInterface(new JavaScriptInterface(_context), "injectedObject");
        webview.setWebViewClient(new myWebViewClient());
        webview.setWebChromeClient(new myWebViewChromeClient());
    }
    /**
     * Hides the WebView while a page loads and shows it when loading finishes, so half-drawn
     * content is not seen.
     */
    private class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns the base result, leaving each navigation to the WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each navigation, including links followed inside the body, updates pageUrl; showtost
            // checks this value.
            pageUrl = url;
            webview.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Also closes the loading dialog, so a body that finishes before the detail callback
            // still clears it.
            dialog_a.dismiss();
            webview.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Compares only hosts, ignoring case. A null url, an infoUrl not yet loaded, or a url with no
     * host such as about:blank gives false. Any path on the same host as infoUrl gives true.
     */
    private boolean isInfoPage(String url) {
        String base = infoUrl;
        if (url == null || base == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String infoHost = Uri.parse(base).getHost();
        return host != null && host.equalsIgnoreCase(infoHost);
    }
    /**
     * Every override either does nothing or returns the base result, so alerts, prompts and
     * confirms keep WebView defaults.
     */
    private class myWebViewChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
    }
    public class JavaScriptInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }
        @JavascriptInterface
        public void showtost(String appurl) {
            // pageUrl and infoUrl are read here off the UI thread; both fields are volatile so
            // writes from the UI thread are seen here.
            if (!isInfoPage(pageUrl)) {
                return;
            }
            String ss="Hi朋友,邀请您加入示例教育平台";
            String title="现在教育孩子有目标有方法了,既轻松又有效果，您也加入吧！";
            String url="http://www.school-portal.example/YaoQing/zhuce.html?Uid="+MainApplication.decideIsLoginAndGetUiD(_context)+"";
            shareInfo(_context, Constants.SHARE_THUMB_URL, url, ss,title);//分享好友

        }
    }
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // Only the base handling runs; results from the comment detail screen get no extra
        // handling here.
        super.doActivityResult(requestCode, data);
    }
    //手机返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; only with no history left does the activity
        // handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reloads page 1, replacing the rows, and it runs on first start too.
        // Together with the request in initView, the first display fetches the comments twice.
        page=1;
        CommentRequest();
    }
}
