/*
 * Binds the home screen layout, whose root is itself a load wrapper, to typed fields so screen
 * code reaches each child without id lookups. inflate creates the views and passes the root to
 * bind. bind checks ten descendants in a fixed order and builds the binding only when all are
 * present; otherwise it throws, naming the first id missing. The root appears twice, as rootView
 * and as chLoadWrapperHomeScreen, and both point to the same object. A second ChLoadWrapperLayout
 * sits below the root and is bound like any other child.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ScrollView;
import io.channel.plugin.android.view.ChLoadWrapperLayout;
import io.channel.plugin.android.feature.lounge.screens.home.view.BrandCoverImageView;
import io.channel.plugin.android.feature.lounge.screens.home.view.InstagramView;
import io.channel.plugin.android.feature.lounge.screens.home.view.IntegratedMessengersCardView;
import io.channel.plugin.android.feature.lounge.screens.home.view.MainChatCardView;
import io.channel.plugin.android.feature.lounge.screens.home.view.UnreadChatsStackView;
import io.channel.plugin.android.feature.lounge.screens.home.view.WelcomeChatCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

/**
 * Binding for the ch_view_home_screen layout (written by hand in the shape of the generated ones).
 */
public final class ChViewHomeScreenBinding implements ViewBinding {
  /**
   * Same object as chLoadWrapperHomeScreen. It stays private and is reached through getRoot.
   */
  private final ChLoadWrapperLayout rootView;

  /**
   * Not looked up by id: bind casts the root into this field, because the child search never
   * matches the root view.
   */
  public final ChLoadWrapperLayout chLoadWrapperHomeScreen;

  public final ScrollView chScrollHomeScreen;

  public final BrandCoverImageView chViewHomeScreenBrandCoverImage;

  /**
   * Typed as plain View, so only View members such as listeners and visibility are available
   * through it.
   */
  public final View chButtonHomeScreenClose;

  public final MainChatCardView chCardHomeScreenMainChatCard;

  public final WelcomeChatCardView chCardHomeScreenWelcomeChatCard;

  public final UnreadChatsStackView chStackHomeScreenUnreadChats;

  public final IntegratedMessengersCardView chCardHomeScreenIntegratedMessengers;

  /**
   * Distinct from the root wrapper; bind requires it like every other child, so a layout without
   * it fails to bind.
   */
  public final ChLoadWrapperLayout chLoadWrapperHomeScreenMediaInstagram;

  public final InstagramView chViewHomeScreenInstagram;

  public final View chViewHomeScreenInstagramError;

  private ChViewHomeScreenBinding(ChLoadWrapperLayout rootView, ChLoadWrapperLayout chLoadWrapperHomeScreen, ScrollView chScrollHomeScreen, BrandCoverImageView chViewHomeScreenBrandCoverImage, View chButtonHomeScreenClose, MainChatCardView chCardHomeScreenMainChatCard, WelcomeChatCardView chCardHomeScreenWelcomeChatCard, UnreadChatsStackView chStackHomeScreenUnreadChats, IntegratedMessengersCardView chCardHomeScreenIntegratedMessengers, ChLoadWrapperLayout chLoadWrapperHomeScreenMediaInstagram, InstagramView chViewHomeScreenInstagram, View chViewHomeScreenInstagramError) {
    this.rootView = rootView;
    this.chLoadWrapperHomeScreen = chLoadWrapperHomeScreen;
    this.chScrollHomeScreen = chScrollHomeScreen;
    this.chViewHomeScreenBrandCoverImage = chViewHomeScreenBrandCoverImage;
    this.chButtonHomeScreenClose = chButtonHomeScreenClose;
    this.chCardHomeScreenMainChatCard = chCardHomeScreenMainChatCard;
    this.chCardHomeScreenWelcomeChatCard = chCardHomeScreenWelcomeChatCard;
    this.chStackHomeScreenUnreadChats = chStackHomeScreenUnreadChats;
    this.chCardHomeScreenIntegratedMessengers = chCardHomeScreenIntegratedMessengers;
    this.chLoadWrapperHomeScreenMediaInstagram = chLoadWrapperHomeScreenMediaInstagram;
    this.chViewHomeScreenInstagram = chViewHomeScreenInstagram;
    this.chViewHomeScreenInstagramError = chViewHomeScreenInstagramError;
  }

