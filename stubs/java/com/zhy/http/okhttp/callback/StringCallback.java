// Stand-in for the okhttputils library's StringCallback (no registry serves that library).
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

/** Receives a request's body as text, or the failure, on the main thread. */
public abstract class StringCallback {
    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response);
}
