/*
 * A frame holding one full-size image, which Glide fills from a profile's avatar URL or resets to
 * the bundled avatar icon.
 */
package com.dordavel.channel.plugin.android.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;

/**
 * Someone's avatar; a placeholder when there is no one or no picture.
 */
public class AvatarLayout extends FrameLayout {
  private final ImageView imageView;

  public AvatarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    imageView = new ImageView(context);
    addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void set(ProfileEntity profile) {
    if (profile == null || profile.getAvatarUrl() == null) {
      // Clearing cancels any load still running into this view, so a late image of an earlier
      // profile cannot replace the icon.
      Glide.with(this).clear(imageView);
      imageView.setImageResource(R.drawable.ch_icon_avatar);
    } else {
      // The icon shows until the image arrives, and a new load into the same view replaces any
      // earlier request.
      Glide.with(this).load(profile.getAvatarUrl()).placeholder(R.drawable.ch_icon_avatar).into(imageView);
    }
  }
}
