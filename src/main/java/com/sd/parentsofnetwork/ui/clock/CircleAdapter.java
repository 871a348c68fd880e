/*
 * Binds a mixed feed into a RecyclerView through BaseMultiItemQuickAdapter. An item whose NType is
 * 0 becomes the home header, and any other item becomes one clock-in post. The header shows a
 * login, enrollment or course panel chosen from MainApplication's login and enrollment flags,
 * along with feature grids, a banner, an ad, a course list, a circle list and a headline flipper;
 * each part is hidden when its data is empty. A post row shows text that folds past six lines, a
 * picture grid, likes, comments, and either a circle header or an author header, with some parts
 * switched by which Activity the context is. Like and unlike taps send signed NetUtil requests,
 * then either refetch through ClockDetailActivity.getData or patch the item and the row in place.
 */
package com.sd.parentsofnetwork.ui.clock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.MainGrid;
import com.sd.parentsofnetwork.bean.circle.CircleBean;
import com.sd.parentsofnetwork.bean.clock.ClockBean;
import com.sd.parentsofnetwork.bean.clock.LikeBean;
import com.sd.parentsofnetwork.bean.clock.ReviewBean;
import com.sd.parentsofnetwork.bean.home.IconBean;
import com.sd.parentsofnetwork.bean.user.UserBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.lbt.ADInfo;
import com.sd.parentsofnetwork.lbt.ImageCycleView;
import com.sd.parentsofnetwork.ui.activity.sub.KeChengXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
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
import com.sd.parentsofnetwork.ui.circle.CircleDetailActivity;
import com.sd.parentsofnetwork.ui.circle.FriendHomeActivity;
import com.sd.parentsofnetwork.ui.course.CompanyAdapter;
import com.sd.parentsofnetwork.ui.course.CompanyListActivity;
import com.sd.parentsofnetwork.ui.game.schulte.SchulteMenuActivity;
import com.sd.parentsofnetwork.ui.home.MainCircleAdapter;
import com.sd.parentsofnetwork.ui.news.NewsActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.CusLinearLayoutManager;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.circleprogress.WaveProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xclcharts.common.DensityUtil;

/**
 * Item views of both types are reused across items, so binds either set each optional view's
 * visibility both ways or reset it first. Nested lists get a new layout manager and adapter on
 * every bind.
 */
public class CircleAdapter extends BaseMultiItemQuickAdapter<ClockBean, BaseViewHolder> {

    /**
     * Only the value "1" is read here. Together with the row being the first in the data, it turns
     * on the star-user strip.
     */
    private String type;
    /**
     * Users handed to the StarAdapter of the star strip. When this is null or empty, the strip
     * shows only its v_temp placeholder.
     */
    private List<UserBean> listStar;
    /**
     * Circle shown as a card on post rows only when the context is ClockDetailActivity. Tapping
     * the card opens that circle.
     */
    private CircleBean detailCircle;
    /**
     * Number of lines a long post keeps while folded. A post measured at more lines gets the "全文"
     * toggle; for example, a 9-line post shows 6 lines ending in an ellipsis.
     */
    private int defaultMaxLine =6;

    /**
     * Type 0 is tied to the main_item_top layout and type 1 to clock_item_circle. The context is
     * kept in the base class's mContext, which every bind, click listener and network callback
     * below uses to load images, read strings and start Activities.
     */
    public CircleAdapter(List<ClockBean> data, Context context) {
        super(data);
        mContext = context;
        addItemType(0, R.layout.main_item_top);
        addItemType(1, R.layout.clock_item_circle);
    }

