/*
 * Wraps the reply for one live course: the common BaseBean fields plus a data list whose first
 * element, when there is one, holds the course. ThemeMsg has only getters, so nothing in this file
 * changes its values.
 */
package com.sd.parentsofnetwork.bean.zhibo;

import com.sd.parentsofnetwork.bean.BaseBean;

import java.util.List;

/**
 * Reply of ThemeLiveGetThemeById.ashx: one live course (a one-element data list).
 */
public class ThemeDetailBean extends BaseBean {
    /**
     * Stays null unless the reply fills it, so check it and its size before taking element 0.
     */
    private List<ThemeMsg> data;

    public List<ThemeMsg> getData() {
        return data;
    }

    /**
     * The live course. PrelectionTime and EndTime are "yyyy/MM/dd HH:mm:ss"; LiveURL is the page
     * that shows the live stream; ThemeBackImage and ContentImg are picture urls.
     */
    public static class ThemeMsg {
        private String ThemeTitle;
        private String ThemeDetails;
        /**
         * Kept as text, so parse it with the same yyyy/MM/dd HH:mm:ss pattern as EndTime before
         * comparing the two.
         */
        private String PrelectionTime;
        private String EndTime;
        private String ThemeBackImage;
        private String ContentImg;
        private String LiveURL;

        public String getThemeTitle() {
            return ThemeTitle;
        }

        public String getThemeDetails() {
            return ThemeDetails;
        }

        public String getPrelectionTime() {
            return PrelectionTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public String getThemeBackImage() {
            return ThemeBackImage;
        }

        public String getContentImg() {
            return ContentImg;
        }

        public String getLiveURL() {
            return LiveURL;
        }
    }
}
