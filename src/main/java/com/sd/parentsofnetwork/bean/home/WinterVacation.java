/*
 * Two-field Serializable bean whose Strings start null and are set and returned unchanged.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * 寒暑假参训以及免试学费
 */

public class WinterVacation implements Serializable {
    private String IsWinter;
    private String Content;

    public String getIsWinter() {
        return IsWinter;
    }

    public void setIsWinter(String IsWinter) {
        // The parameter IsWinter shadows the field of the same name, so this. is required to
        // assign the field.
        this.IsWinter = IsWinter;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
