/*
 * Shows the user's paged list of diary notes from the server and lets the user select notes to
 * delete them or mark them public or not public. NoteRequest posts the user id, page and search
 * text, and its callback passes the parsed page to setDataToView, which replaces the rows on page
 * 1 and appends them on later pages. The edit button moves tag between browsing, selecting and
 * all-selected. Each change to the selection rebuilds noteIds, the comma-joined ids that the
 * delete and visibility requests send. Refresh, search, a successful change and a return from the
 * add screen all reset to page 1 and reload, with cleanData first to leave selection mode.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.NoteBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.school.NoteAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.IconCenterEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 陪伴日记
 */

@SuppressWarnings("unchecked")
public class NoteActivity extends BaseBussActivity {

    private TextView tv_title, tv_edit, tv_note_cancel, tv_note_public, tv_note_not_public, tv_note_del;
    private NestedScrollView nsv;
    private ListView lv_note;
    private MaterialRefreshLayout refresh;
    private LinearLayout ll_bottom;
    private FloatingActionButton floatButton;
    private IconCenterEditText icet_search;
    /**
     * Holds only the page parsed by the latest NoteRequest; the adapter keeps the accumulated
     * rows.
     */
    private List<NoteBean> list;
    private NoteAdapter adapter;
    /**
     * Handed to the adapter when it is created; the selection handlers replace it with a list
     * split from noteIds, and cleanData empties it.
     */
    private ArrayList<String> checkedList = new ArrayList<>();
    /**
     * Comma-joined keys of the checked items, for example keys "7" and "12" become "7,12" in
     * key-set order. It is null when nothing is checked and "" right after a successful list load,
     * and it is sent as BiJiIds.
     */
    private String noteIds;
    /**
     * Filled from adapter.getCheckedItems(); only its keys are used, and they become noteIds.
     */
    private Map<String, Object> checkedMap = null;
    private Set<String> setId = null;
    /**
     * tag is the edit-button state: 0 browsing, 1 selecting with 全选 shown, 2 everything checked
     * with 反选 shown. IsOpen is the visibility value sent by requestUpdataIsOpen: 1 public, 2 not
     * public.
     */
    private int tag = 0, IsOpen = 1;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        // _context is assigned first because toasts, the adapter and MainApplication.getUiD all
        // read it later.
        _context = this;
        setContentView(R.layout.activity_school_note);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        nsv = (NestedScrollView) findViewById(R.id.nsv);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_note = (ListView) findViewById(R.id.lv_note);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        icet_search = (IconCenterEditText) findViewById(R.id.sv_note);
        tv_note_del = (TextView) findViewById(R.id.tv_note_del);
        tv_note_public = (TextView) findViewById(R.id.tv_note_public);
        tv_note_cancel = (TextView) findViewById(R.id.tv_note_cancel);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_note_not_public = (TextView) findViewById(R.id.tv_note_not_public);
        floatButton = (FloatingActionButton) findViewById(R.id.floatButton);

