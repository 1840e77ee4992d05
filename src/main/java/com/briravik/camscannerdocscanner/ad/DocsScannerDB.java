/*
 * Plain holder for the two ad settings with public fields; the empty constructor leaves ads off
 * and the count at zero.
 */
package com.briravik.camscannerdocscanner.ad;

/**
 * Ad settings read from the database's Docs_scanner node: whether ads are on, and the open count
 * whose multiples show an interstitial.
 */
public class DocsScannerDB {
    public boolean isEnableAds;
    public int setCountPosition;

    public DocsScannerDB() {
    }

    public DocsScannerDB(boolean isEnableAds, int setCountPosition) {
        this.isEnableAds = isEnableAds;
        this.setCountPosition = setCountPosition;
    }
}
