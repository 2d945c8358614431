/*
 * Holds the chosen currency unit and the side it stands on, and formats amounts with it. Until
 * init runs, "$" in front is used.
 */
package util

import android.content.Context
import java.text.DecimalFormat

/** Where the currency unit stands beside an amount. */
enum class Direction { FRONT, BACK }

/** The currency the user's pay is shown in (preference "common_currency", chosen at first run). */
object AppConfig {
    /** The units settings offer. */
    @JvmField val currencyList = arrayOf("\uc6d0", "\u00a5", "$", "\u00a3", "\u20ac", "\u20b1")

    @JvmField var currency: String = "$"

    /** The won follows the amount (10,000원); the other units lead it ($13). */
    @JvmField var direction: Direction = Direction.FRONT

    fun init(context: Context) {
        // A missing preference falls back to "$".
        init(context.getSharedPreferences("common", Context.MODE_PRIVATE).getString("common_currency", null) ?: "$")
    }

    fun init(currency: String) {
        this.currency = currency
        // Only the first unit of currencyList goes after the number. Every other string goes
        // before it, even one that is not in the list.
        direction = if (currency == "\uc6d0") Direction.BACK else Direction.FRONT
    }

    /** The amount with thousands grouping and at most two decimals, with the unit on its side. */
    fun getBaseCurrency(amount: Double): String {
        // For example, 12345.678 gives 12,345.68 and 13.0 gives 13. A new format is built on each
        // call.
        val number = DecimalFormat("#,##0.##").format(amount)
        return if (direction == Direction.FRONT) currency + number else number + currency
    }
}
