/*
 * Clears per-widget data through WorkManager.removeAllShiftMonthForWidget, then sends
 * ACTION_APPWIDGET_UPDATE broadcasts so home-screen widget providers redraw. Each broadcast is an
 * explicit intent to one provider class and carries the ids of that class's placed instances,
 * looked up through AppWidgetManager with a matching ComponentName. One overload covers nine fixed
 * provider classes. The generic overload covers one class that extends widgetbase.BaseWidget. Both
 * clear first and broadcast second, and both only print an exception, never rethrowing it.
 */
package com.syvirio.todaywork.data.manager

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.RemoteException

import com.syvirio.todaywork.widget.CoWorkDay7Widget
import com.syvirio.todaywork.widget.CoWorkMonthWidget
import com.syvirio.todaywork.widget.CoWorkSmallWidget
import com.syvirio.todaywork.widget.Day1Widget
import com.syvirio.todaywork.widget.Day2Widget
import com.syvirio.todaywork.widget.Day3Widget
import com.syvirio.todaywork.widget.Day7Widget
import com.syvirio.todaywork.widget.MonthWidget
import com.syvirio.todaywork.widget.SmallMonthWidget

import widgetbase.BaseWidget as BaseWidgetProvider

/**
 * Sends ACTION_APPWIDGET_UPDATE to widget providers so they redraw.
 */
object WidgetManager {
    /**
     * Providers are notified one after another in the order written. If any step throws, the catch
     * ends the whole sequence, so every provider after the failing one gets no broadcast on that
     * call.
     */
    fun refreshWidget(application: Application) {
        // A new AppWidgetManager lookup is made for each broadcast. Each id array comes from that
        // class's own ComponentName, so a provider is never sent ids that belong to another
        // provider class.
        try {
            // Runs before any broadcast is sent, so updates triggered by these broadcasts never
            // read what it removed.
            WorkManager.removeAllShiftMonthForWidget()
            // Explicit intent to one provider class. The extra lists the ids of every placed
            // instance of that class. If none are placed the array is empty, and the broadcast is
            // still sent.
            application.sendBroadcast(
                    Intent(application, Day1Widget::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(application).getAppWidgetIds(ComponentName(application, Day1Widget::class.java))))
            // This repeats the Day1Widget pattern, with the class swapped in both the intent
            // target and the ComponentName.
            application.sendBroadcast(
                    Intent(application, Day2Widget::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(application).getAppWidgetIds(ComponentName(application, Day2Widget::class.java))))
            application.sendBroadcast(
                    Intent(application, Day3Widget::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(application).getAppWidgetIds(ComponentName(application, Day3Widget::class.java))))
            application.sendBroadcast(
                    Intent(application, Day7Widget::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(application).getAppWidgetIds(ComponentName(application, Day7Widget::class.java))))
            application.sendBroadcast(
                    Intent(application, MonthWidget::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(application).getAppWidgetIds(ComponentName(application, MonthWidget::class.java))))
            application.sendBroadcast(
                    Intent(application, CoWorkDay7Widget::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(application).getAppWidgetIds(ComponentName(application, CoWorkDay7Widget::class.java))))
            application.sendBroadcast(
                    Intent(application, CoWorkMonthWidget::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(application).getAppWidgetIds(ComponentName(application, CoWorkMonthWidget::class.java))))
            application.sendBroadcast(
                    Intent(application, SmallMonthWidget::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(application).getAppWidgetIds(ComponentName(application, SmallMonthWidget::class.java))))
            // This is the last of the nine broadcasts. A provider class added later gets no update
            // from this method unless a matching call is added here.
            application.sendBroadcast(
                    Intent(application, CoWorkSmallWidget::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(application).getAppWidgetIds(ComponentName(application, CoWorkSmallWidget::class.java))))
        } catch (e: IllegalStateException) {
            // IllegalStateException is a subclass of RuntimeException, so this earlier clause
            // takes it first. Both clauses only print the stack trace.
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: RemoteException) {
            // RemoteException is not a RuntimeException, so it needs its own clause. Kotlin does
            // not force it to be caught.
            e.printStackTrace()
        }
    }

    /**
     * Refreshes only the given provider class, but still clears the same widget data first.
     */
    fun <T: BaseWidgetProvider> refreshWidget(application: Application, clazz: Class<T>) {
        // Because of the bound on T, only subclasses of widgetbase.BaseWidget can be passed. For
        // example, passing MonthWidget::class.java targets MonthWidget instances alone.
        try {
            // The clear runs before the broadcast here too, so the update this call triggers never
            // reads the removed data.
            WorkManager.removeAllShiftMonthForWidget()
            // The same clazz serves as the intent's target and as the ComponentName for the id
            // lookup, which keeps the ids matched to the receiver.
            application.sendBroadcast(Intent(application, clazz)
                    .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(application).getAppWidgetIds(ComponentName(application, clazz))))
        } catch (e: IllegalStateException) {
            // Exceptions are handled the same way as in the overload above: printed and not
            // rethrown, so the caller never sees a failure.
            e.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }
}
