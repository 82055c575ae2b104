package com.valralix.shopsmall.network.response.allextrauserlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for api/v1/skap_user_extra/get_all: every user's extra details, the folder their
 * attachments live in, and the ratings they received.
 */
public class AllExtraUserlistResponse {

    @SerializedName("attachment_path")
    @Expose
    private String attachmentPath;
    @SerializedName("all_users")
    @Expose
    private List<AllUser> allUsers = null;
    @SerializedName("ratings")
    @Expose
    private List<Rating> ratings = null;

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public List<AllUser> getAllUsers() {
        return allUsers;
    }

    public List<Rating> getRatings() {
        return ratings;
    }

}
