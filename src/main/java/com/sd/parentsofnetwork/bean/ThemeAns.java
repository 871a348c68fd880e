/*
 * Read-only answer option filled from JSON by field name, so the capitalised names must match the
 * reply keys exactly.
 */
package com.sd.parentsofnetwork.bean;

/**
 * One answer option of a test question: its id (TeaId) and its text.
 */
public class ThemeAns {
    private String TeaId;
    private String AnswerOption;

    public String getTeaId() {
        return TeaId;
    }

    public String getAnswerOption() {
        return AnswerOption;
    }
}
