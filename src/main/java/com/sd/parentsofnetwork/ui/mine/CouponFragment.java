/*
 * Lists the user's coupons for one order price: the usable set or the unusable set, chosen by the
 * activity class name passed as type. The constructor stores type, price and a preselected coupon
 * id. initView wires pull-to-refresh, the list and the check-icon click handler. initData loads
 * the list through getData, which refresh also calls. Picking a coupon toggles it, clears every
 * other selection, posts the coupon on the default EventBus and finishes the hosting activity.
 */
package com.sd.parentsofnetwork.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.user.CouponBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.fragment.base.BaseFragment;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class CouponFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.view_no_data)
    View viewNoData;
    Unbinder unbinder;

    private CouponAdapter adapter;
    /**
     * Order amount as a string. getData sends no request without it, and the click handler
     * compares it numerically with each coupon's threshold.
     */
    private String price;
    /**
     * Coupon id to show as already selected when the usable list arrives.
     */
    private String checkedId;

    /**
     * Class name of the hosting activity. It selects the endpoint, the empty-state handling and
     * whether the more link shows.
     */
    private String type;

    private CouponBean coupon;
    @BindView(R.id.tv_more)
    TextView tvMore;

    @SuppressLint("ValidFragment")
    public CouponFragment(Context context,String type,String price,String checkedId) {
        super(context,R.layout.fragment_coupon);
        this.type=type;
        this.price=price;
        this.checkedId=checkedId;
    }

    @Override
    protected void initView(View _mContentView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, _mContentView);
        // Load-more is off, so the list is one page that each pull-to-refresh replaces.
        refresh.setEnableLoadMore(false).setRefreshHeader(new CommRefreshHeader(_context))
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        getData();
                    }
                });

        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setLayoutManager(new LinearLayoutManager(_context));
        adapter=new CouponAdapter(_context);
        adapter.bindToRecyclerView(rv);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A coupon can be checked only when price reaches its threshold; price 80 against
                // threshold 100 shows the unusable toast. An already checked coupon can always be
                // unchecked.
                List<CouponBean> list=adapter.getData();
                coupon=list.get(position);

                if (!coupon.isChecked&&(Float.parseFloat(price)<Float.parseFloat(coupon.getThreshold()))){
                    ToastUtil.showShort(_context,"优惠券不可用");
                }
                else {
                    // Toggles the tapped coupon and clears every coupon whose CouponId differs, so
                    // at most one stays checked.
                    coupon.isChecked=!coupon.isChecked;
                    for (int i=0;i<list.size();i++){
                        if (!list.get(i).getCouponId().equals(list.get(position).getCouponId())){
                            list.get(i).isChecked=false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The coupon is posted whether it was just checked or unchecked, so
                    // subscribers must read its isChecked flag; the hosting activity then closes.
                    EventBus.getDefault().post(coupon);
                    getActivity().finish();
                }
            }
        });

        // Hidden at start; only the unusable-coupon branch of getData ever shows it.
        viewNoData.setVisibility(View.GONE);

        // The more link appears only inside MyCouponActivity and opens InvalidCouponActivity with
        // the same price.
        if (type.equals(MyCouponActivity.class.getName())){
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(InvalidCouponActivity.newIntent(_context,price));
                }
            });
        }
        else if (type.equals(InvalidCouponActivity.class.getName())){
            tvMore.setVisibility(View.GONE);
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, which is why finishRefresh and onSuccess check them
        // for null before use.
        unbinder.unbind();
    }

    private void finishRefresh(){
        if (refresh != null && refresh.isRefreshing()) {
            refresh.finishRefresh();
        }
    }

    private void getData(){
        // With no price, nothing is requested: the toast asks the user to retry later and any
        // running refresh animation stops.
        if (StringUtil.isEmpty(price)) {
            ToastUtil.showShort(_context,"未找到相关信息，请稍后重试");
            finishRefresh();
            return;
        }

        String mothed="/Service/ashx/UserCouponListCan.ashx";
        // The unusable-coupon screen reads a different endpoint, and both endpoints receive the
        // same Uid, Money and Sign parameters.
        if (type.equals(InvalidCouponActivity.class.getName())){
            mothed="/Service/ashx/UserCouponListNo.ashx";
        }

        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Money", price);
        // Sign is the MD5 of the user id plus a fixed suffix.
        map.put("Sign", Md5Util.encrypt(MainApplication.getUiD(_context)+"YOUR_SIGN_SALT"));

        NetUtil.Request(NetUtil.RequestMethod.POST, mothed, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // A response that arrives after the view was destroyed is dropped, since the bound
                // views are already null.
                if (rv == null || viewNoData == null) {
                    return;
                }
                String status= GsonUtil.getJsonFromKey(json,"status");
                String message=GsonUtil.getJsonFromKey(json,"message");
                String couponData=GsonUtil.getJsonFromKey(json,"CouponData");
                List<CouponBean> dataList= GsonUtil.getListFromJson(couponData, new TypeToken<List<CouponBean>>(){});

                switch (status){
                    case "1":

                        // For the unusable list, an empty result swaps the list for the no-data
                        // view, otherwise the list shows. The break leaves the switch before the
                        // preselection below.
                        if (type.equals(InvalidCouponActivity.class.getName())){
                            if (StringUtil.isEmpty(dataList)){
                                viewNoData.setVisibility(View.VISIBLE);
                                rv.setVisibility(View.GONE);
                            }
                            else {
                                viewNoData.setVisibility(View.GONE);
                                rv.setVisibility(View.VISIBLE);
                                adapter.setNewData(dataList);
                            }
                            break;
                        }

                        // For the usable list, the first coupon whose id equals checkedId is
                        // marked checked, so the earlier choice shows as selected.
                        if (!StringUtil.isEmpty(checkedId)){
                            for (int i=0;i<dataList.size();i++){
                                if (dataList.get(i).getCouponId().equals(checkedId)){
                                    dataList.get(i).isChecked=true;
                                    break;
                                }
                            }
                        }
                        adapter.setNewData(dataList);

                        break;
                    default:
                        ToastUtil.showShort(_context,message);
                        break;
                }

                // Runs for both the success status and server error statuses, so the refresh
                // header always closes.
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context,errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context,errorMsg);
                finishRefresh();
            }
        });
    }
}
