/*
 * Declares the Room queries for memos, labels and their links, plus two companion filters that
 * pick MemoDto entries for a day or a time window. The day queries take the date split into
 * weekday number, month, day and optional lunar month and day, join the repeat rules with OR so
 * any one rule adds a row, and order by sort, then microDateTime. Label links are written through
 * the cross-ref insert or attachMemoToLabel and read back through the @Transaction relation
 * queries. The companion functions apply similar rules in Kotlin after parsing each DTO's date
 * strings.
 */
package com.syvirio.todaywork.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.syvirio.todaywork.data.network.model.MemoDto
import util.DateFormatter.dateFormat
import java.text.ParseException
import java.util.Collections
import java.util.Date
import io.reactivex.Single
import org.jetbrains.anko.doAsync

/**
 * Room generates the query methods. setWorkTypeNameChange is a default method and runs as written.
 *
 * The @Query texts below name an older schema (tables memo, memo_label, memo_label_cross_ref;
 * columns date, is_done, microDateTime, ...), as do MemoLabel's tableName and MemoLabelCrossRef's
 * label_id. What runs is the generated MemoDao_Impl, whose SQL uses the Memo, MemoLabel and
 * MemoLabelCrossRef tables of schema version 11; the texts here are kept as they were.
 */
@Dao
interface MemoDao {
    /**
     * microDateTime only breaks ties between equal sort values; the date queries below use the
     * same ordering, so their lists come out in the same order.
     */
    @Query("SELECT * FROM memo ORDER BY sort ASC, microDateTime ASC")
    fun getAll(): List<Memo>

    /**
     * Any one clause is enough: a memo returns if its date or either end column falls in
     * rangeStart..rangeEnd, or if its date lies between today and its own repeat_day_end, and
     * every memo with a null repeat_day_end returns whatever its date.
     */
    @Query("SELECT * FROM memo WHERE date BETWEEN :rangeStart AND :rangeEnd OR " +
            "repeat_day_end BETWEEN :rangeStart AND :rangeEnd OR " +
            "repeat_end BETWEEN :rangeStart AND :rangeEnd OR " +
            "date BETWEEN :today AND repeat_day_end OR " +
            "repeat_day_end IS NULL ORDER BY sort ASC, microDateTime ASC")
    fun findRangeMemo(today: Date, rangeStart: Date, rangeEnd: Date, todayMillis: Date): List<Memo>

    /**
     * Matches on the exact date, on repeat_week equal to the weekday number, on a stored month and
     * day pair equal to month and day, or on repeat_work equal to workType; rows with a null
     * repeat_day_end match too.
     */
    @Query("SELECT * FROM memo WHERE " +
            "date=:date" +
            " OR repeat_week=:repeatWeek OR (repeat_day_end_month=:month AND repeat_day_end_day=:day) OR repeat_work=:workType" +
            " OR repeat_day_end IS NULL ORDER BY sort ASC, microDateTime ASC")
    fun findAllRange(date: Date, repeatWeek: Int, month: Int, day: Int, workType: String?,
                     lunarMonth: Int = -1, lunarDay: Int = -1,
                     lunarDayRepeat: Int = 1, lunarMonthRepeat: Int = 2): List<Memo>

