/*
 * Holds the user-extra record as Gson fills it: a numeric id, the user type and the text fields
 * ef1 to ef5 and ef7 to ef9. A key missing from the body leaves its field null. Only getters are
 * offered, so every value comes from parsing alone.
 */
package com.valralix.shopsmall.network.response.userextradetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the "extra_details" object: the user's type and free-text extra fields, the same
 * ef keys as allextrauserlist.AllUser.
 */
public class ExtraDetails {

    /**
     * This field is a boxed Integer, so a body without "id" gives null rather than 0, and unboxing
     * that null would throw.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Values such as referral, agent or shopper.
     */
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("ef1")
    @Expose
    private String ef1;
    @SerializedName("ef2")
    @Expose
    private String ef2;
    @SerializedName("ef3")
    @Expose
    private String ef3;
    @SerializedName("ef4")
    @Expose
    private String ef4;
    @SerializedName("ef5")
    @Expose
    private String ef5;
    @SerializedName("ef7")
    @Expose
    private String ef7;
    @SerializedName("ef8")
    @Expose
    private String ef8;
    @SerializedName("ef9")
    @Expose
    private String ef9;

    public Integer getId() {
        return id;
    }

    public String getUserType() {
        return userType;
    }

    public String getEf1() {
        return ef1;
    }

    public String getEf2() {
        return ef2;
    }

    public String getEf3() {
        return ef3;
    }

    public String getEf4() {
        return ef4;
    }

    public String getEf5() {
        return ef5;
    }

    public String getEf7() {
        return ef7;
    }

    public String getEf8() {
        return ef8;
    }

    public String getEf9() {
        return ef9;
    }

}
