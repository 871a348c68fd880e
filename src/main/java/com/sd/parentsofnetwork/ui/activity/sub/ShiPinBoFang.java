/*
 * Plays a single video described by intent extras and shows related HTML content below it.
 * onCreate reads the video URL, thumbnail, class name, title, HTML text and a type flag. It sets
 * up the player, loads the thumbnail, and sizes the player to the screen width. The download icon
 * is shown only when type is 1, and tapping it passes the same extras to the download list screen.
 * The back key is offered to the player first, and leaving the screen releases all playback.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.user.MovieDownLoadListActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.widget.MyVideoPlayerView;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.xclcharts.common.DensityUtil;

public class ShiPinBoFang extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to the activity itself when the instance is created, then used for Glide loading and
     * screen-size lookups.
     */
    Context context = this;
    private MyVideoPlayerView mJcVideoPlayerStandard;
    String url, img, className, title;
    private ImageView back;
    TextView tv_theme;
    private ImageView btn_download;
    private String webUrl;
    private WebView wv_grade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shipinbofang);
        back = (ImageView) findViewById(R.id.back_image);
        tv_theme = (TextView) findViewById(R.id.tv_theme);
        // The share-icon slot is reused as a download button with a download image and starts
        // hidden.
        btn_download = (ImageView) findViewById(R.id.img_fenxiang);
        btn_download.setImageResource(R.mipmap.download);
        btn_download.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent in = getIntent();
        Log.e("shipinxinxixni", "onCreate: " + in.getStringExtra("VideoSrc"));
        url = in.getStringExtra("VideoSrc");
        img = in.getStringExtra("img");
        className = in.getStringExtra("className");
        title = in.getStringExtra("title");
        webUrl = in.getStringExtra("webUrl");
        // When the caller sends no type, the default is 2, so the download button appears only for
        // an explicit 1.
        int type = in.getIntExtra("type", 2);
        if (type == 1) {
            btn_download.setVisibility(View.VISIBLE);
        } else {
            btn_download.setVisibility(View.GONE);
        }

        Log.e("shipinxinxi", "onCreate: " + url + "        " + img + "     " + title + "     " + className);

        tv_theme.setText(title);
        mJcVideoPlayerStandard = (MyVideoPlayerView) findViewById(R.id.videoplayer);
        mJcVideoPlayerStandard.setUp(
                url, 0,
                "");
        // Loads the thumbnail image into the player's thumbnail view.
        GlideLoadUtils.getInstance().glideLoad(context, img, mJcVideoPlayerStandard.thumbImageView);
        // Height is width × 74 / 113 in integer math, multiplied before dividing to keep
        // precision; a 1080-pixel-wide screen gives 79920 / 113 = 707.
        mJcVideoPlayerStandard.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth(context), DensityUtil.getScreenWidth(context) * 74 / 113));
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards title, video URL, thumbnail and class name under the same keys they
                // were read with.
                Intent in = new Intent(ShiPinBoFang.this, MovieDownLoadListActivity.class);
                in.putExtra("title", title);
                in.putExtra("VideoSrc", url);
                in.putExtra("img", img);
                in.putExtra("className", className);
                startActivity(in);
            }
        });


        wv_grade = (WebView) findViewById(R.id.wv_grade);
        // The webUrl extra is rendered as HTML text, not fetched as a URL; there is no base URL,
        // and it uses UTF-8.
        wv_grade.loadDataWithBaseURL(null, webUrl, "text/html", "utf-8", null);
    }


    @Override
    public void onClick(View view) {
        // Switches the player to its small floating window mode.
        mJcVideoPlayerStandard.startWindowTiny();
    }

    @Override
    public void onBackPressed() {
        // If the player uses the back press, such as leaving full screen, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timer under the same page name that onPause ends.
        MobclickAgent.onPageStart("视频播放"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases any playing video so it does not keep playing after the screen loses
        // focus.
        JCVideoPlayer.releaseAllVideos();
        MobclickAgent.onPageEnd("视频播放"); // 保证 onPageEnd 在onPause 之前调用,
        MobclickAgent.onPause(this);
    }
}
