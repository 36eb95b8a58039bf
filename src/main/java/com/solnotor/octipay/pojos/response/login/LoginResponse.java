/*
 * Top level of a login reply as Gson fills it: the server's text goes to message and the login
 * details go to data, each null when its key is missing.
 */
package com.solnotor.octipay.pojos.response.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

}
