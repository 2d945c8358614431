package alarm

/** The alarm scheduler, as WriteToDatabaseTask names it. */
typealias MemoAlarmScheduler = scheduler.PendingIntentFlags
