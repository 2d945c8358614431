/*
 * Shows whether the team is currently responding, as one of two mutually exclusive layouts.
 * State.create turns the operation flags into one sealed State value, and setState shows the
 * layout for that value. In operation, the view shows the expected-delay text plus either a tinted
 * icon or up to three manager avatars. Out of operation, it shows an icon with either a formatted
 * next-opening time or a translated away or out-of-office message.
 */
package io.channel.plugin.android.feature.lounge.screens.home.view

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.databinding.ChViewManagerWorkingStateBinding
import com.dordavel.channel.plugin.android.store.SettingsStore
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.enumerate.AwayOption
import io.channel.plugin.android.enumerate.ExpectedResponseDelay
import io.channel.plugin.android.extension.translate
import io.channel.plugin.android.model.api.Manager
import io.channel.plugin.android.model.color.ColorSpec
import io.channel.plugin.android.model.entity.ProfileEntity
import io.channel.plugin.android.util.TimeUtils

internal class ManagerWorkingStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseView<ChViewManagerWorkingStateBinding>(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Each subtype carries only the data setState needs for its layout: the delay for in-operation
     * states, and the icon for out-of-operation states, plus a timestamp for NextOperationTime.
     */
    sealed interface State {
        sealed class InOperation(
            val expectedResponseDelay: ExpectedResponseDelay,
        ) : State {
            class IconType(
                expectedResponseDelay: ExpectedResponseDelay,
            ) : InOperation(expectedResponseDelay)
            class ManagersType(
                expectedResponseDelay: ExpectedResponseDelay,
                val managerProfiles: List<ProfileEntity>,
            ) : InOperation(expectedResponseDelay)
        }

        sealed class OutOfOperation(
            @DrawableRes val iconResId: Int
        ) : State {
            data class NextOperationTime(
                val nextOperatingAt: Long
            ) : OutOfOperation(R.drawable.ch_icon_clock)
            object AwayActive : OutOfOperation(R.drawable.ch_icon_chat_error)
            object OutOfOffice : OutOfOperation(R.drawable.ch_icon_chat_error)
        }

        companion object {
            /**
             * For example, isInOperation=true with Delayed gives IconType even if operators exist.
             * isInOperation=false, nextOperatingAt=1000 and awayOption ACTIVE gives
             * NextOperationTime(1000).
             */
            fun create(
                isInOperation: Boolean,
                expectedResponseDelay: ExpectedResponseDelay,
                awayOption: AwayOption,
                nextOperatingAt: Long?,
                operator: List<Manager>
            ): State {
                return if (isInOperation) {
                    // The avatar row is used only when operators exist and the delay is not
                    // Delayed. Otherwise the delay icon is used.
                    if (operator.isEmpty() || expectedResponseDelay == ExpectedResponseDelay.Delayed) {
                        InOperation.IconType(expectedResponseDelay)
                    } else {
                        InOperation.ManagersType(expectedResponseDelay, operator)
                    }
                } else {
                    when {
                        // A known next operating time takes precedence over awayOption, which is
                        // consulted only when nextOperatingAt is null.
                        nextOperatingAt != null -> OutOfOperation.NextOperationTime(nextOperatingAt)
                        else -> {
                            // DISABLED and HIDDEN both map to OutOfOffice, so only ACTIVE produces
                            // the away message.
                            when (awayOption) {
                                AwayOption.ACTIVE -> OutOfOperation.AwayActive
                                AwayOption.DISABLED, AwayOption.HIDDEN -> OutOfOperation.OutOfOffice
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every branch sets both top-level layouts, so exactly one of the in-operation and
     * out-of-operation layouts is visible after each call.
     */
    fun setState(state: State) {
        when (state) {
            is State.InOperation -> {
                binding.chLayoutInOperation.visibility = View.VISIBLE
                binding.chLayoutOutOfOperation.visibility = View.GONE

                // The delay text is set for both in-operation subtypes, before the branch that
                // chooses between the icon and the avatars.
                binding.chTextExpectedResponseDelay.setTextKey(state.expectedResponseDelay.shortKey)
                when (state) {
                    is State.InOperation.IconType -> {
                        binding.chIconInOperationState.visibility = View.VISIBLE
                        binding.chIconInOperationState.setTint(
                            ColorSpec.Semantic(state.expectedResponseDelay.iconColorId)
                        )
                        binding.chIconInOperationState.setImageResource(
                            state.expectedResponseDelay.iconId
                        )
                        // The avatar row is hidden so it doesn't linger from an earlier
                        // ManagersType state.
                        binding.chLayoutManagerAvatars.visibility = View.GONE
                    }

                    is State.InOperation.ManagersType -> {
                        // In this subtype the avatar row takes the icon's place on screen.
                        binding.chIconInOperationState.visibility = View.GONE
                        binding.chIconInOperationState.setTint(
                            ColorSpec.Semantic(state.expectedResponseDelay.iconColorId)
                        )
                        binding.chIconInOperationState.setImageResource(
                            state.expectedResponseDelay.iconId
                        )
                        binding.chLayoutManagerAvatars.visibility = View.VISIBLE
                        // Slots are filled by index, and each one is hidden when the list is too
                        // short. For example, with two profiles the first and second avatars show
                        // and the third background is GONE. Profiles after the third are not
                        // shown.
                        state.managerProfiles.getOrNull(0).apply {
                            if (this == null) binding.chBackgroundManagerWorkingStateFirst.visibility = View.GONE
                            else {
                                binding.chBackgroundManagerWorkingStateFirst.visibility = View.VISIBLE
                                binding.chAvatarManagerWorkingStateFirst.set(this)
                            }
                        }
                        state.managerProfiles.getOrNull(1).apply {
                            if (this == null) binding.chBackgroundManagerWorkingStateSecond.visibility = View.GONE
                            else {
                                binding.chBackgroundManagerWorkingStateSecond.visibility = View.VISIBLE
                                binding.chAvatarManagerWorkingStateSecond.set(this)
                            }
                        }
                        state.managerProfiles.getOrNull(2).apply {
                            if (this == null) binding.chBackgroundManagerWorkingStateThird.visibility = View.GONE
                            else {
                                binding.chBackgroundManagerWorkingStateThird.visibility = View.VISIBLE
                                binding.chAvatarManagerWorkingStateThird.set(this)
                            }
                        }
                    }
                }
            }
            is State.OutOfOperation -> {
                binding.chLayoutInOperation.visibility = View.GONE
                binding.chLayoutOutOfOperation.visibility = View.VISIBLE

                // The icon comes from the subtype: a clock for NextOperationTime and a chat-error
                // icon for AwayActive and OutOfOffice.
                binding.chIconOutOfOperationState.setImageResource(state.iconResId)
                // The message depends on the subtype. NextOperationTime is formatted with the
                // stored language setting and the device's 12- or 24-hour preference, and the
                // other two use fixed translation keys.
                binding.chTextOutOfOperationState.text = when (state) {
                    is State.OutOfOperation.NextOperationTime -> TimeUtils.formatOperationTime(
                        context = context,
                        language = SettingsStore.get().language.get(),
                        is24HourFormat = DateFormat.is24HourFormat(context),
                        nextOperatingAt = (state as State.OutOfOperation.NextOperationTime).nextOperatingAt
                    )
                    State.OutOfOperation.AwayActive -> translate("ch.response_status.away_active", context)
                    State.OutOfOperation.OutOfOffice -> translate("ch.response_status.out_of_office", context)
                }
            }
        }
    }

    /**
     * Inflates with this view as parent and attaches the content to it.
     */
    override fun initBinding(): ChViewManagerWorkingStateBinding {
        return ChViewManagerWorkingStateBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
