package com.google.android.gms.ads;

/** Stand-in for AdMob's ad error (no ad network here): why a full-screen ad was not shown. */
public class AdError {
  private final int code;
  private final String message;

  /**
   * domain is dropped here; the real class keeps it for getDomain.
   */
  public AdError(int code, String message, String domain) {
    this.code = code;
    this.message = message;
  }

  public int getCode() { return code; }
  public String getMessage() { return message; }
}
