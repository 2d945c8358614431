/*
 * Upgrades a stored Realm database from any earlier schema version to the layout that VERSION
 * describes, working through the DynamicRealm schema by class and field names. Realm calls migrate
 * with the file's old version. Each if block handles one step, raises the local oldVersion by one
 * and falls through to the next check, so one call runs every needed step in ascending order. The
 * steps add, drop and rename fields, and they change a field's type through a temporary column.
 * Some steps create new objects and copy old values into them before the source fields are
 * dropped. Step 15 also reads and rewrites the "common" shared preferences, so that a stored
 * pattern selection follows its renumbered id.
 */
package com.syvirio.todaywork.data.realm

import android.content.Context
import android.graphics.Color
import android.util.Log
import calendar.CalendarDay
import calendar.SelectedDayHolder
import com.syvirio.todaywork.R
import util.DateFormatter
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmMigration
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Calendar
import java.util.Date

/**
 * The Context is used only inside migrate: for the "common" shared preferences in step 15 and for
 * a string resource in step 13. equals and hashCode ignore it.
 */
class Migration(val context : Context) : RealmMigration {

    /**
     * The blocks in migrate handle old versions 0 through 32, one below this value.
     */
    companion object {
        /**
         * A new schema change needs a new block at the end of migrate and a raised value here.
         */
        const val VERSION = 33L
    }

    /**
     * Every Migration compares equal regardless of context, so configurations holding different
     * instances still match.
     */
    override fun equals(other: Any?): Boolean {
        // The is check also rejects null, so equals(null) returns false while any two Migration
        // objects compare equal.
        if (other != null && other is Migration) {
            return true
        }
        return false
    }

    /**
     * Hashing follows equals: all instances share one hash.
     */
    override fun hashCode(): Int {
        // All instances return the hash of the class object, so equal instances always hash alike,
        // as the equals contract requires.
        return Migration::class.java.hashCode()
    }