    /**
     * Like the other two setters, this does not refresh the list. The new value is read only by
     * rows bound afterwards.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setListStar(List<UserBean> listStar) {
        this.listStar = listStar;
    }

    public void setDetailCircle(CircleBean detailCircle) {
        this.detailCircle = detailCircle;
    }

    /**
     * 为Item设置数据
     *
     * @param helper
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder helper, final ClockBean item) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric NType. Any value
        // other than 0, not only 1, takes the post branch at the bottom.
        int viewType = Integer.parseInt(item.getNType());
        if (viewType == 0) {
            // These three panels share one place in the header. After the login and enrollment
            // checks below, exactly one is VISIBLE and the others are INVISIBLE, so they still
            // keep their layout space.
            final ConstraintLayout clAll = helper.getView(R.id.cl_all);
            final ConstraintLayout clNoBaoming = helper.getView(R.id.cl_no_baoming);
            ConstraintLayout clNoLogin = helper.getView(R.id.cl_no_login);

            helper.getView(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, LoginNewActivity.class));
                }
            });

            helper.getView(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                }
            });

            // The course detail opens only when the course and both its theme id and course id are
            // present; otherwise the tap does nothing. The boolean is true when IsDay is "0". The
            // last argument is "1" only for IsWx "1"; any other value, null included, becomes "2".
            helper.getView(R.id.tv_clock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getCourse() != null && !StringUtil.isEmpty(item.getCourse().getThemeId()) && !StringUtil.isEmpty(item.getCourse().getCourseId())) {
                        mContext.startActivity(KeChengXiangQing.newIntent(mContext, item.getCourse().getThemeId(), item.getCourse().getCourseId(),
                                item.getCourse().getCourseName(), "0".equals(item.getCourse().getIsDay()),
                                "1".equals(item.getCourse().getIsWx()) ? "1" : "2"));
                    }
                }
            });

            final TextView tvBaoming = helper.getView(R.id.tv_baoming);
            tvBaoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The destination follows the label written during the bind. The to_baoming
                    // text opens enrollment; any other text, such as the restudy label of the
                    // winter case, opens the course history.
                    if (tvBaoming.getText().equals(mContext.getString(R.string.to_baoming))) {
                        mContext.startActivity(new Intent(mContext, RuXueBaoMing.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, CourseHistoryActivity.class));
                    }
                }
            });


            // Read once per bind and passed to both grids, whose click listeners keep this value
            // until the header is bound again.
            boolean isBao = MainApplication.isBaoMing();

            // Not logged in shows the login panel. Logged in and enrolled shows the course card,
            // but a winter flag of "1" switches to the no-enrollment panel with restudy text.
            // Logged in but not enrolled shows the course card if IsClass reports a class, and
            // otherwise the enroll prompt.
            if (!MainApplication.isLogin()) {
                clNoLogin.setVisibility(View.VISIBLE);
                clAll.setVisibility(View.INVISIBLE);
                clNoBaoming.setVisibility(View.INVISIBLE);
            } else {
                clNoLogin.setVisibility(View.INVISIBLE);

                if (isBao) {
                    clAll.setVisibility(View.VISIBLE);
                    clNoBaoming.setVisibility(View.INVISIBLE);
                    setCourseView(helper, item);
                    // The winter check runs after setCourseView, so its cold-holiday text replaces
                    // the theme name that setCourseView wrote into tv_theme_no_baoming.
                    if (item.getWinterVacation() != null && "1".equals(item.getWinterVacation().getIsWinter())) {
                        clAll.setVisibility(View.INVISIBLE);
                        clNoBaoming.setVisibility(View.VISIBLE);
                        tvBaoming.setText(mContext.getString(R.string.restudy_course));
                        helper.setText(R.id.tv_title_no_baoming, item.getWinterVacation().getContent());
                        helper.setText(R.id.tv_theme_no_baoming, R.string.cold_holiday_theme);
                        helper.setText(R.id.tv_tip_no_baoming, R.string.cold_holiday_tip);
                    }
                } else {
                    if (item.getIsClass() != null && item.getIsClass().hasClass()) {
                        clAll.setVisibility(View.VISIBLE);
                        clNoBaoming.setVisibility(View.INVISIBLE);
                        setCourseView(helper, item);
                    } else {
                        clAll.setVisibility(View.INVISIBLE);
                        clNoBaoming.setVisibility(View.VISIBLE);

                        tvBaoming.setText(mContext.getString(R.string.to_baoming));
                        helper.setText(R.id.tv_title_no_baoming, R.string.month_target);
                        // Without course data, the theme line falls back to a fixed string
                        // resource instead of a server theme name.
                        if (item.getCourse() != null) {
                            helper.setText(R.id.tv_theme_no_baoming, item.getCourse().getThemeName());
                        } else {
                            helper.setText(R.id.tv_theme_no_baoming, R.string.home_theme_no_baoming);
                        }
                        helper.setText(R.id.tv_tip_no_baoming, mContext.getString(R.string.home_ruxue_tip));
                    }
                }

            }

            // The grids and the banner are filled in every login state, whichever panel is
            // showing.
            initGridView(helper.getView(R.id.grid), isBao);
            initGridView2(helper.getView(R.id.grid2), isBao, item);
            initBanner((ImageCycleView) helper.getView(R.id.sv_photo), item.getBanners());

            ImageView vTopBg = helper.getView(R.id.iv_top_bg);

            // With an activity, the top background shows the activity image and opens its link. A
            // blank link makes the tap do nothing, and a logged-out user is sent to the login
            // screen instead.
            if (item.getIsActivity() != null && item.getIsActivity().hasAct()) {
                GlideLoadUtils.getInstance().glideLoadHomeAct(mContext, item.getActivityData().getActivityImg(), vTopBg, R.drawable.bigbg);
                vTopBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtil.isEmpty(item.getActivityData().getActivityLink())) {

                            if (MainApplication.isLogin()) {
                                mContext.startActivity(WebViewNewActivity.newIntent(mContext, item.getActivityData().getActivityTitle(), item.getActivityData().getActivityLink()));
                            } else {
                                mContext.startActivity(new Intent(mContext, LoginNewActivity.class));
                            }
                        }
                    }
                });

            } else {
                // Without an activity, the background is sized to cover the card and the first
                // grid. Its height becomes the sum DensityUtil.getHeight returns for fl_card and
                // grid, and it is filled with the primary color. The LayoutParams set back are the
                // same object lp changed.
                ViewGroup.LayoutParams lp = vTopBg.getLayoutParams();
                lp.height = DensityUtil.getHeight(helper.getView(R.id.fl_card)) + DensityUtil.getHeight(helper.getView(R.id.grid));
                vTopBg.setLayoutParams(vTopBg.getLayoutParams());
                vTopBg.setImageResource(R.color.colorPrimary);
            }

            final ImageView ivAd = helper.getView(R.id.iv_ad);
            // The ad spans the screen width at a 750:214 ratio. On a 1080-pixel-wide screen, the
            // height is 1080 * 214 / 750 = 308 after integer division.
            ViewGroup.LayoutParams lpAD = ivAd.getLayoutParams();
            lpAD.width = DensityUtil.getScreenWidth(mContext);
            lpAD.height = DensityUtil.getScreenWidth(mContext) * 214 / 750;
            ivAd.setLayoutParams(lpAD);

            if (item.getAdInfo() != null && !StringUtil.isEmpty(item.getAdInfo().getAdPic())) {
                ivAd.setVisibility(View.VISIBLE);
                GlideLoadUtils.getInstance().glideLoadBanner(mContext, item.getAdInfo().getAdPic(), ivAd, 0);

                ivAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Ad type "9" opens the Schulte grid menu and needs login. Every other
                        // type opens the ad's URL in the web view with no login check.
                        if ("9".equals(item.getAdInfo().getAdPicType())) {
                            //舒尔特宫格
                            if (MainApplication.isLogin()) {
                                mContext.startActivity(SchulteMenuActivity.newIntent(mContext));
                            } else {
                                mContext.startActivity(new Intent(mContext, LoginNewActivity.class));
                            }
                        } else {
                            mContext.startActivity(WebViewNewActivity.newIntent(mContext, item.getAdInfo().getAdPicTitle(), item.getAdInfo().getAdPicUrl()));

                        }
                    }
                });
            } else {
                ivAd.setVisibility(View.GONE);
            }


            //课程列表
            if (StringUtil.isEmpty(item.getCompanyBeans())) {
                // The course list and the circle list each build a new layout manager and adapter
                // on every bind, so a reused header always shows the current item's lists.
                helper.getView(R.id.view_company).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.view_company).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_company_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MainApplication.isLogin()) {
                            mContext.startActivity(new Intent(mContext, CompanyListActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginNewActivity.class));
                        }
                    }
                });
                // Change animations of the nested list are turned off on the next line. The cast
                // needs its item animator to be a SimpleItemAnimator, as the default RecyclerView
                // animator is.
                RecyclerView rvCompany = helper.getView(R.id.rv_company);
                ((SimpleItemAnimator)rvCompany.getItemAnimator()).setSupportsChangeAnimations(false);
                CusLinearLayoutManager llm = new CusLinearLayoutManager(mContext);
                // Auto-measure lets this vertical list take the full height of its rows inside the
                // header.
                llm.setAutoMeasureEnabled(true);
                llm.setOrientation(CusLinearLayoutManager.VERTICAL);
                rvCompany.setLayoutManager(llm);
                CompanyAdapter adapter = new CompanyAdapter(mContext);
                adapter.bindToRecyclerView(rvCompany);
                adapter.setNewData(item.getCompanyBeans());
            }

            //大家庭
            if (StringUtil.isEmpty(item.getCircleBeans())) {
                helper.getView(R.id.v_main_circle).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.v_main_circle).setVisibility(View.VISIBLE);
                RecyclerView rvCircle = helper.getView(R.id.rv_circle);
                ((SimpleItemAnimator)rvCircle.getItemAnimator()).setSupportsChangeAnimations(false);
                // Unlike the course list, the circle list scrolls horizontally with a plain
                // LinearLayoutManager.
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvCircle.setLayoutManager(linearLayoutManager);
                MainCircleAdapter circleAdapter = new MainCircleAdapter(mContext);
                circleAdapter.bindToRecyclerView(rvCircle);
                circleAdapter.setNewData(item.getCircleBeans());
            }

            //头条
            final View vTopLine = helper.getView(R.id.main_item_top_news);
            // The headline strip is shown only when there is at least one news item. Tapping
            // anywhere on it opens the news list, not a single headline.
            if (!StringUtil.isEmpty(item.getNewsList()) && item.getNewsList().size() > 0) {
                Glide.with(mContext).load(R.drawable.main_top_line).into((ImageView) helper.getView(R.id.iv_main_top_line));
                ViewFlipper vf = helper.getView(R.id.vf_main_top_news);
                // the headlines of an earlier bind go, so the strip holds each once
                vf.removeAllViews();
                // Each flipper page holds two headlines. For example, five titles give pages
                // (0,1), (2,3) and (4), and the last page has its bottom line hidden.
                for (int i = 0; i < item.getNewsList().size(); i++) {
                    View inflate = View.inflate(mContext, R.layout.item_main_top_news, null);
                    ((TextView) inflate.findViewById(R.id.tv_main_top1)).setText(item.getNewsList().get(i).getTitle());
                    // When no title follows, the page's second line is hidden instead of being
                    // left empty.
                    if (i + 1 >= item.getNewsList().size()) {
                        inflate.findViewById(R.id.ll_top_news_bottom).setVisibility(View.GONE);
                    } else {
                        // This extra step, together with the loop's own i++, moves two titles
                        // forward per page.
                        i++;
                        ((TextView) inflate.findViewById(R.id.tv_main_top2)).setText(item.getNewsList().get(i).getTitle());

                    }
                    vf.addView(inflate);
                }
                vTopLine.setVisibility(View.VISIBLE);
                vTopLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, NewsActivity.class));

                    }
                });

            } else {
                vTopLine.setVisibility(View.GONE);
            }


        } else {

            // When the feed holds only this one item, the divider of its row is hidden.
            if (mData.size() == 1) {
                helper.getView(R.id.v_div).setVisibility(View.GONE);
            }

            //置顶
            ImageView ivTop = (ImageView) helper.getView(R.id.iv_top);
            // The pin icon appears only inside CircleDetailActivity, and only for posts whose
            // IsCircle is "1".
            if (mContext instanceof CircleDetailActivity && "1".equals(item.getIsCircle())) {
                ivTop.setVisibility(View.VISIBLE);
            } else {
                ivTop.setVisibility(View.GONE);
            }

            //正文
            final TextView tvText = (TextView) helper.getView(R.id.tv_content);
            // An empty body hides the text view. The fold logic below still runs on it.
            if (StringUtil.isEmpty(item.getContents())) {
                tvText.setVisibility(View.GONE);
            } else {
                tvText.setVisibility(View.VISIBLE);
                tvText.setText(item.getContents());
            }

            //全文（状态 0：未计算行数 1：已折叠 2：已展开）
            final TextView tvAll = (TextView) helper.getView(R.id.tv_all);
            // In ClockDetailActivity, the full text is always shown and the toggle hidden.
            // Elsewhere, the fold state is kept on the item as ClockStatus, so it survives
            // scrolling and row reuse.
            if (!(mContext instanceof ClockDetailActivity)) {
                tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap flips folded (1) to expanded (2) and back, writing the new state
                        // to the item. At status 0 the tap changes only the toggle's visibility.
                        if(item.getClockStatus()==1){
                            tvText.setMaxLines(Integer.MAX_VALUE);
                            tvText.setEllipsize(null);
                            tvAll.setText("收起");
                            item.setClockStatus(2);
                        }else if(item.getClockStatus()==2){
                            tvText.setMaxLines(defaultMaxLine);
                            tvText.setEllipsize(TextUtils.TruncateAt.END);
                            tvAll.setText("全文");
                            item.setClockStatus(1);
                        }

                        tvAll.setVisibility(View.VISIBLE);

                    }
                });
                // The line count is known only after layout, so an unmeasured post (status 0) is
                // measured in a one-shot pre-draw listener. The listener removes itself first so
                // later frames do not measure again.
                if(item.getClockStatus()==0){
                    tvText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            tvText.getViewTreeObserver().removeOnPreDrawListener(this);
                            lineCount  =  tvText.getLineCount();
                            // More than six lines folds the text and marks the post 1. Otherwise
                            // all lines show, the toggle hides, and the status stays 0, so the
                            // next bind measures again. Returning true lets this frame draw.
                            if (lineCount > defaultMaxLine) {
                                tvText.setMaxLines(defaultMaxLine);
                                tvText.setEllipsize(TextUtils.TruncateAt.END);
                                tvAll.setText("全文");
                                tvAll.setVisibility(View.VISIBLE);
                                item.setClockStatus(1);
                            } else {
                                tvText.setMaxLines(Integer.MAX_VALUE);
                                tvAll.setVisibility(View.GONE);
                            }
                            return true;
                        }
                    });
                }else if(item.getClockStatus()==2){
                    // Known states are restored directly, without waiting for a measurement.
                    tvText.setMaxLines(Integer.MAX_VALUE);
                    tvText.setEllipsize(null);
                    tvAll.setText("收起");
                    tvAll.setVisibility(View.VISIBLE);
                }else if(item.getClockStatus()==1){
                    tvText.setMaxLines(defaultMaxLine);
                    tvText.setEllipsize(TextUtils.TruncateAt.END);
                    tvAll.setText("全文");
                    tvAll.setVisibility(View.VISIBLE);
                }






            } else {
                tvText.setMaxLines(Integer.MAX_VALUE);
                tvAll.setVisibility(View.GONE);
            }

            //图片
            RecyclerView rvPics = (RecyclerView) helper.getView(R.id.gv_pics);
            // A new picture adapter is created on every bind. It is attached only when the post
            // has pictures.
            CirclePicAdapter picAdapter = new CirclePicAdapter(mContext);
            List<String> picList = item.getPicList();
            if (StringUtil.isEmpty(picList)) {
                rvPics.setVisibility(View.GONE);
            } else {
                rvPics.setVisibility(View.VISIBLE);
                // One picture uses 1 column, and two or four pictures use 2 columns (four make a
                // 2×2 block). Every other count uses 3 columns; for example, five pictures fill
                // rows of 3 and 2.
                int count = 3;
                switch (picList.size()) {
                    case 1:
                        count = 1;
                        break;
                    case 2:
                        count = 2;
                        break;
                    case 4:
                        count = 2;
                        break;
                }
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, count);
                gridLayoutManager.setAutoMeasureEnabled(true);
                rvPics.setLayoutManager(gridLayoutManager);
                picAdapter.bindToRecyclerView(rvPics);
                // A picture tap is forwarded with the post and the picture's position. setListener
                // must have been called before any tap, since listener is used directly.
                picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        listener.onPicGridItemClick(item, position);
                    }
                });

                picAdapter.setNewData(picList);
            }

            //分割线
            final View line = helper.getView(R.id.line);
            // The like line, liker names, like icon, delete, report and comments are reset here
            // because rows are reused. Later branches show each of them again only when its data
            // applies.
            final TextView tvPrise = (TextView) helper.getView(R.id.tv_like);
            final ImageView ivLike = (ImageView) helper.getView(R.id.iv_like);
            line.setVisibility(View.GONE);
            tvPrise.setVisibility(View.GONE);
            ivLike.setImageResource(R.drawable.main_ic_good);

            TextView tvLikeNum = (TextView) helper.getView(R.id.tv_like_num);
            TextView tvCommentNum = (TextView) helper.getView(R.id.tv_comment_num);

            // Like and comment counts appear only in MainActivity and ClockDetailActivity, with
            // "0" given as the fallback for a missing count.
            if (mContext instanceof MainActivity || mContext instanceof ClockDetailActivity) {
                tvLikeNum.setText(StringUtil.isEmptyToString(item.getDZNum(), "0"));
                tvCommentNum.setText(StringUtil.isEmptyToString(item.getPLNum(), "0"));
                tvLikeNum.setVisibility(View.VISIBLE);
                tvCommentNum.setVisibility(View.VISIBLE);
            } else {
                tvLikeNum.setVisibility(View.GONE);
                tvCommentNum.setVisibility(View.GONE);
            }

            final TextView tvDel = (TextView) helper.getView(R.id.tv_del);
            final TextView tvReport = (TextView) helper.getView(R.id.tv_report);
            tvDel.setVisibility(View.INVISIBLE);
            tvReport.setVisibility(View.GONE);

            RecyclerView rvComments = (RecyclerView) helper.getView(R.id.lv_comments);
            rvComments.setVisibility(View.GONE);

            View llStar = helper.getView(R.id.ll_star);

            // mData.indexOf returns the first element equal to item, so the strip goes to the
            // first row. With no star users, v_temp stays visible in the strip's place.
            if ("1".equals(type) && mData.indexOf(item) == 0) {
                llStar.setVisibility(View.VISIBLE);
                helper.getView(R.id.v_temp).setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(listStar)) {
                    helper.getView(R.id.v_temp).setVisibility(View.GONE);
                    RecyclerView rvStar = helper.getView(R.id.rv_star);
                    llStar.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvStar.setLayoutManager(layoutManager);
                    StarAdapter adapter = new StarAdapter(mContext);
                    adapter.bindToRecyclerView(rvStar);
                    adapter.setNewData(listStar);
                }

            } else {
                llStar.setVisibility(View.GONE);
            }

            //大家庭
            View vDetailCircle = helper.getView(R.id.item_clock_detail_circle);
            // The circle card needs both the detail Activity and a detailCircle that
            // StringUtil.isEmpty reports as present. Join and clock-in counts are filled into the
            // num_join_s and num_clock_s format strings.
            if (mContext instanceof ClockDetailActivity && !StringUtil.isEmpty(detailCircle)) {
                vDetailCircle.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_cd_circle_name, detailCircle.getCircleTitle())
                        .setText(R.id.tv_cd_circle_join_num, String.format(mContext.getString(R.string.num_join_s), detailCircle.getPresonNum()))
                        .setText(R.id.tv_cd_circle_clock_num, String.format(mContext.getString(R.string.num_clock_s), detailCircle.getCheckNum()));
                GlideLoadUtils.getInstance().glideLoadBanner(mContext, detailCircle.getCirclePic(), (ImageView) helper.getView(R.id.iv_cd_circle), 4);
                vDetailCircle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MainApplication.isLogin()) {
                            mContext.startActivity(CircleDetailActivity.newIntent(mContext, detailCircle.getCircleId()));
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginNewActivity.class));
                        }
                    }
                });

            } else {
                vDetailCircle.setVisibility(View.GONE);
            }

            //点击点赞
            // every row, a circle's clock-in too: a recycled row keeps no other clock-in's listener
            ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like or unlike is chosen at tap time by looking for an upvote whose UpUid
                    // equals the current user id. This reflects changes likeData and
                    // likeCancelData made to the item, and the upvote list must be non-null.
                    List<LikeBean> likeList = item.getUpvoteList();
                    boolean isLiked = false;
                    for (LikeBean bean : likeList) {
                        if (MainApplication.getUiD(mContext).equals(bean.getUpUid())) {
                            isLiked = true;
                            break;
                        }
                    }
                    if (isLiked) {
                        likeCancelData(item, ivLike, tvPrise, line);
                    } else {
                        likeData(item, ivLike, tvPrise, line);
                    }
                }
            });

            final View vUserTop = helper.getView(R.id.v_clock_user_top);
            final View llCircle = helper.getView(R.id.item_clock_circle_top);
            //属于圈子时点击进入圈子
            if (!StringUtil.isEmpty(item.getCircleId()) && !"0".equals(item.getCircleId())) {
                // The circle header replaces the author header. Tapping it opens the circle when
                // logged in, and the login screen otherwise.
                llCircle.setVisibility(View.VISIBLE);
                llCircle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MainApplication.isLogin()) {
                            mContext.startActivity(CircleDetailActivity.newIntent(mContext, item.getCircleId()));
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginNewActivity.class));
                        }
                    }
                });
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getCirclePic(), (ImageView) helper.getView(R.id.oiv_cc));
                helper.setText(R.id.tv_cc_title, item.getCircleName());
                // Up to three member avatars are shown. Slots past the list's size get a null
                // drawable, so a reused row shows none of another post's avatars; with two
                // members, civ_cc2 is cleared.
                if (item.getCircleUser().size() > 0) {
                    GlideLoadUtils.getInstance().glideLoad(mContext, item.getCircleUser().get(0), (ImageView) helper.getView(R.id.civ_cc0));
                } else {
                    ((ImageView) helper.getView(R.id.civ_cc0)).setImageDrawable(null);
                }
                if (item.getCircleUser().size() > 1) {
                    GlideLoadUtils.getInstance().glideLoad(mContext, item.getCircleUser().get(1), (ImageView) helper.getView(R.id.civ_cc1));
                } else {
                    ((ImageView) helper.getView(R.id.civ_cc1)).setImageDrawable(null);
                }
                if (item.getCircleUser().size() > 2) {
                    GlideLoadUtils.getInstance().glideLoad(mContext, item.getCircleUser().get(2), (ImageView) helper.getView(R.id.civ_cc2));
                } else {
                    ((ImageView) helper.getView(R.id.civ_cc2)).setImageDrawable(null);
                }
                // In a circle post, tv_time shows the nickname. Likes, comments, delete and report
                // keep the hidden state set above.
                vUserTop.setVisibility(View.GONE);
                helper.getView(R.id.v_div).setBackgroundResource(R.color.white);
                helper.setText(R.id.tv_time, item.getNickName());
            } else {
                llCircle.setVisibility(View.GONE);
                vUserTop.setVisibility(View.VISIBLE);
                helper.getView(R.id.v_div).setBackgroundResource(R.color.mycolorPrimary);
                // Here tv_time holds the creation time. The report, delete and comment ids are
                // registered so their taps reach the adapter's item-child click listener.
                helper.setText(R.id.tv_time, item.getCreateDt());
                helper.addOnClickListener(R.id.tv_report);
                helper.addOnClickListener(R.id.tv_del);
                helper.addOnClickListener(R.id.iv_comment);

                final ImageView civ = (ImageView) helper.getView(R.id.civ);
                GlideLoadUtils.getInstance().glideLoad(mContext, item.getMainPic(), civ);
                civ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入发布者的主页
                        if (!(mContext instanceof FriendHomeActivity)) {
                            // Inside FriendHomeActivity the avatar tap does nothing, so the same
                            // screen is not opened on top of itself.
                            mContext.startActivity(FriendHomeActivity.newIntent(mContext, item.getMainUid(), item.getMainUidType()));
                        }
                    }
                });

                ImageView ivRole = (ImageView) helper.getView(R.id.iv_role_clock);
                // PayType "1" gets the pink role badge; every other value, null included, gets the
                // yellow one.
                if ("1".equals(item.getPayType())) {
                    ivRole.setImageResource(R.drawable.role_pink_big);
                } else {
                    ivRole.setImageResource(R.drawable.role_yellow_big);
                }


                ImageView ivLabel = (ImageView) helper.getView(R.id.iv_label);
                TextView tvNick = (TextView) helper.getView(R.id.tv_nick);
                tvNick.setText(StringUtil.cutName(item.getNickName()));
                // Star authors get the label and a red nickname; the else branch restores black,
                // so a reused row does not keep the red.
                if ("1".equals(item.getIsStar())) {
                    ivLabel.setVisibility(View.VISIBLE);
                    tvNick.setTextColor(Color.parseColor("#e84142"));
                } else {
                    ivLabel.setVisibility(View.INVISIBLE);
                    tvNick.setTextColor(Color.parseColor("#000000"));
                }


                helper.setText(R.id.tv_clock, item.getThemeName());


                // Liker names are joined with the circle_prise_s string between them and none
                // after the last; likers A, B, C give A+sep+B+sep+C. Html.fromHtml renders the
                // result. If the current user is among the likers, the filled icon is shown.
                if (!StringUtil.isEmpty(item.getUpvoteList())) {
                    tvPrise.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    String likeStr = "";

                    for (int i = 0; i < item.getUpvoteList().size(); i++) {
                        likeStr += item.getUpvoteList().get(i).getUpNick();
                        if (i < item.getUpvoteList().size() - 1) {
                            likeStr += mContext.getString(R.string.circle_prise_s);
                        }

                        if (MainApplication.getUiD(mContext).equals(item.getUpvoteList().get(i).getUpUid())) {
                            ivLike.setImageResource(R.drawable.main_ic_goodover);
                        }
                    }
                    tvPrise.setText(Html.fromHtml(likeStr));
                } else {
                    tvPrise.setVisibility(View.GONE);
                }


                // On the user's own post, delete shows and report is INVISIBLE, keeping its space;
                // on other posts, the reverse.
                if (MainApplication.getUiD(mContext).equals(item.getMainUid()) || "1".equals(item.getIsMySelf())) {
                    tvDel.setVisibility(View.VISIBLE);
                    tvReport.setVisibility(View.INVISIBLE);
                } else {
                    tvDel.setVisibility(View.INVISIBLE);
                    tvReport.setVisibility(View.VISIBLE);
                }

                //点击评论列表
                List<ReviewBean> reviewList = item.getReviewList();
                // The like line is shown whenever comments exist, even if the post has no likes.
                if (StringUtil.isEmpty(reviewList)) {
                    rvComments.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                    rvComments.setVisibility(View.VISIBLE);
                    CusLinearLayoutManager cusLinearLayoutManager = new CusLinearLayoutManager(mContext);
                    cusLinearLayoutManager.setOrientation(CusLinearLayoutManager.VERTICAL);
                    rvComments.setLayoutManager(cusLinearLayoutManager);
                    CircleCommentAdapter commentAdapter = new CircleCommentAdapter(mContext);
                    commentAdapter.bindToRecyclerView(rvComments);
                    commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // The position indexes getReviewList at tap time. The reviewer's uid,
                            // name and ReviewToUidType go to the listener together with the post.
                            listener.onCommentListItemClick(item, item.getReviewList().get(position).getReviewUid(), item.getReviewList().get(position).getReviewName(), item.getReviewList().get(position).getReviewToUidType());
                        }
                    });
                    commentAdapter.setNewData(reviewList);
                }


            }


        }
    }

    /**
     * Fills the course card only when course data exists; otherwise the fields keep what an
     * earlier bind wrote. The progress tip gets TheDay and a fixed total of "21". Because the
     * wave's maximum is 1, JinDu is read as a fraction, so "0.5" fills half. Float.valueOf throws
     * on a null or non-numeric JinDu.
     */
    private void setCourseView(BaseViewHolder helper, ClockBean item) {
        if (item.getCourse() != null) {
            helper.setText(R.id.tv_theme, item.getCourse().getThemeName());
            helper.setText(R.id.tv_theme_no_baoming, item.getCourse().getThemeName());
            helper.setText(R.id.tv_course, String.format(mContext.getString(R.string.today_action_s), item.getCourse().getCourseName()));
            helper.setText(R.id.tv_progress_tip, String.format(mContext.getString(R.string.home_clock_tip), item.getCourse().getTheDay(), "21"));
            WaveProgress progress =  helper.getView(R.id.v_progress);
            progress.setMaxValue(1f);
            progress.setValue(Float.valueOf(item.getCourse().getJinDu()));
        }
    }

