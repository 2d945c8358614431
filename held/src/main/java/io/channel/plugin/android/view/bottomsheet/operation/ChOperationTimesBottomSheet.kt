/*
 * Shows opening hours in a bottom sheet: the constructor inflates the layout, attaches it as
 * content, wires the close button to dismiss the sheet and sets a timezone label.
 */
package io.channel.plugin.android.view.bottomsheet.operation

import android.content.Context
import android.view.LayoutInflater

import com.dordavel.channel.plugin.android.databinding.ChDialogBottomSheetOperationTimesBinding
import com.dordavel.channel.plugin.android.view.dialog.bottom_sheet.BaseBottomSheetDialog

internal class ChOperationTimesBottomSheet(
    context: Context,
    timeZone: String,
    operationTimes: List<OperationTime>
) : BaseBottomSheetDialog(context) {

    private val binding = ChDialogBottomSheetOperationTimesBinding.inflate(
        LayoutInflater.from(context)
    )

    init {
        addContentView(binding.root)
        binding.chButtonOperationTimesBottomSheetClose.setOnClickListener { view ->
            this@ChOperationTimesBottomSheet.dismiss()
        }
        // The rows are submitted before the adapter is attached to the recycler view, and the list
        // is not updated afterwards.
        OperationTimesAdapter().also { adapter ->
            adapter.submitList(operationTimes)
            binding.chRecyclerBottomSheetOperationTimes.adapter = adapter
        }
        binding.chTextBottomSheetOperationTimesTimezone.text = "Timezone: $timeZone"
    }
}
