/*
 * Builds the note write screen, loads the selectable labels from Constants.Grow_hot and posts the
 * note to Constants.Add_Note_Post. initData clears the adapter's static selection and starts the
 * label request. When labels arrive, a ChengZhengAdapter is made and given this activity, and its
 * taps come back through initLabel, which stores dictionaryId. submit checks login, title and
 * content, then sends the fields with a signature and closes with RESULT_OK on status 1. The
 * submit button stays disabled while a post is in flight.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.GrowHot;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.ChengZhengAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.MyGridView;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Write a note (发表笔记): title, text, one growth label (the labels of DictionaryGetByTypeId,
 * picked through ChengZhengAdapter, which calls initLabel) and whether it is public. Sent to
 * BiJiAdd; on success the screen closes with RESULT_OK so the calling list reloads.
 */
public class AddNoteActivity extends BaseBussActivity {

    private TitleBar titleBar;
    private EditText editTitle;
    private EditText etContent;
    private MyGridView grid;
    private CheckBox cbNote;
    private Button btnSubmit;
    private ChengZhengAdapter labelAdapter;
    /**
     * Stays 0 when no label is tapped; 0 is then sent as DictionaryId and folded into the
     * signature.
     */
    private int dictionaryId = 0;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.screen_activity_write);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        editTitle = (EditText) findViewById(R.id.edit_title);
        etContent = (EditText) findViewById(R.id.et_content);
        grid = (MyGridView) findViewById(R.id.grid);
        cbNote = (CheckBox) findViewById(R.id.cb_note);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        findViewById(R.id.ll_label).setVisibility(View.VISIBLE);
        titleBar.setTitle("发表笔记");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The label adapter keeps its selection in a static field: start with none selected.
        ChengZhengAdapter.mmm = -1;
        // The grid stays empty until this reply arrives.
        requestLabels();
    }

    /**
     * Called by the label adapter when a label is tapped: the note is filed under that label.
     */
    public void initLabel(int dictionaryId) {
        // The stored value is read only when submit builds the request; the redraw lets the label
        // rows show the change.
        this.dictionaryId = dictionaryId;
        // labelAdapter stays null until a label reply arrives with a non-empty list.
        if (labelAdapter != null) {
            labelAdapter.notifyDataSetChanged();
        }
    }

    private void requestLabels() {
        Map<String, Object> map = new HashMap<>();
        // The label request signs only the shared Constants.SIGN.
        map.put("Sign", Md5Util.encrypt(Constants.SIGN));
        NetUtil.Request(NetUtil.RequestMethod.POST, Constants.Grow_hot, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                if ("1".equals(status)) {
                    // The labels come under the JiaoXueDianData key of the reply.
                    String data = GsonUtil.getJsonFromKey(json, "JiaoXueDianData");
                    List<GrowHot> labels = GsonUtil.getListFromJson(data, new TypeToken<List<GrowHot>>() {
                    });
                    // An empty or missing list leaves the grid without an adapter, so no label can
                    // be picked and dictionaryId stays 0.
                    if (!StringUtil.isEmpty(labels)) {
                        labelAdapter = new ChengZhengAdapter(_context, labels, R.layout.growhot_item);
                        // The adapter keeps this activity so a tap can reach initLabel.
                        labelAdapter.setActiv(AddNoteActivity.this);
                        grid.setAdapter(labelAdapter);
                    }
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

    private void submit() {
        String uid = MainApplication.getUiD(_context);
        // A uid of "0" hands off to IntentLoginActivity(-1) and posts nothing.
        if (uid.equals("0")) {
            IntentLoginActivity(-1);
            return;
        }
        String title = editTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        // Both texts are trimmed, so whitespace-only input is rejected; the title is checked
        // before the content.
        if (StringUtil.isEmpty(title)) {
            ToastUtil.showShort(_context, "请输入标题");
            return;
        }
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showShort(_context, "请输入内容");
            return;
        }
        int isOpen = cbNote.isChecked() ? 1 : 0;
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        map.put("UserType", family);
        map.put("BiaoTi", title);
        map.put("BiJiInfo", content);
        map.put("IsOpen", isOpen);
        map.put("DictionaryId", dictionaryId);
        // Only uid, family, isOpen and dictionaryId are signed, joined in that order before
        // Constants.SIGN; with uid "12", isOpen 1 and dictionaryId 5 the text is "12" + family +
        // "15" + SIGN. Title and content are not covered.
        map.put("Sign", Md5Util.encrypt(uid + family + isOpen + dictionaryId + Constants.SIGN));
        // Stays disabled until a callback runs, so repeated taps cannot post the same note twice;
        // every callback re-enables it, failures included, so the user can retry.
        btnSubmit.setEnabled(false);
        NetUtil.Request(NetUtil.RequestMethod.POST, Constants.Add_Note_Post, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                btnSubmit.setEnabled(true);
                String status = GsonUtil.getJsonFromKey(json, "status");
                if ("1".equals(status)) {
                    ToastUtil.showShort(_context, "发表成功");
                    // Set before finish so the result reaches the caller.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                btnSubmit.setEnabled(true);
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                btnSubmit.setEnabled(true);
                ToastUtil.showShort(_context, errorMsg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the onPageEnd call in onPause so the two stay paired.
        MobclickAgent.onPageStart("发表笔记");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发表笔记");
        MobclickAgent.onPause(this);
    }
}
