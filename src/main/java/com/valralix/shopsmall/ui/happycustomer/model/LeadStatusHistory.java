/*
 * A plain holder filled through its setters: two title and value pairs and a list of lines, with
 * no checks; the setter keeps the list it is given.
 */
package com.valralix.shopsmall.ui.happycustomer.model;

import java.util.List;

/**
 * One card of the lead summary history: who did the step and when, with its summary lines.
 */
public class LeadStatusHistory {

    /**
     * Shown label paired with by_value; date_on_title pairs with date_on_value the same way.
     */
    private String by_title;
    private String by_value;
    private String date_on_title;
    private String date_on_value;
    /**
     * The card's lines, in list order.
     */
    private List<String> summary_data;

    public String getBy_title() {
        return by_title;
    }

    public void setBy_title(String by_title) {
        this.by_title = by_title;
    }

    public String getBy_value() {
        return by_value;
    }

    public void setBy_value(String by_value) {
        this.by_value = by_value;
    }

    public String getDate_on_title() {
        return date_on_title;
    }

    public void setDate_on_title(String date_on_title) {
        this.date_on_title = date_on_title;
    }

    public String getDate_on_value() {
        return date_on_value;
    }

    public void setDate_on_value(String date_on_value) {
        this.date_on_value = date_on_value;
    }

    public List<String> getSummary_data() {
        return summary_data;
    }

    public void setSummary_data(List<String> summary_data) {
        this.summary_data = summary_data;
    }

}
