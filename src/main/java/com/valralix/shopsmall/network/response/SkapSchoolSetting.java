package com.valralix.shopsmall.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one school setting row of api/v1/skap_school_setting; only its value is read.
 */
public class SkapSchoolSetting {

    @SerializedName("setting_value")
    @Expose
    private String settingValue;

    public String getSettingValue() {
        return settingValue;
    }

}
