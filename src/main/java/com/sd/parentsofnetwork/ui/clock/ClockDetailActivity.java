/*
 * Shows the detail of one clock-in entry, identified by the "SignId" extra, by hosting a
 * ClockFragment together with a bottom like-and-comment bar. Likes and comment taps on the bar are
 * passed to the fragment, and the fragment is given the bar so it can drive it. getData lets other
 * code ask the fragment to reload its data.
 */
package com.sd.parentsofnetwork.ui.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.BottomCommentView;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

public class ClockDetailActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.comment_view)
    BottomCommentView commentView;
    private ClockFragment fragment;
    private String signId;

    /**
     * The id travels under the literal key "SignId", which initView reads back.
     */
    public static Intent newIntent(Context context, String  id) {
        Intent i = new Intent(context, ClockDetailActivity.class);
        i.putExtra("SignId", id);
        return i;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.clock_activity_circle);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        signId = getIntent().getStringExtra("SignId");
        // An id that is empty or "0" counts as not found, so a toast is shown and back navigation
        // is requested.
        if (StringUtil.isEmpty(signId) || "0".equals(signId)) {
            ToastUtil.showShort(_context, getString(R.string.content_no_find));
            onBackPressed();
        }
        // Passing this class's name as the third argument is what sets this fragment apart from
        // the list use in CircleActivity, which passes a type there.
        fragment = new ClockFragment(_context, signId, ClockDetailActivity.class.getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, ClockDetailActivity.class.getName()).commitAllowingStateLoss();
        commentView.setVisibility(View.VISIBLE);
        // showPrise returns the view itself, so clickComment chains on the same bar; both handlers
        // act on the fragment field set just above.
        commentView.showPrise(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.detailLike();
            }
        }).clickComment("评论", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.detailComment();
            }
        });
        // Done after the fragment transaction is queued, so the fragment receives the bar even
        // before it is attached.
        fragment.setBottomCommentView(commentView);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void initTitleBar() {
        titleBar.setTitle("打卡详情");
        titleBar.showLine(View.VISIBLE);
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClockDetailActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void setResult(Object... param) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("打卡详情");
        MobclickAgent.onResume(ClockDetailActivity.this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("打卡详情");
        MobclickAgent.onPause(ClockDetailActivity.this);
    }

    /**
     * Assumes initView has already run, since the fragment field is only assigned there.
     */
    public void getData() {
        fragment.getDatas();
    }
}
