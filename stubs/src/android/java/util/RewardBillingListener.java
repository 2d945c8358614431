package util;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

/** Part of the Play Billing stand-in: what BillingManager reports to the screen that listens to it. */
public interface RewardBillingListener {
  void onBillingSetupFinished(int responseCode);

  void onQueryPurchasesFinished(List<Purchase> purchaseList);

  void onQueryProductDetailFinished(List<ProductDetails> productDetailsList);
}
