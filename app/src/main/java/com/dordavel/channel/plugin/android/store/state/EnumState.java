/*
 * A State of an enum type, built with a starting constant.
 */
package com.dordavel.channel.plugin.android.store.state;

public class EnumState<E extends Enum<E>> extends State<E> {
  public EnumState(E initial) {
    super(initial);
  }
}
