/*
 * Counts taps on the tutorial layout and shows the count as "step / 3". The last tap writes the
 * shared preference, opens WorkInputV2Activity and finishes, so going back does not return here.
 */
package com.syvirio.todaywork

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.syvirio.todaywork.databinding.ActivityMainTutorialBinding
import wa.BaseBindingActivity

/**
 * The pattern tutorial's steps 2 and 3 (WorkInputTutorialActivity shows step 1). A tap moves on;
 * after the last step the tutorial is marked seen ("common_is_first_work_edit") and the pattern
 * screen opens.
 */
class MainTutorialActivity : BaseBindingActivity<ActivityMainTutorialBinding>() {
    /**
     * Held only in memory, so a recreated activity, for example after rotation, starts again at 2.
     */
    private var step = 2

    override fun getBindingLayoutResource(): Int = R.layout.activity_main_tutorial

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding.mainTutorialStepTextView.text = "$step / 3"
        mDataBinding.mainTutorialLayout.setOnClickListener {
            // The first tap moves 2 to 3 and shows "3 / 3"; the next tap leaves.
            if (step < 3) {
                step++
                mDataBinding.mainTutorialStepTextView.text = "$step / 3"
            } else {
                // apply writes in the background; false in the "common" file marks the tutorial as
                // seen.
                getSharedPreferences("common", Context.MODE_PRIVATE).edit().putBoolean("common_is_first_work_edit", false).apply()
                startActivity(Intent(this, WorkInputV2Activity::class.java))
                finish()
            }
        }
    }
}
