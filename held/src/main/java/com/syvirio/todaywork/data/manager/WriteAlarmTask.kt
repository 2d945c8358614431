package com.syvirio.todaywork.data.manager

import android.content.Context
import android.util.Log
import com.google.gson.JsonObject
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.network.model.AlarmDto
import com.syvirio.todaywork.data.network.model.MemoDto
import com.syvirio.todaywork.data.network.model.MemoTodoDto
import util.DateFormatter as DateFormatUtil
import app.todaywork.core.alarm.AlarmScheduler
import org.jetbrains.anko.AnkoContext
import java.util.Collections
import java.util.Date

class WriteAlarmTask(private val context : Context, private val memoList : List<MemoDto>, private val memoTodoList : ArrayList<MemoTodoDto>, private val alarmList : ArrayList<AlarmDto>  ) : (AnkoContext<BackupManager>)-> Unit {
    override fun invoke(anko: AnkoContext<BackupManager>) {
        val scheduler = AlarmScheduler(context)
        val todayDatabase = TodayDatabase.getInstance(context)
        val alarmDao = todayDatabase.alarmDao()
        val memoDao = todayDatabase.memoDao()

        // Existing alarms are cancelled before deletion so no scheduled ring outlives its row.
        alarmDao.all.forEach { alarm->
            scheduler.cancelAlarm(alarm)
            alarmDao.delete(alarm)
        }
        memoDao.all.forEach { memo ->
            scheduler.cancelMemo(memo)
            memoDao.delete(memo)
        }
        memoList.forEach { memo ->
            val memoObject = memo.toRoomObject()
            Log.d("123123", "memoObject $memoObject")
            val memoTodoDtoList = ArrayList<MemoTodoDto>()
            memoTodoList.forEach {
                if (it.memo == memo.id)
                    memoTodoDtoList.add(it)
            }
            val doList = ArrayList<Date>()
            memoTodoDtoList.forEach {
                doList.add(DateFormatUtil.dateFormat.parse(it.date))
            }
            memoObject.doList = doList
            // Ring times are computed only when the memo has ring entries; otherwise ringAt is set
            // to an empty list.
            if (memoObject.ringList.isNotEmpty()){
                val ringAt = scheduler.getMemoRingAt(memoObject)
                memoObject.ringAt = ringAt
            }
            else
                memoObject.ringAt = Collections.emptyList<Long>()
            memoDao.insert(memoObject)

            scheduler.scheduleMemoAt(memoObject)
        }
        alarmList.forEach { alarm ->
            val alarmObject =
                    if (alarm.work_type_json == null) {
                        val rootJsonObject = JsonObject()
                        val valueJsonObject = JsonObject()
                        valueJsonObject.addProperty("textColor", alarm.work_type_text_color)
                        valueJsonObject.addProperty("shapeColor", alarm.work_type_bg_color)
                        rootJsonObject.add(alarm.work_type_name, valueJsonObject)
                        val jsonString = rootJsonObject.toString()
                        alarm.toRoomObject(jsonString)
                    }
                    else
                        alarm.toRoomObject()


            val nextRingType = scheduler.getRingAt(alarmObject)

            // A ringAt of 0 means the scheduler found no next ring, so the converted ring fields
            // are kept.
            if (nextRingType.ringAt != 0L){
                alarmObject.ringWorkType = nextRingType.ringWorkType
                alarmObject.ringAt = nextRingType.ringAt
                alarmObject.ring_type = nextRingType.ringType
            }
            else{
                // Unless ConfigManager.isIgnoreAlarmYear is set, such an alarm is stored disabled.
                if ( !(ConfigManager.isIgnoreAlarmYear))
                    alarmObject.use = false
            }

            // The generated row id is written back before scheduling, since the scheduler receives
            // the object carrying it.
            alarmObject.id = alarmDao.insert(alarmObject)
            scheduler.scheduleAlarmAt(alarmObject)
        }
    }
}
