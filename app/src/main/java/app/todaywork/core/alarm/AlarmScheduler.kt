package app.todaywork.core.alarm

/** The alarm scheduler, as WriteAlarmTask names it. */
typealias AlarmScheduler = scheduler.PendingIntentFlags
