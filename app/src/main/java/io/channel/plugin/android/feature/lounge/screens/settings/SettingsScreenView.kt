/*
 * Settings tab screen: it sets up the navigation bar, starts the presenter's load for the current
 * channel, and wires the controls. The translation and sound/vibrate switches write to both the
 * settings store and preferences. The texting and email switches update a user field, with a
 * confirmation dialog whenever a switch is turned on. The presenter calls back into this view to
 * set the load wrapper state, the language label and the subscription switches.
 */
package io.channel.plugin.android.feature.lounge.screens.settings

import android.content.Context
import android.view.LayoutInflater
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.action.UserAction
import com.dordavel.channel.plugin.android.activity.base.navigation.GlobalNavigation
import com.dordavel.channel.plugin.android.activity.language_selector.LanguageSelectorActivity
import com.dordavel.channel.plugin.android.bind.BindAction
import com.dordavel.channel.plugin.android.databinding.ChViewSettingsScreenBinding
import com.dordavel.channel.plugin.android.enumerate.LoadState
import com.dordavel.channel.plugin.android.global.PrefSupervisor
import com.dordavel.channel.plugin.android.model.rest.Language
import com.dordavel.channel.plugin.android.store.ChannelStore
import com.dordavel.channel.plugin.android.store.SettingsStore
import com.dordavel.channel.plugin.android.util.IntentUtils
import com.dordavel.channel.plugin.android.util.ResUtils
import com.dordavel.channel.plugin.android.view.dialog.ChannelDialog
import com.dordavel.channel.plugin.android.view.toggle.ChToggleView
import io.channel.plugin.android.feature.lounge.LoungeActivityDelegate
import io.channel.plugin.android.feature.lounge.screens.TabScreenView
import io.channel.plugin.android.model.color.ColorSpec
import io.channel.plugin.android.selector.SettingsScreenSelector

