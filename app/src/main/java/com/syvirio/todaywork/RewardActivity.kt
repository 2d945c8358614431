/*
 * Offers rewarded ads that extend ad removal and the month widget, and labels a shop button from
 * the subscription's first pricing phase. Expiry times are read as milliseconds from
 * SharedPreferences. At start an ad is loaded only when none is cached in RewardViewModel's shared
 * fields and the stored expiry year is less than 1000 years past the current year. The click
 * handlers repeat that check before showing the cached ad. Billing results arrive through the
 * RewardBillingListener methods: finished setup triggers a product query, whose result sets the
 * button text.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import wa.BaseTitleActivity
import common.BillingManagerInitializer
import common.RemoveAdFullScreenCallback
import common.RemoveAdLoadCallback
import common.RewardEarnedListener
import common.SharedPreferencesInitializer
import common.WidgetAdFullScreenCallback
import common.WidgetAdLoadCallback
import com.syvirio.todaywork.databinding.ActivityRewardBinding
import org.joda.time.DateTime
import org.joda.time.Period
import util.AnalyticsLogger
import util.AppSettings
import ib.ColorResolverHolder
import util.PremiumChecker
import util.RewardBillingListener
import ib.ToastFactory
import viewmodel.RewardViewModel

class RewardActivity : BaseTitleActivity(), RewardBillingListener {
    private lateinit var vm: RewardViewModel
    private var rewardFlag = false

    /**
     * Both are created on first use; billingManager is first touched by setListener at the end of
     * onCreate and is released in onDestroy.
     */
    private val billingManager by lazy(BillingManagerInitializer(this))
    private val sharedPreferences: SharedPreferences by lazy(SharedPreferencesInitializer(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vm = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(application)
        )[RewardViewModel::class.java]

        (mDataBinding as ActivityRewardBinding).let { activityBinding ->
            activityBinding.vm = vm
            activityBinding.lifecycleOwner = this
            activityBinding.activity = this

            activityBinding.rewardDetailButton.typeface =
                ResourcesCompat.getFont(this, R.font.notosans_bold)

            // A missing key reads as 0, the 1970 epoch, so the year difference is negative and an
            // ad gets loaded.
            val removeAdDate = DateTime(sharedPreferences.getLong(REMOVE_AD_EXPIRED_KEY, 0))
            val monthWidgetDate = DateTime(sharedPreferences.getLong(MONTH_WIDGET_EXPIRED_KEY, 0))

            // An ad already held in RewardViewModel's shared field is reused instead of loading
            // another.
            if (RewardViewModel.mRewardedRemoveAd != null) {
                vm.setIsLoadAd(true)
            } else if (removeAdDate.year - DateTime().year < 1000) {
                RewardedAd.load(
                    this,
                    "REWARDED_REMOVE_AD_UNIT_ID",
                    AdRequest.Builder().build(),
                    RemoveAdLoadCallback(this)
                )
            } else {
                // Reached only when the expiry year is 1000 or more above the current year, so the
                // remove-ad reward is marked unavailable.
                vm.setIsLoadAd(false)
            }

            if (RewardViewModel.mRewardedWidgetAd != null) {
                vm.setIsLoadMonth(true)
            } else if (monthWidgetDate.year - DateTime().year < 1000) {
                RewardedAd.load(
                    this,
                    "REWARDED_MONTH_WIDGET_AD_UNIT_ID",
                    AdRequest.Builder().build(),
                    WidgetAdLoadCallback(this)
                )
            } else {
                vm.setIsLoadMonth(false)
            }

            vm.getPeriod()
        }
        // Set after the binding exists, since the billing callbacks write to the binding's detail
        // button.
        billingManager.setListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        billingManager.onDestroy()
    }

    override fun pressBackButton() {
        finish()
    }

    override fun isVisibleSaveButton(): Boolean =
        false

    override fun pressSaveButton() {}

    override fun getTitleBackgroundColor(): Int =
        ColorResolverHolder.getColor(resources, R.color.sub_background)

    override fun getTitleText(): String =
        getString(R.string.title_reward)

    override fun getTitleLayoutResource(): Int =
        R.layout.activity_reward

    /**
     * The response code is ignored, so product details are queried even after a failed setup.
     */
    override fun onBillingSetupFinished(responseCode: Int) {
        billingManager.queryProductDetails()
    }

    override fun onQueryPurchasesFinished(purchaseList: List<Purchase>) {}

    override fun onQueryProductDetailFinished(productDetailsList: List<ProductDetails>) {
        // Only the first product, its first offer and that offer's first pricing phase are
        // checked; if any level is missing, the button text is left unchanged.
        productDetailsList.getOrNull(0)?.let { productDetail ->
            productDetail.subscriptionOfferDetails?.getOrNull(0)?.let { subscription ->
                subscription.pricingPhases?.pricingPhaseList?.getOrNull(0)?.let { pricingPhase ->
                    if (pricingPhase.priceAmountMicros == 0L) {
                        if (PremiumChecker.isPremium()) {
                            (mDataBinding as ActivityRewardBinding).rewardDetailButton.text =
                                getString(R.string.detail)
                        } else {
                            // billingPeriod is an ISO-8601 period, so "P7D" gives 7 days, and
                            // "P1W" also gives 7 through toStandardDays.
                            val period = Period.parse(pricingPhase.billingPeriod)
                            (mDataBinding as ActivityRewardBinding).rewardDetailButton.text =
                                if (AppSettings.language == "en") {
                                    getString(R.string.shop_free_trial)
                                } else {
                                    getString(
                                        R.string.shop_free_trial_day_only,
                                        period.toStandardDays().days
                                    )
                                }
                        }
                    } else {
                        (mDataBinding as ActivityRewardBinding).rewardDetailButton.text =
                            getString(R.string.detail)
                    }
                }
            }
        }
    }

    fun onClickAdRemoveReward() {
        // The expiry is checked again at click time because it can change after onCreate, and the
        // ad must already be loaded.
        if (DateTime(sharedPreferences.getLong(REMOVE_AD_EXPIRED_KEY, 0)).year - DateTime().year < 1000
            && RewardViewModel.mRewardedRemoveAd != null) {
            AnalyticsLogger.logEvent("reward_click_remove_ad_success")

            // The full-screen callback is attached before show so that it is in place for the ad's
            // full-screen events.
            RewardViewModel.mRewardedRemoveAd?.fullScreenContentCallback = RemoveAdFullScreenCallback()

            RewardViewModel.mRewardedRemoveAd?.show(this, RewardEarnedListener(this, 1))
        } else {
            AnalyticsLogger.logEvent("reward_click_remove_ad_fail")

            ToastFactory.toast(this, getString(R.string.reward_none_toast)).show()
        }
    }

    fun onClickMonthReward() {
        // Same check as the remove-ad button, using the month widget expiry key and the widget ad.
        if (DateTime(sharedPreferences.getLong(MONTH_WIDGET_EXPIRED_KEY, 0)).year - DateTime().year < 1000
            && RewardViewModel.mRewardedWidgetAd != null) {
            AnalyticsLogger.logEvent("reward_click_widget_ad_success")

            RewardViewModel.mRewardedWidgetAd?.fullScreenContentCallback = WidgetAdFullScreenCallback()

            RewardViewModel.mRewardedWidgetAd?.show(this, RewardEarnedListener(this, 0))
        } else {
            AnalyticsLogger.logEvent("reward_click_widget_ad_fail")

            ToastFactory.toast(this, getString(R.string.reward_none_toast)).show()
        }
    }

    fun onClickShop() {
        startActivity(Intent(this, ShopActivity::class.java))
    }

    companion object {
        /**
         * Both keys hold expiry instants in milliseconds that are read back as DateTime; a missing
         * value reads as 0.
         */
        const val MONTH_WIDGET_EXPIRED_KEY = "common_month_widget_expired"
        const val REMOVE_AD_EXPIRED_KEY = "common_remove_ad_expired"
    }
}
