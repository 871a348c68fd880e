/*
 * Subclasses the standard JiaoCao video player unchanged; both constructors hand their context and
 * attributes to the parent, which supplies all playback and window behaviour.
 */
package com.sd.parentsofnetwork.widget;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 课程、陪伴、视频页用的播放器：标准的 JCVideoPlayerStandard（setUp、thumbImageView、startWindowTiny 都来自它）。
 */
public class MyVideoPlayerView extends JCVideoPlayerStandard {

    public MyVideoPlayerView(Context context) {
        super(context);
    }

    public MyVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
