/*
 * Top-level Gson target for the static ads response: one imageBase string plus a list of banner
 * entries and a list of full-screen entries. The getter and setter names differ from the JSON keys
 * "banners" and "fullscreen", which only the SerializedName annotations bind.
 */
package com.briravik.camscannerdocscanner.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class new_StaticAds {

    @SerializedName("imageBase")
    @Expose
    private String imageBase;
    @SerializedName("banners")
    @Expose
    private ArrayList<BannerStaticAd> banners = null;
    @SerializedName("fullscreen")
    @Expose
    private ArrayList<FullScreenStaticAd> fullscreen = null;

    public ArrayList<BannerStaticAd> getBannerStaticAds() {
        return banners;
    }

    public ArrayList<FullScreenStaticAd> getFullScreenStaticAd() {
        return fullscreen;
    }

    public String getImageBase() {
        return imageBase;
    }

    public void setBannerStaticAds(ArrayList<BannerStaticAd> banners) {
        this.banners = banners;
    }

    public void setFullScreenStaticAd(ArrayList<FullScreenStaticAd> fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setImageBase(String imageBase) {
        this.imageBase = imageBase;
    }

}
