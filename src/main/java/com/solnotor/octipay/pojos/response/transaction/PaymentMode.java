/*
 * Holds one payment-mode entry that Gson maps from snake_case JSON keys; both values stay strings,
 * so callers parse the amount themselves.
 */
package com.solnotor.octipay.pojos.response.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentMode {

    @SerializedName("card_type")
    @Expose
    private String cardType;
    /**
     * The amount arrives as text here, unlike the Double amount in TransactionModel.
     */
    @SerializedName("transaction_amount")
    @Expose
    private String transactionAmount;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

}
