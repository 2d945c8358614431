/*
 * Hosts the settings screen: it binds SettingViewModel to the data-bound layout, previews today's
 * and tomorrow's work type for the notification section, and turns taps into selection dialogs,
 * confirm dialogs, sub-setting fragments or other activities. Sub-settings are pushed into one
 * container with a back stack. The back button pops them first, and only when none is shown does
 * it save values and return change flags to the caller through setResult. Folder picks, file picks
 * and the email chooser each go through their own launcher, handled by ActivityResultHandler with
 * index 0, 1 or 2. A Realm instance opened at construction is closed in onDestroy.
 */
package com.syvirio.todaywork

import org.joda.time.DateTime as LocalDateTimeValue
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.syvirio.todaywork.databinding.ActivitySettingBinding
import cb.AskSettingFragment
import cb.LabSettingFragment
import cb.StartScreenListener
import cb.StartScreenSettingFragment
import cb.SettingNavigation
import cb.SummaryMonthWorkViewModel
import cb.WidgetSettingFragment
import cb.WidgetSettingListener
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.PaintManager
import com.syvirio.todaywork.data.manager.WidgetManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.realm.TraceableRealm
import com.syvirio.todaywork.dialog.ConfirmDialogFragment
import com.syvirio.todaywork.dialog.SelectionDialogFragment
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ForResultContract
import util.AppConfig
import util.AppSettings
import ib.ColorResolverHolder
import ib.ToastFactory
import util.getPackageInfoCompat
import kb.SettingViewModel
import wa.ActivityResultHandler
import com.syvirio.todaywork.R.anim as AnimRes
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import wa.CountryListener
import wa.CurrencyListener
import wa.DarkModeListener
import com.syvirio.todaywork.R.id as IdRes
import wa.InitListener
import wa.LanguageListener
import com.syvirio.todaywork.R.layout as LayoutRes
import wa.ResetHolidayListener
import com.syvirio.todaywork.R.string as StringRes
import wa.TodayNotificationHandler
import java.time.LocalDateTime
import java.util.ArrayList
import org.jetbrains.anko.doAsync
import wa.BackgroundTask
import wa.ObserverWrapper

/**
 * Implements SettingNavigation, StartScreenListener and WidgetSettingListener so other components
 * can call back into this activity through those interfaces.
 */
class SettingActivity : BaseTitleActivity(), SettingNavigation, StartScreenListener, WidgetSettingListener {
    companion object {
        /**
         * Used when the launching intent carries no "TAB" extra; the tab value is echoed back
         * unchanged in the result.
         */
        const val DEFAULT_TAB = 0
    }
    
    val viewModel: SettingViewModel by viewModels()
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Opened when the activity object is built and closed in onDestroy, so it must not be used
     * after destruction.
     */
    private val realm = TraceableRealm.getInstance("SettingActivity")
    private var tab: Int = DEFAULT_TAB
    var uri: Uri? = null
    /**
     * Only read in pressBackButton, where it is ORed with viewModel.isSetHoliday; nothing in this
     * class sets it to true.
     */
    var isResetHoliday = false

    override fun getTitleLayoutResource() = LayoutRes.activity_setting

    override fun getTitleText() = getString(StringRes.setting)

    override fun getTitleBackgroundColor() = ColorResolverHolder.getColor(resources, ColorRes.sub_background)

    /**
     * The title bar's save button stays hidden, and pressSaveButton is left empty to match.
     */
    override fun isVisibleSaveButton() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (mDataBinding as ActivitySettingBinding).lifecycleOwner = this
        (mDataBinding as ActivitySettingBinding).activity = this
        (mDataBinding as ActivitySettingBinding).vm = viewModel

        // lateinit, so any read before this line in onCreate throws
        // UninitializedPropertyAccessException.
        sharedPreferences = getSharedPreferences("setting", android.content.Context.MODE_PRIVATE)

        if (intent.hasExtra("TAB")) {
            tab = intent.getIntExtra("TAB", DEFAULT_TAB)
        }

