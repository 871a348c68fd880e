/*
 * Plain mutable row holder with a getter and setter per field. All four values are text, so the
 * score is shown as given and never parsed here.
 */
package com.sd.parentsofnetwork.bean.school;

/**
 * One row of the school "my tests" list: test title, date (data), score and evaluation text.
 */
public class MyTestBean {
    /**
     * Built through setters, so any field never set stays null.
     */
    private String title;
    private String data;
    /**
     * Text such as "95"; parse it before comparing scores.
     */
    private String score;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
