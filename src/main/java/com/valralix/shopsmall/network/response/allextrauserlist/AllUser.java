package com.valralix.shopsmall.network.response.allextrauserlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one element of "all_users": a user's extra fields ef1 to ef10 and attachments. The
 * fields without SerializedName are filled by the directory screens, not by the server.
 */
public class AllUser {

    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Values such as shopper, agent or referral. Callers dereference it.
     */
    @SerializedName("user_type")
    @Expose
    private String userType;
    /**
     * The directory screens overwrite name and email with the school-service staff values when the
     * user is found there.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * The extra fields are free text. ef2 and ef4 hold numeric ids that callers parse, ef8 is "1"
     * or "0", and ef5, ef6, ef7, ef9 and ef10 must not be null for the directory list.
     */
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
    @SerializedName("ef6")
    @Expose
    private String ef6;
    @SerializedName("ef7")
    @Expose
    private String ef7;
    @SerializedName("ef8")
    @Expose
    private String ef8;
    @SerializedName("ef9")
    @Expose
    private String ef9;
    @SerializedName("ef10")
    @Expose
    private String ef10;
    /**
     * The last element is shown as the user's picture.
     */
    @SerializedName("attachments")
    @Expose
    private List<Attachment> attachments = null;
    /**
     * From here on the fields are worked out by the directory screens and are not bound to any key.
     */
    private String businessCategoryName;
    private String businessSubCategoryName;
    private String businessTypeName;
    private String buttonText;
    private float cardrating;
    private int usertotalrating;
    private int cardBacgroungColor;

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getEf6() {
        return ef6;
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

    public String getEf10() {
        return ef10;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getBusinessCategoryName() {
        return businessCategoryName;
    }

    public void setBusinessCategoryName(String businessCategoryName) {
        this.businessCategoryName = businessCategoryName;
    }

    public String getBusinessSubCategoryName() {
        return businessSubCategoryName;
    }

    public void setBusinessSubCategoryName(String businessSubCategoryName) {
        this.businessSubCategoryName = businessSubCategoryName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public float getCardrating() {
        return cardrating;
    }

    public void setCardrating(float cardrating) {
        this.cardrating = cardrating;
    }

    public int getUsertotalrating() {
        return usertotalrating;
    }

    public void setUsertotalrating(int usertotalrating) {
        this.usertotalrating = usertotalrating;
    }

    public void setCardBacgroungColor(int cardBacgroungColor) {
        this.cardBacgroungColor = cardBacgroungColor;
    }

}
