/*
 * Serializable record of three strings with pass-through getters and setters. The sample shows
 * AdPic as a bare file name, not a full address, while AdPicUrl is stored separately, so pick the
 * right field when a full address is needed.
 */
package com.sd.parentsofnetwork.bean;

import java.io.Serializable;

/**
 * 广告列表实体类
 */
public class GuangGao implements Serializable {

    /**
     * AdPicId : 87ed8115286e4b559cc583bcfac69dc7
     * AdPic : uploadresfile_6316.jpg
     */

    private String AdPicId;
    private String AdPic;
    private String AdPicUrl;

    public String getAdPicId() {
        return AdPicId;
    }

    public void setAdPicId(String AdPicId) {
        this.AdPicId = AdPicId;
    }

    public String getAdPic() {
        return AdPic;
    }

    public void setAdPic(String AdPic) {
        this.AdPic = AdPic;
    }

    public String getAdPicUrl() {
        return AdPicUrl;
    }

    public void setAdPicUrl(String AdPicUrl) {
        this.AdPicUrl = AdPicUrl;
    }
}
