/*
 * Robolectric test that follows the shop link from LinkActivity into ShopActivity as a non-premium
 * user. It checks that the link starts ShopActivity and that the shop shows the purchase layout
 * rather than the already-bought one. It then clicks purchase and checks that PremiumChecker still
 * reports no premium and the already-bought layout stays hidden.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.net.Uri
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.PremiumChecker

@RunWith(RobolectricTestRunner::class)
class ShopActivityTest {
    @Test
    fun aNonPremiumUserAtTheShopGateGetsTheShopAndThePurchaseStaysUnpaid() {
        // The flag is set before either screen is built, so both screens read the non-premium
        // state.
        PremiumChecker.setPremium(false)
        val link = Robolectric.buildActivity(LinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("todayshift://link?view=shop"))).setup().get()
        // LinkActivity only records the activity it started; the test builds that activity itself.
        val next = shadowOf(link).nextStartedActivity
        assertEquals(ShopActivity::class.java.name, next.component!!.className)

        // The started intent is passed on as it is, so ShopActivity receives the same extras
        // LinkActivity gave it.
        val shop = Robolectric.buildActivity(ShopActivity::class.java, next).setup().get()
        assertEquals(View.VISIBLE, shop.findViewById<View>(R.id.shop_purchase_layout).visibility)
        assertEquals(View.GONE, shop.findViewById<View>(R.id.shop_alreadyBuy_layout).visibility)

        shop.findViewById<View>(R.id.shop_purchase_button).performClick()

        // The click must leave the user non-premium.
        assertFalse(PremiumChecker.isPremium())
        assertEquals(View.GONE, shop.findViewById<View>(R.id.shop_alreadyBuy_layout).visibility)
    }
}
