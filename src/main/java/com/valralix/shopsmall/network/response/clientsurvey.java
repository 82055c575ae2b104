/*
 * Gson model of one client survey record, mapping seven snake_case JSON keys to camelCase fields
 * with plain getters and setters.
 */
package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class clientsurvey {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The two ids here are Strings while id and opportunityId are Integers; Gson's String reader
     * also accepts a JSON number, so "school_id": 7 arrives as "7".
     */
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("client_id")
    @Expose
    private String clientId;
    @SerializedName("opportunity_id")
    @Expose
    private Integer opportunityId;
    /**
     * Float keeps about seven significant digits, so a rating like 4.5 is exact but a long decimal
     * is rounded.
     */
    @SerializedName("rating_points")
    @Expose
    private Float ratingPoints;
    @SerializedName("picture_url")
    @Expose
    private String pictureUrl;
    /**
     * Integer holds 32 bits, so a number outside the int range, such as 3000000000, makes Gson
     * fail the whole parse.
     */
    @SerializedName("createdat")
    @Expose
    private Integer createdat;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Integer getOpportunityId() {
        return opportunityId;
    }

    public void setOpportunityId(Integer opportunityId) {
        this.opportunityId = opportunityId;
    }

    public Float getRatingPoints() {
        return ratingPoints;
    }

    public void setRatingPoints(Float ratingPoints) {
        this.ratingPoints = ratingPoints;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public Integer getCreatedat() {
        return createdat;
    }

    public void setCreatedat(Integer createdat) {
        this.createdat = createdat;
    }

}
