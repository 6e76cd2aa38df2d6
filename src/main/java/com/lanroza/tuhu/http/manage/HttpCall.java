/*
 * Lazily creates one process-wide HttpCall holding a single HttpClient. Double-checked locking on
 * a volatile field means concurrent first callers share one instance.
 */
package com.lanroza.tuhu.http.manage;

/**
 * HTTP请求调用类
 */

public class HttpCall {
    private static volatile HttpCall call;
    private HttpClient client;

    private HttpCall() {
        this.client = new HttpClient();
    }

    public static HttpCall getInstance() {
        if (call == null) {
            synchronized (HttpCall.class) {
                if (call == null) {
                    call = new HttpCall();
                }
            }
        }
        return call;
    }

    public HttpClient getClient() {
        return client;
    }

}
