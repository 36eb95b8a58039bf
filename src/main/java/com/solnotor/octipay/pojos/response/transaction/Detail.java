/*
 * One transaction row of a card transactions reply. Gson fills the four fields from their keys;
 * the amount and the date stay the strings the server sent, while the number has to parse as a
 * JSON integer.
 */
package com.solnotor.octipay.pojos.response.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Detail {

    @SerializedName("card_type")
    @Expose
    private String cardType;
    @SerializedName("transaction_amount")
    @Expose
    private String transactionAmount;
    @SerializedName("transaction_date")
    @Expose
    private String transactionDate;
    /**
     * A value here that is not a whole number makes Gson fail the whole reply, not just this
     * field.
     */
    @SerializedName("transaction_number")
    @Expose
    private Integer transactionNumber;

    public String getCardType() {
        return cardType;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public Integer getTransactionNumber() {
        return transactionNumber;
    }

}
