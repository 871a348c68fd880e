/*
 * Shows the parent's profile page: avatar, nickname, a role icon, up to four medal badges, and a
 * set of entry points to other screens. initView starts a bobbing animation, shows a loading
 * dialog and sets up the badge list. Every onResume, and every time the fragment is shown again,
 * calls requestUserInfo; its response fills the header, caches the user in userBean and closes the
 * dialog. All taps go through one switch that sends logged-out users to login and otherwise opens
 * the matching screen. The host must be a MainActivity, because its hasCredit flag drives the
 * new-credit dot.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.BaoMingBean;
import com.sd.parentsofnetwork.bean.user.NewUserBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.common.MediaPlayerManager;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.MyConsultingActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;
import com.sd.parentsofnetwork.ui.activity.sub.user.Invitefriends;
import com.sd.parentsofnetwork.ui.activity.sub.user.SetClass;
import com.sd.parentsofnetwork.ui.circle.FriendHomeActivity;
import com.sd.parentsofnetwork.ui.clock.CircleActivity;
import com.sd.parentsofnetwork.ui.course.CompanyListActivity;
import com.sd.parentsofnetwork.ui.fragment.base.TBaseFragment;
import com.sd.parentsofnetwork.ui.medal.MedalActivity;
import com.sd.parentsofnetwork.ui.medal.MedalNumAdapter;
import com.sd.parentsofnetwork.ui.mine.MyAttentionActivity;
import com.sd.parentsofnetwork.ui.mine.MyCollectionActivity;
import com.sd.parentsofnetwork.ui.mine.MyIntegralActivity;
import com.sd.parentsofnetwork.ui.mine.MyOrderActivity;
import com.sd.parentsofnetwork.ui.test.MyTestActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:我的
 */

