package com.valralix.shopsmall.ui.addnewleaddoc.item;

/**
 * One lead status in the multi-select status list, with whether it is ticked.
 */
public class multileadstatus {

    private String name;
    /**
     * Starts false, so a new item reads as unticked rather than null.
     */
    private Boolean isselect = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIsselect() {
        return isselect;
    }

    public void setIsselect(Boolean isselect) {
        this.isselect = isselect;
    }

}
