package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for Fast Android Networking's ANRequest (not served): a GET request that runs with okhttp
 * on a background thread, parses the JSON body with gson and answers on the main thread. A status
 * other than 2xx gives an ANError with that code; no response gives code 0.
 */
public class ANRequest {
    private final HttpUrl url;
    private final String rawUrl;
    private final Object tag;
    private final Priority priority;

    private ANRequest(GetRequestBuilder builder) {
        this.url = builder.url;
        this.rawUrl = builder.rawUrl;
        this.tag = builder.tag;
        this.priority = builder.priority;
    }

    public <T> void getAsObject(final Class<T> type, final ParsedRequestListener<T> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (url == null) {
            main.post(() -> listener.onError(new ANError("Invalid URL: " + rawUrl, 0, null)));
            return;
        }
        // Each call starts its own thread at the given priority, while the library runs requests
        // on its own executor.
        Thread thread = new Thread(() -> {
            // The tag only rides on the okhttp request; this stub has no cancel by tag, unlike
            // AndroidNetworking.cancel in the library.
            Request request = new Request.Builder().url(url).tag(tag).get().build();
            try (Response response = AndroidNetworking.getClient().newCall(request).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    ANError error = new ANError("HTTP " + response.code() + ": " + body, response.code(), null);
                    main.post(() -> listener.onError(error));
                    return;
                }
                T result;
                try {
                    result = new Gson().fromJson(body, type);
                } catch (JsonParseException e) {
                    ANError error = new ANError("Parse error: " + e.getMessage(), response.code(), e);
                    main.post(() -> listener.onError(error));
                    return;
                }
                main.post(() -> listener.onResponse(result));
            } catch (IOException e) {
                ANError error = new ANError("Connection error: " + e.getMessage(), 0, e);
                main.post(() -> listener.onError(error));
            }
        }, "ANRequest " + url);
        thread.setPriority(priority.threadPriority);
        thread.start();
    }

    /** Builds a GET request: query parameters, a tag and the thread priority. */
    public static class GetRequestBuilder {
        private final String rawUrl;
        private final HttpUrl.Builder urlBuilder;
        private HttpUrl url;
        private Object tag;
        private Priority priority = Priority.LOW;

        public GetRequestBuilder(String url) {
            this.rawUrl = url;
            HttpUrl parsed = HttpUrl.parse(url);
            this.urlBuilder = parsed == null ? null : parsed.newBuilder();
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            if (urlBuilder != null) {
                urlBuilder.addQueryParameter(key, value);
            }
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            url = urlBuilder == null ? null : urlBuilder.build();
            return new ANRequest(this);
        }
    }
}
