/*
 * Carries one transaction summary row that Gson fills from PascalCase JSON keys, several with a
 * TRN prefix; boxed types mean any key missing from the payload leaves its field null rather than
 * zero.
 */
package com.solnotor.octipay.pojos.response.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionModel {

    @SerializedName("AccountId")
    @Expose
    private Integer accountId;
    @SerializedName("StoreId")
    @Expose
    private Integer storeId;
    /**
     * Gson reads this as a number, so a non-numeric JSON value makes parsing of the whole response
     * fail.
     */
    @SerializedName("TRNAmount")
    @Expose
    private Double tRNAmount;
    @SerializedName("CardType")
    @Expose
    private String cardType;
    @SerializedName("TRNStatus")
    @Expose
    private String tRNStatus;
    /**
     * Also nullable; a caller unboxing it to int gets a NullPointerException when the key was
     * absent.
     */
    @SerializedName("TRNCount")
    @Expose
    private Integer tRNCount;

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public Double getTRNAmount() {
        return tRNAmount;
    }

    public void setTRNAmount(Double tRNAmount) {
        this.tRNAmount = tRNAmount;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getTRNStatus() {
        return tRNStatus;
    }

    public void setTRNStatus(String tRNStatus) {
        this.tRNStatus = tRNStatus;
    }

    public Integer getTRNCount() {
        return tRNCount;
    }

    public void setTRNCount(Integer tRNCount) {
        this.tRNCount = tRNCount;
    }

}
