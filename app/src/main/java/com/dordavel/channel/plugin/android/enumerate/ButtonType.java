/*
 * Each constant stores a translation key that getTitleKey returns for the button's title.
 */
package com.dordavel.channel.plugin.android.enumerate;

/**
 * Dialog buttons with a translated title; CANCEL only closes the dialog.
 */
public enum ButtonType {
  CANCEL("ch.button_cancel"),
  OK("ch.button_confirm");

  /**
   * A key to translate, not display text; it is fixed per constant at declaration.
   */
  private final String titleKey;

  ButtonType(String titleKey) {
    this.titleKey = titleKey;
  }

  public String getTitleKey() {
    return titleKey;
  }
}
