/*
 * Drives a search screen with five result categories chosen by tabs. The type field ("1" to "5")
 * picks which endpoint a query goes to, which bean the shared result list holds, and which detail
 * screen a tapped row opens. A query can start from the search button, a tapped history suggestion
 * or a tapped popular term. All three fill the edit box and go through onClick, which saves the
 * text to history, resets page to 1 and calls the request method for the current type. Each
 * request signs its parameters with an MD5 digest. Its success callback drops replies whose type
 * no longer matches, then either installs a new adapter (page 1) or appends rows (later pages) and
 * stops the refresh animation. One page counter is shared by search paging, pull refresh and
 * load-more, and the popular-terms batch button, so each of them moves the position the others
 * continue from.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.ZiXunDataBean;
import com.sd.parentsofnetwork.bean.home.DictionaryBean;
import com.sd.parentsofnetwork.bean.home.MainClass;
import com.sd.parentsofnetwork.bean.home.SouSuoShiPinBean;
import com.sd.parentsofnetwork.bean.home.SouSuochengzhangBean;
import com.sd.parentsofnetwork.bean.home.ZaiXianLaoshiBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.common.MediaPlayerManager;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.JinRiXinZhiXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.JinRiXinZhiXiangQingShiPin;
import com.sd.parentsofnetwork.ui.activity.sub.ShiPinBoFang;
import com.sd.parentsofnetwork.ui.activity.sub.TiWenpinglun;
import com.sd.parentsofnetwork.ui.activity.sub.ZhuanJiaXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.school.GrowthExperienceDetailActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.ChengZhangAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.HomeMainFeiAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.ScSearchAutoAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.ShiPinAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.ZaiXianJiaoShiAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.ZhuanJiaZaiXianAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.guanzhuAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.MyGridView;
import com.sd.parentsofnetwork.widget.MyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also the click listener for the search button (textamic); tab and batch-button clicks are sent
 * to mOnClickListener instead, so onClick here only has to handle that one id.
 */
public class SearchActivity extends BaseBussActivity implements android.view.View.OnClickListener {
    private TextView tv_discuss;
    private TextView tv_solve;
    private TextView tv_five;

    /**
     * Adapter for type "3" results; setDataToView replaces it on each first page and appends to it
     * on later pages.
     */
    private ChengZhangAdapter adapter;
    /**
     * Single result list shared by all five categories; its adapter is swapped whenever a
     * category's first page arrives, so its rows always belong to the category that last loaded
     * page 1.
     */
    MyListView sousuoliebiao;
    /**
     * Grid of popular search terms (DictionaryBean) filled by requestguanzhu; tapping one runs a
     * search for its value.
     */
    MyGridView jiazhangguanzhu;

    private ShiPinAdapter shipinadapter;
    /**
     * Current category, one of "1" through "5", one per tab; initView sets "1" and each tab click
     * overwrites it. Request callbacks compare their captured copy against it to drop replies from
     * a category the user has left.
     */
    private String type = "1";
    private ZhuanJiaZaiXianAdapter ZhuanJiaadapter;

    /**
     * Suggestion grid adapter fed from saved history and filtered on every edit of the search box.
     */
    private ScSearchAutoAdapter mSearchAutoAdapter;
    private MaterialRefreshLayout refresh;
    private ZaiXianJiaoShiAdapter jiaoshiAdapter;
    private guanzhuAdapter guanzhuadapter;

