/*
 * Four field-less constants; EMPTY is a state of its own, distinct from COMPLETE.
 */
package com.dordavel.channel.plugin.android.enumerate;

public enum FetchState {
  LOADING,
  COMPLETE,
  FAILED,
  EMPTY
}
