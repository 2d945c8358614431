/*
 * Configures a home-screen widget. The activity binds a SettingWidgetViewModel to the layout and
 * passes it the widget type from the intent that started or re-delivered the screen. A
 * ThemeManager dialog reports the chosen theme back through the ThemeListener callbacks, which
 * store theme 0, 1 or 2 in the view model. Widgets are redrawn from the stored settings each time
 * the screen pauses.
 */
package com.syvirio.todaywork

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.databinding.ActivityWidgetConfigureBinding as SettingWidgetBinding
import com.syvirio.todaywork.data.manager.WidgetManager
import com.syvirio.todaywork.dialog.ThemeListener
import com.syvirio.todaywork.dialog.ThemeManager
import kb.SettingWidgetViewModel

class SettingWidgetActivity : FragmentActivity(), ThemeListener {
    lateinit var mViewModel: SettingWidgetViewModel
    lateinit var mBinding: SettingWidgetBinding

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the constructed instance only supplies the class for the provider lookup
        mViewModel = ViewModelProvider(this).get(SettingWidgetViewModel(application)::class.java)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_widget_configure)
        mBinding.vm = mViewModel
        mBinding.lifecycleOwner = this
        val preferences = getSharedPreferences("common", Context.MODE_PRIVATE)
        // The result is marked canceled up front, and nothing else in this class replaces it, so
        // both finish() paths return canceled.
        setResult(RESULT_CANCELED)
        window.statusBarColor = Color.BLACK
        applyWidgetIntent(intent)
        mBinding.widgetConfigBackButton.setOnClickListener { finish() }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets later getIntent() calls see the newest widget request
        // instead of the one that first created the activity.
        setIntent(intent)
        intent?.let { applyWidgetIntent(it) }
    }

    fun applyWidgetIntent(intent: Intent) {
        // A missing extra yields -1, which is passed to setWidgetType unchanged.
        val widgetType = intent.getIntExtra("widget_type", -1)
        mViewModel.widgetSetting.value = true
        mViewModel.setWidgetType(widgetType)
    }

    fun onClickWidgetTheme(view: View) {
        // Before the theme LiveData has a value, the dialog opens on DEFAULT_VALUE 0, the same
        // number onClickWhiteTheme stores.
        ThemeManager.newInstance(mViewModel.widgetTheme.value ?: DEFAULT_VALUE).also {
            it.setListener(this)
            it.show(supportFragmentManager, null)
        }
    }

    override fun onClickWhiteTheme() {
        mViewModel.setWidgetTheme(0)
    }

    override fun onClickBlackTheme() {
        mViewModel.setWidgetTheme(1)
    }

    override fun onClickOsTheme() {
        mViewModel.setWidgetTheme(2)
    }

    override fun onPause() {
        super.onPause()
        // Theme changes reach the widgets only here, so every pause redraws them once rather than
        // once per click.
        WidgetManager.refreshWidget(application)
    }

}
