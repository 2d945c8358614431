/*
 * Replaces local memos, memo labels, alarms, stickers and sticker groups with restored backup
 * lists on an Anko background task. Existing alarms and memos are first cancelled in the scheduler
 * and deleted, and labels, stickers and sticker groups are also deleted before anything is
 * inserted. Memos and alarms are then converted, given computed ring times, inserted and
 * scheduled. When no labels were restored, four default labels with ids 1 to 4 are created and
 * every memo is linked to label 1. Completion is signalled on the UI thread.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context

import com.google.gson.JsonObject

import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.MemoDao
import com.syvirio.todaywork.data.MemoLabel
import com.syvirio.todaywork.data.MemoLabelCrossRef
import com.syvirio.todaywork.data.StickerDao
import com.syvirio.todaywork.data.StickerGroupDao
import com.syvirio.todaywork.data.network.model.AlarmDto
import com.syvirio.todaywork.data.network.model.MemoDto
import com.syvirio.todaywork.data.network.model.MemoLabelDto
import com.syvirio.todaywork.data.network.model.StickerDto
import com.syvirio.todaywork.data.network.model.StickerGroupDto

import util.DateFormatter

import com.syvirio.todaywork.R

import alarm.AlarmDaoImpl
import alarm.MemoAlarmScheduler

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/**
 * onDone is handed to WriteToDatabaseDone and runs only after every write in invoke has finished.
 */
