/*
 * Shows the settings header from one of two states: a user with a name and contact details, or a
 * channel with a name and homepage. setState rewrites both texts and the title's click handler on
 * every call, so switching state never leaves the other state's handler in place.
 */
package io.channel.plugin.android.feature.lounge.screens.settings.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dordavel.channel.plugin.android.activity.profile.EditProfileActivity
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity
import com.dordavel.channel.plugin.android.util.IntentUtils

/**
 * The settings' header: the user's profile when the channel asks for a way to answer later (its
 * name opens the name's editor), else the channel with its homepage.
 */
class SettingsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    sealed class State {
        class User(
            val name: String?,
            val user: com.dordavel.channel.plugin.android.model.rest.User,
            val mobileNumber: String?,
            val email: String?,
            val isQualified: Boolean,
            val askName: Boolean
        ) : State()

        class Channel(
            val name: String?,
            val channel: ProfileEntity,
            val homepageUrl: String?
        ) : State()
    }

    private val titleView = TextView(context)
    private val detailView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(detailView)
    }

    fun setState(state: State) {
        when (state) {
            is State.User -> {
                titleView.text = state.name
                // Tapping the user's name opens EditProfileActivity, with "name" as the profile
                // key and the current name as the value, both as string extras.
                titleView.setOnClickListener {
                    IntentUtils.setNextActivity(context, EditProfileActivity::class.java)
                        .putExtra("EXTRA_PROFILE_KEY", "name")
                        .putExtra("EXTRA_PROFILE_VALUE", state.name)
                        .startActivity()
                }
                // Joins whichever of mobile and email are present with a newline. Only an email
                // shows just the email, and neither gives an empty string.
                detailView.text = listOfNotNull(state.mobileNumber, state.email).joinToString("\n")
            }
            is State.Channel -> {
                titleView.text = state.name
                // Removes the edit handler the User branch set, so the channel name does not open
                // the profile editor.
                titleView.setOnClickListener(null)
                detailView.text = state.homepageUrl
            }
        }
    }
}
