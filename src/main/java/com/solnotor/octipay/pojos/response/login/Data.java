package com.solnotor.octipay.pojos.response.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The login data; it carries the store id too, so the same JSON reads back as a LoginUser.
 */
public class Data extends LoginUser {

    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("client_info")
    @Expose
    private ClientInfo clientInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public String getApiKey() {
        return apiKey;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

}
