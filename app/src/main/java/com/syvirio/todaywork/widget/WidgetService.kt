/*
 * Supplies the system with a WidgetViewsFactory, built on the application context, for each widget
 * collection.
 */
package com.syvirio.todaywork.widget

import android.content.Intent
import android.widget.RemoteViewsService
import widgetbase.WidgetViewsFactory

class WidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory = WidgetViewsFactory(applicationContext)
}
