package schedule

/** One line shown in a calendar day cell (lunar date, memo, event): the calendar's za.ScheduleItem. */
typealias ScheduleItem = za.ScheduleItem
