package com.valralix.shopsmall.network.response.catalogmenulistresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one catalog menu of api/v1 get_catalog_menu_with_content. Its name holds the owner
 * as "userId;schoolId;uid".
 */
public class CatalogMenuListResponse {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("promotion_text")
    @Expose
    private String promotionText;
    @SerializedName("picture_name")
    @Expose
    private String pictureName;
    @SerializedName("video_name")
    @Expose
    private String videoName;
    /**
     * 1 when the menu is shown; callers compare it with 1.
     */
    @SerializedName("is_active")
    @Expose
    private Integer isActive;
    @SerializedName("contents")
    @Expose
    private List<Content> contents = null;

    public String getName() {
        return name;
    }

    public String getPromotionText() {
        return promotionText;
    }

    public String getPictureName() {
        return pictureName;
    }

    public String getVideoName() {
        return videoName;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public List<Content> getContents() {
        return contents;
    }

}
