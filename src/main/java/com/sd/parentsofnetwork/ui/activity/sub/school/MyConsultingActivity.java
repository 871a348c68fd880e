/*
 * Shows the signed-in user's paged list of consultations in a pull-to-refresh list, with a search
 * box that filters by text. Every list change goes through ConsultingRequest, which posts the
 * current page, user id, search text and an MD5 signature, then hands the decoded list to
 * setDataToView. The shared page counter decides whether results replace the list (page 1) or are
 * appended to it. Refresh, search, restart and resume reset it to 1, and load-more increments it.
 * Tapping an answered item opens its replies, the floating button opens a new consultation form,
 * and touching outside the focused text field hides the keyboard.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.FloatingActionButton;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.MyConsultingBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.TiWenpinglun;
import com.sd.parentsofnetwork.ui.activity.sub.home.ConsultActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.ZhuanJiaActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.school.MyConsultationAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.IconCenterEditText;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的资询表
 */

public class MyConsultingActivity extends BaseBussActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.lv_consultation)
    ListView lvConsultation;
    @BindView(R.id.view_no_data)
    View viewNoData;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private Dialog progressDialog;
    @BindView(R.id.sv_note)
    IconCenterEditText svNote;
    @BindView(R.id.floatButton)
    FloatingActionButton floatButton;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    private MyConsultationAdapter adapter;

    /**
     * Binds the annotated views right after setContentView, so they exist before initView and
     * initData use them; returns 0 after inflating the layout itself.
     */
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_school_consultation);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitlebar();
        // Pull-down resets page to 1 so the reply replaces the rows; pull-up increments page so
        // setDataToView appends. Both gestures share the same request path.
        refresh.setRefreshHeader(new CommRefreshHeader(_context))
                .setRefreshFooter(new ClassicsFooter(_context))
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        page = 1;
                        ConsultingRequest();
                    }
                }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                ConsultingRequest();
            }
        });
        // The search text is read from svNote on every request, so a new query restarts at page 1
        // and replaces the rows instead of extending them.
        svNote.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                page = 1;
                ConsultingRequest();
            }
        });
        lvConsultation.setOnItemClickListener(myitemclick);
    }

    /**
     * Items whose reply count is the string "0" only show a toast; the others open TiWenpinglun
     * with the consultation id and flag "1". Calling equals on a null count would throw a
     * NullPointerException here.
     */
    private AdapterView.OnItemClickListener myitemclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MyConsultingBean bean = (MyConsultingBean) parent.getItemAtPosition(position);
            if (bean.getHuiFuCountNum().equals("0")) {
                ToastUtil.showShort(_context, "暂未解答");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getZiXunId());
            bundle.putString("flag", "1");
            startActivity(TiWenpinglun.class, bundle);
        }
    };

    /**
     * Back removes this activity from the application's tracked activities before finishing, then
     * plays the back transition.
     */
    private void initTitlebar() {
        titleBar.setTitle("我的咨询");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
    }

    /**
     * The floating button opens ConsultActivity with TeacherId 0 and request code 100; the list
     * reloads through onRestart and onResume when the user comes back. The commit button opens
     * ZhuanJiaActivity.
     */
    @OnClick({R.id.floatButton, R.id.btn_commit})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.floatButton:
                Bundle bundle = new Bundle();
                bundle.putInt("TeacherId", 0);
                startActivityForResult(ConsultActivity.class, bundle, 100);
                break;
            case R.id.btn_commit:
                Intent intent = new Intent(_context, ZhuanJiaActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a cancelable loading dialog with a transparent background that outside touches don't
     * dismiss, shows it, then fires the first request; every callback path of ConsultingRequest
     * dismisses it.
     */
    @Override
    protected void initData() {
        super.initData();
        progressDialog = new Dialog(_context, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.dialogapp);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCanceledOnTouchOutside(false);
        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("正在加载");
        progressDialog.show();
        ConsultingRequest();
    }

    /**
     * On each finger-down, hides the keyboard if the focused view is a text field the touch falls
     * outside of; the event is still dispatched normally either way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch position with the field's bounds in the window, using strict
     * inequalities, so a touch exactly on an edge counts as outside. For example, a field at
     * (20,100) sized 200x50 keeps focus for a touch at (120,130) but loses it at (120,150).
     * Clearing focus is a side effect of this check.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        boolean isInsight = false;
        if ((v != null && (v instanceof EditText))) {
            int[] leftTop = {0, 0};

            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {

            } else {
                v.clearFocus();
                isInsight = true;
            }
        }
        return isInsight;
    }


    /**
     * A null token means there is no window to hide the keyboard from, so nothing happens.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Ends both the refresh and the load-more animation, since either gesture may have started the
     * request.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    /**
     * On page 1 a non-empty list creates the adapter on first use, or clears and refills it later;
     * an empty list swaps the list for the no-data view. Later pages append, or show an
     * end-of-data toast when empty; page stays incremented, so the next pull-up asks for the
     * following page.
     */
    private void setDataToView(List<MyConsultingBean> list) {
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                viewNoData.setVisibility(View.GONE);
                lvConsultation.setVisibility(View.VISIBLE);

                if (adapter == null) {
                    adapter = new MyConsultationAdapter(_context, list, R.layout.activity_school_consultation_item);
                    lvConsultation.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);

                }
            } else {
                lvConsultation.setVisibility(View.GONE);
                viewNoData.setVisibility(View.VISIBLE);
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
     * The signature is the MD5 of the page number, the user id and a fixed suffix concatenated as
     * strings; for page 2 and uid 15 it hashes "215" plus the suffix. The search text is not part
     * of it.
     */
    private void ConsultingRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("Page", page);
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Str", svNote.getText().toString());
        String sign = Md5Util.encrypt(String.valueOf(page) + MainApplication.getUiD(_context) + "SIGN_SALT_PLACEHOLDER");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/MyZiXunList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String result) {
                // Status "1" carries the list under "data"; "-1" and "-2" show the server message;
                // any other status leaves the rows alone but still ends the refresh. A null status
                // would make the string switch throw.
                String status = GsonUtil.getJsonFromKey(result, "status");
                String msg = GsonUtil.getJsonFromKey(result, "message");
                progressDialog.dismiss();
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(result, "data");
                        List<MyConsultingBean> list = GsonUtil.getListFromJson(data, new TypeToken<List<MyConsultingBean>>() {
                        });
                        setDataToView(list);
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, msg);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, msg);
                        break;

                }
                finishRefresh();
            }

            // Both failure overloads dismiss the dialog, toast the error and stop the animations,
            // leaving the current rows and the already-changed page as they are.
            @Override
            public void onFailure(int statusCode, String error) {
                progressDialog.dismiss();
                ToastUtil.showShort(_context, error);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String error) {
                progressDialog.dismiss();
                ToastUtil.showShort(_context, error);
                finishRefresh();
            }
        });
    }

    /**
     * Coming back to this activity reloads from page 1 so new or newly answered consultations
     * appear; onResume then runs and requests again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        page = 1;
        ConsultingRequest();
    }

    /**
     * Every resume reloads page 1, including the first one right after initData's request, and
     * starts analytics page and session tracking.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        ConsultingRequest();
        MobclickAgent.onPageStart("我的咨询列表");
        MobclickAgent.onResume(this);
    }

    /**
     * Ends the analytics page and session tracking started in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的资讯列表");
        MobclickAgent.onPause(this);
    }
}
