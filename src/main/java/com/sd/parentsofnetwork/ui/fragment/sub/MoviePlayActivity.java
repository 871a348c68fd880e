/*
 * Plays one video on a page of its own. onCreate reads the "path" extra and the optional "imgpath"
 * extra and sets up the player with the path in normal layout. When an image path is given, Glide
 * loads it as the player's thumbnail. The back image closes the activity.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sd.parentsofnetwork.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class MoviePlayActivity extends AppCompatActivity {

    private JCVideoPlayerStandard mJcVideoPlayerStandard;
    ImageView back_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_play);

        mJcVideoPlayerStandard = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        back_image=findViewById(R.id.back_image);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

         Intent intent=getIntent();
         String path=intent.getStringExtra("path");
         String imgpath=intent.getStringExtra("imgpath");

        mJcVideoPlayerStandard.setUp(path, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
        if(!TextUtils.isEmpty(imgpath)){
            Glide.with(this).load(imgpath).into(mJcVideoPlayerStandard.thumbImageView);
        }



    }

    @Override
    protected void onDestroy() {
        // All player instances are released before super.onDestroy, so none keeps running after
        // this screen closes.
        JCVideoPlayerStandard.releaseAllVideos();
        super.onDestroy();
    }


}
