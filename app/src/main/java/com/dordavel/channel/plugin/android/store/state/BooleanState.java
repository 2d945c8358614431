/*
 * A State of Boolean that must be given a starting true or false.
 */
package com.dordavel.channel.plugin.android.store.state;

public class BooleanState extends State<Boolean> {
  public BooleanState(boolean initial) {
    super(initial);
  }
}