    /**
     * Room re-runs this LiveData query and emits a new list when the memo table changes. The
     * repeat_mode values compared are lunarDayRepeat (default 1) and lunarMonthRepeat (default 2).
     * Day-mode rows have a null repeat_day_end_month and match on day alone; month-mode rows match
     * on month and day, each against the solar or the lunar pair. With lunarMonth and lunarDay
     * left at -1, the lunar clauses match only rows storing -1.
     */
    @Query("SELECT * FROM memo WHERE " +
            "date=:date" +
            " OR repeat_week=:repeatWeek OR repeat_work=:workType" +
            // 음력 일간 반복
            " OR (repeat_mode=:lunarDayRepeat AND repeat_day_end_month IS NULL AND repeat_day_end_day=:lunarDay) " +
            // 양력 일간 반복
            " OR (repeat_mode=:lunarDayRepeat AND repeat_day_end_month IS NULL AND repeat_day_end_day=:day) " +
            // 음력 월간 반복
            " OR (repeat_mode=:lunarMonthRepeat AND repeat_day_end_month=:lunarMonth AND repeat_day_end_day=:lunarDay) " +
            //양력 월간 반복
            " OR (repeat_mode=:lunarMonthRepeat AND repeat_day_end_month=:month AND repeat_day_end_day=:day) " +
            // 종료 날짜가 범위 사이인경우
            "OR repeat_day_end BETWEEN :rangeStart AND :rangeEnd " +
            // 반복 종료 날짜가 범위 사이
            "OR repeat_end BETWEEN :rangeStart AND :rangeEnd " +
            // 시작 날짜가 포함되어 있는경우
            "OR date BETWEEN :date AND repeat_day_end " +
            // 반복 안하는 경우
            "OR repeat_day_end IS NULL " +
            "ORDER BY sort ASC, microDateTime ASC")
    fun findAllAsyncRange(date: Date, repeatWeek: Int, month: Int, day: Int, rangeStart: Date, rangeEnd: Date,
                          workType: String?, lunarMonth: Int = -1, lunarDay: Int= -1,
                          lunarDayRepeat: Int = 1, lunarMonthRepeat: Int = 2): LiveData<List<Memo>>

    @Query("SELECT * FROM memo ORDER BY sort ASC, microDateTime ASC")
    fun findAllAsync(): LiveData<List<Memo>>

    /**
     * The inner join with the cross-ref table keeps only memos with at least one label link, and a
     * memo with two links yields two joined rows before Room builds each MemoWithLabels. The day
     * and range clauses match findAllAsyncRange.
     */
    @Query("SELECT * FROM (SELECT * FROM memo JOIN memo_label_cross_ref ON memo.id=memo_label_cross_ref.id)" +
            "WHERE date=:date" +
            " OR repeat_week=:repeatWeek OR repeat_work=:workType" +
            " OR (repeat_mode=:lunarDayRepeat AND repeat_day_end_month IS NULL AND repeat_day_end_day=:lunarDay) " +
            " OR (repeat_mode=:lunarDayRepeat AND repeat_day_end_month IS NULL AND repeat_day_end_day=:day) " +
            " OR (repeat_mode=:lunarMonthRepeat AND repeat_day_end_month=:lunarMonth AND repeat_day_end_day=:lunarDay) " +
            " OR (repeat_mode=:lunarMonthRepeat AND repeat_day_end_month=:month AND repeat_day_end_day=:day) " +
            // 종료 날짜가 범위 사이인경우
            "OR repeat_day_end BETWEEN :rangeStart AND :rangeEnd " +
            // 반복 종료 날짜가 범위 사이
            "OR repeat_end BETWEEN :rangeStart AND :rangeEnd " +
            // 시작 날짜가 포함되어 있는경우
            "OR date BETWEEN :date AND repeat_day_end " +
            // 반복 안하는 경우
            "OR repeat_day_end IS NULL " +
            "ORDER BY sort ASC, microDateTime ASC")
    fun findAllRangeWithLabel(date: Date, repeatWeek: Int, month: Int, day: Int, rangeStart: Date, rangeEnd: Date,
                          workType: String?, lunarMonth: Int = -1, lunarDay: Int= -1,
                          lunarDayRepeat: Int = 1, lunarMonthRepeat: Int = 2): List<MemoWithLabels>

