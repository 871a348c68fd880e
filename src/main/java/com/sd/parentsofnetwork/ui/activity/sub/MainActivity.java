package com.sd.parentsofnetwork.ui.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.JPushMsg;
import com.sd.parentsofnetwork.bean.home.IconBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.common.MediaPlayerManager;
import com.sd.parentsofnetwork.event.MsgActEvent;
import com.sd.parentsofnetwork.ui.circle.FriendListActivity;
import com.sd.parentsofnetwork.ui.circle.PostDetailActivity;
import com.sd.parentsofnetwork.ui.clock.ClockDetailActivity;
import com.sd.parentsofnetwork.ui.fragment.sub.MineFragment;
import com.sd.parentsofnetwork.ui.fragment.sub.SchoolFragment;
import com.sd.parentsofnetwork.ui.home.MainFragment;
import com.sd.parentsofnetwork.ui.home.MessageListActivity;
import com.sd.parentsofnetwork.ui.news.NewsDetailActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xclcharts.common.DensityUtil;

/**
 * 首页
 *
 */

public class MainActivity extends AppCompatActivity {

    private RadioGroup tabLayout;
    private Context _context = this;
    private long exitTime = 0;
    private List<Fragment> fragments = new ArrayList<>();
    private Fragment currentFragment;
    private int curIndex;
    /**
     * 互动
     */
    public boolean hasInteraction;

    /**
     * 积分
     */
    public boolean hasCredit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        fragments.add(new MainFragment());
        fragments.add(new SchoolFragment());
        fragments.add(new MineFragment());
        initTab();

        SharedPreferences sh2 = getSharedPreferences("usermine", MainActivity.MODE_PRIVATE);
        SharedPreferences.Editor edi2 = sh2.edit();
        edi2.remove("pdmine");
        edi2.commit();

        //跳转到今日新知详情的视频播放页面
        SharedPreferences jinrixinzhi = getSharedPreferences("jinrixinzhi", Context.MODE_PRIVATE);
        String newsId = jinrixinzhi.getString("id", "");
        if (newsId != "" && newsId != null) {
            SharedPreferences cc2 = _context.getSharedPreferences("jinrixinzhi", MainActivity.MODE_PRIVATE);
            SharedPreferences.Editor eddit = cc2.edit();
            eddit.remove("id");
            eddit.commit();

            Intent ss = new Intent();
            ss.setClass(_context, JinRiXinZhiXiangQingShiPin.class);
            ss.putExtra("NewsId", newsId);
            startActivity(ss);
        }
        //通知消息跳转到学校界面
        Intent in = getIntent();
        if (in.getStringExtra("tongzhishu") != null && in.getStringExtra("tongzhishu").equals("1")) {
            tabLayout.check(tabLayout.getChildAt(1).getId());
            showFragment(fragments.get(1), "fragment1");
        }

