/*
 * Holds a test's question list. Each Question carries its options from the server plus the
 * client-side pick, so the answer state lives in the list itself.
 */
package com.sd.parentsofnetwork.bean;

import java.util.List;

/**
 * Reply of ThemeExamQuestionByUid.ashx (the test's questions) and of ThemeExamUserResultAdd.ashx
 * (status only).
 */
public class ThemeQuestion extends BaseBean {
    /**
     * Stays null for the result-add reply, which has no data key.
     */
    private List<Question> data;

    public List<Question> getData() {
        return data;
    }

    /**
     * One question with its options. selectIndex is kept on the client only: the chosen option,
     * counted from 1, 0 while none is chosen.
     */
    public static class Question {
        private String TeqId;
        private String QuestionInfo;
        private List<ThemeAns> Options;
        /**
         * Not in the reply, so Gson leaves it 0; picking the second option stores 2.
         */
        private int selectIndex;

        public String getTeqId() {
            return TeqId;
        }

        public String getQuestionInfo() {
            return QuestionInfo;
        }

        public List<ThemeAns> getOptions() {
            return Options;
        }

        public int getSelectIndex() {
            return selectIndex;
        }

        /**
         * Stores the 1-based pick: the option at list position i is index i + 1, e.g.
         * Options.get(0) is 1.
         */
        public void setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
        }
    }
}
