package kb

import java.io.Serializable
import java.util.Date

/** The pattern being edited in WorkInputV2Activity: work names joined by commas, from startDate, with its delay days. */
data class WorkPattern(
    var pattern: String,
    var startDate: Date,
    var isPattern: Boolean = true,
    var delayPattern: ArrayList<Date> = arrayListOf()
) : Serializable
