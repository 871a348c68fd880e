/*
 * Holds three text fields set through the three-argument constructor or later through the setters.
 * That constructor is the only one declared, so no no-argument constructor exists.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

public class ImageBean implements Serializable {

    private String AdPicId;
    private String AdPic;
    private String AdPicUrl;

    public ImageBean(String adPicId, String adPic, String adPicUrl) {
        AdPicId = adPicId;
        AdPic = adPic;
        AdPicUrl = adPicUrl;
    }

    public String getAdPicId() {
        return AdPicId;
    }

    public void setAdPicId(String adPicId) {
        AdPicId = adPicId;
    }

    public String getAdPic() {
        return AdPic;
    }

    public void setAdPic(String adPic) {
        AdPic = adPic;
    }

    public String getAdPicUrl() {
        return AdPicUrl;
    }

    public void setAdPicUrl(String adPicUrl) {
        AdPicUrl = adPicUrl;
    }

    @Override
    public String toString() {
        // AdPicId is printed without quotes while the other two values are quoted, so ("1", "a",
        // "b") gives ImageBean{AdPicId=1, AdPic='a', AdPicUrl='b'}.
        return "ImageBean{" +
                "AdPicId=" + AdPicId +
                ", AdPic='" + AdPic + '\'' +
                ", AdPicUrl='" + AdPicUrl + '\'' +
                '}';
    }
}
