/*
 * Holds one upvote entry as three strings: UpUid and UpNick are supplied at construction, and
 * ReviewUpId is filled only through its setter.
 */
package com.sd.parentsofnetwork.bean.clock;

import java.io.Serializable;

/*点赞列表bean*/
public class LikeBean implements Serializable {
    private String ReviewUpId;
    private String UpUid;
    private String UpNick;

    public String getReviewUpId() {
        return ReviewUpId;
    }

    public void setReviewUpId(String ReviewUpId) {
        this.ReviewUpId = ReviewUpId;
    }

    public String getUpUid() {
        return UpUid;
    }

    public void setUpUid(String UpUid) {
        this.UpUid = UpUid;
    }

    public String getUpNick() {
        return UpNick;
    }

    public void setUpNick(String UpNick) {
        this.UpNick = UpNick;
    }
    /**
     * This is the only constructor and it needs the uid and nick, so there is no no-argument form.
     * ReviewUpId starts null.
     */
    public LikeBean(String upUid, String upNick){
        this.UpUid=upUid;
        this.UpNick=upNick;
    }
}
