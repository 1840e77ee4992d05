/*
 * Holds one record of ad unit identifiers that Gson fills from JSON, binding each field to the key
 * named in its SerializedName annotation rather than to the Java field name. Any key missing from
 * the JSON leaves its field null, because nothing sets a default. The class does no checking or
 * conversion, so its getters and setters just read and write the fields.
 */
package com.briravik.camscannerdocscanner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdMobAds {

    /**
     * The JSON key "_id" keeps its leading underscore in the field, and the accessors keep it too,
     * as get_id and set_id.
     */
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("appId")
    @Expose
    private String appId;
    @SerializedName("appPackageName")
    @Expose
    private String appPackageName;
    @SerializedName("bannerId")
    @Expose
    private String bannerId;
    @SerializedName("interstitialId")
    @Expose
    private String interstitialId;
    @SerializedName("nativeId")
    @Expose
    private String nativeId;
    @SerializedName("appOpenId")
    @Expose
    private String appOpenId;
    /**
     * isActive is a boxed Boolean, so it is null when the key is absent, and unboxing it in a
     * condition like if (getIsActive()) would throw NullPointerException; compare with
     * Boolean.TRUE instead.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    /**
     * createdon stays a raw string, and no date parsing or format check happens in this class.
     */
    @SerializedName("createdon")
    @Expose
    private String createdon;


    public String getAppId() {
        return appId;
    }

    public String getAppOpenId() {
        return appOpenId;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getCreatedon() {
        return createdon;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public String getNativeId() {
        return nativeId;
    }

    public String get_id() {
        return _id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppOpenId(String appOpenId) {
        this.appOpenId = appOpenId;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