    /**
     * Result-row handler: it casts the row item to the bean of the current type, so the row must
     * come from the adapter that this same category installed on sousuoliebiao.
     */
    private AdapterView.OnItemClickListener onItemClickListeners = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (type == "1") {
                // Rows in type "1" are ZiXunDataBean objects produced by requestzhuanjia.
                ZiXunDataBean expertBean = (ZiXunDataBean) adapterView.getItemAtPosition(i);
                // This opens the first answer of the entry; an entry whose answer list is empty
                // has nothing to open.
                if (StringUtil.isEmpty(expertBean.getZiXunAnswerData())) {
                    return;
                }
                String TeaCherId = expertBean.getZiXunAnswerData().get(0).getZiXunAnswerId();
                Intent ss = new Intent();
                ss.putExtra("id", TeaCherId);
                ss.setClass(_context, TiWenpinglun.class);
                startActivity(ss);
            } else if (type == "2") {
                // ImgType "1" opens the article screen; "2" and "3" both open the video variant,
                // and any other value leaves the tap unhandled.
                MainClass expertBean = (MainClass) adapterView.getItemAtPosition(i);
                if (expertBean.getImgType().equals("1")) {
                    Intent ss = new Intent();
                    ss.setClass(_context, JinRiXinZhiXiangQing.class);
                    ss.putExtra("NewsId", expertBean.getNewsId());
                    startActivity(ss);
                } else if (expertBean.getImgType().equals("2")) {
                    Intent ss = new Intent();
                    ss.setClass(_context, JinRiXinZhiXiangQingShiPin.class);
                    ss.putExtra("NewsId", expertBean.getNewsId());
                    startActivity(ss);
                } else if (expertBean.getImgType().equals("3")) {
                    Intent ss = new Intent();
                    ss.setClass(_context, JinRiXinZhiXiangQingShiPin.class);
                    ss.putExtra("NewsId", expertBean.getNewsId());
                    startActivity(ss);
                }
            } else if (type == "3") {
                // Growth entries open the detail screen with the entry id, its Type and a fixed
                // flag value of 2.
                SouSuochengzhangBean deb = (SouSuochengzhangBean) adapterView.getItemAtPosition(i);
                Intent intent = new Intent();
                intent.setClass(_context, GrowthExperienceDetailActivity.class);
                intent.putExtra("Experienceid", deb.getExperienceid());
                intent.putExtra("Type", deb.getType());
                intent.putExtra("flag", 2);
                startActivity(intent);
            } else if (type == "4") {
                SouSuoShiPinBean db = (SouSuoShiPinBean) adapterView.getItemAtPosition(i);
                // Reports the view to the count endpoint before starting the player; the player
                // launch does not wait for that reply, and a failure there only shows a toast.
                shipinkanguo(db.getThemeId());
                Intent in = new Intent();
                in.putExtra("VideoSrc", db.getVideoSrc());
                in.putExtra("img", db.getImg());
                in.putExtra("title", db.getThemeName());
                in.setClass(_context, ShiPinBoFang.class);
                startActivity(in);
            } else if (type == "5") {
                // Teacher rows pass the teacher id, and the grade under the key Ratting, to the
                // expert detail screen.
                ZaiXianLaoshiBean expertBean = (ZaiXianLaoshiBean) adapterView.getItemAtPosition(i);
                String TeaCherId = expertBean.getTeaCherId();
                Bundle bundle = new Bundle();
                bundle.putString("TeaCherId", TeaCherId);
                bundle.putString("Ratting", expertBean.getGrade());
                startActivity(ZhuanJiaXiangQing.class, bundle);
            }
        }
    };

    /**
     * Pull-down resets page to 1 and reruns the current category's query; pull-up advances page
     * and reruns it, and the result handlers then append instead of replacing.
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            page = 1;
            if (mAutoEdit.getText().length() > 0) {
                if (type == "1") {
                    requestzhuanjia(mAutoEdit.getText().toString());
                } else if (type == "2") {
                    requestxinzhi(mAutoEdit.getText().toString());
                } else if (type == "3") {
                    requestChengZhang(mAutoEdit.getText().toString());
                } else if (type == "4") {
                    requestshipin(mAutoEdit.getText().toString());
                } else if (type == "5") {
                    requestzaixianjiaoshi(mAutoEdit.getText().toString());
                }
            } else {
                // With no query text there is nothing to fetch: the history and popular panels
                // come back, results hide, and the spinner is stopped here because no request
                // callback will do it.
                linSuolishi.setVisibility(View.VISIBLE);
                mAutoListView.setVisibility(View.VISIBLE);
                jiazhangguanzhu.setVisibility(View.VISIBLE);
                guanzhuyincang.setVisibility(View.VISIBLE);
                sousuoliebiao.setVisibility(View.GONE);
                finishRefresh();
            }
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Example: after a search, page is 1; one pull-up makes it 2 and the reply is
            // appended. If that reply is empty, the screen stays as it is and page stays 2, so the
            // next pull-up asks for page 3.
            page++;
            if (mAutoEdit.getText().length() > 0) {
                if (type == "1") {
                    requestzhuanjia(mAutoEdit.getText().toString());
                } else if (type == "2") {
                    requestxinzhi(mAutoEdit.getText().toString());
                } else if (type == "3") {
                    requestChengZhang(mAutoEdit.getText().toString());
                } else if (type == "4") {
                    requestshipin(mAutoEdit.getText().toString());
                } else if (type == "5") {
                    requestzaixianjiaoshi(mAutoEdit.getText().toString());
                }
            } else {
                linSuolishi.setVisibility(View.VISIBLE);
                mAutoListView.setVisibility(View.VISIBLE);
                jiazhangguanzhu.setVisibility(View.VISIBLE);
                guanzhuyincang.setVisibility(View.VISIBLE);
                sousuoliebiao.setVisibility(View.GONE);
                finishRefresh();
            }
        }
    };
    EditText mAutoEdit;
    TextView mSearchButtoon;
    /**
     * Used both as the SharedPreferences file name and as the key inside it; the value lists
     * entries, newest first, each followed by a comma.
     */
    public static final String SCSEARCH_HISTORY = "search_history";
    MyGridView mAutoListView;
    private TextView zhuanjiazaixian;
    private TextView jinrixinzhi;
    ImageView back_image;
    /**
     * These panels are held in static fields, so each new instance's initView overwrites the
     * references.
     */
    public static LinearLayout linSuolishi;
    public static LinearLayout wushujuzhanshi;
    public static LinearLayout guanzhuyincang;
    public static LinearLayout wushujuxiaoshi;
    public static LinearLayout huanyipi;
    /**
     * Latest type "2" result page; setDataToxinzhi builds its first-page adapter from this field.
     */
    private List<MainClass> mainClassBeen;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.sousuoyemian);
        return 0;
    }

    /**
     * Loads one batch of popular search terms for the grid. The sign is the MD5 of page followed
     * by the sign key, so page 3 signs "3" plus the key.
     */
    public void requestguanzhu() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Page", page);
        String encrypt = Md5Util.encrypt(String.valueOf(page) + "YOUR_SIGN_KEY");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/JiaZhangGuanZhu.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<DictionaryBean> expertBeanList = GsonUtil.getListFromJson(data, new TypeToken<List<DictionaryBean>>() {
                        });
                        // An empty batch sets page back to 1; the batch button increments before
                        // requesting, so the next tap asks for page 2.
                        if (expertBeanList.size() > 0) {
                            guanzhushipei(expertBeanList);
                        } else {
                            ToastUtil.showShort(_context, "没有更多啦~~");
                            page = 1;
                        }
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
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
     * Tab and batch-button handler. Every click first clears the highlight on all five tabs; a tab
     * case then highlights itself, stores its type and resets page to 1.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            resetView();
            switch (view.getId()) {
                case R.id.tv_dynamic://在线专家
                    type = "1";
                    page = 1;
                    MediaPlayerManager.pause();
                    MediaPlayerManager.release();
                    MediaPlayerManager.resume();
                    zhuanjiazaixian.setBackgroundResource(R.drawable.yuanjiao);
                    zhuanjiazaixian.setTextColor(getResources().getColor(R.color.white));
                    // A non-empty query is rerun at page 1 in the new category; otherwise the
                    // result list is only hidden, and its old adapter stays attached until a new
                    // first page replaces it.
                    if (mAutoEdit.getText().length() > 0) {
                        requestzhuanjia(mAutoEdit.getText().toString());
                    } else {
                        sousuoliebiao.setVisibility(View.GONE);
                    }
                    break;
                case R.id.tv_grow://今日心智
                    type = "2";
                    page = 1;
                    MediaPlayerManager.pause();
                    MediaPlayerManager.release();
                    MediaPlayerManager.resume();
                    jinrixinzhi.setBackgroundResource(R.drawable.yuanjiao);
                    jinrixinzhi.setTextColor(getResources().getColor(R.color.white));
                    if (mAutoEdit.getText().length() > 0) {
                        requestxinzhi(mAutoEdit.getText().toString());
                    } else {
                        sousuoliebiao.setVisibility(View.GONE);
                    }
                    break;
                case R.id.tv_discuss://家长成长
                    type = "3";
                    page = 1;
                    MediaPlayerManager.pause();
                    MediaPlayerManager.release();
                    MediaPlayerManager.resume();
                    tv_discuss.setBackgroundResource(R.drawable.yuanjiao);
                    tv_discuss.setTextColor(getResources().getColor(R.color.white));
                    if (mAutoEdit.getText().length() > 0) {
                        requestChengZhang(mAutoEdit.getText().toString());
                    } else {
                        sousuoliebiao.setVisibility(View.GONE);
                    }
                    break;
                case R.id.tv_solve://家教视频
                    type = "4";
                    page = 1;
                    MediaPlayerManager.pause();
                    MediaPlayerManager.release();
                    MediaPlayerManager.resume();
                    tv_solve.setBackgroundResource(R.drawable.yuanjiao);
                    tv_solve.setTextColor(getResources().getColor(R.color.white));
                    if (mAutoEdit.getText().length() > 0) {
                        requestshipin(mAutoEdit.getText().toString());
                    } else {
                        sousuoliebiao.setVisibility(View.GONE);
                    }
                    break;
                case R.id.tv_five://在线老师
                    type = "5";
                    page = 1;
                    MediaPlayerManager.pause();
                    MediaPlayerManager.release();
                    MediaPlayerManager.resume();
                    tv_five.setBackgroundResource(R.drawable.yuanjiao);
                    tv_five.setTextColor(getResources().getColor(R.color.white));
                    if (mAutoEdit.getText().length() > 0) {
                        requestzaixianjiaoshi(mAutoEdit.getText().toString());
                    } else {
                        sousuoliebiao.setVisibility(View.GONE);
                    }
                    break;
                // Fetches the next batch of popular terms. This increments the same page counter
                // the search requests and pull-to-refresh read.
                case R.id.huanyipi:
                    page++;
                    requestguanzhu();
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        zhuanjiazaixian = (TextView) findViewById(R.id.tv_dynamic);
        jinrixinzhi = (TextView) findViewById(R.id.tv_grow);
        tv_discuss = (TextView) findViewById(R.id.tv_discuss);
        tv_solve = (TextView) findViewById(R.id.tv_solve);
        tv_five = (TextView) findViewById(R.id.tv_five);
        mSearchButtoon = (TextView) findViewById(R.id.textamic);
        mSearchAutoAdapter = new ScSearchAutoAdapter(this, 6);
        back_image = (ImageView) findViewById(R.id.back_image);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.application.removeActivity(_context);
                finish();
                SearchActivity.this.animBack();
            }
        });
        mAutoListView = (MyGridView) findViewById(R.id.searchgridview);
        sousuoliebiao = (MyListView) findViewById(R.id.sousuoliebiao);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        jiazhangguanzhu = (MyGridView) findViewById(R.id.jiazhangguanzhu);
        mAutoListView.setAdapter(mSearchAutoAdapter);
        // Tapping a suggestion copies it into the box and clicks the search button, so it follows
        // the same path as a typed query, including moving it to the front of history.
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String data = (String) mSearchAutoAdapter.getItem(position);
                mAutoEdit.setText(data);
                mSearchButtoon.performClick();
            }
        });
        // The listener is this activity; onClick tells the search button apart by its id.
        mSearchButtoon.setOnClickListener(this);
        mAutoEdit = (EditText) findViewById(R.id.shouyesousuo);
        zhuanjiazaixian.setBackgroundResource(R.drawable.yuanjiao);
        zhuanjiazaixian.setTextColor(getResources().getColor(R.color.white));
        type = "1";
        // Each edit refilters the suggestions. The button label reads 取消 (cancel) while the box is
        // empty and 搜索 (search) otherwise, which matches onClick closing the screen on empty text.
        mAutoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mSearchAutoAdapter.performFiltering(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    mSearchButtoon.setText("取消");
                } else {
                    mSearchButtoon.setText("搜索");
                }
            }
        });
        // Mode 0 is MODE_PRIVATE. An empty stored value hides both the history header and its
        // grid.
        SharedPreferences sp = getSharedPreferences(SCSEARCH_HISTORY, 0);
        String longhistory = sp.getString(SCSEARCH_HISTORY, "");
        linSuolishi = (LinearLayout) findViewById(R.id.sclin_search);
        guanzhuyincang = (LinearLayout) findViewById(R.id.guanzhuyincang);
        wushujuzhanshi = (LinearLayout) findViewById(R.id.wushujuzhanshi);
        huanyipi = (LinearLayout) findViewById(R.id.huanyipi);
        wushujuxiaoshi = (LinearLayout) findViewById(R.id.wushujuxiaoshi);
        if (longhistory.isEmpty()) {
            linSuolishi.setVisibility(View.GONE);
            mAutoListView.setVisibility(View.GONE);
        } else {
            linSuolishi.setVisibility(View.VISIBLE);
            mAutoListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        // Loads the first popular-terms batch when events are bound, using whatever page holds at
        // that moment.
        requestguanzhu();
    }

    @Override
    protected void initData() {
        super.initData();
        // onItemClickListener (popular terms) and onItemClickListeners (results) are different
        // handlers; attaching them the other way round would cast rows to the wrong bean type.
        zhuanjiazaixian.setOnClickListener(mOnClickListener);
        jinrixinzhi.setOnClickListener(mOnClickListener);
        tv_discuss.setOnClickListener(mOnClickListener);
        tv_solve.setOnClickListener(mOnClickListener);
        tv_five.setOnClickListener(mOnClickListener);
        huanyipi.setOnClickListener(mOnClickListener);
        jiazhangguanzhu.setOnItemClickListener(onItemClickListener);
        refresh.setMaterialRefreshListener(materialRefreshListener);
        sousuoliebiao.setOnItemClickListener(onItemClickListeners);
    }

    /**
     * Posts a view-count increment for a video theme. classid must parse as an int, or
     * Integer.parseInt throws NumberFormatException before any request is sent. The sign uses the
     * parsed number, so "007" is signed as "7" plus the key.
     */
    private void shipinkanguo(String classid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ThemeId", Integer.parseInt(classid));
        String sign = Md5Util.encrypt(Integer.parseInt(classid) + "YOUR_SIGN_KEY");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeKanCountAdd.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {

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
     * Tapping a popular term fills the box with its value and clicks the search button, exactly as
     * a typed query would.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            DictionaryBean sousuoci = (DictionaryBean) adapterView.getItemAtPosition(i);
            mAutoEdit.setText(sousuoci.getValue());
            mSearchButtoon.performClick();
        }
    };

    /**
     * Ends both the pull-down and the pull-up animation, since callers do not record which gesture
     * started the request.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    /**
     * Restores all five tabs to the unselected background and text colour; the tab click then
     * highlights only the chosen one.
     */
    private void resetView() {
        zhuanjiazaixian.setBackgroundResource(R.color.white);
        jinrixinzhi.setBackgroundResource(R.color.white);
        tv_discuss.setBackgroundResource(R.color.white);
        tv_solve.setBackgroundResource(R.color.white);
        tv_five.setBackgroundResource(R.color.white);

        zhuanjiazaixian.setTextColor(getResources().getColor(R.color.text_color_deep_middle));
        jinrixinzhi.setTextColor(getResources().getColor(R.color.text_color_deep_middle));
        tv_discuss.setTextColor(getResources().getColor(R.color.text_color_deep_middle));
        tv_solve.setTextColor(getResources().getColor(R.color.text_color_deep_middle));
        tv_five.setTextColor(getResources().getColor(R.color.text_color_deep_middle));
    }

    /**
     * Searches teachers. The sign order here is page, then uid, then key: page 2 with uid "15"
     * signs "215" plus the key, unlike requestzhuanjia, which puts the uid first ("152").
     */
    public void requestzaixianjiaoshi(String sousuoci) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Page", page);
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Str", sousuoci);
        String encrypt = Md5Util.encrypt(String.valueOf(page) + MainApplication.getUiD(_context) + "YOUR_SIGN_KEY");
        map.put("Sign", encrypt);
        Log.e("zaixianlaoshiceshi", "requestzaixianjiaoshi: " + page + "   " + sousuoci);
        // Captures the category at send time. A reply that arrives after a tab switch is dropped,
        // so it cannot install a teacher adapter under another category's row handler; a dropped
        // reply also skips finishRefresh.
        final String requestType = type;
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/SouSouTeaList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                if (!requestType.equals(type)) {
                    return;
                }
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<ZaiXianLaoshiBean> expertBeanList = GsonUtil.getListFromJson(data, new TypeToken<List<ZaiXianLaoshiBean>>() {
                        });
                        if (expertBeanList.size() > 0) {
                            wushujuzhanshi.setVisibility(View.GONE);
                            sousuoliebiao.setVisibility(View.VISIBLE);
                            setDataTolaoshi(expertBeanList);
                        } else if (page == 1) {
                            sousuoliebiao.setVisibility(View.GONE);
                            wushujuxiaoshi.setVisibility(View.GONE);
                            wushujuzhanshi.setVisibility(View.VISIBLE);
                        }
                        // Here finishRefresh runs inside each of the three handled cases; the
                        // other search methods call it once after the switch.
                        finishRefresh();
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        finishRefresh();
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        finishRefresh();
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showLong(_context, errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showLong(_context, errorMsg);
                finishRefresh();
            }
        });
    }

    /**
     * Searches the expert Q&A category. Results come under the key ZiXunData rather than data, and
     * the sign is uid, then page, then key.
     */
    public void requestzhuanjia(String guanjianci) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Str", guanjianci);
        map.put("Page", page);
        String encrypt = Md5Util.encrypt(MainApplication.getUiD(_context) + String.valueOf(page) + "YOUR_SIGN_KEY");
        map.put("Sign", encrypt);
        final String requestType = type;
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/SouSuoZhuanJiaZaiXianList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                if (!requestType.equals(type)) {
                    return;
                }
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        // Each entry's answer list is read later by the type "1" row handler,
                        // which opens its first answer.
                        String data = GsonUtil.getJsonFromKey(json, "ZiXunData");
                        List<ZiXunDataBean> expertBeanList = GsonUtil.getListFromJson(data, new TypeToken<List<ZiXunDataBean>>() {
                        });
                        if (expertBeanList.size() > 0) {
                            sousuoliebiao.setVisibility(View.VISIBLE);
                            wushujuzhanshi.setVisibility(View.GONE);
                            setDataTozhuanjia(expertBeanList);
                        } else {
                            if (page == 1) {
                                sousuoliebiao.setVisibility(View.GONE);
                                wushujuxiaoshi.setVisibility(View.GONE);
                                wushujuzhanshi.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                }
                // Reached for any status, handled or not; a reply dropped by the type check above
                // has already returned and does not get here.
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showLong(_context, errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showLong(_context, errorMsg);
                finishRefresh();
            }
        });
    }

    /**
     * Searches the article category with UserType 1. The sign appends the literal "1" after uid
     * and page, matching the UserType sent: uid "15" at page 1 signs "1511" followed by the key.
     */
    public void requestxinzhi(String guanjianci) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Page", page);
        map.put("UserType", 1);
        map.put("Str", guanjianci);
        String encrypt = Md5Util.encrypt(MainApplication.getUiD(_context) + String.valueOf(page) + "1YOUR_SIGN_KEY");
        map.put("Sign", encrypt);
        final String requestType = type;
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/SouSouJinRiXinZhiList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                if (!requestType.equals(type)) {
                    return;
                }
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        // Kept in a field, not a local, because setDataToxinzhi builds the
                        // first-page adapter from this field.
                        mainClassBeen = GsonUtil.getListFromJson(data, new TypeToken<List<MainClass>>() {
                        });
                        if (mainClassBeen.size() > 0) {
                            sousuoliebiao.setVisibility(View.VISIBLE);
                            wushujuzhanshi.setVisibility(View.GONE);
                            setDataToxinzhi(mainClassBeen);
                        } else {
                            if (page == 1) {
                                sousuoliebiao.setVisibility(View.GONE);
                                wushujuxiaoshi.setVisibility(View.GONE);
                                wushujuzhanshi.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showLong(_context, errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showLong(_context, errorMsg);
                finishRefresh();
            }
        });
    }

    /**
     * Searches videos. No uid is sent, and the sign is page followed by the key only.
     */
    public void requestshipin(String guanjianci) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Page", page);
        map.put("Str", guanjianci);
        String encrypt = Md5Util.encrypt(String.valueOf(page) + "YOUR_SIGN_KEY");
        map.put("Sign", encrypt);
        final String requestType = type;
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/SouSouThemeList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                if (!requestType.equals(type)) {
                    return;
                }
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<SouSuoShiPinBean> expertBeanList = GsonUtil.getListFromJson(data, new TypeToken<List<SouSuoShiPinBean>>() {
                        });
                        if (expertBeanList.size() > 0) {
                            wushujuzhanshi.setVisibility(View.GONE);
                            sousuoliebiao.setVisibility(View.VISIBLE);
                            setDataToshipin(expertBeanList);
                        } else {
                            if (page == 1) {
                                sousuoliebiao.setVisibility(View.GONE);
                                wushujuxiaoshi.setVisibility(View.GONE);
                                wushujuzhanshi.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showLong(_context, errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showLong(_context, errorMsg);
                finishRefresh();
            }
        });
    }

    /**
     * Searches growth entries. Uid is sent from decideIsLoginAndGetUiD, while the sign uses getUiD
     * with page first: page 1 and uid "15" give "1151" plus the key.
     */
    public void requestChengZhang(String guanjianci) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("Page", page);
        map.put("UserType", 1);
        map.put("Str", guanjianci);
        String encrypt = Md5Util.encrypt(String.valueOf(page) + MainApplication.getUiD(_context) + "1YOUR_SIGN_KEY");
        map.put("Sign", encrypt);
        final String requestType = type;
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/SouSouExperienceList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // Same stale-reply check as the other searches; only the type is compared, so a
                // newer query in the same category does not drop an older reply.
                if (!requestType.equals(type)) {
                    return;
                }
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<SouSuochengzhangBean> expertBeanList = GsonUtil.getListFromJson(data, new TypeToken<List<SouSuochengzhangBean>>() {
                        });
                        if (expertBeanList.size() > 0) {
                            wushujuzhanshi.setVisibility(View.GONE);
                            sousuoliebiao.setVisibility(View.VISIBLE);
                            setDataToView(expertBeanList);
                        } else {
                            if (page == 1) {
                                sousuoliebiao.setVisibility(View.GONE);
                                wushujuxiaoshi.setVisibility(View.GONE);
                                wushujuzhanshi.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showLong(_context, errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showLong(_context, errorMsg);
                finishRefresh();
            }
        });
    }

    /**
     * Page 1 always builds a new adapter, so the previous category's rows are discarded. Later
     * pages append to the existing shipinadapter, which must come from this category's own page 1.
     */
    private void setDataToshipin(List<SouSuoShiPinBean> list) {
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                shipinadapter = new ShiPinAdapter(_context, list, R.layout.sousuoshipin);
                sousuoliebiao.setAdapter(shipinadapter);
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                shipinadapter.add(list);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
    }

    /**
     * Same replace-or-append rule for expert results; the adapter is rebuilt on every first page,
     * even when the category has not changed.
     */
    private void setDataTozhuanjia(List<ZiXunDataBean> list) {
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                ZhuanJiaadapter = new ZhuanJiaZaiXianAdapter(_context, list, R.layout.sousuozhuanjiaziaxian);
                sousuoliebiao.setAdapter(ZhuanJiaadapter);
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                ZhuanJiaadapter.add(list);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
    }

    /**
     * Builds the adapter from mainClassBeen rather than the parameter; the only caller passes that
     * same field, so both name one list.
     */
    private void setDataToxinzhi(List<MainClass> zixundata) {
        if (page == 1) {
            if (!StringUtil.isEmpty(zixundata)) {
                homemainadapter = new HomeMainFeiAdapter(_context, mainClassBeen, R.layout.threehome_item);
                sousuoliebiao.setAdapter(homemainadapter);
            }
        } else {
            if (!StringUtil.isEmpty(zixundata)) {
                homemainadapter.add(zixundata);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
    }

    private HomeMainFeiAdapter homemainadapter;

    /**
     * Unlike the result lists, the popular-terms grid keeps one adapter: the first call creates
     * it, later page-1 calls clear and refill it, and batches from later pages are appended to the
     * grid.
     */
    private void guanzhushipei(List<DictionaryBean> list) {
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (guanzhuadapter == null) {
                    Log.e("guanzhushuju", "guanzhushipei: caonima");
                    guanzhuadapter = new guanzhuAdapter(_context, list, R.layout.fragment_seach_list_item);
                    jiazhangguanzhu.setAdapter(guanzhuadapter);
                } else {
                    guanzhuadapter.clearAll();
                    guanzhuadapter.add(list);
                }
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                guanzhuadapter.add(list);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
    }

    /**
     * Same replace-or-append rule for teacher rows; the row handler casts these to
     * ZaiXianLaoshiBean.
     */
    private void setDataTolaoshi(List<ZaiXianLaoshiBean> list) {
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                jiaoshiAdapter = new ZaiXianJiaoShiAdapter(_context, list, R.layout.search_tearchitem);
                sousuoliebiao.setAdapter(jiaoshiAdapter);
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                jiaoshiAdapter.add(list);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
    }

    /**
     * Same replace-or-append rule for growth entries; the row handler casts these to
     * SouSuochengzhangBean.
     */
    private void setDataToView(List<SouSuochengzhangBean> list) {
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                adapter = new ChengZhangAdapter(_context, list, R.layout.search_item);
                sousuoliebiao.setAdapter(adapter);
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
     * 保存搜索记录
     */
    private void saveSearchHistory() {
        // The text is trimmed, so blank input is not stored; onClick still searches for it,
        // because it tests the untrimmed text against "".
        String text = mAutoEdit.getText().toString().trim();
        if (text.length() < 1) {
            return;
        }
        SharedPreferences sp = getSharedPreferences(SCSEARCH_HISTORY, Context.MODE_PRIVATE);
        String longhistory = sp.getString(SCSEARCH_HISTORY, "");
        // The stored form is entries each followed by a comma, and split drops the trailing empty
        // piece, so "a,b," gives [a, b].
        String[] tmpHistory = longhistory.split(",");
        ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
        if (history.size() > 0) {
            // Removes an earlier copy of the query, so it moves to the front instead of appearing
            // twice.
            for (int i = 0; i < history.size(); i++) {
                if (text.equals(history.get(i))) {
                    history.remove(i);
                    break;
                }
            }
            // With more than four entries left, the oldest (last) one is dropped before the new
            // query goes in front. Example: [a,b,c,d,e] plus "f" gives [f,a,b,c,d]; plus "c" first
            // removes c, leaving [a,b,d,e], skips the drop and gives [c,a,b,d,e].
            if (history.size() > 4) {
                history.remove(history.size() - 1);
            }
            history.add(0, text);
        }
        if (history.size() > 0) {//生成新的格式
            StringBuilder sb = new StringBuilder();
            // Writes each entry followed by a comma, for example "f,a,b,c,d,"; commit writes
            // synchronously before onClick continues.
            for (int i = 0; i < history.size(); i++) {
                sb.append(history.get(i) + ",");
            }
            sp.edit().putString(SCSEARCH_HISTORY, sb.toString()).commit();
        } else {
            sp.edit().putString(SCSEARCH_HISTORY, text + ",").commit();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the search button's id is handled; any other view passed in is ignored.
        int id = view.getId();
        if (id == R.id.textamic) {
            // History is saved and the suggestion adapter reinitialised before the empty check, so
            // this also runs on the cancel path, where saveSearchHistory returns early.
            saveSearchHistory();
            mSearchAutoAdapter.initSearchHistory();
            // An empty box means the button shows 取消, so the tap closes the screen the same way
            // the back arrow does.
            if (mAutoEdit.getText().toString().equals("")) {
                application.removeActivity(_context);
                finish();
                SearchActivity.this.animBack();
            } else {
                // Hides the history and popular panels; the result list is made visible by the
                // request callback once rows arrive.
                linSuolishi.setVisibility(View.GONE);
                mAutoListView.setVisibility(View.GONE);
                jiazhangguanzhu.setVisibility(View.GONE);
                guanzhuyincang.setVisibility(View.GONE);
                // 根据当期Type请求数据
                page = 1;
                // Because page was just reset, the matching setDataTo method builds a fresh
                // adapter instead of appending to the previous query's rows.
                if (type == "1") {
                    requestzhuanjia(mAutoEdit.getText().toString());
                } else if (type == "2") {
                    requestxinzhi(mAutoEdit.getText().toString());
                } else if (type == "3") {
                    requestChengZhang(mAutoEdit.getText().toString());
                } else if (type == "4") {
                    requestshipin(mAutoEdit.getText().toString());
                } else if (type == "5") {
                    requestzaixianjiaoshi(mAutoEdit.getText().toString());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences(SCSEARCH_HISTORY, Context.MODE_PRIVATE);
        String longhistory = sp.getString(SCSEARCH_HISTORY, "");
    }
}
