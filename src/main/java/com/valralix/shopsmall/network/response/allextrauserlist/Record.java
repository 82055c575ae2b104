package com.valralix.shopsmall.network.response.allextrauserlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of a rating's "records" array: who gave it, its stars and its review.
 */
public class Record {

    @SerializedName("by_user_id")
    @Expose
    private String byUserId;
    @SerializedName("rating_total")
    @Expose
    private Integer ratingTotal;
    @SerializedName("review_text")
    @Expose
    private String reviewText;

    public String getByUserId() {
        return byUserId;
    }

    public Integer getRatingTotal() {
        return ratingTotal;
    }

    public String getReviewText() {
        return reviewText;
    }

}