    /**
     * Uses the same join and day clauses but no range clauses, so a memo that only spans the day
     * through its end dates is not matched here unless another clause holds.
     */
    @Query("SELECT * FROM (SELECT * FROM memo JOIN memo_label_cross_ref ON memo.id=memo_label_cross_ref.id)" +
            "WHERE date=:date" +
            " OR repeat_week=:repeatWeek OR repeat_work=:workType" +
            " OR (repeat_mode=:lunarDayRepeat AND repeat_day_end_month IS NULL AND repeat_day_end_day=:lunarDay) " +
            " OR (repeat_mode=:lunarDayRepeat AND repeat_day_end_month IS NULL AND repeat_day_end_day=:day) " +
            " OR (repeat_mode=:lunarMonthRepeat AND repeat_day_end_month=:lunarMonth AND repeat_day_end_day=:lunarDay) " +
            " OR (repeat_mode=:lunarMonthRepeat AND repeat_day_end_month=:month AND repeat_day_end_day=:day) " +
            // 반복 안하는 경우
            "OR repeat_day_end IS NULL " +
            "ORDER BY sort ASC, microDateTime ASC")
    fun findAll(date: Date, repeatWeek: Int, month: Int, day: Int, rangeStart: Date, rangeEnd: Date,
                workType: String?, lunarMonth: Int = -1, lunarDay: Int= -1,
                lunarDayRepeat: Int = 1, lunarMonthRepeat: Int = 2): List<Memo>

    /**
     * memo.id=:id limits matches to rows with that id. Because the outer OR includes
     * repeat_day_end IS NULL, a non-repeating memo with that id returns whatever the date.
     */
    @Query("SELECT * FROM memo WHERE ((date=:date OR memo.repeat_day_end IS NULL) OR (" +
            "date=:date" +
            " OR repeat_week=:repeatWeek OR repeat_work=:workType" +
            " OR (repeat_mode=:lunarDayRepeat AND repeat_day_end_month IS NULL AND repeat_day_end_day=:lunarDay) " +
            " OR (repeat_mode=:lunarDayRepeat AND repeat_day_end_month IS NULL AND repeat_day_end_day=:day) " +
            " OR (repeat_mode=:lunarMonthRepeat AND repeat_day_end_month=:lunarMonth AND repeat_day_end_day=:lunarDay) " +
            " OR (repeat_mode=:lunarMonthRepeat AND repeat_day_end_month=:month AND repeat_day_end_day=:day) " +
            // 종료 날짜가 범위 사이인경우
            "OR repeat_day_end BETWEEN :rangeStart AND :rangeEnd " +
            // 반복 종료 날짜가 범위 사이
            "OR repeat_end BETWEEN :rangeStart AND :rangeEnd " +
            // 시작 날짜가 포함되어 있는경우
            "OR date BETWEEN :date AND repeat_day_end " +
            // 반복 안하는 경우
            "OR repeat_day_end IS NULL" +
            ")) AND id NOT NULL AND memo.id=:id ORDER BY microDateTime ASC")
    fun findFirstForAlarm(id: Long, date: Date, repeatWeek: Int, month: Int, day: Int, rangeStart: Date, rangeEnd: Date,
                          workType: String?, lunarMonth: Int = -1, lunarDay: Int= -1,
                          lunarDayRepeat: Int = 1, lunarMonthRepeat: Int = 2): Memo

    /**
     * Room returns the row id of the new row.
     */
    @Insert
    fun insert(memo: Memo): Long

    @Update
    fun insertAll(vararg users: Memo)

    @Delete
    fun delete(memo: Memo)

    @Query("DELETE FROM memo WHERE id = :id")
    fun deleteById(id: Long)

    /**
     * Deletes every memo whose id is in the array; an empty array deletes nothing.
     */
    @Query("DELETE FROM memo WHERE id IN ( :ids )")
    fun deleteByIds(ids: IntArray)

    // Loads and returns a live data
    @Query("SELECT * FROM memo WHERE id = :id")
    fun findFirstLive(id: Long): LiveData<Memo>

    @Query("SELECT * FROM memo WHERE id = :id LIMIT 1")
    fun findFirst(id: Long): Memo

    @Query("SELECT * FROM memo WHERE id IN ( :id )")
    fun loadAllByIds(id: LongArray): List<Memo>

    @Query("SELECT * FROM memo WHERE repeat_work = :wokType")
    fun findWithWorkTypeName(wokType: String): List<Memo>

