/*
 * A doAsync body for SettingActivity. invoke runs on the background thread and calls through the
 * activity given at construction, not through the async context.
 */
package wa

import com.syvirio.todaywork.SettingActivity
import org.jetbrains.anko.AnkoAsyncContext

/** SettingActivity's start-up work off the main thread: reads the stored settings into its view model. */
class BackgroundTask(private val activity: SettingActivity) : (AnkoAsyncContext<SettingActivity>) -> Unit {
    override fun invoke(context: AnkoAsyncContext<SettingActivity>) {
        activity.viewModel.loadSettingValue()
    }
}