        //让listview顶部
        nsv.setFocusable(true);
        // The scroll view takes focus instead of the list, so filling the list does not scroll the
        // page down to it.
        lv_note.setFocusable(false);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);

        lv_note.setOnItemClickListener(myclicklistener);
        refresh.setMaterialRefreshListener(materialRefreshListener);

        icet_search.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Leaves selection mode and restarts at page 1 so the results replace the current
                // rows; NoteRequest reads the search text itself.
                cleanData();
                page = 1;
                NoteRequest();
            }
        });

        tv_note_del.setOnClickListener(myonclick);
        tv_note_public.setOnClickListener(myonclick);
        tv_note_not_public.setOnClickListener(myonclick);
        tv_note_cancel.setOnClickListener(myonclick);
        tv_edit.setOnClickListener(myonclick);
        floatButton.setOnClickListener(myonclick);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("陪伴日记");
        // First load; after this, only refresh, search and the reload paths change page.
        NoteRequest();
    }

    private View.OnClickListener myonclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //添加
                case R.id.floatButton:
                    // Request code 100 is matched in doActivityResult, which reloads page 1 when
                    // the add screen returns.
                    startActivityForResult(AddNoteActivity.class, null, 100);
                    break;

                case R.id.tv_note_del://底部控制删除事件
                    // cleanData resets tag, the checks and the bottom bar but leaves noteIds
                    // alone, so the delete still sends the ids selected before.
                    cleanData();
                    requestDelNote();
                    break;

                case R.id.tv_note_public://底部控制公开
                    // IsOpen must be set before the request because it is both sent and signed.
                    IsOpen = 1;
                    cleanData();
                    requestUpdataIsOpen();
                    break;

                case R.id.tv_note_not_public://底部控制不公开
                    IsOpen = 2;
                    cleanData();
                    requestUpdataIsOpen();
                    break;

                case R.id.tv_note_cancel://底部控制取消
                    cleanData();
                    break;

                case R.id.tv_edit://底部控制全选/反选
                    // Each tap advances the state. 0 enters selection mode and shows the bottom
                    // bar, 1 checks every row, and 2 inverts the checks and drops back to 1.
                    // Repeated taps therefore alternate between select-all and invert, and only
                    // cleanData returns to 0.
                    switch (tag) {
                        case 0:
                            tag = 1;
                            adapter.setStatus(1);
                            tv_edit.setText("全选");
                            ll_bottom.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            tag = 2;
                            adapter.checkedAll();
                            tv_edit.setText("反选");
                            // Reads back the checked items and rebuilds noteIds and checkedList
                            // from their keys; with nothing checked, noteIds becomes null.
                            checkedMap = adapter.getCheckedItems();
                            if (!StringUtil.isEmpty(checkedMap)) {
                                setId = checkedMap.keySet();
                                noteIds = StringUtil.getCollectionToString(setId, ",");
                            } else {
                                noteIds = null;
                            }
                            checkedList = (ArrayList<String>) StringUtil.StringToListString(noteIds, ",");
                            break;
                        case 2:
                            tag = 1;
                            // Inverting unchecks the rows that were checked and checks the rest,
                            // so after a select-all the set is empty and noteIds becomes null.
                            adapter.inverseAll();
                            tv_edit.setText("全选");
                            checkedMap = adapter.getCheckedItems();
                            if (!StringUtil.isEmpty(checkedMap)) {
                                setId = checkedMap.keySet();
                                noteIds = StringUtil.getCollectionToString(setId, ",");
                            } else {
                                noteIds = null;
                            }
                            checkedList = (ArrayList<String>) StringUtil.StringToListString(noteIds, ",");
                            break;
                    }
                    break;
            }
        }

    };

    /**
     * 清除数据
     */
    private void cleanData() {
        // Back to browsing: unchecks every row and sets adapter status 0 so taps open details
        // again. The null check covers calls made before a nonempty first page has created the
        // adapter. noteIds is kept.
        tag = 0;
        if (adapter != null) {
            adapter.cancleAll();
            adapter.setStatus(0);
        }
        checkedList.clear();
        tv_edit.setText("编辑");
        ll_bottom.setVisibility(View.GONE);
    }

    /**
     * 结束刷新
     */
    private void finishRefresh() {
        // Stops both the pull-down and the load-more indicator, whichever is running; every
        // NoteRequest outcome ends here.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    /**
     * 刷新controller
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            cleanData();
            page = 1;
            NoteRequest();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            cleanData();
            // page is incremented before the request, so after page 1 the next request asks for
            // page 2.
            page++;
            NoteRequest();
        }
    };

    /**
     * 显示数据
     *
     * @param list
     */
    private void setDataToView(List<NoteBean> list) {
        // Page 1 replaces the rows. The adapter is built on the first nonempty result and reused
        // afterwards, and an empty page 1 clears any rows and shows 暂无信息. Later pages append rows,
        // or show 数据加载完毕 when empty while page keeps its incremented value.
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new NoteAdapter(_context, list, R.layout.activity_school_note_item, R.id.cb_note, checkedList);
                    lv_note.setAdapter(adapter);
                } else {
                    adapter.clearAll();
                    adapter.add(list);
                }
            } else {
                if (adapter != null) {
                    adapter.clearAll();
                }
                ToastUtil.showShort(_context, "暂无信息");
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
     * 点击事件
     */
    private AdapterView.OnItemClickListener myclicklistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Adapter status picks what a tap does: 0 opens the note's details, and 1 toggles the
            // row's check and rebuilds noteIds.
            switch (adapter.getStatus()) {
                case 0:
                    NoteBean bean = (NoteBean) parent.getItemAtPosition(position);
                    Bundle bundle = new Bundle();
                    // NoteDetailsActivity reads these two extras from its intent.
                    bundle.putString("BiJiId", bean.getBiJiId());
                    bundle.putString("BiJiTitle", bean.getBiaoTi());
                    startActivity(NoteDetailsActivity.class, bundle);

                    break;

                case 1:
                    adapter.onItemClick(parent, view, position, id);
                    checkedMap = adapter.getCheckedItems();
                    if (!StringUtil.isEmpty(checkedMap)) {
                        setId = checkedMap.keySet();
                        noteIds = StringUtil.getCollectionToString(setId, ",");
                    } else {
                        noteIds = null;
                    }
                    checkedList = (ArrayList<String>) StringUtil.StringToListString(noteIds, ",");
                    break;
            }

        }
    };

    /**
     * 数据请求
     */
    private void NoteRequest() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Page", page);
        map.put("Str", icet_search.getText().toString());

        // Sign is the MD5 of the user id, the page as text and a fixed suffix. For example, user
        // id "5" on page 2 hashes "52" followed by the suffix. The search text is not part of it.
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + String.valueOf(page) + "YOUR_SIGN_SALT");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/BiJiList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                // Status "1" means success and the list is read from the data field; any other
                // status shows the server's message.
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        list = GsonUtil.getListFromJson(data, new TypeToken<List<NoteBean>>() {
                        });
                        if (!StringUtil.isEmpty(list)) {
                            // The edit button is shown only when the page just received has rows.
                            tv_edit.setVisibility(View.VISIBLE);
                        } else {
                            tv_edit.setVisibility(View.GONE);
                        }
                        setDataToView(list);
                        // Clears the ids after each successful load so an earlier selection is not
                        // sent again.
                        noteIds = "";
                        break;

                    default:
                        ToastUtil.showShort(_context, message);
                        break;
                }
                // Runs for both success and server-reported errors so the indicator always stops.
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
     * 更新公开不公开状态
     */
    private void requestUpdataIsOpen() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Carries whatever the last selection change left, which can be null or "".
        map.put("BiJiIds", noteIds);
        map.put("IsOpen", IsOpen);

        // The signature covers only IsOpen and the fixed suffix, for example "1" plus the suffix
        // for public; the ids are not included.
        String sign = Md5Util.encrypt(String.valueOf(IsOpen) + "YOUR_SIGN_SALT");
        map.put("Sign", sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/BiJiIsOpenUpdate.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");

                switch (status) {
                    case "1":
                        // On success, reloads from page 1 so the new visibility shows; failures
                        // only show a toast and leave the list as it is.
                        page = 1;
                        NoteRequest();
                        break;

                    default:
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
     * 笔记删除
     */
    private void requestDelNote() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("BiJiIds", noteIds);

        //此处sign数据要特殊处理
        String sign = Md5Util.encrypt("YOUR_SIGN_SALT");
        map.put("Sign", sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/BiJiDelByBiJiIds.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");

                switch (status) {
                    case "1":
                        // Reloads page 1 after a delete; no refresh indicator was started for this
                        // request, so none is stopped.
                        page = 1;
                        NoteRequest();
                        break;

                    default:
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

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        super.doActivityResult(requestCode, data);

        // Only the request code is checked, so any return from the add screen reloads page 1.
        switch (requestCode) {
            case 100:
                cleanData();//清除原有数据
                page = 1;
                NoteRequest();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart here matches the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("陪伴日记");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("陪伴日记");
        MobclickAgent.onPause(this);
    }
}
