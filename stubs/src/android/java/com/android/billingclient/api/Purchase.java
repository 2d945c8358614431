package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's Purchase (there is no Play Store here): the products bought. */
public final class Purchase {
  private final List<String> products;

  /**
   * The real Purchase is built from purchase JSON and a signature.
   */
  public Purchase(List<String> products) {
    this.products = products;
  }

  public List<String> getProducts() {
    return products;
  }
}
