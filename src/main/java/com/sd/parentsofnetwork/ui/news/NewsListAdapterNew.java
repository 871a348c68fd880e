/*
 * Feeds a RecyclerView from one list that mixes NewsBean rows with native express ad views.
 * getItemViewType maps each element to a row type: 4 for an ad, and the parsed NType for news.
 * onCreateViewHolder inflates the matching layout into one shared holder class. onBindViewHolder
 * either attaches the ad view to its container, or fills the header block or one of three article
 * layouts. The header reads login and enrollment state from MainApplication and hands its grids,
 * banner, company list and circle list to helper methods. The list is held by reference, and the
 * two ad methods edit it in place.
 */
package com.sd.parentsofnetwork.ui.news;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.MainGrid;
import com.sd.parentsofnetwork.bean.home.IconBean;
import com.sd.parentsofnetwork.bean.news.NewsBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.lbt.ADInfo;
import com.sd.parentsofnetwork.lbt.ImageCycleView;
import com.sd.parentsofnetwork.ui.activity.sub.KeChengXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.LoginActivity;
import com.sd.parentsofnetwork.ui.activity.sub.RegisterActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.CeShi_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.home.GrowActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.JingYan_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.home.PeiBanActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.PeiBan_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.home.ShiPinActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.ShiPin_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.home.ZhuanJiaActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.ZhuanJia_GuoDu;
import com.sd.parentsofnetwork.ui.activity.sub.school.CourseHistoryActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;
import com.sd.parentsofnetwork.ui.activity.sub.user.WebShopActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.MainGridAdapter;
import com.sd.parentsofnetwork.ui.course.CompanyAdapter;
import com.sd.parentsofnetwork.ui.course.CompanyListActivity;
import com.sd.parentsofnetwork.ui.home.MainCircleAdapter;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.CusLinearLayoutManager;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.MarqueTextView;
import com.sd.parentsofnetwork.widget.MyGridView;
import com.sd.parentsofnetwork.widget.OvalImageView;
import com.sd.parentsofnetwork.widget.circleprogress.WaveProgress;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.common.DensityUtil;

public class NewsListAdapterNew extends RecyclerView.Adapter<NewsListAdapterNew.CustomViewHolder> {

    /**
     * Holds NewsBean rows and NativeExpressADView rows side by side; getItemViewType and
     * onBindViewHolder tell them apart only by runtime class and cast accordingly.
     */
    private List<Object> mData;
    private Context mContext;

