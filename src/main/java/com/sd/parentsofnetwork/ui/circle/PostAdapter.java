/*
 * Binds a mixed list of PostBean rows into two layouts: one header row (nType 1) with an ad
 * carousel and a grid of circles, and ordinary post rows. convert switches on getNType: header
 * rows go through initBanner and initGridView, and post rows fill in text, a role badge, the
 * avatar and a follow button. The follow button calls FocusAddOrCancel, which sends a signed POST.
 * On status "1" it writes the new follow flag into every row by the same author and redraws the
 * whole list. Several behaviours depend on which Activity mContext is: CircleDetailActivity shows
 * the pinned icon, and FriendHomeActivity suppresses avatar navigation and the follow button.
 */
package com.sd.parentsofnetwork.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.circle.CircleBean;
import com.sd.parentsofnetwork.bean.circle.PostBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.lbt.ADInfo;
import com.sd.parentsofnetwork.lbt.ImageCycleView;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xclcharts.common.DensityUtil;

/**
 * 帖子列表适配器
 */
public class PostAdapter extends BaseMultiItemQuickAdapter<PostBean, BaseViewHolder> {

    // 布局的type
    private int TYPE_TOP = 1;
    /**
     * Type keys must match the values PostBean.getNType returns; convert treats any value other
     * than TYPE_TOP as a post row.
     */
    private int TYPE_POST = 0;

