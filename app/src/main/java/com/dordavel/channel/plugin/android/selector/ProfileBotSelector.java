/*
 * Static helpers that connect profile-bot store states to caller callbacks, each returning a
 * Binder that the caller keeps. They cover three sets of state: the request-focus flag, the schema
 * list bound with user and language, and the schema fetch state. They also offer one direct lookup
 * that reads the current schema list once and searches it by key, without binding anything.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.store.ProfileBotSchemaStore;
import com.dordavel.channel.plugin.android.store.ProfileBotStore;
import com.dordavel.channel.plugin.android.store.SettingsStore;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.dordavel.channel.plugin.android.store.binder.Binder1;
import com.dordavel.channel.plugin.android.store.binder.Binder3;
import com.dordavel.channel.plugin.android.store.state.BooleanState;
import com.dordavel.channel.plugin.android.store.state.EnumState;
import com.dordavel.channel.plugin.android.store.state.State;
import rx.functions.Action1;
import rx.functions.Action2;

import com.dordavel.channel.plugin.android.selector.ProfileSchemasAction;

import java.util.List;

public class ProfileBotSelector {
  @Deprecated
  public static Binder bindProfileBotActivation(Action1<Boolean> callback) {
    BooleanState requestFocusState = ProfileBotStore.get().requestFocus;

    return new Binder1<>(requestFocusState)
            .bind(callback);
  }

  public static Binder bindProfileSchemas(Action2<List<ProfileBotSchema>, User> callback) {
    // The language is bound along with schemas and user, although the callback takes only the
    // schema list and the user; ProfileSchemasAction sits between the bound states and the
    // callback.
    State profileSchemasState = ProfileBotSchemaStore.get().profileBotSchemas;
    State userState = UserStore.get().user;
    EnumState language = SettingsStore.get().language;

    return new Binder3<>(profileSchemasState, userState, language)
            .bind(new ProfileSchemasAction(callback));
  }

  public static Binder bindProfileSchemasFetchState(
          Action1<FetchState> callback) {
    return new Binder1<>(ProfileBotSchemaStore.get().profileBotSchemasFetchState)
            .bind(callback);
  }

  /**
   * The search is linear and returns the first schema whose key matches. It returns null when the
   * key is null, when the store holds no list, or when nothing matches.
   */
  public static ProfileBotSchema getProfileBotSchemaByKey(String key) {
    ProfileBotSchema targetProfileBotSchema = null;

    if (key == null) {
      return null;
    }

    // This reads the value held right now; later changes to the store are not seen by this call.
    List<ProfileBotSchema> schemas = ProfileBotSchemaStore.get().profileBotSchemas.get();

    if (schemas == null) {
      return null;
    }

    for (ProfileBotSchema profileBotSchema : schemas) {
      // Calling equals on the non-null key also handles schemas whose own key is null.
      if (key.equals(profileBotSchema.getKey())) {
        targetProfileBotSchema = profileBotSchema;
        break;
      }
    }

    return targetProfileBotSchema;
  }
}
