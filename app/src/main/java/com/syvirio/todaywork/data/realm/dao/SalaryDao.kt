/*
 * Finds the salaries whose pay window covers a date, or whose start falls within a range. It also
 * works out which paydays to show on a date, moving weekday-paid salaries back from a weekend or
 * holiday and applying odd or even month cycles.
 */
package com.syvirio.todaywork.data.realm.dao

import org.joda.time.DateTime
import com.syvirio.todaywork.data.realm.Holiday
import com.syvirio.todaywork.data.realm.Salary
import io.realm.Realm
import io.realm.RealmResults
import java.util.ArrayList
import java.util.Date

class SalaryDao(realm : Realm) : BaseRealmDao<Salary>(realm, Salary::class.java) {

    /**
     * Both bounds are inclusive, and the async form returns results that load in the background.
     */
    fun findAllAsyncInside(date : Date) =
            realm.where(Salary::class.java).lessThanOrEqualTo("payStartDate", date).greaterThanOrEqualTo("payEndDate", date).findAllAsync()

    fun findAllInside(date : Date) =
            realm.where(Salary::class.java).lessThanOrEqualTo("payStartDate", date).greaterThanOrEqualTo("payEndDate", date).findAll()

    fun findAllMinMax(min : Date, max : Date) =
            realm.where(Salary::class.java).greaterThanOrEqualTo("payStartDate", min).lessThanOrEqualTo("payStartDate", max).findAll()

    //월이 짝수인지 홀수인지에 따라 노출되는 급여일이 다름
    fun findSalaries(date : Date) : RealmResults<Salary> {
        val dtv = DateTime(date)
        // monthOfYear is 1-based, so January gives the odd-month cycle.
        val parityCycle = if (dtv.monthOfYear % 2 != 0) Salary.CYCLE_ODD_MONTH else Salary.CYCLE_EVEN_MONTH
        val salaryIds = ArrayList<Int>()
        val holidays = realm.holidayDao().query().greaterThanOrEqualTo("date", dtv.toDate()).lessThanOrEqualTo("date", dtv.plusDays(7).toDate()).findAll()
        // Scans the date and the seven days after it, because a payday up to a week ahead may be
        // moved back onto this date.
        for(i in 0..7) {
            val ndvt = dtv.plusDays(i)
            val daySalaries =
                    if(ndvt == ndvt.dayOfMonth().withMaximumValue())
                        realm.where(Salary::class.java).lessThanOrEqualTo("payStartDate", ndvt.toDate()).greaterThanOrEqualTo("payEndDate", ndvt.toDate())
                                .beginGroup().beginGroup().equalTo("isRepeat", true).`in`("cycle", arrayOf(Salary.CYCLE_EVERY_MONTH, Salary.CYCLE_EVERY_YEAR, Salary.CYCLE_MANUAL, parityCycle)).endGroup()
                                .or().equalTo("isRepeat", false).endGroup()
                                .beginGroup().greaterThanOrEqualTo("payday", ndvt.dayOfMonth).or().equalTo("payday", -1).endGroup().findAll()
                    else
                        realm.where(Salary::class.java).lessThanOrEqualTo("payStartDate", ndvt.toDate()).greaterThanOrEqualTo("payEndDate", ndvt.toDate())
                                .beginGroup().beginGroup().equalTo("isRepeat", true).`in`("cycle", arrayOf(Salary.CYCLE_EVERY_MONTH, Salary.CYCLE_EVERY_YEAR, Salary.CYCLE_MANUAL, parityCycle)).endGroup()
                                .or().equalTo("isRepeat", false).endGroup()
                                .equalTo("payday", ndvt.dayOfMonth).findAll()
            for(daySalary in daySalaries) {
                if(daySalary.isPayWeekDay) {
                    var weekDt = DateTime()

                    // Leaves weekDt at the latest day, from dtv to the scanned day, that
                    // Holiday.isWeekDay accepts. If that day is dtv itself, the salary is shown on
                    // dtv. For example, with dtv on Friday and the payday on Sunday, if only
                    // Friday is accepted then weekDt is Friday and the salary shows.
                    for(w in 0..i) {
                        val ndvtw = dtv.plusDays(w)
                        if(Holiday.isWeekDay(ndvtw, holidays))
                            weekDt = ndvtw
                    }

                    if(dtv == weekDt) {
                        if (daySalary.isCycle(dtv.monthOfYear))
                            salaryIds.add(daySalary.id)
                    }
                }
                //평일 지급이 아닌경우
                else if((daySalary.payday == dtv.dayOfMonth) || (daySalary.payday == -1 && (dtv == dtv.dayOfMonth().withMaximumValue()))
                        || ((daySalary.payday >= dtv.dayOfMonth) && (dtv == dtv.dayOfMonth().withMaximumValue()))){
                    // The payday test is made against dtv rather than the scanned day, and the
                    // cycle check uses dtv's month.
                    if (daySalary.isCycle(dtv.monthOfYear)) {
                        salaryIds.add(daySalary.id)
                    }
                }
            }
        }

        // An id can be added more than once, but the in query returns each row once.
        return realm.where(Salary::class.java).`in`("id", salaryIds.toTypedArray()).findAll()
    }
}
