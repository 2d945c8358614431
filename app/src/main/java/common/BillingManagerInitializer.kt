/*
 * Supplies a lazy initializer that builds a BillingManager bound to the given activity.
 */
package common

import android.app.Activity
import util.BillingManager

/** Makes the screen's BillingManager on first use (`by lazy(BillingManagerInitializer(this))`). */
class BillingManagerInitializer(private val activity: Activity) : () -> BillingManager {
    override fun invoke(): BillingManager = BillingManager(activity)
}
