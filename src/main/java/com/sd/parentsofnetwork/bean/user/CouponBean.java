/*
 * Holds ten String fields with plain accessors plus two public boolean flags that callers read and
 * write directly. It does not implement Serializable, so Java serialization of an instance throws
 * NotSerializableException.
 */
package com.sd.parentsofnetwork.bean.user;

/**
 * 优惠券Bean
 *
 */
public class CouponBean {

    private String CouponPic;
    private String CouponId;
    private String CouponName;
    private String Threshold;
    private String Discount;
    private String Maximum;
    private String UseStartDt;
    private String UseEndDt;
    private String IsUse;
    private String IsFlag;
    /**
     * Starts false unless the one-argument constructor passes true; there is no getter or setter,
     * so code reads and writes the field itself.
     */
    public boolean hasBottom = false;
    /**
     * No constructor sets this flag, so it always starts false and changes only through direct
     * assignment.
     */
    public boolean isChecked = false;
    /**
     * Leaves both flags false and every String field null.
     */
    public CouponBean() {

    }
    /**
     * Sets only hasBottom; the text fields still start null and isChecked still starts false.
     */
    public CouponBean(boolean hasBottom) {
        this.hasBottom = hasBottom;
    }

    public String getCouponPic() {
        return CouponPic;
    }

    /**
     * The parameter is lower-case and does not shadow the field, so the bare assignment writes the
     * field without this.
     */
    public void setCouponPic(String couponPic) {
        CouponPic = couponPic;
    }

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String CouponId) {
        this.CouponId = CouponId;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String CouponName) {
        this.CouponName = CouponName;
    }

    public String getThreshold() {
        return Threshold;
    }

    public void setThreshold(String Threshold) {
        this.Threshold = Threshold;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String Discount) {
        this.Discount = Discount;
    }

    public String getMaximum() {
        return Maximum;
    }

    public void setMaximum(String Maximum) {
        this.Maximum = Maximum;
    }

    public String getUseStartDt() {
        return UseStartDt;
    }

    public void setUseStartDt(String UseStartDt) {
        this.UseStartDt = UseStartDt;
    }

    public String getUseEndDt() {
        return UseEndDt;
    }

    public void setUseEndDt(String UseEndDt) {
        this.UseEndDt = UseEndDt;
    }

    public String getIsUse() {
        return IsUse;
    }

    public void setIsUse(String IsUse) {
        this.IsUse = IsUse;
    }

    public String getIsFlag() {
        return IsFlag;
    }

    public void setIsFlag(String IsFlag) {
        this.IsFlag = IsFlag;
    }
}
