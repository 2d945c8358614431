/*
 * Runs the backup screen: a tabbed pager, a progress overlay, and handlers that turn fragment and
 * dialog actions into upload, download, sharing and config requests. Uploads go through
 * startUpload and downloads through downloadBackUp. Both set transferInProgress and transferMode,
 * show the overlay sized from backupManager.backupSize, and then call the BackupManager. That
 * manager was created with this activity as its listener, so it reports back through
 * onChangeProgress, onFail and onDone, and each of these forwards its work to the UI thread.
 * Config and database version are fetched in onCreate and again after each finished transfer
 * unless firstLaunch is set; onDestroy releases the manager and the config subscription.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import com.syvirio.todaywork.databinding.ActivityBackupBinding as BackUpBinding

import fragment.BackUpGroupListener
import fragment.BackUpListFragment
import fragment.BackUpPageListener
import fragment.BackUpShareListener

import com.google.android.material.tabs.TabLayoutMediator
import common.BackUpTabStrategy
import com.google.gson.JsonObject
import com.syvirio.todaywork.data.manager.BackupManager
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.realm.dao.companyDao
import com.syvirio.todaywork.dialog.BackUpDialogListener
import com.syvirio.todaywork.dialog.BackUpSheetListener
import com.syvirio.todaywork.dialog.ConfirmDialogFragment as ConfirmDialog
import com.syvirio.todaywork.dialog.BackUpSheetDialog as SelectedDayHolder
import com.syvirio.todaywork.dialog.ShareDialog

import util.AnalyticsLogger
import ib.ColorResolverHolder
import ib.ToastFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import common.BackUpTask
import wa.BindingTitleActivity as BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import common.ConfigErrorHandler
import common.ConfigErrorLogger
import common.ConfigSaveAction
import common.ConfigSuccessHandler
import common.ConfirmDownloadListener
import common.DatabaseVersionCallback
import common.DismissListener
import common.GroupDownloadListener
import com.syvirio.todaywork.R.id as IdRes
import com.syvirio.todaywork.R.layout as LayoutRes
import common.NoopButtonListener
import common.PagerAdapterInitializer
import common.ProgressTask
import common.RxConsumer
import common.ShareStatusCallback
import com.syvirio.todaywork.R.string as StringRes
import common.ToggleCallback
import common.UploadConfirmListener

import adapter.BackUpPagerAdapter

import task.FailMessageTask

class BackUpActivity : BaseTitleActivity<BackUpBinding>(), BackUpPageListener, BackUpGroupListener, BackUpDialogListener,
    BackupManager.OnBackupListener, BackUpSheetListener, BackUpShareListener {

    //db version
    var dbVersion = 0

    /**
     * Keeps the sheet last shown by onShowBackUpDialog so onBackUpUpload and closeBackupDialog can
     * dismiss it; null until a sheet has been shown.
     */
    private var backUpSheet: SelectedDayHolder? = null

    /**
     * Built during field initialization, before onCreate runs, and registered with this activity
     * so progress, failure and completion come back to the overrides below.
     */
    private val backupManager = BackupManager(this).apply {
        setListener(this@BackUpActivity)
    }

    /**
     * Company name that onBackUpDownload passes to downloadBackUp along with a null id.
     */
    var mCompanyName = ""
    private var subscription : Disposable? = null
    private lateinit var preferences: SharedPreferences

    /**
     * When empty, onBackUpDownload only shows a toast; the value is also handed to the backup
     * sheet.
     */
    var mLastBackUpDate = ""
    /**
     * Taken from the "isFirst" extra; when true, downloads skip the confirm dialog and onDone does
     * not reload config.
     */
    internal var firstLaunch = false

    /**
     * When true, onBackUpUpload asks for confirmation in a dialog before uploading; when false,
     * the upload starts at once.
     */
    private var needsUploadConfirm = false

    companion object {
        const val MODE_UPLOAD = 0
        const val MODE_DOWNLOAD = 1
    }

    /**
     * Stays -1 until the first transfer, then holds MODE_UPLOAD or MODE_DOWNLOAD for the latest
     * one.
     */
    private var transferMode = -1
    /**
     * Set true by startUpload and downloadBackUp; while it is true, pressBackButton will not
     * finish the activity.
     */
    internal var transferInProgress = false  //백업/복원이 진행중인지 아닌지

    private var forceBackUp = false

    /**
     * Lazy, so the adapter is built when onCreate first reads it, after the activity exists.
     */
    private val pagerAdapter: BackUpPagerAdapter by lazy(PagerAdapterInitializer(this))

    override fun isVisibleSaveButton(): Boolean {
        return false
    }

    override fun getTitleText(): String {
        return getString(StringRes.backup_title)
    }

    override fun getTitleLayoutResource(): Int {
        return LayoutRes.activity_backup
    }

    override fun getTitleBackgroundColor(): Int {
        return ColorResolverHolder.getColor(resources, ColorRes.main_background)
    }

    /**
     * Empty because isVisibleSaveButton hides the save button.
     */
    override fun pressSaveButton() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is the same "common" preferences file that onClickBackUpCycle writes to.
        preferences = getSharedPreferences("common", MODE_PRIVATE)

        //탭 초기 설정
        val tabIndex = intent.getIntExtra("tab", 0)
        firstLaunch = intent.getBooleanExtra("isFirst", false)

        forceBackUp = intent.getBooleanExtra("force_back_up", false)

        mDataBinding.backUpTabViewPager.adapter = pagerAdapter
        // Attach only after the adapter is set, so the mediator can build tabs from its pages.
        TabLayoutMediator(mDataBinding.backUpTabLayout, mDataBinding.backUpTabViewPager, BackUpTabStrategy(this, 3)).attach()

        // Defaults to the first page when the "tab" extra is missing.
        mDataBinding.backUpTabViewPager.currentItem = tabIndex

        //백업 처리
        if (forceBackUp)
            // Posted to the pager's message queue, so it runs after onCreate returns rather than
            // during it.
            mDataBinding.backUpTabViewPager.post(BackUpTask(this, 0))

        //config 정보 업데이트
        loadConfig()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the subscription stops config results from reaching a destroyed activity.
        backupManager.onDestroy()
        subscription?.dispose()
    }

    override fun pressBackButton() {
        // If the backup list fragment is showing, back pops it and restores the main title;
        // otherwise the activity finishes with RESULT_OK, but only when no transfer is running.
        if (supportFragmentManager.findFragmentById(IdRes.backup_list_layout) != null) {
            supportFragmentManager.popBackStack()
            setTitleText(getString(StringRes.backup_title))
        } else if (!transferInProgress) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onShowBackUpList() {
        setTitleText(getString(StringRes.recent_backup))

        //백업 복원 리스트
        replaceFragment(IdRes.backup_list_layout, BackUpListFragment.newInstance())
    }


    override fun onClickBackUp() {
        // onClickShareBackup also sends its upload through onBackUpUpload, so both share the
        // confirm logic.
        onBackUpUpload()
    }

    override fun onBackUpUpload() {
        //수동 백업
        if (needsUploadConfirm) {
            ConfirmDialog()
                .setTitleText(getString(StringRes.backup_upload_alert))
                .setButtonText(1, getString(StringRes.backup_manual_button_text))
                .setButtonColor(1, Color.parseColor("#f05a6e"))
                .setButtonListener(1, UploadConfirmListener(this))
                .show(supportFragmentManager, null)
        } else {
            // Close the backup sheet, if one was shown, before the upload begins.
            backUpSheet?.dismiss()
            startUpload()
        }
    }

    override fun onBackUpDownload() {
        //데이터 불러오기
        if (mLastBackUpDate.isEmpty()) {
            ToastFactory.toast(this, getString(StringRes.backup_download_empty_toast)).show()
        } else {
            if (firstLaunch) //처음 진입한 경우 확인 없이 바로 받음
                // A null id asks the manager for data without a specific group, unlike
                // onClickBackUpGroup.
                downloadBackUp(mCompanyName, null)
            else {
                ConfirmDialog()
                    .setTitleText(getString(StringRes.backup_download_alert))
                    .setButtonText(1, getString(StringRes.backup_download_button))
                    .setButtonColor(1, Color.parseColor("#f05a6e"))
                    .setButtonListener(1, ConfirmDownloadListener(this))
                    .show(supportFragmentManager, null)
            }
        }
    }

    override fun onShowBackUpDialog() {
        backUpSheet = SelectedDayHolder.newInstance(mLastBackUpDate).also {
            // The instance is treated as nullable, so show runs only when a sheet was created.
            it?.show(supportFragmentManager, null)
        }
    }

    //백업 다이얼로그 닫기
    internal fun closeBackupDialog() {
        backUpSheet?.dismiss()
    }


    internal fun startUpload() {
        transferInProgress = true

        //백업 버튼 관련 로그
        AnalyticsLogger.logEvent("backup_upload_click")

        transferMode = MODE_UPLOAD

        //업로드 시작
        mDataBinding.backupProgressMainTextView.text = getString(StringRes.backup_progress_main_text)

        mDataBinding.backupProgressCompanyTextView.text = ""

        // The company line stays blank when there is no current company or no matching row; use
        // closes the Realm instance afterwards.
        CompanyManager.company?.let {
            Realm.getDefaultInstance().use {r ->
                mDataBinding.backupProgressCompanyTextView.text = r.companyDao().findFirst(it.id)?.name
            }
        }

        showProgress()

        //5초 후 처리
        Handler(Looper.getMainLooper()).postDelayed(BackUpTask(this, 1), 5000)

        // Starts only after showProgress has reset the bar, so early progress callbacks see the
        // correct max.
        backupManager.manualUploadData()

    }

    override fun onClickBackUpCycle(day: Int) {
        // The cycle is stored as an int, and the event name carries the day; for example, day 7
        // logs "backup_auto_day_7".
        getSharedPreferences("common", MODE_PRIVATE)?.edit()?.putInt("common_auto_backup_cycle", day)?.apply()
        AnalyticsLogger.logEvent("backup_auto_day_$day")
    }

    override fun onClickBackUpGroup(id: Int, companyName: String, backupDate: String) {
        // The dialog title stacks the alert, the company and the date, for example
        // "alert\n\nname\ndate".
        val text = String.format("%s\n\n%s\n%s", getString(StringRes.backup_download_alert), companyName, backupDate)

        ConfirmDialog()
            .setTitleText(text)
            .setButtonText(1, getString(StringRes.backup_download_button))
            .setButtonColor(1, Color.parseColor("#f05a6e"))
            .setButtonListener(1, GroupDownloadListener(this, id, companyName))
            .setButtonListener(0, NoopButtonListener)
            .setDismissListener(DismissListener)
            .show(supportFragmentManager, null)

    }

    override fun onClickLink(link: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
    override fun onClickToggle(dialog: ShareDialog, toggle: Boolean) {
        val json = JsonObject().apply {
            addProperty("share_status", toggle)
        }

        // The request runs asynchronously, and ToggleCallback gets the dialog that started it.
        RetrofitManager.retrofitService.setShareStatus(json).enqueue(ToggleCallback(this, dialog))
    }

    override fun onClickShareBackup() {
        onBackUpUpload()
    }

    override fun onBackUpShareLink() {
        //공유 기능 이용 조건 체크 (임시 계정 여부)
        if (RetrofitManager.authProfile?.regType == null || RetrofitManager.authProfile?.regType == "TEMP") {
            ToastFactory.toast(this, getString(StringRes.share_dialog_need_login_toast)).show()
            startActivity(Intent(this, SignUpActivity::class.java).apply {
                putExtra("isShare", true)
            })
            return
        }

        //공유 링크 정보 가져오기
        RetrofitManager.retrofitService.getShareStatus()
            .enqueue(ShareStatusCallback(this))
    }

    internal fun downloadBackUp(companyName: String, id: Int?) {
        // Like startUpload, this blocks back navigation for the whole transfer.
        transferInProgress = true

        //백업 버튼 관련 로그
        AnalyticsLogger.logEvent("backup_download_click")

        transferMode = MODE_DOWNLOAD

        //다운로드 시작
        mDataBinding.backupProgressMainTextView.text = getString(StringRes.backup_get_data_title)
        mDataBinding.backupProgressCompanyTextView.text = companyName
        showProgress()

        backupManager.manualGetData(this, id)
    }

    private fun loadConfig() {
        // Clears stored shift months before new config is requested.
        WorkManager.removeAllShiftMonth()
        // The request and both doOn handlers run on the io scheduler; the subscribe consumers run
        // on the main thread. The Disposable is kept so onDestroy can cancel it.
        subscription = RetrofitManager.retrofitService
            .getConfig()
            .doOnNext(RxConsumer(0, ConfigSaveAction(this)))
            .doOnError(RxConsumer(1, ConfigErrorHandler))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RxConsumer(2,
                    ConfigSuccessHandler(this)),
                RxConsumer(3, ConfigErrorLogger)
            )

        // Fetched as a separate Call, outside the Rx subscription, so onDestroy does not cancel
        // it.
        RetrofitManager.retrofitService
            .getDatabaseVersion()
            .enqueue(DatabaseVersionCallback(this))
    }

    private fun showProgress() {
        mDataBinding.backupProgressLayout.visibility = View.VISIBLE
        mDataBinding.backupTimeoutProgressBar.visibility = View.GONE
        // The bar's max is read from backupSize each time the overlay is shown.
        mDataBinding.backupUploadProgressBar.max = backupManager.backupSize
        mDataBinding.backupUploadProgressBar.progress = 0

        setTitleBackgroundColor(Color.parseColor("#fefefe"))
        // Hiding the back button matches pressBackButton, which ignores back presses during a
        // transfer.
        setVisibleBackButton(false)

    }

    internal fun hideProgress() {
        mDataBinding.backupProgressLayout.visibility = View.GONE

        // Restores the same color that getTitleBackgroundColor gives at startup.
        setTitleBackgroundColor(ColorResolverHolder.getColor(resources, ColorRes.main_background))
        setVisibleBackButton(true)

    }

    override fun onFail(reason: String) {
        // Manager callbacks go through runOnUiThread, which runs at once on the main thread and
        // posts the work from any other thread.
        runOnUiThread(FailMessageTask(2, this, reason))
    }

    override fun onChangeProgress(step: Int, name: String, current: Int?, total: Int?) {
        runOnUiThread(ProgressTask(current, total, this, name, step))
    }

    override fun onDone() {
        runOnUiThread(BackUpTask(this, 2))

        // After a first-launch transfer, config is not fetched again.
        if (!firstLaunch)
            loadConfig()
    }



}
