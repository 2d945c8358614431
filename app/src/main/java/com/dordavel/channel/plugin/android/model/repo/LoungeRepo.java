/*
 * Reply of ChannelApi.getLounge, holding only the list of media type names.
 */
package com.dordavel.channel.plugin.android.model.repo;

import java.util.List;

/**
 * The channel's lounge: which media it shows (instagram).
 */
public class LoungeRepo {
  private List<String> loungeMediaTypes;

  public List<String> getLoungeMediaTypes() {
    return loungeMediaTypes;
  }
}
