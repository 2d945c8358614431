/*
 * Stores a work type in Realm under the primary key newPk and orders work types by sort. It can
 * also copy itself into a realm under a new key and convert itself to the network WorkTypeG model.
 * cloneWorkType calls createObject, so it must run inside a Realm write transaction.
 */
package com.syvirio.todaywork.data.realm

import com.syvirio.todaywork.data.network.model.WorkTypeG
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey

open class WorkType : RealmObject, Comparable<WorkType> {
    /**
     * The key newPk is separate from id, and clones get a caller-supplied key, so one id can
     * appear in several rows.
     */
    @PrimaryKey
    var newPk: Int = 0

    var id: Int = 0
    var name: String = ""
    var text_color: String? = null
    var shape_color: String? = null
    var is_holiday: Boolean = false
    var sort: Int = 1
    var created_date: String = ""
    var modified_date: String = ""
    var company: Int = 0
    var is_hidden: Boolean = false
    var periods = RealmList<WorkTypePeriod>()
    /**
     * Realm fills this from Company.work_types back-links, and the constructors only set it to
     * null.
     */
    @LinkingObjects("work_types")
    val owners: RealmResults<Company>?

    override operator fun compareTo(other: WorkType): Int {
        // Sorting is ascending by sort only, so two work types with equal sort values compare as
        // 0.
        return this.sort.compareTo(other.sort)
    }

    constructor() {
        newPk = 0
        id = 0
        name = ""
        text_color = null
        shape_color = null
        is_holiday = false
        is_hidden = false
        sort = 1
        created_date = ""
        modified_date = ""
        company = 0
        owners = null
    }

    constructor(
        newPk: Int = 0,
        id: Int = 0,
        name: String = "",
        text_color: String? = null,
        shape_color: String? = null,
        is_holiday: Boolean = false,
        sort: Int = 1,
        created_date: String = "",
        modified_date: String = "",
        company: Int = 0,
        is_hidden: Boolean = false,
        periods: RealmList<WorkTypePeriod> = RealmList(),
        owners: RealmResults<Company>? = null
    ) {
        this.newPk = newPk
        this.id = id
        this.name = name
        this.text_color = text_color
        this.shape_color = shape_color
        this.is_holiday = is_holiday
        this.sort = sort
        this.created_date = created_date
        this.modified_date = modified_date
        this.company = company
        this.is_hidden = is_hidden
        this.periods = periods
        this.owners = owners
    }

    fun cloneWorkType(realm: Realm, newPkPartner: Int): WorkType {
        // A newPkPartner that is already in use makes createObject throw. The copy keeps the
        // defaults for periods and is_hidden, which are an empty list and false.
        val newWorkType = realm.createObject(WorkType::class.java, newPkPartner)
        newWorkType.id = id
        newWorkType.name = name
        newWorkType.text_color = text_color
        newWorkType.shape_color = shape_color
        newWorkType.is_holiday = is_holiday
        newWorkType.sort = sort
        newWorkType.created_date = created_date
        newWorkType.modified_date = modified_date
        newWorkType.company = company

        return newWorkType
    }

    fun toWorkTypeG(): WorkTypeG {
        return WorkTypeG(
            id,
            name,
            text_color ?: "#000000",
            shape_color ?: "#ffffff",
            is_holiday,
            sort,
            created_date,
            modified_date,
            company
        )
    }

}
