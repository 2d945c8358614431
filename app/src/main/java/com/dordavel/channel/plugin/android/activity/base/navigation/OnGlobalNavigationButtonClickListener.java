/*
 * Callback for GlobalNavigation, told which of its buttons was clicked.
 */
package com.dordavel.channel.plugin.android.activity.base.navigation;

public interface OnGlobalNavigationButtonClickListener {
  void onGlobalNavigationButtonClick(GlobalNavigation.Button button);
}
