package com.valralix.shopsmall.network.response.catalogmenulistresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one option of a checkbox or radio catalog field: its label and whether it is
 * ticked.
 */
public class checkboxdata {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Starts false, so an option without the key reads as unticked.
     */
    @SerializedName("checkitem")
    @Expose
    private Boolean checkitem = false;

    public String getName() {
        return name;
    }

    public Boolean getCheckitem() {
        return checkitem;
    }

    public void setCheckitem(boolean checkitem) {
        this.checkitem = checkitem;
    }

}