  /**
   * Returns the same object as chLoadWrapperHomeScreen.
   */
  @Override
  public ChLoadWrapperLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated detached, then added to parent only when attachToParent is true, which
   * needs a non-null parent. Without a parent, the root's layout_* attributes cannot be turned
   * into layout params. The binding itself always comes from bind.
   */
  public static ChViewHomeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_view_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast runs before any lookup, so a root of another type fails with ClassCastException
   * rather than the missing-view exception. Trace: if the layout lacks
   * ch_cardHomeScreenMainChatCard, the scroll, cover and close lookups succeed, the fourth returns
   * null, and id keeps that value. The exception then names it, and the later views are never
   * searched.
   */
  public static ChViewHomeScreenBinding bind(View rootView) {
    int id;
    missingId: {
      // the root itself carries this id
      ChLoadWrapperLayout chLoadWrapperHomeScreen = (ChLoadWrapperLayout) rootView;

      // Each lookup sets id first, so a break always leaves the id of the view that was not found.
      id = R.id.ch_scrollHomeScreen;
      ScrollView chScrollHomeScreen = ViewBindings.findChildViewById(rootView, id);
      if (chScrollHomeScreen == null) {
        break missingId;
      }

      id = R.id.ch_viewHomeScreenBrandCoverImage;
      BrandCoverImageView chViewHomeScreenBrandCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (chViewHomeScreenBrandCoverImage == null) {
        break missingId;
      }

      id = R.id.ch_buttonHomeScreenClose;
      View chButtonHomeScreenClose = ViewBindings.findChildViewById(rootView, id);
      if (chButtonHomeScreenClose == null) {
        break missingId;
      }

      id = R.id.ch_cardHomeScreenMainChatCard;
      MainChatCardView chCardHomeScreenMainChatCard = ViewBindings.findChildViewById(rootView, id);
      if (chCardHomeScreenMainChatCard == null) {
        break missingId;
      }

      id = R.id.ch_cardHomeScreenWelcomeChatCard;
      WelcomeChatCardView chCardHomeScreenWelcomeChatCard = ViewBindings.findChildViewById(rootView, id);
      if (chCardHomeScreenWelcomeChatCard == null) {
        break missingId;
      }

      id = R.id.ch_stackHomeScreenUnreadChats;
      UnreadChatsStackView chStackHomeScreenUnreadChats = ViewBindings.findChildViewById(rootView, id);
      if (chStackHomeScreenUnreadChats == null) {
        break missingId;
      }

      id = R.id.ch_cardHomeScreenIntegratedMessengers;
      IntegratedMessengersCardView chCardHomeScreenIntegratedMessengers = ViewBindings.findChildViewById(rootView, id);
      if (chCardHomeScreenIntegratedMessengers == null) {
        break missingId;
      }

      id = R.id.ch_loadWrapperHomeScreenMediaInstagram;
      ChLoadWrapperLayout chLoadWrapperHomeScreenMediaInstagram = ViewBindings.findChildViewById(rootView, id);
      if (chLoadWrapperHomeScreenMediaInstagram == null) {
        break missingId;
      }

      id = R.id.ch_viewHomeScreenInstagram;
      InstagramView chViewHomeScreenInstagram = ViewBindings.findChildViewById(rootView, id);
      if (chViewHomeScreenInstagram == null) {
        break missingId;
      }

      id = R.id.ch_viewHomeScreenInstagramError;
      View chViewHomeScreenInstagramError = ViewBindings.findChildViewById(rootView, id);
      if (chViewHomeScreenInstagramError == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as chLoadWrapperHomeScreen, so the two fields
      // hold one view.
      return new ChViewHomeScreenBinding((ChLoadWrapperLayout) rootView, chLoadWrapperHomeScreen, chScrollHomeScreen, chViewHomeScreenBrandCoverImage, chButtonHomeScreenClose, chCardHomeScreenMainChatCard, chCardHomeScreenWelcomeChatCard, chStackHomeScreenUnreadChats, chCardHomeScreenIntegratedMessengers, chLoadWrapperHomeScreenMediaInstagram, chViewHomeScreenInstagram, chViewHomeScreenInstagramError);
    }
    // Only reachable by break missingId, with id holding the failed lookup; getResourceName gives
    // the full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
