/*
 * Gson holder for the client_info object of a login reply; getClientId returns null when the key
 * is absent.
 */
package com.solnotor.octipay.pojos.response.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientInfo {

    @SerializedName("client_id")
    @Expose
    private Integer clientId;

    public Integer getClientId() {
        return clientId;
    }

}
