/*
 * Finds a plan's vacation periods that overlap an inclusive date range, leaving out the row whose
 * id is excluded.
 */
package com.syvirio.todaywork.data.realm.dao

import com.syvirio.todaywork.data.realm.VacationPeriod
import io.realm.Realm
import java.util.Date

/**
 * A period matches if its start or end lies in the range, or if it covers the whole range: a Mar
 * 1–20 period matches a Mar 5–10 range.
 */
class VacationPeriodDao(realm : Realm) : BaseRealmDao<VacationPeriod>(realm, VacationPeriod::class.java) {

    //겹치는 기간 조회 - 자기 자신은 제외한다
    fun findOverlapVacation(planId : Int, excludedId : Int, startDate : Date, endDate : Date)
            = realm.where(VacationPeriod::class.java).equalTo("owners.id", planId).and().beginGroup().between("startDate", startDate, endDate).or().between("endDate", startDate, endDate).or().beginGroup().lessThanOrEqualTo("startDate", startDate).and().greaterThanOrEqualTo("endDate", endDate).endGroup().endGroup().and().notEqualTo("id", excludedId).findAll()
}
