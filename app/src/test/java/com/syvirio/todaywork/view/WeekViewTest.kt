/*
 * Builds a WeekView from an attribute set under Robolectric and checks that setWeekDayText with 2
 * gives seven labels running Monday to Sunday, with the Saturday and Sunday labels each drawn in
 * their own colour.
 */
package com.syvirio.todaywork.view

import android.graphics.Color
import android.widget.TextView
import androidx.core.view.children
import com.syvirio.todaywork.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WeekViewTest {

    @Test
    fun aWeekStartingOnMondayWrapsToSundayAndColoursTheWeekend() {
        // The co-work flag is set to false explicitly, so the view is built in its ordinary mode.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.weekView_isForCoWork, "false").build()
        val view = WeekView(RuntimeEnvironment.getApplication(), attrs)

        view.setWeekDayText(2)

        val labels = view.dayContainer.children.map { it as TextView }.toList()
        assertEquals(listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"), labels.map { it.text.toString() })
        assertEquals(Color.parseColor("#4378c8"), labels[5].currentTextColor)
        assertEquals(Color.parseColor("#d63939"), labels[6].currentTextColor)
    }
}
