/*
 * Shows the premium subscription screen: the logged-in account details, then either an "already
 * subscribed" panel or a purchase panel chosen by PremiumChecker. onCreate registers this activity
 * as the billing listener. When billing setup finishes it asks for product details, and
 * onQueryProductDetailFinished fills in the purchase button and the free-trial line from the
 * returned offers. The purchase button hands off to billingManager.buy, and onDestroy releases the
 * billing manager. The title bar's save button is reused as a link to manage subscriptions.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.view.WindowInsetsControllerCompat

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.syvirio.todaywork.data.network.RetrofitManager

import wa.BindingTitleActivity as BaseTitleActivity
import common.BillingManagerInitializer
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes

import com.syvirio.todaywork.databinding.ActivityShopBinding

import extension.setSignPlatformText

import org.joda.time.Period

import util.BillingManager
import util.PremiumChecker
import util.RewardBillingListener
import util.SpanBuilder
import util.setViewVisibleIf

class ShopActivity : BaseTitleActivity<ActivityShopBinding>(), RewardBillingListener {

    /**
     * Created on first access, which is the setListener call in onCreate, so the instance released
     * in onDestroy is the one that was set up there.
     */
    private val billingManager : BillingManager by lazy(BillingManagerInitializer(this))

    override fun getTitleLayoutResource(): Int = LayoutRes.activity_shop

    override fun getTitleBackgroundColor(): Int = Color.parseColor("#232837")

    override fun pressBackButton() {
        finish()
    }

    override fun getTitleText(): String = ""

    override fun isVisibleSaveButton(): Boolean = true

    /**
     * Premium users get a store link narrowed to the subscription product and this package;
     * everyone else gets the general subscription list.
     */
    override fun pressSaveButton() {
        if (PremiumChecker.isPremium()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=todayshift_premium&package=$packageName"))
            startActivity(intent)
        }
        else {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding.lifecycleOwner = this
        mDataBinding.activity = this

        setSaveButtonText(getString(StringRes.manage_subs))
        setBackButtonColor(Color.WHITE)
        setSaveButtonTextColor(Color.parseColor("#00aaff"))

        billingManager.setListener(this)

        // Only the account block's visibility depends on login. The three fields below are always
        // filled, falling back to "-" (or an empty platform type) while authProfile is null.
        mDataBinding.shopAccountLayout.setViewVisibleIf(RetrofitManager.isLogin())

        mDataBinding.shopNameTextView.text = RetrofitManager.authProfile?.name ?: "-"
        mDataBinding.shopAccountTextView.setSignPlatformText(RetrofitManager.authProfile?.regType ?: "")
        mDataBinding.shopMailTextView.text = RetrofitManager.authProfile?.eMail ?: "-"

        mDataBinding.shopPurchaseButton.setOnClickListener {
            purchase()
        }
        window.statusBarColor = Color.parseColor("#232837")
        window.navigationBarColor = Color.parseColor("#232837")
        switchStatusBarIconLight(false)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = false

        // Exactly one of the two panels is shown, from the premium state at creation time; nothing
        // else in this class toggles them later.
        mDataBinding.shopAlreadyBuyLayout.setViewVisibleIf(PremiumChecker.isPremium())
        mDataBinding.shopPurchaseLayout.setViewVisibleIf(PremiumChecker.isPremium().not())
    }

    override fun onDestroy() {
        super.onDestroy()
        billingManager.onDestroy()
    }

    private fun purchase() {
        billingManager.buy(this)
    }

    fun onClickTerm() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://app-server.example/policy/privacy"))
        startActivity(intent)
    }

    fun onClickPrivacy() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://app-server.example/policy/app_privacy"))
        startActivity(intent)
    }

    /**
     * The response code is not inspected, so a product-details query is issued on every setup
     * callback.
     */
    override fun onBillingSetupFinished(responseCode: Int) {
        billingManager.queryProductDetails()
    }

    override fun onQueryPurchasesFinished(purchaseList: List<Purchase>) {

    }

    /**
     * Only the first product is read, and its offers are told apart by tag: "monthly-base-plan"
     * supplies the regular price and "monthly-ft-offer" signals a free trial.
     */
    override fun onQueryProductDetailFinished(productDetailsList: MutableList<ProductDetails>) {
        val productDetails = productDetailsList.getOrNull(0)
        val subscriptionOfferDetails = productDetails?.subscriptionOfferDetails
        val monthlyOfferDetail = subscriptionOfferDetails?.firstOrNull {
            it.offerTags.contains("monthly-base-plan")
        }
        val freeTrialPlanDetail = subscriptionOfferDetails?.firstOrNull {
            it.offerTags.contains("monthly-ft-offer")
        }
        if (freeTrialPlanDetail != null) {
            if (PremiumChecker.isPremium().not()) {
                // The free trial is the pricing phase that costs nothing
                val freeTrialPrice = freeTrialPlanDetail.pricingPhases.pricingPhaseList.firstOrNull {
                    it.priceAmountMicros == 0L
                }
                if (freeTrialPrice != null) {

                    // billingPeriod is an ISO-8601 period, and toStandardDays needs it in weeks or
                    // days: P1W gives 7 and P3D gives 3 for the day count in the trial text.
                    val trialPeriod = Period.parse(freeTrialPrice.billingPeriod)

                    mDataBinding.shopFreeTrialTextView.visibility = View.VISIBLE

                    // The paid phase of the base plan gives the price after the trial
                    val basePlanPrice = monthlyOfferDetail?.pricingPhases?.pricingPhaseList?.firstOrNull {
                        it.priceAmountMicros != 0L
                    }
                    if (basePlanPrice != null) {
                        mDataBinding.shopFreeTrialTextView.text = getString(StringRes.shop_free_trial_day,
                                trialPeriod.toStandardDays().days,
                                basePlanPrice.formattedPrice
                            )
                    }
                }
            }
            // Whenever a trial offer exists, the button gets the trial label, even for premium
            // users, whose trial text is skipped above.
            mDataBinding.shopPurchaseButton.text = getString(StringRes.shop_free_trial)
        }
        else {
            mDataBinding.shopFreeTrialTextView.text = ""
            mDataBinding.shopFreeTrialTextView.visibility = View.GONE

            // With no trial, the button reads as price plus "/" and the month string; for example,
            // a bold price followed by "/month" at 17dp, since the span's second argument makes
            // the size density-independent.
            val slush = "/"
            val suffix = getString(StringRes.month)
            val spanText = slush + suffix

            val basePlanPrice = monthlyOfferDetail?.pricingPhases?.pricingPhaseList?.firstOrNull {
                it.priceAmountMicros != 0L
            }
            if (basePlanPrice != null) {
                mDataBinding.shopPurchaseButton.text = SpanBuilder()
                    .addSpan(basePlanPrice.formattedPrice, StyleSpan(Typeface.BOLD))
                    .addSpan(spanText, AbsoluteSizeSpan(17, true))
                    .build()
            }
        }

        // The button is only ever made visible, and only for non-premium users, after the offers
        // have been applied.
        if (PremiumChecker.isPremium().not()) {
            mDataBinding.shopPurchaseButton.visibility = View.VISIBLE
        }
    }
}
