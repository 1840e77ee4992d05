/*
 * Builds a new request on each call and marks five device ids as test devices. Every load that
 * uses this request gets test ads on those devices.
 */
package com.briravik.camscannerdocscanner.ad;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad request used by the interstitial, exit native and app-open loads, with the same
 * test devices as the banner and native requests.
 */
public class TestDeviceHelper {

    public static AdRequest getAdRequest() {
        return new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("6E9EECC6B0228DBBD0BA4CE1EC9ECB2F")
                .addTestDevice("D7DD1249918E70D02A71A701A2319FBD")
                .addTestDevice("0DC29DC7CE2A960E9B2DBEE723EAA718")
                .addTestDevice("1A1AE87781AD277E86218812C604588F")
                .build();
    }
}
