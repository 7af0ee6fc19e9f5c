/*
 * Top level of the video wall response that Gson fills in. categoriesData holds the
 * CategoriesDatum entries, which in turn nest VideosList and AppList items, and resolverUrls
 * carries the ResolverUrls object.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.video_wall_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoWallModel {

    /**
     * Null when categories_data is missing from the JSON, so callers must check it before
     * iterating.
     */
    @SerializedName("categories_data")
    @Expose
    public List<CategoriesDatum> categoriesData = null;
    @SerializedName("resolver_urls")
    @Expose
    public ResolverUrls resolverUrls;
    @SerializedName("version")
    @Expose
    public String version;
    /**
     * totalCount is a boxed Integer while currentPage is a String, so paging arithmetic needs
     * currentPage parsed first and a null check on both.
     */
    @SerializedName("totalCount")
    @Expose
    public Integer totalCount;
    @SerializedName("currentPage")
    @Expose
    public String currentPage;

    public List<CategoriesDatum> getCategoriesData() {
        return categoriesData;
    }

    public void setCategoriesData(List<CategoriesDatum> categoriesData) {
        this.categoriesData = categoriesData;
    }

    public ResolverUrls getResolverUrls() {
        return resolverUrls;
    }

    public void setResolverUrls(ResolverUrls resolverUrls) {
        this.resolverUrls = resolverUrls;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

}
