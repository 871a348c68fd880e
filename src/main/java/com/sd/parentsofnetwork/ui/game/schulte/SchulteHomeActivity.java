/*
 * Entry screen of the grid game with two choices. The free option opens the level menu, and the
 * challenge option starts a game at once on a randomly sized grid. toPlay builds a SchulteBean for
 * an s-by-s grid whose content is the numbers 1 to s*s joined by commas. It passes that bean to
 * the play screen with mode 1, while the menu path uses mode 0.
 */
package com.sd.parentsofnetwork.ui.game.schulte;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.schulte.SchulteBean;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.widget.TitleBar;

import java.util.Random;

public class SchulteHomeActivity extends BaseBussActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.tv_challenge)
    TextView tvChallenge;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SchulteHomeActivity.class);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the bound fields find their views.
        setContentView(R.layout.activity_schulte_home);
        ButterKnife.bind(this);
        return 0;
    }


    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar.setTitleStyle(TitleBar.Style.WHITE);
        titleBar.setTitle("Schulte Grid");
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.tv_free, R.id.tv_challenge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_free:
                startActivity(SchulteMenuActivity.newIntent(_context));
                break;
            case R.id.tv_challenge:
                toPlay(1);
                break;
        }
    }

    private void toPlay(final int mode){
        //生成3-9随机数
        Random random = new Random();
        // nextInt(9) gives 0 to 8; modulo 7 folds 7 and 8 onto 0 and 1, and adding 3 gives a size
        // from 3 to 9.
        int s = random.nextInt(9) % (9 - 2) + 3;
        String content = "1";
        // For s = 3 this builds "1,2,3,4,5,6,7,8,9".
        for (int i = 2; i <= s * s; i++) {
            content = content + "," + i;
        }
        SchulteBean bean = new SchulteBean("1", s + "X" + s, s, s, content, 150000L, "1");
        startActivity(SchultePlayActivity.newIntent(_context, bean, mode));
    }

}
