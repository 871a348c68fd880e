/*
 * Shows the user's learning-results page: a header with avatar, nickname and role badge, a
 * horizontal strip of earned badge images, and a nine-cell grid of grade-level medals. initView
 * builds the title bar, the strip adapter and the grid with nine placeholder entries. initData
 * shows the loading dialog and posts a signed request. Its response fills the header, replaces the
 * strip data and sets each grid entry's icon URL in place. The title bar fades in as the page
 * scrolls, and its menu opens the admission-notice page for the same user.
 */
package com.sd.parentsofnetwork.ui.medal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.MainGrid;
import com.sd.parentsofnetwork.bean.home.BaoMingBean;
import com.sd.parentsofnetwork.bean.medal.ClassBadge;
import com.sd.parentsofnetwork.bean.user.NewUserBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.TongZhiShu;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;
import com.sd.parentsofnetwork.widget.MyGridView;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xclcharts.common.DensityUtil;

public class MedalActivity extends BaseBussActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.iv_role)
    ImageView ivRole;
    @BindView(R.id.rv_num)
    RecyclerView rvNum;
    @BindView(R.id.gv_level)
    MyGridView gvLevel;

    /**
     * Created in initRvNum; it only receives data when the response carries a non-empty badge
     * list.
     */
    private MedalNumAdapter numAdapter;
    /**
     * Model shared with levelAdapter. initGridLevel fills its nine entries, and the response later
     * mutates them by position, so their order must match ClassPic1 to ClassPic9.
     */
    private List<MainGrid> listLevel=new ArrayList<>();
    private MedalLevelAdapter levelAdapter;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_medal);
        // Binds the annotated views right after setContentView; every @BindView field stays null
        // until this runs.
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // These build the title bar, listLevel and both adapters that getData's response later
        // writes into.
        initTitleBar();
        initRvNum();
        initGridLevel();
    }

    private void initRvNum(){
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(_context);
        // Horizontal orientation lays the badge images out as one scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNum.setLayoutManager(linearLayoutManager);
        numAdapter=new MedalNumAdapter(_context);
        numAdapter.bindToRecyclerView(rvNum);
    }

    @Override
    protected void initData() {
        super.initData();
        // Every callback of getData dismisses this dialog, on success and on either kind of
        // failure.
        loading.show();
        getData();
    }

    private void initGridLevel(){
        // Placeholder entries with bundled cover drawables, one per level from the first
        // kindergarten class to sixth grade; the response sets iconUrl on each by index.
        listLevel.add(new MainGrid("幼儿园小班", R.drawable.one_cover));
        listLevel.add(new MainGrid("幼儿园中班", R.drawable.two_cover));
        listLevel.add(new MainGrid("幼儿园大班", R.drawable.three_cover));
        listLevel.add(new MainGrid("一年级奖章", R.drawable.four_cover));

        listLevel.add(new MainGrid("二年级奖章", R.drawable.five_cover));
        listLevel.add(new MainGrid("三年级奖章", R.drawable.six_cover));
        listLevel.add(new MainGrid("四年级奖章", R.drawable.seven_cover));
        listLevel.add(new MainGrid("五年级奖章", R.drawable.eight_cover));
        listLevel.add(new MainGrid("六年级奖章", R.drawable.nine_cover));

        levelAdapter=new MedalLevelAdapter(_context,listLevel);
        gvLevel.setAdapter(levelAdapter);
    }

    private void initTitleBar(){
        titleBar.setTitleStyle(TitleBar.Style.PRIMARY,true);
        titleBar.showLine(View.GONE);
        titleBar.setTitle("学习成果");

        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        titleBar.setMenu("录取通知书",new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent tzIntent=new Intent();
                tzIntent.setClass(_context, TongZhiShu.class);
                // The link is signed with an MD5 of the user id, the type digit 1 and a fixed
                // suffix, which matches Type=1 in the query string; getData signs the same way
                // without the digit.
                tzIntent.putExtra("url",MainApplication.getURL()+"/Service/TZSandBYZ.aspx?Uid="+ MainApplication.getUiD(_context)+"&Type=1&Sign="+ Md5Util.encrypt(MainApplication.getUiD(_context)+"1YOUR_SIGN_SALT"));
                tzIntent.putExtra("title","通知书");
                tzIntent.putExtra("tongzhi","1");
                startActivity(tzIntent);
            }
        });
        // The bar starts fully transparent. mutate() gives this view its own drawable state, so
        // the alpha change does not spread to other users of the same background drawable.
        titleBar.getBackground().mutate().setAlpha(0);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha follows scrollY pixel for pixel until the scroll reaches 72dp converted to
                // pixels, then stays at 255; for example, at scrollY 30 the bar sits at alpha 30
                // of 255 and is nearly transparent.
                int baseHeight= DensityUtil.dip2px(_context,72);
                int alpha=255;
                if (scrollY>=baseHeight){
                    alpha=255;
                }else {
                    alpha=scrollY;
                    Log.e("test37",scrollY+"");
                }
                titleBar.getBackground().mutate().setAlpha(alpha);
            }
        });
    }

    private void getData(){
        String uid = MainApplication.getUiD(_context);
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", uid);
        // Sign is the MD5 of the user id followed by a fixed suffix, and it is sent alongside Uid.
        String sign = Md5Util.encrypt(uid+"YOUR_SIGN_SALT");
        map.put("Sign",sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/BadgePage.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                loading.dismiss();
                String status=GsonUtil.getJsonFromKey(json,"status");
                // Only status "1" counts as success; any other status shows the server's message
                // field as a toast.
                switch (status){
                    case "1":
                        String badgeData= GsonUtil.getJsonFromKey(json,"BadgeData");
                        String classBadge=GsonUtil.getJsonFromKey(json,"ClassBadge");
                        String isBao=GsonUtil.getJsonFromKey(json,"BaoMingData");
                        String shuju=GsonUtil.getJsonFromKey(json,"UserInfoData");
                        List<NewUserBean> bean= GsonUtil.getListFromJson(shuju, new TypeToken<List<NewUserBean>>() {});
                        List<BaoMingBean> baoming=GsonUtil.getListFromJson(isBao,new TypeToken<List<BaoMingBean>>(){});
                        // Header data comes from the first UserInfoData element, and an empty
                        // nickname falls back to the R.string.nick text.
                        tvNick.setText(StringUtil.isEmpty(bean.get(0).getNickName())?getString(R.string.nick):bean.get(0).getNickName());
                        GlideLoadUtils.getInstance().glideLoad(_context,bean.get(0).getTouXiang(),civHead, R.mipmap.head);
                        // The role badge shows only when the first BaoMingData entry has IsBao
                        // "1". Its color then depends on PayType: red for "1", yellow otherwise.
                        // INVISIBLE keeps the badge's space in the layout while it is hidden.
                        if ("1".equals(baoming.get(0).getIsBao())){
                            //判断是否是 红卡用户
                            if ("1".equals(bean.get(0).getPayType())){
                                //红卡会员
                                ivRole.setImageResource(R.drawable.mine_role_red);
                            }
                            else {
                                //普通用户
                                ivRole.setImageResource(R.drawable.mine_role_yellow);
                            }
                            ivRole.setVisibility(View.VISIBLE);
                        }
                        else {
                            ivRole.setVisibility(View.INVISIBLE);
                        }
                        List<String> numList=GsonUtil.getListFromJson(badgeData,new TypeToken<List<String>>(){});
                        // An empty or missing badge list leaves the strip's current data
                        // untouched.
                        if (!StringUtil.isEmpty(numList)){
                            numAdapter.setNewData(numList);
                        }

                        List<ClassBadge> classList=GsonUtil.getListFromJson(classBadge,new TypeToken<List<ClassBadge>>(){});
                        if (!StringUtil.isEmpty(classList)){
                            // Only the first ClassBadge is used. Its nine picture fields map by
                            // position onto the nine grid entries, and notifyDataSetChanged
                            // redraws the grid with the new URLs.
                            ClassBadge cb=classList.get(0);
                            listLevel.get(0).iconUrl=cb.getClassPic1();
                            listLevel.get(1).iconUrl=cb.getClassPic2();
                            listLevel.get(2).iconUrl=cb.getClassPic3();
                            listLevel.get(3).iconUrl=cb.getClassPic4();
                            listLevel.get(4).iconUrl=cb.getClassPic5();
                            listLevel.get(5).iconUrl=cb.getClassPic6();
                            listLevel.get(6).iconUrl=cb.getClassPic7();
                            listLevel.get(7).iconUrl=cb.getClassPic8();
                            listLevel.get(8).iconUrl=cb.getClassPic9();
                            levelAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        ToastUtil.showShort(_context, GsonUtil.getJsonFromKey(json,"message"));
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                loading.dismiss();
                ToastUtil.showShort(_context,errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                // An exception-type failure only dismisses the dialog and shows no toast.
                loading.dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page timing: onPageEnd here pairs with onPageStart in onResume under the same page
        // name, so both strings must stay identical.
        MobclickAgent.onPageEnd("奖章");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("奖章");
        MobclickAgent.onResume(this);
    }
}
