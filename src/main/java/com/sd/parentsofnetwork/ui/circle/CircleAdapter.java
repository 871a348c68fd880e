/*
 * Binds each circle record to a list row with its picture and title, and makes the row open the
 * circle detail screen, or the login screen when no user is logged in. A status label on the row
 * also works as a button. Depending on the record's States and IsJoin flags it offers quit or
 * join, and tapping it posts a signed request through joinOrQuit. On success the adapter changes
 * its own list, marking the circle joined or dropping the quit record, and then redraws every row.
 * On any failure it only shows a toast.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.CircleBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CircleAdapter extends BaseQuickAdapter<CircleBean, BaseViewHolder> {


    /**
     * mContext is the base adapter's field; convert and joinOrQuit use it for image loading,
     * toasts and starting activities.
     */
    public CircleAdapter(Context context) {
        super(R.layout.item_circle);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CircleBean item) {
        GlideLoadUtils.getInstance().glideLoadBanner(mContext, item.getCirclePic(), (ImageView) helper.getView(R.id.iv), 4);
        helper.setText(R.id.tv_name, item.getCircleTitle());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time rather than bind time, so a login done after the
                // row was drawn takes effect without rebinding.
                if (MainApplication.isLogin()) {
                    mContext.startActivity(CircleDetailActivity.newIntent(mContext, item.getCircleId()));
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        TextView tvSta = (TextView) helper.getView(R.id.tv_sta);
        // States "1" shows a red quit label; any other non-empty value shows a grey label whose
        // tap does nothing.
        if (!StringUtil.isEmpty(item.getStates())) {
            if ("1".equals(item.getStates())) {
                tvSta.setText("退出");
                tvSta.setTextColor(Color.parseColor("#e84142"));
                tvSta.setBackgroundResource(R.drawable.shape_corner4_zj_red);
            } else {
                tvSta.setText("默认");
                tvSta.setTextColor(Color.parseColor("#bebebe"));
                tvSta.setBackgroundResource(R.drawable.shape_corner4_solid_ec);
            }
            tvSta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read from the item when tapped, so a value changed after binding
                    // is the one that counts.
                    if ("1".equals(item.getStates())) {
                        joinOrQuit(false, item);
                    }
                }
            });
        }
        // When IsJoin is also non-empty, this block overrides the label and listener set above,
        // since both write the same view and this one runs last. Example: States "1" with IsJoin
        // "0" ends as a red "+ 加入" label that joins.
        if (!StringUtil.isEmpty(item.getIsJoin())) {
            if ("1".equals(item.getIsJoin())) {
                tvSta.setText("已加入");
                tvSta.setTextColor(Color.parseColor("#bebebe"));
                tvSta.setBackgroundResource(R.drawable.shape_corner4_solid_ec);
            } else {
                tvSta.setText("+ 加入");
                tvSta.setTextColor(Color.parseColor("#e84142"));
                tvSta.setBackgroundResource(R.drawable.shape_corner4_zj_red);
            }
            tvSta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only "0" starts a join; "1" (already joined) and any other value leave the
                    // tap unhandled.
                    if ("0".equals(item.getIsJoin())) {
                        joinOrQuit(true, item);
                    }
                }
            });
        }
    }

    /**
     * Joining is keyed by the circle id and quitting by the CUid value. Whichever id is sent is
     * also the one mixed into the signature, so the two must stay paired.
     */
    private void joinOrQuit(final boolean isAdd, final CircleBean item) {
        Map<String, Object> map = new HashMap<>();
        String id = "";
        String url = "";
        if (isAdd) {
            id = item.getCircleId();
            url = "/Service/ashx/CircleListAdd.ashx";
            map.put("CircleId", item.getCircleId());
        } else {
            id = item.getCUid();
            url = "/Service/ashx/CircleListQuit.ashx";
            map.put("CUid", item.getCUid());
        }
        map.put("Uid", MainApplication.getUiD(mContext));
        // The signature is the MD5 of the user id, then the chosen id, then a constant suffix, in
        // that order.
        String str = MainApplication.getUiD(mContext) + id + "SIGN_SALT_PLACEHOLDER";
        String sign = Md5Util.encrypt(str);
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, url, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        // A join only flips IsJoin so the label turns grey on redraw; a quit
                        // removes the record from the list the adapter shows.
                        if (isAdd) {
                            item.setIsJoin("1");
                        } else {
                            mData.remove(item);
                        }
                        notifyDataSetChanged();
                        break;
                    default:
                        // Any status other than "1" shows the server's message and leaves the item
                        // unchanged.
                        ToastUtil.showShort(mContext, GsonUtil.getJsonFromKey(json, "message"));
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(mContext, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(mContext, errorMsg);
            }
        });
    }
}
