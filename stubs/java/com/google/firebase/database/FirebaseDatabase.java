package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import okhttp3.OkHttpClient;

/**
 * Stand-in for firebase-database's FirebaseDatabase (not served): a client of a JSON tree kept by a
 * server in the Realtime Database REST form. The server is the system property
 * firebase.database.url when set, else the database URL of the default FirebaseApp.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final String url;
    final OkHttpClient client = new OkHttpClient();

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    /**
     * The instance is replaced whenever the URL changes. Firebase's getInstance keeps one instance
     * per app and never reads a system property.
     */
    public static synchronized FirebaseDatabase getInstance() {
        String url = System.getProperty("firebase.database.url");
        if (url == null) {
            url = FirebaseApp.getInstance().getOptions().getDatabaseUrl();
        }
        if (url == null) {
            throw new IllegalStateException("No database URL: set firebase_database_url or firebase.database.url");
        }
        url = url.replaceAll("/+$", "");
        if (instance == null || !instance.url.equals(url)) {
            instance = new FirebaseDatabase(url);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "", false);
    }
}
