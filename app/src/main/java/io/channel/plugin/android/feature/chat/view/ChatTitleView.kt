/*
 * Chat title bar showing a title, one or two avatars and an operation-time line. The whole view
 * starts hidden and appears on the first setState call. setOperationTimeVisibility is independent
 * of setState: each call shows the operation-time text and maps an OperationTime case to a
 * TextSpec. The away and out-of-office cases use fixed translation keys, the expected-response
 * case uses the delay's shortKey, and the next-operation case formats its timestamp with the
 * current language and the device's 24-hour setting.
 */
package io.channel.plugin.android.feature.chat.view

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.dordavel.channel.plugin.android.databinding.ChViewChatTitleBinding
import com.dordavel.channel.plugin.android.store.SettingsStore
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.enumerate.ExpectedResponseDelay
import io.channel.plugin.android.model.entity.ProfileEntity
import io.channel.plugin.android.model.text.TextSpec
import io.channel.plugin.android.util.TimeUtils

internal class ChatTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView<ChViewChatTitleBinding>(context, attrs, defStyleAttr) {
    /**
     * Sealed, so every subtype is declared here and the when in setOperationTimeVisibility lists
     * all four.
     */
    sealed interface OperationTime {
        object AwayActive : OperationTime
        object OutOfOffice : OperationTime
        data class ExpectedResponse(val expectedResponseDelay: ExpectedResponseDelay) : OperationTime
        data class NextOperation(val nextOperatingAt: Long) : OperationTime
    }

    init {
        binding.run {
            // Kept hidden until setState supplies a title and profiles.
            root.isVisible = false
        }

        // Lets child views draw outside this view's bounds.
        clipChildren = false
    }

    fun setOperationTimeVisibility(operationTime: OperationTime) {
        with(binding) {
            chTextChatTitleOperationTime.isVisible = true
            when (operationTime) {
                is OperationTime.ExpectedResponse -> {
                    chTextChatTitleOperationTime.setTextSpec(
                        TextSpec.Translate(key = operationTime.expectedResponseDelay.shortKey)
                    )
                }
                is OperationTime.NextOperation -> {
                    // The language is read once per call; nothing here subscribes to later
                    // language changes, so the text changes only when this method runs again.
                    val lang = SettingsStore.get().language.get()
                    chTextChatTitleOperationTime.setTextSpec(
                        TextSpec.Plain(text = TimeUtils.formatOperationTime(context, lang, DateFormat.is24HourFormat(context), operationTime.nextOperatingAt))
                    )
                }
                OperationTime.AwayActive -> {
                    chTextChatTitleOperationTime.setTextSpec(
                        TextSpec.Translate(key = "ch.response_status.away_active")
                    )
                }
                OperationTime.OutOfOffice -> {
                    chTextChatTitleOperationTime.setTextSpec(
                        TextSpec.Translate(key = "ch.response_status.out_of_office")
                    )
                }
            }
        }
    }

    /**
     * Examples: three profiles fill the double layout with the first two and ignore the rest; one
     * profile uses the single layout; an empty list hides the whole avatar area while the title
     * stays visible.
     */
    fun setState(profiles: List<ProfileEntity>, title: String?) {
        with(binding) {
            // Undoes the hidden state set in init; the view is not hidden again anywhere here.
            root.isVisible = true
            chLayoutChatTitleAvatar.isVisible = true
            chTextChatTitleTitle.setTextSpec(TextSpec.Plain(text = title))
            when {
                profiles.size > 1 -> {
                    chLayoutChatTitleSingleAvatar.isVisible = false
                    chLayoutChatTitleDoubleAvatar.isVisible = true
                    chAvatarChatTitleTopAvatar.set(profiles[0])
                    chAvatarChatTitleBottomAvatar.set(profiles[1])
                }
                profiles.size == 1 -> {
                    chLayoutChatTitleDoubleAvatar.isVisible = false
                    chLayoutChatTitleSingleAvatar.isVisible = true
                    chAvatarChatTitleSingleAvatar.set(profiles.first())
                }
                else -> {
                    chLayoutChatTitleAvatar.isVisible = false
                    chLayoutChatTitleSingleAvatar.isVisible = false
                    chLayoutChatTitleDoubleAvatar.isVisible = false
                }
            }
        }
    }

    /**
     * Inflates with attachToParent true, so the layout's views become children of this view.
     */
    override fun initBinding(): ChViewChatTitleBinding {
        return ChViewChatTitleBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
