/*
 * A bottom sheet dialog lists integration contacts in a LoungeIntegrationView and has a button
 * that cancels the dialog.
 */
package io.channel.plugin.android.feature.lounge.screens.home.view.appmessenger

import android.content.Context
import android.view.LayoutInflater
import com.dordavel.channel.plugin.android.activity.lounge.view.app_messenger.OnIntegrationClickListener
import com.dordavel.channel.plugin.android.databinding.ChDialogBottomSheetAppMessengerBinding
import com.dordavel.channel.plugin.android.model.entity.Contact
import com.dordavel.channel.plugin.android.view.dialog.bottom_sheet.BaseBottomSheetDialog

internal class AppMessengerBottomSheetDialog(
    context: Context,
    listener: OnIntegrationClickListener?,
    items: List<Contact>?,
) : BaseBottomSheetDialog(context) {

    /**
     * The binding is inflated without a parent and then added as the dialog content in init.
     */
    private var binding = ChDialogBottomSheetAppMessengerBinding.inflate(LayoutInflater.from(context))

    init {
        addContentView(binding.root)

        binding.chViewDialogAppMessengerIntegration.apply {
            // This must be set before appMessengers, because that setter copies the current
            // listener into each button as it creates it.
            itemClickListener = listener
            // A null list becomes empty, which leaves the integration view with no children.
            appMessengers = items ?: emptyList()
        }

        binding.chButtonDialogAppMessenger.setOnClickListener {
            cancel()
        }
    }
}
