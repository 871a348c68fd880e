/*
 * Shows a searchable, paged list of teaching locations. initData loads the first page. Pull-down
 * and search reset the inherited page counter to 1, and pull-up increments it. Each
 * TeachLocationRequest posts the page, the current search text and an MD5 sign of the page, then
 * hands the parsed list to setDataToView, which replaces the list on page 1 and appends on later
 * pages. Separately, a tap outside the focused EditText clears its focus and hides the soft
 * keyboard.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.TeachLocationBean;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.user.TeachLocationAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.IconCenterEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeachLocationActivity extends BaseBussActivity {
    private ImageView back;
    private TextView tv_title;
    private MaterialRefreshLayout user_teach_refresh;
    private ListView lv_teach_location;
    private TeachLocationAdapter adapter;
    private IconCenterEditText teach_location_sv_note;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        this.setContentView(R.layout.activity_teach_location);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);

        back = (ImageView) findViewById(R.id.back_image);
        // Removes this screen from the application's activity list before finishing, then plays
        // the back animation.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.removeActivity(_context);

                finish();
                animBack();
            }
        });
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        tv_title.setText("教学点");

        user_teach_refresh = (MaterialRefreshLayout) findViewById(R.id.user_teach_refresh);
        lv_teach_location = (ListView) findViewById(R.id.lv_teach_location);
        teach_location_sv_note = (IconCenterEditText) findViewById(R.id.teach_location_sv_note);
    }


    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
        // Pull-down and pull-up both go through materialRefreshListener, which changes page before
        // requesting.
        user_teach_refresh.setMaterialRefreshListener(materialRefreshListener);

        teach_location_sv_note.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Searching starts again from page 1, so setDataToView replaces the list instead
                // of appending the results.
                page = 1;
                TeachLocationRequest();
            }
        });
    }

    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // The counter is incremented before the request, so the new request asks for the next
            // page.
            page++;
            TeachLocationRequest();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            TeachLocationRequest();
        }
    };

    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds in the window,
     * and it clears v's focus as a side effect. For example, a view at (20, 100) that is 300 wide
     * and 50 high covers x 20 to 320 and y 100 to 150, so a touch at (200, 400) returns true.
     * Because the comparisons are strict, a touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * A null token is skipped, and HIDE_NOT_ALWAYS is passed to hideSoftInputFromWindow.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and every event is still passed to super, so normal touch
        // handling goes on as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                // v is non-null here, because isShouldHideKeyboard returns false for null.
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void initData() {
        super.initData();
        // The first load uses the page value inherited from BaseBussActivity.
        TeachLocationRequest();

    }

    private void TeachLocationRequest() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", page);
        // The search text is read fresh on every request, so a load-more after editing the text,
        // without pressing search, uses the new text.
        map.put("Str", teach_location_sv_note.getText().toString());
        // The sign covers only the page number, not the search text; page 3 hashes
        // "3JiaZhangXueYuan".
        String sign = Md5Util.encrypt(page + "JiaZhangXueYuan");
        map.put("Sign", sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/JiaoXueDianList.aspx", map, new NetUtil.RequestCallBack() {

            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                // For -1 and -2 the server's message is shown; any other status is ignored. Either
                // way, finishRefresh runs after the switch.
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<TeachLocationBean> teachLocationBeans = GsonUtil.getListFromJson(data, new TypeToken<List<TeachLocationBean>>() {
                        });
                        setDataToView(teachLocationBeans);
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                }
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

    private void finishRefresh() {
        user_teach_refresh.finishRefresh();
        user_teach_refresh.finishRefreshLoadMore();
    }

    /**
     * On page 1 the first call creates the adapter, later calls clear it and add the new rows, and
     * an empty page 1 empties an existing list. On later pages, rows are appended, or a toast
     * shows when the page comes back empty, as judged by StringUtil.isEmpty.
     */
    private void setDataToView(List<TeachLocationBean> data) {
        if (page == 1) {
            if (!StringUtil.isEmpty(data)) {
                if (adapter == null) {
                    adapter = new TeachLocationAdapter(_context, data, R.layout.activity_user_teachlocation_item);
                    lv_teach_location.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(data);
                }
            } else if (adapter != null) {
                adapter.clearAll();
            }
        } else {
            if (!StringUtil.isEmpty(data)) {
                adapter.add(data);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name.
        MobclickAgent.onPageStart("教学点列表"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("教学点列表");
        MobclickAgent.onPause(this);
    }


}
