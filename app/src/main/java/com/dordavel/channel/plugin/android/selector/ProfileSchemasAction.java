/*
 * Adapts a three-value binding to a two-value callback; the language serves only as a trigger to
 * call again and is dropped.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.open.option.Language;

import java.util.List;

import rx.functions.Action2;
import rx.functions.Action3;

/**
 * The channel's profile fields with the user, again when the language changes their names.
 */
public class ProfileSchemasAction implements Action3<List<ProfileBotSchema>, User, Language> {
  private final Action2<List<ProfileBotSchema>, User> callback;

  public ProfileSchemasAction(Action2<List<ProfileBotSchema>, User> callback) {
    this.callback = callback;
  }

  @Override
  public void call(List<ProfileBotSchema> schemas, User user, Language language) {
    // Nothing is passed until both the schemas and the user are present, so the callback never
    // receives a null for either.
    if (schemas != null && user != null) callback.call(schemas, user);
  }
}
