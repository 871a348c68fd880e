/*
 * Opens the coupon screen for an order. newIntent packs the order price and a coupon id into the
 * intent. initView reads both back, keeps the price in a field and hosts a CouponFragment built
 * from them in the container. getPrice exposes the stored price. Page views and session time are
 * reported to Umeng from onResume and onPause.
 */
package com.sd.parentsofnetwork.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.OrderActivity;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseBussActivity implements BaseFragment.FragmentCallBack {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Set in initView from the intent. It is null before initView runs or when the extra was
     * absent.
     */
    private String price;

    public String getPrice() {
        return price;
    }

    public static Intent newIntent(Context context, String price, String couponId) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        intent.putExtra(OrderActivity.KEY_PRICE, price);
        // The key "couponId" is written as a literal both here and in initView, so the two must
        // change together.
        intent.putExtra("couponId", couponId);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitleStyle(TitleBar.Style.WHITE);
        titleBar.showLine(0);
        titleBar.setTitle("优惠券");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        price = getIntent().getStringExtra(OrderActivity.KEY_PRICE);
        CouponFragment fragment = new CouponFragment(_context, MyCouponActivity.class.getName(), price, getIntent().getStringExtra("couponId"));
        // The fragment is tagged with this class name, so a later lookup by that tag finds it.
        // commitAllowingStateLoss avoids an exception when the activity state is already saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, MyCouponActivity.class.getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void setResult(Object... result) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("优惠券");//统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("优惠券");
        MobclickAgent.onPause(this);
    }
}