    /**
     * newVersion is never read. Progress is driven only by the local oldVersion, and the chain
     * stops once no block matches. Every schema.get is followed by safe calls, so when a class is
     * absent its chain is skipped and the step still advances.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // The step checks below run in sequence. A file at version N runs every block from N
        // upward, one after another, and each block may rely on fields added by the earlier ones.
        var oldVersion = oldVersion

        // The primitive Java classes make Realm create non-nullable int, boolean and double
        // columns. The boxed classes would create nullable ones.
        val intT = Int::class.java.kotlin.javaPrimitiveType!!
        val boolT = Boolean::class.java.kotlin.javaPrimitiveType!!
        val doubleT = Double::class.java.kotlin.javaPrimitiveType!!

        // Logs the version the file starts from, before any block raises it.
        Log.d("123123", "version : " + oldVersion)

        // DynamicRealm exposes an editable schema
        val schema = realm.schema

        // Step 0 gives Memo an id key, a color and the repeat settings. The int repeat fields are
        // seeded with -1. The required string and boolean fields have no transform, so they keep
        // whatever value Realm gives a new required column.
        if (oldVersion == 0L) {

            // Memo ids are assigned 1, 2, 3 in iteration order, so they are unique before the
            // primary key is added.
            var memoId = 1

            // Each call returns the same schema object, so the chain runs top to bottom. Every
            // transform sees the columns added above it.
            schema.get("Memo")
                    ?.addField("id", intT,)
                    ?.transform { obj ->
                        obj.set("id", memoId)
                        // The lambda captures memoId and increments it after each row, so the
                        // first row visited gets 1, the second 2, and so on.
                        memoId++
                    }
                    ?.addPrimaryKey("id")
                    ?.addField("color", intT, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        obj.set("color", Color.parseColor("#424242"))
                    }
                    ?.addField("isRepeatWork", boolT, FieldAttribute.REQUIRED)
                    ?.addField("repeatWork", String::class.java, FieldAttribute.REQUIRED)
                    ?.addField("isRepeatWeek", boolT, FieldAttribute.REQUIRED)
                    ?.addField("repeatWeek", intT, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        obj.set("repeatWeek", -1)
                    }
                    ?.addField("isRepeatDay", boolT, FieldAttribute.REQUIRED)
                    ?.addField("repeatMode", intT, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        obj.set("repeatMode", -1)
                    }
                    ?.addField("repeatDayEnd", Date::class.java, FieldAttribute.REQUIRED)
                    ?.addField("repeatDayEndMonth", intT, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        obj.set("repeatDayEndMonth", -1)
                    }
                    ?.addField("repeatDayEndDay", intT, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        obj.set("repeatDayEndDay", -1)
                    }

            // Raising the local copy makes the next block's check match in this same call. Without
            // it, an upgrade would stop after a single step.
            oldVersion++
        }

        // Step 1 gives Vacation and VacationData primary keys and fills Vacation's new endDate
        // from creationDate.
        if (oldVersion == 1L) {

            // Vacation and VacationData are numbered separately, each from 1.
            var vacationId = 1
            var vacationDataId = 1

            // vacationDataList is dropped from Vacation at the end of this chain. Any links it
            // held from a Vacation to VacationData rows are not carried anywhere.
            schema.get("Vacation")
                    ?.addField("id", intT)
                    ?.transform { obj ->
                        obj.set("id", vacationId)
                        vacationId++
                    }
                    ?.addPrimaryKey("id")
                    ?.addField("endDate", Date::class.java, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        val creationDate = obj.get<Any>("creationDate") as Date
                        // endDate is set one calendar year after creationDate. Example: 2016-05-10
                        // gives 2017-05-10.
                        val calendarDay = CalendarDay(creationDate)
                        calendarDay.mCalendar.add(Calendar.YEAR, 1)
                        obj.set("endDate", calendarDay.date)
                    }
                    ?.removeField("vacationDataList")

            // VacationData rows are numbered in transform order. The key goes on only after every
            // row holds a distinct number.
            schema.get("VacationData")
                    ?.addField("id", intT)
                    ?.transform { obj ->
                        obj.set("id", vacationDataId)
                        vacationDataId++
                    }
                    ?.addPrimaryKey("id")

            oldVersion++
        }

        if (oldVersion == 2L) {

            // This class must exist before OTType can hold a list of it.
            schema.create("OTAutoExceptDate")
                    ?.addField("date", Date::class.java, FieldAttribute.REQUIRED)

            // OTType pay moves from a long column to a double column through pay_temp, because a
            // field's type is not changed in place. Example: a stored 1500 becomes 1500.0.
            // Existing rows get calMonth 0.
            schema.get("OTType")
                    ?.addField("calMonth", intT, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        obj.set("calMonth", 0)
                    }
                    ?.addField("pay_temp", doubleT, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        obj.set("pay_temp", obj.get<Long>("pay").toDouble())
                    }
                    ?.removeField("pay")
                    ?.renameField("pay_temp", "pay")
                    ?.addRealmListField("autoExcept", schema.get("OTAutoExceptDate"))

            oldVersion++
        }

        if (oldVersion == 3L) {

            // Existing work types get null start and end times.
            schema.get("WorkType")
                    ?.addField("startTime", intT)
                    ?.setNullable("startTime", true)
                    ?.transform { obj ->
                        obj.set("startTime", null)
                    }
                    ?.addField("endTime", intT)
                    ?.setNullable("endTime", true)
                    ?.transform { obj ->
                        obj.set("endTime", null)
                    }

            // PreWork is created before Pattern and WorkSchedule add lists of it.
            schema.create("PreWork")
                    ?.addField("type", String::class.java, FieldAttribute.REQUIRED)
                    ?.addField("targetDate", Date::class.java, FieldAttribute.REQUIRED)
                    ?.addField("changeWorkType", String::class.java, FieldAttribute.REQUIRED)

            // Pattern names its list pre_works while WorkSchedule names it preWorks. Later code
            // has to use each name as written.
            schema.get("Pattern")
                    ?.addRealmListField("pre_works", schema.get("PreWork"))

            schema.get("WorkSchedule")
                    ?.addRealmListField("preWorks", schema.get("PreWork"))

            // The old usage value is halved during the change to a double. Example: a stored 3
            // becomes 1.5, and 1 becomes 0.5.
            schema.get("VacationData")
                    ?.addField("usage_temp", doubleT, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        obj.set("usage_temp", obj.get<Long>("usage").toDouble() * 0.5)
                    }
                    ?.removeField("usage")
                    ?.renameField("usage_temp", "usage")

            oldVersion++
        }

        // Step 4 rewrites date fields. On Pattern and WorkSchedule, start_date and end_date become
        // strings formatted with DateFormatter.ymdBarFormat. In all other listed classes, each
        // Date is replaced by the date SelectedDayHolder gives for the same calendar day.
        if (oldVersion == 4L) {

            // Each change follows the same order: add a temporary required string, fill it from
            // the old date, drop the old column, then rename the temporary column to the old name.
            // The transform must run before removeField, while the old column can still be read.
            schema.get("Pattern")
                    ?.addField("start_date_temp", String::class.java, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        val startDate = obj.get<Date>("start_date")
                        val calendarDay = CalendarDay(startDate)
                        // The stored date first goes through CalendarDay and SelectedDayHolder,
                        // and only the holder's date is formatted. The string therefore matches
                        // the Date values that the other classes are rewritten to in this step.
                        obj.set("start_date_temp", DateFormatter.ymdBarFormat.format(SelectedDayHolder(calendarDay).date))
                    }
                    ?.removeField("start_date")
                    ?.renameField("start_date_temp", "start_date")
                    ?.addField("end_date_temp", String::class.java, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        val endDate = obj.get<Date>("end_date")
                        val calendarDay = CalendarDay(endDate)
                        obj.set("end_date_temp", DateFormatter.ymdBarFormat.format(SelectedDayHolder(calendarDay).date))
                    }
                    ?.removeField("end_date")
                    ?.renameField("end_date_temp", "end_date")

            // WorkSchedule gets the same four-move conversion as Pattern, under the same field
            // names.
            schema.get("WorkSchedule")
                    ?.addField("start_date_temp", String::class.java, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        val startDate = obj.get<Date>("start_date")
                        val calendarDay = CalendarDay(startDate)
                        obj.set("start_date_temp", DateFormatter.ymdBarFormat.format(SelectedDayHolder(calendarDay).date))
                    }
                    ?.removeField("start_date")
                    ?.renameField("start_date_temp", "start_date")
                    ?.addField("end_date_temp", String::class.java, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        val endDate = obj.get<Date>("end_date")
                        val calendarDay = CalendarDay(endDate)
                        obj.set("end_date_temp", DateFormatter.ymdBarFormat.format(SelectedDayHolder(calendarDay).date))
                    }
                    ?.removeField("end_date")
                    ?.renameField("end_date_temp", "end_date")

            // The remaining date fields keep the Date type but are rewritten to the date
            // SelectedDayHolder produces for the same calendar day.
            schema.get("GCalendarEvent")
                    ?.transform { obj ->
                        val date = obj.get<Date>("date")
                        val calendarDay = CalendarDay(date)
                        obj.set("date", SelectedDayHolder(calendarDay).date)
                    }

            schema.get("Holiday")
                    ?.transform { obj ->
                        val date = obj.get<Date>("date")
                        val calendarDay = CalendarDay(date)
                        obj.set("date", SelectedDayHolder(calendarDay).date)
                    }

            schema.get("LunarDay")
                    ?.transform { obj ->
                        val date = obj.get<Date>("date")
                        val calendarDay = CalendarDay(date)
                        obj.set("date", SelectedDayHolder(calendarDay).date)
                    }

            // On Memo only createdAt is rewritten. The repeat end date added in step 0 is left as
            // stored.
            schema.get("Memo")
                    ?.transform { obj ->
                        val createdAt = obj.get<Date>("createdAt")
                        val calendarDay = CalendarDay(createdAt)
                        obj.set("createdAt", SelectedDayHolder(calendarDay).date)
                    }

            schema.get("OTAutoExceptDate")
                    ?.transform { obj ->
                        val date = obj.get<Date>("date")
                        val calendarDay = CalendarDay(date)
                        obj.set("date", SelectedDayHolder(calendarDay).date)
                    }

            schema.get("OTData")
                    ?.transform { obj ->
                        val date = obj.get<Date>("date")
                        val calendarDay = CalendarDay(date)
                        obj.set("date", SelectedDayHolder(calendarDay).date)
                    }

            schema.get("PreWork")
                    ?.transform { obj ->
                        val date = obj.get<Date>("targetDate")
                        val calendarDay = CalendarDay(date)
                        obj.set("targetDate", SelectedDayHolder(calendarDay).date)
                    }

            // Salary holds two dates, and each is converted on its own within the same transform.
            schema.get("Salary")
                    ?.transform { obj ->
                        val payStartDate = obj.get<Date>("payStartDate")
                        val startCalendarDay = CalendarDay(payStartDate)
                        obj.set("payStartDate", SelectedDayHolder(startCalendarDay).date)
                        val payEndDate = obj.get<Date>("payEndDate")
                        val endCalendarDay = CalendarDay(payEndDate)
                        obj.set("payEndDate", SelectedDayHolder(endCalendarDay).date)
                    }

            schema.get("Vacation")
                    ?.transform { obj ->
                        val creationDate = obj.get<Date>("creationDate")
                        val startCalendarDay = CalendarDay(creationDate)
                        obj.set("creationDate", SelectedDayHolder(startCalendarDay).date)
                        val endDate = obj.get<Date>("endDate")
                        val endCalendarDay = CalendarDay(endDate)
                        obj.set("endDate", SelectedDayHolder(endCalendarDay).date)
                    }

            schema.get("VacationData")
                    ?.transform { obj ->
                        val date = obj.get<Date>("date")
                        val calendarDay = CalendarDay(date)
                        obj.set("date", SelectedDayHolder(calendarDay).date)
                    }

            schema.get("ChangedWork")
                    ?.transform { obj ->
                        val date = obj.get<Date>("changedDate")
                        val calendarDay = CalendarDay(date)
                        obj.set("changedDate", SelectedDayHolder(calendarDay).date)
                    }

            schema.get("DelayPattern")
                    ?.transform { obj ->
                        val date = obj.get<Date>("date")
                        val calendarDay = CalendarDay(date)
                        obj.set("date", SelectedDayHolder(calendarDay).date)
                    }

            schema.get("LockedWork")
                    ?.transform { obj ->
                        val startDate = obj.get<Date>("startDate")
                        val startCalendarDay = CalendarDay(startDate)
                        obj.set("startDate", SelectedDayHolder(startCalendarDay).date)
                        // Only multi-day locks carry a meaningful end date
                        if (obj.get<String>("lockedWorkString").split(",").size > 1) {
                            val endDate = obj.get<Date>("endDate")
                            val endCalendarDay = CalendarDay(endDate)
                            obj.set("endDate", SelectedDayHolder(endCalendarDay).date)
                        }
                    }

            oldVersion++
        }

        // Vacation still has its old name here. Step 13 renames it to VacationPeriod, so this
        // block has to use Vacation. Example: days 3 becomes 3.0.
        if (oldVersion == 5L) {
            schema.get("Vacation")
                    ?.addField("days_temp", doubleT, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        obj.set("days_temp", obj.get<Long>("days").toDouble())
                    }
                    ?.removeField("days")
                    ?.renameField("days_temp", "days")

            oldVersion++
        }

        if (oldVersion == 6L) {
            // Every existing pattern starts with sort 1.
            schema.get("Pattern")
                    ?.addField("sort", intT, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        obj.set("sort", 1)
                    }

            oldVersion++
        }

        // Step 7 renumbers WorkType ids into id_temp, replaces id with it, and then adds newPk as
        // the class's primary key.
        if (oldVersion == 7L) {

            // The two counters are independent. localId hands out replacement ids from 1000000
            // upward, while newPk numbers every row from 1 for the new key.
            var localId = 1000000
            var newPk = 1

            schema.get("WorkType")
                    ?.addField("id_temp", intT)
                    ?.transform { obj ->
                        val id = obj.get<Long>("id")
                        // company is read as a Long from the same row and is used only in the test
                        // below. It is not changed.
                        val company = obj.get<Long>("company")
                        // A WorkType keeps its id only when both id and company are below 1000000.
                        // Every other row gets an id counting up from 1000000. Example: id 42 with
                        // company 7 stays 42, while id 1200000 becomes 1000000, the next one
                        // 1000001.
                        if (id < 1000000 && company < 1000000) {
                            obj.set("id_temp", id)
                            // Logs each id and company pair that is kept unchanged.
                            Log.d("123123", id.toString() + "////" + company.toString())
                        }else {
                            obj.set("id_temp", localId)
                            localId++
                        }
                    }
                    ?.removeField("id")
                    ?.renameField("id_temp", "id")
                    ?.addField("newPk", intT)
                    ?.transform { obj ->
                        obj.set("newPk", newPk)
                        newPk++
                    }
                    ?.addPrimaryKey("newPk")

            oldVersion++
        }


        // Step 8 covers files that already stand at version 8 without a newPk field. When step 7
        // ran earlier in this same call, newPk already exists and the block only advances the
        // version.
        if (oldVersion == 8L) {
            var newPk = 1
            val workType = schema.get("WorkType")
            if (workType != null) {
                // Step 7 may already have added newPk. Realm allows one primary key per class, so
                // any existing key is removed before newPk becomes the key.
                if (!workType.hasField("newPk")) {

                    // The existing key is removed first, because addPrimaryKey below would fail on
                    // a class that already has one.
                    if (workType.hasPrimaryKey()) {
                        workType.removePrimaryKey()
                    }

                    workType?.addField("newPk", intT)
                            ?.transform { obj ->
                                obj.set("newPk", newPk)
                                // Rows are numbered 1, 2, 3 in transform order, the same scheme
                                // step 7 uses.
                                newPk++
                            }
                            ?.addPrimaryKey("newPk")
                }
            }

            oldVersion++
        }

        // Renaming date to startDate keeps the stored values. endDate starts equal to startDate,
        // so every existing event begins and ends on the same date.
        if (oldVersion == 9L) {
            schema.get("GCalendarEvent")
                    ?.renameField("date", "startDate")
                    ?.addField("endDate", Date::class.java, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        obj.set("endDate", obj.get<Date>("startDate"))
                    }
            oldVersion++
        }

        // CalendarExcept is created with no rows. Its id is an int key with no counter here, so
        // new rows must supply their own ids.
        if (oldVersion == 10L) {

            schema.create("CalendarExcept")
                    ?.addField("id", intT)
                    ?.addPrimaryKey("id")
                    ?.addField("type", String::class.java, FieldAttribute.REQUIRED)
                    ?.addField("name", String::class.java, FieldAttribute.REQUIRED)
                    ?.addField("displayName", String::class.java, FieldAttribute.REQUIRED)

            oldVersion++
        }

        // Step 11 creates WorkCondition and ColorPreset as empty classes and links a WorkCondition
        // list onto every WorkSchedule, where it starts empty.
        if (oldVersion == 11L) {

            // WorkCondition is created before WorkSchedule links a list of it.
            schema.create("WorkCondition")
                    ?.addField("id", intT)
                    ?.addPrimaryKey("id")
                    ?.addField("isHoliday", boolT, FieldAttribute.REQUIRED)
                    ?.addField("weekDay", intT, FieldAttribute.REQUIRED)
                    ?.addField("fromWorkType", String::class.java, FieldAttribute.REQUIRED)
                    ?.addField("toWorkType", String::class.java, FieldAttribute.REQUIRED)
                    ?.addField("fromDate", Date::class.java, FieldAttribute.REQUIRED)
                    ?.addField("toDate", Date::class.java, FieldAttribute.REQUIRED)
                    ?.addField("sort", intT, FieldAttribute.REQUIRED)

            schema.get("WorkSchedule")
                    ?.addRealmListField("workConditions", schema.get("WorkCondition"))

            // ColorPreset starts with no rows and an int primary key.
            schema.create("ColorPreset")
                    ?.addField("id", intT)
                    ?.addPrimaryKey("id")
                    ?.addField("type", intT, FieldAttribute.REQUIRED)
                    ?.addField("shapeColor", intT, FieldAttribute.REQUIRED)
                    ?.addField("textColor", intT, FieldAttribute.REQUIRED)

            oldVersion++
        }

        if (oldVersion == 12L) {

            // Memos that share the exact same createdAt value get sort numbers 1, 2, 3 in
            // transform order. A memo with a unique createdAt gets 1.
            val map = HashMap<Date, Int>()
            schema.get("Memo")
                    ?.addField("sort", intT)
                    ?.transform { obj ->
                        val createdAt = obj.get<Date>("createdAt")
                        // HashMap matches Date keys by their millisecond value, so only memos with
                        // exactly the same timestamp share a counter. Example: three memos at one
                        // instant get 1, 2 and 3, and a memo at another instant gets 1.
                        var sort = map.get(createdAt)
                        sort = if (sort == null) {
                            1
                        }else {
                            sort + 1
                        }
                        map.put(createdAt, sort)
                        obj.set("sort", sort)
                    }

            oldVersion++
        }

        // Step 13 renames Vacation, groups all existing vacations under one new VacationType, and
        // adds type fields to OTData and OTType.
        if (oldVersion == 13L) {

            // Existing work types get a null reduceTime.
            schema.get("WorkType")
                    ?.addField("reduceTime", intT)
                    ?.setNullable("reduceTime", true)
                    ?.transform { obj ->
                        obj.set("reduceTime", null)
                    }

            // The rename must come before VacationType is created, because its periods list refers
            // to the class by the new name.
            schema.rename("Vacation", "VacationPeriod")

            schema.create("VacationType")
                    ?.addField("id", intT)
                    ?.addPrimaryKey("id")
                    ?.addField("name", String::class.java, FieldAttribute.REQUIRED)
                    ?.addField("shapeColor", intT)
                    ?.addField("textColor", intT)
                    ?.addField("isAlarm", boolT)
                    ?.addRealmListField("periods", schema.get("VacationPeriod"))
                    ?.addRealmListField("data", schema.get("VacationData"))

            // One VacationType with primary key 1 is created. Every existing VacationPeriod and
            // VacationData row is appended to its lists, so all earlier vacations belong to this
            // single type.
            val type = realm.createObject("VacationType", 1)
            // The name is read from string resources, so it follows the device's language at the
            // moment the migration runs.
            type.set("name", context.getString(R.string.vacation_annual))
            type.set("shapeColor", Color.parseColor("#e65100"))
            type.set("textColor", Color.parseColor("#ffffff"))

            // creationDate is renamed to startDate rather than copied, so the stored dates carry
            // over. The year field is removed.
            schema.get("VacationPeriod")
                    ?.renameField("creationDate", "startDate")
                    ?.removeField("year")
                    ?.transform { obj ->
                        type.getList("periods")?.add(obj)
                    }

            // Both transforms capture the same type object. Each row is appended to that object's
            // list, so the rows stay where they are and gain a link from the type.
            schema.get("VacationData")
                    ?.transform { obj ->
                        type.getList("data")?.add(obj)
                    }

            // Existing OTData and OTType rows start with type and autoType 0.
            schema.get("OTData")
                    ?.addField("type", intT)
                    ?.transform { obj ->
                        obj.set("type", 0)
                    }

            schema.get("OTType")
                    ?.addField("autoType", intT)
                    ?.transform { obj ->
                        obj.set("autoType", 0)
                    }

            oldVersion++
        }


        if (oldVersion == 14L) {

            // Existing memos get imageId -1.
            schema?.get("Memo")
                    ?.addField("imageId", intT)
                    ?.transform { obj ->
                        obj.set("imageId", -1)
                    }

            oldVersion++
        }

        // Step 15 gives Pattern unique ids from 1000000 upward, keeps the selected-pattern
        // preference and WorkSchedule base_pattern links pointing at the renumbered patterns, and
        // then makes id the primary key.
        if (oldVersion == 15L) {

            // These preference keys hold the company and pattern ids that the renumbering below
            // keeps in step.
            val sp = context.getSharedPreferences("common", Context.MODE_PRIVATE)
            // getInt returns -1 when a key is missing. A stored selection then matches only a
            // pattern whose old id is -1.
            var targetCompanyId = sp.getInt("common_self_company_id", -1)
            var targetPatternId = sp.getInt("common_selected_group_id", -1)

            // Gives one pattern the id nextPk, moves the preference and one WorkSchedule link from
            // the old id to the new one, and returns nextPk + 1. Callers carry the counter forward
            // through the return value. Example: called with 1000000, it writes 1000000 and
            // returns 1000001.
            fun migratePattern(obj: DynamicRealmObject, nextPk: Int): Int {
                // The old id is saved before set overwrites it, because the preference test and
                // the WorkSchedule query below both need the old value.
                val originId = obj.get<Any>("id") as Long
                obj.set("id", nextPk)
                // If indexing the linking Company throws ArrayIndexOutOfBoundsException, companyPk
                // becomes -1. Then only a WorkSchedule with company_id -1 can match.
                val companyPk = try {
                    // When several Company rows list this pattern, only the first one supplies
                    // companyPk.
                    val companies = obj.linkingObjects("Company", "patterns")
                    companies[0]?.get<Long>("id") as Long
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // companies 가 size 가 잘못되는 경우는 pattern 이 잘못된 경우이다.
                    e.printStackTrace()
                    -1L
                }

                // targetCompanyId and targetPatternId are read once before any renumbering. The
                // preference is matched against the ids as they stood before this step.
                if (targetCompanyId == companyPk.toInt() &&
                        targetPatternId == originId.toInt()) {
                    // apply updates the preference in memory at once and writes it to disk later.
                    sp.edit().putInt("common_selected_group_id", nextPk).apply()
                }
                // Only the first matching WorkSchedule is repointed.
                val workSchedule = realm.where("WorkSchedule")
                        .equalTo("company_id", companyPk)
                        .equalTo("base_pattern", originId)
                        .findFirst()
                // findFirst returns null when no schedule matches, and then nothing is changed.
                workSchedule?.setInt("base_pattern", nextPk)
                return nextPk + 1
            }

            // New pattern ids start at 1000000 and keep counting across both passes below, so the
            // two passes never hand out the same id.
            var newPk = 1000000
            // 그룹 트랜스폼
            schema.get("Pattern")?.let {
                // First pass: only patterns with an id of 1000000 or more are renumbered, in
                // transform order. Example: ids 5, 1200000 and 1300000 become 5, 1000000 and
                // 1000001.
                it.transform { obj ->
                    if ((obj.get<Any>("id") as Long) >= 1000000L) {
                        // The assignment carries the counter from one row to the next inside the
                        // lambda, so no two rows get the same value.
                        newPk = migratePattern(obj, newPk)
                    }
                }
            }

            // 중복된 id 를 가진 그룹의 id 재부여
            val patterns = realm.where("Pattern").findAll()
            // Every pattern whose id is shared with another pattern gets a fresh id from the same
            // newPk counter. This must finish before the primary key is added, because Realm
            // refuses a primary key over duplicate values.
            patterns.forEach { group ->
                val identicalGroup = patterns.filter {
                    // The filter compares against every row, including the group itself, so a
                    // unique id gives a list of one.
                    group.getLong("id") == it.getLong("id")
                }
                // Example: if the first pass used 1000000 and 1000001 and two patterns share id 3,
                // both get new ids, 1000002 and 1000003.
                if (identicalGroup.size > 1) {
                    identicalGroup.forEach { obj ->
                        newPk = migratePattern(obj, newPk)
                    }
                }
            }

            // PK 부여
            schema.get("Pattern")?.let {
                // The primary key goes on only after both passes, once no two Pattern rows share
                // an id.
                it.addPrimaryKey("id")
            }

            // From here on Pattern id is the primary key, so any later code that creates a Pattern
            // must supply an id not yet in use.
            oldVersion++
        }

        // Step 16 moves per-work-type times into a new WorkTypePeriod list, and OTType's pay
        // settings into a new OverTimePeriod list. It also converts Salary pay to a double.
        if (oldVersion == 16L) {

            // The id can be declared as the primary key as it is added, because the class is new
            // and holds no rows.
            schema.create("WorkTypePeriod")
                    ?.addField("id", intT, FieldAttribute.PRIMARY_KEY)
                    ?.addField("startTime", intT)
                    ?.setNullable("startTime", true)
                    ?.addField("endTime", intT)
                    ?.setNullable("endTime", true)
                    ?.addField("reduceTime", intT)
                    ?.setNullable("reduceTime", true)
                    ?.addField("pay", doubleT, FieldAttribute.REQUIRED)
                    ?.addField("calPeriod", intT, FieldAttribute.REQUIRED)
                    ?.addField("calMonth", intT, FieldAttribute.REQUIRED)
                    ?.addField("payDay", intT, FieldAttribute.REQUIRED)
                    ?.addField("calStartDate", Date::class.java, FieldAttribute.REQUIRED)
                    ?.addField("calEndDate", Date::class.java, FieldAttribute.REQUIRED)

            // The periods list must exist on WorkType before the loop below appends to it.
            schema.get("WorkType")?.addRealmListField("periods", schema.get("WorkTypePeriod"))

            var pk = 1
            // Only work types with both startTime and endTime set get a WorkTypePeriod. A work
            // type with a null time loses those values when the fields are removed below.
            val workTypes = realm.where("WorkType").isNotNull("startTime").isNotNull("endTime").findAll()
            workTypes.forEach { obj ->
                val period = realm.createObject("WorkTypePeriod", pk)
                if (!obj.isNull("startTime")) {
                    period.setInt("startTime", obj.getInt("startTime"))
                }
                if (!obj.isNull("endTime")) {
                    period.setInt("endTime", obj.getInt("endTime"))
                }
                // The query does not filter on reduceTime, so it can still be null here. In that
                // case the period's nullable reduceTime stays null.
                if (!obj.isNull("reduceTime")) {
                    period.setInt("reduceTime", obj.getInt("reduceTime"))
                }
                period.setDouble("pay", 0.0)
                // Each copied period spans 1900-01-01 to 2100-12-31 with pay 0, payDay 25 and
                // calPeriod 1.
                period.setDate("calStartDate", SelectedDayHolder(CalendarDay(1900, 1, 1)).date)
                period.setDate("calEndDate", SelectedDayHolder(CalendarDay(2100, 12, 31)).date)
                period.setInt("calPeriod", 1)
                period.setInt("payDay", 25)

                // The new period is appended to this work type's periods list, which links it to
                // the work type.
                obj.getList("periods")?.add(period)
                pk++
            }

            // These fields are removed only after their values were copied into WorkTypePeriod
            // above. Removing them earlier would lose the data.
            schema.get("WorkType")
                    ?.removeField("startTime")
                    ?.removeField("endTime")
                    ?.removeField("reduceTime")

            // Existing salaries get cycle 0.
            schema.get("Salary")
                    ?.addField("cycle", intT, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        obj.set("cycle", 0)
                    }

            // OverTimePeriod has the same fields that are dropped from OTType further down, plus
            // startDate, endDate and payDay.
            schema.create("OverTimePeriod")
                    ?.addField("id", intT, FieldAttribute.PRIMARY_KEY)
                    ?.addField("startDate", Date::class.java, FieldAttribute.REQUIRED)
                    ?.addField("endDate", Date::class.java, FieldAttribute.REQUIRED)
                    ?.addField("pay", doubleT, FieldAttribute.REQUIRED)
                    ?.addField("payDay", intT, FieldAttribute.REQUIRED)
                    ?.addField("calType", intT, FieldAttribute.REQUIRED)
                    ?.addField("startDay", intT, FieldAttribute.REQUIRED)
                    ?.addField("minuteUnit", intT, FieldAttribute.REQUIRED)
                    ?.addField("isAuto", boolT, FieldAttribute.REQUIRED)
                    ?.addField("autoHour", intT, FieldAttribute.REQUIRED)
                    ?.addField("autoMinute", intT, FieldAttribute.REQUIRED)
                    ?.addField("autoType", intT, FieldAttribute.REQUIRED)
                    ?.addField("forWorkType", String::class.java)
                    ?.addField("calMonth", intT, FieldAttribute.REQUIRED)

            // forWorkType becomes nullable only when the new class reports autoType as nullable.
            if (schema.get("OverTimePeriod")?.isNullable("autoType") == true) {
                schema.get("OverTimePeriod")?.setNullable("forWorkType", true)
            }

            // The periods list has to be added to OTType before the copy loop appends to it.
            schema.get("OTType")?.addRealmListField("periods", schema.get("OverTimePeriod"))

            // The two bounding dates are computed once and shared by every copied period.
            val startDate = SelectedDayHolder(CalendarDay(1900, 1, 1)).date
            val endDate = SelectedDayHolder(CalendarDay(2100, 12, 31)).date
            // OverTimePeriod is a separate class, so its keys start again from 1.
            pk = 1
            // Every OTType is copied, with no filter.
            val otTypes = realm.where("OTType").findAll()
            // Every OTType gets exactly one OverTimePeriod carrying its pay and calculation
            // settings, spanning 1900-01-01 to 2100-12-31 with payDay 25.
            otTypes.forEach { obj ->
                val period = realm.createObject("OverTimePeriod", pk)
                period.setDouble("pay", obj.getDouble("pay"))
                period.setInt("payDay", 25)
                period.setInt("calType", obj.getInt("calType"))
                period.setInt("startDay", obj.getInt("startDay"))
                period.setInt("minuteUnit", obj.getInt("minuteUnit"))
                period.setBoolean("isAuto", obj.getBoolean("isAuto"))
                period.setInt("autoHour", obj.getInt("autoHour"))
                period.setInt("autoMinute", obj.getInt("autoMinute"))
                period.setInt("autoType", obj.getInt("autoType"))
                // forWorkType is the only source field that is tested for null. When it is null,
                // the new period's field is left unset.
                if (!obj.isNull("forWorkType")) {
                    period.setString("forWorkType", obj.getString("forWorkType"))
                }
                period.setInt("calMonth", obj.getInt("calMonth"))
                period.setDate("startDate", startDate)
                period.setDate("endDate", endDate)

                // Appends the new period to this OTType's periods list.
                obj.getList("periods").add(period)
                pk++
            }

            // These OTType fields are dropped only after the copy above has read them.
            schema.get("OTType")
                    ?.removeField("pay")
                    ?.removeField("calType")
                    ?.removeField("startDay")
                    ?.removeField("minuteUnit")
                    ?.removeField("isAuto")
                    ?.removeField("autoType")
                    ?.removeField("autoHour")
                    ?.removeField("autoMinute")
                    ?.removeField("forWorkType")
                    ?.removeField("calMonth")

            // pay changes from an integer to a double through a temporary field, because Realm
            // cannot change a field's type in place. Example: 3000 becomes 3000.0.
            schema.get("Salary")
                    ?.addField("pay_new", doubleT, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        obj.set("pay_new", obj.getInt("pay").toDouble())
                    }
                    ?.removeField("pay")
                    ?.renameField("pay_new", "pay")

            oldVersion++
        }

        // MemoToDo has no primary key. Its rows are reached through each memo's doList.
        if (oldVersion == 17L) {

            schema.create("MemoToDo")
                    ?.addField("date", Date::class.java, FieldAttribute.REQUIRED)

            // Existing memos start with isDo false and an empty doList.
            schema.get("Memo")
                    ?.addField("isDo", boolT, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        obj.set("isDo", false)
                    }
                    ?.addRealmListField("doList", schema.get("MemoToDo"))

            oldVersion++
        }

        // Step 18 adds isCalPay to VacationType, a nullable endDate and backgroundColor to Memo,
        // and widens each OverTimePeriod to whole months.
        if (oldVersion == 18L) {

            // Existing vacation types count toward pay.
            schema.get("VacationType")
                    ?.addField("isCalPay", boolT, FieldAttribute.REQUIRED)
                    ?.transform { obj ->
                        obj.set("isCalPay", true)
                    }

            // endDate is a Date without REQUIRED, so the column is nullable and existing memos
            // hold null. backgroundColor is made nullable and set to null.
            schema.get("Memo")
                    ?.addField("endDate", Date::class.java)
                    ?.addField("backgroundColor", intT)
                    ?.setNullable("backgroundColor", true)
                    ?.transform { obj ->
                        obj.set("backgroundColor", null)
                    }

            // Stretch each period to the first and last day of its months
            schema.get("OverTimePeriod")?.transform { obj ->
                val startDate = obj.get<Date?>("startDate")
                if (startDate != null) {
                    // Both dates are read in UTC, and only the day-of-month field changes, so the
                    // time of day is kept. Example: a start of 2019-03-17 becomes 2019-03-01, and
                    // an end of 2019-03-17 becomes 2019-03-31.
                    obj.set("startDate", DateTime(startDate, DateTimeZone.UTC).dayOfMonth().withMinimumValue().toDate())
                }
                val endDate = obj.get<Date?>("endDate")
                if (endDate != null) {
                    obj.set("endDate", DateTime(endDate, DateTimeZone.UTC).dayOfMonth().withMaximumValue().toDate())
                }
            }

            oldVersion++
        }

        // Existing memos get isLunarRepeat false.
        if (oldVersion == 19L) {

            schema.get("Memo")
                    ?.addField("isLunarRepeat", boolT)
                    ?.transform { obj ->
                        obj.set("isLunarRepeat", false)
                    }

            oldVersion++
        }

        // imageUri is a String without REQUIRED, so the column is nullable and existing memos hold
        // null.
        if (oldVersion == 20L) {
            schema.get("Memo")
                    ?.addField("imageUri", String::class.java,)
            oldVersion++
        }

        // Existing overtime periods get isIncludeTime true.
        if (oldVersion == 21L) {
            schema.get("OverTimePeriod")
                    ?.addField("isIncludeTime", boolT)
                    ?.transform { obj ->
                        obj.set("isIncludeTime", true)
                    }
            oldVersion++
        }

        // coworkSort has no transform, so existing companies keep whatever value Realm gives a new
        // int column.
        if (oldVersion == 22L) {

            schema.get("Company")
                    ?.addField("coworkSort", intT,)

            oldVersion++
        }

        // Existing work types get is_hidden false, so none of them is hidden after the upgrade.
        if (oldVersion == 23L) {

            schema.get("WorkType")
                    ?.addField("is_hidden", boolT,)
                    ?.transform { obj ->
                        obj.set("is_hidden", false)
                    }

            oldVersion++
        }

        if (oldVersion == 24L) {

            // ShareGroup's id is declared as the key while the class is still empty, and its ints
            // are primitive, so they are non-nullable.
            schema.create("ShareGroup")
                    ?.addField("id", intT, FieldAttribute.PRIMARY_KEY)
                    ?.addField("userId", intT,)
                    ?.addField("sort", intT,)
                    ?.addField("userName", String::class.java)

                    // ShareGroup is created before GroupSort adds a list of it.
                    schema.create("GroupSort")
                    ?.addField("id", intT, FieldAttribute.PRIMARY_KEY)
                    ?.addField("channelId", String::class.java, FieldAttribute.REQUIRED)
                    ?.addRealmListField("groupList", schema.get("ShareGroup"))

            oldVersion++
        }

        if (oldVersion == 25L) {

            // Existing periods and salaries start with isPayWeekDay false, and WorkTypePeriod rows
            // with dayPay 0.
            schema.get("OverTimePeriod")
                    ?.addField("isPayWeekDay", boolT,)
                    ?.transform { obj ->
                        obj.set("isPayWeekDay", false)
                    }

            schema.get("WorkTypePeriod")
                    ?.addField("isPayWeekDay", boolT,)
                    ?.transform { obj ->
                        obj.set("isPayWeekDay", false)
                    }
                    ?.addField("dayPay", doubleT,)
                    ?.transform { obj ->
                        obj.set("dayPay", 0.0)
                    }

            schema.get("Salary")
                    ?.addField("isPayWeekDay", boolT,)
                    ?.transform { obj ->
                        obj.set("isPayWeekDay", false)
                    }

            oldVersion++
        }

        if (oldVersion == 26L) {

            // Existing vacation types are numbered 1, 2, 3 in transform order.
            var sort = 1
            // sort is a primitive int added without REQUIRED, and primitive columns are
            // non-nullable, so every row needs the value set below.
            schema.get("VacationType")
                    ?.addField("sort", intT,)
                    ?.transform { obj ->
                        obj.set("sort", sort)
                        sort++
                    }

            oldVersion++
        }

        // MonthMemo is created with no rows, and its id key is declared while the class is empty.
        if (oldVersion == 27L) {

            schema.create("MonthMemo")
                    ?.addField("id", intT, FieldAttribute.PRIMARY_KEY)
                    ?.addField("year", intT, FieldAttribute.REQUIRED)
                    ?.addField("month", intT, FieldAttribute.REQUIRED)
                    ?.addField("text", String::class.java, FieldAttribute.REQUIRED)

            oldVersion++
        }

        if (oldVersion == 28L) {

            // Existing OT types are numbered 1, 2, 3 in transform order.
            var sort = 1
            schema.get("OTType")
                    ?.addField("sort", intT,)
                    ?.transform { obj ->
                        obj.set("sort", sort)
                        sort++
                    }

            oldVersion++
        }

        // Step 29 creates WorkTime, gives every WorkTypePeriod a times list holding one copy of
        // its own times and pays, and adds manualMonth to Salary.
        if (oldVersion == 29L) {

            // All four int and double fields are added without REQUIRED. The three time fields are
            // made nullable explicitly, while pay and dayPay stay primitive and non-nullable.
            schema.create("WorkTime")
                    ?.addField("id", intT, FieldAttribute.PRIMARY_KEY)
                    ?.addField("startTime", intT,)
                    ?.setNullable("startTime", true)
                    ?.addField("endTime", intT,)
                    ?.setNullable("endTime", true)
                    ?.addField("reduceTime", intT,)
                    ?.setNullable("reduceTime", true)
                    ?.addField("pay", doubleT,)
                    ?.addField("dayPay", doubleT,)

            // Existing WorkTypePeriod rows get type 0.
            schema.get("WorkTypePeriod")
                    ?.addField("type", intT,)
                    ?.transform { obj ->
                        obj.set("type", 0)
                    }
                    ?.addField("weekStartDate", Date::class.java,)
                    ?.addRealmListField("times", schema.get("WorkTime"))

            // WorkTime keys start at 1, one per WorkTypePeriod.
            var pk = 1
            // The query also returns WorkTypePeriod rows created by step 16 earlier in this same
            // call, so they get a WorkTime as well.
            val workTypePeriods = realm.where("WorkTypePeriod").findAll()
            // Each WorkTypePeriod gets one WorkTime copying its start, end and reduce times and
            // both pays. Null times stay null on the new WorkTime.
            workTypePeriods.forEach { obj ->
                val time = realm.createObject("WorkTime", pk)
                if (!obj.isNull("startTime")) {
                    time.setInt("startTime", obj.getInt("startTime"))
                }
                if (!obj.isNull("endTime")) {
                    time.setInt("endTime", obj.getInt("endTime"))
                }
                if (!obj.isNull("reduceTime")) {
                    time.setInt("reduceTime", obj.getInt("reduceTime"))
                }
                // pay and dayPay are non-nullable columns, so they are copied without a null
                // check.
                time.setDouble("pay", obj.getDouble("pay"))
                time.setDouble("dayPay", obj.getDouble("dayPay"))

                // Appends the new WorkTime to this period's times list.
                obj.getList("times")?.add(time)
                pk++
            }

            // Existing salaries get manualMonth 0.
            schema.get("Salary")
                    ?.addField("manualMonth", intT)
                    ?.transform { obj ->
                        obj.set("manualMonth", 0)
                    }

            oldVersion++
        }

        // Step 30 adds isLeap to LunarDay, false by default, and sets it to true for the rows in
        // the fixed ranges below.
        if (oldVersion == 30L) {
            schema.get("LunarDay")
                    ?.addField("isLeap", boolT)
                    ?.transform { obj ->
                        obj.set("isLeap", false)
                    }

            // Each range's bounds go through SelectedDayHolder, the same conversion step 4 applied
            // to the stored LunarDay dates, so the query compares like with like.
            val datas = ArrayList<Pair<Date, Date>>()
            // Each pair is a start and end date for the query below.
            datas.add(Pair(SelectedDayHolder(CalendarDay(2017, 6, 24)).date, SelectedDayHolder(CalendarDay(2017, 7, 22)).date))
            datas.add(Pair(SelectedDayHolder(CalendarDay(2020, 5, 23)).date, SelectedDayHolder(CalendarDay(2020, 6, 20)).date))
            datas.add(Pair(SelectedDayHolder(CalendarDay(2023, 3, 22)).date, SelectedDayHolder(CalendarDay(2023, 4, 19)).date))
            datas.add(Pair(SelectedDayHolder(CalendarDay(2025, 7, 25)).date, SelectedDayHolder(CalendarDay(2025, 8, 22)).date))

            // LunarDay rows dated inside any of these four ranges are marked isLeap. All other
            // rows keep the false set above.
            for (data in datas) {
                // between includes both bounds, so rows on a range's first and last date are
                // marked too.
                val days = realm.where("LunarDay")
                        .between("date", data.first, data.second)
                        .findAll()

                for (day in days) {
                    // Rows that fall in more than one range are simply set to true again.
                    day.setBoolean("isLeap", true)
                }
            }

            oldVersion++
        }

        // isCalTime starts as a copy of isCalPay. Example: a type with isCalPay false gets
        // isCalTime false.
        if (oldVersion == 31L) {

            schema.get("VacationType")
                    ?.addField("isCalTime", boolT)
                    ?.transform { obj ->
                        obj.set("isCalTime", obj.getBoolean("isCalPay"))
                    }

            oldVersion++
        }

        if (oldVersion == 32L) {
            // Both class handles are fetched first. A null handle skips only its own chain and
            // leaves the other one to run.
            val otType = schema.get("OTType")
            val vacationType = schema.get("VacationType")

            // Existing OT and vacation types start visible.
            otType?.addField("isVisible", boolT,)
                    ?.transform { obj ->
                        obj.set("isVisible", true)
                    }

            vacationType?.addField("isVisible", boolT,)
                    ?.transform { obj ->
                        obj.set("isVisible", true)
                    }
        }
    }
}
