/*
 * Reply to a card transactions query as Gson maps it: a list of PaymentMode under payment_modes, a
 * list of Detail under details and one Totals under totals. Each getter returns the parsed value,
 * or null when its key is absent.
 */
package com.solnotor.octipay.pojos.response.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CardsTransResponse {

    @SerializedName("payment_modes")
    @Expose
    private List<PaymentMode> paymentModes;
    @SerializedName("details")
    @Expose
    private List<Detail> details;
    @SerializedName("totals")
    @Expose
    private Totals totals;

    public List<PaymentMode> getPaymentModes() {
        return paymentModes;
    }

    public List<Detail> getDetails() {
        return details;
    }

    public Totals getTotals() {
        return totals;
    }

}
