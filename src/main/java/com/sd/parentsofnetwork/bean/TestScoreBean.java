/*
 * Typed shape for a score response whose data holds a word, an int score and an int IsOpen flag.
 * Score is a non-static inner class, so each instance belongs to an enclosing TestScoreBean.
 */
package com.sd.parentsofnetwork.bean;

public class TestScoreBean extends BaseBean {

    /**
     * code : 200
     * message : 恭喜您，您正在使用标准版，更多更新请允许联系我们,感谢您的支持
     * data : {"Word":"","Score":0,"IsOpen":1}
     */

    private Score data;

    public Score getData() {
        return data;
    }

    public void setData(Score data) {
        this.data = data;
    }

    public class Score {
        /**
         * Word :
         * Score : 0
         * IsOpen : 1
         */

        private String Word;
        /**
         * Inside Score, this int field shares the class's name; a bare Score in an expression
         * refers to the field.
         */
        private int Score;
        private int IsOpen;

        public int getScore() {
            return Score;
        }

        public void setScore(int score) {
            Score = score;
        }

        public String getWord() {
            return Word;
        }

        public void setWord(String word) {
            Word = word;
        }

        public int getIsOpen() {
            return IsOpen;
        }

        public void setIsOpen(int isOpen) {
            IsOpen = isOpen;
        }
    }
}
