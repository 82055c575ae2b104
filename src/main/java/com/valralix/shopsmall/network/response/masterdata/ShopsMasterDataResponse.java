package com.valralix.shopsmall.network.response.masterdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for api/v1/shops_main/get_masters as the shop screens read it: business categories and
 * business types.
 */
public class ShopsMasterDataResponse {

    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;
    @SerializedName("business_types")
    @Expose
    private List<BusinessType> businessTypes = null;

    public List<Category> getCategories() {
        return categories;
    }

    public List<BusinessType> getBusinessTypes() {
        return businessTypes;
    }

}
