package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK's InitializationStatus: the state handed over when the
 * ad service has started.
 */
public interface InitializationStatus {
}
