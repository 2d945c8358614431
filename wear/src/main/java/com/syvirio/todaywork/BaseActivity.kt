/*
 * Makes every subclass activity use ConfigUtil's language and country. It wraps the incoming base
 * context in attachBaseContext with a configuration set to that locale, so resources and
 * formatting follow it.
 */
package com.syvirio.todaywork

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import com.syvirio.todaywork.util.ConfigUtil
import java.util.Locale

abstract class BaseActivity : FragmentActivity() {

    private fun wrap(base: Context): Context {
        val language: String = ConfigUtil.language
        val country: String = ConfigUtil.country
        val locale = Locale(language, country)
        val config: Configuration = Resources.getSystem().configuration
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(wrap(newBase))
    }
}