internal class SettingsScreenView constructor(
    context: Context,
    private val loungeActivityDelegate: LoungeActivityDelegate
): TabScreenView<ChViewSettingsScreenBinding>(context), SettingsScreenContract.View {
    /**
     * Lazy creation means the presenter is built on first access, which happens in
     * onAttachedToWindow when a channel is present.
     */
    override val presenter: SettingsScreenContract.Presenter by lazy {
        SettingsScreenPresenter(this)
    }

    override fun initBinding(): ChViewSettingsScreenBinding =
        ChViewSettingsScreenBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Back press and outside touches are disabled, so the dialog closes only through No or Yes,
     * and the toggle's final state is always decided by one of them.
     */
    private fun showUnsubscribeAlertDialog(
        view: ChToggleView,
        field: String,
        description: String
    ) {
        ChannelDialog(context)
            .setTitle(ResUtils.getString("ch.settings.subscribe.modal"))
            .setDescription(description)
            .addButton(ResUtils.getString("ch.common.no"),
                ColorSpec.Semantic(R.color.ch_bg_black_lighter),
                ColorSpec.Semantic(R.color.ch_txt_black_darkest)
            ) {
                // Reverts the switch the user just turned on; the user field is left unchanged.
                view.setChecked(false, false)
            }
            .addButton(ResUtils.getString("ch.common.yes"),
                ColorSpec.Semantic(R.color.ch_bgtxt_navy_normal),
                ColorSpec.Semantic(R.color.ch_bgtxt_absolute_white_normal)
            ) {
                // Writes true to the user field named by the caller, for example
                // "unsubscribeTexting".
                UserAction.updateField(field, true)
            }
            .allowBackpress(false)
            .setCanceledOnTouchOut(false)
            .show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.chGnbSettings.apply {
            setTitleKey("ch.tab_title.setting")
            addButton(GlobalNavigation.Button.EXIT)
            setButtonClickListener(loungeActivityDelegate)
        }

        // Without a channel state the method returns here, so the navigation bar is set up but the
        // presenter is never initialised and none of the listeners below are attached.
        val channel = ChannelStore.get().channelState.get() ?: return
        presenter.init(channel.id)
        // The loading state is set directly here as well, independent of the presenter's own
        // LOADING callback.
        binding.chLoadWrapperSettings.loadState = LoadState.LOADING

        /* profile */
        SettingsScreenSelector.bindSettingsHeaderState { state ->
            binding.chViewSettingsHeader.setState(state)
        }.bind(this, BindAction.BIND_SETTINGS_PROFILE)

        /* general */
        binding.chOptionSettingsLanguage.setOnClickListener {
            IntentUtils.setNextActivity(context, LanguageSelectorActivity::class.java).startActivity()
        }
        binding.chSwitchSettingsTranslation.apply {
            // The switch is seeded from the store before its listener is attached, so the initial
            // value does not trigger a store or preference write.
            isChecked = SettingsStore.get().showTranslation.get()
        }
        // Each change goes to both the in-memory store and preferences, so the two stay in step.
        binding.chSwitchSettingsTranslation.setOnCheckedChangeListener { _, isChecked ->
            SettingsStore.get().showTranslation.set(isChecked)

            // Update local storage, too
            PrefSupervisor.setTranslateOption(context, isChecked)
        }
        binding.chSwitchSettingsSoundVibrate.apply {
            isChecked = SettingsStore.get().raiseSoundVibrate.get()
        }
        binding.chSwitchSettingsSoundVibrate.setOnCheckedChangeListener { _, isChecked ->
            SettingsStore.get().raiseSoundVibrate.set(isChecked)

            // Update local storage, too
            PrefSupervisor.setPopupAlarm(context, isChecked)
        }

        /* subscribe */
        binding.chSwitchSettingsTextingSubscribe.setOnCheckedValueChangedListener { view, checked, fromClick ->
            // update user field only when user clicked on
            if (fromClick) {
                // Example: the user taps the texting switch on, a dialog opens, No reverts the
                // switch and Yes sets "unsubscribeTexting" to true. Turning the switch off sends
                // false at once without any dialog.
                if (checked) {
                    val description = ResUtils.getString("ch.settings.subscribe.mobile.description")
                    showUnsubscribeAlertDialog(view, "unsubscribeTexting", description)
                } else {
                    UserAction.updateField("unsubscribeTexting", false)
                }
            }
        }
        // Mirrors the texting switch, but works on the "unsubscribeEmail" field with the email
        // description.
        binding.chSwitchSettingsEmailSubscribe.setOnCheckedValueChangedListener { view, checked, fromClick ->
            // update user field only when user clicked on
            if (fromClick) {
                if (checked) {
                    val description = ResUtils.getString("ch.settings.subscribe.email.description")
                    showUnsubscribeAlertDialog(view, "unsubscribeEmail", description)
                } else {
                    UserAction.updateField("unsubscribeEmail", false)
                }
            }
        }

        /* Footer */
        binding.chTextSettingsVersion.text = String.format("v%s", "11.0.1")
    }

    override fun onChangedLoadState(loadState: LoadState) {
        binding.chLoadWrapperSettings.loadState = loadState
    }

    /**
     * If languageCode is null or matches no code in the list, selectedLang is null and the label
     * text is set to null.
     */
    override fun onBindLanguageChange(languageCode: String?, languages: List<Language>) {
        val selectedLang = languages.find { it.code == languageCode }
        binding.chTextSettingsLanguage.text = selectedLang?.localizedName
    }

    override fun onUnsubscribeTextingChanged(unsubscribeTexting: Boolean) {
        // The user's unsubscribe flag is used directly as the switch's checked state, passing
        // false as the second argument.
        binding.chSwitchSettingsTextingSubscribe.setChecked(unsubscribeTexting, false)
    }

    override fun onUnsubscribeEmailChanged(unsubscribeEmail: Boolean) {
        binding.chSwitchSettingsEmailSubscribe.setChecked(unsubscribeEmail, false)
    }
}
