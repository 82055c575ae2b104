/*
 * Wraps the school_pattern array so that Gson can decode it into SchoolPattern entries, read
 * through a single getter.
 */
package com.valralix.shopsmall.network.response.school_pattern;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for api/v1/skap_student_id_pattern/for_app.
 */
public class schoolpatterndata {

    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("school_pattern")
    @Expose
    private List<SchoolPattern> schoolPattern = null;

    public List<SchoolPattern> getSchoolPattern() {
        return schoolPattern;
    }

}