        // A true "lab" extra opens the lab fragment straight from onCreate, which relies on
        // replaceFragment committing with state loss allowed.
        if (intent.hasExtra("lab") && intent.getBooleanExtra("lab", false)) {
            onClickLab()
        }

        intent.getStringExtra("backup_fail_reason")

        // The handler receives the activity, so it can update this screen when the notification
        // toggle changes.
        viewModel.isTodayNotification.observe(this, ObserverWrapper(TodayNotificationHandler(this)))

        // Labels are month.day without zero padding, so March 5 shows as "3.5".
        val time = LocalDateTime.now()

        (mDataBinding as ActivitySettingBinding).settingTodayNotificationDay1TextView.text =
            "${time.month.value}.${time.dayOfMonth}"

        // Any missing step (no shift month, no day, no work type) ends the chain, and the text
        // view keeps its layout defaults.
        WorkManager.getShiftMonth(time.year, time.month.value)
            ?.getDay(time.dayOfMonth)
            ?.dayWorkType
            ?.also {
                with((mDataBinding as ActivitySettingBinding).settingTodayNotificationWorkType1TextView) {

                    // Clears any drawable background first; setBackgroundColor then sets a flat
                    // fill from the work type's colour string.
                    background = null


                    setWorkTypeText(it.name)
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, which would abort onCreate.
                    setBackgroundColor(Color.parseColor(it.shape_color))
                    setTextColor(Color.parseColor(it.text_color))
                }
            }


        // plusDays rolls over months and years, so Dec 31 becomes Jan 1 and the lookup uses
        // nextTime's own year and month.
        val nextTime = time.plusDays(1L)
        (mDataBinding as ActivitySettingBinding).settingTodayNotificationDay2TextView.text =
            "${nextTime.month.value}.${nextTime.dayOfMonth}"

        WorkManager.getShiftMonth(nextTime.year, nextTime.month.value)
            ?.getDay(nextTime.dayOfMonth)?.dayWorkType
            ?.also {
                with((mDataBinding as ActivitySettingBinding).settingTodayNotificationWorkType2TextView) {

                    background = null


                    setWorkTypeText(it.name)
                    setBackgroundColor(Color.parseColor(it.shape_color))
                    setTextColor(Color.parseColor(it.text_color))
                }
            }

