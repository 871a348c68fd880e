/*
 * Shows the signed-in user's member centre: avatar, nickname, grade, an upgrade button, a grid of
 * modules and two WebViews. Every call to requestFabulous posts the uid with an MD5 sign to
 * XueYuanZhongXin.ashx, then rebuilds all of these views from the response. It runs from initView,
 * from every onResume, and from both pull gestures, so opening the screen sends two requests and
 * the later one decides the content. The grid starts with the first eight modules in bageshuju;
 * tv_privilege_right switches between that list and the full mokuai list, and shousuo records
 * which one is shown. The floating button goes to MainActivity, the avatar opens UserActivity and
 * the upgrade button opens RechargeActivity.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.MoKuaiData;
import com.sd.parentsofnetwork.bean.QuanYiBiaoData;
import com.sd.parentsofnetwork.bean.ShengJiGuiZeData;
import com.sd.parentsofnetwork.bean.UserInfoData;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.user.QuanXianASdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;
import com.sd.parentsofnetwork.widget.CustomFAB;
import com.sd.parentsofnetwork.widget.MyGridView;
import com.sd.parentsofnetwork.widget.MyNestedScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyCenter extends BaseBussActivity {
    private ImageView back;
    CustomFAB floatButton;
    private TextView tv_title, tv_name, vip_name, tv_privilege_right;
    private CircleImageView civ_head;
    private MyGridView tequan_grid;

    private Button btn_sehngjihuiyuan;
    private WebView shengjiguize, quanyibiao;
    List<MoKuaiData> mokuai;
    QuanXianASdapter gaoAdapter;
    List<ShengJiGuiZeData> ShengJiGuiZeDatass;
    private MyNestedScrollView home_ns;
    RelativeLayout relativeLayoutbgbg;

    /**
     * Value 1 means the grid shows the eight-entry bageshuju list and value 2 means it shows the
     * full mokuai list. Each click on tv_privilege_right flips it, and it starts at 1 to match the
     * first display.
     */
    int shousuo = 1;
    /**
     * Holds the first eight entries of mokuai and is cleared and refilled on each successful
     * response. It is created here so the first response can call clear() on it.
     */
    List<MoKuaiData> bageshuju = new ArrayList<>();
    private MaterialRefreshLayout refresh;


    /**
     * The layout is applied directly through setContentView, after the translucent status bar flag
     * is added.
     */
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.studycenter);
        isShowToolbarBar(true);

        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        home_ns = (MyNestedScrollView) findViewById(R.id.home_ns);
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        vip_name = (TextView) findViewById(R.id.vip_name);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        tv_privilege_right = (TextView) findViewById(R.id.tv_privilege_right);
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        tequan_grid = (MyGridView) findViewById(R.id.tequan_grid);

        btn_sehngjihuiyuan = (Button) findViewById(R.id.btn_sehngjihuiyuan);
        shengjiguize = (WebView) findViewById(R.id.shengjiguize);
        quanyibiao = (WebView) findViewById(R.id.quanyibiao);

        relativeLayoutbgbg = (RelativeLayout) findViewById(R.id.relativeLayoutbgbg);
        home_ns.setFocusable(true);
        back = (ImageView) findViewById(R.id.back_image);
        floatButton = (CustomFAB) findViewById(R.id.floatButton);
        // Alpha 0 on the background drawable, whose range is 0 to 255, makes the button's
        // background fully transparent.
        floatButton.getBackground().setAlpha(0);

        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(_context, MainActivity.class);
                startActivity(in);
                // Removes this screen from the application's activity list before finish(), so
                // that list does not keep a finished activity.
                application.removeActivity(_context);
                finish();
                animBack();

            }
        });
        tv_title.setText("学员中心");


        // The first load starts here. onResume calls requestFabulous again right after, so each
        // success replaces the adapter the previous one set.
        requestFabulous();


        btn_sehngjihuiyuan.setOnClickListener(mOnClickListener);
        tv_privilege_right.setOnClickListener(mOnClickListener);
        refresh.setMaterialRefreshListener(materialRefreshListener);

        civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
                startActivity(UserActivity.class, bundle2);
            }
        });

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_sehngjihuiyuan:

                    Intent in = new Intent();
                    in.setClass(_context, RechargeActivity.class);
                    startActivity(in);
                    break;

                case R.id.tv_privilege_right:

                    // The toggle works only when there are more than eight modules. For example,
                    // with 12 modules the first click sets shousuo to 2 and shows all 12, and a
                    // second click returns to the eight-item list. A new adapter is built on each
                    // switch instead of changing the data of the existing one.
                    if (mokuai.size() > 8) {
                        if (shousuo == 1) {
                            shousuo = 2;
                            gaoAdapter = new QuanXianASdapter(_context, mokuai, R.layout.studycentenr_item);
                            tequan_grid.setAdapter(gaoAdapter);
                        } else {
                            shousuo = 1;
                            gaoAdapter = new QuanXianASdapter(_context, bageshuju, R.layout.studycentenr_item);
                            tequan_grid.setAdapter(gaoAdapter);
                        }

                    } else {
                        // With eight or fewer modules everything is already shown, so only a short
                        // toast appears.
                        ToastUtil.showShort(_context, "已经是全部数据啦");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Both the pull-down and the pull-up gesture reload the same full response, because the
     * request has no page parameter.
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

            requestFabulous();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            requestFabulous();
        }
    };


    /**
     * Stops both the pull-down and the load-more indicator, whichever of the two is running.
     */
    private void finishRefresh() {
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }


    /**
     * The sign is the MD5 of the uid followed by the fixed text shown, so for uid "42" the hashed
     * input is "42JiaZhangXueYuan".
     */
    private void requestFabulous() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Uid", MainApplication.getUiD(_context));
        String encrypt = Md5Util.encrypt(MainApplication.getUiD(_context) + "JiaZhangXueYuan");
        map.put("Sign", encrypt);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/XueYuanZhongXin.ashx", map, new NetUtil.RequestCallBack() {

            @Override
            public void onSuccess(int statusCode, String json) {

                // Only the status values listed below are handled; any other value falls through,
                // and the views keep their previous content.
                String stutas = GsonUtil.getJsonFromKey(json, "status");
                switch (stutas) {
                    case "1":
                        String userdata = GsonUtil.getJsonFromKey(json, "UserInfoData");
                        final List<UserInfoData> userInfoDatas = GsonUtil.getListFromJson(userdata,
                                new TypeToken<List<UserInfoData>>() {
                                });
                        // The refresh indicators are stopped as soon as the success branch is
                        // reached, before any view is filled.
                        finishRefresh();


                        String Mokuaidata = GsonUtil.getJsonFromKey(json, "MoKuaiData");
                        mokuai = GsonUtil
                                .getListFromJson(Mokuaidata, new TypeToken<List<MoKuaiData>>() {
                                });

                        String ShengJiGuiZeDatas = GsonUtil.getJsonFromKey(json, "ShengJiGuiZeData");
                        ShengJiGuiZeDatass = GsonUtil
                                .getListFromJson(ShengJiGuiZeDatas, new TypeToken<List<ShengJiGuiZeData>>() {
                                });


                        String QuanYiBiaoDatas = GsonUtil.getJsonFromKey(json, "QuanYiBiaoData");
                        final List<QuanYiBiaoData> QuanYiBiaoDatass = GsonUtil
                                .getListFromJson(QuanYiBiaoDatas, new TypeToken<List<QuanYiBiaoData>>() {
                                });

                        // Every header field comes from the first UserInfoData record, starting
                        // with the avatar URL loaded into the circular view.
                        Glide.with(_context)
                                .load(userInfoDatas.get(0).getTouXiang())
                                .into(civ_head);

                        tv_name.setText(userInfoDatas.get(0).getNickName());
                        vip_name.setText(userInfoDatas.get(0).getGradeName());
                        // When IsShengJi is "0" the upgrade button is hidden; any other value
                        // shows it.
                        if (userInfoDatas.get(0).getIsShengJi().equals("0")) {
                            btn_sehngjihuiyuan.setVisibility(View.GONE);
                        } else {
                            btn_sehngjihuiyuan.setVisibility(View.VISIBLE);
                        }

                        // For example, 11 modules copies positions 0 to 7 into bageshuju and shows
                        // the toggle; 5 modules binds mokuai directly and hides the toggle; no
                        // modules hides the grid.
                        if (mokuai.size() > 0) {
                            //超过八个数据时先只显示前八个，并显示展开按钮
                            if (mokuai.size() > 8) {
                                tv_privilege_right.setVisibility(View.VISIBLE);
                                bageshuju.clear();
                                for (int i = 0; i < 8; i++) {
                                    // Inserting at index i into the just-cleared list appends the
                                    // modules in their original order.
                                    bageshuju.add(i, mokuai.get(i));

                                }
                                gaoAdapter = new QuanXianASdapter(_context, bageshuju, R.layout.studycentenr_item);
                                tequan_grid.setAdapter(gaoAdapter);

                            } else {
                                tv_privilege_right.setVisibility(View.GONE);
                                gaoAdapter = new QuanXianASdapter(_context, mokuai, R.layout.studycentenr_item);
                                tequan_grid.setAdapter(gaoAdapter);
                            }

                        } else {
                            tequan_grid.setVisibility(View.GONE);

                        }


                        // Each WebView loads the URL from the first entry of its list. Both list
                        // types expose the URL through getShengJiGuiZeUrl.
                        shengjiguize.loadUrl(ShengJiGuiZeDatass.get(0).getShengJiGuiZeUrl());
                        quanyibiao.loadUrl(QuanYiBiaoDatass.get(0).getShengJiGuiZeUrl());

                        break;
                    // The negative status codes only show a toast, and everything on screen stays
                    // as it was.
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                    case "-3":
                        ToastUtil.showShort(_context, "点赞失败");
                        break;
                    case "-4":
                        ToastUtil.showShort(_context, "已点赞");
                        break;


                }
            }

            // A network failure leaves all views as they were.
            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The data is fetched again every time the screen returns to the foreground, for example
        // after RechargeActivity or UserActivity closes.
        requestFabulous();
        // MobclickAgent page tracking starts here and ends in onPause under the same page name, so
        // the two calls must stay paired.
        MobclickAgent.onPageStart("学员中心"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("学员中心");
        MobclickAgent.onPause(this);
    }


}
