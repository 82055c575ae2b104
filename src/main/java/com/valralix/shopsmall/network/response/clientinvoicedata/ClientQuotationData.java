package com.valralix.shopsmall.network.response.clientinvoicedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of a lead's "quotes" array: its id and whether it is paid.
 */
public class ClientQuotationData {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * 1 when paid, else 0. Callers unbox it into an int.
     */
    @SerializedName("is_paid")
    @Expose
    private Integer isPaid;

    public Integer getId() {
        return id;
    }

    public Integer getIsPaid() {
        return isPaid;
    }

}
