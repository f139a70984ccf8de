// Stand-in for the okhttputils library's OkHttpUtils (no registry serves that library):
// GET and form POST builders over OkHttp 2.7.5, callbacks delivered on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class OkHttpUtils {
    private static OkHttpUtils mInstance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public void cancelTag(Object tag) {
        client.cancel(tag);
    }

    public static class RequestBuilder {
        private final boolean post;
        private String url;
        private Object tag;
        private final Map<String, String> params = new LinkedHashMap<String, String>();
        private Map<String, String> headers;

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestBuilder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public RequestCall build() {
            Request.Builder builder = new Request.Builder().url(url).tag(tag);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            // Params become a form body only for POST; a GET built here drops them, unlike
            // okhttputils, whose GET builder appends them to the URL as a query.
            if (post) {
                FormEncodingBuilder form = new FormEncodingBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
                builder.post(form.build());
            }
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final StringCallback callback) {
            final OkHttpUtils utils = getInstance();
            utils.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request req, final IOException e) {
                    utils.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(request, e);
                        }
                    });
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    final int status = response.code();
                    final String body = response.body().string();
                    utils.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only 2xx statuses reach onResponse; every other status, redirects
                            // included, is reported to onError.
                            if (status >= 200 && status < 300) {
                                callback.onResponse(body);
                            } else {
                                callback.onError(request, new IOException("HTTP " + status));
                            }
                        }
                    });
                }
            });
        }
    }
}
