/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e): the data bound to an ad view.
 */
package com.qq.e.comm.pi;

public interface AdData {

    String getTitle();

    String getDesc();

    /** 2 = video ad. */
    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    /** Playback state of a video ad. */
    interface VideoPlayer {

        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