        initJPushIntent();
    }

    private void initTab() {
        tabLayout = find(R.id.lay_tab);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DensityUtil.getScreenWidth(_context) / 3, RadioGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        for (int i = 0; i < 3; i++) {
            RadioButton rb = new RadioButton(_context);
            rb.setBackgroundResource(android.R.color.transparent);
            rb.setButtonDrawable(android.R.color.transparent);
            rb.setLayoutParams(params);
            rb.setGravity(Gravity.CENTER);
            @SuppressWarnings("deprecation")
            ColorStateList csl = getResources().getColorStateList(R.color.color_menu_text);
            if (csl != null) {
                rb.setTextColor(csl);
            }
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            StateListDrawable listDrawable = new StateListDrawable();

            final int position = i;
            switch (i) {
                case 0:
                    rb.setText(R.string.home);
                    listDrawable = (StateListDrawable) getResources().getDrawable(R.drawable.selector_home);
                    break;
                case 1:
                    rb.setText(R.string.school);
                    listDrawable = (StateListDrawable) getResources().getDrawable(R.drawable.selector_work);
                    break;
                case 2:
                    rb.setText(R.string.mine);
                    listDrawable = (StateListDrawable) getResources().getDrawable(R.drawable.selector_user);
                    break;
            }
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        //点击学习的时候判断是否登录了，如果没有就跳到登录页面
                        if ((position == 1) && (!MainApplication.isLogin())) {
                            SharedPreferences sp = MainActivity.this.getSharedPreferences("XueXi", MainActivity.this.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("xuexi", "1");
                            edit.putString("pdhome", "110");
                            edit.commit();
                            Intent in = new Intent();
                            in.setClass(_context, LoginNewActivity.class);
                            startActivity(in);
                        } else {
                            showFragment(fragments.get(position), "fragment" + position);
                            curIndex = position;
                        }
                    }
                }
            });
            setRbDrawable(rb, listDrawable);
            tabLayout.addView(rb);
        }
        tabLayout.check(tabLayout.getChildAt(0).getId());
        getTabData();
    }

    private void setRbDrawable(RadioButton rb, StateListDrawable drawable) {
        int h = DensityUtil.dip2px(_context, 24);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * h / drawable.getIntrinsicHeight(), h);
        rb.setCompoundDrawables(null, drawable, null, null);
        rb.setCompoundDrawablePadding(DensityUtil.dip2px(_context, 2));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initJPushIntent();

        //通知消息跳转到学校界面
        Intent in = getIntent();
        if (in != null && in.getStringExtra("tongzhishu") != null && in.getStringExtra("tongzhishu").equals("1")) {
            tabLayout.check(tabLayout.getChildAt(1).getId());
            showFragment(fragments.get(1), "fragment1");
        }
    }

    /**
     * 极光点击消息处理
     */
    private void initJPushIntent() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            JPushMsg jPushMsg = (JPushMsg) intent.getExtras().getSerializable("EXTRA");
            if (jPushMsg != null && !TextUtils.isEmpty(jPushMsg.Type)) {
                switch (jPushMsg.Type) {
                    case "成长经验":
                        break;
                    case "义方头条":
                        if (!StringUtil.isEmpty(jPushMsg.NewsId)) {
                            startActivity(NewsDetailActivity.newIntent(_context, jPushMsg.NewsId));
                        }
                        break;
                    case "课程推送":
                        if (!StringUtil.isEmpty(jPushMsg.CourseId)) {
                            startActivity(KeChengXiangQing.newIntent(_context, jPushMsg.ThemeId, jPushMsg.CourseId, "课程详情", true, "2"));
                        }
                        break;
                    case "打卡日记点赞":
                    case "打卡日记评论":
                        updateDatas(jPushMsg.MessageId);
                        startActivity(ClockDetailActivity.newIntent(_context, jPushMsg.SignId));
                        break;
                    case "今日新知":
                        break;
                    case "帖子评论":
                    case "帖子点赞":
                        updateDatas(jPushMsg.MessageId);
                        startActivity(PostDetailActivity.newIntent(_context, jPushMsg.PostId));
                        break;
                    case "关注动态":
                        updateDatas(jPushMsg.MessageId);
                        startActivity(FriendListActivity.newIntent(_context));
                        break;
                    case "系统消息":
                        startActivity(MessageListActivity.newIntent(_context, MainApplication.getPreferences().getMsgNum() > 0, hasInteraction));
                        break;
                }
            }

        }
    }

    private void updateDatas(String id) {
        if (!StringUtil.isEmpty(id)) {
            Map<String, Object> map = new HashMap<>();
            map.put("Uid", MainApplication.getUiD(_context));
            map.put("MessageId", id);
            String sign = Md5Util.encrypt(id + "YOUR_SIGN_SALT");
            map.put("Sign", sign);

            NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/MessageUpdateState.ashx", map, new NetUtil.RequestCallBack() {
                @Override
                public void onSuccess(int statusCode, String json) {
                    String status = GsonUtil.getJsonFromKey(json, "status");
                    if ("1".equals(status)) {
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {
                }

                @Override
                public void onFailure(Exception e, String errorMsg) {
                }
            });
        }
    }

    private void showFragment(Fragment fragment, String hatchFragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // 先判断是否被add过
        if (!fragment.isAdded()
                && getSupportFragmentManager().findFragmentByTag(hatchFragment) == null) {
            // 隐藏当前的fragment，add下一个到Activity中
            if (currentFragment != null) {
                ft.hide(currentFragment).add(R.id.fl_main, fragment, hatchFragment);
            } else {
                ft.replace(R.id.fl_main, fragment, hatchFragment);
            }
        } else {
            // 隐藏当前的fragment，显示下一个
            if (currentFragment != null) {
                ft.hide(currentFragment).show(fragment);
            } else {
                ft.show(fragment);
            }
        }
        // activity未结束时才提交
        if (!isFinishing()) {
            ft.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
        currentFragment = fragment;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        return (T) findViewById(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.KEYCODE_BACK == keyCode) {
            if (JCVideoPlayer.backPress()) {
                return true;
            }
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.showShort(MainActivity.this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                MainActivity.this.finish();
                MainApplication.closeActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void setResult(Object... param) {

    }

    @Override
    public void onBackPressed() {
        if (!JCVideoPlayer.backPress()) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.showShort(MainActivity.this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                MobclickAgent.onKillProcess(_context);
                MainApplication.closeActivity();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MediaPlayerManager.pause();
        MediaPlayerManager.release();
        MediaPlayerManager.resume();

        //未登录点击学习后返回，切回首页
        SharedPreferences cc1 = getSharedPreferences("XueXi", MainActivity.this.MODE_PRIVATE);
        String lo = cc1.getString("pdhome", "");
        if (lo.equals("110")) {
            //消除学习数据
            SharedPreferences sh2 = _context.getSharedPreferences("XueXi", MainActivity.MODE_PRIVATE);
            SharedPreferences.Editor edi2 = sh2.edit();
            edi2.remove("pdhome");
            edi2.commit();
            tabLayout.check(tabLayout.getChildAt(0).getId());
            showFragment(fragments.get(0), "fragment0");
        }

        getMsgData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(MsgActEvent event) {
        if (event != null && event.hasMsg) {
            getMsgData();
        }
    }

    public void getTabData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + "YOUR_SIGN_SALT");
        map.put("Sign", sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/AppIconNavList.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        if ("1".equals(status)) {
                                String data = GsonUtil.getJsonFromKey(json, "AppIconNav");
                                final List<IconBean> listIcon = GsonUtil.getListFromJson(data, new TypeToken<List<IconBean>>() {
                                });
                                if (!StringUtil.isEmpty(listIcon)) {
                                    final RadioButton rb0 = (RadioButton) tabLayout.getChildAt(0);
                                    final StateListDrawable drawable0 = new StateListDrawable();

                                    Glide.with(_context).load(listIcon.get(1).getIconImg()).apply(GlideLoadUtils.getInstance().getOptionsNoCache(R.drawable.houseblue)).into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable drawable, Transition<? super Drawable> transition) {
                                            drawable0.addState(new int[]{android.R.attr.state_checked}, drawable);
                                            Glide.with(_context).load(listIcon.get(0).getIconImg()).apply(GlideLoadUtils.getInstance().getOptionsNoCache(R.drawable.housegrey)).into(new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(@NonNull Drawable drawable, Transition<? super Drawable> transition) {
                                                    drawable0.addState(new int[]{}, drawable);
                                                    setRbDrawable(rb0, drawable0);
                                                    setRbColor(rb0, listIcon.get(1).getSelected(), listIcon.get(0).getNoSelected());
                                                }
                                            });
                                        }
                                    });

                                    final RadioButton rb1 = (RadioButton) tabLayout.getChildAt(1);
                                    final StateListDrawable drawable1 = new StateListDrawable();
                                    Glide.with(_context).load(listIcon.get(3).getIconImg()).apply(GlideLoadUtils.getInstance().getOptionsNoCache(R.drawable.collegeblue)).into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable drawable, Transition<? super Drawable> transition) {
                                            drawable1.addState(new int[]{android.R.attr.state_checked}, drawable);
                                            Glide.with(_context).load(listIcon.get(2).getIconImg()).apply(GlideLoadUtils.getInstance().getOptionsNoCache(R.drawable.collegegrey)).into(new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(@NonNull Drawable drawable, Transition<? super Drawable> transition) {
                                                    drawable1.addState(new int[]{}, drawable);
                                                    setRbDrawable(rb1, drawable1);
                                                    setRbColor(rb1, listIcon.get(3).getSelected(), listIcon.get(2).getNoSelected());
                                                }
                                            });
                                        }
                                    });

                                    final RadioButton rb2 = (RadioButton) tabLayout.getChildAt(2);
                                    final StateListDrawable drawable2 = new StateListDrawable();
                                    Glide.with(_context).load(listIcon.get(5).getIconImg()).apply(GlideLoadUtils.getInstance().getOptionsNoCache(R.drawable.myblue)).into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable drawable, Transition<? super Drawable> transition) {
                                            drawable2.addState(new int[]{android.R.attr.state_checked}, drawable);
                                            Glide.with(_context).load(listIcon.get(4).getIconImg()).apply(GlideLoadUtils.getInstance().getOptionsNoCache(R.drawable.mygrey)).into(new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(@NonNull Drawable drawable, Transition<? super Drawable> transition) {
                                                    drawable2.addState(new int[]{}, drawable);
                                                    setRbDrawable(rb2, drawable2);
                                                    setRbColor(rb2, listIcon.get(5).getSelected(), listIcon.get(4).getNoSelected());
                                                }
                                            });
                                        }
                                    });
                                }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                    }
                }
        );
    }

    private void setRbColor(RadioButton rb, String color, String colorDef) {
        color = StringUtil.isEmpty(color) ? "8eacaa" : color;
        colorDef = StringUtil.isEmpty(colorDef) ? "b1b1b1" : colorDef;
        ColorStateList csl = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{Color.parseColor("#" + color), Color.parseColor("#" + colorDef)});
        if (csl != null) {
            rb.setTextColor(csl);
        }
    }

    private void getMsgData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        String sign = Md5Util.encrypt(Integer.parseInt(MainApplication.getUiD(_context)) + "YOUR_SIGN_SALT");
        map.put("Sign", sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/FirstMessage.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String Interaction = GsonUtil.getJsonFromKey(json, "Interaction");
                        String Credit = GsonUtil.getJsonFromKey(json, "Credit");

                        hasInteraction = "1".equals(Interaction);
                        ((MainFragment) fragments.get(0)).setNewMsg(MainApplication.getPreferences().getMsgNum() > 0);
                        hasCredit = "1".equals(Credit);
                        ((MineFragment) fragments.get(2)).setNewMsg(hasCredit);
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
            }
        });
    }

}
