/*
 * Holds one entry as the four strings ActivityId, ActivityImg, ActivityLink and ActivityTitle,
 * each with a plain getter and setter. It is Serializable, and because every field is a String an
 * instance can be serialized whole. No field is checked or defaulted, so any of them may be null.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class ActivityData implements Serializable {

    public String getActivityTitle() {
        return ActivityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        ActivityTitle = activityTitle;
    }

    private String ActivityId;
    private String ActivityImg;
    private String ActivityLink;
    private String ActivityTitle;

    public  String getActivityId(){return ActivityId;}
    public void  setActivityId(String activityId){this.ActivityId=activityId;}

    public String getActivityImg() {
        return ActivityImg;
    }

    public void setActivityImg(String activityImg) {
        ActivityImg = activityImg;
    }

    public String getActivityLink() {
        return ActivityLink;
    }

    public void setActivityLink(String activityLink) {
        ActivityLink = activityLink;
    }
}