        // Starts BackgroundTask off the main thread once the preview views are filled in.
        doAsync(task = BackgroundTask(this))
    }

    /**
     * Animations are enter, exit, popEnter and popExit in that order. addToBackStack lets
     * pressBackButton pop the fragment. commitAllowingStateLoss avoids an exception when called
     * after state is saved, though the transaction can then be lost.
     */
    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimRes.slide_right_in,
                AnimRes.slide_left_out,
                AnimRes.slide_left_in,
                AnimRes.slide_right_out
            )
            .replace(IdRes.setting_calendarSetting_container, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * The view model stores the choice first, then the activity restarts itself with the same
     * intent so the new font applies; overridePendingTransition(0, 0) hides the restart.
     */
    fun onCheckAppFontSwitch(isChecked: Boolean) {
        viewModel.onCheckAppFontSwitch(isChecked)
        finish()
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()

        realm.close()
    }

    fun onClickVersion() {
        // Only an explicit false shows the up-to-date toast; a null value (not yet known) falls
        // through and opens the store page.
        if (viewModel.isDiffVersion.value == false) {
            ToastFactory.toast(this@SettingActivity, getString(StringRes.setting_etc_version_latest_toast)).show()
        } else {
            val packageName = packageName
            try {
                // Tries the store app's scheme first; if no app handles it,
                // ActivityNotFoundException falls back to the web page.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }

    fun onClickLanguage() {
        // Icon indices, titles and AppSettings.languageArray must share one order; indexOf gives
        // -1 when the current language is not in the array.
        val locale = AppSettings.languageArray
        val localeIcon = arrayOf(0, 1, 2)
        val localeTitle = arrayOf(getString(StringRes.locale_kr), getString(StringRes.locale_en), getString(StringRes.locale_ja))

        SelectionDialogFragment.newInstance(localeIcon, localeTitle, locale.indexOf(AppSettings.language))
            .apply {
                setListener(LanguageListener(locale, this@SettingActivity))
                show(supportFragmentManager, null)
            }
    }

    fun sendDatabaseEmail(attachments: ArrayList<Uri>) {
        // Joda DateTime fields build the timestamp without zero padding.
        val now = LocalDateTimeValue()
        val year = now.year
        val monthOfYear = now.monthOfYear
        val dayOfMonth = now.dayOfMonth
        val hourOfDay = now.hourOfDay
        val minuteOfHour = now.minuteOfHour
        val secondOfDay = now.secondOfDay


        // 데이터베이스 전송시 첨부하는 내용
        var emailContent = "$year-$monthOfYear-$dayOfMonth $hourOfDay:$minuteOfHour:$secondOfDay" +
                "\n\nID : ${RetrofitManager.myId}" +
                "\nLogin : ${RetrofitManager.authProfile?.regType}" +
                "\nApp Version : ${packageManager.getPackageInfoCompat(packageName, 0).versionName}" +
                "\nOS Version : ${Build.VERSION.SDK_INT}" +
                "\nDevice : ${Build.MANUFACTURER} ${Build.MODEL}" +
                "\nLocale : ${AppSettings.language}/${AppSettings.country}" +
                "\nCompany : ${CompanyManager.company?.name} (${CompanyManager.company?.id})" +
                "\nPattern : ${CompanyManager.company?.patterns?.firstOrNull { pattern -> pattern.id == CompanyManager.selectedGroupId }?.group} (${CompanyManager.selectedGroupId})" +
                "\n오류 증상(최대한 자세히 적어주세요) : "

        // SEND_MULTIPLE carries the attachment Uri list in EXTRA_STREAM alongside the prefilled
        // diagnostic text.
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("team@support.example"))
            putExtra(Intent.EXTRA_SUBJECT, getString(StringRes.setting_lab_send_database))
            putExtra(Intent.EXTRA_TEXT, emailContent)
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments)
        }

        // The chooser's result goes to ActivityResultHandler with index 2.
        sendEmailLauncher.launch(Intent.createChooser(intent, "Send email..."))
    }

    fun onClickInit() {
        // Button 1 is the destructive confirm, drawn in red, and InitListener performs the reset
        // when it is pressed.
        ConfirmDialogFragment()
            .setTitleText(getString(StringRes.setting_app_init))
            .setContentText(getString(StringRes.setting_app_init_description))
            .setButtonText(1, getString(StringRes.init))
            .setButtonColor(1, PaintManager.SUNDAY_RED)
            .setButtonListener(1, InitListener(this))
            .show(supportFragmentManager, null)
    }

    fun onClickResetHoliday() {
        viewModel.resetHoliday(ResetHolidayListener(this))
    }

    fun onClickLab() {
        replaceFragment(LabSettingFragment.newInstance())
    }

    fun onClickCountry() {
        val country = AppSettings.countryArray
        // Ten icon indices match ten titles; their order must match AppSettings.countryArray so
        // the preselected index points at the right row.
        val countryIcon = arrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)
        val countryTitle = arrayOf(getString(StringRes.country_kr), getString(StringRes.country_jp), getString(StringRes.country_au), getString(StringRes.country_ire), getString(StringRes.country_uk), getString(StringRes.country_us), getString(StringRes.country_hk), getString(StringRes.country_ph), getString(StringRes.country_fr), getString(StringRes.country_sg))

        SelectionDialogFragment.newInstance(countryIcon, countryTitle, country.indexOf(AppSettings.country))
            .apply {
                setListener(CountryListener(country, this@SettingActivity))
                show(supportFragmentManager, null)
            }
    }

    fun onClickCurrency(currency: String) {
        val currencyList = AppConfig.currencyList
        // Seven icon indices are passed beside AppConfig.currencyList; the preselection is the
        // caller's currency's index, or -1 if absent.
        val countryIcon = arrayOf(0, 1, 2, 3, 4, 5, 6)
        SelectionDialogFragment.newInstance(countryIcon, currencyList, currencyList.indexOf(currency))
            .apply {
                setListener(CurrencyListener(this@SettingActivity, currencyList))
                show(supportFragmentManager, null)
            }
    }

    /**
     * Forwards the chosen start-screen index to the view model, which is saved when the screen is
     * left.
     */
    override fun onStartScreenSelected(which: Int) {
        viewModel.setStartScreen(which)
    }

    fun onClickStartScreen() {
        replaceFragment(StartScreenSettingFragment.newInstance())
    }

    fun onClickAskSetting() {
        replaceFragment(AskSettingFragment.newInstance())
    }

    fun onClickCalendarSetting() {
        // Calendar settings use the same container and back stack as the other sub-settings.
        replaceFragment(SummaryMonthWorkViewModel.newInstance())
    }

    fun onClickWidgetSetting() {
        replaceFragment(WidgetSettingFragment.newInstance())
    }

    /**
     * Overload from WidgetSettingListener; opens the per-widget editor with the chosen type under
     * "widget_type".
     */
    override fun onClickWidgetSetting(type: Int) {
        startActivity(Intent(this, SettingWidgetActivity::class.java).apply {
            putExtra("widget_type", type)
        })
    }

    /**
     * Order is light, dark, system (0, 1, 2); the caller passes the current index to preselect.
     */
    fun onClickDarkMode(selection: Int) {
        val modeNumber = arrayOf(0, 1, 2)
        val mode = arrayOf(getString(StringRes.setting_light_theme), getString(StringRes.setting_dark_theme), getString(StringRes.setting_system_theme))
        SelectionDialogFragment.newInstance(modeNumber, mode, selection)
            .apply {
                setListener(DarkModeListener(this@SettingActivity))
                show(supportFragmentManager, null)
            }
    }

    fun onClickPrivacy() {
        val url = "http://app.example/policy/app_privacy"

        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(i)
    }

    fun onClickOpenSource() {
        startActivity(Intent(this@SettingActivity, LicenseActivity::class.java))
    }

    override fun requestSendDatabase() {
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            // Assignment replaces any existing flags with write-permission grant only.
            intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            // A chosen folder arrives at ActivityResultHandler with index 0; launch failures are
            // printed, not rethrown.
            openDocumentTreeLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun requestImportMemo() {
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            // Accepts any MIME type; the picked file's result arrives with index 1.
            intent.type = "*/*"
            openDocumentLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * activity reaches STARTED.
     */
    private val openDocumentTreeLauncher = registerForActivityResult(ForResultContract(), ActivityResultHandler(this, 0))

    private val openDocumentLauncher = registerForActivityResult(ForResultContract(), ActivityResultHandler(this, 1))

    private val sendEmailLauncher = registerForActivityResult(ForResultContract(), ActivityResultHandler(this, 2))

    override fun onPause() {
        super.onPause()

        // Refreshes home-screen widgets whenever this screen pauses, so changed settings reach
        // them as the user leaves.
        WidgetManager.refreshWidget(application)
    }

    override fun pressSaveButton() {
    }

    override fun pressBackButton() {
        // A fragment in the container means a sub-setting is open: restore the main title and pop
        // it instead of leaving.
        if (supportFragmentManager.findFragmentById(IdRes.setting_calendarSetting_container) != null) {

            setTitleText(getString(StringRes.setting))
            supportFragmentManager.popBackStack()
        } else {
            // Saving happens only on leaving the main list, not when a sub-setting is popped.
            viewModel.saveSettingValue()

            val data = Intent()
            data.putExtra("isSetStartDay", viewModel.isSetStartDay)
            // True if either this activity's flag or the view model's holiday flag was set.
            data.putExtra("isResetHoliday", isResetHoliday || viewModel.isSetHoliday)
            data.putExtra("isSetWeekAuto", viewModel.isSetWeekAuto)
            data.putExtra("isSetSize", viewModel.isSetSize)
            // Returns the tab that was received so the caller can restore it.
            data.putExtra("TAB", tab)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

}
