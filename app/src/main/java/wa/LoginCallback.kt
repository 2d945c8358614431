/*
 * Forwards the outcome of a sign-in to RoutingActivity. It keeps the widget month it was built
 * with, so both outcomes route to the same target.
 */
package wa

import com.syvirio.todaywork.RoutingActivity
import com.syvirio.todaywork.data.network.SignInListener

/** RoutingActivity's login result: either way it goes on to its target, telling it whether the login failed. */
class LoginCallback(private val activity: RoutingActivity, private val widgetMonth: Int) : SignInListener {
    override fun signInSuccess() {
        activity.navigateToTarget(widgetMonth, isFailLogin = false)
    }

    override fun signInFail() {
        activity.navigateToTarget(widgetMonth, isFailLogin = true)
    }
}
