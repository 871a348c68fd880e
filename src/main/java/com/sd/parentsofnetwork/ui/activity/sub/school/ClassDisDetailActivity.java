/*
 * Shows one class discussion post with its paged replies, and lets a logged-in user reply to the
 * post or like it. initData reads the post id, a DiscussBean, a flags value and a list position
 * from the launching intent. It then shows a loading dialog and fires two independent POSTs: one
 * for the post body, images and bottom bar, and one for the current page of replies. Refresh and
 * load-more change the shared page field before re-sending both requests, and setDataToView reads
 * page to choose between replacing and appending rows. Reply and like results update counters on
 * the DiscussBean, which onBackPressed hands back to the caller together with position.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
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
import com.sd.parentsofnetwork.bean.home.BaoMingBean;
import com.sd.parentsofnetwork.bean.community.DiscussBean;
import com.sd.parentsofnetwork.bean.school.ClassDisDetailBean;
import com.sd.parentsofnetwork.bean.school.ClassDisDetailReplyBean;
import com.sd.parentsofnetwork.bean.school.OneImageBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.school.ClsDisDetailReplyAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.school.ImageAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;
import com.sd.parentsofnetwork.widget.MyGridView;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级讨论详情界面
 */
public class ClassDisDetailActivity extends BaseBussActivity {
    private TextView tv_title;
    private ImageView back;

    private MaterialRefreshLayout refresh;
    private CircleImageView civ_head;
    private TextView tv_cla_detail_name, tv_cla_detail_grade, tv_cla_detail_date, tv_cla_detail_content;
    private MyGridView mygv_cla_detail_img;
    private MyListView mylv_cla_detail_reply;
    /**
     * The field has the same name as its type, so inside this class the name refers to the field.
     * It is hidden or shown from the BaoData part of the detail response.
     */
    BottomNavigationView BottomNavigationView;
    /**
     * Two alternating bars: inputBar holds the collapsed et_input, and inputmsgBar holds et_msg
     * and the send button. Every code path that shows one of them hides the other.
     */
    private RelativeLayout inputBar, inputmsgBar;
    private EditText et_input, et_msg;
    private TextView tv_comment, tv_priase, tv_patch;
    private Button btn_send;
    private ClsDisDetailReplyAdapter adapter;
    /**
     * Post id taken from the launching intent and used by every request. ReplyRequest, SendCommend
     * and requestData(String) pass it to Integer.parseInt, so a non-numeric id throws
     * NumberFormatException there.
     */
    private String id;
    /**
     * flags selects how likes and replies are recorded: 10 means only the id is used, and any
     * other value means dlb counters are updated. position is never changed here; it is returned
     * unchanged in onBackPressed.
     */
    private int flags, position;
    /**
     * Latest text of et_msg, written by the textWatcher on every edit.
     */
    private String content;
    /**
     * Window attributes captured once in initView. Their softInputMode is compared in SendCommend
     * and onBackPressed to decide whether the input bar must be collapsed.
     */
    private WindowManager.LayoutParams mWindowNanagerParams;
    /**
     * Launching intent, kept so that onBackPressed can reuse it as the result intent.
     */
    private Intent intent;
    /**
     * Loading dialog shown in initData. Only a successful ClassDetailRequest response dismisses
     * it.
     */
    private Dialog dialog_a;
    /**
     * Discussion row passed in by the caller. Its reply and like counters are mutated in place and
     * returned on back press.
     */
    private DiscussBean dlb;

