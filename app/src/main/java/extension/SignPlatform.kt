/*
 * Sets the TextView's text from the account's sign-in type by exact, case-sensitive match, with
 * one string resource for each known type.
 */
package extension

import android.widget.TextView
import com.syvirio.todaywork.R

/** Shows the sign-in platform of an account type (RetrofitManager.authProfile.regType). */
fun TextView.setSignPlatformText(regType: String) {
    // Any other value, lowercase spellings included, shows a dash.
    text = when (regType) {
        "KAKAO" -> context.getString(R.string.sign_platform_kakao)
        "GOOGLE" -> context.getString(R.string.sign_platform_google)
        "APPLE" -> context.getString(R.string.sign_platform_apple)
        "LINE" -> context.getString(R.string.sign_platform_line)
        "TEMP" -> context.getString(R.string.sign_platform_temp)
        else -> "-"
    }
}
