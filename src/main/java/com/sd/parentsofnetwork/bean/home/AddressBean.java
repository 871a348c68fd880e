/*
 * Read-only delivery address filled from JSON by field name. Serializable, so it can travel in an
 * Intent or Bundle between screens.
 */
package com.sd.parentsofnetwork.bean.home;

import java.io.Serializable;

/**
 * The user's delivery address for prizes (key "Address" of ActivityAddressGet.ashx).
 */
public class AddressBean implements Serializable {
    /**
     * Kept as text like every field here, even where the value is number-like.
     */
    private String AddressId;
    private String UserName;
    private String UserPhone;
    private String AddressDetail;

    public String getAddressId() {
        return AddressId;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public String getAddressDetail() {
        return AddressDetail;
    }
}