    /**
     * 轮播广告
     *
     * @param svPhoto
     * @param list
     */
    private void initBanner(ImageCycleView svPhoto, List<ADInfo> list) {
        // A null or empty list hides the banner. Otherwise the list must be an ArrayList at
        // runtime for the cast below, or a ClassCastException follows.
        if (StringUtil.isEmpty(list)) {
            svPhoto.setVisibility(View.GONE);
        } else {
            svPhoto.setVisibility(View.VISIBLE);
            //设置Banner大小;
            ViewGroup.LayoutParams params = svPhoto.getLayoutParams();
            params.width = DensityUtil.getScreenWidth(mContext);
            // The height keeps a 375:160 ratio to the screen width; at 1080 pixels wide, 1080 *
            // 160 / 375 = 460 after integer division.
            params.height = params.width * 160 / 375;
            svPhoto.setLayoutParams(params);

            svPhoto.setImageResources((ArrayList<ADInfo>) list, new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    // Each banner image loads through glideLoadBanner with 10 passed. A tap opens
                    // that ad's URL in the web view with no login check.
                    GlideLoadUtils.getInstance().glideLoadBanner(mContext, imageURL, imageView, 10);
                }

                @Override
                public void onImageClick(ADInfo info, int postion, View imageView) {

                    mContext.startActivity(WebViewNewActivity.newIntent(mContext, info.getAdPicTitle(), info.getAdPicUrl()));

                }

            });
        }
    }

    /**
     * 展示表格
     *
     * @param gridView
     */
    private void initGridView(GridView gridView, final boolean isBao) {
        // The list order must match the switch cases below, since the click position selects the
        // screen. Each entry opens its full screen when enrolled, and its _GuoDu counterpart
        // otherwise.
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
                        //视频教学
                        if (isBao) {
                            mContext.startActivity(new Intent(mContext, ShiPinActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, ShiPin_GuoDu.class));
                        }
                        break;
                    case 1:
                        //陪伴成长
                        if (isBao) {
                            mContext.startActivity(new Intent(mContext, PeiBanActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, PeiBan_GuoDu.class));
                        }

                        break;
                    case 2:
                        //专家在线
                        if (isBao) {
                            mContext.startActivity(new Intent(mContext, ZhuanJiaActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, ZhuanJia_GuoDu.class));
                        }
                        break;
                    case 3:
                        //成长经验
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
     * Server icons are matched by type name to three action codes, and unknown types are skipped
     * in both lists, so actions stays aligned with grid positions. For example, icons [enrollment,
     * shop] give actions [2, 0], and tapping position 1 opens the shop. With no icons, all three
     * defaults are shown in fixed order.
     */
    private void initGridView2(GridView gridView2, final boolean isBao, ClockBean item) {
        List<MainGrid> list = new ArrayList<>();
        final List<Integer> actions = new ArrayList<>();
        if (!StringUtil.isEmpty(item.getIcons())) {
            for (IconBean bean : item.getIcons()) {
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
        } else {
            list.add(new MainGrid(mContext.getResources().getString(R.string.web_shop), R.drawable.main_ic_store));
            list.add(new MainGrid(mContext.getResources().getString(R.string.online_test), R.drawable.main_ic_test));
            list.add(new MainGrid(mContext.getResources().getString(R.string.enrollment), R.drawable.main_ic_goschool));
            actions.add(0);
            actions.add(1);
            actions.add(2);
        }

        gridView2.setAdapter(new MainGridAdapter(mContext, list));
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // actions.get(i) turns the tapped position into the action code chosen when the
                // list was built.
                switch (actions.get(i)) {
                    case 0:
                        //义方书城
                        mContext.startActivity(new Intent(mContext, WebShopActivity.class));
                        break;
                    case 1:
                        //在线测试

                        if (MainApplication.isLogin()) {
                            // The online test needs login. Enrolled users get the test page in the
                            // web view, built from MainApplication.getURL() with their Uid
                            // appended, and others get CeShi_GuoDu.
                            if (isBao) {
                                mContext.startActivity(WebViewNewActivity.newIntent(mContext, mContext.getResources().getString(R.string.online_test), MainApplication.getURL() + "/Service/test/gerenxingxiAndroid.aspx?Uid=" + MainApplication.getUiD(mContext)));
                            } else {
                                mContext.startActivity(new Intent(mContext, CeShi_GuoDu.class));
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginNewActivity.class));
                        }
                        break;
                    case 2:
                        //入学报名
                        if (MainApplication.isLogin()) {
                            // The enrollment entry needs login, whatever the enrollment state.
                            mContext.startActivity(new Intent(mContext, RuXueBaoMing.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginNewActivity.class));
                        }
                        break;
                }
            }
        });

    }

    /**
     * Implemented by the host screen to receive comment and picture taps from the nested adapters
     * of post rows.
     */
    public interface OnCommentListItemClickListener {
        void onCommentListItemClick(ClockBean bean, String uid, String uName, String type);

        void onPicGridItemClick(ClockBean bean, int position);
    }

    /**
     * Set through setListener. Both nested click handlers call it directly, so it must be set
     * before the first tap.
     */
    private OnCommentListItemClickListener listener;

    public void setListener(OnCommentListItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Written by the pre-draw listener of each unmeasured post and read only right after, inside
     * the same callback.
     */
    private int lineCount;


    /**
     * 签到数据点赞
     *
     * @param item
     * @param ivPrise
     * @param tvPrise
     * @param line
     */
    public void likeData(final ClockBean item, final ImageView ivPrise, final TextView tvPrise, final View line) {

        // The request sends, as Sign, the MD5 digest that Md5Util returns for the user id plus
        // SignId plus a fixed suffix. Type "2" with HigherId "0" and Contents "0" is posted to the
        // review-add endpoint.
        final String SignId = item.getSignId();

        String strings = MainApplication.getUiD(mContext) + SignId + "SIGN_SALT_PLACEHOLDER_A";
        String encrypt = Md5Util.encrypt(strings);

        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(mContext));
        map.put("SignId", SignId);
        map.put("HigherId", "0");
        map.put("Contents", "0");
        map.put("Type", "2");
        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/CheckInReviewAdd.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");

                // Only status "1" counts as success. Any other status shows the server message,
                // and both failure callbacks show the error text.
                switch (status) {
                    case "1":
                        //点赞成功界面增加一个赞

                        ToastUtil.showShort(mContext, "点赞成功");
                        // Inside ClockDetailActivity the whole detail is refetched. Elsewhere the
                        // item and the row are patched in place.
                        if (mContext instanceof ClockDetailActivity) {
                            ((ClockDetailActivity) mContext).getData();
                        } else {
                            // The new like is appended to the item's own list, so the next tap on
                            // this post finds the user and chooses unlike. The list must be
                            // non-null.
                            List<LikeBean> likeList = item.getUpvoteList();
                            likeList.add(new LikeBean(MainApplication.getUiD(mContext), MainApplication.getPreferences().getNickName()));
                            item.setUpvoteList(likeList);
                            ivPrise.setImageResource(R.drawable.main_ic_goodover);
                            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_good);
                            ivPrise.startAnimation(anim);
                            // The name line grows from its displayed text: an empty line becomes
                            // the user's nickname alone, otherwise the separator and nickname are
                            // appended. The like line and names are then made visible.
                            String strPrise = tvPrise.getText().toString();
                            if (StringUtil.isEmpty(strPrise)) {
                                strPrise = MainApplication.getPreferences().getNickName();
                            } else {
                                strPrise += mContext.getString(R.string.circle_prise_s) + MainApplication.getPreferences().getNickName();
                            }
                            tvPrise.setText(Html.fromHtml(strPrise));
                            line.setVisibility(View.VISIBLE);
                            tvPrise.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        ToastUtil.showShort(mContext, message);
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
     * Sends the item's SignId under the ReviewId key. Sign is the MD5 of the user id, that id and
     * a different fixed suffix. The server message is shown for every status.
     */
    public void likeCancelData(final ClockBean item, final ImageView ivPrise, final TextView tvPrise, final View view) {

        final String ReviewId = item.getSignId();
        String strings = MainApplication.getUiD(mContext) + ReviewId + "SIGN_SALT_PLACEHOLDER_B";
        String encrypt = Md5Util.encrypt(strings);

        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(mContext));
        map.put("ReviewId", ReviewId);
        map.put("Sign", encrypt);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/CheckInUpvoteExit.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");

                ToastUtil.showShort(mContext, message);
                switch (status) {
                    case "1":
                        //取消点赞成功，界面移除自己的赞
                        if (mContext instanceof ClockDetailActivity) {
                            ((ClockDetailActivity) mContext).getData();
                        } else {
                            // Only the first entry with the current user's id is removed, and the
                            // icon is reset. An emptied list hides the names, and hides the line
                            // only when no comments remain, since comments share it.
                            for (int i = 0; i < item.getUpvoteList().size(); i++) {
                                if (MainApplication.getUiD(mContext).equals(item.getUpvoteList().get(i).getUpUid())) {
                                    item.getUpvoteList().remove(i);
                                    ivPrise.setImageResource(R.drawable.main_ic_good);
                                    if (StringUtil.isEmpty(item.getUpvoteList())) {
                                        tvPrise.setVisibility(View.GONE);
                                        if (StringUtil.isEmpty(item.getReviewList())) {
                                            view.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                }
                            }
                            // Rebuilds the names from the remaining likers with the same separator
                            // rule as the bind. An empty list gives an empty string.
                            String strPrise = "";
                            for (int i = 0; i < item.getUpvoteList().size(); i++) {
                                strPrise += item.getUpvoteList().get(i).getUpNick();
                                if (i != item.getUpvoteList().size() - 1) {
                                    strPrise += mContext.getString(R.string.circle_prise_s);
                                }
                            }
                            tvPrise.setText(Html.fromHtml(strPrise));
                        }
                        break;
                    // On any other status, only the message already shown is left and the row
                    // stays unchanged.
                    default:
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
