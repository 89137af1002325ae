/*
 * Adds fixed headers, currently only a User-Agent value, to each request passing through an OkHttp
 * client: addUserAgent stores a value in a concurrent map, and intercept copies every stored entry
 * onto a rebuilt request before passing it down the chain.
 */
package com.fentatix.videoanalytics.http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadersInterceptor implements Interceptor {

    private static final String TAG = "HeadersInterceptor";
    /**
     * Keyed by enum, so each header kind holds one value at most; ConcurrentHashMap rejects null,
     * so addUserAgent needs a non-null string.
     */
    private final Map<HeaderKind,String> headers;

    private enum HeaderKind {
        USER_AGENT("User-Agent");

        private final String header;
        HeaderKind(String v) {
            header=v;
        }
        public String getHeader() {
            return header;
        }
    }

    public HeadersInterceptor() {
        headers = new ConcurrentHashMap<>();
    }

    public void addUserAgent(String ua) {
        headers.put(HeaderKind.USER_AGENT, ua);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // addHeader appends rather than replaces, so a User-Agent already on the request is kept
        // and this value is sent next to it.
        for (HeaderKind key : headers.keySet()) {
            requestBuilder.addHeader(key.getHeader(), headers.get(key));
        }

        Request request = requestBuilder
                .method(originalRequest.method(), originalRequest.body())
                .build();
        return chain.proceed(request);
    }
}
