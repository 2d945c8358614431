/*
 * Contract for an editor of one profile value: set it, read it, validate it, focus it and show or
 * hide it.
 */
package com.dordavel.channel.plugin.android.activity.profile.view;

import android.content.Context;

/**
 * An editor of one profile value.
 */
public interface BaseEditProfileView {
  void init(Context context);

  boolean isValidValue();

  void focus();

  Object getValue();

  void setValue(Object value);

  void setVisibility(int visibility);
}
