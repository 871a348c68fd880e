/*
 * Carries one company listing as plain strings: an id, a name, three price values, a video source,
 * a picture, a count and an InfoUrl. Every value, prices and count included, stays a String, so
 * any arithmetic, comparison or formatting happens in the callers. Unlike the beans under home, it
 * does not implement Serializable.
 */
package com.sd.parentsofnetwork.bean.company;

public class CompanyBean {
    private String AccompanyId;

    private String AccompanyName;

    /**
     * OldPrice, NewPrice and Price are three independent fields; no method here relates, compares
     * or derives one from another.
     */
    private String OldPrice;

    private String NewPrice;

    private String VideoSrc;

    private String AccompanyPic;

    private String KanCount;

    private String Price;

    public String getInfoUrl() {
        return InfoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        InfoUrl = infoUrl;
    }

    private String InfoUrl;

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setAccompanyId(String AccompanyId) {
        this.AccompanyId = AccompanyId;
    }

    public String getAccompanyId() {
        return this.AccompanyId;
    }

    public void setAccompanyName(String AccompanyName) {
        this.AccompanyName = AccompanyName;
    }

    public String getAccompanyName() {
        return this.AccompanyName;
    }

    public void setOldPrice(String OldPrice) {
        this.OldPrice = OldPrice;
    }

    public String getOldPrice() {
        return this.OldPrice;
    }

    public void setNewPrice(String NewPrice) {
        this.NewPrice = NewPrice;
    }

    public String getNewPrice() {
        return this.NewPrice;
    }

    public void setVideoSrc(String VideoSrc) {
        this.VideoSrc = VideoSrc;
    }

    public String getVideoSrc() {
        return this.VideoSrc;
    }

    public void setAccompanyPic(String AccompanyPic) {
        this.AccompanyPic = AccompanyPic;
    }

    public String getAccompanyPic() {
        return this.AccompanyPic;
    }

    public void setKanCount(String KanCount) {
        this.KanCount = KanCount;
    }

    public String getKanCount() {
        return this.KanCount;
    }

    /**
     * This is the only constructor, and it sets the picture alone. The id, name, prices and every
     * other field stay null until their setters run, so code that reads them earlier must allow
     * for null.
     */
    public CompanyBean(String accompanyPic) {

        AccompanyPic = accompanyPic;
    }
}
