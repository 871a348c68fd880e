/*
 * Shows one comment with its replies and lets the user reply to it or like it. initData reads the
 * comment id, type and initial like state from the launching intent and then calls requestInfo.
 * That method posts a signed lookup and, on status "1", fills the header from the first info entry
 * and replaces the reply list's adapter. The input row swaps between the like icon and the send
 * button as the edit field gains or loses focus, and the text watcher keeps the typed text in
 * content for sendCommentorpriase. After a successful reply or like the detail is requested again,
 * so the screen shows the server's current state.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.CommentInfoBean;
import com.sd.parentsofnetwork.bean.home.CommentListBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.CommentListAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentInfoActivity extends BaseBussActivity {
    private MaterialRefreshLayout refresh;
    private ImageView back,iv_prise;
    private TextView tv_title, tv_comment_content, tv_comment_user, tv_comment_date,
            btn_send;
    private CircleImageView civ_head;
    private EditText et_input;
    private Intent intent;
    private int position;
    private String isZan,mtype,id,content;
    private MyListView mylv_replyall;
    private NestedScrollView home_ns;
    private CoordinatorLayout ll_content;
    private WindowManager.LayoutParams mWindowNanagerParams;
    /**
     * Both pull-down refresh and load-more reload the whole detail for the current id. Every path
     * through requestInfo's callbacks ends in finishRefresh, which stops whichever spinner started
     * the request.
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            page++;
            requestInfo(id);
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            requestInfo(id);
        }
    };
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Tapping the page background restores the like icon, hides the send button and
                // clears the input focus, which in turn runs onFocus with hasFocus false.
                case R.id.ll_content:
                    iv_prise.setVisibility(View.VISIBLE);
                    btn_send.setVisibility(View.GONE);
                    et_input.clearFocus();
                    break;
                case R.id.iv_prise:  //点赞
                    sendCommentorpriase(2);
                    break;
                case R.id.btn_send:  //评论
                    sendCommentorpriase(1);
                    break;

            }
        }
    };
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Gaining focus swaps the like icon for the send button and toggles the soft keyboard
            // for typing. Losing focus swaps them back.
            if (hasFocus) {//获得焦点
                iv_prise.setVisibility(View.GONE);
                btn_send.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {//失去焦点
                iv_prise.setVisibility(View.VISIBLE);
                btn_send.setVisibility(View.GONE);
            }
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Before every edit the field is set focusable again, including in touch mode.
            et_input.setFocusable(true);
            et_input.setFocusableInTouchMode(true);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // content always holds the latest text and is what sendCommentorpriase posts as
            // NeiRong. A text that is non-empty by StringUtil.isEmpty and at most 200 characters
            // enables send in the primary-dark colour, e.g. a 150-character reply. Empty text
            // disables send and turns it grey. Over 200 characters only a toast is shown, and the
            // button's state is not changed here.
            content = s.toString();
            if (!StringUtil.isEmpty(content) && content.length() <= 200) {
                btn_send.setEnabled(true);
                btn_send.setTextColor(_context.getResources().getColor(R.color.colorPrimaryDark));
            } else {
                if (content.length() > 200) {
                    ToastUtil.showLong(_context, "您输入的内容过长！！！");
                } else {
                    btn_send.setEnabled(false);
                    btn_send.setTextColor(_context.getResources().getColor(R.color.gray_deep));
                }
            }
        }
    };

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_commentinfo);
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
                // Back via the toolbar image unregisters this activity from the application's
                // activity list before finishing, then plays the back animation.
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        tv_title.setText("评价详情");
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        tv_comment_user = (TextView) findViewById(R.id.tv_comment_user);
        tv_comment_content = (TextView) findViewById(R.id.tv_comment_content);
        tv_comment_date = (TextView) findViewById(R.id.tv_comment_date);
        mylv_replyall = (MyListView) findViewById(R.id.mylv_replyall);
        et_input = (EditText) findViewById(R.id.et_input);
        btn_send = (TextView) findViewById(R.id.btn_send);
        // The window attributes are kept so that softInputMode can be checked later, when deciding
        // whether to restore the like icon.
        mWindowNanagerParams = getWindow().getAttributes();
        iv_prise = (ImageView) findViewById(R.id.iv_prise);
        home_ns = (NestedScrollView) findViewById(R.id.home_ns);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        home_ns.setFocusable(true);       //让scrollView可聚焦，防止输入框默认聚焦
        mylv_replyall.setFocusable(false);
        ll_content = (CoordinatorLayout) findViewById(R.id.ll_content);
        ll_content.setOnClickListener(onClick);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        // Listeners are bound here, after initView has looked up every view they touch.
        bindNavigationEvent(BaseBussActivity.Action.BACK, null);
        et_input.setOnFocusChangeListener(onFocus);
        et_input.addTextChangedListener(textWatcher);
        iv_prise.setOnClickListener(onClick);
        btn_send.setOnClickListener(onClick);
        refresh.setMaterialRefreshListener(materialRefreshListener);
    }

    /**
     * Both indicators are ended because requestInfo's callbacks do not know whether a refresh or a
     * load-more started the request.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    @Override
    protected void initData() {
        super.initData();
        // The extras id and type identify the comment for every request. An isZan of "0" shows the
        // not-yet-liked icon; any other value, including a missing one, shows the liked icon.
        intent = getIntent();
        id = intent.getStringExtra("id");
        position = intent.getIntExtra("position", 0);
        mtype = intent.getStringExtra("type");
        isZan = intent.getStringExtra("isZan");
        if ("0".equals(isZan)) {
            iv_prise.setImageResource(R.drawable.biggood);
        } else {
            iv_prise.setImageResource(R.drawable.biggoodblue);
        }
        requestInfo(id);
    }

    public void requestInfo(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("MType", mtype);
        map.put("Id", id);
        // Sign is the MD5 digest, via Md5Util, of MType, then Id, then a fixed suffix. For
        // example, type "2" and id "15" hash "215" followed by the suffix.
        String s = Md5Util.encrypt(mtype + id + "JiaZhangXueYuan");
        map.put("Sign", s);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ErPingLunGetById.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int code, String data) {
                String status = GsonUtil.getJsonFromKey(data, "status");
                // Only status "1" updates the screen. Any other status leaves the old content in
                // place, but the refresh indicators are still stopped below.
                switch (status) {
                    case "1":
                        String pingLunInfo = GsonUtil.getJsonFromKey(data, "PingLunInfo");
                        String pingLunList = GsonUtil.getJsonFromKey(data, "PingLunList");
                        List<CommentInfoBean> commentInfoBeenMain = GsonUtil.getListFromJson(pingLunInfo, new TypeToken<List<CommentInfoBean>>() {
                        });
                        List<CommentListBean> commentInfoBeanList = GsonUtil.getListFromJson(pingLunList, new TypeToken<List<CommentListBean>>() {
                        });
                        showData(commentInfoBeenMain);
                        // A new adapter is built on every successful load, so the reply list is
                        // replaced rather than appended, whichever gesture started the load.
                        CommentListAdapter adapter = new CommentListAdapter(_context, commentInfoBeanList, R.layout.activity_commentinfo_item);
                        mylv_replyall.setAdapter(adapter);
                        break;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                finishRefresh();
            }

            @Override
            public void onFailure(Exception ex, String errorMessage) {
                finishRefresh();
            }
        });
    }

    /**
     * Expects at least one entry and shows only the first. Glide loads the avatar into the round
     * image, and the nickname, text and creation date are shown as the server sent them.
     */
    public void showData(List<CommentInfoBean> data) {
        CommentInfoBean commentInfoBean = data.get(0);
        Glide.with(_context).load(commentInfoBean.getTouXiang()).into(civ_head);
        tv_comment_user.setText(commentInfoBean.getNickName());
        tv_comment_content.setText(commentInfoBean.getInfo());
        tv_comment_date.setText(commentInfoBean.getCreateDt());
    }


    /**
     * Type 1 posts content as a reply and type 2 sends a like, both for the comment held in id.
     * family is sent as UserType, and Uid comes from decideIsLoginAndGetUiD.
     */
    public void sendCommentorpriase(final int type) {  //type 1为评论,2为点赞
        Map<String, Object> map = new HashMap<>();
        map.put("Mid", id);
        map.put("MType", mtype);
        map.put("Type", type); //1为添加评论,2为点赞
        map.put("UserType", family);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("NeiRong", content);  //评论内容
        // The signature joins Mid, MType, Type, UserType and Uid in that order before the fixed
        // suffix. For example, id "15", type "2", a like (2), family 1 and uid "8" hash "152218"
        // plus the suffix.
        String s = Md5Util.encrypt(id + mtype + String.valueOf(type) + String.valueOf(family) + MainApplication.decideIsLoginAndGetUiD(_context) + "JiaZhangXueYuan");
        map.put("Sign", s);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PingLunAndDianZan.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int code, String data) {
                Log.d("DevLog", "=========文章详情" + data);
                String status = GsonUtil.getJsonFromKey(data, "status");
                String message = GsonUtil.getJsonFromKey(data, "message");
                switch (status) {
                    case "1":
                        // On success the detail is reloaded and the input is cleared. Clearing the
                        // field also runs afterTextChanged with empty text.
                        requestInfo(id);
                        et_input.setText(null);
                        // If the send button is showing or the window asks for a visible keyboard,
                        // the row switches back to the like icon.
                        if (btn_send.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                            iv_prise.setVisibility(View.VISIBLE);
                            btn_send.setVisibility(View.GONE);
                        }
                        // Only a like changes the icon, to the liked version, and shows a toast. A
                        // reply appears only through the reload above.
                        if (type == 2) {
                            iv_prise.setImageResource(R.drawable.biggoodblue);
                            ToastUtil.showLong(_context, "点赞成功");
                        } else if (type == 1) {
                        }
                        break;
                    // Status "-4" shows the server's message. Other statuses and both failure
                    // callbacks do nothing.
                    case "-4":
                        ToastUtil.showLong(_context, message);
                        break;
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onFailure(Exception ex, String errorMessage) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first restores the like icon if the send button is up, then runs the normal back
        // handling.
        if (btn_send.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            iv_prise.setVisibility(View.VISIBLE);
            btn_send.setVisibility(View.GONE);
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("评价详情"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("评价详情"); // onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
