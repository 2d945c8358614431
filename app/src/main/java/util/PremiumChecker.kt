package util

import org.joda.time.DateTime

/**
 * Premium state as the server reported it at sign-in (is_premium, also kept in pref
 * common_is_premium), and the server's month-widget and ad-removal periods.
 */
object PremiumChecker {
    var premium: Boolean = false

    var serverWidgetPeriod: DateTime? = null
        private set

    var serverAdPeriod: DateTime? = null
        private set

    fun isPremium(): Boolean = premium

    fun setServerWidgetPeriod(period: DateTime) {
        serverWidgetPeriod = period
    }

    fun setServerAdPeriod(period: DateTime) {
        serverAdPeriod = period
    }
}
