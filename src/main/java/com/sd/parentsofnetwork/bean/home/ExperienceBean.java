/*
 * Carries four text fields through the implicit empty constructor and plain setters, with no
 * checks, no conversion and no toString override. Because no serialVersionUID is declared, adding,
 * removing or renaming a field changes the derived one and breaks reading older serialized copies.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class ExperienceBean implements Serializable {

    private String Experienceid;

    private String Title;

    private String CreateDt;

    private String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getExperienceid() {
        return Experienceid;
    }

    public void setExperienceid(String experienceid) {
        Experienceid = experienceid;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

}
