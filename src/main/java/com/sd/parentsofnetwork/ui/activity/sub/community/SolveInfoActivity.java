/*
 * Shows one question-and-answer thread: the question's author, date and text at the top, a paged
 * list of replies below, and an input bar for posting a reply. initData reads the SolveBean and
 * its list position from the launching Intent. It then starts two independent POST requests, one
 * for the question details and one for page `page` of replies, and both sign their parameters with
 * an MD5 over ids, user type and a fixed key. Pull-to-refresh resets page to 1, load-more
 * increments it, and a successful post also resets it and reloads. Tapping a reply opens
 * SolveListInfoActivity with request code 100, and back returns the possibly updated bean and its
 * original position with RESULT_OK.
 */
package com.sd.parentsofnetwork.ui.activity.sub.community;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.community.ReplyListBean;
import com.sd.parentsofnetwork.bean.community.SolveBean;
import com.sd.parentsofnetwork.bean.community.SolveInfoBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.community.ReplyAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 有问有答具体页面
 */
public class SolveInfoActivity extends BaseBussActivity {

    private ImageView back;
    private TextView tv_title;

    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_date;
    private TextView tv_content;
    private TextView tv_comment;
    private TextView tv_patch;
    private MyListView mylv_replyall;

    private NestedScrollView home_ns;
    private MaterialRefreshLayout refresh;

    /**
     * Kept from initData so onBackPressed can put the result extras on the same Intent that
     * launched this screen.
     */
    private Intent intent;
    /**
     * Question summary passed in by the caller; its ZiXunId keys every request, and its Num count
     * is incremented after each successful post.
     */
    private SolveBean bean;
    /**
     * Index of this question in the caller's list, returned unchanged so the caller can find the
     * row it belongs to.
     */
    private int position;
    /**
     * Detail list from requestSolve; only element 0 is displayed, and it stays null until that
     * request succeeds with status "1".
     */
    private List<SolveInfoBean> solveInfoBeen;

    /**
     * Created lazily by setDataToView on the first non-empty page of replies, so it is null until
     * replies arrive.
     */
    private ReplyAdapter adapter;

    private EditText et_msg;
    private EditText et_input;
    private Button btn_send;

    /**
     * The code always shows one of these bars and hides the other: inputBar holds et_input, and
     * inputmsgBar holds et_msg and btn_send.
     */
    private RelativeLayout inputBar;
    private RelativeLayout inputmsgBar;

    /**
     * Captured once in initView and read in sendComment and onBackPressed to compare the window's
     * soft input mode with SOFT_INPUT_STATE_VISIBLE.
     */
    private WindowManager.LayoutParams mWindowNanagerParams; //软键盘出来activity

    /**
     * Latest text of et_msg, rewritten by textWatcher on every edit and sent as AnswerInfo by
     * sendComment.
     */
    private String  content;

