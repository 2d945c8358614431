/*
 * Maps Date values to epoch milliseconds, and lists of dates, longs, ints, strings and
 * ShareChannel objects to JSON text and back, so Room can store each in one column. Each writer
 * and reader pair has to agree: the reader parses exactly the JSON its writer produced, using a
 * new Gson instance on every call. The readers differ in how they treat JSON null.
 */
package com.syvirio.todaywork.data

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

import java.util.Collections
import java.util.Date

/**
 * Room converters that store each list as a JSON string column and read it back with Gson.
 */
class Converters {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time

    @TypeConverter
    fun dateListToJson(value: List<Date>): String = Gson().toJson(value)

    @TypeConverter
    fun jsonToDateList(value: String): List<Date>? = try {
        // Gson parses dates with its default format first. If that throws, the catch retries with
        // a fixed pattern, and a failure there propagates to the caller.
        val objects = Gson().fromJson(value, Array<Date>::class.java) as Array<Date>
        objects.toList()
    } catch (e : JsonSyntaxException){
        // retry with an explicit date format
        val objects = GsonBuilder().setDateFormat("MMM d, yyyy hh:mm:ss a").create().fromJson(value, Array<Date>::class.java) as Array<Date>
        objects.toList()
    }

    @TypeConverter
    fun longListToJson(list: List<Long>?): String = Gson().toJson(list)

    @TypeConverter
    fun jsonToLongList(value: String): List<Long> {
        val objects : Array<Long>?
        // An empty column becomes an empty list here; the other readers pass it to Gson unchanged.
        return if(value.isEmpty()) Collections.emptyList() else {
            // The JSON text null, which longListToJson writes for a null list, parses to a null
            // array and so also becomes an empty list.
            objects = Gson().fromJson(value, Array<Long>::class.java) as Array<Long>?
            objects?.toList() ?: Collections.emptyList()
        }
    }

    @TypeConverter
    fun intListToJson(value: List<Int>): String = Gson().toJson(value)

    @TypeConverter
    fun jsonToIntList(value: String): List<Int>? {
        val objects = Gson().fromJson(value, Array<Int>::class.java) as Array<Int>
        return objects.toList()
    }

    @TypeConverter
    fun stringListToJson(list: List<String>?): String = Gson().toJson(list)

    @TypeConverter
    fun jsonToStringList(value: String): List<String>? {
        // A JSON null becomes an empty list here.
        val objects = Gson().fromJson(value, Array<String>::class.java) as Array<String>?
        return objects?.toList() ?: Collections.emptyList()
    }

    @TypeConverter
    fun shareChannelListToJson(list: List<ShareChannel>?): String = Gson().toJson(list)

    @TypeConverter
    fun jsonToShareChannelList(value: String): List<ShareChannel>? {
        // Unlike the string reader, a JSON null yields a null list.
        val objects = Gson().fromJson(value, Array<ShareChannel>::class.java) as Array<ShareChannel>?
        return objects?.toList()
    }

}
