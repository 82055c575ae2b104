package com.valralix.shopsmall.network.response.mastersdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of a voucher template's "head_breakdown" array. The app tags each with
 * its template id.
 */
public class HeadBreakdown {

    @SerializedName("voucher_id")
    @Expose
    private String voucher_id;

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

}