    /**
     * Loading dialog shown at the end of initView and dismissed in the success callback of
     * requestSolveList.
     */
    private Dialog dialog_a;


    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // The layout is set here with setContentView, and the method returns 0 rather than a
        // layout id.
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_solveinfo);
        isShowToolbarBar(true);
        return 0;
    }


    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0 ,null, null);
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this screen from the application's activity list before finishing, then
                // plays the back transition; this path does not go through onBackPressed, so no
                // result Intent is set.
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        tv_title.setText("有问有答");

        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_patch = (TextView) findViewById(R.id.tv_patch);
        mylv_replyall = (MyListView) findViewById(R.id.mylv_replyall);
        home_ns = (NestedScrollView) findViewById(R.id.home_ns);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);

        et_input = (EditText) findViewById(R.id.et_input);
        et_msg = (EditText) findViewById(R.id.et_msg);
        btn_send = (Button) findViewById(R.id.btn_send);
        inputBar = (RelativeLayout) findViewById(R.id.inputBar);
        inputmsgBar = (RelativeLayout) findViewById(R.id.inputmsgBar);

        mWindowNanagerParams = getWindow().getAttributes();

        // The inner list is made unfocusable and the scroll view focusable so that focus starts on
        // the scroll view rather than the list.
        mylv_replyall.setFocusable(false);
        home_ns.setFocusable(true);

        // The dialog can be cancelled with the back key but not by touching outside it; it is
        // shown immediately, before initData starts the requests.
        dialog_a = new Dialog(_context,R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        TextView loadingTv=(TextView) dialog_a.findViewById(R.id.id_tv_loadingmsg);
        loadingTv.setText("正在加载");
        dialog_a.show();
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(BaseBussActivity.Action.BACK, null);

        et_input.setOnFocusChangeListener(onFocus);
        et_msg.addTextChangedListener(textWatcher);
        btn_send.setOnClickListener(onClickListener);
        refresh.setMaterialRefreshListener(materialRefreshListener);
        mylv_replyall.setOnItemClickListener(onItemClickListener);
        tv_comment.setOnClickListener(onClickListener);
        tv_patch.setOnClickListener(onClickListener);
    }

    /**
     * Ends both the pull-to-refresh and the load-more animations, because either one may have
     * triggered the request.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();

        // The caller must supply a Serializable SolveBean under "bean", because both requests
        // below dereference it; position defaults to 0.
        bean = (SolveBean) intent.getSerializableExtra("bean");
        position = intent.getIntExtra("position",0);
        // The two requests run independently, so their callbacks may arrive in either order.
        requestSolve(bean);
        requestSolveList(bean);
    }


    /**
     * Fetches the question's details. Sign is the MD5 of ZiXunId, uid, family and a fixed key,
     * concatenated as strings in that order; for example, an id of 12, uid 34 and family 1 hash
     * "12341" followed by the key.
     */
    public void requestSolve(SolveBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", family);
        map.put("ZiXunId", bean.getZiXunId());
        String encrypt = Md5Util.encrypt(bean.getZiXunId() + MainApplication.decideIsLoginAndGetUiD(_context) + family + "YOUR_SIGN_KEY");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ZiXunGetByZiXunId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                // Only status "1" changes the screen; "-1", "-2", any other status and both
                // failure callbacks leave the header empty without a message.
                switch(status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        solveInfoBeen = GsonUtil.getListFromJson(data, new TypeToken<List<SolveInfoBean>>() {});

                        // showData displays only the first element, so it expects the data array
                        // to hold at least one entry.
                        showData(solveInfoBeen, bean);
                        break;
                    case "-1":
                        break;
                    case "-2":
                        break;
                    default:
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

    public void showData(List<SolveInfoBean> list, SolveBean sb) {
        SolveInfoBean bean = list.get(0);
        Glide.with(_context).load(bean.getTouXiang()).into(iv_head);
        tv_name.setText(bean.getNickName());
        tv_date.setText(bean.getCreateDt());
        tv_content.setText(bean.getZiXunInfo());
    }


    /**
     * Fetches page `page` of replies with UserType set to teacher. Its Sign string inserts the
     * page number after the id: ZixunId + page + uid + teacher + key, so id 12 on page 2 for uid
     * 34 starts with "12234".
     */
    public void requestSolveList(SolveBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("ZixunId", bean.getZiXunId());
        map.put("Page", page);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", teacher);
        String encrypt = Md5Util.encrypt(bean.getZiXunId() + String.valueOf(page) + MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(teacher) + "YOUR_SIGN_KEY");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ZiXunHuiFuList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // The first successful response closes the loading dialog opened in initView;
                // later calls dismiss a dialog that is already hidden.
                dialog_a.dismiss();
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch(status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<ReplyListBean> listFromJson = GsonUtil.getListFromJson(data, new TypeToken<List<ReplyListBean>>() {});
                        setDataToView(listFromJson);
                        break;
                    case "-1":
                        break;
                    case "-2":
                        break;
                    default:
                        break;
                }
                // The refresh animations stop for every outcome, including statuses other than "1"
                // and both failure callbacks.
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
     * Page 1 replaces the adapter contents, and later pages append to them. An empty page 1 keeps
     * whatever was shown before. An empty later page only shows the "data loaded" toast, and page
     * is not rolled back, so after page 3 comes back empty, the next load-more asks for page 4.
     */
    private void setDataToView(List<ReplyListBean> list) {
        if(page == 1) {
            if(!StringUtil.isEmpty(list)) {
                if(adapter == null) {
                    adapter = new ReplyAdapter(_context, list, R.layout.fragment_discuss_item);
                    mylv_replyall.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);
                }
            }
        } else {
            if(!StringUtil.isEmpty(list)) {
                if(adapter == null) {
                    // A later page can arrive before any adapter exists when page 1 was empty, so
                    // the adapter is also created here.
                    adapter = new ReplyAdapter(_context, list, R.layout.fragment_discuss_item);
                    mylv_replyall.setAdapter(adapter);
                } else {
                    adapter.add(list);
                }
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
    }


    /**
     * Posts the text in content as a reply. Sign covers only ZixunId, uid, family and the key; the
     * answer text is not part of the hash.
     */
    public void sendComment() {
        Map<String, Object> map = new HashMap<>();
        map.put("ZixunId", bean.getZiXunId());
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", family);
        map.put("AnswerInfo", content);
        String encrypt = Md5Util.encrypt(bean.getZiXunId() + MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(family) + "YOUR_SIGN_KEY");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ZiXunHuiFu.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1":
                        ToastUtil.showLong(_context, message);
                        // page is reset before reloading so that setDataToView takes the replace
                        // branch and the new reply appears in a freshly loaded first page.
                        page = 1;
                        requestSolveList(bean);
                        // Clearing et_msg fires textWatcher, which updates content and, for empty
                        // text, disables btn_send.
                        et_msg.setText(null);
                        /** 发送成功后收起输入框 **/
                        if(inputmsgBar.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                            inputBar.setVisibility(View.VISIBLE);
                            inputmsgBar.setVisibility(View.GONE);
                        }
                        // Num is the reply count that onBackPressed carries back to the caller;
                        // one post moves "5" to "6", and Integer.parseInt needs Num to be numeric.
                        if(!StringUtil.isEmpty(bean.getNum())){
                            int comment = Integer.parseInt(bean.getNum());
                            int commentafter = comment + 1;
                            bean.setNum(String.valueOf(commentafter));
                        }

                        // solveInfoBeen is null until the detail request succeeds, so the header
                        // is redrawn only when there is data.
                        if(!StringUtil.isEmpty(solveInfoBeen)) {
                            showData(solveInfoBeen,bean);
                        }
                        break;
                    case "-1":
                        break;
                    case "-2":
                        break;
                    default:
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
     * The row index is passed along and comes back with the result, so doActivityResult can
     * replace the same row; request code 100 routes that result there.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ReplyListBean rlb = (ReplyListBean) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putSerializable("rlb",rlb);
            startActivityForResult(SolveListInfoActivity.class, bundle, 100);
        }
    };


    /**
     * Shared by btn_send, tv_comment and tv_patch. A uid of "0" sends the user to login instead of
     * acting, and tv_patch has no case in the switch.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(MainApplication.getUiD(_context).equals("0")) {
                IntentLoginActivity(-1);
            } else {
                switch (v.getId()) {
                    case R.id.btn_send:
                        sendComment();
                        break;
                    case R.id.tv_comment:
                        inputBar.setVisibility(View.GONE);
                        inputmsgBar.setVisibility(View.VISIBLE);
                        et_msg.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard's visibility rather than forcing it
                        // open.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                }
            }
        }
    };


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Any edit to et_msg makes et_input focusable again.
            et_input.setFocusable(true);
            et_input.setFocusableInTouchMode(true);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // content is refreshed on every change, so sendComment always posts the text currently
            // in et_msg.
            content = s.toString();
            if (!StringUtil.isEmpty(content)) {
                btn_send.setEnabled(true);
                btn_send.setTextColor(_context.getResources().getColor(R.color.colorPrimaryDark));
            } else if (content.length() > 500) {
                ToastUtil.showLong(_context, "您输入的内容过长！！！");
            } else {
                btn_send.setEnabled(false);
                btn_send.setTextColor(_context.getResources().getColor(R.color.gray_deep));
            }
        }
    };



    /**
     * 评论输入框获得焦点时切换到输入栏
     */
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // When the collapsed et_input gains focus, the expanded bar is swapped in and focus
            // moves straight on to et_msg.
            if (hasFocus) {
                inputBar.setVisibility(View.GONE);
                inputmsgBar.setVisibility(View.VISIBLE);
                et_msg.requestFocus();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };


    /**
     * 刷新监听
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Load-more advances the page before requesting, so setDataToView appends the result;
            // onRefresh below resets to page 1 and replaces the list.
            page += 1;
            requestSolveList(bean);
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            requestSolveList(bean);
        }
    };



    @Override
    public void onBackPressed() {
        // With the expanded input bar showing, back only collapses it to inputBar. Otherwise the
        // possibly updated bean and the original position are returned to the caller with
        // RESULT_OK.
        if(inputmsgBar.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            inputBar.setVisibility(View.VISIBLE);
            inputmsgBar.setVisibility(View.GONE);

        } else {
            intent.putExtra("bean", bean);
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }


    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // Request code 100 comes from onItemClickListener; the returned reply replaces the adapter
        // row at the position that was sent out.
        super.doActivityResult(requestCode, data);
        switch(requestCode) {
            case 100:
                ReplyListBean rlb = (ReplyListBean) data.getSerializableExtra("rlb");
                int position = data.getIntExtra("position", 0);
                adapter.replaceBean(position, rlb);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking is paired: onPageStart and onResume here match onPageEnd and onPause
        // in onPause, under the same page name.
        MobclickAgent.onPageStart("有问有答详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("有问有答详情");
        MobclickAgent.onPause(this);
    }



}
