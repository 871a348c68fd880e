/*
 * Shows one reply in a community thread, its header post and the replies under it, and lets the
 * user post a further reply or toggle a praise on it. The caller passes the reply as the "rlb"
 * extra and a list "position"; initData reads both, sets the praise icon, then calls
 * requestSolveList, whose result fills the header through showData and the list through a new
 * SolveListInfoAdapter. Sending a reply or toggling praise posts a signed map to the server and
 * updates the icon, the reply count or the thread on success. onBackPressed hands the possibly
 * changed rlb and the position back to the caller.
 */
package com.sd.parentsofnetwork.ui.activity.sub.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.sd.parentsofnetwork.bean.community.ReplyListBean;
import com.sd.parentsofnetwork.bean.home.CommentInfoBean;
import com.sd.parentsofnetwork.bean.home.CommentListBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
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
 * 评论详情
 */

public class SolveListInfoActivity extends BaseBussActivity {

    /**
     * Header entries parsed from "PingLunInfo"; kept so showData can redraw the header after a
     * reply is sent.
     */
    private List<CommentInfoBean> listFromJson;
    private EditText et_input;
    private EditText et_msg;
    private RelativeLayout inputBar, inputmsgBar;
    private Button btn_send;
    private MaterialRefreshLayout refresh;
    /**
     * Latest text of et_msg, set by the text watcher and sent as "NeiRong" by sendCommentorpriase.
     */
    private String content;
    /**
     * List position from the caller, only echoed back unchanged in the result intent.
     */
    private int position;
    private TextView tv_priase;
    private ImageView back;
    private TextView tv_title;
    /**
     * Replies parsed from "PingLunList", shown in mylv_replyall.
     */
    private List<CommentListBean> listFromJson1;
    /**
     * Praise state: 1 means not praised, 2 means praised. It is flipped in the click handler
     * before the request is sent, not when the response arrives.
     */
    int dian;
    /**
     * Raw IsDZ value of rlb. "0" maps to dian 1; any other value maps to dian 2.
     */
    String dianzan;
    private Intent intent;
    /**
     * Reply being viewed. Its ZiXunAnswerId keys every request, and its PLNum is raised after each
     * sent reply.
     */
    private ReplyListBean rlb;
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_date;
    private TextView tv_content;
    private MyListView mylv_replyall;
    private WindowManager.LayoutParams mWindowNanagerParams;
    private NestedScrollView home_ns;
    private TextView tv_comment;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // The layout is set here directly, and 0 is returned instead of a layout id.
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_solvelistinfo);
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
                // Unregisters this activity from the application's list before finishing. This
                // path skips onBackPressed, so no result intent is set here.
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        tv_title = ((TextView) findViewById(R.id.txt_title_name));
        tv_title.setText("评论详情");
        tv_name = ((TextView) findViewById(R.id.tv_name));
        tv_date = ((TextView) findViewById(R.id.tv_date));
        tv_content = ((TextView) findViewById(R.id.tv_content));
        tv_priase = (TextView) findViewById(R.id.tv_priase);
        iv_head = ((CircleImageView) findViewById(R.id.iv_head));
        mylv_replyall = ((MyListView) findViewById(R.id.mylv_replyall));
        et_input = (EditText) findViewById(R.id.et_input);
        et_msg = (EditText) findViewById(R.id.et_msg);
        btn_send = (Button) findViewById(R.id.btn_send);
        inputBar = (RelativeLayout) findViewById(R.id.inputBar);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        inputmsgBar = (RelativeLayout) findViewById(R.id.inputmsgBar);

        mWindowNanagerParams = getWindow().getAttributes();
        home_ns = (NestedScrollView) findViewById(R.id.home_ns);
        tv_comment = ((TextView) findViewById(R.id.tv_comment));
        // Gives focus to the scroll view and keeps it away from the nested list, so the list does
        // not take focus when it fills in.
        home_ns.setFocusable(true);
        mylv_replyall.setFocusable(false);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(BaseBussActivity.Action.BACK, null);
        // Only et_input gets the focus listener. It is a placeholder that opens the real editor,
        // et_msg.
        et_input.setOnFocusChangeListener(onFocus);
        et_msg.addTextChangedListener(textWatcher);
        btn_send.setOnClickListener(onClick);
        tv_priase.setOnClickListener(onClick);
        refresh.setMaterialRefreshListener(materialRefreshListener);
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_send:
                    sendCommentorpriase(1);
                    break;
                case R.id.tv_priase:
                    // A uid of "0" means no user is logged in, so a praise tap opens the login
                    // screen instead of sending a request.
                    if (MainApplication.getUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {
                        if (dian == 2) {
                            dian = 1;
                            requestdeletedianzan();
                        } else {
                            dian = 2;
                            requestFabulous();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Removes the praise through PingLunUpdate. The signature is an MD5 of answer id + uid +
     * family + "4" plus a fixed suffix. This order differs from the map order, so the server must
     * join the fields the same way.
     */
    private void requestdeletedianzan() {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", family);
        map.put("Mid", rlb.getZiXunAnswerId());
        map.put("MType", 4);
        String encrypt = Md5Util.encrypt(rlb.getZiXunAnswerId() + MainApplication.decideIsLoginAndGetUiD(_context) +String.valueOf(family)+
                "4JiaZhangXueYuan");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunUpdate.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String stutas = GsonUtil.getJsonFromKey(json, "status");
                switch (stutas) {
                    case "1":
                        // On success the icon goes back to the empty praise drawable. Other status
                        // codes only show a toast, and dian keeps the value it was given before
                        // the request.
                        Drawable topDrawable = _context.getResources().getDrawable(R.drawable.main_ic_good);
                        tv_priase.setCompoundDrawablesRelativeWithIntrinsicBounds(null, topDrawable, null, null);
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
     * Adds a praise through PingLunAndDianZan with Type 2 and empty content. The signature is id +
     * "4" + "2" + family + uid + suffix, the same layout sendCommentorpriase builds, so this call
     * matches sendCommentorpriase(2) apart from the content and the response handling.
     */
    private void requestFabulous() {
        Map<String, Object> map = new HashMap<>();
        map.put("Mid", rlb.getZiXunAnswerId());
        map.put("MType", 4);
        map.put("Type", 2);
        map.put("UserType", family);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("NeiRong", "");
        String encrypt = Md5Util.encrypt(rlb.getZiXunAnswerId() + "42"+String.valueOf(family)+MainApplication.decideIsLoginAndGetUiD(_context)+"JiaZhangXueYuan");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String stutas = GsonUtil.getJsonFromKey(json, "status");
                switch (stutas) {
                    case "1":
                        // Swaps in the filled praise drawable, the same one initData uses when
                        // IsDZ is not "0".
                        Drawable topDrawable = _context.getResources().getDrawable(R.drawable.main_ic_goodover);
                        tv_priase.setCompoundDrawablesRelativeWithIntrinsicBounds(null, topDrawable, null, null);
                        ToastUtil.showShort(_context, "点赞成功");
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
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // When focus reaches the placeholder, this hides its bar, shows the message bar, moves
            // focus to et_msg and toggles the soft keyboard open.
            if (hasFocus) {
                inputBar.setVisibility(View.GONE);
                inputmsgBar.setVisibility(View.VISIBLE);
                et_msg.requestFocus();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//显示键盘
            }
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Makes et_input focusable again on every edit, so it can take focus once more when
            // the message bar is collapsed.
            et_input.setFocusable(true);
            et_input.setFocusableInTouchMode(true);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The send button follows the text. Empty text disables it and greys it out, and
            // non-empty text enables it. Above 200 characters only a toast appears and the button
            // keeps its last state, so with 201 characters it stays enabled from the earlier
            // non-empty text.
            content = editable.toString();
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
     * Pull-down and load-more both reload the whole thread through requestSolveList. The loaded
     * data is the same after either one.
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            page++;
            requestSolveList();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            requestSolveList();
        }
    };

    /**
     * Stops both indicators whichever one started, so one call ends any refresh in progress.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires the "rlb" extra. Without it rlb is null and getIsDZ throws.
        intent = getIntent();
        position = intent.getIntExtra("position", 0);
        rlb = (ReplyListBean) intent.getSerializableExtra("rlb");
        dianzan = rlb.getIsDZ();
        if (dianzan.equals("0")) {
            dian = 1;
            Drawable topDrawable = _context.getResources().getDrawable(R.drawable.main_ic_good);
            tv_priase.setCompoundDrawablesRelativeWithIntrinsicBounds(null, topDrawable, null, null);
        } else {
            dian = 2;
            Drawable topDrawable = _context.getResources().getDrawable(R.drawable.main_ic_goodover);
            tv_priase.setCompoundDrawablesRelativeWithIntrinsicBounds(null, topDrawable, null, null);
        }
        requestSolveList();
    }

    public void requestSolveList() {

        Map<String, Object> map = new HashMap<>();
        map.put("MType", 4);
        map.put("Id", rlb.getZiXunAnswerId());
        // The signature is MD5 of "4" + answer id + the fixed suffix, matching the MType and Id
        // fields.
        String encrypt = Md5Util.encrypt("4" + rlb.getZiXunAnswerId() + "JiaZhangXueYuan");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ErPingLunGetById.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    // Only status "1" changes the views. Each load creates a new adapter, which
                    // replaces the earlier list instead of appending to it. Other statuses leave
                    // the screen as it was.
                    case "1":
                        String pingLunInfo = GsonUtil.getJsonFromKey(json, "PingLunInfo");
                        String pingLunList = GsonUtil.getJsonFromKey(json, "PingLunList");
                        listFromJson = GsonUtil.getListFromJson(pingLunInfo, new TypeToken<List<CommentInfoBean>>() {
                        });
                        listFromJson1 = GsonUtil.getListFromJson(pingLunList, new TypeToken<List<CommentListBean>>() {
                        });
                        showData(listFromJson);
                        SolveListInfoAdapter adapter = new SolveListInfoAdapter(_context, listFromJson1, R.layout.activity_solvelist_item);
                        mylv_replyall.setAdapter(adapter);

                        break;
                    case "-2":
                        break;
                    default:
                        break;
                }
                // Called on every path, including both failure callbacks, so the refresh indicator
                // always stops.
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
     * Fills the header from the first entry only. An empty list makes list.get(0) throw, so
     * callers must pass at least one entry.
     */
    public void showData(List<CommentInfoBean> list) {
        //父评论
        CommentInfoBean bean = list.get(0);
        Glide.with(_context).load(bean.getTouXiang()).into(iv_head);
        tv_name.setText(bean.getNickName());
        tv_content.setText(bean.getInfo());
        tv_date.setText(bean.getCreateDt());
    }

    /**
     * Posts a reply when called with type 1 from the send button. The signature is id + "4" + type
     * + family + uid + suffix, so for type 1 the fields "4" and "1" sit between the id and the
     * family.
     */
    public void sendCommentorpriase(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("Mid", rlb.getZiXunAnswerId());
        map.put("MType", 4);
        map.put("Type", type);
        map.put("UserType", family);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("NeiRong", content);
        String encrypt = Md5Util.encrypt(rlb.getZiXunAnswerId() + "4"+String.valueOf(type)+String.valueOf(family)+MainApplication.decideIsLoginAndGetUiD(_context)+"JiaZhangXueYuan");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1":
                        ToastUtil.showLong(_context, message);
                        // The reload is asynchronous, so the header redraw below still uses the
                        // old listFromJson. The fresh data arrives later through requestSolveList.
                        requestSolveList();
                        // Clearing the text triggers afterTextChanged with empty content, which
                        // disables the send button again.
                        et_msg.setText(null);
                        // Collapses the message bar back to the placeholder bar after a successful
                        // send.
                        if (inputmsgBar.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                            inputBar.setVisibility(View.VISIBLE);
                            inputmsgBar.setVisibility(View.GONE);
                        }
                        // Increments the stored reply count, for example "5" becomes "6". The
                        // count is skipped when empty, and the updated rlb goes back to the caller
                        // on back press.
                        if (!StringUtil.isEmpty(rlb.getPLNum())) {
                            int comment = Integer.parseInt(rlb.getPLNum());
                            int commentafter = comment + 1;
                            rlb.setPLNum(String.valueOf(commentafter));
                        }
                        showData(listFromJson);
                        break;
                    case "-4":
                        ToastUtil.showLong(_context, message);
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

    @Override
    public void onBackPressed() {
        // The first back press with the message bar open only collapses it. The activity closes
        // only when the bar is hidden and the soft input mode is not visible.
        if (!inputmsgBar.isShown() && mWindowNanagerParams.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            intent.putExtra("rlb", rlb);
            intent.putExtra("position", position);
            // -1 equals Activity.RESULT_OK. The caller gets the updated rlb, with its reply count,
            // and the original position.
            setResult(-1, intent);
            super.onBackPressed();
        } else {
            inputBar.setVisibility(View.VISIBLE);
            inputmsgBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under the same name that onPause ends, so analytics records the
        // time spent on this screen.
        MobclickAgent.onPageStart("评论详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume.
        MobclickAgent.onPageEnd("评论详情");
        MobclickAgent.onPause(this);
    }

}
