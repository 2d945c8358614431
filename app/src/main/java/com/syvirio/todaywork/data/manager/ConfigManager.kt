/*
 * Keeps the app's display and calendar settings in mutable fields on a single shared object, so UI
 * code can read them directly without querying preferences each time. init copies the stored
 * values from the "setting" preferences file, plus one flag from "common", into these fields.
 * Until init runs, readers see the hard-coded defaults below. The helper methods turn the stored
 * integer codes into a label height, a text scale factor and pay colors. Assigning a field here
 * does not write it back to preferences; the only write is the work text size migration inside
 * init.
 */
package com.syvirio.todaywork.data.manager

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import ib.ColorResolverHolder
import util.DimenUtil
import ib.ScreenType
import com.syvirio.todaywork.R.color as ColorRes

object ConfigManager {

    const val LUNAR_TOP = 0
    const val LUNAR_MEMO = 1
    const val LUNAR_HIDE = 2

    const val LUNAR_HALF = 0
    const val LUNAR_ALWAYS = 1

    // 0: 항상, 1: 야근시에만, 2: 배경 없음(투명)
    const val BACKGROUND_ALWAYS = 0
    const val BACKGROUND_OVERTIME = 1
    const val BACKGROUND_NONE = 2

    const val WEEK_OF_YEAR_HIDE = 0
    const val WEEK_OF_YEAR_THU = 1
    const val WEEK_OF_YEAR_SUN = 2

    /**
     * Each default here matches the fallback passed to the getter in init, so an empty preferences
     * file gives the same state as a fresh object.
     */
    var isCircleWorkType: Boolean = true
    var isAppFont: Boolean = true
    var workTextSize: Int = 1
    var payColorType: Int = 1
    var darkMode: Int = 0
    var lunarPosition: Int = 0
    var lunarTime: Int = 0
    var backgroundType: Int = 0
    var isVisibleRedDot: Boolean = true

    var isVisibleOt: Boolean = true
    var isVisiblePayDay: Boolean = true
    var isVisibleBackUp: Boolean = true
    var isVisibleBackUpDownload: Boolean = false

    var daySize: Int = 0
    var isVisibleContinue: Boolean = false
    var isVisibleDividerLine: Boolean = true
    var isDividerThick: Boolean = false


    var isVisibleMonthMemo: Boolean = true
    var isVisibleMonth = true
    /**
     * Stored as a raw Gravity int, so combined Gravity flags are kept as they were saved.
     */
    var memoGravity: Int = Gravity.START
    var isMemoBold: Boolean = false
    var memoSize: Int = 1
    var startScreen: Int = 0

    var isShowReward: Boolean = true

    var weekOfYearType: Int = 0
    var startDay: Int = 1
    var isWeekNumAuto: Boolean = true

    var isUseHoliday: Boolean = true
    var isIgnoreAlarmYear: Boolean = true

    var isAlarmAutoExit = true