    /**
     * Registers one layout per type so the base adapter inflates the right view, and keeps the
     * context in the inherited mContext that every click handler and Glide call below uses.
     */
    public PostAdapter(List<PostBean> data, Context context) {
        super(data);
        mContext = context;
        addItemType(TYPE_TOP, R.layout.item_circle_top);
        addItemType(TYPE_POST, R.layout.item_post);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PostBean item) {

        if (item.getNType() == TYPE_TOP) {
            // 触顶头
            helper.setOnClickListener(R.id.tv_my_circle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, CircleMyActivity.class));
                }
            });
            initBanner((ImageCycleView) helper.getView(R.id.sv_photo),item.getBanners());
            initGridView((GridView) helper.getView(R.id.grid), item);
        } else {
            // 帖子的item

            ImageView ivTop = (ImageView) helper.getView(R.id.iv_top);
            // The pinned icon appears only inside CircleDetailActivity and only when IsTop is "1".
            // Rows are recycled, so GONE must be set explicitly in the else branch or a previous
            // pinned row's icon would show on an unpinned one.
            if (this.mContext instanceof CircleDetailActivity && "1".equals(item.getIsTop())) {
                ivTop.setVisibility(View.VISIBLE);
            } else {
                ivTop.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_nick, StringUtil.cutName(item.getNickName()))
                    .setText(R.id.tv_title, item.getPostTitle())
                    .setText(R.id.tv_content, item.getPostInfo())
                    .setText(R.id.tv_time, item.getCreateDt())
                    .setText(R.id.tv_comment, item.getPLNum())
                    .setText(R.id.tv_good, item.getDZNum());

            ImageView ivRole = (ImageView) helper.getView(R.id.iv_role_post);
            // A badge is shown only when IsBao is "1": pink when PayType is "1", yellow for any
            // other PayType. INVISIBLE rather than GONE keeps the badge's space so row layout
            // doesn't shift.
            if ("1".equals(item.getIsBao())) {
                if ("1".equals(item.getPayType())) { // 粉色包租婆
                    ivRole.setImageResource(R.drawable.role_pink_big);
                } else { // 黄色包租婆
                    ivRole.setImageResource(R.drawable.role_yellow_big);
                }
                ivRole.setVisibility(View.VISIBLE);
            } else {
                ivRole.setVisibility(View.INVISIBLE);
            }

            ImageView civ = (ImageView) helper.getView(R.id.civ);

            //点击头像
            civ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an avatar while already in FriendHomeActivity does nothing, so that
                    // screen never stacks another copy of itself.
                    if (!(mContext instanceof FriendHomeActivity)) {
                        mContext.startActivity(FriendHomeActivity.newIntent(mContext, item.getMainUid(), item.getMainType()));
                    }
                }
            });
            GlideLoadUtils.getInstance().glideLoad(mContext, item.getTouXiang(), civ);

            final TextView tvFocus = (TextView) helper.getView(R.id.tv_focus);
            // The follow button is hidden for the viewer's own posts (IsOneSelf "1" or author uid
            // equal to the logged-in uid) and when IsFocus is empty. Otherwise setFocusText may
            // still hide it again inside FriendHomeActivity.
            if ("1".equals(item.getIsOneSelf()) || item.getMainUid().equals(MainApplication.getUiD(mContext)) || StringUtil.isEmpty(item.getIsFocus())) {
                tvFocus.setVisibility(View.INVISIBLE);
            } else {
                tvFocus.setVisibility(View.VISIBLE);
                setFocusText(item.isFocused(), tvFocus);
                // 关注或取消关注
                tvFocus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the inverse of the current state: a followed author triggers the
                        // delete endpoint, an unfollowed one the add endpoint.
                        FocusAddOrCancel(!item.isFocused(), item);
                    }
                });
            }
            // Tapping anywhere else on the row opens the post detail for this PostId.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(PostDetailActivity.newIntent(mContext, item.getPostId()));
                }
            });

        }

    }

    /**
     * 广告部分
     */
    private void initBanner(final ImageCycleView svPhoto, final List<ADInfo> list) {
        // 广告部分
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // The banner is sized before any image loads, at full display width and a 750:248 ratio
        // with integer division. For example, 1080 px wide gives 1080*248/750 = 357 px high.
        int w = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp = svPhoto.getLayoutParams();
        lp.width = w;
        lp.height = w * 248 / 750;
        svPhoto.setLayoutParams(lp);
        // When StringUtil.isEmpty reports no ads, the banner is hidden and nothing is loaded or
        // bound.
        if (StringUtil.isEmpty(list)) {
            svPhoto.setVisibility(View.GONE);
        } else {
            svPhoto.setVisibility(View.VISIBLE);

            // Once the first image arrives, the height is recomputed from its real aspect ratio
            // and replaces the 248/750 estimate. For example, a 1080 px screen and a 750x300 image
            // give 1080*300/750 = 432 px.
            SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    ViewGroup.LayoutParams lp = svPhoto.getLayoutParams();
                    lp.height = DensityUtil.getScreenWidth(mContext) * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                    svPhoto.setLayoutParams(lp);
                }
            };
            // Only the first ad's image decides the banner height; every slide shares that size.
            Glide.with(mContext).load(list.get(0).getAdPic()).into(simpleTarget);

            svPhoto.setImageResources((ArrayList<ADInfo>) list, new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    GlideLoadUtils.getInstance().glideLoadHomeAutoH(mContext, imageURL, imageView);
                }

                @Override
                public void onImageClick(ADInfo info, int postion, View imageView) {
                    // Tapping a slide opens the ad's link URL in the in-app web view, titled "详情".
                    mContext.startActivity(WebViewNewActivity.newIntent(mContext, "详情", info.getAdPicUrl()));
                }
            });
        }
    }

    /**
     * grid部分
     */
    private void initGridView(GridView gridView, PostBean item) {

        // The list inside the PostBean is changed in place. The scan for an existing "更多圈子" entry
        // stops a rebind (convert runs again on every notifyDataSetChanged) from appending a
        // second one.
        final List<CircleBean> list = item.getCommentCircles();
        boolean matchOne = false;
        for (CircleBean circleBean : list) {
            if (circleBean.getCircleTitle().equals("更多圈子")) {
                matchOne = true;
                break;
            }
        }
        if (!matchOne) {
            list.add(new CircleBean("更多圈子", R.drawable.circle_more));
        }
        gridView.setAdapter(new CircleGridAdapter(mContext, list));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The last position is taken as the "更多圈子" entry appended above and opens the full
                // circle list; every other position opens that circle's detail by CircleId.
                if (i == list.size() - 1) {
                    mContext.startActivity(new Intent(mContext, CircleAllActivity.class));
                } else {
                    mContext.startActivity(CircleDetailActivity.newIntent(mContext, list.get(i).getCircleId()));
                }
            }
        });
    }

    /**
     * 关注人或取消关注
     *
     * @param addOrCancel true添加 false 取消
     */
    private void FocusAddOrCancel(final boolean addOrCancel, final PostBean item) {
        // The boolean picks the add or delete endpoint, and both get the same parameters. The
        // signature is the MD5 of the viewer's uid, then the author uid, then a fixed salt, and
        // that order has to match what the server checks.
        String url;
        if (addOrCancel) {
            url = "/Service/ashx/UserFocusUserAdd.ashx";
        } else {
            url = "/Service/ashx/UserFocusUserDel.ashx";
        }

        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(mContext));
        map.put("FUid", item.getMainUid());
        map.put("MainType", item.getMainType());
        final String sign = Md5Util.encrypt(MainApplication.getUiD(mContext) + item.getMainUid() + "SIGN_SALT_PLACEHOLDER");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, url, map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(final int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        if (addOrCancel) {
                            item.setIsFocus("1");
                        } else {
                            item.setIsFocus("0");
                        }
                        // 点击后改变列表中所有该人的关注状态
                        for (int i = 0; i < getData().size(); i++) {
                            // Every row by the same author is updated, not just the tapped one. If
                            // three posts come from one user, all three buttons flip together.
                            if (item.getMainUid().equals(getData().get(i).getMainUid())) {
                                getData().get(i).setIsFocus(addOrCancel ? "1" : "0");
                            }
                        }
                        // A full redraw is used because the loop above may have changed any number
                        // of rows.
                        notifyDataSetChanged();
                        break;
                    // Any status other than "1" leaves all follow flags unchanged and shows the
                    // server's message.
                    default:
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

    /**
     * Inside FriendHomeActivity the button is always made invisible, which overrides the VISIBLE
     * set in convert. Elsewhere, followed authors get grey #bebebe text on the focused background,
     * and unfollowed ones get primary-colour text on the add background.
     */
    public void setFocusText(boolean isFocus, TextView tvFocus) {
        if (mContext instanceof FriendHomeActivity) { // 不显示关注
            tvFocus.setVisibility(View.INVISIBLE);
        } else {
            tvFocus.setVisibility(View.VISIBLE);
            if (isFocus) {
                tvFocus.setText(mContext.getString(R.string.focused));
                tvFocus.setBackgroundResource(R.drawable.shape_corner40_solid_ec);
                tvFocus.setTextColor(Color.parseColor("#bebebe"));
            } else {
                tvFocus.setText(mContext.getString(R.string.focus_add));
                tvFocus.setBackgroundResource(R.drawable.circle_focus_bg);
                tvFocus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            }
        }
    }

}
