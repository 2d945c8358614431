/*
 * Sets up the Realm database at startup. On the first call in the process, it initializes Realm
 * and installs a default configuration: schema version 33, a Migration, UI-thread writes and
 * compaction on launch. That configuration's initialData callback fills a newly created database
 * once. It picks a currency symbol from the device locale, loads lunar days from a raw JSON
 * resource, creates two overtime types and an annual vacation type, and writes the currency and
 * lunar-display preferences. create then returns the Realm held by a TraceableRealm instance.
 */
package com.syvirio.todaywork.util.initializer

import android.content.Context
import android.graphics.Color
import android.util.Log

import androidx.core.content.ContextCompat.getColor
import androidx.startup.Initializer

import com.google.gson.JsonParser

import com.syvirio.todaywork.R
import com.syvirio.todaywork.TodayApplication
import com.syvirio.todaywork.data.manager.ConfigManager
import com.syvirio.todaywork.data.realm.LunarDay
import com.syvirio.todaywork.data.realm.Migration
import com.syvirio.todaywork.data.realm.TraceableRealm
import com.syvirio.todaywork.data.realm.VacationPeriod
import com.syvirio.todaywork.data.realm.VacationType
import com.syvirio.todaywork.data.realm.dao.otPeriodDao
import com.syvirio.todaywork.data.realm.dao.otTypeDao

import io.realm.Realm
import io.realm.RealmConfiguration

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import util.AppConfig
import util.AppSettings
import util.toDate

import calendar.CalendarDay
import calendar.SelectedDayHolder

class RealmInitializer : Initializer<Realm> {