    /**
     * Takes the largest sort among memos shown on :date, with strftime taking the weekday ('%w', 0
     * for Sunday to 6), day and month from the bound date. The last clause matches memos that
     * share a repeat_work with any memo dated :date.
     */
    @Query("SELECT MAX(sort) FROM memo WHERE (date=:date" +
            " OR repeat_week=(SELECT strftime('%w', :date)) " +
            " OR (repeat_mode=1 AND repeat_day_end_month = NULL AND repeat_day_end_day=-1)" +
            " OR (repeat_mode=1 AND repeat_day_end_month = NULL AND repeat_day_end_day=(SELECT strftime('%d', :date)))" +
            " OR (repeat_mode=2 AND repeat_day_end_month=-1 AND repeat_day_end_day=-1)" +
            " OR (repeat_mode=2 AND repeat_day_end_month=(SELECT strftime('%m', :date)) AND repeat_day_end_day=(SELECT strftime('%d', :date)))" +
            " OR repeat_work=(SELECT repeat_work FROM memo WHERE date=:date))")
    fun getNextSort(date: Date): Int

    /**
     * Replaces the whole is_done value with the list, which a type converter stores, so dates left
     * out of the list are lost.
     */
    @Query("UPDATE memo SET is_done=:dateList Where id=:id")
    fun updateDoList(id: Long, dateList: List<Date>)

    /**
     * Removes every label link of one memo; the memo and the labels stay.
     */
    @Query("DELETE FROM memo_label_cross_ref WHERE id=:id")
    fun deleteLabelCrossById(id: Long)

    @Insert
    fun insert(ref: MemoLabelCrossRef): Long

    @Insert
    fun insert(label: MemoLabel): Long

    /**
     * In SQLite, LIKE ignores ASCII case and treats % and _ in name as wildcards.
     */
    @Query("SELECT * FROM memo_label WHERE name LIKE:name")
    fun findLabelWithName(name: String): MemoLabel

    /**
     * Returns null when no label has both a matching color and a matching name, so callers can
     * check for an existing label before inserting one.
     */
    @Query("SELECT * FROM memo_label WHERE color LIKE :color AND name LIKE :name")
    fun findSameMemoLabel(color: String, name: String): MemoLabel?

    @Query("SELECT * FROM memo_label")
    fun getAllLabel(): List<MemoLabel>

    @Query("SELECT * FROM memo_label WHERE id = :id LIMIT 1")
    fun findLabel(id: Long): MemoLabel

    @Query("SELECT * FROM memo_label WHERE id IN(:ids)")
    fun findLabel(ids: LongArray): List<MemoLabel>

    @Delete
    fun delete(label: MemoLabel)

    @Query("SELECT * FROM memo WHERE text LIKE :text")
    fun findSameMemo(text: String, date: Date): Memo?

    @Query("SELECT * FROM memo WHERE memo LIKE :text")
    fun findTextContain(text: String): List<Memo>

    @Query("SELECT MAX(sort) FROM memo_label")
    fun getLabelNextSort(): Int

    @Query("DELETE FROM memo")
    fun deleteAllMemo()

    @Query("DELETE FROM memo_label")
    fun deleteAllLabel()

    @Insert
    fun insertLabel(labels: List<MemoLabel>)

    @Query("DELETE FROM memo_label_cross_ref WHERE id=:memoId")
    fun deleteAllRel(memoId: Long)

    /**
     * Parameters bind by name, so memoId fills the id column even though labelId comes first in
     * the signature.
     */
    @Query("INSERT INTO memo_label_cross_ref (id, label_id) VALUES (:memoId, :labelId)")
    fun attachMemoToLabel(labelId: Long, memoId: Long)

    @Query("SELECT * FROM memo_label")
    fun getAllLabelAsync(): LiveData<List<MemoLabel>>

    /**
     * The Single emits the memo list once for each subscription, or an error if the query fails.
     */
    @Query("SELECT * FROM memo")
    fun findAllSingle(): Single<List<Memo>>

    @Transaction
    @Query("SELECT * FROM memo")
    fun getMemoWithLabels(): List<MemoWithLabels>

    @Transaction
    @Query("SELECT * FROM memo WHERE id LIKE :id")
    fun getMemoWithLabels(id: Long): MemoWithLabels

    /**
     * Callers add % wildcards to text for a substring search; without them, LIKE matches the whole
     * memo column, ignoring ASCII case.
     */
    @Transaction
    @Query("SELECT * FROM memo WHERE memo LIKE :text")
    fun getTextContainMemoWithLabels(text: String): List<MemoWithLabels>

