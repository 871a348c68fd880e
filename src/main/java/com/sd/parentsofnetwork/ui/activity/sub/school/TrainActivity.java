/*
 * Shows a screen with two tabs, each hosting one of two fragments inside R.id.flmain. onCreate
 * finds the header views, sets the title, and wires the back image to finish and the edit text to
 * open AddxindeActivity. It then calls initView, which registers both tabs as click targets and
 * shows the first fragment. A tab click goes through onClick, which moves the selected state with
 * test2, swaps the visible fragment with showFragment and toggles the indicator views and text
 * colours. currentFragment and curIndex record which fragment is showing and which tab is
 * selected.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.fragment.sub.WPassFragment;
import com.sd.parentsofnetwork.ui.fragment.sub.YPassFragment;

public class TrainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Index 0 holds tv_tab_1 and index 1 holds tv_tab_2, matching the values that test2 writes to
     * curIndex.
     */
    private LinearLayout[] tvs;
    private ImageView backImage;
    private TextView txtTitleName;
    private TextView tvTabtext1, tvTabtext2;
    private TextView txOne, txTwo;
    private ImageView imageTab1, imageTab2;
    private TextView mine_register_image_edit;
    Context _context = this;
    /**
     * Each fragment is created once per activity, so after its first add it is only hidden and
     * shown again, never recreated.
     */
    YPassFragment testFragment1 = new YPassFragment();
    WPassFragment testFragment2 = new WPassFragment();
    Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trainactivity);
        backImage = ((ImageView) this.findViewById(R.id.back_image));
        imageTab1 = ((ImageView) this.findViewById(R.id.image_tab_1));
        imageTab2 = ((ImageView) this.findViewById(R.id.image_tab_2));
        txtTitleName = ((TextView) this.findViewById(R.id.txt_title_name));
        mine_register_image_edit = ((TextView) this.findViewById(R.id.mine_register_image_edit));

        tvTabtext1 = (TextView) this.findViewById(R.id.tv_tabtext1);
        tvTabtext2 = (TextView) this.findViewById(R.id.tv_tabtext2);

        txOne = (TextView) this.findViewById(R.id.tx_one);
        txTwo = (TextView) this.findViewById(R.id.tx_two);
        txtTitleName.setText("学员心得");
        mine_register_image_edit.setVisibility(View.VISIBLE);
        mine_register_image_edit.setText("编辑");
        mine_register_image_edit.setTextColor(Color.rgb(255, 255, 255));
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainActivity.this.finish();

            }
        });
        mine_register_image_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(_context, AddxindeActivity.class);
                startActivity(in);

            }
        });
        initView();

    }

    private void initView() {

        tvs = new LinearLayout[2];
        tvs[0] = find(R.id.tv_tab_1);
        tvs[1] = find(R.id.tv_tab_2);

        for (int i = 0; i < tvs.length; i++) {
            tvs[i].setOnClickListener(this);

        }
        // showFragment does not use its second argument.
        this.showFragment(testFragment1, "testFragment1");
        // Marks tab 0 selected to match curIndex starting at 0, so test2 treats the first tab as
        // already current.
        tvs[0].setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_1:
                // Clicking the tab that is already selected leaves the selection alone, but still
                // reruns showFragment and the styling below.
                test2(0);
                showFragment(testFragment1, "fragment1");
                txOne.setVisibility(View.VISIBLE);
                txTwo.setVisibility(View.INVISIBLE);
                imageTab1.setVisibility(View.VISIBLE);
                imageTab2.setVisibility(View.INVISIBLE);
                // The active tab's text uses rgb(142, 172, 170) and the other tab's text uses
                // rgb(102, 102, 102).
                tvTabtext1.setTextColor(Color.rgb(142, 172, 170));
                tvTabtext2.setTextColor(Color.rgb(102, 102, 102));
                break;
            case R.id.tv_tab_2:

                test2(1);
                txOne.setVisibility(View.INVISIBLE);
                txTwo.setVisibility(View.VISIBLE);
                imageTab1.setVisibility(View.INVISIBLE);
                imageTab2.setVisibility(View.VISIBLE);
                tvTabtext1.setTextColor(Color.rgb(102, 102, 102));
                tvTabtext2.setTextColor(Color.rgb(142, 172, 170));

                showFragment(testFragment2, "fragment2");
                break;

            default:
                break;
        }

    }

    /**
     * Moves the selected flag from tvs[curIndex] to tvs[index]. For example, with curIndex 0 and
     * index 1, tab 2 becomes selected, tab 1 is cleared, and curIndex becomes 1. index must be 0
     * or 1.
     */
    private void test2(int index) {
        if (curIndex != index) {
            tvs[index].setSelected(true);
            tvs[curIndex].setSelected(false);
            curIndex = index;
        }
    }

    /**
     * Starts at 0 as an int field default, which is the tab that initView selects.
     */
    private int curIndex;

    /**
     * Hides whatever fragment is currently showing, then either shows the given fragment again or
     * adds it to flmain for the first time.
     */
    private void showFragment(Fragment fragment, String hatchFragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tt = manager.beginTransaction();
        if (currentFragment != null) {
            tt.hide(currentFragment);
        }
        // The isAdded check stops the same instance from being added to the container twice.
        if (fragment.isAdded()) {
            tt.show(fragment).commit();
        } else {
            // A first add also pushes a back-stack entry and commits allowing state loss; a later
            // show uses a plain commit.
            tt.add(R.id.flmain, fragment).addToBackStack(null).commitAllowingStateLoss();
        }
        // Updated right away rather than waiting for the transaction, so the next call hides this
        // fragment.
        currentFragment = fragment;
    }

    /**
     * This is an unchecked cast: the type the caller expects decides T, so a wrong type fails with
     * ClassCastException at the caller's assignment.
     */
    public <T extends View> T find(int id) {
        return (T) findViewById(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity directly instead of popping the fragment back stack; the
        // method returns true for every key, so all key-down events are consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }
}
