package io.channel.plugin.android.feature.lounge.screens.settings;

import com.dordavel.channel.plugin.android.enumerate.LoadState;
import com.dordavel.channel.plugin.android.model.rest.Language;

import io.channel.plugin.android.base.contract.BasePresenterContract;

import java.util.List;

public interface SettingsScreenContract {

    interface View {

        /**
         * This LoadState is the enum from com.dordavel's enumerate package. It is not the generic view
         * LoadState used by the home contract.
         */
        void onChangedLoadState(LoadState state);

        void onBindLanguageChange(String locale, List<Language> languages);

        void onUnsubscribeEmailChanged(boolean value);

        void onUnsubscribeTextingChanged(boolean value);

    }

    interface Presenter extends BasePresenterContract {

        void init(String channelId);

    }

}
