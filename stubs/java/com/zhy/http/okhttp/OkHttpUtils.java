/*
 * Stand-in for the okhttputils library (com.zhy.http.okhttp), which no registry here serves.
 * Only the members the app calls: get()/post(), url, addParams, build().execute(StringCallback).
 * The request goes through okhttp3; the callback runs on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    /**
     * Every request goes through this one default client; the library also lets the app supply its
     * own through initClient, which this stub lacks.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public static class RequestBuilder {
        private final boolean post;
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestCall build() {
            Request.Builder builder = new Request.Builder();
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                builder.url(url).post(form.build());
            } else {
                HttpUrl.Builder httpUrl = HttpUrl.parse(url).newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    httpUrl.addQueryParameter(e.getKey(), e.getValue());
                }
                builder.url(httpUrl.build());
            }
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * A null callback fails here, where the library falls back to a default callback that does
         * nothing.
         */
        public void execute(final StringCallback callback) {
            final int id = 0;
            callback.onBefore(request, id);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                            callback.onAfter(id);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    final String body;
                    final boolean ok = response.isSuccessful();
                    String text;
                    try {
                        text = response.body().string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    } finally {
                        response.close();
                    }
                    body = text;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) {
                                callback.onResponse(body, id);
                            } else {
                                // The error's message carries the reply body, where the library's
                                // message carries the status code.
                                callback.onError(call, new IOException("request failed: " + body), id);
                            }
                            callback.onAfter(id);
                        }
                    });
                }
            });
        }
    }
}
