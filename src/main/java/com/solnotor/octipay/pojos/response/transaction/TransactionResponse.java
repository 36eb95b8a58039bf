/*
 * Reply to a transaction query: Gson puts the server's text in message and turns each entry of the
 * data array into a TransactionModel.
 */
package com.solnotor.octipay.pojos.response.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionResponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<TransactionModel> data;

    public String getMessage() {
        return message;
    }

    public List<TransactionModel> getData() {
        return data;
    }

}
