package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for firebase-database's DatabaseReference (not served): a path in the JSON tree. A read
 * is GET <url>/<path>.json; setValue on a reference from push() is POST <url>/<path>.json, which
 * stores the value under a key the server makes, else PUT. Answers come on the main thread.
 */
public class DatabaseReference {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final FirebaseDatabase database;
    private final String path;
    private final boolean push;

    DatabaseReference(FirebaseDatabase database, String path, boolean push) {
        this.database = database;
        this.path = path;
        this.push = push;
    }

    public DatabaseReference child(String pathString) {
        // The characters of the path are not checked here; Firebase's child() throws
        // DatabaseException for a path holding . # $ [ or ].
        String child = pathString.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child, false);
    }

    /** A reference whose setValue adds a new child of this path under a key the server makes. */
    public DatabaseReference push() {
        // The path stays the same, and the new key comes from the server's answer to the POST,
        // which setValue throws away. Firebase's push() makes the key on the client at once and
        // returns a reference to that new child.
        return new DatabaseReference(database, path, true);
    }

    private String jsonUrl() {
        return database.url + "/" + path + ".json";
    }

    public Task<Void> setValue(Object value) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(value));
        Request request = new Request.Builder().url(jsonUrl()).method(push ? "POST" : "PUT", body).build();
        database.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                source.setException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (response.isSuccessful()) {
                    source.setResult(null);
                } else {
                    source.setException(new IOException("HTTP " + response.code() + " from " + call.request().url()));
                }
            }
        });
        return source.getTask();
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(jsonUrl()).get().build();
        database.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onCancelled(new DatabaseError("Network error: " + e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    String body = r.body() == null ? "" : r.body().string();
                    if (!r.isSuccessful()) {
                        main.post(() -> listener.onCancelled(new DatabaseError("HTTP " + r.code() + ": " + body)));
                        return;
                    }
                    JsonElement tree = JsonParser.parseString(body);
                    main.post(() -> listener.onDataChange(new DataSnapshot(tree)));
                } catch (IOException | JsonParseException e) {
                    main.post(() -> listener.onCancelled(new DatabaseError("Bad answer: " + e.getMessage())));
                }
            }
        });
    }
}
