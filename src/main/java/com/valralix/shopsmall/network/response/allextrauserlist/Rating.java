package com.valralix.shopsmall.network.response.allextrauserlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one element of "ratings": the average and count of the ratings a user received,
 * with each rating record.
 */
public class Rating {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("rating_average")
    @Expose
    private Double ratingAverage;
    /**
     * Callers unbox it into an int, so it must be present.
     */
    @SerializedName("rating_count")
    @Expose
    private Integer ratingCount;
    @SerializedName("records")
    @Expose
    private List<Record> records = null;

    public String getUserId() {
        return userId;
    }

    public Double getRatingAverage() {
        return ratingAverage;
    }

    public Integer getRatingCount() {
        return ratingCount;
    }

    public List<Record> getRecords() {
        return records;
    }

}
