package io.obnovex.internal.http;

/**
 * Result of one request made through OkHttpUtil. errorCode is the HTTP status of a refused
 * request, or -1 when the server could not be reached or its answer broke off.
 */
public interface OkHttpCallback<T> {
    void onResponse(T result);

    void onException(int errorCode, Exception e);
}
