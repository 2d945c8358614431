/*
 * Shows the alarm log file as plain text on one screen and wires an exit button whose listener
 * receives this activity.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.syvirio.todaywork.databinding.ActivityAlarmLogBinding
import io.channel.plugin.android.util.lifecycleOwner
import java.io.FileNotFoundException
import com.syvirio.todaywork.R.layout as LayoutRes

class AlarmLogActivity : Activity() {
    lateinit var binding: ActivityAlarmLogBinding
    companion object {
        const val defaultLevel: Int = 0;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutRes.activity_alarm_log)
        binding.lifecycleOwner = lifecycleOwner(this@AlarmLogActivity)

        // The log is read from device-protected storage, which can be read even before the user
        // unlocks the device.
        val deviceContext = createDeviceProtectedStorageContext()
        // Only a missing file is caught, so the text view then keeps whatever its layout gives it,
        // and the exit button below is still wired.
        try {
            val fileInputStream =
                deviceContext.openFileInput("alarmLog.txt")

            // use closes the reader, and with it the file stream, once the whole file has been
            // read into one string.
            binding.alarmLogMainTextView.text = fileInputStream.bufferedReader()
                .use { it.readText() }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        binding.alarmLogExitButton.setOnClickListener(ExitButtonClickListener(this@AlarmLogActivity))
    }

}
