/*
 * Shows the check layout, then closes itself three seconds later through a delayed post to the
 * main looper.
 */
package com.syvirio.todaywork

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.syvirio.todaywork.databinding.ActivityCheckBinding

class CheckActivity : BaseActivity() {
    private lateinit var binding: ActivityCheckBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 3000)
    }
}
