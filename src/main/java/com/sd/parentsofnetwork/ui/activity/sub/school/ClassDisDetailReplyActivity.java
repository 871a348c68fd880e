/*
 * Shows one class-discussion comment with its replies, and lets the user reply to that comment or
 * like it. initData reads the comment id, a list position and a bean from the launching intent,
 * then calls ReplyRequest. ReplyRequest posts the id and the current page, fills the header from
 * the first PingLunInfo entry and passes PingLunList to setDataToView. Pull-to-refresh and
 * load-more change the shared page counter before each new request. Replies and likes go through
 * sendCommentorpriase, which updates the counts in the bean on success, and onBackPressed returns
 * that bean and the position to the caller.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.sd.parentsofnetwork.bean.community.SolveInfoBean;
import com.sd.parentsofnetwork.bean.home.CommentInfoBean;
import com.sd.parentsofnetwork.bean.home.CommentListBean;
import com.sd.parentsofnetwork.bean.school.ClassDisDetailReplyBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.community.SolveListInfoAdapter;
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
 * 班级讨论评论详情页面
 */

public class ClassDisDetailReplyActivity extends BaseBussActivity {
    private CircleImageView iv_head;
    private TextView tv_name, tv_content, tv_date, tv_priase, tv_title, tv_comment;
    private ImageView back;
    private Intent intent;
    /**
     * id is the comment id sent by both requests, position is returned to the caller unchanged,
     * and content holds the latest text of et_msg as set by the text watcher.
     */
    private String id, position, content;
    private MyListView mylv_replyall;
    private List<SolveInfoBean> solveInfoBeen;
    private SolveListInfoAdapter adapter;

    private Button btn_send;
    private EditText et_input, et_msg;
    /**
     * Bean received as the "bean" extra; its IsDZ value decides the like display, and its PLNum,
     * DzNum and IsDZ are changed locally after a successful send and returned under "gcb".
     */
    private ClassDisDetailReplyBean gcb;

