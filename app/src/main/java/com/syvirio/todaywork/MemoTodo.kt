/*
 * Flips one to-do memo's done state for a given day and writes its doList back through the Room
 * memo DAO, all on the calling thread; only the onDone report is posted to the main thread.
 */
package com.syvirio.todaywork

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.syvirio.todaywork.alarm.TodayDatabase
import java.util.Date

/** Ticks (or unticks) the to-do memo checkListId for the day (UTC midnight) and stores it; onDone gets whether it is now done, on the main thread. */
fun Context.checkMemoTodo(checkListId: Long, date: Date, onDone: (Boolean) -> Unit) {
    val dao = TodayDatabase.getInstance(this).memoDao()
    val memo = dao.findFirst(checkListId)
    // Negates the stored state, so two calls for the same date put the memo back where it began.
    val done = !memo.isDone(date)
    memo.setTodo(done, date)
    dao.updateDoList(memo.id, memo.doList)
    Handler(Looper.getMainLooper()).post { onDone(done) }
}