    /**
     * Sets _context and the content view here, then returns 0 instead of a layout id.
     */
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        this._context = this;
        setContentView(R.layout.activity_school_classdis_detail);
        isShowToolbarBar(true);
        return 0;
    }

    /**
     * Looks up every view once. All later methods assume these fields are set, so initView must
     * run before BindComponentEvent and initData.
     */
    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        back = (ImageView) findViewById(R.id.back_image);
        // The toolbar back arrow removes this activity from the application's list and finishes
        // directly. This path never reaches onBackPressed, so no result intent with dlb is set.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        BottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        tv_cla_detail_name = (TextView) findViewById(R.id.tv_cla_detail_name);
        tv_cla_detail_grade = (TextView) findViewById(R.id.tv_cla_detail_grade);
        tv_cla_detail_date = (TextView) findViewById(R.id.tv_cla_detail_date);
        mygv_cla_detail_img = (MyGridView) findViewById(R.id.mygv_cla_detail_img);
        tv_cla_detail_content = (TextView) findViewById(R.id.tv_cla_detail_content);
        mylv_cla_detail_reply = (MyListView) findViewById(R.id.mylv_cla_detail_reply);
        inputBar = (RelativeLayout) findViewById(R.id.inputBar);
        et_input = (EditText) findViewById(R.id.et_input);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_priase = (TextView) findViewById(R.id.tv_priase);
        tv_patch = (TextView) findViewById(R.id.tv_patch);
        inputmsgBar = (RelativeLayout) findViewById(R.id.inputmsgBar);
        et_msg = (EditText) findViewById(R.id.et_msg);
        btn_send = (Button) findViewById(R.id.btn_send);
        // getAttributes returns the window's live params object, and it is read later rather than
        // copied.
        mWindowNanagerParams = getWindow().getAttributes();
    }

    /**
     * Wires refresh, focus, text and click handlers. The send, comment, praise and patch views all
     * share one onClickListener that dispatches on the view id.
     */
    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
        refresh.setMaterialRefreshListener(materialRefreshListener);
        // Focusing the collapsed et_input is what opens the full message bar; see onFocus.
        et_input.setOnFocusChangeListener(onFocus);
        et_msg.addTextChangedListener(textWatcher);
        btn_send.setOnClickListener(onClickListener);
        tv_comment.setOnClickListener(onClickListener);
        tv_priase.setOnClickListener(onClickListener);
        // tv_patch has no case in the listener's switch, so for a logged-in user a tap on it only
        // passes the login check.
        tv_patch.setOnClickListener(onClickListener);
        /**
         * 跳转回复回复界面
         */
        mylv_cla_detail_reply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked reply is passed with its id, the bean itself and its row index as a
                // string. Request code 100 ties the answer back to doActivityResult.
                ClassDisDetailReplyBean bean = (ClassDisDetailReplyBean) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getBiJiPingLunId());
                bundle.putSerializable("bean", bean);
                bundle.putString("position", String.valueOf(position));
                startActivityForResult(ClassDisDetailReplyActivity.class, bundle, 100);
            }
        });
    }

    /**
     * For request code 100 the reply screen must return a "gcb" bean and the "position" string.
     * The bean replaces that row in the adapter, so the list shows edits made on the reply screen
     * without reloading.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        super.doActivityResult(requestCode, data);
        switch (requestCode) {
            case 100:
                ClassDisDetailReplyBean gcb = (ClassDisDetailReplyBean) data.getSerializableExtra("gcb");
                // The index comes back as a string because it was sent as a string; for example
                // "3" is parsed to 3 and row 3 is replaced.
                String position = data.getStringExtra("position");
                adapter.replaceBean(Integer.parseInt(position), gcb);
                break;
        }
    }

    /**
     * Reads all intent extras before any request, because the requests and click handlers depend
     * on id, dlb and flags. It then starts the two loads in parallel.
     */
    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("班级讨论");
        intent = getIntent();
        id = intent.getStringExtra("id");
        dlb = (DiscussBean) intent.getSerializableExtra("dlb");
        // A missing extra defaults to 0, which takes the dlb branches in the click and reply
        // handlers.
        flags = intent.getIntExtra("flags", 0);
        position = intent.getIntExtra("position", 0);
        // The nested list and grid are made non-focusable so they do not take focus when they are
        // filled.
        mylv_cla_detail_reply.setFocusable(false);
        mygv_cla_detail_img.setFocusable(false);
        // The dialog can be closed with back but not by touching outside it.
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        TextView msg = (TextView) dialog_a.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("正在加载");
        dialog_a.show();
        // The two requests run independently and can finish in either order. The dialog closes on
        // the detail response, and the refresh indicator stops on the reply response.
        ClassDetailRequest(id);
        ReplyRequest(id);
    }

    /**
     * 加载数据成功或失败刷新
     */
    private void finishRefresh() {
        // Stops both the pull-down and load-more indicators, because either gesture may have
        // started the request. Only ReplyRequest calls this.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    /**
     * 查看班级讨论详情
     *
     * @param id
     */
    private void ClassDetailRequest(String id) {
        // Fetches the post itself. The signature is id, then uid, then family, then the fixed
        // suffix. For example, id "12", uid "34" and family 2 give the MD5 of
        // "12342JiaZhangXueYuan".
        Map<String, Object> datas = new HashMap<>();
        datas.put("BiJiId", id);
        // Unlike the other requests, Uid is sent here as the string returned by
        // decideIsLoginAndGetUiD, not as an int.
        datas.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        datas.put("UserType", family);
        // 签名：id + Uid + family + "JiaZhangXueYuan"
        String md5 = id + MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(family) + "JiaZhangXueYuan";
        String sign = Md5Util.encrypt(md5);

        datas.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassDiscussGetByBiJiId.ashx", datas, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String str) {
                String status = GsonUtil.getJsonFromKey(str, "status");
                String message = GsonUtil.getJsonFromKey(str, "message");
                String ClassData = GsonUtil.getJsonFromKey(str, "ClassData");
                String baoming = GsonUtil.getJsonFromKey(str, "BaoData");
                Log.e("", "list====" + str);
                // The dialog is dismissed before the status is checked, so error responses also
                // close it.
                dialog_a.dismiss();
                switch (status) {
                    case "1":
                        List<ClassDisDetailBean> classbean = GsonUtil.getListFromJson(ClassData, new TypeToken<List<ClassDisDetailBean>>() {
                        });
                        if (!StringUtil.isEmpty(classbean)) {
                            // Only the first element of ClassData is displayed; any further
                            // elements are ignored.
                            ClassDisDetailBean detailbean = classbean.get(0);
                            Glide.with(_context).load(detailbean.getTouXiang()).into(civ_head);
                            tv_cla_detail_name.setText(detailbean.getNickName());
                            tv_cla_detail_grade.setText(detailbean.getClassName());
                            tv_cla_detail_date.setText(detailbean.getCreateDt());
                            // Up to three non-empty image fields are collected in order. For
                            // example, Image1 "a.jpg", an empty Image2 and Image3 "c.jpg" give a
                            // two-cell grid. If all three are empty, the grid is set to GONE.
                            List<OneImageBean> list = new ArrayList<OneImageBean>();
                            Log.e("", "lislistt====" + list);
                            if (!StringUtil.isEmpty(detailbean.getImage1())) {
                                list.add(new OneImageBean(detailbean.getImage1()));
                            }
                            if (!StringUtil.isEmpty(detailbean.getImage2())) {
                                list.add(new OneImageBean(detailbean.getImage2()));
                            }
                            if (!StringUtil.isEmpty(detailbean.getImage3())) {
                                list.add(new OneImageBean(detailbean.getImage3()));
                            }
                            if (!StringUtil.isEmpty(list)) {
                                mygv_cla_detail_img.setAdapter(new ImageAdapter(_context, list, R.layout.activity_home_viewpager_item));
                            } else {
                                mygv_cla_detail_img.setVisibility(View.GONE);
                            }
                            tv_cla_detail_content.setText(detailbean.getBiJiInfo());
                        }
                        // The bottom bar is shown only when BaoData has at least one entry and the
                        // first entry's IsBao is not "0". For example, [{"IsBao":"1"}] shows it,
                        // while [] or [{"IsBao":"0"}] hides it.
                        List<BaoMingBean> baolist = GsonUtil.getListFromJson(baoming, new TypeToken<List<BaoMingBean>>() {
                        });
                        if(StringUtil.isEmpty(baolist) || "0".equals(baolist.get(0).getIsBao())){
                            BottomNavigationView.setVisibility(View.GONE);
                        }else{
                            BottomNavigationView.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        ToastUtil.showShort(_context, message);
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String str) {
                ToastUtil.showShort(_context, str);
            }

            @Override
            public void onFailure(Exception exception, String str) {
                ToastUtil.showShort(_context, str);
            }
        });
    }

    /**
     * 班级讨论下拉
     *
     * @param list
     */
    private void setDataToView(List<ClassDisDetailReplyBean> list) {
        // On page 1 a non-empty list creates the adapter the first time, and on later refreshes it
        // clears and refills the adapter. An empty page-1 result leaves the current rows as they
        // are.
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new ClsDisDetailReplyAdapter(_context, list, R.layout.fragment_discuss_item);
                    mylv_cla_detail_reply.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);
                }
            }
        } else {
            // On later pages rows are appended. An empty page shows a "loading finished" toast,
            // but page keeps its incremented value, so the next load-more asks for the page after
            // it.
            if (!StringUtil.isEmpty(list)) {
                adapter.add(list);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }

    }

    /**
     * 班级讨论下拉刷新监听
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // page is incremented before the requests are sent, because ReplyRequest reads the
            // field when it builds its parameters and signature. For example, going from 1 to 2
            // requests and signs page 2.
            page++;
            // Both gestures also reload the post body, so the author line, images and bottom bar
            // are refreshed too.
            ClassDetailRequest(id);
            ReplyRequest(id);
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Resetting to 1 makes setDataToView replace the rows instead of appending them.
            page = 1;
            ClassDetailRequest(id);
            ReplyRequest(id);
        }
    };

    /**
     * 查看班级讨论回复接口
     *
     * @param id
     */
    private void ReplyRequest(String id) {
        // Fetches one page of replies. Here page is placed between id and uid in the signature;
        // for example, id "12", page 3, uid "34" and family 2 sign "123342JiaZhangXueYuan".
        Map<String, Object> datas = new HashMap<>();
        datas.put("BiJiId", Integer.parseInt(id));
        datas.put("Page", page);
        datas.put("Uid", Integer.parseInt(MainApplication.decideIsLoginAndGetUiD(_context)));
        datas.put("UserType", family);
        // 签名：id + page + Uid + family + "JiaZhangXueYuan"
        String md5 = id + String.valueOf(page) + MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(family) + "JiaZhangXueYuan";
        String sign = Md5Util.encrypt(md5);
        datas.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ClassDiscussPLList.aspx", datas, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String str) {
                String status = GsonUtil.getJsonFromKey(str, "status");
                String message = GsonUtil.getJsonFromKey(str, "message");
                String data = GsonUtil.getJsonFromKey(str, "data");
                // Status 1 fills the list, and -1 or -2 show the server message. Any other status
                // changes nothing except stopping the refresh indicator.
                switch (status) {
                    case "1":
                        List<ClassDisDetailReplyBean> list = GsonUtil.getListFromJson(data, new TypeToken<List<ClassDisDetailReplyBean>>() {
                        });
                        setDataToView(list);
                        break;
                    case "-1":

                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":

                        ToastUtil.showShort(_context, message);
                        break;
                }
                // finishRefresh runs after every outcome, including failures, so the pull or
                // load-more indicator always stops.
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String str) {
                ToastUtil.showShort(_context, str);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception exception, String str) {
                ToastUtil.showShort(_context, str);
                finishRefresh();
            }
        });
    }

    /**
     * 输入框焦点监听事件
     */
    private View.OnFocusChangeListener onFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocuse) {
            // Focusing the collapsed field swaps it for the message bar and moves focus into
            // et_msg. toggleSoftInput flips the keyboard state rather than forcing it to show.
            if (isFocuse) {
                inputBar.setVisibility(View.GONE);
                inputmsgBar.setVisibility(View.VISIBLE);
                et_msg.requestFocus();
                ((InputMethodManager) getApplicationContext()
                        .getSystemService(_context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };
    /**
     * 文本框输入监听
     * 输入字数控制
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //设置可获得焦点
            et_input.setFocusable(true);
            et_input.setFocusableInTouchMode(true);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Over 1000 characters only a toast appears, and the send button keeps the state from
            // the previous edit. Non-empty text enables the button with the primary-dark colour,
            // and empty text disables it in grey.
            content = editable.toString();
            if (content.length() > 1000) {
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
     * 班级讨论评论
     *
     * @param id
     */
    private void SendCommend(final String id) {
        // Posts et_msg as a reply. The signature covers only id, uid and family, not the text or
        // page; with id "12", uid "34" and family 2 it is the same string as ClassDetailRequest's.
        Map<String, Object> data = new HashMap<>();
        data.put("BiJiId", Integer.parseInt(id));
        data.put("Uid", Integer.parseInt(MainApplication.decideIsLoginAndGetUiD(_context)));
        data.put("PingLunInfo", et_msg.getText().toString());
        data.put("UserType", family);
        // 签名：id + Uid + family + "JiaZhangXueYuan"
        String md5 = id + MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(family) + "JiaZhangXueYuan";
        String sign = Md5Util.encrypt(md5);
        data.put("Sign", sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassDiscussPLAdd.ashx", data, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String str) {
                String status = GsonUtil.getJsonFromKey(str, "status");
                String message = GsonUtil.getJsonFromKey(str, "message");
                switch (status) {
                    case "1":
                        ToastUtil.showShort(_context, message);
                        // Reloads replies with the current page value, so the new reply shows up
                        // when page is 1.
                        ReplyRequest(id);
                        // Clearing the text fires afterTextChanged with an empty string, which
                        // disables and greys the send button again.
                        et_msg.setText(null);
                        // Collapses back to the small input bar if the message bar is visible or
                        // the captured soft-input mode says the keyboard is visible.
                        if (inputmsgBar.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                            inputBar.setVisibility(View.VISIBLE);
                            inputmsgBar.setVisibility(View.GONE);
                        }
                        // When flags is not 10, the reply count on dlb goes up by one as a string,
                        // for example "5" becomes "6". onBackPressed then hands this to the
                        // caller.
                        if (flags != 10) {
                            int pinglunnum = Integer.parseInt(dlb.getPingLunNum()) + 1;
                            dlb.setPingLunNum("" + pinglunnum);
                        }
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
                }
            }

            @Override
            public void onFailure(int statusCode, String str) {
                ToastUtil.showShort(_context, str);
            }

            @Override
            public void onFailure(Exception exception, String str) {
                ToastUtil.showShort(_context, str);
            }
        });
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A uid of "0" sends the user to the login screen instead of running any action.
            if (MainApplication.getUiD(_context).equals("0")) {
                IntentLoginActivity(-1);
            } else {
                switch (view.getId()) {
                    case R.id.btn_send:
                        SendCommend(id);
                        break;
                    case R.id.tv_comment:
                        inputBar.setVisibility(View.GONE);
                        inputmsgBar.setVisibility(View.VISIBLE);
                        // Same bar swap and keyboard toggle as onFocus, started from the comment
                        // button instead of the collapsed field.
                        et_msg.requestFocus();
                        ((InputMethodManager) getApplicationContext()
                                .getSystemService(_context.INPUT_METHOD_SERVICE))
                                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    case R.id.tv_priase:
                        // When flags is not 10 the like goes through dlb so its counters can be
                        // updated locally; flags 10 sends only the id.
                        if (flags != 10) {
                            requestData(dlb);
                        } else {
                            requestData(id);
                        }
                        break;
                }
            }
        }
    };

    /**
     * 点赞ADDdz
     *
     * @param bean
     */
    private void requestData(final DiscussBean bean) {
        // id + uid + family + "JiaZhangXueYuan"
        String md5 = bean.getBiJiId() + MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(family) + "JiaZhangXueYuan";
        // Signs with the bean's BiJiId, then uid, family and the suffix. BiJiId is sent as the
        // bean returns it, without parsing.
        String sign = Md5Util.encrypt(md5);
        Map<String, Object> params = new HashMap<>();
        params.put("BiJiId", bean.getBiJiId());
        params.put("Uid", Integer.parseInt(MainApplication.decideIsLoginAndGetUiD(_context)));
        params.put("UserType", family);
        params.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassDiscussDZAdd.ashx", params, new NetUtil.RequestCallBack() {

            @Override
            public void onSuccess(int statusCode, String str) {
                String status = GsonUtil.getJsonFromKey(str, "status");
                String message = GsonUtil.getJsonFromKey(str, "message");
                switch (status) {
                    case "1":
                        // On success the bean is marked liked, and its like count goes up only
                        // when flags is not 10; with flags 10 only the message toast appears.
                        if (flags != 10) {
                            bean.setIsDZ("1");
                            // The expression is evaluated left to right: the integer sum comes
                            // first, then string concatenation. For example, "7" becomes 1 + 7 = 8
                            // and then "8".
                            bean.setDianZanNum(1 + Integer.parseInt(bean.getDianZanNum()) + "");
                        }
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-5":
                        ToastUtil.showShort(_context, message);
                        break;
                }
            }

            // Both failure callbacks are empty, so a failed like on this path shows nothing.
            @Override
            public void onFailure(int statusCode, String str) {
            }

            @Override
            public void onFailure(Exception exception, String str) {

            }
        });
    }

    /**
     * 点赞ADDdz
     *
     * @param id
     */
    private void requestData(String id) {
        // id + uid + family + "JiaZhangXueYuan"
        String md5 = id + MainApplication.decideIsLoginAndGetUiD(_context) + String.valueOf(family) + "JiaZhangXueYuan";
        // Same endpoint and signature order as the bean version, but the id is parsed to an int
        // and no local state changes on success.
        String sign = Md5Util.encrypt(md5);
        Map<String, Object> map = new HashMap<>();
        map.put("BiJiId", Integer.parseInt(id));
        map.put("Uid", Integer.parseInt(MainApplication.decideIsLoginAndGetUiD(_context)));
        map.put("UserType", family);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassDiscussDZAdd.ashx", map, new NetUtil.RequestCallBack() {

            @Override
            public void onSuccess(int statusCode, String str) {
                String status = GsonUtil.getJsonFromKey(str, "status");
                String message = GsonUtil.getJsonFromKey(str, "message");
                switch (status) {
                    case "1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-5":
                        ToastUtil.showShort(_context, message);
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String str) {
                ToastUtil.showShort(_context, str);
            }

            @Override
            public void onFailure(Exception exception, String str) {
                ToastUtil.showShort(_context, str);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The first back press only collapses the message bar. The next one returns dlb and
        // position through the original intent with RESULT_OK, so the caller can update the
        // matching row.
        if (inputmsgBar.isShown() || mWindowNanagerParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            inputBar.setVisibility(View.VISIBLE);
            inputmsgBar.setVisibility(View.GONE);
        } else {
            intent.putExtra("dlb", dlb);
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        // Page tracking starts on resume and is paired with onPageEnd in onPause under the same
        // page name.
        super.onResume();
        MobclickAgent.onPageStart("班级讨论详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must use the same page name as onPageStart so the analytics session is closed correctly.
        MobclickAgent.onPageEnd("班级讨论详情");
        MobclickAgent.onPause(this);
    }
}
