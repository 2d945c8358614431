/*
 * Reads and reloads LunarDay rows keyed by solar date. Lookups match a stored date exactly. Both
 * update methods wipe every row and rebuild the table from the bundled lunar JSON resource, so
 * they must run inside a Realm write transaction.
 */
package com.syvirio.todaywork.data.realm.dao

import android.content.res.Resources
import com.google.gson.JsonParser
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.realm.LunarDay
import io.realm.Realm
import calendar.CalendarDay
import calendar.SelectedDayHolder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LunarDayDao(realm: Realm) : BaseRealmDao<LunarDay>(realm, LunarDay::class.java) {
    fun findFirst(date: Date, includeLeap: Boolean = true): LunarDay? {
        // With includeLeap false, rows flagged isLeap are skipped, so only a non-leap entry for
        // the date can be returned.
        return if (includeLeap) {
            realm.where(LunarDay::class.java)
                .equalTo("date", date)
                .findFirst()
        } else {
            realm.where(LunarDay::class.java)
                .equalTo("date", date)
                .equalTo("isLeap", false)
                .findFirst()
        }
    }

    /**
     * Returns the row only when its lunar day is the 1st or the 15th; any other day gives null.
     */
    fun findFirstHalf(date: Date): LunarDay? {
        return realm.where(LunarDay::class.java)
            .equalTo("date", date)
            .and()
            .beginGroup()
            .equalTo("lunarDay", 1)
            .or()
            .equalTo("lunarDay", 15)
            .endGroup()
            .findFirst()
    }

    fun updateLunar2026(resources: Resources) {
        // Deleting first keeps a rerun from leaving duplicate rows for the same date.
        findAll().deleteAllFromRealm()
        val inputStream = resources.openRawResource(R.raw.lunar)
        val jsonString = inputStream
            .bufferedReader()
            .use { it.readText() }

        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        val jsonArray = JsonParser.parseString(jsonString)
            .asJsonArray

        for (jsonElement in jsonArray) {
            // Each element needs a date in yyyy-MM-dd form and a lunar string shaped like
            // YYYY-MM-DD, where characters 5-6 are the month and 8-9 the day. A short or
            // non-numeric value throws and stops the load partway.
            val lunarDay = realm.createObject(LunarDay::class.java)
            lunarDay.date =
                SelectedDayHolder(CalendarDay(formatter.parse(jsonElement.asJsonObject["date"].asString))).date
            lunarDay.lunarMonth =
                jsonElement.asJsonObject["lunar"].asString.substring(5, 7).toInt()
            lunarDay.lunarDay =
                jsonElement.asJsonObject["lunar"].asString.substring(8, 10).toInt()
        }
    }

    @Throws(ParseException::class)
    fun updateLunar2032(resources: Resources) {
        findAll().deleteAllFromRealm()
        val inputStream = resources.openRawResource(R.raw.lunar)
        val jsonString = inputStream
            .bufferedReader()
            .use { it.readText() }

        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        val jsonArray = JsonParser.parseString(jsonString)
            .asJsonArray

        for (jsonElement in jsonArray) {
            val lunarDay = realm.createObject(LunarDay::class.java)
            // The stored date comes from SelectedDayHolder rather than the raw parse, so findFirst
            // callers need a Date built the same way for equality to match.
            lunarDay.date =
                SelectedDayHolder(CalendarDay(formatter.parse(jsonElement.asJsonObject["date"].asString))).date
            lunarDay.lunarMonth =
                jsonElement.asJsonObject["lunar"].asString.substring(5, 7).toInt()
            lunarDay.lunarDay =
                jsonElement.asJsonObject["lunar"].asString.substring(8, 10).toInt()
        }
    }
}
