/*
 * Mutable record of one download, with every field set through setters. A Bundle carries a
 * serialized copy, so changing an instance on one side leaves the other side's copy as it was;
 * updates arrive as new copies and are matched by videoSrc.
 */
package com.sd.parentsofnetwork.bean.user;

import java.io.Serializable;

/**
 * One video in the download list, built on the client (not from JSON). videoSrc is the download
 * url and the key that rows are matched by. state: 1 queued, 2 downloading, 3 paused, 4 failed.
 * Serializable because the download service sends it in a Bundle.
 */
public class DownLoadingBean implements Serializable {
    private String videoSrc;
    private String title;
    private String className;
    private String img;
    /**
     * The total; progress counts toward it, so max 200 with progress 50 is a quarter done.
     */
    private int max;
    private int progress;
    /**
     * Starts at 0, outside the 1 to 4 codes, until setState is called.
     */
    private int state;
    /**
     * Client-side selection flag, false until set.
     */
    private boolean choosed;

    public String getVideoSrc() {
        return videoSrc;
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
