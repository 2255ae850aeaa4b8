/*
 * The HTTP verbs a request can use; each prints as its own name, which HttpManager sends as the
 * request method, and permitsRequestBody decides whether a body is built and where addParameter
 * places values.
 */
package com.dorritro.lms.sdk.xutils.http;

public enum HttpMethod {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    PATCH("PATCH"),
    HEAD("HEAD"),
    MOVE("MOVE"),
    COPY("COPY"),
    DELETE("DELETE"),
    OPTIONS("OPTIONS"),
    TRACE("TRACE"),
    CONNECT("CONNECT");

    private final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    public static boolean permitsRequestBody(HttpMethod method) {
        // False for null, GET and HEAD; true for every other verb, DELETE and OPTIONS included.
        return method != null && !(method == GET || method == HEAD);
    }

    @Override
    public String toString() {
        return value;
    }
}