    private fun initRealm(context: Context) {
        try {
            // TodayApplication.isInitRealm keeps a repeated call from running Realm.init again and
            // replacing the default configuration.
            if (!TodayApplication.isInitRealm) {
                Realm.init(context)

                val realmConfig = RealmConfiguration.Builder()
                    .schemaVersion(33)
                    .migration(Migration(context))
                    .allowWritesOnUiThread(true)
                    .initialData { realm ->

                        val country = if (!context.resources.configuration.locales.isEmpty) {
                            // The country comes from the first configured locale; "KR" is used
                            // when the locale list is empty.
                            context.resources.configuration.locales[0]?.country ?: "KR"
                        }else "KR"
                        // "$" is the fallback, so a country missing from the when below, such as
                        // "DE", keeps "$".
                        var currency = "$"
                        when (country) {
                            "KR" -> { currency = "\uc6d0"
                            }
                            "JP" -> { currency = "\u00a5"
                            }
                            "US" -> { currency = "$"
                            }
                            "AU" -> { currency = "$"
                            }
                            "GB" -> { currency = "\u00a3"
                            }
                            "HK" -> { currency = "$"
                            }
                            "SG" -> { currency = "$"
                            }
                            "FR", "IE" -> { currency = "\u20ac"
                            }
                            "PH" -> { currency = "\u20b1"
                            }

                        }

                        initialLunar(context, realm)
                        initialOTType(context, realm)
                        initialVacation(context, realm)
                        // The chosen symbol is stored under common_currency in the "common"
                        // preferences as well as passed to AppConfig below.
                        context.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putString("common_currency", currency).apply()

                        // Any non-KR locale hides the lunar day (LUNAR_HIDE) in the "setting" preferences.
                        if (country != "KR") {
                            val pref = context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                            pref.edit().putInt("setting_calendar_lunar_position", ConfigManager.LUNAR_HIDE).apply()
                        }
                        AppConfig.init(currency)
                    }
                    .compactOnLaunch()
                    .build()

                // The previous default is cleared first so the new configuration becomes the
                // default for later Realm instances.
                Realm.removeDefaultConfiguration()
                Realm.setDefaultConfiguration(realmConfig)

            }
            Log.d("123123", "realm init before success")
            // The flag is set after the guarded block, so later calls skip both Realm.init and
            // building the configuration.
            TodayApplication.isInitRealm = true
        }catch (e: IllegalStateException) {
            Log.d("123123", "realm init before fail")
            e.printStackTrace()
        }
    }
    /**
     * Each element of the JSON array holds a "date" string and a "lunar" string. The lunar month
     * is read from characters 5–6 and the day from 8–9. For example, "2020-05-12" gives month 5
     * and day 12. One LunarDay is created per element.
     */
    private fun initialLunar(context: Context, realm: Realm) {
        // Date ranges whose lunar days are leap months
        val convertList = ArrayList<Pair<Date, Date>>()
        // These are inclusive start/end pairs. Any day whose date falls inside one of them is
        // flagged as a leap-month day.
        convertList.add(Pair(SelectedDayHolder(CalendarDay(2017,6, 24)).date, SelectedDayHolder(CalendarDay(2017,7, 22)).date))
        convertList.add(Pair(SelectedDayHolder(CalendarDay(2020,5, 23)).date, SelectedDayHolder(CalendarDay(2020,6, 20)).date))
        convertList.add(Pair(SelectedDayHolder(CalendarDay(2023,3, 22)).date, SelectedDayHolder(CalendarDay(2023,4, 19)).date))
        convertList.add(Pair(SelectedDayHolder(CalendarDay(2025,7, 25)).date, SelectedDayHolder(CalendarDay(2025,8, 22)).date))
        val text= context.resources.openRawResource(R.raw.lunar).bufferedReader().use { it.readText() }
        val trade = JsonParser.parseString(text).asJsonArray
        for (jsonElement in trade) {
            val lunarDay = realm.createObject(LunarDay::class.java)
            val date = jsonElement.asJsonObject.get("date").asString.toDate()
            // The date goes through SelectedDayHolder just as the range bounds do, so the
            // comparison below is made between dates built the same way.
            lunarDay.date = SelectedDayHolder(CalendarDay(date)).date
            val lunarDate = jsonElement.asJsonObject.get("lunar").asString
            val month = lunarDate.substring(5,7)
            val day = lunarDate.substring(8,10)
            lunarDay.lunarMonth = month.toInt()
            lunarDay.lunarDay = day.toInt()
            for (range in convertList) {
                val startDate = range.first
                val endDate = range.second
                // The range check includes both ends. Days outside every range keep the default
                // isLeap value.
                if (lunarDay.date in startDate..endDate) {
                    lunarDay.isLeap = true
                }
            }
        }
    }
    /**
     * Creates overtime types with ids 1 and 2. Each gets one period with the same id, hourly
     * calculation in 60-minute units, pay day 25 and a span from 1900-01-01 to 2100-12-31. Pay
     * depends on AppSettings.country: KR gives 10000 and 15000, JP gives 1000 and 1250, and all
     * other countries give 13 and 20.
     */
    private fun initialOTType(context: Context, realm: Realm) {
        val otTypeDao = realm.otTypeDao()
        val firstOT = otTypeDao.createObject(1)
        firstOT.name =
            context.resources.getString(R.string.overtime_basic1_name)
        firstOT.otColor = getColor(context, R.color.white_text_background_4)
        firstOT.sort = 1
        val firstOTPeriod = realm.otPeriodDao().createObject(1)
        // The pay uses AppSettings.country rather than the locale country read in initRealm. US
        // and the else branch set the same value.
        when (AppSettings.country) {
            "KR" -> {
                firstOTPeriod.pay = 10000.0
            }
            "JP" -> {
                firstOTPeriod.pay = 1000.0
            }
            "US" -> {
                firstOTPeriod.pay = 13.0
            }
            else -> {
                firstOTPeriod.pay = 13.0
            }

        }
        firstOTPeriod.calType = 1
        firstOTPeriod.minuteUnit = 60
        firstOTPeriod.startDay = 1
        firstOTPeriod.startDate = SelectedDayHolder(CalendarDay(1900, 1, 1)).date
        firstOTPeriod.endDate = SelectedDayHolder(CalendarDay(2100, 12, 31)).date
        firstOTPeriod.payDay = 25
        firstOT.periods.add(firstOTPeriod)


        val secondOT = otTypeDao.createObject(2)
        secondOT.name =
            context.resources.getString(R.string.overtime_basic2_name)
        secondOT.otColor = getColor(context, R.color.white_text_background_10)
        secondOT.sort = 2
        val secondOTPeriod = realm.otPeriodDao().createObject(2)
        when (AppSettings.country) {
            "KR" -> {
                secondOTPeriod.pay = 15000.0
            }
            "JP" -> {
                secondOTPeriod.pay = 1250.0
            }
            "US" -> {
                secondOTPeriod.pay = 20.0
            }
            else -> {
                secondOTPeriod.pay = 20.0
            }

        }
        secondOTPeriod.calType = 1
        secondOTPeriod.minuteUnit = 60
        secondOTPeriod.startDay = 1
        secondOTPeriod.startDate = SelectedDayHolder(CalendarDay(1900, 1, 1)).date
        secondOTPeriod.endDate = SelectedDayHolder(CalendarDay(2100, 12, 31)).date
        secondOTPeriod.payDay = 25
        secondOT.periods.add(secondOTPeriod)
    }
    private fun initialVacation(context: Context, realm: Realm) {
        // The vacation type is created only when none exist, so running this again adds no
        // duplicate type 1.
        if (realm.where(VacationType::class.java).findAll().isEmpty()) {
            val firstVacationType = realm.createObject(VacationType::class.java, 1)
            firstVacationType.name =
                context.resources.getString(R.string.vacation_annual)
            firstVacationType.shapeColor = Color.parseColor("#e65100")
            firstVacationType.textColor = Color.WHITE
            firstVacationType.sort = 1

            val startDate = SelectedDayHolder()
            val endDate = SelectedDayHolder()

            // The start is moved to month 0, day 1. The end is moved to month 11 and to the
            // maximum day reported by its calendar, so the period spans that holder's whole year.
            startDate.setMonth(0)
            startDate.setDay(1)
            endDate.setMonth(11)
            endDate.setDay(endDate.mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))

            val firstVacationBetween = realm.createObject(VacationPeriod::class.java, 1)
            firstVacationBetween.startDate = startDate.date
            firstVacationBetween.endDate = endDate.date
            // The seeded annual vacation allows 15 days for that period.
            firstVacationBetween.days = 15.0
            firstVacationType.periods.add(firstVacationBetween)
        }
    }
    override fun dependencies(): List<Class<out Initializer<*>?>?> {
        return emptyList()
    }

    /**
     * initRealm has to run first so that TraceableRealm opens its Realm under the default
     * configuration installed there.
     */
    override fun create(context: Context): Realm {
        Log.d("123123", "Realm Init")
        initRealm(context)
        return TraceableRealm.getInstance("RealmInitializer").realm
    }
}
