/*
 * Request body for a transaction query, filled through its three setters. Gson names each field by
 * its @SerializedName key, and with default settings it leaves any field still null out of the
 * JSON.
 */
package com.solnotor.octipay.pojos.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Dates are month-day-year; AccountId carries the store id.
 */
public class TransactionRequest {

    @SerializedName("AccountId")
    @Expose
    private Integer accountId;
    @SerializedName("StartDate")
    @Expose
    private String startDate;
    @SerializedName("EndDate")
    @Expose
    private String endDate;

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

}
