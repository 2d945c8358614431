/*
 * Supplies the item views of a collection widget: each bind request gets a new
 * SmallMonthWidgetFactory built from the application context and the binding intent.
 */
package com.syvirio.todaywork.widget

import android.content.Intent
import android.widget.RemoteViewsService

import widgetbase.WidgetViewsFactory as SmallMonthWidgetFactory

class SmallMonthWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        return SmallMonthWidgetFactory(this.applicationContext, intent)
    }
}
