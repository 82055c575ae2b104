/*
 * Holds one invoice line item as mutable fields with a getter and setter for each, and computes
 * nothing. Total and tax are therefore only what callers store. Fields start as follows: optype
 * "+", itemtotal and itemgst 0.0, breakdown_id and qih 0, voucher_id and id the empty string.
 * itemname and rate start null and Qty starts at 0.
 */
package com.valralix.shopsmall.ui.leadquote.model;

public class AddInvoiceItem {
    String itemname;
    /**
     * Boxed with no default, so getRate returns null until setRate is called, and unboxing that
     * null into a double throws.
     */
    Double rate;
    int Qty;
    String optype="+";
    /**
     * itemtotal and itemgst are not derived from rate and Qty. Changing rate or Qty leaves both
     * totals at whatever was last set, 0.0 at first.
     */
    Double itemtotal=0.0;
    Double itemgst=0.0;
    private Integer breakdown_id=0;
    private Integer qih=0;
    private String voucher_id="";
    private String id="";

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    public Double getItemtotal() {
        return itemtotal;
    }

    public void setItemtotal(Double itemtotal) {
        this.itemtotal = itemtotal;
    }

    public Double getItemgst() {
        return itemgst;
    }

    public void setItemgst(Double itemgst) {
        this.itemgst = itemgst;
    }

    public Integer getBreakdown_id() {
        return breakdown_id;
    }

    public void setBreakdown_id(Integer breakdown_id) {
        this.breakdown_id = breakdown_id;
    }

    public Integer getQih() {
        return qih;
    }

    public void setQih(Integer qih) {
        this.qih = qih;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
