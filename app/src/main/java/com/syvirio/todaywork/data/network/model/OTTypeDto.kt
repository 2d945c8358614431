/*
 * Holds an overtime type as received over the network and builds the matching Realm OTType from
 * it, copying only the name, colour, sort order and visibility.
 */
package com.syvirio.todaywork.data.network.model

import com.syvirio.todaywork.data.realm.OTType
import io.realm.Realm
import java.util.ArrayList
import java.util.Date

data class OTTypeDto(
	var id: Int,
	var sub_id: Int,
	var name: String,
	var pay: Double? = null,
	var type: Int? = null,
	var start_day: Int? = null,
	var minute_unit: Int? = null,
	var is_auto: Boolean? = null,
	var auto_hour: Int? = null,
	var auto_minute: Int? = null,
	var work_type: String? = null,
	var ot_color: Int,
	
	var cal_month: Int? = null,
	
	var auto_except: ArrayList<Date>? = null,
	var auto_type: Int? = null,
	
	var sort: Int? = null,
	var is_visible: Boolean = true,
	var ot_data_list: List<OTDataDto>? = emptyList(),
	var ot_auto_except_list: List<OTAutoExceptDateDTO>? = emptyList(),
	var ot_period_list: List<OverTimePeriodDto>? = emptyList()
) {
	
	fun toRealmObject(realm: Realm): OTType {
		// sub_id, not id, becomes the primary key; Realm's createObject needs an open write
		// transaction and throws if an object with that key already exists.
		return realm.createObject(OTType::class.java, sub_id).also { otType ->
			otType.name = name
			otType.otColor = ot_color
			// A missing sort is stored as 1.
			otType.sort = sort ?: 1
			otType.isVisible = is_visible
		}
	}
}
