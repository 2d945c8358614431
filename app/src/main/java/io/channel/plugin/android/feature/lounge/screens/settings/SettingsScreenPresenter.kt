/*
 * Loads the channel's available languages and follow-up schemas in parallel for the settings
 * screen, and reports loading, idle or error state to the view. Once both requests succeed, it
 * subscribes to user selectors that push the user's language and the texting and email unsubscribe
 * flags to the view. All of these subscriptions are bound to the presenter's lifetime.
 */
package io.channel.plugin.android.feature.lounge.screens.settings

import com.dordavel.channel.plugin.android.enumerate.LoadState
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.selector.UserSelector
import io.channel.plugin.android.base.presenter.BasePresenter
import io.channel.plugin.android.extension.onComplete

class SettingsScreenPresenter(val view: SettingsScreenContract.View): BasePresenter(), SettingsScreenContract.Presenter {
    override fun init(channelId: String) {
        // The loading state is pushed before the requests start, so the view shows loading until
        // the combined stream completes or fails.
        view.onChangedLoadState(LoadState.LOADING)

        val getLanguageObservable = Api.api.availableLanguages
        val getFollowUpSchema = Api.api.getFollowUpSchemas(channelId)

        // Zip waits for one emission from each source and pairs them, so nothing reaches the
        // result handler until both requests have emitted; if either fails, the combined stream
        // fails and only the error branch runs.
        rx.Observable.zip(getLanguageObservable, getFollowUpSchema) {
                languages, followUpSchemas -> languages to followUpSchemas
        }
            .onComplete {
                view.onChangedLoadState(LoadState.IDLE)
            }
            .onError {
                view.onChangedLoadState(LoadState.ERROR)
            }
            .call { result ->
                val languages = result.first
                val followUpSchemas = result.second

                // The selector bindings are set up only after both requests succeed, so after an
                // error the view gets no language or subscription updates; every later user change
                // is matched against this same captured language list.
                UserSelector.bindUser { user ->
                    view.onBindLanguageChange(user.language, languages)
                }.bind(this@SettingsScreenPresenter)

                UserSelector.bindUnsubscribeTexting { unsubscribeTexting ->
                    view.onUnsubscribeTextingChanged(unsubscribeTexting)
                }.bind(this@SettingsScreenPresenter)

                UserSelector.bindUnsubscribeEmail { unsubscribeEmail ->
                    view.onUnsubscribeEmailChanged(unsubscribeEmail)
                }.bind(this@SettingsScreenPresenter)
            }
            .bind(this)
    }
}
