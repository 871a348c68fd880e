/*
 * Shows a two-tab test screen. onCreate finds the views, wires the click handlers, then puts a
 * ThemeFragment into the teacher_msg_content container. Tapping tv_kecheng swaps in a
 * ParentFragment, and tapping tv_teacher_msg swaps the ThemeFragment back. The tag field records
 * which one is showing, so a tap on the tab already open does nothing. Both fragment instances are
 * created once and reused on every swap. onResume and onPause report the page to MobclickAgent as
 * a matching start/end pair.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home.ceshi;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.fragment.sub.ceshi.ParentFragment;
import com.sd.parentsofnetwork.ui.fragment.sub.ceshi.ThemeFragment;
import com.umeng.analytics.MobclickAgent;

public class CeShiActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView back;
    TextView haizititle,tv_tabtext1,tv_tabtext2,tx_one,tx_two;
    LinearLayout tv_teacher_msg,tv_kecheng;
    ImageView image_tab_1,image_tab_2;
    /**
     * Starts at 1 because initData shows the ThemeFragment first; onClick compares against it
     * before replacing anything.
     */
    int tag=1; //1 表示主题测试   2 表示家长测试

    /**
     * kechengFrag holds the ParentFragment and teacherFrag holds the ThemeFragment. Both stay null
     * until initData creates them, and onClick reuses these same instances.
     */
    Fragment kechengFrag;
    Fragment teacherFrag;
    Context _context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _context=this;
        setContentView(R.layout.ceshi_activity);
        // Order matters: initListener and initData dereference the views that initView assigns, so
        // calling either one earlier would throw a NullPointerException.
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
         haizititle.setText("在线测试");
         teacherFrag=new ThemeFragment();
         kechengFrag=new ParentFragment();
        // commitAllowingStateLoss lets the transaction commit even after state has been saved, at
        // the cost that it may not be restored if the activity is recreated.
        getFragmentManager().beginTransaction()
                .replace(R.id.teacher_msg_content, teacherFrag).commitAllowingStateLoss();
    }

    /**
     * 给控件加监听器
     */
    private void initListener() {
        tv_teacher_msg.setOnClickListener(this);
        tv_kecheng.setOnClickListener(this);
        // The back arrow only finishes this activity; the tab state is not kept anywhere else.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_teacher_msg= (LinearLayout) findViewById(R.id.tv_teacher_msg);
        tv_kecheng= (LinearLayout) findViewById(R.id.tv_kecheng);
        image_tab_1= (ImageView) findViewById(R.id.image_tab_1);
        image_tab_2= (ImageView) findViewById(R.id.image_tab_2);
        tv_tabtext1= (TextView) findViewById(R.id.tv_tabtext1);
        tv_tabtext2= (TextView) findViewById(R.id.tv_tabtext2);
        tx_one= (TextView) findViewById(R.id.tx_one);
        tx_two= (TextView) findViewById(R.id.tx_two);
        back= (ImageView) findViewById(R.id.back_image);
        haizititle= (TextView)findViewById(R.id.txt_title_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_teacher_msg:
                // Skips the work when tab 1 is already showing, so repeated taps never replace the
                // fragment with itself or reset the tab styling.
                if (tag != 1) {
                    tag=1;
                    //改变颜色
                    tx_one.setVisibility(View.VISIBLE);
                    tx_two.setVisibility(View.INVISIBLE);
                    image_tab_1.setVisibility(View.VISIBLE);
                    image_tab_2.setVisibility(View.INVISIBLE);
                    // The selected tab's text becomes rgb(142,172,170) and the other becomes
                    // rgb(102,102,102). The tv_kecheng branch below applies the same two colours
                    // the other way round.
                    tv_tabtext1.setTextColor(Color.rgb(142, 172, 170));
                    tv_tabtext2.setTextColor(Color.rgb(102, 102, 102));
                    getFragmentManager().beginTransaction()
                            .replace(R.id.teacher_msg_content, teacherFrag).commitAllowingStateLoss();
                }

                break;
            case R.id.tv_kecheng:
                if (tag != 2) {
                    tag=2;
                    tx_one.setVisibility(View.INVISIBLE);
                    tx_two.setVisibility(View.VISIBLE);
                    image_tab_1.setVisibility(View.INVISIBLE);
                    image_tab_2.setVisibility(View.VISIBLE);
                    tv_tabtext1.setTextColor(Color.rgb(102, 102, 102));
                    tv_tabtext2.setTextColor(Color.rgb(142, 172, 170));
                    getFragmentManager().beginTransaction()
                            .replace(R.id.teacher_msg_content, kechengFrag).commitAllowingStateLoss();
                }
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause, or MobclickAgent cannot pair
        // the start and end of the page.
        MobclickAgent.onPageStart("在线测试过渡");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("在线测试过渡");
        MobclickAgent.onPause(this);
    }
}
