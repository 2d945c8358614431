package com.dordavel.channel.plugin.android

import androidx.core.splashscreen.SplashScreen

/**
 * A numbered group of small callbacks given one class name (the number picks the body).
 * 13: RoutingActivity's splash keep-on-screen condition; the splash is not held on past the first frame.
 */
class f_2(private val id: Int) : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean = false
}
