package com.valralix.shopsmall.ui.userProfile.model;

/**
 * One label and value row of the profile screen.
 */
public class lablename {

    private String lablename;
    private String value;

    public String getLablename() {
        return lablename;
    }

    public void setLablename(String lablename) {
        this.lablename = lablename;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
