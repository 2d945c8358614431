/*
 * Fetches the country list from the server by handing the caller's subscriber to the Api call,
 * which then receives the list or the error.
 */
package com.dordavel.channel.plugin.android.action;

import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.rest.Country;
import com.dordavel.channel.plugin.android.network.RestSubscriber;

import java.util.List;

public class CountryAction {
  /** The countries for mobile numbers, from the server; the reply comes on the main thread. */
  public static void fetchCountries(RestSubscriber<List<Country>> subscriber) {
    Api.getCountries().subscribe(subscriber);
  }
}
