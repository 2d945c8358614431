/*
 * Reply of getLoungeMedia; its list holds only Instagram entries, the one LoungeMedia kind here.
 */
package com.dordavel.channel.plugin.android.model.repo;

import com.dordavel.channel.plugin.android.model.rest.media.instagram.Instagram;

import java.util.List;

public class LoungeMediaRepo {
  private List<Instagram> loungeMedia;

  public List<Instagram> getLoungeMedia() {
    return loungeMedia;
  }
}
