package com.solnotor.octipay.pojos.response.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Amounts stay text, as the server formats them; total is credit less debit.
 */
public class Totals {

    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("credit")
    @Expose
    private String credit;
    @SerializedName("debit")
    @Expose
    private String debit;

    public String getTotal() {
        return total;
    }

    public String getCredit() {
        return credit;
    }

    public String getDebit() {
        return debit;
    }

}
