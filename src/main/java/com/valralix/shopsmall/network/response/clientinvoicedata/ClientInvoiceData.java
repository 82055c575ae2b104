package com.valralix.shopsmall.network.response.clientinvoicedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of a lead's "invoices" array; only its id is read.
 */
public class ClientInvoiceData {

    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }

}
