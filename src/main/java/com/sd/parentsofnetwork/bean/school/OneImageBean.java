/*
 * Immutable wrapper of one picture url set in the constructor. Serializable, so a list of them can
 * pass between screens.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

/**
 * One picture of a note or growth-experience detail (its Image1..Image3 url), as the image grid
 * shows it.
 */
public class OneImageBean implements Serializable {
    private String image;

    public OneImageBean(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
