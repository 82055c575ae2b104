/*
 * Holds the signed-in user's profile as Gson reads it from the account service. Every field is a
 * String reached through getters only, with no setters, so values come from parsing alone. A key
 * missing from the body leaves its field null, and no field is checked or converted here.
 */
package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for SchoolLineService/api/Account/GetUserInfo (ASP.NET, PascalCase keys). All values
 * are kept as text, PhotoBytes being the Base64 picture.
 */
public class userinforesponse {

    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("EmailAddress")
    @Expose
    private String emailAddress;
    @SerializedName("Phone")
    @Expose
    private String phone;
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * The date stays as the server's text, and no parsing happens here. Any conversion to a date
     * type, and any handling of its format, is up to the code that reads it.
     */
    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;
    @SerializedName("HouseAddress")
    @Expose
    private String houseAddress;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("Country")
    @Expose
    private String country;
    /**
     * Keeping the postcode as text means leading zeros and letters survive exactly as sent.
     */
    @SerializedName("Zipcode")
    @Expose
    private String zipcode;
    @SerializedName("PersonalDetails")
    @Expose
    private String personalDetails;
    /**
     * The picture is not decoded here. Turning the text into bytes, for instance with
     * android.util.Base64, is left to the caller, and the field is null when the key is absent.
     */
    @SerializedName("PhotoBytes")
    @Expose
    private String photoBytes;
    @SerializedName("PhotoName")
    @Expose
    private String photoName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getPhone() {
        return phone;
    }

    public String getGender() {
        return gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getPersonalDetails() {
        return personalDetails;
    }

    public String getPhotoBytes() {
        return photoBytes;
    }

    public String getPhotoName() {
        return photoName;
    }

}
