/*
 * Mutable holder filled through setters by the download screens. Every value is display text or a
 * path, so nothing here reads the disk or computes a size.
 */
package com.sd.parentsofnetwork.bean.user;

/**
 * One downloaded course folder or video file on the device, built on the client from the files
 * under the download folder: its name, its cover image path, its size text ("12MB"), the number
 * of videos it holds (as text) and whether it is ticked in edit mode.
 */
public class MovieSecBean {
    private String name;
    private String imgurl;
    /**
     * Already formatted with its unit, so it cannot be summed without parsing the number out.
     */
    private String MB;
    /**
     * A count kept as text, e.g. "3"; parse it before comparing.
     */
    private String movie_num;
    /**
     * False until ticked, so a new bean starts unselected.
     */
    private boolean choosed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getMB() {
        return MB;
    }

    public void setMB(String MB) {
        this.MB = MB;
    }

    public String getMovie_num() {
        return movie_num;
    }

    public void setMovie_num(String movie_num) {
        this.movie_num = movie_num;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
