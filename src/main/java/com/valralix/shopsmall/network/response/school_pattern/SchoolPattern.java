package com.valralix.shopsmall.network.response.school_pattern;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of "school_pattern": the codes that start a new user's id.
 */
public class SchoolPattern {

    @SerializedName("school_code")
    @Expose
    private String schoolCode;
    @SerializedName("year_code")
    @Expose
    private String yearCode;

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getYearCode() {
        return yearCode;
    }

}
