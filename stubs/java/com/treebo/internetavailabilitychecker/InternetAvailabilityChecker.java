package com.treebo.internetavailabilitychecker;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Stand-in for com.treebo:internetavailabilitychecker (not served): the process-wide checker the
 * application sets up once with init and reaches with getInstance. It holds the system
 * ConnectivityManager.
 */
public class InternetAvailabilityChecker {
    private static InternetAvailabilityChecker instance;

    private final ConnectivityManager connectivityManager;

    private InternetAvailabilityChecker(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized void init(Context context) {
        instance = new InternetAvailabilityChecker(context);
    }

    public static synchronized InternetAvailabilityChecker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("InternetAvailabilityChecker.init(Context) was not called");
        }
        return instance;
    }
}
