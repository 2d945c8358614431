/*
 * The only LoungeMedia type, carried in LoungeMediaRepo; it gives the account's username, its
 * profile link and a list of image URLs, all read-only.
 */
package com.dordavel.channel.plugin.android.model.rest.media.instagram;

import com.dordavel.channel.plugin.android.model.entity.LoungeMedia;

import java.util.List;

/**
 * The channel's Instagram account with its latest post images.
 */
public class Instagram implements LoungeMedia {
  private String username;
  private String profileUrl;
  private List<String> imageUrls;

  public String getUsername() {
    return username;
  }

  public String getProfileUrl() {
    return profileUrl;
  }

  public List<String> getImageUrls() {
    return imageUrls;
  }
}