internal class WriteToDatabaseTask(
    private val context: Context,
    private val memoLabelList: List<MemoLabelDto>,
    private val memoList: List<MemoDto>,
    private val alarmList: ArrayList<AlarmDto>,
    private val userStickerList: ArrayList<StickerDto>,
    private val stickerGroupList: ArrayList<StickerGroupDto>,
    private val onDone: () -> Unit
) : (AnkoAsyncContext<BackupManager>) -> Unit {

    override fun invoke(asyncContext: AnkoAsyncContext<BackupManager>) {
        val scheduler = MemoAlarmScheduler(context)

        val database = TodayDatabase.getInstance(context)
        // The cast succeeds only when the database returns an AlarmDaoImpl; any other
        // implementation throws ClassCastException here.
        val alarmDao = database.alarmDao() as AlarmDaoImpl
        val memoDao: MemoDao = database.memoDao()
        val stickerDao: StickerDao = database.stickerDao()
        val stickerGroupDao: StickerGroupDao = database.stickerGroupDao()
        val stickerImageDao = database.stickerImageDao()

        // Each alarm and memo is cancelled in the scheduler before its row is deleted, so no
        // pending ring remains for a removed row.
        alarmDao.getAll().forEach {
            scheduler.cancelAlarm(it)
            alarmDao.delete(it)
        }

        memoDao.getAll().forEach {
            scheduler.cancelMemo(it)
            // A memo's label links are removed before the memo row itself.
            memoDao.deleteLabelCrossById(it.id)
            memoDao.delete(it)
        }

        // Labels are deleted only after all memos and their label links are gone.
        memoDao.getAllLabel().forEach {
            memoDao.delete(it)
        }

        stickerDao.getAll().forEach { stickerDao.delete(it) }

        stickerGroupDao.getAll().forEach { stickerGroupDao.delete(it) }

        //insert memo label list
        if (memoLabelList.isEmpty()) {
            // An empty restored label list gives the default set: ids 1 to 4 with fixed colors,
            // and the last argument also runs from 1 to 4.
            val memoLabel = context.getString(R.string.memo_label_basic)
            memoDao.insert(MemoLabel(1, memoLabel, "#0078ff", 1))

            val familyLabel = context.getString(R.string.memo_label_family)
            memoDao.insert(MemoLabel(2, familyLabel, "#B6CFF5", 2))

            val companyLabel = context.getString(R.string.memo_label_company)
            memoDao.insert(MemoLabel(3, companyLabel, "#F691B2", 3))

            val friendLabel = context.getString(R.string.memo_label_friend)
            memoDao.insert(MemoLabel(4, friendLabel, "#FFAD46", 4))
        } else {
            // Otherwise the restored labels are inserted as given, and no defaults are added.
            memoLabelList.forEach {
                memoDao.insert(it.toRoomObject())
            }
        }

        // insert memo list
        memoList.forEach {
            val memo = it.toRoomObject()
            it.todo_list.forEach { item ->
                val dateTaken = DateFormatter.getDateFormat().parse(item)
                memo.setSpecificTodo(true, dateTaken)
            }
            val repeatExcept = it.repeat_except_list.map { item -> DateFormatter.getDateFormat().parse(item).time }
            memo.setRepeatExceptList(ArrayList(repeatExcept))

            // Ring times are computed only when the memo has a ring list. Otherwise the ring-at
            // list is set to empty.
            val ringList = if (memo.getRingList().isNotEmpty()) {
                scheduler.getMemoRingAt(memo)
            } else {
                listOf()
            }

            memo.setRingAt(ringList)

            // The row id returned by insert is used to link the memo to its labels below.
            val id = memoDao.insert(memo) // memo table

            // With default labels, every memo is linked to label 1. Otherwise each label id on the
            // memo is matched against a restored label's id and linked through that label's
            // local_id. For example, memo label 7 matching a label with local_id 3 gives the link
            // (memoId, 3). Ids with no match are skipped.
            if (memoLabelList.isEmpty()) {
                memoDao.insert(MemoLabelCrossRef(id, 1))
            } else {
                it.label.forEach { labelId ->
                    val label = memoLabelList.firstOrNull { item -> item.id == labelId.toInt() }
                    label?.let {
                        memoDao.insert(MemoLabelCrossRef(id, it.local_id.toLong()))
                    }
                }
            }
            // The memo is scheduled only after its row and label links exist.
            scheduler.scheduleMemoAt(memo)
        }

        //insert alarm list
        alarmList.forEach {
            // An alarm without work_type_json gets one built from its name and colors. A work type
            // named N with colors T and B becomes {"N":{"textColor":"T","shapeColor":"B"}}.
            val alarm = if (it.work_type_json == null) {
                val root = JsonObject()
                val content = JsonObject()
                content.addProperty("textColor", it.work_type_text_color)
                content.addProperty("shapeColor", it.work_type_bg_color)
                root.add(it.work_type_name, content)
                val workTypeApiJson = root.toString()
                it.toRoomObject(workTypeApiJson)
            } else {
                it.toRoomObject()
            }

            val ringObject = scheduler.getRingAt(alarm)
            // A ringAt of 0 means no next ring was found. The alarm is then switched off unless
            // ConfigManager.isIgnoreAlarmYear() returns true, and its ring fields keep their
            // converted values.
            if (ringObject.ringAt != 0L) {
                alarm.setRingWorkType(ringObject.ringWorkType)
                alarm.setRingAt(ringObject.ringAt)
                alarm.setRing_type(ringObject.ringType)
            } else if (!ConfigManager.isIgnoreAlarmYear()) {
                alarm.setUse(false)
            }
            // The generated row id is set on the alarm before scheduling, so the scheduled alarm
            // carries its database id.
            alarm.setId(alarmDao.insert(alarm))
            scheduler.scheduleAlarmAt(alarm)
        }

        //insert user sticker
        userStickerList.forEach {
            stickerDao.insert(it.toObject())
        }

        // Each sticker group is inserted before its images, which go through the sticker image
        // DAO.
        stickerGroupList.forEach { stickerGroup ->
            stickerGroupDao.insert(stickerGroup.toObject())
            stickerGroup.sticker.forEach { sticker ->
                stickerImageDao.insert(sticker.toObject())
            }
        }

        // Completion is posted to the UI thread only after every insert above has run.
        asyncContext.uiThread(WriteToDatabaseDone(onDone))


    }

}
