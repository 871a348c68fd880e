/*
 * State and Hint come on top of BaseBean's status and message; an absent State reads as 0, which
 * falls in the not-now case.
 */
package com.sd.parentsofnetwork.bean;

/**
 * Reply of ThemeExamIsStart.ashx: whether the user may take this week's parenting test.
 * State 1 = may start, -1 = already done (show the result), anything else = not now, Hint says
 * why.
 */
public class ThemeTestState extends BaseBean {
    private int State;
    private String Hint;

    public int getState() {
        return State;
    }

    public String getHint() {
        return Hint;
    }
}
