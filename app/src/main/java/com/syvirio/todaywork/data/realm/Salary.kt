package com.syvirio.todaywork.data.realm

import org.joda.time.DateTime as LocalDateTimeValue
import org.joda.time.DateTimeZone as TimeZoneValue

import com.syvirio.todaywork.data.network.model.SalaryDto
import com.syvirio.todaywork.data.realm.dao.holidayDao

import util.DateFormatter

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

open class Salary(
    @PrimaryKey
    var id:Int = 0,
    var name:String = "", //급여명
    var pay:Double =  0.0, //지급액
    var payday:Int = 0, //지급일 (-1 경우 해당월 말일)

    var isRepeat:Boolean = true,       //해당 기간에만 사용할것인지
    var payStartDate:Date = Date(),     //지급 시작월
    var payEndDate:Date = Date(),       //지급 종료월

    var isFixedType:Boolean = true,     //지급액 타입(고정, 가변)
    var cycle:Int = 0,     //지급일 반복 설정 (0:매월,1:홀수월,2:짝수월,3:입사한월,4:수동선택)
    var isPayWeekDay:Boolean = false,     //지급일이 휴일 경우 가장 빠른 평일로 지급일 지정 (토/일요일, 공휴일은 휴일로 처리)
    var manualMonth:Int = 0    //수동선택 시 지급 월 (1월부터 비트 단위)

):RealmObject(){

    companion object{
        const val CYCLE_EVERY_MONTH = 0     //0:매월
        const val CYCLE_ODD_MONTH = 1       //1:홀수월
        const val CYCLE_EVEN_MONTH = 2      //2:짝수월
        const val CYCLE_EVERY_YEAR = 3      //3:입사한월
        const val CYCLE_MANUAL = 4          //4:수동선택
    }
    //지급일인지 확인 (payday가 -1이면 말일), true 인경우 cycle 조건으로 isCycle까지 확인하자
    fun isPayDay(day:Int,lastDay:Int):Boolean{
        // payday -1 matches only the last day, e.g. day 30 when lastDay is 30. Any other payday
        // must equal day exactly.
        return (payday == -1 && day == lastDay) || (payday != -1 && day == payday)
    }

    fun isCycle(month:Int):Boolean{

        val startMonth = LocalDateTimeValue(payStartDate).monthOfYear
        // For manual cycle, bit (month-1) of manualMonth marks a pay month, e.g. March checks 1
        // shl 2 = 4. month is expected in 1..12.
        return cycle == CYCLE_EVERY_MONTH || (cycle == CYCLE_EVEN_MONTH && month%2 == 0) || (cycle == CYCLE_ODD_MONTH && month%2 == 1) || (cycle == CYCLE_EVERY_YEAR && month==startMonth) || (cycle == CYCLE_MANUAL && (manualMonth and (1 shl (month-1)))!= 0 )
    }



    //주말+휴일+법정공휴일 이면 가장 빠른 평일 날짜 찾기
    fun getDayToWeekDay(date:Date):Int{
        // Returns 0, meaning no shift, when the option is off.
        if(!isPayWeekDay){
            return 0
        }

        // Looks back at most 7 days: the given date and the six before it.
        var idx= 7
        val localDate= LocalDateTimeValue(date,TimeZoneValue.UTC)
        TraceableRealm.getInstance("getDayToWeekDay").use{realm ->
            for(i in 0 until idx){
                val localDate= localDate.plusDays(-i)
                val holiday = realm.realm.holidayDao().findHolidayFirst(localDate.toDate())
                // Days 6 and 7 are treated as Saturday and Sunday. Returns how many days back the
                // nearest usable weekday is.
                if (localDate.dayOfWeek != 7 && localDate.dayOfWeek != 6 && holiday == null) {
                    return i
                }
            }
        }
        // Also 0 when all seven days are weekend or holiday.
        return 0
    }

    fun toDto():SalaryDto {
        return SalaryDto(name,pay,1,payday,isRepeat,
            DateFormatter.dateFormat.format(payStartDate), DateFormatter.dateFormat.format(payEndDate),
            cycle, isFixedType,isPayWeekDay,manualMonth )
    }
}
