/*
 * Shows one Contact as a button with an icon and a title, and a click runs the contact's doAction
 * with the current listener. The contact draws its icon into one of two image views, chosen by
 * whether it is an AppMessenger.
 */
package io.channel.plugin.android.feature.lounge.screens.home.view.appmessenger

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.dordavel.channel.plugin.android.activity.lounge.view.app_messenger.OnIntegrationClickListener
import com.dordavel.channel.plugin.android.databinding.ChPluginViewIntegrationAppButtonBinding
import com.dordavel.channel.plugin.android.manager.GlideManager
import com.dordavel.channel.plugin.android.model.entity.Contact
import com.dordavel.channel.plugin.android.model.rest.AppMessenger
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.extension.ifTrue

@SuppressLint("ViewConstructor")
internal class IntegrationAppButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView<ChPluginViewIntegrationAppButtonBinding>(context, attrs, defStyleAttr) {

    var item: Contact? = null
        set(value) {
            field = value

            // An AppMessenger gets the messenger image view and any other contact gets the other
            // one. The chosen view is made visible, and the visibility of the unchosen view is not
            // changed here.
            value?.let {
                it.setIcon(
                    (it is AppMessenger).ifTrue(
                        binding.chImageIntegrationMessengerApp,
                        binding.chImageIntegrationAnotherApp,
                    ).apply {
                        isVisible = true
                    }
                )
            }

            binding.chTextIntegrationAppName.text = value?.title
        }

    /**
     * This is read at click time, so replacing it takes effect without setting item again.
     */
    var listener: OnIntegrationClickListener? = null

    init {
        binding.root.setOnClickListener {
            // If no item has been set, a click does nothing.
            item?.doAction(listener)
        }
    }

    override fun initBinding(): ChPluginViewIntegrationAppButtonBinding {
        return ChPluginViewIntegrationAppButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )
    }

    override fun onDetachedFromWindow() {
        // Only the Glide load that targets the messenger image view is cleared before detaching.
        GlideManager.with(context).clear(binding.chImageIntegrationMessengerApp)
        super.onDetachedFromWindow()
    }
}