public class MineFragment extends TBaseFragment {

    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_xf)
    TextView tvXf;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_sc)
    TextView tvSc;
    @BindView(R.id.tv_gz)
    TextView tvGz;
    @BindView(R.id.tv_hc)
    TextView tvHc;
    @BindView(R.id.tv_hzda)
    TextView tvHzda;
    @BindView(R.id.tv_wdcs)
    TextView tvWdcs;
    @BindView(R.id.tv_wddd)
    TextView tvWddd;
    @BindView(R.id.tv_yjfk)
    TextView tvYjfk;
    @BindView(R.id.tv_zxkf)
    TextView tvZxkf;
    @BindView(R.id.tv_jf)
    TextView tvJf;
    @BindView(R.id.tv_gywm)
    TextView tvGywm;
    /**
     * Dot shown beside the credit entry; setNewMsg controls it from MainActivity's hasCredit flag.
     */
    @BindView(R.id.v_new_xf)
    View vNewXf;
    /**
     * Role icon: red or yellow for enrolled users, hidden otherwise; requestUserInfo chooses
     * which.
     */
    @BindView(R.id.iv_role)
    ImageView ivRole;
    /**
     * Horizontal strip of at most four badge values from the BadgeData array.
     */
    @BindView(R.id.rv_num)
    RecyclerView rvNum;
    @BindView(R.id.iv_ball)
    ImageView iv_ball;
    @BindView(R.id.iv_top_bg)
    ImageView iv_top_bg;
    private Dialog dialog_a;
    /**
     * Created once in initMedalNum; requestUserInfo replaces its data on each response.
     */
    private MedalNumAdapter medalNumAdapter;

    String account;
    String userPwd;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    Unbinder unbinder;


    @Override
    protected void initView() {
        // The animation starts before the dialog opens and before the badge list is set up; these
        // three steps do not depend on each other.
        startTranslateAnimation();
        initDialog();
        initMedalNum();
    }

    /**
     * Any badge tap opens the same medal screen, whatever the position.
     */
    private void initMedalNum() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNum.setLayoutManager(linearLayoutManager);
        medalNumAdapter = new MedalNumAdapter(_context);
        medalNumAdapter.bindToRecyclerView(rvNum);
        medalNumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入我的勋章详情
                startActivity(new Intent(_context, MedalActivity.class));
            }
        });
    }

    public void startTranslateAnimation() {
        int left = iv_ball.getLeft();
        int top = iv_ball.getTop();
        // The arguments are offsets from the view's own position, so the ball moves between Y
        // offsets top and top + 12 (for example 30 to 42) while X stays fixed at left.
        TranslateAnimation transT = new TranslateAnimation(left, left, top, top + 12);
        transT.setDuration(750);
        //设置可以循环
        //当为-1的时候设置无限循环
        transT.setRepeatCount(-1);
        // REVERSE with infinite repeats makes each 750 ms pass run down and then back up, so the
        // ball bobs instead of jumping back to its start.
        transT.setRepeatMode(Animation.REVERSE);
        iv_ball.setAnimation(transT);
    }

    /**
     * Shown right away; dialogDis closes it when the first info response arrives, whether it
     * succeeds or fails. Back can cancel it, but a touch outside cannot.
     */
    private void initDialog() {
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        dialog_a.show();
    }

    /**
     * One handler for every entry view; each case first checks login and only then starts its
     * screen.
     */
    @OnClick({R.id.civ_head, R.id.tv_nick, R.id.tv_xf, R.id.tv_sc, R.id.tv_gz, R.id.tv_hc, R.id.fx, R.id.tv_hzda, R.id.tv_wdcs, R.id.tv_wddd, R.id.tv_yjfk, R.id.tv_zxkf, R.id.ll_card, R.id.tv_gywm})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.tv_nick:
            case R.id.civ_head:
                // A uid of "0" means no user is logged in. The avatar and nickname pass 100 to
                // IntentLoginActivity, while every other entry passes -1.
                if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                    IntentLoginActivity(100);
                } else {
                    startActivity(FriendHomeActivity.newIntent(_context, MainApplication.getUiD(_context), "2"));
                }

                break;
            case R.id.tv_xf:
                //我的积分
                if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);
                } else {
                    startActivity(MyIntegralActivity.class, null);
                }

                break;
            case R.id.ll_card:
                if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);
                } else {
                    startActivity(new Intent(_context, RuXueBaoMing.class));
                }
                break;
            case R.id.tv_sc:
                //我的收藏
                if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);
                } else {
                    startActivity(MyCollectionActivity.class, null);
                }
                break;
            case R.id.tv_gz:
                //我的关注
                if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);
                } else {
                    startActivity(MyAttentionActivity.class, null);
                }
                break;
            case R.id.tv_hc:
                if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);
                } else {
                    startActivity(new Intent(_context, MyOrderActivity.class));
                }
                break;
            case R.id.fx:
                if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);
                } else {
                    //邀请好友
                    startActivity(Invitefriends.class, null);
                }
                break;
            case R.id.tv_hzda:
                //会诊档案
                if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);
                } else {
                    startActivity(MyConsultingActivity.class, null);
                }
                break;
            case R.id.tv_wdcs:
                //我的测试
                if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);
                } else {
                    startActivity(new Intent(_context, MyTestActivity.class));
                }
                break;
            case R.id.tv_wddd:
                //我的打卡
                if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);
                } else {
                    startActivity(CircleActivity.newIntent(_context, "打卡日记", "2"));
                }
                break;
            case R.id.tv_yjfk:
                if (MainApplication.decideIsLoginAndGetUiD(_context).equals("0")) {
                    IntentLoginActivity(-1);
                } else {
                    startActivity(CompanyListActivity.newIntentMy(_context));
                }
                break;
            case R.id.tv_zxkf:
                // This case and the next check MainApplication.isLogin() instead of comparing the
                // uid with "0".
                if (MainApplication.isLogin()) {
                    startActivity(new Intent(_context, SetClass.class));
                } else {
                    IntentLoginActivity(-1);
                }

                break;
            case R.id.tv_gywm:
                if (MainApplication.isLogin()) {
                    // Until the first info response has cached userBean, a tap only starts a fetch
                    // and nothing opens, so the user has to tap again after the reply.
                    if (userBean == null) {
                        requestUserInfo();
                        break;
                    }
                    // Builds form data such as customInfo=家长&nickname=Amy&avatar=<avatar
                    // url>&openid=42 from the cached user, for the feedback web page to post.
                    String postData = "customInfo=家长&nickname=" + userBean.getNickName() + "&avatar=" + userBean.getTouXiang() + "&openid=" + userBean.getUid();
                    startActivity(WebViewNewActivity.newIntentFeedBack(_context, "意见反馈", postData, "https://support.qq.com/product/YOUR_PRODUCT_ID"));
                } else {
                    IntentLoginActivity(-1);
                }

                break;
        }
    }

    /**
     * Cached user from the latest successful info response; null until then. The feedback entry
     * reads it.
     */
    private NewUserBean userBean;

    /**
     * Requires a uid from MainApplication. The sign is the MD5 of the uid followed by a fixed
     * suffix, so uid 42 is signed as MD5("42" + suffix).
     */
    private void requestUserInfo() {
        String uid = MainApplication.getUiD(_context);
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        String sign = Md5Util.encrypt(uid + "JiaZhangXueYuan");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/MyUserInfoGetByUid0713.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // The loading dialog closes on any success, before parsing, so it never stays open
                // behind a response.
                dialogDis();
                String badgeData = GsonUtil.getJsonFromKey(json, "BadgeData");
                String shuju = GsonUtil.getJsonFromKey(json, "UserInfoData");
                String status = GsonUtil.getJsonFromKey(json, "status");
                List<NewUserBean> bean = GsonUtil.getListFromJson(shuju, new TypeToken<List<NewUserBean>>() {
                });
                // Takes the first UserInfoData entry as the current user and caches it for the
                // feedback entry.
                userBean = bean.get(0);

                String isBao = GsonUtil.getJsonFromKey(json, "BaoMingData");
                List<BaoMingBean> beans = GsonUtil.getListFromJson(isBao, new TypeToken<List<BaoMingBean>>() {
                });
                // The role icon shows only when the first BaoMingData entry has IsBao "1". A
                // PayType of "1" picks red, any other value picks yellow.
                if ("1".equals(beans.get(0).getIsBao())) {
                    if ("1".equals(bean.get(0).getPayType())) {
                        ivRole.setImageResource(R.drawable.mine_role_red);
                    } else {
                        ivRole.setImageResource(R.drawable.mine_role_yellow);
                    }
                    ivRole.setVisibility(View.VISIBLE);
                } else {
                    ivRole.setVisibility(View.INVISIBLE);
                }

                List<String> numList = GsonUtil.getListFromJson(badgeData, new TypeToken<List<String>>() {
                });
                if (!StringUtil.isEmpty(numList)) {
                    rvNum.setVisibility(View.VISIBLE);
                    // Keeps only the first four badges; six entries, for example, are cut to
                    // indices 0 to 3.
                    if (numList.size() > 4) {
                        numList = numList.subList(0, 4);
                    }
                    medalNumAdapter.setNewData(numList);
                } else {
                    rvNum.setVisibility(View.INVISIBLE);
                }
                // The avatar and nickname change only when status is "1". The role icon and badges
                // above are set whatever the status.
                if ("1".equals(status)) {
                    GlideLoadUtils.getInstance().glideLoad(_context, bean.get(0).getTouXiang(), civHead);
                    // If the uid has meanwhile become "0", the logged-out look wins and hides the
                    // role icon and badges that were just set.
                    if (MainApplication.getUiD(_context).equals("0")) {
                        tv_nick.setText(R.string.to_login);
                        ivRole.setVisibility(View.INVISIBLE);
                        rvNum.setVisibility(View.INVISIBLE);
                    } else {
                        tv_nick.setText(StringUtil.cutName(bean.get(0).getNickName()));
                        MainApplication.getPreferences().setNickName(bean.get(0).getNickName());
                    }

                }

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                dialogDis();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                dialogDis();
            }
        });
    }

    /**
     * Closes the dialog only while it is still showing, so repeated calls from later refreshes do
     * nothing.
     */
    private void dialogDis() {
        if (dialog_a != null && dialog_a.isShowing()) {
            dialog_a.dismiss();
        }
    }

    /**
     * Playback is paused and released whenever the page leaves the foreground, and the analytics
     * page that onResume started is ended here.
     */
    @Override
    public void onPause() {
        super.onPause();
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
        MobclickAgent.onPageEnd("我的");
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaPlayerManager.resume();
        // While logged out, the login prompt shows straight away and the role icon and badges are
        // hidden, before the request below finishes.
        if (!MainApplication.isLogin()) {
            tv_nick.setText(R.string.to_login);
            ivRole.setVisibility(View.INVISIBLE);
            rvNum.setVisibility(View.INVISIBLE);
        }
        // Re-fetched on every resume so the header follows login changes made on other screens.
        requestUserInfo();
        MobclickAgent.onPageStart("我的");
        // Casts the context to MainActivity; the credit dot follows that activity's hasCredit flag
        // each time the page resumes.
        setNewMsg(((MainActivity) _context).hasCredit);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!MainApplication.isLogin()) {
                tv_nick.setText(R.string.to_login);
                ivRole.setVisibility(View.INVISIBLE);
                // When the fragment is shown again while logged out, the role icon still appears
                // if MainApplication reports an enrolment.
                if (MainApplication.isBaoMing()) {
                    ivRole.setVisibility(View.VISIBLE);
                }
                rvNum.setVisibility(View.INVISIBLE);
            }
            requestUserInfo();//头像
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
    }

    /**
     * A logged-out user never sees the dot. A logged-in user sees it exactly when show is true.
     */
    public void setNewMsg(boolean show) {
        if (!MainApplication.isLogin()) {
            vNewXf.setVisibility(View.GONE);
        } else if (vNewXf != null) {
            if (show) {
                vNewXf.setVisibility(View.VISIBLE);
            } else {
                vNewXf.setVisibility(View.GONE);
            }
        }
    }
}
