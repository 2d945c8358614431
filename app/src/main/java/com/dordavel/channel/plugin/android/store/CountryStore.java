/*
 * Holds the country list in one shared state with no initial value, so binders first receive null
 * until a list is set.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.model.rest.Country;
import com.dordavel.channel.plugin.android.store.state.State;

import java.util.List;

public class CountryStore {
  private static final CountryStore instance = new CountryStore();

  public final State<List<Country>> countries = new State<>();

  public static CountryStore get() {
    return instance;
  }
}
