package com.valralix.shopsmall.network.response.catalogmenulistresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one element of a catalog menu's "contents" array. savecatalogAttributeList is not
 * read from JSON; the content adapter stores the form answers there.
 */
public class Content {

    /**
     * general, submit_button, image, contact or attribute.
     */
    @SerializedName("child_content_type")
    @Expose
    private String childContentType;
    /**
     * both, heading or description.
     */
    @SerializedName("display_type")
    @Expose
    private String displayType;
    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * 0 for a top-level block; callers compare it with 0.
     */
    @SerializedName("parent_id")
    @Expose
    private Integer parentId;
    @SerializedName("pictures")
    @Expose
    private List<ContentPicture> pictures = null;
    /**
     * center, left or right.
     */
    @SerializedName("pictures_placement")
    @Expose
    private String picturesPlacement;
    @SerializedName("catalog_attribute_list")
    @Expose
    private List<CatalogAttribute> catalogAttributeList = null;
    private List<CatalogAttribute> savecatalogAttributeList;

    public String getChildContentType() {
        return childContentType;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getHeading() {
        return heading;
    }

    public String getDescription() {
        return description;
    }

    public Integer getParentId() {
        return parentId;
    }

    public List<ContentPicture> getPictures() {
        return pictures;
    }

    public String getPicturesPlacement() {
        return picturesPlacement;
    }

    public List<CatalogAttribute> getCatalogAttributeList() {
        return catalogAttributeList;
    }

    public List<CatalogAttribute> getSavecatalogAttributeList() {
        return savecatalogAttributeList;
    }

    public void setSavecatalogAttributeList(List<CatalogAttribute> savecatalogAttributeList) {
        this.savecatalogAttributeList = savecatalogAttributeList;
    }

}
