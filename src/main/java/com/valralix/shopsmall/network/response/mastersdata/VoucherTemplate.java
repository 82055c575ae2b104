/*
 * Holds one voucher template, either filled by Gson from JSON or assembled by hand through the
 * setters, with its head breakdown entries kept as a list.
 */
package com.valralix.shopsmall.network.response.mastersdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one element of "voucher_templates". The app also builds one itself, hence the
 * setters.
 */
public class VoucherTemplate {

    /**
     * Boxed: callers match it with equals(int).
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    /**
     * Boxed, so a template without head_type gives null from getHeadType, and unboxing that into
     * an int throws.
     */
    @SerializedName("head_type")
    @Expose
    private Integer headType;
    @SerializedName("sub_type")
    @Expose
    private Integer subType;
    /**
     * Stays null, not empty, when the JSON lacks the array, so callers check it before iterating.
     */
    @SerializedName("head_breakdown")
    @Expose
    private List<HeadBreakdown> headBreakdown = null;

    public Integer getId() {
        return id;
    }

    /**
     * The setters take any value, null included, and check nothing.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public Integer getHeadType() {
        return headType;
    }

    public void setHeadType(Integer headType) {
        this.headType = headType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public List<HeadBreakdown> getHeadBreakdown() {
        return headBreakdown;
    }

    /**
     * Stores the given list reference, not a copy, so later changes made through it show in
     * getHeadBreakdown.
     */
    public void setHeadBreakdown(List<HeadBreakdown> headBreakdown) {
        this.headBreakdown = headBreakdown;
    }

}
