/*
 * Read-only record of the user's saved area, filled by field name. Each level keeps its id and
 * name together, so a name can be shown without looking up the id.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

/**
 * The area the user has already chosen (key "UserAreaData" of RuXueData.ashx): province, city
 * and county, each with its id and name.
 */
public class UserArea implements Serializable {
    /**
     * Text like every value here; a missing key leaves the field null.
     */
    private String ProvinceId;
    private String ProvinceName;
    private String CityId;
    private String CityName;
    /**
     * The county level, the lowest of the three.
     */
    private String AreaId;
    private String AreaName;

    public String getProvinceId() {
        return ProvinceId;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public String getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public String getAreaId() {
        return AreaId;
    }

    public String getAreaName() {
        return AreaName;
    }
}
