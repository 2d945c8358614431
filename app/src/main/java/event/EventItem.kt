package event

import org.json.JSONObject

/** One coloured label in the day panel (work type, OT or PAY). */
data class EventItem(val id: Int, val name: String, val textColor: Int, val shapeColor: Int) {
    /** The form a locked day's work types are stored in (LockedWork.work_types). */
    fun getJsonObject(): JSONObject = JSONObject()
        .put("id", id).put("name", name).put("text_color", textColor).put("shape_color", shapeColor)
}
