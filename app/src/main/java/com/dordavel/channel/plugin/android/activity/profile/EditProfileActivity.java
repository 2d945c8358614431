/*
 * Hosts the screen for editing one profile field. onCreate reads the field key passed in by the
 * caller and looks up its bot schema. It then titles the navigation bar, picks one editor view
 * from the layout by key or schema type, and seeds that editor with the passed-in value. The
 * navigation save action runs save, which asks the chosen editor to validate its input and then
 * either shows an error dialog or sends the editor's value with the key through
 * UserAction.updateUserProfile. onStart puts focus into the chosen editor once the screen is
 * visible.
 */
package com.dordavel.channel.plugin.android.activity.profile;

import android.view.View;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.action.UserAction;
import com.dordavel.channel.plugin.android.activity.base.BaseActivity;
import com.dordavel.channel.plugin.android.activity.common.navigation.NavigationView;
import com.dordavel.channel.plugin.android.activity.profile.view.BaseEditProfileView;
import com.dordavel.channel.plugin.android.enumerate.ButtonType;
import com.dordavel.channel.plugin.android.model.rest.I18n;
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.selector.ProfileBotSelector;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.view.dialog.ChannelDialog;
import com.annimon.stream.Optional;

import desugared.channel.plugin.android.lambda.activity.profile.ProfileUpdateErrorListener;
import desugared.channel.plugin.android.lambda.activity.profile.ProfileUpdateSuccessListener;

public class EditProfileActivity extends BaseActivity {

    private NavigationView navigation;
    private String key;
    private BaseEditProfileView editProfileView;

    /**
     * Does nothing when onCreate found no editor view. Otherwise an invalid value only produces a
     * dialog with an OK button, and no request is sent.
     */
    private void save() {
        if(editProfileView != null) {
            if(editProfileView.isValidValue()) {
                updateProfile(editProfileView.getValue());
            }
            else {
                new ChannelDialog(this)
                    .setDescription(ResUtils.getString("ch.profile_form.error"))
                    .addButton(ButtonType.OK)
                    .show();
            }
        }
    }

    /**
     * Progress is shown before the request starts. The success and error listeners both receive
     * this activity, so whatever happens after the result is left to them.
     */
    private void updateProfile(Object value) {
        showProgress();
        UserAction.updateUserProfile(
            key,
            value,
            new ProfileUpdateSuccessListener(this),
            new ProfileUpdateErrorListener(this)
        );
    }

    @Initializer
    @Override
    public boolean onCreate() {
        init(R.layout.ch_plugin_activity_edit_profile);

        navigation = (NavigationView) findViewById(R.id.ch_navigationEditProfile);

        key = getString("EXTRA_PROFILE_KEY");
        ProfileBotSchema botSchema = ProfileBotSelector.getProfileBotSchemaByKey(key);

        // A missing key, or a key with no known schema, ends creation early with false before any
        // view is configured.
        if(key == null || botSchema == null) {
            return false;
        }

        // botSchema is non-null here, so the fallback title is used only when the schema has no
        // localized name or that name yields null.
        navigation.setTitle(
            Optional.ofNullable(botSchema)
                .map(ProfileBotSchema::getNameI18n)
                .map(I18n::get)
                .orElse(ResUtils.getString("ch.settings.my_profile"))
        );

        // The action can be registered before editProfileView is chosen because save checks the
        // editor for null when it runs.
        navigation.addAction(ResUtils.getString("ch.settings.save"), v -> save());

        // The mobile number key takes priority over the schema type. Otherwise the type string
        // picks the view, and any other type, including null, falls back to the string editor.
        if("mobileNumber".equals(key)) {
            editProfileView = (BaseEditProfileView) findViewById(R.id.ch_viewEditProfileMobileNumber);
        }
        else if("boolean".equals(botSchema.getType())) {
            editProfileView  = (BaseEditProfileView) findViewById(R.id.ch_viewEditProfileBoolean);
        }
        else if("number".equals(botSchema.getType())) {
            editProfileView  = (BaseEditProfileView) findViewById(R.id.ch_viewEditProfileNumber);
        }
        else if("date".equals(botSchema.getType())) {
            editProfileView  = (BaseEditProfileView) findViewById(R.id.ch_viewEditProfileDate);
        }
        else {
            editProfileView  = (BaseEditProfileView) findViewById(R.id.ch_viewEditProfileString);
        }

        if(editProfileView != null) {
            editProfileView.setVisibility(View.VISIBLE);
            editProfileView.setValue(getString("EXTRA_PROFILE_VALUE"));
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The boolean and date editors implement focus as a no-op, so this only affects the
        // text-based editors.
        if(editProfileView != null) {
            editProfileView.focus();
        }
    }
}
