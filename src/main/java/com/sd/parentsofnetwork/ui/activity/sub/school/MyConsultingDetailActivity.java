/*
 * Shows one consultation and its reply list, and lets the user reply to it or rate it. initView
 * binds the widgets and BindComponentEvent wires the listeners. initData reads the id and teaid
 * extras and fires ConsultingRequest and CommentRequest, and onResume repeats both with page reset
 * to 1. Each request posts an MD5-signed form, fills views from a status "1" payload, and then
 * calls finishRefresh to stop the pull indicators. The inherited page counter is shared by
 * CommentRequest, setDataToView, the refresh listener and sendComment, and it decides whether
 * replies replace or extend the list.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.sd.parentsofnetwork.ui.activity.sub.community.SolveListInfoActivity;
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
 * 描述： 我的资询详情
 *
 */
public class MyConsultingDetailActivity extends BaseBussActivity {

    private CircleImageView iv_head;
    ImageView back;
    private TextView tv_title, tv_name, tv_date, tv_content, tv_comment;
    private NestedScrollView home_ns;
    private MyListView mylv_replyall;
    private ReplyAdapter adapter;
    private MaterialRefreshLayout refresh;
    private EditText et_input, et_msg;
    private RelativeLayout inputBar, inputmsgBar;
    private Button btn_send;
    /**
     * Window attributes captured once in initView; onBackPressed and sendComment read its
     * softInputMode to decide whether the reply bar is open.
     */
    private WindowManager.LayoutParams mWindowNanagerParams;
    private Intent intent;
    private SolveBean bean;
    private int position;
    private List<SolveInfoBean> solveInfoBeen;
    /**
     * id is the consultation id from the intent, parsed as an int for each request, so it must be
     * numeric; teaid, also from the intent, chooses the comment mode, with "0" meaning the inline
     * reply bar; content holds the latest text of et_msg, set by textWatcher and sent by
     * sendComment.
     */
    private String id,teaid,content;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // Records this activity as _context, which every request callback and toast below uses,
        // then inflates the layout and shows the toolbar.
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_solveinfo);
        isShowToolbarBar(true);

        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);

        tv_title = (TextView) findViewById(R.id.txt_title_name);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_comment = (TextView) findViewById(R.id.tv_comment);

        mylv_replyall = (MyListView) findViewById(R.id.mylv_replyall);
        home_ns = (NestedScrollView) findViewById(R.id.home_ns);
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unregisters the activity from the application's list before finishing, then
                // plays the back transition.
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        et_input = (EditText) findViewById(R.id.et_input);
        et_msg = (EditText) findViewById(R.id.et_msg);
        btn_send = (Button) findViewById(R.id.btn_send);
        inputBar = (RelativeLayout) findViewById(R.id.inputBar);
        inputmsgBar = (RelativeLayout) findViewById(R.id.inputmsgBar);
        mWindowNanagerParams = getWindow().getAttributes();

        //防止lv抢夺焦点
        mylv_replyall.setFocusable(false);
        home_ns.setFocusable(true);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("我的咨询详情");
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        teaid = intent.getStringExtra("teaid");
        Log.e("11", "initData: "+teaid );

        // With teaid "0" the button reads 评论 and later opens the inline reply bar; any other value
        // labels it 评价 and opens the rating screen instead.
        if (teaid.equals("0")) {
            tv_comment.setText("评论");
        } else {
            tv_comment.setText("评价");
        }
        Log.e("sadsad", "initData: kasljdsajdsa");

        // The two requests run independently, and each one calls finishRefresh when it completes
        // or fails.
        ConsultingRequest();
        CommentRequest();

    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(BaseBussActivity.Action.BACK, null);
        // Focusing the placeholder et_input swaps in the real message bar; see onFocus.
        et_input.setOnFocusChangeListener(onFocus);
        et_msg.addTextChangedListener(textWatcher);
        btn_send.setOnClickListener(onClickListener);
        refresh.setMaterialRefreshListener(materialRefreshListener);
        tv_comment.setOnClickListener(onClickListener);
        mylv_replyall.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 咨询详情请求
     */
    private void ConsultingRequest() {
        Map<String, Object> map = new HashMap<>();
        // Uid and UserType come from the login state and the inherited family field, and both also
        // go into the signature.
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", family);
        map.put("ZiXunId", Integer.parseInt(id));
        // Sign is the MD5 of the parsed id, the uid, family and a fixed suffix, concatenated in
        // that order.
        String encrypt = Md5Util.encrypt(Integer.parseInt(id) + MainApplication.decideIsLoginAndGetUiD(_context) + family + "SIGN_SALT_PLACEHOLDER");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ZiXunGetByZiXunId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                String data = GsonUtil.getJsonFromKey(json, "data");
                Log.e("skajdlkasd", "onSuccess: " + data);
                // Only status "1" carries data; "-1" and "-2" just show the server message.
                switch (status) {
                    case "1":
                        List<SolveInfoBean> list = GsonUtil.getListFromJson(data, new TypeToken<List<SolveInfoBean>>() {
                        });
                        // The data arrives as a list, but only its first record is displayed.
                        SolveInfoBean bean = list.get(0);
                        Glide.with(_context).load(bean.getTouXiang()).into(iv_head);
                        Log.e("dsadasd", "onSuccess: "+bean.getZiXunInfo()  );
                        tv_name.setText(bean.getNickName());
                        tv_date.setText(bean.getCreateDt());
                        tv_content.setText(bean.getZiXunInfo());
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                }

                // Called on every outcome, so a pull-to-refresh started by the user always stops
                // spinning.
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
     * 评论请求
     */
    private void CommentRequest() {
        Map<String, Object> map = new HashMap<>();
        // The key is spelled ZixunId here, unlike ZiXunId in the detail request.
        map.put("ZixunId", Integer.parseInt(id));
        map.put("Page", page);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", family);
        // Here id stays a string, so the parts are plain concatenation: for id "12" on page 1 the
        // input begins "121", followed by the uid, family and the fixed suffix.
        String sign = Md5Util.encrypt(id + String.valueOf(page) + MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(family) + "SIGN_SALT_PLACEHOLDER");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ZiXunHuiFuList.aspx", map, new NetUtil.RequestCallBack() {

            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                String data = GsonUtil.getJsonFromKey(json, "data");
                // "-1" and "-2" are silent here, so an error status leaves the current replies on
                // screen.
                switch (status) {
                    case "1":
                        List<ReplyListBean> listFromJson = GsonUtil.getListFromJson(data, new TypeToken<List<ReplyListBean>>() {});
                        // setDataToView uses the current page to decide between replacing the list
                        // and appending to it.
                        setDataToView(listFromJson);
                        break;
                    case "-1":
                        break;
                    case "-2":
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


    /**
     * 发送评论
     **/
    public void sendComment() {
        Map<String, Object> map = new HashMap<>();
        map.put("ZixunId", Integer.parseInt(id));
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("UserType", family);
        map.put("AnswerInfo", content);
        // Sign covers id, uid and family only; the reply text is not part of it.
        String encrypt = Md5Util.encrypt(id + MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(family) + "SIGN_SALT_PLACEHOLDER");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ZiXunHuiFu.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // There is no finishRefresh in these callbacks, because sending a reply is not
                // started from the refresh layout.
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1":
                        ToastUtil.showLong(_context, message);
                        // Back to the first page, so the reload replaces the list and includes the
                        // new reply.
                        page = 1;
                        CommentRequest();
                        // Clearing the text fires afterTextChanged with empty content, which
                        // disables btn_send again.
                        et_msg.setText(null);
                        //发表评论成功隐藏输入框
                        if (inputmsgBar.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                            inputBar.setVisibility(View.VISIBLE);
                            inputmsgBar.setVisibility(View.GONE);
                        }
                        break;

                    case "-2":
                        ToastUtil.showLong(_context, message);
                        break;

                    case "-1":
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

     /**
      * Opens the reply detail screen with the clicked ReplyListBean and its position, using
      * request code 100.
      */
     private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             ReplyListBean rlb= (ReplyListBean) parent.getItemAtPosition(position);
             Bundle bundle = new Bundle();
             bundle.putSerializable("rlb",rlb);
             bundle.putInt("position",position);
             startActivityForResult(SolveListInfoActivity.class, bundle ,100);
         }
     };

    /**
     * 按钮的点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // btn_send posts the reply. tv_comment opens the inline bar when teaid is "0";
            // otherwise it opens ConsulPingLunActivity with teaid and ZiXunId.
            switch (v.getId()) {
                case R.id.btn_send:
                    sendComment();
                    break;
                case R.id.tv_comment:
                    if (teaid.equals("0")) {
                        inputBar.setVisibility(View.GONE);
                        inputmsgBar.setVisibility(View.VISIBLE);
                        et_msg.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Once focus has moved to et_msg, toggleSoftInput brings up the keyboard
                        // if it is hidden.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("teaid", teaid);
                        bundle.putString("ZiXunId",id);
                        startActivity(ConsulPingLunActivity.class, bundle);
                    }
                    break;

            }

        }
    };


    /**
     * 输入时的监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Makes et_input focusable again before each edit of et_msg.
            et_input.setFocusable(true);
            et_input.setFocusableInTouchMode(true);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            content = s.toString();

            // Non-empty text enables the send button and gives it the primary dark color; empty
            // text disables it and greys it out.
            if (!StringUtil.isEmpty(content)) {
                btn_send.setEnabled(true);
                btn_send.setTextColor(_context.getResources().getColor(R.color.colorPrimaryDark));
            } else if (content.length()>500){
                ToastUtil.showLong(MyConsultingDetailActivity.this._context,"您输入的内容过长！！！");
            } else {
                btn_send.setEnabled(false);
                btn_send.setTextColor(_context.getResources().getColor(R.color.gray_deep));
            }
        }

    };

    /**
     * 输入框获取焦点时
     */
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus matters: the placeholder bar hides, the message bar shows, focus
            // moves to et_msg and the keyboard is toggled on.
            if (hasFocus) {
                inputBar.setVisibility(View.GONE);
                inputmsgBar.setVisibility(View.VISIBLE);
                et_msg.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    /**
     * 刷新加载
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Load more advances the page and fetches only replies, leaving the detail header as
            // it is.
            page++;
            CommentRequest();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // A full pull refresh restarts at page 1 and reloads both the detail and the replies.
            page = 1;
            ConsultingRequest();
            CommentRequest();
        }
    };

    /**
     * 停止刷新
     */
    private void finishRefresh() {
        // Stops both indicators, because either a pull or a load more may have started the
        // request.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    /**
     * 数据显示到view上
     *
     * @param list
     */
    private void setDataToView(List<ReplyListBean> list) {
        // On page 1 a non-empty list replaces the contents, creating the adapter on first use; an
        // empty first page leaves the list unchanged.
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new ReplyAdapter(_context, list, R.layout.fragment_discuss_item);
                    mylv_replyall.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);
                }
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                // Later pages append their replies; an empty later page means there are no more
                // replies and only shows a toast.
                adapter.add(list);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }

        }
    }

    //输入框显示时，返回键先收起输入框
    @Override
    public void onBackPressed() {
        // Checks the message bar's visibility together with the softInputMode captured in
        // initView.
        if (inputmsgBar.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            inputBar.setVisibility(View.VISIBLE);
            inputmsgBar.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume with page reset, so returning from the reply detail or rating
        // screen shows current data.
        page = 1;
        ConsultingRequest();
        CommentRequest();
        // Starts tracking this page with the analytics agent; onPause ends it.
        MobclickAgent.onPageStart("我的咨询详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的资询详情");
        MobclickAgent.onPause(this);
    }
}
