/*
 * Groups one carousel image's id, picture, link, title, type and PaiXu values as strings behind
 * getters and setters. It has no behaviour of its own.
 */
package com.sd.parentsofnetwork.lbt;

/**
 * 轮播图的图片信息
 *
 */
public class ADInfo {
	private String AdPicId;
	private String AdPic;
	private String AdPicUrl;
	private String AdPicTitle;
	private String AdPicType;
	private String PaiXu;
	
	
	public ADInfo(){
		
	}
	
	/**
	 * Sets only the picture and link; the other four fields stay null until their setters run, and
	 * the no-argument constructor leaves all six null.
	 */
	public ADInfo(String AdPic,String AdPicUrl){
		this.AdPic = AdPic;
		this.AdPicUrl = AdPicUrl;
	}

	public String getPaiXu() {
		return PaiXu;
	}

	public void setPaiXu(String paiXu) {
		PaiXu = paiXu;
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

	public String getAdPicTitle() {
		return AdPicTitle;
	}

	public void setAdPicTitle(String adPicTitle) {
		AdPicTitle = adPicTitle;
	}

	public String getAdPicType() {
		return AdPicType;
	}

	public void setAdPicType(String adPicType) {
		AdPicType = adPicType;
	}

	
}
