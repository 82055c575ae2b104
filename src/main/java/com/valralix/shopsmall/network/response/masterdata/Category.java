package com.valralix.shopsmall.network.response.masterdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one element of "categories". A category with parent id 0 is a top-level one, any
 * other is a sub-category of that parent.
 */
public class Category {

    /**
     * Primitive int: callers compare ids with ==, which would compare identities on Integer.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("parent_id")
    @Expose
    private int parentId;
    @SerializedName("name")
    @Expose
    private String name;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

}
