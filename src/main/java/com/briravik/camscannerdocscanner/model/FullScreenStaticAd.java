/*
 * Describes one entry of the static full-screen ad list, which Gson fills from each object in the
 * "fullscreen" array of new_StaticAds. Its keys and types match BannerStaticAd field for field.
 * Every value is stored as received without validation, and any field whose key is missing stays
 * null.
 */
package com.briravik.camscannerdocscanner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FullScreenStaticAd {

    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("appName")
    @Expose
    private String appName;
    @SerializedName("bannerURL")
    @Expose
    private String bannerURL;
    @SerializedName("appStoreURL")
    @Expose
    private String appStoreURL;
    @SerializedName("adsType")
    @Expose
    private String adsType;
    /**
     * A missing key leaves this boxed Boolean null rather than false, so check it before unboxing.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    @SerializedName("createdon")
    @Expose
    private String createdon;


    public String getAdsType() {
        return adsType;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppStoreURL() {
        return appStoreURL;
    }

    public String getBannerURL() {
        return bannerURL;
    }

    public String getCreatedon() {
        return createdon;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public String get_id() {
        return _id;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppStoreURL(String appStoreURL) {
        this.appStoreURL = appStoreURL;
    }

    public void setBannerURL(String bannerURL) {
        this.bannerURL = bannerURL;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
