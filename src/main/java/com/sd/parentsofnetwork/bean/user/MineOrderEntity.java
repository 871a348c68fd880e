/*
 * Holds one order as eight text fields with a getter and setter each, so it can be filled by JSON
 * mapping or by hand.
 */
package com.sd.parentsofnetwork.bean.user;

public class MineOrderEntity {
    /**
     * A text flag, not a boolean; compare its string value.
     */
    private String IsPay;
    private String OrderNum;
    private String Pic;
    private String OrderName;
    /**
     * Text, so parse it before any sum; "12.50" needs Double.parseDouble or BigDecimal first.
     */
    private String Price;
    private String Id;
    /**
     * Display text; no date parsing happens here.
     */
    private String CreateDt;
    private String Type;

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }

    public String getIsPay() {
        return IsPay;
    }

    public void setIsPay(String isPay) {
        IsPay = isPay;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public String getOrderName() {
        return OrderName;
    }

    public void setOrderName(String orderName) {
        OrderName = orderName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
