/*
 * Wraps a request failure and keeps the status code when the cause is a Retrofit HttpException.
 */
package com.dordavel.channel.plugin.android.network;

import retrofit2.HttpException;

/**
 * A failed plugin request: the HTTP status when the server answered, 0 when it could not be reached.
 */
public class RetrofitException extends RuntimeException {
  private final int code;

  public RetrofitException(Throwable cause) {
    super(cause);
    code = cause instanceof HttpException ? ((HttpException) cause).code() : 0;
  }

  public int getCode() {
    return code;
  }

  public String getErrorMessage() {
    return getCause().getMessage();
  }

  public boolean is4xxClientError() {
    // For example, 404 gives true, while 500 or the 0 of a network failure gives false.
    return code >= 400 && code < 500;
  }
}
