package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Stand-in for Play Billing's ProductDetails (there is no Play Store here): a subscription's offers
 * with their tags and pricing phases, the members the shop screens read.
 */
public final class ProductDetails {
  @Nullable private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

  /**
   * The real ProductDetails has no public constructor; Play Billing builds it from the store's
   * reply.
   */
  public ProductDetails(@Nullable List<SubscriptionOfferDetails> subscriptionOfferDetails) {
    this.subscriptionOfferDetails = subscriptionOfferDetails;
  }

  @Nullable
  public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
    return subscriptionOfferDetails;
  }

  public static final class SubscriptionOfferDetails {
    private final List<String> offerTags;
    private final PricingPhases pricingPhases;

    public SubscriptionOfferDetails(List<String> offerTags, PricingPhases pricingPhases) {
      this.offerTags = offerTags;
      this.pricingPhases = pricingPhases;
    }

    public List<String> getOfferTags() {
      return offerTags;
    }

    public PricingPhases getPricingPhases() {
      return pricingPhases;
    }
  }

  public static final class PricingPhases {
    private final List<PricingPhase> pricingPhaseList;

    public PricingPhases(List<PricingPhase> pricingPhaseList) {
      this.pricingPhaseList = pricingPhaseList;
    }

    public List<PricingPhase> getPricingPhaseList() {
      return pricingPhaseList;
    }
  }

  public static final class PricingPhase {
    private final long priceAmountMicros;
    private final String billingPeriod;
    private final String formattedPrice;

    public PricingPhase(long priceAmountMicros, String billingPeriod, String formattedPrice) {
      this.priceAmountMicros = priceAmountMicros;
      this.billingPeriod = billingPeriod;
      this.formattedPrice = formattedPrice;
    }

    public long getPriceAmountMicros() {
      return priceAmountMicros;
    }

    public String getBillingPeriod() {
      return billingPeriod;
    }

    public String getFormattedPrice() {
      return formattedPrice;
    }
  }
}