    fun init(context: Context) {
        // run makes the "setting" SharedPreferences the receiver, so the bare getInt, getBoolean
        // and edit calls below all read and write that one file.
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).run {
            isAppFont = getBoolean("setting_app_font", true)
            isCircleWorkType = getBoolean("setting_worktype_circle", true)
            darkMode = getInt("setting_dark_mode_int", 0)

            lunarPosition = getInt("setting_calendar_lunar_position", 0)
            lunarTime = getInt("setting_calendar_lunar_time", 0)
            backgroundType = getInt("setting_calendar_background", 0)
            daySize = getInt("setting_calendar_day_size", 0)

            isVisibleRedDot = getBoolean("setting_calendar_red_dot", true)
            isVisibleDividerLine = getBoolean("setting_calendar_divider", true)
            isDividerThick = getBoolean("setting_calendar_divider_thick", false)
            isVisibleOt = getBoolean("setting_calendar_ot", true)
            isMemoBold = getBoolean("setting_calendar_memo_bold", false)
            memoSize = getInt("setting_calendar_memo_size", 1)
            isVisibleMonthMemo = getBoolean("setting_calendar_month_memo", true)
            isVisibleMonth = getBoolean("setting_calendar_month", true)
            isVisibleContinue = getBoolean("setting_calendar_continue", false)
            memoGravity = getInt("setting_calendar_memo_gravity", Gravity.START)
            startScreen = getInt("setting_start_screen", ScreenType.MAIN.value)
            isWeekNumAuto = getBoolean("setting_calendar_is_num_week_auto", true)

            isVisiblePayDay = getBoolean("setting_calendar_payday", true)
            isVisibleBackUp = getBoolean("setting_calendar_backup", true)
            isVisibleBackUpDownload = getBoolean("setting_calendar_backup_download", false)

            // Unlike every other field, this flag is read from the separate "common" file.
            isShowReward = context.getSharedPreferences("common", Context.MODE_PRIVATE)
                    .getBoolean("common_is_show_reward_box", true)

            weekOfYearType = getInt("setting_calendar_week_of_year_type", 0)
            startDay = getInt("setting_calendar_start_day", 1)

            // 공휴일
            isUseHoliday = getBoolean("setting_is_use_holiday", true)

            payColorType = getInt("setting_calendar_pay_color_type", 1)

            // 이전 버전에서 boolean으로 저장된 값을 int로 변환
            try {
                // SharedPreferences.getInt throws ClassCastException when the key holds a non-int
                // value, which is how an older boolean entry is detected.
                workTextSize = getInt("setting_worktype_text_size", 1)
            } catch (e: ClassCastException) {
                val isMax = getBoolean("setting_worktype_text_size", false)
                // The boolean entry is removed with a synchronous commit before the int is
                // written. Example: a stored true becomes 2 and false becomes 1. Later init calls
                // then take the plain getInt path.
                edit().remove("setting_worktype_text_size").commit()
                workTextSize = if (isMax) {
                    2
                } else {
                    1
                }
                edit().putInt("setting_worktype_text_size", workTextSize).apply()
            }
        }
    }

    /**
     * Maps daySize 0, 1 and 2 to DimenUtil.getToPxF of 13, 17 and 20, and any other value to 13,
     * then adds getToPxF(2). For example, daySize 1 gives getToPxF(17) + getToPxF(2).
     */
    fun getDayTopLabelHeight(): Float {
        val args = when (daySize) {
            0 -> DimenUtil.getToPxF(13)
            1 -> DimenUtil.getToPxF(17)
            2 -> DimenUtil.getToPxF(20)
            else -> DimenUtil.getToPxF(13)
        }

        return args + DimenUtil.getToPxF(2)
    }

    /**
     * Scale factor for work type text: -1 gives 0.8, 0 gives 0.92, 2 gives 1.1, and any other
     * value, including the default 1, gives 1.0. The boolean migration only ever produces 1 or 2.
     */
    fun getWorkTypeRatio(): Float {
        return when (workTextSize) {
            -1 -> {
                0.8f
            }
            0 -> {
                0.92f
            }
            2 -> {
                1.1f
            }
            else -> {
                1f
            }
        }
    }

    /**
     * payColorType 1, 2 and 3 select the green, pink and orange bottom colors. Any other code
     * returns 0, which as an ARGB color int is fully transparent.
     */
    fun getPayBottomColor(resources: Resources): Int {
        return when (payColorType) {
            1 -> {
                ColorResolverHolder.getColor(
                    resources, ColorRes.pay_green_bottom
                )
            }
            2 -> {
                ColorResolverHolder.getColor(
                    resources, ColorRes.pay_pink_bottom
                )
            }
            3 -> {
                ColorResolverHolder.getColor(
                    resources, ColorRes.pay_orange_bottom
                )
            }
            else -> {
                0
            }
        }
    }

    /**
     * Uses the same code-to-color mapping as getPayBottomColor but with the top colors, so a new
     * pay color type needs a branch in both methods.
     */
    fun getPayTopColor(resources: Resources): Int {
        return when (payColorType) {
            1 -> {
                ColorResolverHolder.getColor(
                    resources, ColorRes.pay_green_top
                )
            }
            2 -> {
                ColorResolverHolder.getColor(
                    resources, ColorRes.pay_pink_top
                )
            }
            3 -> {
                ColorResolverHolder.getColor(
                    resources, ColorRes.pay_orange_top
                )
            }
            else -> {
                0
            }
        }
    }
}
