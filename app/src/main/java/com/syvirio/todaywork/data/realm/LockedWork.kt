/*
 * Stores a locked work record as a Realm object whose work types are kept as one JSON string.
 * workTypeArray parses that string into WorkType values each time it is read. toDto turns the
 * record into a LockWorkDto, formatting both dates with the same DateFormatter pattern.
 */
package com.syvirio.todaywork.data.realm

import androidx.annotation.Keep
import com.syvirio.todaywork.data.network.model.LockWorkDto
import util.DateFormatter
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date

@Keep
open class LockedWork(
    @PrimaryKey
    var id: Int = 0,
    var companyId: Int = 0,

    var companyName: String = "",

    var lockedWorkString: String = "",
    var startDate: Date = Date(),
    var endDate: Date?=null,
    var lockedWorkTypeJson: String = ""

) : RealmObject() {
    /**
     * Parsed again on every read; malformed JSON makes JSONArray throw.
     */
    val workTypeArray: List<WorkType>
        get() {
            val jsonArray = JSONArray(lockedWorkTypeJson)
            val workTypeArray: MutableList<WorkType> = ArrayList<WorkType>()
            var index = 0
            // Walks indices from 0 up to the array length, keeping JSON order, so an array "[]"
            // yields an empty list.
            while (index < jsonArray.length()) {
                // The cast fails on non-object elements, and getInt/getString throw on missing
                // keys.
                val workType: JSONObject = jsonArray.get(index) as JSONObject
                // Each WorkType copies id, name, text_color and shape_color straight from the
                // element's keys of the same names.
                workTypeArray.add(
                    WorkType(
                        id = workType.getInt("id"),
                        name = workType.getString("name"),
                        text_color = workType.getString("text_color"),
                        shape_color = workType.getString("shape_color")
                    )
                )
                ++index
            }
            return workTypeArray
        }

    /**
     * start_date is always formatted, while an unset endDate gives a null end_date. The work type
     * JSON is passed through unparsed.
     */
    fun toDto(): LockWorkDto {
        return LockWorkDto(
            company_name = companyName,
            locked_work = lockedWorkString,
            start_date = DateFormatter.dateFormat.format(startDate),
            end_date = endDate?.let {  DateFormatter.dateFormat.format(it)},
            locked_work_types = lockedWorkTypeJson
        )
    }
}
