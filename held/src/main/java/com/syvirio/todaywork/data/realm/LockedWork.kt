package com.syvirio.todaywork.data.realm

import androidx.annotation.Keep
import com.syvirio.todaywork.data.network.model.LockWorkDto
import util.DateFormatter
import io.realm.RealmObject
import org.json.JSONArray
import org.json.JSONObject
import wa.WorkType
import java.util.ArrayList
import java.util.Date

@Keep
open class LockedWork(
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
            while (index < jsonArray.length()) {
                // The cast fails on non-object elements, and getInt/getString throw on missing
                // keys.
                val workType: JSONObject = jsonArray.get(index) as JSONObject
                workTypeArray.add(
                    WorkType(
                        workType.getInt("id"),
                        workType.getString("name"),
                        workType.getInt("text_color"),
                        workType.getInt("shape_color")
                    )
                )
                ++index
            }
            return workTypeArray
        }

    fun toDto(): LockWorkDto {
        return LockWorkDto(
            companyName = companyName,
            workDays = lockedWorkString,
            startDate = DateFormatter.dateFormat.format(startDate),
            endDate = endDate?.let {  DateFormatter.dateFormat.format(it)},
            workType = lockedWorkTypeJson
        )
    }
}