    /**
     * The caller's list is stored by plain assignment, not copied, so inserts and removals made by
     * the ad methods below change the caller's list too.
     */
    public NewsListAdapterNew(Context context, List data) {
        mContext = context;
        mData = data;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = 0;
        switch (viewType) {
            case 0:
                layout = R.layout.main_item_top;
                break;
            case 1:
                layout = R.layout.news_item1;
                break;
            case 2:
                layout = R.layout.news_item2;
                break;
            case 3:
                layout = R.layout.news_item3;
                break;
            case 4:
                layout = R.layout.item_express_ad;
                break;
        }
        // Inflating with a null root applies no parent layout params from the item XML's root; the
        // RecyclerView then gives the view its layout manager's default params when it is added.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {
        // The type is recomputed from the element at this position, the same way the holder's own
        // type was chosen when it was created.
        int type = getItemViewType(position);

        //处理广告状态
        if (type == 4) {
            // For an ad row the list element is the ad view itself, and none of the NewsBean logic
            // below runs.
            NativeExpressADView ad = (NativeExpressADView) mData.get(position);
            //已经添加过同一个广告视图，无需重复处理
            if(holder.container.getChildCount()>0
                    && holder.container.getChildAt(0) == ad){
                // Returning here also skips render(), so rebinding a row that already shows this
                // ad, for example after the full-range notify in removeADView, does not render it
                // again.
                return;
            }
            // A recycled holder may still hold a different ad; clearing it keeps the current ad as
            // the container's only child at index 0, which the check above relies on.
            if (holder.container.getChildCount() > 0) {
                holder.container.removeAllViews();
            }

            //先从原父布局中移除广告视图
            if(ad.getParent() != null){
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            // A View can have only one parent, so addView would throw IllegalStateException if the
            // ad were still attached to another holder's container; that is why the detach step
            // comes first.
            holder.container.addView(ad);
            ad.render();
            return;
        }
        // For every non-ad type the element must be a NewsBean; item is final so the click
        // listeners below can read it when tapped.
        final NewsBean item = (NewsBean) mData.get(position);
        switch (type) {
            // The header row: its NewsBean carries course, vacation, banner, icon, activity,
            // announcement, company and circle data rather than article fields.
            case 0:
                //未登录状态 点击布局 跳转到 登录页面
                holder.tvLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                });
                //未登录状态 点击布局 跳转到 注册界面
                holder.tvRegister.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                    }
                });
                //登录已报名状态 点击布局 跳转到 课程详情
                holder.tvClock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing opens unless the course exists and both its theme id and course
                        // id are non-empty. The boolean argument is true only when IsDay equals
                        // "0". The last argument is "1" only when IsWx equals "1", so null or any
                        // other value gives "2".
                        if (item.getCourse() == null
                                || StringUtil.isEmpty(item.getCourse().getThemeId())
                                || StringUtil.isEmpty(item.getCourse().getCourseId())) {
                            return;
                        }
                        mContext.startActivity(
                                KeChengXiangQing.newIntent(
                                        mContext,
                                        item.getCourse().getThemeId(),
                                        item.getCourse().getCourseId(),
                                        item.getCourse().getCourseName(),
                                        "0".equals(item.getCourse().getIsDay()),
                                        "1".equals(item.getCourse().getIsWx()) ? "1" : "2"
                                )
                        );
                    }
                });
                //登录未报名状态 点击布局 跳转到 入学报名
                holder.tvBaoming.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target follows the text the bind code put on the button. The
                        // to_baoming text from the not-enrolled branch opens RuXueBaoMing. Any
                        // other text, such as restudy_course from the vacation branch, opens
                        // CourseHistoryActivity.
                        if (holder.tvBaoming.getText().equals(mContext.getString(R.string.to_baoming))) {
                            mContext.startActivity(new Intent(mContext, RuXueBaoMing.class));
                        } else {
                            //跳转到课程回顾
                            mContext.startActivity(new Intent(mContext, CourseHistoryActivity.class));
                        }
                    }
                });

                // isBao is read once here and passed to both grids, so their click targets follow
                // the enrollment state at bind time, not at tap time.
                boolean isBao = MainApplication.isBaoMing();
                // Three panels share the header: clNoLogin, clAll and clNoBaoming. Each path
                // through this block leaves exactly one VISIBLE and hides the others with
                // INVISIBLE, which keeps their space instead of collapsing it.
                if (!MainApplication.isLogin()) {
                    //未登录
                    holder.clNoLogin.setVisibility(View.VISIBLE);
                    holder.clAll.setVisibility(View.INVISIBLE);
                    holder.clNoBaoming.setVisibility(View.INVISIBLE);
                } else {
                    holder.clNoLogin.setVisibility(View.INVISIBLE);
                    if (isBao) {
                        //已报名
                        holder.clAll.setVisibility(View.VISIBLE);
                        holder.clNoBaoming.setVisibility(View.INVISIBLE);

                        // setCourseView runs before the vacation check, so when vacation applies,
                        // its texts overwrite the theme text that setCourseView wrote into
                        // tvThemeNoBaoming.
                        setCourseView(holder,item);

                        //处理假期停课
                        if (item.getWinterVacation() != null && "1".equals(item.getWinterVacation().getIsWinter())) {
                            // The vacation swap applies only when IsWinter equals the string "1".
                            // It shows the not-enrolled panel with vacation texts and relabels the
                            // button, which also changes where the button click goes.
                            holder.clAll.setVisibility(View.INVISIBLE);
                            holder.clNoBaoming.setVisibility(View.VISIBLE);

                            holder.tvBaoming.setText(mContext.getString(R.string.restudy_course));
                            holder.tvTitleNoBaoming.setText(item.getWinterVacation().getContent());
                            holder.tvThemeNoBaoming.setText(R.string.cold_holiday_theme);
                            holder.tvTipNoBaoming.setText(R.string.cold_holiday_tip);
                        }
                    } else {
                        // A logged-in user who is not enrolled but has a class gets the same
                        // course panel as an enrolled user, without the vacation check.
                        if (item.getIsClass() != null && item.getIsClass().hasClass()) {
                            //已登录有班级
                            holder.clAll.setVisibility(View.VISIBLE);
                            holder.clNoBaoming.setVisibility(View.INVISIBLE);

                            setCourseView(holder,item);
                        } else {
                            //没报名
                            holder.clAll.setVisibility(View.INVISIBLE);
                            holder.clNoBaoming.setVisibility(View.VISIBLE);

                            holder.tvBaoming.setText(mContext.getString(R.string.to_baoming));
                            holder.tvTitleNoBaoming.setText(R.string.month_target);
                            // Without a course the theme line falls back to the
                            // home_theme_no_baoming string.
                            if (item.getCourse() != null) {
                                holder.tvThemeNoBaoming.setText(item.getCourse().getThemeName());
                            } else {
                                holder.tvThemeNoBaoming.setText(R.string.home_theme_no_baoming);
                            }
                            holder.tvTipNoBaoming.setText(mContext.getString(R.string.home_ruxue_tip));
                        }
                    }
                }

                // Both grids and the banner are rebuilt on every header bind, whatever the login
                // state.
                initGridView(holder.grid, isBao);
                initGridView2(holder.grid2, isBao, item);
                initBanner(holder.svPhoto, item.getBanners());

                //设置标签的背景图为活动图片，并添加点击跳转
                if(item.getIsActivity()!=null&&item.getIsActivity().hasAct()){
                    // When IsActivity is present and hasAct() is true, the top background shows
                    // the activity image and becomes a link.
                    GlideLoadUtils.getInstance().glideLoadHomeAct(mContext,item.getActivityData().getActivityImg(),holder.ivTopBg,R.drawable.bigbg);
                    holder.ivTopBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty link makes the tap do nothing. A non-empty link opens in
                            // WebViewNewActivity for logged-in users and sends others to
                            // LoginActivity.
                            if(!StringUtil.isEmpty(item.getActivityData().getActivityLink())){
                                if(MainApplication.isLogin()){
                                    mContext.startActivity(
                                            WebViewNewActivity.newIntent(mContext
                                                    , item.getActivityData().getActivityTitle()
                                                    , item.getActivityData().getActivityLink())
                                    );
                                }else{
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                }

                            }
                        }
                    });

                }else{
                    // Without an activity, the background's height becomes the sum of what
                    // DensityUtil.getHeight reports for the card frame and the first grid, and the
                    // image is filled with the primary colour.
                    ViewGroup.LayoutParams lp = holder.ivTopBg.getLayoutParams();
                    lp.height = DensityUtil.getHeight(holder.flCard) + DensityUtil.getHeight(holder.grid);

                    // lp is the same object that getLayoutParams() returns, so this call applies
                    // the new height set on lp.
                    holder.ivTopBg.setLayoutParams(holder.ivTopBg.getLayoutParams());
                    holder.ivTopBg.setImageResource(R.color.colorPrimary);
                }

                //设置公告图片和链接
                ViewGroup.LayoutParams lpAD = holder.ivAd.getLayoutParams();
                // The announcement image spans the full screen width at a 750:214 width-to-height
                // ratio; on a 1080 px screen the height is 1080 * 214 / 750 = 308 px after integer
                // truncation.
                lpAD.width = DensityUtil.getScreenWidth(mContext);
                lpAD.height = DensityUtil.getScreenWidth(mContext) * 214 / 750;
                holder.ivAd.setLayoutParams(lpAD);
                // The image and its click are set only when AdInfo exists and has a picture;
                // otherwise the view is GONE and takes no space.
                if (item.getAdInfo() != null && !StringUtil.isEmpty(item.getAdInfo().getAdPic())) {
                    holder.ivAd.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().glideLoadBanner(mContext, item.getAdInfo().getAdPic(), holder.ivAd, 0);
                    holder.ivAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mContext.startActivity(
                                    WebViewNewActivity.newIntent(mContext
                                            , item.getAdInfo().getAdPicTitle()
                                            , item.getAdInfo().getAdPicUrl())
                            );
                        }
                    });
                } else {
                    holder.ivAd.setVisibility(View.GONE);
                }

                // An empty company list hides the whole company section.
                if(StringUtil.isEmpty(item.getCompanyBeans())){
                    holder.viewCompany.setVisibility(View.GONE);
                }else{
                    holder.viewCompany.setVisibility(View.VISIBLE);
                    holder.tvCompanyMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(MainApplication.isLogin()){
                                mContext.startActivity(new Intent(mContext, CompanyListActivity.class));
                            }else{
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }

                        }
                    });

                    ((SimpleItemAnimator) holder.rvCompany.getItemAnimator()).setSupportsChangeAnimations(false);
                    // Together with the animator setting above, which stops the default change
                    // animation on nested rows, a new layout manager and adapter are built on each
                    // bind. Auto-measure lets the vertical nested list size itself to its content
                    // inside the outer list.
                    CusLinearLayoutManager llm = new CusLinearLayoutManager(mContext);
                    llm.setAutoMeasureEnabled(true);
                    llm.setOrientation(LinearLayoutManager.VERTICAL);
                    holder.rvCompany.setLayoutManager(llm);
                    CompanyAdapter adapter = new CompanyAdapter(mContext);
                    adapter.bindToRecyclerView(holder.rvCompany);
                    adapter.setNewData(item.getCompanyBeans());

                }

                //设置心圈列表
                if(StringUtil.isEmpty(item.getCircleBeans())){
                    holder.vMainCircle.setVisibility(View.GONE);
                }else{
                    holder.vMainCircle.setVisibility(View.VISIBLE);
                    ((SimpleItemAnimator) holder.rvCircle.getItemAnimator()).setSupportsChangeAnimations(false);
                    // Built the same way as the company list, but laid out horizontally with a
                    // plain LinearLayoutManager.
                    LinearLayoutManager gm = new LinearLayoutManager(mContext);
                    gm.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.rvCircle.setLayoutManager(gm);
                    MainCircleAdapter adapterCircle = new MainCircleAdapter(mContext);
                    adapterCircle.bindToRecyclerView(holder.rvCircle);
                    adapterCircle.setNewData(item.getCircleBeans());

                }

                break;
            // Article layouts 1 to 3 all bind title, time, comment count and like count from the
            // same NewsBean getters.
            case 1:
                //布局1
                holder.tvTitle.setText(item.getTiTle());
                holder.tvTime.setText(item.getCreateDt());
                holder.tvComment.setText(item.getPLNum());
                holder.tvGood.setText(item.getDZNum());

                // Available width is the screen width minus a 16 dp margin on each side and four 3
                // dp gaps; one third of it is the image width. At 3 px per dp on a 1080 px screen:
                // 1080 - 96 - 36 = 948, giving a width of 316.
                int width = DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 16) * 2 - DensityUtil.dip2px(mContext,3)*4;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.iv.getLayoutParams();
                layoutParams.width = width / 3;
                // The width is divided by 3 before scaling, so the height uses the truncated
                // width: 316 * 148 / 226 = 206.
                layoutParams.height = width / 3 * 148 / 226;
                holder.iv.setLayoutParams(layoutParams);
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getImg(), holder.iv);

                break;
            case 2:
                holder.tvTitle.setText(item.getTiTle());
                holder.tvTime.setText(item.getCreateDt());
                holder.tvComment.setText(item.getPLNum());
                holder.tvGood.setText(item.getDZNum());
                // Layout 2 has one image spanning the width minus the two 16 dp margins, at a
                // 690:263 ratio. At 3 px per dp on a 1080 px screen that is 984 by 984 * 263 / 690
                // = 375.
                int width2 = DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 16) * 2;
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) holder.iv.getLayoutParams();
                layoutParams2.width = width2;
                layoutParams2.height = width2 * 263 / 690;
                holder.iv.setLayoutParams(layoutParams2);
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getImg(), holder.iv);

                break;
            case 3:

                holder.tvTitle.setText(item.getTiTle());
                holder.tvTime.setText(item.getCreateDt());
                holder.tvComment.setText(item.getPLNum());
                holder.tvGood.setText(item.getDZNum());

                // Same width formula as layout 1, shared by three images side by side that each
                // get a third of the width and the same height.
                int width3 = DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 16) * 2 - DensityUtil.dip2px(mContext,3)*4;

                // Layout 3 puts its images in a LinearLayout, so the params are cast to
                // LinearLayout.LayoutParams; layouts 1 and 2 cast to
                // ConstraintLayout.LayoutParams, and a mismatched cast throws ClassCastException.
                LinearLayout.LayoutParams layoutParams1= (LinearLayout.LayoutParams ) holder.iv1.getLayoutParams();
                layoutParams1.width = width3 / 3;
                layoutParams1.height = width3 / 3*148 / 226;
                holder.iv1.setLayoutParams(layoutParams1);

                LinearLayout.LayoutParams layoutParamsIv2 = (LinearLayout.LayoutParams) holder.iv2.getLayoutParams();
                layoutParamsIv2.width = width3 / 3;
                layoutParamsIv2.height = width3 / 3*148 / 226;
                holder.iv2.setLayoutParams(layoutParamsIv2);

                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) holder.iv3.getLayoutParams();
                layoutParams3.width = width3 / 3;
                layoutParams3.height = width3 / 3*148 / 226;
                holder.iv3.setLayoutParams(layoutParams3);

                // The three images come from Img, Img2 and Img3 in that order.
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getImg(), holder.iv1);
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getImg2(), holder.iv2);
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getImg3(), holder.iv3);

                break;

            default:
                break;
        }

        // Only article rows get a row click; the header and ad rows do not.
        if (type != 0 && type != 4) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener looks the item up by the bound position when tapped, so it
                    // reads whatever sits at that index in mData at that moment. The full-range
                    // notify in removeADView rebinds rows so these positions are refreshed.
                    mContext.startActivity(NewsDetailActivity.newIntent(mContext, ((NewsBean) mData.get(position)).getNewsId()));
                }
            });

        }
    }

    /**
     * One holder class serves all five layouts. findViewById returns null for ids absent from the
     * inflated layout, so each field is set only for the view types whose layout contains that id.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        //公用
        MarqueTextView tvProgressTip;
        LinearLayout vTopBg;
        ImageCycleView svPhoto;
        FrameLayout flCard;
        MyGridView grid, grid2;
        ConstraintLayout clAll, clNoBaoming, clNoLogin;

        //未登录
        TextView tvLogin, tvRegister;
        //已报名
        TextView tvCourse, tvClock, tvTheme;
        WaveProgress vProgress;
        //未报名，未登录
        TextView tvBaoming, tvTitleNoBaoming, tvTipNoBaoming, tvThemeNoBaoming, tvNoLoginTip;

        //广告
        ImageView ivAd,ivTopBg;

        //公司
        TextView tvCompanyMore;
        RecyclerView rvCompany;
        LinearLayout viewCompany;

        //心圈
        TextView tvCircle;
        RecyclerView rvCircle;
        LinearLayout vMainCircle;

        //都有
        OvalImageView iv, iv1, iv2, iv3;
        TextView tvTitle, tvTime, tvComment, tvGood;

        //广点通管理视图容器
        FrameLayout container;

        public CustomViewHolder(View view) {
            super(view);

            // The ad container is found only in the ad layout; the ad view becomes its single
            // child during binding.
            container = view.findViewById(R.id.express_ad_container);
            tvProgressTip = view.findViewById(R.id.tv_progress_tip);
            vTopBg = view.findViewById(R.id.v_top_bg);
            svPhoto = view.findViewById(R.id.sv_photo);
            flCard = view.findViewById(R.id.fl_card);
            grid = view.findViewById(R.id.grid);
            grid2 = view.findViewById(R.id.grid2);
            clAll = view.findViewById(R.id.cl_all);
            clNoBaoming = view.findViewById(R.id.cl_no_baoming);
            clNoLogin = view.findViewById(R.id.cl_no_login);

            tvLogin = view.findViewById(R.id.tv_login);
            tvRegister = view.findViewById(R.id.tv_register);

            tvCourse = view.findViewById(R.id.tv_course);
            tvClock = view.findViewById(R.id.tv_clock);
            tvTheme = view.findViewById(R.id.tv_theme);
            vProgress = view.findViewById(R.id.v_progress);

            tvBaoming = view.findViewById(R.id.tv_baoming);
            tvTitleNoBaoming = view.findViewById(R.id.tv_title_no_baoming);
            tvTipNoBaoming = view.findViewById(R.id.tv_tip_no_baoming);
            tvThemeNoBaoming = view.findViewById(R.id.tv_theme_no_baoming);
            tvNoLoginTip=view.findViewById(R.id.tv_no_login_tip);

            ivAd = view.findViewById(R.id.iv_ad);
            ivTopBg=view.findViewById(R.id.iv_top_bg);

            tvCompanyMore = view.findViewById(R.id.tv_company_more);
            rvCompany = view.findViewById(R.id.rv_company);
            viewCompany = view.findViewById(R.id.view_company);

            tvCircle = view.findViewById(R.id.tv_circle);
            rvCircle = view.findViewById(R.id.rv_circle);
            vMainCircle = view.findViewById(R.id.v_main_circle);


            iv = view.findViewById(R.id.iv);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
            tvComment = view.findViewById(R.id.tv_comment);
            tvGood = view.findViewById(R.id.tv_good);

            iv1 = view.findViewById(R.id.iv1);
            iv2 = view.findViewById(R.id.iv2);
            iv3 = view.findViewById(R.id.iv3);

            grid = view.findViewById(R.id.grid);
            grid = view.findViewById(R.id.grid);
            grid = view.findViewById(R.id.grid);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The default from super is 0, so an element that is neither an ad view nor a NewsBean
        // gets the header type.
        int type = super.getItemViewType(position);
        if (mData.get(position) instanceof NativeExpressADView) {
            type = 4;
        } else if (mData.get(position) instanceof NewsBean) {
            // NType must be a numeric string; for example "2" selects news_item2. Integer.parseInt
            // throws NumberFormatException on null or non-numeric text.
            type = Integer.parseInt(((NewsBean) mData.get(position)).getNType());
        }
        return type;
    }

    /**
     * 设置我的课程内容
     * @param helper
     * @param item
     */
    private void setCourseView(CustomViewHolder helper, NewsBean item){
        // The course panel is filled only when a course is present; otherwise its views keep
        // whatever they showed before.
        if (item.getCourse() != null) {
            helper.tvTheme.setText(item.getCourse().getThemeName());
            helper.tvThemeNoBaoming.setText(item.getCourse().getThemeName());
            helper.tvCourse.setText(String.format(mContext.getString(R.string.today_action_s), item.getCourse().getCourseName()));
            // The progress tip is formatted with the course's day value and the literal "21" as
            // its two arguments.
            helper.tvProgressTip.setText(String.format(mContext.getString(R.string.home_clock_tip), item.getCourse().getTheDay(), "21"));
            // With a maximum of 1 the progress value acts as a fraction, so a JinDu of 0.5 shows
            // half progress.
            helper.vProgress.setMaxValue(1f);
            helper.vProgress.setValue(Float.valueOf(item.getCourse().getJinDu()));
        }
    }

    /**
     * 初始化轮播图
     * @param svPhoto
     * @param list
     */
    private void initBanner(ImageCycleView svPhoto, List<ADInfo> list) {
        // An empty banner list hides the carousel.
        if (StringUtil.isEmpty(list)) {
            svPhoto.setVisibility(View.GONE);
        } else {
            svPhoto.setVisibility(View.VISIBLE);
            // The cast requires the banner list to be an ArrayList at runtime, or it throws
            // ClassCastException. A tap opens the banner's URL with its title in
            // WebViewNewActivity.
            svPhoto.setImageResources((ArrayList<ADInfo>) list, new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    GlideLoadUtils.getInstance().glideLoadBanner(mContext, imageURL, imageView, 10);
                }

                @Override
                public void onImageClick(ADInfo info, int postion, View imageView) {
                    mContext.startActivity(
                            WebViewNewActivity.newIntent(mContext, info.getAdPicTitle(), info.getAdPicUrl())
                    );
                }
            });
        }
    }

    /**
     * 学习方式category
     * @param gridView
     * @param isBao
     */
    private void initGridView(GridView gridView, final boolean isBao) {

        // The four entries are fixed, and their order must match the switch below: index 0 video,
        // 1 accompany, 2 expert, 3 growth.
        List<MainGrid> list = new ArrayList<>();
        list.add(new MainGrid("视频教学", R.drawable.main_ic_play));
        list.add(new MainGrid("陪伴成长", R.drawable.main_ic_accompany));
        list.add(new MainGrid("专家在线", R.drawable.main_ic_expert));
        list.add(new MainGrid("成长经验", R.drawable.main_ic_growup));

        gridView.setAdapter(new MainGridAdapter(mContext, list, true));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:

                        // Each entry opens its full activity when enrolled and the matching _GuoDu
                        // screen otherwise, based on the isBao captured at bind time.
                        if (isBao) {
                            mContext.startActivity(new Intent(mContext, ShiPinActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, ShiPin_GuoDu.class));
                        }
                        break;
                    case 1:
                        if (isBao) {
                            mContext.startActivity(new Intent(mContext, PeiBanActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, PeiBan_GuoDu.class));
                        }
                        break;
                    case 2:
                        if (isBao) {
                            mContext.startActivity(new Intent(mContext, ZhuanJiaActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, ZhuanJia_GuoDu.class));
                        }
                        break;
                    case 3:
                        if (isBao) {
                            mContext.startActivity(new Intent(mContext, GrowActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, JingYan_GuoDu.class));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 服务meanu
     * @param gridView2
     * @param isBao
     * @param item
     */
    private void initGridView2(GridView gridView2, final boolean isBao, NewsBean item) {
        List<MainGrid> list = new ArrayList<>();
        // A server icon is kept only when its type matches one of the three known strings, and the
        // server icon image is passed along with the local drawable. Other types are skipped.
        // Without icons, the three default entries are used in shop, test, enrollment order.
        if (!StringUtil.isEmpty(item.getIcons())) {
            for (IconBean bean :
                    item.getIcons()) {
                switch (bean.getIconType()) {
                    case "义方书城":
                        list.add(new MainGrid(mContext.getResources().getString(R.string.web_shop), R.drawable.main_ic_store,bean.getIconImg()));
                        break;
                    case "在线测试":
                        list.add(new MainGrid(mContext.getResources().getString(R.string.online_test), R.drawable.main_ic_test,bean.getIconImg()));
                        break;
                    case "入学报名":
                        list.add(new MainGrid(mContext.getResources().getString(R.string.enrollment), R.drawable.main_ic_goschool,bean.getIconImg()));
                        break;
                }
            }
        } else {
            list.add(new MainGrid(mContext.getResources().getString(R.string.web_shop), R.drawable.main_ic_store));
            list.add(new MainGrid(mContext.getResources().getString(R.string.online_test), R.drawable.main_ic_test));
            list.add(new MainGrid(mContext.getResources().getString(R.string.enrollment), R.drawable.main_ic_goschool));
        }
        gridView2.setAdapter(new MainGridAdapter(mContext, list));
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps are dispatched by grid index alone: 0 opens WebShopActivity, 1 the test
                // flow, 2 enrollment.
                switch (i) {
                    case 0:
                        mContext.startActivity(new Intent(mContext, WebShopActivity.class));
                        break;
                    case 1:
                        // The test requires login. Enrolled users get the web test page, whose URL
                        // is MainApplication.getURL() plus the page path and the user id as Uid;
                        // others get CeShi_GuoDu.
                        if (MainApplication.isLogin()) {
                            if (isBao) {
                                mContext.startActivity(WebViewNewActivity.newIntent(mContext,"家长测试",MainApplication.getURL() + "/Service/test/gerenxingxiAndroid.aspx?Uid=" + MainApplication.getUiD(mContext)));
                            } else {
                                mContext.startActivity(new Intent(mContext, CeShi_GuoDu.class));
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    case 2:
                        // Enrollment also requires login; logged-out users go to LoginActivity.
                        if (MainApplication.isLogin()) {
                            mContext.startActivity(new Intent(mContext, RuXueBaoMing.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void addADViewToPosition(int position, NativeExpressADView adView){
        // Negative positions, positions at or past the end, and a null view are rejected. With
        // five items, index 5 is refused, so an ad can only go before an existing row. The list is
        // changed in place without a notify call, so the RecyclerView shows the ad only after one
        // is made elsewhere.
        if(position < 0 || position >= mData.size() || adView==null){
            return;
        }
        mData.add(position, adView);
    }

    public void removeADView(int position, NativeExpressADView adView) {
        // Removes by index from the shared list; an index out of range makes List.remove throw
        // IndexOutOfBoundsException.
        mData.remove(position);
        notifyItemRemoved(position); // position为adView在当前列表中的位置
        // After the removal notice, the range change over all remaining rows rebinds them, so
        // click listeners that captured a position get the shifted indices.
        notifyItemRangeChanged(0, mData.size());
    }

}
