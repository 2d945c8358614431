/*
 * A first-launch screen where the user picks a country and a language from single-choice dialogs,
 * signs up, or goes straight to the company screen. The binding receives this activity and the
 * view model. The two launched screens report back through one FirstAskResultCallback class, built
 * with code 0 for sign-up and 1 for the company screen. Both title-bar buttons do nothing, and
 * onCreate hides the back button.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.databinding.ActivityFirstAskJapanBinding as FirstAskJapanBinding
import com.syvirio.todaywork.dialog.SelectionDialogFragment
import util.AnalyticsLogger
import util.AppSettings
import ib.ColorResolverHolder
import kb.FirstAskViewModel
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import wa.CountrySelectListener
import wa.FirstAskResultCallback
import wa.LanguageSelectListener
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes

class FirstAskJapanActivity : BaseTitleActivity() {
    override fun getTitleText(): String = ""

    override fun getTitleBackgroundColor(): Int = ColorResolverHolder.getColor(resources, ColorRes.main_background)

    override fun getTitleLayoutResource(): Int = LayoutRes.activity_first_ask_japan

    override fun isVisibleSaveButton(): Boolean = false

    override fun pressBackButton() {

    }

    override fun pressSaveButton() {

    }

    /**
     * Assigned in onCreate, so calling onClickLogin before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel : FirstAskViewModel


    fun onClickCountry() {
        val countyValueList =
            AppSettings.getCountryArray()
        // The dialog shows items by position, and checkedItem is an index into countyValueList, so
        // items, these ten positions and the order of getCountryArray must stay aligned.
        val countryValues = arrayOf(
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9
        )
        val items = arrayOf(
            getString(StringRes.country_kr),
            getString(StringRes.country_jp),
            getString(StringRes.country_au),
            getString(StringRes.country_ire),
            getString(StringRes.country_uk),
            getString(StringRes.country_us),
            getString(StringRes.country_hk),
            getString(StringRes.country_ph),
            getString(StringRes.country_fr),
            getString(StringRes.country_sg)
        )

        // indexOf gives -1 when the stored country is not in the list, and that value goes to the
        // dialog unchanged; if it matches the second entry, checkedItem is 1, the country_jp row.
        val checkedItem = countyValueList.indexOf(AppSettings.getCountry())
        val dialog =
            SelectionDialogFragment.newInstance(countryValues, items, checkedItem)


        // The listener is given the value list and this activity, so it works from the chosen
        // position rather than from a label.
        dialog.listener = CountrySelectListener(countyValueList, this)

        dialog.show(supportFragmentManager, null)
    }

    fun onClickLanguage() {
        val languageValueList =
            AppSettings.getLanguageArray()
        val langValues = arrayOf(
            0, 1, 2
        )
        val items = arrayOf(
            getString(StringRes.locale_kr),
            getString(StringRes.locale_en),
            getString(StringRes.locale_ja)
        )

        // The same index rule as the country dialog applies, with three languages instead of ten
        // countries.
        val checkedItem = languageValueList.indexOf(AppSettings.getLanguage())
        val dialog =
            SelectionDialogFragment.newInstance(langValues, items, checkedItem)

        // Unlike the country listener, this one is also handed the dialog itself.
        dialog.listener = LanguageSelectListener(languageValueList, this, dialog)

        dialog.show(supportFragmentManager, null)
    }

    fun onClickLogin() {
        // A null isLogin value counts as not logged in and opens sign-up; when it is true, the
        // click does nothing.
        if (viewModel.isLogin.value != true) {
            val intent = Intent(this, SignUpActivity::class.java)
            intent.putExtra("isFirst", true)
            signUpLauncher.launch(intent)
        }
    }

    fun onClickSearch() {
        // The event is logged before the launch, so it is recorded even if the company screen is
        // then cancelled.
        AnalyticsLogger.logEvent("first_ask_click_make_japan_direct")
        val intent = Intent(this, CompanyActivity::class.java)
        intent.putExtra("make_direct", true)
        companyLauncher.launch(intent)
    }

    /**
     * Property initializers run when the activity is constructed, before onCreate, and
     * registerForActivityResult must be registered by then; the second argument tells the shared
     * callback which screen returned.
     */
    val signUpLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            FirstAskResultCallback(this, 0)
        )

    val companyLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            FirstAskResultCallback(this, 1)
        )


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val provider = ViewModelProvider(this)
        FirstAskViewModel()
        // ViewModelProvider returns the instance kept for this owner, so the same view model
        // survives configuration changes.
        viewModel = provider.get(FirstAskViewModel::class.java)
        (mDataBinding as FirstAskJapanBinding).setLifecycleOwner(this)
        (mDataBinding as FirstAskJapanBinding).setActivity(this)
        (mDataBinding as FirstAskJapanBinding).vm = viewModel

        setVisibleBackButton(false)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
