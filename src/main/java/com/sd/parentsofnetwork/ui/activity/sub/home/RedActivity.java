/*
 * Shows a full-screen ad image taken from the launching intent, counts down four seconds on
 * screen, then opens MainActivity. Tapping the image opens the ad's link in WebViewNewActivity and
 * closes this screen, while tapping the fllinear layout skips straight to MainActivity. Both exits
 * to the main screen go through startMain, which forwards this intent's extras. The timer is
 * cancelled in onDestroy so a pending onFinish cannot start MainActivity after the screen has been
 * left another way.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ImageBean;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.umeng.analytics.MobclickAgent;

public class RedActivity extends BaseBussActivity{

    Context con = this;

    private ImageView fl_image;
    private TextView textView;
    private ImageBean imageBean;
    private CountDownTimer timer;
    private LinearLayout fllinear;

    /**
     * Stores the bean under the key "ad", which is the key onCreate reads back with
     * getSerializableExtra.
     */
    public static Intent newIntent(Context context, ImageBean imageBean) {
        Intent intent=new Intent(context,RedActivity.class);
        intent.putExtra("ad",imageBean);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

        setContentView(R.layout.shenqing);

        textView = (TextView) findViewById(R.id.textView);

        fl_image = (ImageView) findViewById(R.id.fl_image);
        fllinear= (LinearLayout) findViewById(R.id.fllinear);
        // Without an "ad" extra this is null, and the Glide call on the next line would then throw
        // a NullPointerException.
        imageBean= (ImageBean) getIntent().getSerializableExtra("ad");
        Glide.with(_context).load(imageBean.getAdPic()).into(fl_image);
        fl_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url=imageBean.getAdPicUrl();
                startActivity(WebViewNewActivity.newIntent(_context,"详情",url));
                animNext();
                finish();
            }
        });
        fllinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMain();
            }
        });
        // Runs for 4000 ms and ticks every 1000 ms. onTick gets the remaining milliseconds, and
        // integer division turns 3999 ms into "3".
        timer = new CountDownTimer(4000, 1000) {

            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished / 1000) + "");//设置倒计时时间


            }


            public void onFinish() {
                startMain();
            }

        };

        timer.start();

    }

    /**
     * Drops full screen before leaving and copies every extra, including "ad", into the
     * MainActivity intent. It then finishes, so Back from MainActivity does not return to the ad.
     */
    private void startMain() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);//退出全屏

        Intent intent = new Intent(_context, MainActivity.class);
        // getExtras returns null when the intent carries no extras, so the copy is guarded.
        if (null != getIntent().getExtras()) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);


        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("广告");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("广告");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both exits may have run already. The null check and reset keep a second cleanup
        // harmless.
        if (timer != null) {
            // 停止计时
            timer.cancel();
            timer = null;
        }



    }
}
