/*
 * Shows one sticker group in a four-column grid where the user can select stickers and then
 * confirm the group with onClickUse. The "id" intent extra is handed to the view model, and the
 * observed group goes to StickerGroupHandler. Taps come back from the adapter through
 * onClickSticker. The premium flag on the binding is set at creation and again on every resume.
 * onClickUse records the id in shared preferences before closing.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.syvirio.todaywork.databinding.ActivityStickerBinding as StickerBinding
import ib.ColorResolverHolder
import util.PremiumChecker
import viewmodel.StickerViewModel
import org.jetbrains.anko.doAsync
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.layout as LayoutRes
import wa.BaseTitleActivity
import wa.SelectStickerTask
import wa.StickerGroupHandler
import wa.StickerGroupObserver
import xa.StickerAdapter
import xa.StickerAdapterListener
import java.util.HashSet

class StickerActivity : BaseTitleActivity(), StickerAdapterListener {
    /**
     * Selection is enabled and the activity is registered as listener here, so taps reach
     * onClickSticker as soon as the grid is bound.
     */
    private val stickerAdapter = StickerAdapter().apply {
        setSelectable(true)
        setListener(this@StickerActivity)
    }

    /**
     * Stays -1 until onCreate reads the "id" extra, and keeps -1 when that extra is absent.
     */
    private var stickerId = -1

    private lateinit var vm: StickerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vm = ViewModelProvider(this).get(StickerViewModel::class.java)

        (mDataBinding as StickerBinding).activity = this
        (mDataBinding as StickerBinding).vm = vm
        (mDataBinding as StickerBinding).isPremium = PremiumChecker.isPremium()

        stickerId = intent.getIntExtra("id", -1)

        // The observer is attached before the group is requested, so the handler receives what the
        // next call loads.
        vm.getStickerGroup().observe(this, StickerGroupObserver(StickerGroupHandler(this)))
        vm.getStickerGroupWithId(stickerId)

        setVisibleBackButton(true)

        val stickerMainRecyclerView = (mDataBinding as StickerBinding).stickerMainRecyclerView
        stickerMainRecyclerView.adapter = stickerAdapter
        stickerMainRecyclerView.layoutManager = GridLayoutManager(this, 4)
    }

    /**
     * The premium flag is read again because it can change while another screen, such as the shop
     * opened by onClickPremium, is in front.
     */
    override fun onResume() {
        super.onResume()
        (mDataBinding as StickerBinding).isPremium = PremiumChecker.isPremium()
    }

    fun onClickPremium() {
        val intent = Intent(this, ShopActivity::class.java)
        startActivity(intent)
    }

    fun onClickUse() {
        val pref = getSharedPreferences("common", 0)
        val stickerData: MutableSet<String> = pref.getStringSet("common_sticker_download_status", HashSet()) ?: HashSet()
        // The set returned by getStringSet must not be modified in place, so a copy is edited and
        // written back. A missing set starts as an empty one.
        val stickerDataCopy = HashSet<String>(stickerData)
        // Remember this sticker group as downloaded
        if (!stickerDataCopy.contains(stickerId.toString())) {
            stickerDataCopy.add(stickerId.toString())
            // The id is stored as its decimal string, so id 12 becomes "12". Nothing is written
            // when it is already present.
            pref.edit().putStringSet("common_sticker_download_status", stickerDataCopy).apply()
        }
        finish()
    }

    override fun onClickSticker(index: Int) {
        // The selection task runs off the main thread, while the adapter highlights the index at
        // once without waiting for the task.
        doAsync(task = SelectStickerTask(this, index))

        stickerAdapter.selectSticker(index)
    }

    override fun getTitleLayoutResource(): Int {
        return LayoutRes.activity_sticker
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun getTitleBackgroundColor(): Int {
        return ColorResolverHolder.getColor(resources, ColorRes.main_background)
    }

    override fun isVisibleSaveButton(): Boolean {
        return false
    }

    override fun pressSaveButton() {
    }

    override fun pressBackButton() {
        finish()
    }
}
