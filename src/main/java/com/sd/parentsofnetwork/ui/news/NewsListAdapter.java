/*
 * Binds a mixed home-screen list to five row layouts: one header (type 0), three news layouts
 * (types 1 to 3) and a native express ad slot (type 4). convert parses each bean's NType and fills
 * the matching layout. The header branch uses the login and enrollment flags in MainApplication to
 * choose one of three panels, then builds two icon grids, a banner, a top image, an ad image and
 * two nested lists. Ad views are handed in from outside through addADViewToPosition and kept in a
 * map keyed by list index. removeADView keeps those keys in step when rows are removed.
 */
package com.sd.parentsofnetwork.ui.news;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.sd.parentsofnetwork.widget.circleprogress.WaveProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xclcharts.common.DensityUtil;

/**
 * 首页列表各种View样式的adapter
 */

public class NewsListAdapter extends BaseMultiItemQuickAdapter<NewsBean, BaseViewHolder> {
    /**
     * Maps a list index in mData to the ad view shown at that index; case 4 of convert reads it,
     * and addADViewToPosition and removeADView are the only writers.
     */
    private HashMap<Integer, NativeExpressADView> opsitionViewMap = new HashMap<>();

    /**
     * Registers one layout per item type, 0 to 4; mContext is the inherited field, set here
     * because every bind path uses it for sizes, strings and startActivity. convert switches on
     * the parsed NType, so the type the base adapter uses to pick a layout must agree with NType,
     * or a case would look up views missing from the inflated layout.
     */
    public NewsListAdapter(List<NewsBean> data, Context context) {
        super(data);
        this.mContext = context;
        addItemType(0, R.layout.main_item_top);
        addItemType(1, R.layout.news_item1);
        addItemType(2, R.layout.news_item2);
        addItemType(3, R.layout.news_item3);
        addItemType(4, R.layout.item_express_ad);
    }

