/*
 * Typed shape for a monthly score response: a data object holding two names, an Exceed value, a
 * remark, and two groups of four weekly scores. The class extends BaseBean, and the sample's code
 * and message keys have no fields here. MonthScore, MyWeek and AvgWeek are all non-static inner
 * classes of TestMonthScoreBean itself, so each instance needs an enclosing TestMonthScoreBean,
 * and the weekly groups are reached through MonthScore's getters.
 */
package com.sd.parentsofnetwork.bean;

public class TestMonthScoreBean extends BaseBean {


    /**
     * code : 200
     * message : 恭喜您，您正在使用标准版，更多更新请允许联系我们,感谢您的支持
     * data : {"ChildrenName":"百啊啊","ThemeName":"饭好吃的5","Exceed":1,"MyWeek":{"MyScoreWeek2":1,"MyScoreWeek3":1,"MyScoreWeek1":1,"MyScoreWeek4":1},"AvgWeek":{"OtherScoreWeek3":0.71,"OtherScoreWeek2":0.63,"OtherScoreWeek1":0.5,"OtherScoreWeek4":0.88},"Remark":"评语"}
     */


    /**
     * ChildrenName : 百啊啊
     * ThemeName : 饭好吃的5
     * Exceed : 1.0
     * MyWeek : {"MyScoreWeek2":1,"MyScoreWeek3":1,"MyScoreWeek1":1,"MyScoreWeek4":1}
     * AvgWeek : {"OtherScoreWeek3":0.71,"OtherScoreWeek2":0.63,"OtherScoreWeek1":0.5,"OtherScoreWeek4":0.88}
     * Remark : 评语
     */

    public MonthScore getData() {
        return data;
    }

    public void setData(MonthScore data) {
        this.data = data;
    }



    /**
     * Package-private, unlike TestScoreBean's private data field, so code in this package can set
     * it directly as well as through setData.
     */
    MonthScore data;

    public class MonthScore {
        String ThemeName;
        String ChildrenName;
        /**
         * The sample shows 1 in the raw data and 1.0 in the field notes; held as a float, both
         * read as 1.0f.
         */
        float Exceed;
        /**
         * Field and type share the name MyWeek; Java prefers the variable where both fit, so
         * inside MonthScore an expression MyWeek.x refers to this field, not the class.
         */
        MyWeek MyWeek;
        AvgWeek AvgWeek;
        String Remark;

        public String getThemeName() {
            return ThemeName;
        }

        public void setThemeName(String themeName) {
            ThemeName = themeName;
        }

        public String getChildrenName() {
            return ChildrenName;
        }

        public void setChildrenName(String childrenName) {
            ChildrenName = childrenName;
        }

        public float getExceed() {
            return Exceed;
        }

        public void setExceed(float exceed) {
            Exceed = exceed;
        }

        public MyWeek getMyWeek() {
            return MyWeek;
        }

        public void setMyWeek(MyWeek myWeek) {
            MyWeek = myWeek;
        }

        public AvgWeek getAvgWeek() {
            return AvgWeek;
        }

        public void setAvgWeek(AvgWeek avgWeek) {
            AvgWeek = avgWeek;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }
    }

        /**
         * Declared at the TestMonthScoreBean level despite the deeper indentation, so it is a
         * sibling of MonthScore, not nested inside it.
         */
        public class MyWeek {
            /**
             * MyScoreWeek2 : 1
             * MyScoreWeek3 : 1
             * MyScoreWeek1 : 1
             * MyScoreWeek4 : 1
             */

            float MyScoreWeek1;
            /**
             * Like MyScoreWeek1, these are primitive floats, so a week missing from the data stays
             * 0.0f and looks the same as a real zero score.
             */
            float MyScoreWeek2;
            float MyScoreWeek3;
            float MyScoreWeek4;

            public float getMyScoreWeek1() {
                return MyScoreWeek1;
            }

            public void setMyScoreWeek1(float myScoreWeek1) {
                MyScoreWeek1 = myScoreWeek1;
            }

            public float getMyScoreWeek2() {
                return MyScoreWeek2;
            }

            public void setMyScoreWeek2(float myScoreWeek2) {
                MyScoreWeek2 = myScoreWeek2;
            }

            public float getMyScoreWeek3() {
                return MyScoreWeek3;
            }

            public void setMyScoreWeek3(float myScoreWeek3) {
                MyScoreWeek3 = myScoreWeek3;
            }

            public float getMyScoreWeek4() {
                return MyScoreWeek4;
            }

            public void setMyScoreWeek4(float myScoreWeek4) {
                MyScoreWeek4 = myScoreWeek4;
            }
        }

        /**
         * Also a direct member of TestMonthScoreBean; it uses boxed Double where MyWeek uses
         * primitive float.
         */
        public class AvgWeek {
            /**
             * OtherScoreWeek3 : 0.71
             * OtherScoreWeek2 : 0.63
             * OtherScoreWeek1 : 0.5
             * OtherScoreWeek4 : 0.88
             */

            Double OtherScoreWeek1;
            /**
             * Boxed like OtherScoreWeek1, so an absent week stays null, and unboxing it, e.g.
             * double d = getOtherScoreWeek2(), throws NullPointerException; check for null first.
             */
            Double OtherScoreWeek2;
            Double OtherScoreWeek3;
            Double OtherScoreWeek4;

            public Double getOtherScoreWeek1() {
                return OtherScoreWeek1;
            }

            public void setOtherScoreWeek1(Double otherScoreWeek1) {
                OtherScoreWeek1 = otherScoreWeek1;
            }

            public Double getOtherScoreWeek2() {
                return OtherScoreWeek2;
            }

            public void setOtherScoreWeek2(Double otherScoreWeek2) {
                OtherScoreWeek2 = otherScoreWeek2;
            }

            public Double getOtherScoreWeek3() {
                return OtherScoreWeek3;
            }

            public void setOtherScoreWeek3(Double otherScoreWeek3) {
                OtherScoreWeek3 = otherScoreWeek3;
            }

            public Double getOtherScoreWeek4() {
                return OtherScoreWeek4;
            }

            public void setOtherScoreWeek4(Double otherScoreWeek4) {
                OtherScoreWeek4 = otherScoreWeek4;
            }
        }
    }
