/*
 * Read-only list entry for one growth experience. Image, Title and Info are for display;
 * Experienceid is the only value needed to ask for the full entry.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * One growth-experience entry under a question: picture, title, short text, and the
 * Experienceid that opens its detail page.
 */
public class GrowUpBean implements Serializable {
    /**
     * Kept as text and passed on unchanged.
     */
    private String Experienceid;
    private String Image;
    private String Title;
    private String Info;

    public String getExperienceid() {
        return Experienceid;
    }

    public String getImage() {
        return Image;
    }

    public String getTitle() {
        return Title;
    }

    public String getInfo() {
        return Info;
    }
}
