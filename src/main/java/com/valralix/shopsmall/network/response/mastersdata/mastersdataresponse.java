/*
 * Wraps the voucher template list of the masters answer. Gson fills it from JSON, and the setter
 * lets code replace the whole list.
 */
package com.valralix.shopsmall.network.response.mastersdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for api/v1/exp_qi/get_masters; only the voucher templates are read.
 */
public class mastersdataresponse {

    @SerializedName("voucher_templates")
    @Expose
    private List<VoucherTemplate> voucherTemplates = null;

    public List<VoucherTemplate> getVoucherTemplates() {
        return voucherTemplates;
    }

    /**
     * Replaces the reference rather than the contents; null is accepted.
     */
    public void setVoucherTemplates(List<VoucherTemplate> voucherTemplates) {
        this.voucherTemplates = voucherTemplates;
    }

}
