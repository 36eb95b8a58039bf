/*
 * Request body for a card transactions query, filled through the setters. Gson writes card_type,
 * date_from and date_to by their @SerializedName keys and, with default settings, leaves out any
 * field still null.
 */
package com.solnotor.octipay.pojos.response.transaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Dates are year-month-day, both included.
 */
public class CardsTransRequest {

    @SerializedName("card_type")
    @Expose
    private String card_type;
    @SerializedName("date_from")
    @Expose
    private String date_from;
    @SerializedName("date_to")
    @Expose
    private String date_to;

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setDate_from(String date_from) {
        this.date_from = date_from;
    }

    public void setDate_to(String date_to) {
        this.date_to = date_to;
    }

}
