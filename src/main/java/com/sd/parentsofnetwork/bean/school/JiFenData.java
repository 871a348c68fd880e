/*
 * Keeps three strings, MaxUse, PayJiFen and UserJiFne, each with a plain getter and setter in a
 * Serializable class.
 */
package com.sd.parentsofnetwork.bean.school;

import java.io.Serializable;

public class JiFenData implements Serializable {
    private String MaxUse;
    private String PayJiFen;
    /**
     * The accessor names keep this exact spelling, getUserJiFne and setUserJiFne, so callers must
     * use it as written.
     */
    private String UserJiFne;

    public String getMaxUse() {
        return MaxUse;
    }

    public void setMaxUse(String maxUse) {
        MaxUse = maxUse;
    }

    public String getPayJiFen() {
        return PayJiFen;
    }

    public void setPayJiFen(String payJiFen) {
        PayJiFen = payJiFen;
    }

    public String getUserJiFne() {
        return UserJiFne;
    }

    public void setUserJiFne(String userJiFne) {
        UserJiFne = userJiFne;
    }
}
