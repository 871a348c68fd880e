/*
 * Serializable record of three strings with pass-through getters and setters.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

public class Notelist implements Serializable {

    /**
     * TeaGGId : 494A90D3D9F72F2CE053655814AC1088
     */

    private String InfoUrl;
    /**
     * The sample id is uppercase hexadecimal, unlike the lowercase ids in other beans here, so
     * case-sensitive comparisons must keep its case.
     */
    private String TeaGGId;
    private String Title;

    public String getInfoUrl() {
        return InfoUrl;
    }

    public void setInfoUrl(String InfoUrl) {
        this.InfoUrl = InfoUrl;
    }

    public String getTeaGGId() {
        return TeaGGId;
    }

    public void setTeaGGId(String TeaGGId) {
        this.TeaGGId = TeaGGId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
