/*
 * Immutable record of one picked file: its Uri, name and size, all fixed at construction.
 */
package com.dordavel.channel.plugin.android.model.source.photopicker;

import android.net.Uri;

/**
 * A file the user picked to send.
 */
public class PhotoItem {
  private final Uri uri;
  private final String name;
  private final long size;

  public PhotoItem(Uri uri, String name, long size) {
    this.uri = uri;
    this.name = name;
    this.size = size;
  }

  public Uri getUri() {
    return uri;
  }

  public String getName() {
    return name;
  }

  public long getSize() {
    return size;
  }
}
