package com.solnotor.octipay.pojos.response.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The store that the logged in user reports on.
 */
public class LoginUser {

    @SerializedName("StoreId")
    @Expose
    private Integer storeId;

    public Integer getStoreId() {
        return storeId;
    }

}