    /**
     * Fills one row. Parsing NType needs it to be decimal text: null or non-numeric text throws
     * NumberFormatException, and a parsed value outside 0 to 4 matches no case. For types 1 to 4
     * it only sets the row click listener, because the header row holds its own click targets.
     */
    @Override
    protected void convert(BaseViewHolder helper, final NewsBean item) {
        int viewType = Integer.parseInt(item.getNType());

        // Type 0 is the header, not a single news item, so only the other types open
        // NewsDetailActivity with the item's news id when the whole row is tapped.
        if (viewType != 0) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(NewsDetailActivity.newIntent(mContext, item.getNewsId()));
                }
            });
        }

        switch (viewType) {
            case 1:
                helper.setText(R.id.tv_title, item.getTiTle());
                helper.setText(R.id.tv_time, item.getCreateDt());
                helper.setText(R.id.tv_comment, item.getPLNum());
                helper.setText(R.id.tv_good, item.getDZNum());
                ImageView iv = helper.getView(R.id.iv);
                // Space for three thumbnails: screen width minus 16dp of margin on each side and
                // four 3dp gaps. With a 1080px screen at density 3 that is 1080 - 96 - 36 = 948px,
                // and each image gets 316px.
                int width = DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 16) * 2 - DensityUtil.dip2px(mContext, 3) * 4;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
                layoutParams.width = width / 3;
                // Keeps a 226:148 width-to-height ratio. Multiplying before dividing limits
                // integer truncation: 316 * 148 / 226 = 206px.
                layoutParams.height = ((width / 3) * 148) / 226;
                iv.setLayoutParams(layoutParams);
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getImg(), iv);
                break;

            case 2:
                helper.setText(R.id.tv_title, item.getTiTle());
                helper.setText(R.id.tv_time, item.getCreateDt());
                helper.setText(R.id.tv_comment, item.getPLNum());
                helper.setText(R.id.tv_good, item.getDZNum());
                ImageView iv2 = helper.getView(R.id.iv);
                // A single full-width image inside the 16dp side margins. On a 1080px, density-3
                // screen the width is 984px, and 984 * 263 / 690 gives a height of 375px.
                int width2 = DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 16) * 2;
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) iv2.getLayoutParams();
                layoutParams2.width = width2;
                layoutParams2.height = (width2 * 263) / 690;
                iv2.setLayoutParams(layoutParams2);
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getImg(), iv2);
                break;

            case 3:
                helper.setText(R.id.tv_title, item.getTiTle());
                helper.setText(R.id.tv_time, item.getCreateDt());
                helper.setText(R.id.tv_comment, item.getPLNum());
                helper.setText(R.id.tv_good, item.getDZNum());
                ImageView iv31 = helper.getView(R.id.iv1);
                ImageView iv32 = helper.getView(R.id.iv2);
                ImageView iv33 = helper.getView(R.id.iv3);
                // Uses the same width and 226:148 ratio as type 1, so the three images here match
                // the single thumbnail of a type-1 row. These images sit in a LinearLayout, hence
                // the different LayoutParams cast.
                int width3 = DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 16) * 2 - DensityUtil.dip2px(mContext, 3) * 4;
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) iv31.getLayoutParams();
                layoutParams3.width = width3 / 3;
                layoutParams3.height = ((width3 / 3) * 148) / 226;
                iv31.setLayoutParams(layoutParams3);
                LinearLayout.LayoutParams layoutParams31 = (LinearLayout.LayoutParams) iv32.getLayoutParams();
                layoutParams31.width = width3 / 3;
                layoutParams31.height = ((width3 / 3) * 148) / 226;
                iv32.setLayoutParams(layoutParams31);
                LinearLayout.LayoutParams layoutParams32 = (LinearLayout.LayoutParams) iv33.getLayoutParams();
                layoutParams32.width = width3 / 3;
                layoutParams32.height = ((width3 / 3) * 148) / 226;
                iv33.setLayoutParams(layoutParams32);
                // The three images come from separate fields; an empty one is passed on to
                // GlideLoadUtils like any other.
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getImg(), iv31);
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getImg2(), iv32);
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getImg3(), iv33);
                break;

            // Header row: it holds three overlapping panels, not logged in, enrolled, and not
            // enrolled. Only one is made VISIBLE; the others are INVISIBLE, so they keep their
            // space.
            case 0:
                final ConstraintLayout clAll = helper.getView(R.id.cl_all);
                final ConstraintLayout clNoBaoming = helper.getView(R.id.cl_no_baoming);
                final ConstraintLayout clNoLogin = helper.getView(R.id.cl_no_login);
                helper.getView(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                });
                helper.getView(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                    }
                });
                helper.getView(R.id.tv_clock).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the course screen only when the course exists and has both a theme
                        // id and a course id; otherwise the tap does nothing. IsDay "0" becomes
                        // true, and IsWx "1" is passed as "1" while any other value becomes "2".
                        if (item.getCourse() != null && !StringUtil.isEmpty(item.getCourse().getThemeId()) && !StringUtil.isEmpty(item.getCourse().getCourseId())) {
                            mContext.startActivity(KeChengXiangQing.newIntent(mContext,
                                    item.getCourse().getThemeId(),
                                    item.getCourse().getCourseId(),
                                    item.getCourse().getCourseName(),
                                    "0".equals(item.getCourse().getIsDay()),
                                    "1".equals(item.getCourse().getIsWx()) ? "1" : "2"));
                        }
                    }
                });
                final TextView tvBaoming = helper.getView(R.id.tv_baoming);
                tvBaoming.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Branches on the label set during this bind: the to_baoming text opens
                        // RuXueBaoMing, and any other text, such as restudy_course from the winter
                        // branch, opens CourseHistoryActivity.
                        if (tvBaoming.getText().equals(mContext.getString(R.string.to_baoming))) {
                            mContext.startActivity(new Intent(mContext, RuXueBaoMing.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, CourseHistoryActivity.class));
                        }
                    }
                });
                // The enrollment flag is read once here and passed to both grid builders, so their
                // click handlers act on the value at bind time, not on the current one.
                boolean isBao = MainApplication.isBaoMing();
                if (!MainApplication.isLogin()) {
                    clNoLogin.setVisibility(View.VISIBLE);
                    clAll.setVisibility(View.INVISIBLE);
                    clNoBaoming.setVisibility(View.INVISIBLE);
                } else {
                    clNoLogin.setVisibility(View.INVISIBLE);
                    // Enrolled users see the course panel filled by setCourseView. A
                    // winter-vacation flag of "1" then swaps to the other panel and overwrites the
                    // theme and tip texts that setCourseView set.
                    if (isBao) {//已报班
                        clAll.setVisibility(View.VISIBLE);
                        clNoBaoming.setVisibility(View.INVISIBLE);
                        setCourseView(helper, item);
                        if (item.getWinterVacation() != null && "1".equals(item.getWinterVacation().getIsWinter())) {
                            clAll.setVisibility(View.INVISIBLE);
                            clNoBaoming.setVisibility(View.VISIBLE);
                            tvBaoming.setText(mContext.getString(R.string.restudy_course));
                            helper.setText(R.id.tv_title_no_baoming, item.getWinterVacation().getContent());
                            helper.setText(R.id.tv_theme_no_baoming, R.string.cold_holiday_theme);
                            helper.setText(R.id.tv_tip_no_baoming, R.string.cold_holiday_tip);
                        }
                    } else {//未报班
                        // Not enrolled but with a class chosen: shows the same course panel as the
                        // enrolled case. Without a class, shows the enrollment prompt with the
                        // course theme name, or a stock text when the course is null.
                        if (item.getIsClass() != null && item.getIsClass().hasClass()) {//已选班
                            clAll.setVisibility(View.VISIBLE);
                            clNoBaoming.setVisibility(View.INVISIBLE);
                            setCourseView(helper, item);
                        } else {//未选班
                            clAll.setVisibility(View.INVISIBLE);
                            clNoBaoming.setVisibility(View.VISIBLE);
                            tvBaoming.setText(mContext.getString(R.string.to_baoming));
                            helper.setText(R.id.tv_title_no_baoming, R.string.month_target);
                            if (item.getCourse() != null) {
                                helper.setText(R.id.tv_theme_no_baoming, item.getCourse().getThemeName());
                            } else {
                                helper.setText(R.id.tv_theme_no_baoming, R.string.home_theme_no_baoming);
                            }
                            helper.setText(R.id.tv_tip_no_baoming, mContext.getString(R.string.home_ruxue_tip));
                        }
                    }

                }

                // Both grids and the banner get new adapters on every bind of the header, so their
                // contents always follow the current item and flag.
                initGridView((GridView) helper.getView(R.id.grid), isBao);
                initGridView2((GridView) helper.getView(R.id.grid2), isBao, item);
                initBanner((ImageCycleView) helper.getView(R.id.sv_photo), item.getBanners());
                final ImageView vTopBg = helper.getView(R.id.iv_top_bg);
                // With an activity, the top background shows the activity image, with bigbg passed
                // as the fallback drawable. A tap opens the link in a web view when logged in, or
                // the login screen otherwise, and does nothing when the link is empty.
                if (item.getIsActivity() != null && item.getIsActivity().hasAct()) {//有活动
                    GlideLoadUtils.getInstance().glideLoadHomeAct(mContext,
                            item.getActivityData().getActivityImg(),
                            vTopBg,
                            R.drawable.bigbg);
                    vTopBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!StringUtil.isEmpty(item.getActivityData().getActivityLink())) {
                                if (MainApplication.isLogin()) {
                                    mContext.startActivity(WebViewNewActivity.newIntent(mContext,
                                            item.getActivityData().getActivityTitle(),
                                            item.getActivityData().getActivityLink()));
                                } else {
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                }
                            }
                        }
                    });
                } else {
                    // Without an activity, the background is a plain primary-color fill whose
                    // height is set to the sum DensityUtil.getHeight reports for the card frame
                    // and the first grid.
                    ViewGroup.LayoutParams lp = vTopBg.getLayoutParams();
                    lp.height = DensityUtil.getHeight(helper.getView(R.id.fl_card))
                            + DensityUtil.getHeight(helper.getView(R.id.grid));
                    vTopBg.setLayoutParams(vTopBg.getLayoutParams());
                    vTopBg.setImageResource(R.color.colorPrimary);
                }
                //广告图
                final ImageView ivAd = helper.getView(R.id.iv_ad);
                ViewGroup.LayoutParams lpAD = ivAd.getLayoutParams();
                // Full-width ad image with a 750:214 ratio; on a 1080px screen its height is 1080
                // * 214 / 750 = 308px.
                lpAD.width = DensityUtil.getScreenWidth(mContext);
                lpAD.height = DensityUtil.getScreenWidth(mContext) * 214 / 750;
                ivAd.setLayoutParams(lpAD);
                // Shown only when ad info exists with a non-empty picture; otherwise GONE, so it
                // takes no space. A tap opens the ad's URL with its title in WebViewNewActivity.
                if (item.getAdInfo() != null && !StringUtil.isEmpty(item.getAdInfo().getAdPic())) {
                    ivAd.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().glideLoadBanner(mContext, item.getAdInfo().getAdPic(), ivAd, 0);
                    ivAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mContext.startActivity(WebViewNewActivity.newIntent(mContext,
                                    item.getAdInfo().getAdPicTitle(), item.getAdInfo().getAdPicUrl()));
                        }
                    });
                } else {
                    ivAd.setVisibility(View.GONE);
                }

                //机构列表
                if (StringUtil.isEmpty(item.getCompanyBeans())) {
                    helper.getView(R.id.view_company).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.view_company).setVisibility(View.VISIBLE);
                    // The more link opens the full company list for logged-in users and the login
                    // screen for everyone else.
                    helper.getView(R.id.tv_company_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MainApplication.isLogin()) {
                                mContext.startActivity(new Intent(mContext, CompanyListActivity.class));
                            } else {
                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            }
                        }
                    });
                    RecyclerView rvCompany = helper.getView(R.id.rv_company);
                    ((SimpleItemAnimator) rvCompany.getItemAnimator()).setSupportsChangeAnimations(false);
                    CusLinearLayoutManager llm = new CusLinearLayoutManager(mContext);
                    llm.setAutoMeasureEnabled(true);
                    llm.setOrientation(LinearLayoutManager.VERTICAL);
                    rvCompany.setLayoutManager(llm);

                    // A new CompanyAdapter is bound on each header bind, so the nested list is
                    // rebuilt from the item's company beans each time.
                    CompanyAdapter adapter = new CompanyAdapter(mContext);
                    adapter.bindToRecyclerView(rvCompany);
                    adapter.setNewData(item.getCompanyBeans());
                }

                //育儿圈
                if (StringUtil.isEmpty(item.getCircleBeans())) {
                    helper.getView(R.id.v_main_circle).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.v_main_circle).setVisibility(View.VISIBLE);
                    RecyclerView rvCircle = helper.getView(R.id.rv_circle);
                    ((SimpleItemAnimator) rvCircle.getItemAnimator()).setSupportsChangeAnimations(false);
                    // The parenting-circle list scrolls horizontally, unlike the vertical company
                    // list above.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvCircle.setLayoutManager(linearLayoutManager);
                    MainCircleAdapter circleAdapter = new MainCircleAdapter(mContext);
                    circleAdapter.bindToRecyclerView(rvCircle);
                    circleAdapter.setNewData(item.getCircleBeans());
                }
                break;
            case 4:

                // Finds the row's index with indexOf, the first element equal to this item, and
                // uses it as the key into the ad map; no ad stored for that index gives null.
                NativeExpressADView adView = opsitionViewMap.get(mData.indexOf(item));
                FrameLayout container = helper.getView(R.id.express_ad_container);
                // When the container already holds this exact ad view, it returns early, which
                // skips removing, re-adding and calling render again.
                if (container.getChildCount() > 0 && container.getChildAt(0) == adView) {
                    return;
                }
                // Clears whatever a recycled holder left in the container, so a slot with no ad
                // shows empty, not a stale ad.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                if (adView != null) {
                    // A view can have only one parent, and addView throws IllegalStateException if
                    // it already has one. The ad is first detached from any container it was shown
                    // in before.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    container.addView(adView);
                    adView.render();
                }
                break;
        }
    }

    /**
     * Fills the course panel only when the course is present; with no course, the texts and
     * progress keep whatever they held. The tip shows the current day against the fixed total
     * "21".
     */
    private void setCourseView(BaseViewHolder helper, NewsBean item) {
        if (item.getCourse() != null) {
            helper.setText(R.id.tv_theme, item.getCourse().getThemeName());//已报班主题
            helper.setText(R.id.tv_theme_no_baoming, item.getCourse().getThemeName());//选班主题
            helper.setText(R.id.tv_course, String.format(mContext.getString(R.string.today_action_s), item.getCourse().getCourseName()));
            helper.setText(R.id.tv_progress_tip,
                    String.format(mContext.getString(R.string.home_clock_tip),
                            item.getCourse().getTheDay(),
                            "21"));
            WaveProgress progress = helper.getView(R.id.v_progress);
            // With a maximum of 1, JinDu is read as a fraction, so "0.5" shows half full.
            // Float.valueOf throws NumberFormatException on non-numeric text and
            // NullPointerException on null.
            progress.setMaxValue(1f);
            progress.setValue(Float.valueOf(item.getCourse().getJinDu()));
        }
    }

    /**
     * Hides the banner for an empty list. Otherwise it hands the list to setImageResources, which
     * takes an ArrayList, so the list passed in must be an ArrayList at runtime.
     */
    private void initBanner(ImageCycleView svPhoto, List<ADInfo> list) {
        if (StringUtil.isEmpty(list)) {
            svPhoto.setVisibility(View.GONE);
        } else {
            svPhoto.setVisibility(View.VISIBLE);
            svPhoto.setImageResources((ArrayList) list, new ImageCycleView.ImageCycleViewListener() {

                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    GlideLoadUtils.getInstance().glideLoadBanner(mContext, imageURL, imageView, 10);
                }

                @Override
                public void onImageClick(ADInfo info, int postion, View imageView) {
                    // A tap on a slide opens that slide's own URL and title in the web view; no
                    // login check is made here, unlike the top activity image.
                    mContext.startActivity(WebViewNewActivity.newIntent(mContext, info.getAdPicTitle(), info.getAdPicUrl()));
                }
            });
        }
    }

    /**
     * First grid: four fixed entries whose order must match the case indexes below. Each tap opens
     * the full screen when enrolled, or the matching _GuoDu screen when not, for example index 1
     * gives PeiBanActivity or PeiBan_GuoDu.
     */
    private void initGridView(GridView gridView, final boolean isBao) {
        List<MainGrid> list = new ArrayList<>();
        list.add(new MainGrid("视频教学", R.drawable.main_ic_play));
        list.add(new MainGrid("陪伴成长", R.drawable.main_ic_accompany));
        list.add(new MainGrid("专家在线", R.drawable.main_ic_expert));
        list.add(new MainGrid("成长经验", R.drawable.main_ic_growup));
        MainGridAdapter adapter = new MainGridAdapter(mContext, list, true);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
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
                }
            }
        });
    }

    /**
     * Second grid: builds the entries and a parallel list of action codes, 0 for the shop, 1 for
     * the test and 2 for enrollment, so a tapped index maps to its code whatever the order or
     * subset of icons.
     */
    private void initGridView2(GridView gridView2, final boolean isBao, NewsBean item) {
        List<MainGrid> list = new ArrayList<>();
        final List<Integer> actions = new ArrayList<>();
        // With no icons from the server, it falls back to all three entries in the order shop,
        // test, enrollment, with codes 0, 1, 2.
        if (StringUtil.isEmpty(item.getIcons())) {
            list.add(new MainGrid(mContext.getResources().getString(R.string.web_shop), R.drawable.main_ic_store));
            list.add(new MainGrid(mContext.getResources().getString(R.string.online_test), R.drawable.main_ic_test));
            list.add(new MainGrid(mContext.getResources().getString(R.string.enrollment), R.drawable.main_ic_goschool));
            actions.add(0);
            actions.add(1);
            actions.add(2);
        } else {
            for (IconBean bean : item.getIcons()) {
                // Icon types that match none of the three strings are skipped in both lists, which
                // keeps them aligned. For icons of the test type, an unknown type and the
                // enrollment type, the entries are test and enrollment, the codes are [1, 2], and
                // tapping index 1 runs code 2.
                switch (bean.getIconType()) {
                    case "义方书城":
                        list.add(new MainGrid(mContext.getResources().getString(R.string.web_shop), R.drawable.main_ic_store, bean.getIconImg()));
                        actions.add(0);
                        break;
                    case "在线测试":
                        list.add(new MainGrid(mContext.getResources().getString(R.string.online_test), R.drawable.main_ic_test, bean.getIconImg()));
                        actions.add(1);
                        break;
                    case "入学报名":
                        list.add(new MainGrid(mContext.getResources().getString(R.string.enrollment), R.drawable.main_ic_goschool, bean.getIconImg()));
                        actions.add(2);
                        break;
                }
            }
        }


        MainGridAdapter adapter = new MainGridAdapter(mContext, list);
        gridView2.setAdapter(adapter);
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each entry opens the screen of the icon it shows.
                switch (actions.get(i)) {
                    case 0:
                        mContext.startActivity(new Intent(mContext, WebShopActivity.class));
                        break;
                    case 1:
                        // The test needs a login. Enrolled users get the test page, built from the
                        // base URL with the user id in the Uid query; others get CeShi_GuoDu.
                        if (MainApplication.isLogin()) {
                            if (isBao) {
                                mContext.startActivity(WebViewNewActivity.newIntent(mContext, "家长测试",
                                        MainApplication.getURL() + "/Service/test/gerenxingxiAndroid.aspx?Uid=" + MainApplication.getUiD(mContext)));
                            } else {
                                mContext.startActivity(new Intent(mContext, CeShi_GuoDu.class));
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }

                        break;
                    case 2:
                        // Enrollment also needs a login; the shop entry above opens
                        // WebShopActivity without that check.
                        if (MainApplication.isLogin()) {
                            mContext.startActivity(new Intent(mContext, RuXueBaoMing.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }

                        break;
                }
            }
        });
    }

    /**
     * Stores the ad view for a valid index, 0 up to but not including the data size, and ignores
     * null views and out-of-range indexes. A second call for the same index replaces the earlier
     * view. Nothing is refreshed here; the ad appears when that row is next bound.
     */
    public void addADViewToPosition(final int position, NativeExpressADView adView) {
        if (position >= 0 && position < mData.size()) {
            if (adView != null) {
                opsitionViewMap.put(position, adView);
            }
        }
    }

    /**
     * Drops the mapping for the position, so the next bind of that slot clears it, and moves the
     * later ads up by one, as their rows move.
     */
    public void removeADView(int position, NativeExpressADView adView) {
        // Removing the key first means the loop below only shifts keys above the removed index,
        // and none of them lands on it.
        opsitionViewMap.remove(position);
        // The shifted keys go into a new map, because rewriting keys in place while iterating
        // could overwrite an entry not yet moved. For example, {2:A, 5:B, 8:C} with index 5
        // removed becomes {2:A, 7:C}.
        HashMap<Integer, NativeExpressADView> shifted = new HashMap<>();
        for (Map.Entry<Integer, NativeExpressADView> entry : opsitionViewMap.entrySet()) {
            shifted.put(entry.getKey() > position ? entry.getKey() - 1 : entry.getKey(), entry.getValue());
        }
        // Replaces the field, so later binds in convert read the shifted keys.
        opsitionViewMap = shifted;
    }
}