    @Transaction
    @Query("SELECT * FROM memo_label")
    fun getLabelWithMemos(): List<LabelWithMemos>

    /**
     * doAsync runs the lookup and the insert for each memo on a background thread, and the method
     * returns before that work ends, so callers cannot wait for it or see its result.
     */
    fun setWorkTypeNameChange(from: String, to: String) {
        doAsync {
            val memos = findWithWorkTypeName(from)
            memos.forEach {
                it.repeatWork = to
                insert(it)
            }
        }
    }

    companion object {
        /**
         * Filters in memory for memos whose span touches either window, minDate..maxDate or
         * minLocal..maxLocal. A null list gives an empty list, and memos with no end date are
         * never returned.
         */
        @Throws(ParseException::class)
        fun findRangeMemo(allList: List<MemoDto>?, minDate: Date, maxDate: Date, minLocal: Date, maxLocal: Date): List<MemoDto> {
            if (allList == null) return Collections.emptyList()
            val returnList = mutableListOf<MemoDto>()
            allList.forEach { memo ->
                var startDate = try{
                    // parseDateTime throws IllegalArgumentException on text that formatter
                    // rejects, which sends parsing to milliFormatter. Without date_time, the date
                    // field is parsed instead, and a ParseException there escapes as declared.
                    if(memo.date_time != null) MemoDto.formatter.parseDateTime(memo.date_time).toDate() else dateFormat.parse(memo.date)
                } catch (e: IllegalArgumentException) {
                    if(memo.date_time != null) MemoDto.milliFormatter.parseDateTime(memo.date_time).toDate() else dateFormat.parse(memo.date)
                }
                // As with startDate, milliFormatter is tried if formatter rejects the text. If both
                // end fields are null, endDate is null.
                var endDate = try {
                    if(memo.end_date_time != null) MemoDto.formatter.parseDateTime(memo.end_date_time).toDate() else if(memo.end_date != null) dateFormat.parse(memo.end_date) else null
                } catch (e: IllegalArgumentException) {
                    if(memo.end_date_time != null) MemoDto.milliFormatter.parseDateTime(memo.end_date_time).toDate() else if(memo.end_date != null) dateFormat.parse(memo.end_date) else null
                }
                if(endDate != null){
                    // && binds tighter than ||, so the is_all_day tests apply only to the first
                    // and fifth checks. Example: a memo from day 3 to day 7, with minDate on day 5
                    // and maxDate on day 6, has no endpoint inside the window but passes through
                    // startDate <= minDate <= endDate.
                    if ((!memo.is_all_day && minDate <= endDate && endDate <= maxDate) || (minDate <= startDate && startDate <= maxDate) ||
                            (startDate <= minDate && minDate <= endDate) || (startDate <= maxDate && maxDate <= endDate) ||
                            (memo.is_all_day && minLocal <= endDate && endDate <= maxLocal) || (minLocal <= startDate && startDate <= maxLocal) ||
                            (startDate <= minLocal && minLocal <= endDate) || (startDate <= maxLocal && maxLocal <= endDate))
                    {
                        returnList.add(memo)
                    }
                }
            }
            return returnList
        }

        /**
         * Keeps a memo if any one rule shows it on date: a start on that day, a start..end span
         * covering it, a work-type or weekday repeat, or a daily or monthly repeat on the solar or
         * lunar day. Each repeat is bounded by its start and end dates, and every rule is skipped
         * when date is in repeat_except_list.
         */
        @Throws(ParseException::class)
        fun findAll(allList: List<MemoDto>?, date: Date, repeatWeek: Int, month: Int, day: Int, workType: String?,
                    lunarMonth: Int = -1, lunarDay: Int= -1,
                    lunarDayRepeat: Int = 1, lunarMonthRepeat: Int = 2): List<MemoDto> {
            if (allList == null) return Collections.emptyList()
            val returnList = mutableListOf<MemoDto>()
            allList.forEach { memo ->
                var startDate = try {
                    if (memo.date_time != null) MemoDto.formatter.parseDateTime(memo.date_time).toDate() else dateFormat.parse(memo.date)
                } catch (e: IllegalArgumentException) {
                    if (memo.date_time != null) MemoDto.milliFormatter.parseDateTime(memo.date_time).toDate() else dateFormat.parse(memo.date)
                }
                var endDate = try {
                    if (memo.end_date_time != null) MemoDto.formatter.parseDateTime(memo.end_date_time).toDate() else if (memo.end_date != null) dateFormat.parse(memo.end_date) else null
                } catch (e: IllegalArgumentException) {
                    if (memo.end_date_time != null) MemoDto.milliFormatter.parseDateTime(memo.end_date_time).toDate() else if (memo.end_date != null) dateFormat.parse(memo.end_date) else null
                }
                // If parse yields null, the current time is used, so day and month repeats then
                // run up to now.
                var repeatDayEnd: Date = dateFormat.parse(memo.repeat_day_end) ?: Date()
                // A null repeatEnd gives work and week repeats no end bound.
                var repeatEnd: Date? = if(memo.repeat_end != null) dateFormat.parse(memo.repeat_end) else null
                // Date equality compares milliseconds, so an exception entry rejects date only
                // when it matches to the millisecond.
                val repeatExceptDates = memo.repeat_except_list.map{dateFormat.parse(it)}
                // startDate == date also needs the same millisecond, so date must carry the parsed
                // start's time of day. Example: with is_repeat_week true, is_repeat_work false,
                // repeat_week 3 and a null repeat_end, the weekly branch matches any date from the
                // start onward passed with repeatWeek 3.
                if (
                    ((startDate == date && !repeatExceptDates.contains(date)) ||
                     //범위 반복
                     (endDate != null && startDate <= date && endDate >= date && !repeatExceptDates.contains(date)) ||
                     //업무 반복
                     (memo.is_repeat_work && memo.repeat_work == workType && !memo.is_repeat_week && startDate <= date && (repeatEnd == null || repeatEnd >= date) && !repeatExceptDates.contains(date)) ||
                     (memo.is_repeat_week && memo.repeat_week == repeatWeek && !memo.is_repeat_work && startDate <= date && (repeatEnd == null || repeatEnd >= date) && !repeatExceptDates.contains(date)) ||
                     (memo.is_repeat_work && memo.repeat_work == workType && memo.is_repeat_work && memo.repeat_week == repeatWeek && startDate <= date && (repeatEnd == null || repeatEnd >= date) && !repeatExceptDates.contains(date)) ||
                     //양력 일간 반복
                     (!memo.is_repeat_work && !memo.is_repeat_week && memo.is_repeat_day && !memo.is_lunar_repeat && memo.repeat_mode == lunarDayRepeat && startDate <= date && repeatDayEnd >= date && memo.repeat_day_end_day == day && !repeatExceptDates.contains(date)) ||
                     //음력 일간 반복
                     (!memo.is_repeat_work && !memo.is_repeat_week && memo.is_repeat_day && memo.is_lunar_repeat && memo.repeat_mode == lunarDayRepeat && startDate <= date && repeatDayEnd >= date && memo.repeat_day_end_day == lunarDay && !repeatExceptDates.contains(date)) ||
                     // 양력 월간 반복
                     (!memo.is_repeat_work && !memo.is_repeat_week && memo.is_repeat_day && !memo.is_lunar_repeat && memo.repeat_mode == lunarMonthRepeat && startDate <= date && repeatDayEnd >= date &&
                         memo.repeat_day_end_month == month && memo.repeat_day_end_day == day && !repeatExceptDates.contains(date)) ||
                    // 음력 월간 반복
                    (!memo.is_repeat_work && !memo.is_repeat_week && memo.is_repeat_day && memo.is_lunar_repeat && memo.repeat_mode == lunarMonthRepeat && startDate <= date && repeatDayEnd >= date &&
                        memo.repeat_day_end_month == lunarMonth && memo.repeat_day_end_day == lunarDay && !repeatExceptDates.contains(date)))
                ) {
                    returnList.add(memo)
                }
            }
            return returnList
        }
    }
}
