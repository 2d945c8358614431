/*
 * Lets an invited user take on a channel owner's schedule. onCreate reads the channel id, shows
 * progress and requests the owner schedule through OwnerScheduleCallback. Agree shows
 * GroupInviteMainFragment, and back either pops it, hiding save, or finishes. Save does nothing
 * while shareData is null. Otherwise it writes shareData in a Realm transaction, then stores the
 * company and group ids in the "common" preferences and updates CompanyManager and WorkManager.
 * Finally it opens MainActivity and finishes.
 */
package com.syvirio.todaywork

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.e_2
import cb.GroupInviteMainFragment
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.ShareData
import com.syvirio.todaywork.data.realm.TraceableRealm
import ib.ColorResolverHolder
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.id as IdRes
import com.syvirio.todaywork.R.layout as LayoutRes
import wa.OwnerScheduleCallback

class GroupInviteCompanyActivity : BaseTitleActivity() {
    override fun getTitleText(): String = ""

    override fun getTitleBackgroundColor(): Int = ColorResolverHolder.getColor(resources ,ColorRes.sub_background)

    override fun getTitleLayoutResource(): Int = LayoutRes.activity_group_invite_company

    override fun isVisibleSaveButton(): Boolean = false

    var channelId : String = ""

    /**
     * Created with the activity and kept for its whole life; save uses its realm for the write.
     */
    val realm = TraceableRealm.getInstance("GroupInviteCompanyActivity")

    override fun pressSaveButton() {
        shareData?.let {

            // executeTransaction blocks until the write commits, so the steps below run only after
            // it; if it throws, none of them run.
            realm.realm.executeTransaction(e_2(12,it,this))

            val preference = getSharedPreferences("common", Context.MODE_PRIVATE)
            // A missing key reads as true, so a fresh install counts as a first open.
            val isFirst = preference.getBoolean("common_is_first_open", true)

            // commit writes synchronously, so the ids are stored before the managers and
            // MainActivity use them.
            preference.edit()
                .putInt("common_self_company_id", it.user_company.local_id)
                .putInt("common_selected_group_id" , it.selected_pattern)
                .commit()

            if(isFirst) {
                preference.edit().putBoolean("common_is_first_open",false).commit()
            }

            // The selected group is set before the company is loaded; the work pattern is set only
            // when a company is found.
            CompanyManager.selectedGroupId = it.selected_pattern
            CompanyManager.setCompanyWithRealm(it.user_company.local_id)
            CompanyManager.company?.let { company->

                WorkManager.setWorkPattern(company)
            }
            WorkManager.removeAllShiftMonth()
            startActivity(Intent(this@GroupInviteCompanyActivity,MainActivity::class.java))
            finish()
        }
    }

    var shareData : ShareData? = null

    override fun pressBackButton() {

        // Back pops only while the main fragment is current; from any other fragment it finishes.
        val current = supportFragmentManager.findFragmentById(IdRes.groupInvite_main_container)
        if(current is GroupInviteMainFragment){

            setVisibleSaveButton(false)
            supportFragmentManager.popBackStack()
        }
        else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // A missing extra gives "", and the schedule request is still sent with it.
        channelId = intent.getStringExtra("channelId") ?: ""

        setProgressVisible(0)

        RetrofitManager.retrofitService.getOwnerSchedule(channelId)
            .enqueue(OwnerScheduleCallback(this))
    }

    fun onClickAgreeButton(){
        replaceFragment(IdRes.groupInvite_main_container,GroupInviteMainFragment.newInstance())
    }

    fun onClickDeclineButton(){

        // Unlike onClickDeclineButton's counterpart in GroupInviteActivity, this does not call
        // finish, so this screen stays under MainActivity.
        val i = Intent(this,MainActivity::class.java)
        i.putExtra("isGoCoWork",true)
        startActivity(i)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
