package com.syvirio.todaywork;

/** What the build would generate: this is a release build of the phone app. */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syvirio.todaywork";
}
