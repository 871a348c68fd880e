/*
 * Node of a three-level area tree held as flat lists. The children of an entry are the entries
 * whose Parent_Id equals its Id.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * One province, city or county of the area lists (DiQuData, ProvinceData, CityData, AreaData).
 * AreaClass is "1" for a province, "2" for a city, "3" for a county; Parent_Id is the Id of the
 * level above. Serializable because the lists are cached by MainApplication.setAreaMap.
 */
public class AreaBean implements Serializable {
    private String Id;
    private String Name;
    /**
     * Example: a city whose Parent_Id is "10" lists under the province whose Id is "10".
     */
    private String Parent_Id;
    private String AreaClass;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getParent_Id() {
        return Parent_Id;
    }

    public String getAreaClass() {
        return AreaClass;
    }
}
