/*
 * Binding for the lounge screen: inflate builds ch_plugin_activity_lounge and bind finds the
 * LoungeScreenPager and the tab LinearLayout under the LinearLayout root, pager first. If either
 * is absent, bind throws a NullPointerException naming that id.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import io.channel.plugin.android.feature.lounge.pager.LoungeScreenPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

/**
 * Binding for the ch_plugin_activity_lounge layout (written by hand in the shape of the generated ones).
 */
public final class ChPluginActivityLoungeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LoungeScreenPager chPagerLounge;

  public final LinearLayout chLayoutLoungeTabs;

  private ChPluginActivityLoungeBinding(LinearLayout rootView, LoungeScreenPager chPagerLounge, LinearLayout chLayoutLoungeTabs) {
    this.rootView = rootView;
    this.chPagerLounge = chPagerLounge;
    this.chLayoutLoungeTabs = chLayoutLoungeTabs;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChPluginActivityLoungeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root for bind and lets parent give layout params;
    // attachToParent true then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ch_plugin_activity_lounge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChPluginActivityLoungeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ch_pagerLounge;
      LoungeScreenPager chPagerLounge = ViewBindings.findChildViewById(rootView, id);
      if (chPagerLounge == null) {
        // A missing pager breaks out before the tabs are searched, so the message names
        // ch_pagerLounge even when both are absent.
        break missingId;
      }

      id = R.id.ch_layoutLoungeTabs;
      LinearLayout chLayoutLoungeTabs = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutLoungeTabs == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ChPluginActivityLoungeBinding((LinearLayout) rootView, chPagerLounge, chLayoutLoungeTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
