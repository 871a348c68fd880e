/*
 * Carries one profile paragraph, a heading and its text, which are exposed only through getters.
 */
package com.sd.parentsofnetwork.bean.zhibo;

/**
 * One titled paragraph of a lecturer's profile list: a heading and its text.
 */
public class TeacherBean {
    private String Title;
    private String Content;

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }
}