    /**
     * Only one of these two bars is shown at a time: focusing the placeholder or tapping the
     * comment button shows inputmsgBar, while back or a successful reply brings inputBar back.
     */
    private RelativeLayout inputBar, inputmsgBar;
    private MaterialRefreshLayout refresh;
    /**
     * Window attributes are read once in initView, and their softInputMode is checked later when
     * deciding whether to collapse the input bar.
     */
    private WindowManager.LayoutParams mWindowNanagerParams;
    private NestedScrollView home_ns;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // The layout is set here directly, and 0 is returned in place of a resource id.
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_gelistinfo);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toolbar path finishes without going through onBackPressed, so it sets no
                // result intent with the updated bean.
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_priase = (TextView) findViewById(R.id.tv_priase);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        mylv_replyall = (MyListView) findViewById(R.id.mylv_replyall);
        et_input = (EditText) findViewById(R.id.et_input);
        et_msg = (EditText) findViewById(R.id.et_msg);
        btn_send = (Button) findViewById(R.id.btn_send);
        inputBar = (RelativeLayout) findViewById(R.id.inputBar);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        inputmsgBar = (RelativeLayout) findViewById(R.id.inputmsgBar);
        mWindowNanagerParams = getWindow().getAttributes();
        home_ns = (NestedScrollView) findViewById(R.id.home_ns);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        //初始化的时候让ScrollView获取焦点，列表不获取焦点
        home_ns.setFocusable(true);
        mylv_replyall.setFocusable(false);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("评论详情");
        intent = getIntent();
        id = intent.getStringExtra("id");
        position = intent.getStringExtra("position");
        // Both success handlers read gcb, so the caller has to supply this extra.
        gcb = (ClassDisDetailReplyBean) intent.getSerializableExtra("bean");
        // The first load uses whatever value page holds at this point.
        ReplyRequest();
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
        et_input.setOnFocusChangeListener(onFocus);
        et_msg.addTextChangedListener(textWatcher);
        btn_send.setOnClickListener(onClick);
        refresh.setMaterialRefreshListener(materialRefreshListener);
        tv_priase.setOnClickListener(onClick);
        tv_comment.setOnClickListener(onClick);
    }

    /**
     * Loads the comment and one page of its replies; the same call serves the first load, refresh,
     * load-more and the reload after a send.
     */
    private void ReplyRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("MType", 3);
        map.put("Id", id);
        map.put("Page", page);
        // The signature is the MD5 of MType 3, the id and a fixed suffix joined as text, so id
        // "12" signs "312" plus the suffix; page is sent but not signed.
        String sign = Md5Util.encrypt(String.valueOf(3) + id + "SIGN_SALT_PLACEHOLDER");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ErPingLunGetById.ashx", map, new NetUtil.RequestCallBack() {

            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                // "1" fills the views; "-1" and "-2" show the server message; any other status
                // only stops the refresh spinner.
                switch (status) {
                    case "1":
                        String PingLunInfo = GsonUtil.getJsonFromKey(json, "PingLunInfo");
                        String PingLunList = GsonUtil.getJsonFromKey(json, "PingLunList");
                        List<CommentInfoBean> listcominfo = GsonUtil.getListFromJson(PingLunInfo, new TypeToken<List<CommentInfoBean>>() {
                        });
                        // Only the first PingLunInfo entry is used, so the list has to hold at
                        // least one item.
                        CommentInfoBean bean = listcominfo.get(0);
                        Glide.with(_context).load(bean.getTouXiang()).into(iv_head);
                        tv_name.setText(bean.getNickName());
                        tv_content.setText(bean.getInfo());
                        tv_date.setText(bean.getCreateDt());
                        // Header like state comes from the passed bean, not from the server reply:
                        // "0" shows the plain icon with "点赞" (like), and any other value shows the
                        // blue icon with "已赞" (liked).
                        if (gcb.getIsDZ().equals("0")) {
                            Drawable topDrawable = _context.getResources().getDrawable(R.drawable.biggood);
                            tv_priase.setCompoundDrawablesRelativeWithIntrinsicBounds(null, topDrawable, null, null);
                            tv_priase.setText("点赞");
                        } else {
                            tv_priase.setText("已赞");
                            Drawable topDrawable = _context.getResources().getDrawable(R.drawable.biggoodblue);
                            tv_priase.setCompoundDrawablesRelativeWithIntrinsicBounds(null, topDrawable, null, null);
                        }
                        listinfo = GsonUtil.getListFromJson(PingLunList, new TypeToken<List<CommentListBean>>() {
                        });
                        Log.d("", "ksjoihhj==========" + listinfo.size());
                        setDataToView(listinfo);
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                }
                // Runs for every status, including ones not matched above, so the spinner always
                // stops after a reply.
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

    private void finishRefresh() {
        //重新加载完数据时关闭刷新状态
        refresh.finishRefresh();
    }

    List<CommentListBean> listinfo;

    /**
     * Page 1 replaces the list, creating the adapter on first use, and an empty first page leaves
     * the current items in place. Later pages append, and an empty later page shows "数据加载完毕" (all
     * data loaded).
     */
    private void setDataToView(List<CommentListBean> list) {
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new SolveListInfoAdapter(_context, list, R.layout.activity_solvelist_item);
                    mylv_replyall.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);
                }
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                adapter.add(list);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
    }

    /**
     * Single handler shared by the send button, the comment button and the like button, told apart
     * by view id.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_send:
                    sendCommentorpriase(1);
                    break;
                case R.id.tv_comment:
                    inputBar.setVisibility(View.GONE);
                    inputmsgBar.setVisibility(View.VISIBLE);
                    et_msg.requestFocus();
                    // Toggling shows the keyboard when it is hidden, so et_msg is ready for typing
                    // after the bar swap.
                    InputMethodManager imm = (InputMethodManager) getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case R.id.tv_priase:
                    // A uid of "0" counts as not logged in: the login screen opens and no like is
                    // sent.
                    if (MainApplication.getUiD(_context).equals("0")) {
                        Intent in = new Intent();
                        in.setClass(_context, LoginNewActivity.class);
                        _context.startActivity(in);
                        return;
                    }
                    sendCommentorpriase(2);
                    break;
            }
        }
    };
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Load-more moves to the next page and refresh goes back to page 1, so setDataToView
            // appends or replaces the list based on this shared counter.
            page++;
            ReplyRequest();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            ReplyRequest();
        }
    };
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean b) {
            // et_input acts only as an entry point: when it gains focus, input moves to et_msg in
            // the other bar.
            if (b) {
                inputBar.setVisibility(View.GONE);
                inputmsgBar.setVisibility(View.VISIBLE);
                et_msg.requestFocus();
                InputMethodManager imm = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Runs before every edit of et_msg and makes et_input focusable again.
            et_input.setFocusable(true);
            et_input.setFocusableInTouchMode(true);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            content = editable.toString();
            // Over 200 characters only shows a toast and leaves the button state as it was; for
            // example, typing a 201st character keeps send enabled if it was already enabled.
            if (content.length() > 200) {
                ToastUtil.showLong(_context, "您输入的内容过长！！！");
            } else if (!StringUtil.isEmpty(content)) {
                btn_send.setEnabled(true);
                btn_send.setTextColor(_context.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                btn_send.setEnabled(false);
                btn_send.setTextColor(_context.getResources().getColor(R.color.gray_deep));
            }
        }
    };

    /**
     * type 1 sends the reply text in content and type 2 sends a like, as set by the click handler;
     * content is included in both cases.
     */
    public void sendCommentorpriase(final int type) {
        Map<String, Object> map = new HashMap<>();
        // id must be numeric, because Integer.parseInt throws on any other text.
        map.put("Mid", Integer.parseInt(id));
        map.put("MType", 3);
        map.put("Type", type);
        map.put("UserType", family);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("NeiRong", content);
        // Signed string is id, "3", type, family and uid joined in that order, plus the fixed
        // suffix; for example id "12", type 2, family 1 and uid "5" give "123215" plus the suffix.
        String encrypt = Md5Util.encrypt(id + "3" + String.valueOf(type) + String.valueOf(family) + MainApplication.decideIsLoginAndGetUiD(_context) + "SIGN_SALT_PLACEHOLDER");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map, new NetUtil.RequestCallBack() {

            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1":
                        ToastUtil.showLong(_context, message);
                        ReplyRequest();
                        // Clearing the text fires afterTextChanged with empty content, which
                        // disables the send button again.
                        et_msg.setText(null);
                        if (type == 1) {
                            if (inputmsgBar.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                                inputBar.setVisibility(View.VISIBLE);
                                inputmsgBar.setVisibility(View.GONE);
                            }
                            // Reply count is kept as text; for example "4" becomes "5" so the
                            // caller can show the new count.
                            int comment = Integer.parseInt(gcb.getPLNum());
                            comment++;
                            gcb.setPLNum(String.valueOf(comment));
                        } else if (type == 2) {
                            // A like adds 1 to DzNum and 2 to IsDZ, so IsDZ goes from "0" to "2",
                            // which the header check reads as liked because it is no longer "0".
                            int priase = Integer.parseInt(gcb.getDzNum());
                            int isDZ = Integer.parseInt(gcb.getIsDZ());
                            isDZ += 2;
                            priase += 1;
                            gcb.setIsDZ(String.valueOf(isDZ));
                            gcb.setDzNum(String.valueOf(priase));
                        }
                        ReplyRequest();
                        break;
                    case "-1":
                        ToastUtil.showLong(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showLong(_context, message);
                        break;
                    case "-3":
                        ToastUtil.showLong(_context, message);
                        break;
                    case "-4":
                        ToastUtil.showLong(_context, message);
                        break;
                    case "-5":
                        ToastUtil.showLong(_context, message);
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showLong(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showLong(_context, errorMsg);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // While the reply bar is open, back only collapses it. Otherwise the launching intent
        // carries the updated bean and position back with RESULT_OK.
        if (inputmsgBar.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            inputBar.setVisibility(View.VISIBLE);
            inputmsgBar.setVisibility(View.GONE);
        } else {
            intent.putExtra("gcb", gcb);
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        // The page name passed here must match the one given to onPageEnd in onPause, so the two
        // calls form a pair.
        super.onResume();
//友盟统计方式
        MobclickAgent.onPageStart("班级讨论评论详情"); //统计页面
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    public void onPause() {
        // Ends the page timing that onResume started, using the same page name.
        super.onPause();
        //友盟统计结束
        MobclickAgent.onPageEnd("班级讨论评论详情");
        MobclickAgent.onPause(this);
    }
}
