/*
 * Registry of bindings under an optional action; isRunning reports whether work of that kind is
 * running.
 */
package com.dordavel.channel.plugin.android.bind;

/**
 * Owns bindings (presenters and views) and ends them when it is released.
 */
public interface BinderHolder {
  void addBinder(Binder binder, BindAction action);

  boolean isRunning(BindAction action);
}
