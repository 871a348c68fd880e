/*
 * Shows a two-pane circle browser: a left list of grades fetched from the server and a container
 * on the right holding one CircleFragment per grade. getGradeData loads the grades, fills the left
 * adapter, builds the fragments in the same order and shows the one at the adapter's selected
 * index. Tapping a grade swaps fragments through showFragment and moves the highlight, so an index
 * in the fragments list and an adapter position must always name the same grade. Pull-to-refresh
 * reloads the grades and re-initialises the fragment on screen, and every network outcome closes
 * the loading dialog and the refresh animation.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.ClassWanShanBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.sd.parentsofnetwork.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleAllActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    /**
     * Holds the selected grade position, which indexes both fragments and the "fragment" +
     * position tags.
     */
    private CircleGradeAdapter leftAdapter;
    /**
     * The fragment now visible, hidden before another is shown; null until the first showFragment.
     */
    private Fragment currentFragment;
    /**
     * One fragment per grade, in the order the server returned the grades; empty until the first
     * successful load.
     */
    private List<CircleFragment> fragments = new ArrayList<>();


    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // The view is inflated and bound directly here, and the method returns 0 as its layout id.
        setContentView(R.layout.activity_circle_all);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        initRvLeft();
        refresh.setRefreshHeader(new CommRefreshHeader(_context));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The grade request is asynchronous, so the fragment refresh below runs against
                // the list as it stood before this reload returns.
                getGradeData();
                // grade fragments exist only after a successful load
                if (leftAdapter.getSelect() < fragments.size()) {
                    fragments.get(leftAdapter.getSelect()).initData();
                }
            }
        });
        // The dialog is dismissed in finishRefresh, which every getGradeData callback calls.
        loading.show();
        getGradeData();
    }

    private void initRvLeft() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLeft.setLayoutManager(linearLayoutManager);
        List<String> list = new ArrayList<>();
        leftAdapter = new CircleGradeAdapter(_context);
        leftAdapter.bindToRecyclerView(rvLeft);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fragments are addressed by adapter position, so the second grade uses tag
                // "fragment1". Rows exist only after setNewData, which fills fragments in the same
                // pass.
                showFragment(fragments.get(position), "fragment" + position);
                leftAdapter.setSelectPosition(position);
                leftAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showFragment(Fragment fragment, String hatchFragment) {
        //获取添加Fragment管理对象
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        // A fragment is added only the first time, checked both by isAdded and by its tag. After
        // that it is only shown, so its state survives switching back and forth.
        if (!fragment.isAdded() && getSupportFragmentManager().findFragmentByTag(hatchFragment) == null) {
            if (currentFragment != null) {
                // Hiding instead of replacing keeps earlier grade fragments alive in the
                // container.
                ft.hide(currentFragment).add(R.id.container, fragment, hatchFragment);
            } else {
                // With nothing shown yet, replace clears whatever the container holds before
                // adding the first fragment.
                ft.replace(R.id.container, fragment, hatchFragment);
            }
        } else {
            if (currentFragment != null) {
                ft.hide(currentFragment).show(fragment);
            } else {
                ft.show(fragment);
            }
        }
        // No commit happens once the activity is finishing. Allowing state loss avoids an
        // exception for a commit after state is saved. Running pending transactions at once makes
        // isAdded true before the next call.
        if (!isFinishing()) {
            ft.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
        // Recorded even when the commit was skipped.
        currentFragment = fragment;
    }

    private void initTitleBar() {
        titleBar.setTitle("圈子");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setResult(Object... params) {

    }


    /**
     * 获取年级数据
     */
    private void getGradeData() {
        // The signature is the MD5 of the user id followed by a constant suffix.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + "SIGN_SALT_PLACEHOLDER");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/IndexAreaGet.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // Called before the status check, so the dialog and refresh spinner close whatever
                // the server answers.
                finishRefresh();
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1":
                        String NianJiData = GsonUtil.getJsonFromKey(json, "ClassData");
                        List<ClassWanShanBean> gradeList = GsonUtil.getListFromJson(NianJiData, new TypeToken<List<ClassWanShanBean>>() {
                        });
                        // The left list and the fragments list are filled from the same gradeList,
                        // which keeps position i in both pointing to the same ClassId.
                        leftAdapter.setNewData(gradeList);
                        for (ClassWanShanBean bean : gradeList) {
                            fragments.add(new CircleFragment(_context, bean.getClassId()));
                        }
                        // Shows the fragment at the adapter's stored selection, with the matching
                        // tag, so the right pane is filled as soon as grades arrive.
                        showFragment(fragments.get(leftAdapter.getSelect()), "fragment" + leftAdapter.getSelect());
                        break;
                    default:
                        ToastUtil.showShort(_context, message);
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                finishRefresh();
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                finishRefresh();
                ToastUtil.showShort(_context, errorMsg);
            }
        });
    }

    /**
     * Shared by all three callbacks; it also closes the dialog opened in initView when the first
     * load fails.
     */
    private void finishRefresh() {
        loading.dismiss();
        refresh.finishRefresh();
    }

}
