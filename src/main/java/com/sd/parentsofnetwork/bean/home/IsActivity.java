/*
 * Wraps one String field and exposes it as a boolean through hasAct.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class IsActivity implements Serializable {
    private String IsActivity;
    public String getIsActivity() {
        return IsActivity;
    }

    public void setIsActivity(String isActivity) {
        IsActivity = isActivity;
    }

    public boolean hasAct(){
        // Only the exact text "1" gives true, while null, "0" or " 1" give false. Calling equals
        // on the literal avoids a NullPointerException when the field is null.
        return "1".equals(getIsActivity());
    }
}
