package util;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

/**
 * Stand-in for the app's Play Billing manager (no Play Store here): setup finishes as
 * BILLING_UNAVAILABLE, there are no products and no purchases, and buy() never succeeds, so a
 * user stays unpaid; only a test's own PremiumChecker.setPremium call makes one premium.
 */
public class BillingManager {
  public static final int BILLING_UNAVAILABLE = 3;

  private RewardBillingListener listener;

  public BillingManager(Activity activity) {
  }

  public void setListener(RewardBillingListener listener) {
    this.listener = listener;
    listener.onBillingSetupFinished(BILLING_UNAVAILABLE);
  }

  public void queryProductDetails() {
    if (listener != null) listener.onQueryProductDetailFinished(new ArrayList<ProductDetails>());
  }

  /** The purchase flow ends with nothing bought. */
  public void buy(Activity activity) {
    if (listener != null) listener.onQueryPurchasesFinished(new ArrayList<Purchase>());
  }

  public void onDestroy() {
    listener = null;
  }
}
