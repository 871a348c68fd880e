/*
 * Level menu of the grid game: a RecyclerView of SchulteBean entries fetched from the server on
 * every resume. Tapping an entry opens the play screen in mode 0, and the rank icon opens the
 * ranking screen. The grid has six spans, so the first three entries sit three to a row and the
 * rest two to a row, which SchulteMenuAdapter mirrors when placing each image. An intro popup
 * appears when the window first gains focus, on at most three visits counted in preferences, and
 * Umeng page timing runs from onResume to onPause.
 */
package com.sd.parentsofnetwork.ui.game.schulte;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.schulte.SchulteBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:舒尔特表菜单
 */
public class SchulteMenuActivity extends BaseBussActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.view_parent)
    LinearLayout viewParent;

    private SchulteMenuAdapter adapter;

    /**
     * Limits the intro popup to one showing per activity instance, since focus comes back each
     * time the popup or another screen closes.
     */
    private boolean showWindow = true;
    private IntroPopwindow introPopwindow;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SchulteMenuActivity.class);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.activity_schulte_menu);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();

        adapter = new SchulteMenuAdapter(_context);
        adapter.bindToRecyclerView(rvMenu);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<SchulteBean> list = adapter.getData();
                startActivity(SchultePlayActivity.newIntent(_context, list.get(position), 0));
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(_context, 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Spans out of six: 2 gives three per row for positions 0 to 2, and 3 gives two
                // per row after that.
                return position < 3 ? 2 : 3;
            }
        });
        rvMenu.setLayoutManager(layoutManager);

        // The loading indicator is hidden by finishRefresh on every outcome of the request started
        // in onResume.
        loading.show();
    }

    private void initTitleBar() {
        titleBar.setTitleStyle(TitleBar.Style.WHITE);
        titleBar.setTitle(R.string.schulte_grid);
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The popup is anchored to viewParent, which needs an attached window; waiting for focus
        // means the activity window is up before showAtLocation runs.
        if (hasFocus) {
            int schulteTimes = MainApplication.getPreferences().getSchulte();
            if (showWindow && schulteTimes < 3) {
                if (introPopwindow == null) {
                    introPopwindow = new IntroPopwindow(_context);
                }
                introPopwindow.show(viewParent);
                showWindow = false;
                // The counter in preferences survives restarts, so with only 0, 1 and 2 passing
                // the check, the intro appears on at most three visits.
                MainApplication.getPreferences().setSchulte(schulteTimes + 1);
            }
        }
    }

    private void getListData() {
        // Sign is the MD5 of the user id followed by a fixed salt, and it is sent along with the
        // id.
        String sign = Md5Util.encrypt(MainApplication.decideIsLoginAndGetUiD(_context) + "YOUR_SIGN_SALT");

        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        map.put("Sign", sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/GameList.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                finishRefresh();
                String status = GsonUtil.getJsonFromKey(json, "status");
                // Only status "1" replaces the adapter data with the parsed GameList; any other
                // status shows the server message and keeps the current list.
                if ("1".equals(status)) {
                    String data = GsonUtil.getJsonFromKey(json, "GameList");
                    List<SchulteBean> list = GsonUtil.getListFromJson(data, new TypeToken<List<SchulteBean>>() {
                    });
                    adapter.setNewData(list);
                } else {
                    ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json, "message"));
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                // Failures only hide the loading indicator, and the list keeps whatever it last
                // showed.
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        dissmisLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("舒尔特游戏菜单");
        MobclickAgent.onResume(this);

        // Fetching here rather than once in initView reloads the menu each time the user returns
        // from a game.
        getListData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("舒尔特游戏菜单");
        MobclickAgent.onPause(this);

    }

    @OnClick(R.id.iv_rank)
    public void onViewClicked() {
        startActivity(SchulteRankActivity.newIntent(_context));
    }
}
