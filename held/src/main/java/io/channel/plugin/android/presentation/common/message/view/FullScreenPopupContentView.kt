/*
 * Renders one message item as a full-screen popup: a profile header, a swipeable media pager,
 * message blocks or a web page link, a file-count row and link buttons. setItem always calls reset
 * first, then stores the web page and runs each section setter. Each setter decides visibility
 * from the same mix of blocks, files, web page and buttons. Page changes in the pager update the
 * "n/total" counter, the volume button and the adapter's current position, reading
 * previewableFiles and webPage. Taps on media, the volume button and links all go to one listener
 * as ContentItem values.
 */
package io.channel.plugin.android.presentation.common.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.databinding.ChViewFullScreenPopupContentBinding
import com.dordavel.channel.plugin.android.enumerate.LinkButtonColor
import com.dordavel.channel.plugin.android.enumerate.LinkType
import com.dordavel.channel.plugin.android.model.entity.Previewable
import com.dordavel.channel.plugin.android.model.rest.Block
import com.dordavel.channel.plugin.android.model.rest.Button
import com.dordavel.channel.plugin.android.model.rest.File
import com.dordavel.channel.plugin.android.model.rest.WebPage
import com.dordavel.channel.plugin.android.open.option.Language
import com.dordavel.channel.plugin.android.store.SettingsStore
import com.dordavel.channel.plugin.android.util.Executor
import com.dordavel.channel.plugin.android.util.ResUtils
import com.dordavel.channel.plugin.android.view.popup.PopupLinkButtonView

import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.extension.orElse
import io.channel.plugin.android.extension.translate
import io.channel.plugin.android.presentation.common.message.adapter.FullScreenPopupContentMediaListAdapter
import io.channel.plugin.android.presentation.common.message.model.BaseMessageContentItem
import io.channel.plugin.android.util.TimeUtils
import io.channel.plugin.android.util.UrlUtils
import io.channel.plugin.android.util.fileComparator

import java.util.Locale

internal class FullScreenPopupContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseView<ChViewFullScreenPopupContentBinding>(context, attrs, defStyleAttr) {
    /**
     * Kinds of tap reported to the listener; Link carries the URL that was just opened.
     */
    interface ContentItem {
        object Media : ContentItem
        object Volume : ContentItem
        data class Link(val link: String) : ContentItem
    }

    /**
     * Null until setOnContentItemClickListener is called; every invoke is null-safe, so events are
     * dropped while it is unset.
     */
    private var onContentItemClickListener: ((ContentItem) -> Unit)? = null

    /**
     * Only the File previewables, kept even when a web page preview takes over the pager;
     * onPageChanged reads it for the counter and the video check.
     */
    private var previewableFiles: List<File>? = null
    private var webPage: WebPage? = null
    /**
     * Flipped by the volume button and passed to the adapter; reset sets it back to false to match
     * the volume-off icon.
     */
    private var volumeOn = false

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Deferred so the page change is handled after the pager has settled
            binding.chViewFullScreenPopupContentMedia.post {
                onPageChanged(position)
            }
        }
    }

    /**
     * The lambda fires when a media page is tapped. The also block configures the pager and the
     * volume button once, at construction, not on every setItem.
     */
    private val viewPagerAdapter = FullScreenPopupContentMediaListAdapter {
        onContentItemClickListener?.invoke(ContentItem.Media)
    }.also {
        binding.chViewFullScreenPopupContentMedia.apply {
            // Keeps up to three pages on each side of the current one created, so neighbouring
            // media is ready before it is swiped in.
            offscreenPageLimit = 3
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            (getChildAt(0) as? RecyclerView)?.apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                itemAnimator = null
            }
        }

        binding.chButtonFullScreenPopupContentVolume.setOnClickListener {
            onClickVolumeButton()
        }
    }

    override fun initBinding(): ChViewFullScreenPopupContentBinding {
        return ChViewFullScreenPopupContentBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )
    }

    // Portrait media is shown square, very wide media is capped at 16:9
    private fun getPreviewableRatio(width: Int?, height: Int?): String {
        val aspectRatio = ":"
        var previewableRatio = "1:1"

        // A null width or height, or a height of 0, keeps the 1:1 default and avoids dividing by
        // zero.
        if (width != null && height != null && height > 0) {
            val ratio = width.toFloat() / height
            // Examples: 600x800 gives 0.75 and "1:1"; 3000x1000 gives 3.0 and "16:9"; 800x600
            // gives 1.33 and "800:600".
            when {
                ratio < 1f -> {
                    previewableRatio = "1${aspectRatio}1"
                }

                ratio > 1.7777777778f -> {
                    previewableRatio = "16${aspectRatio}9"
                }

                else -> {
                    previewableRatio = String.format(
                        Locale.ENGLISH,
                        "%d${aspectRatio}%d",
                        width,
                        height,
                    )
                }
            }
        }

        return previewableRatio
    }

    private fun onClickVolumeButton() {
        // Flips the state, then swaps the icon, tells the adapter and notifies the listener, in
        // that order.
        volumeOn = !volumeOn
        binding.chImageFullScreenPopupContentVolume.setImageResource(
            if (volumeOn) R.drawable.ch_icon_volume_up_filled
            else R.drawable.ch_icon_volume_off_filled,
        )
        viewPagerAdapter.changeVolume(volumeOn)
        onContentItemClickListener?.invoke(ContentItem.Volume)
    }

    private fun onPageChanged(position: Int) {
        // -1 when there are no files, so the counter check below fails.
        val previewablesSize = previewableFiles?.size ?: -1
        if (previewablesSize > 1) {
            // Position is zero-based, so the second of three pages shows "2/3".
            binding.chTextFullScreenPopupContentImageMultiple.text = "${position + 1}/$previewablesSize"
        }

        // Shown when the current page is a video file or the web page URL yields a YouTube id;
        // getOrNull returns null for a position past the file list, so no index error is thrown.
        binding.chButtonFullScreenPopupContentVolume.visibility = if (
            previewableFiles?.getOrNull(position)?.isVideo() == true ||
            UrlUtils.getYouTubeVideoId(webPage?.url) != null
        ) View.VISIBLE
        else View.GONE

        // Passes the new position to the adapter, which receives it on every page change.
        viewPagerAdapter.changePosition(position)
    }

    private fun setContentLayout(
        blocks: List<Block>,
        webPage: WebPage?,
        files: List<File>,
        buttons: List<Button>,
    ) {
        val hasFile = files.isNotEmpty()
        val hasPreviewableFile = files.any { it.isPreviewable() } || webPage?.previewUrl != null
        // Example: one non-previewable file with no blocks gives hasFile true and
        // hasPreviewableFile false, so the message layout shows.
        val shouldShowMessageLayout = blocks.isNotEmpty() || (hasFile && !hasPreviewableFile) || webPage != null && !hasPreviewableFile

        binding.chLayoutFullScreenPopupContentMessage.visibility =
            if (shouldShowMessageLayout) View.VISIBLE else View.GONE
        // The body stays visible for buttons alone, even when the message layout is hidden.
        binding.chLayoutFullScreenPopupContentBody.visibility =
            if (shouldShowMessageLayout || buttons.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun setFileRow(files: List<File>?, blocks: List<Block>?) {
        // The row appears only with no blocks, at least one file and no previewable file.
        val showFileRow = (blocks.isNullOrEmpty()) && files?.isNotEmpty() == true && files.none { it.isPreviewable() }

        if (!showFileRow) {
            binding.chTextFullScreenPopupContentFileName.visibility = View.GONE
        } else {
            binding.chTextFullScreenPopupContentFileName.visibility = View.VISIBLE
            binding.chTextFullScreenPopupContentFileName.text =
                when {
                    // One file uses the singular text; otherwise the count is formatted into the
                    // translated plural text.
                    files?.size == 1 -> translate("ch.popup.alt_text.file", context)
                    else -> String.format(
                        translate("ch.popup.alt_text.files", context),
                        files?.size,
                    )
                }
        }
    }

    private fun setLinkButtons(buttons: List<Button>?) {
        val hasLinkButtons = !buttons.isNullOrEmpty()

        binding.chLayoutFullScreenPopupContentLinkButtons.visibility =
            if (hasLinkButtons) View.VISIBLE else View.GONE

        // Buttons are appended, so reset must clear the container first or buttons from earlier
        // items would pile up; weight 1f shares the space among them.
        buttons?.forEach { button ->
            val linkButton = PopupLinkButtonView(context).apply {
                text = button.title
                setPopupButtonColor(LinkButtonColor.fromString(button.colorVariant))
                setOnClickListener {
                    onLinkButtonClick(button, this)
                }
            }

            binding.chLayoutFullScreenPopupContentLinkButtons.addView(
                linkButton,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f,
                ),
            )
        }
    }

    private fun onLinkButtonClick(button: Button, linkButton: PopupLinkButtonView) {
        // A button without a URL does nothing and sends no event.
        button.url?.let {
            Executor.handleLinkButtonAction(
                linkButton.context,
                it,
            )

            onContentItemClickListener?.invoke(ContentItem.Link(it))
        }
    }

    private fun setPreviewables(messageId: String?, files: List<File>?, webPage: WebPage?) {
        // Previewable files are ordered by fileComparator; a null list becomes empty.
        var previewables: List<Previewable> = files
            ?.filter { it.isPreviewable() }
            ?.sortedWith(fileComparator) ?: emptyList()

        // Captured before any web page replacement, so the file list still drives the counter and
        // video check.
        previewableFiles = previewables.filterIsInstance<File>()

        // A web page preview replaces any previewable files
        if (webPage?.previewUrl?.isNotEmpty() == true) {
            previewables = listOf(webPage)
        }

        // Nothing to preview: clear and hide the pager and return before the adapter and page
        // callback are attached.
        if (previewables.isEmpty()) {
            viewPagerAdapter.clear()
            binding.chViewFullScreenPopupContentMedia.visibility = View.GONE
            return
        }

        binding.chViewFullScreenPopupContentMedia.apply {
            visibility = View.VISIBLE

            // Attached again each time because reset sets the adapter to null.
            adapter = viewPagerAdapter
            (layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = getPreviewableRatio(
                previewables.firstOrNull()?.width,
                previewables.firstOrNull()?.height,
            )
            // Registered on each populated item; reset unregisters it, so the callback is not
            // stacked.
            registerOnPageChangeCallback(onPageChangeCallback)
        }

        viewPagerAdapter.setPreviewables(messageId, previewables)

        if (previewables.size > 1) {
            binding.chLayoutFullScreenPopupContentImageMultiple.visibility = View.VISIBLE
            binding.chTextFullScreenPopupContentImageMultiple.text = "1/${previewables.size}"
        } else {
            binding.chLayoutFullScreenPopupContentImageMultiple.visibility = View.GONE
        }

        // Runs the page logic for page 0 directly, so the volume button and adapter position are
        // set before any swipe.
        onPageChanged(0)
    }

    private fun setProfile(
        name: String?,
        timestamp: Long,
        buttons: List<Button>?,
        blocks: List<Block>?,
        files: List<File>?,
        webPage: WebPage?,
    ) {
        // The user's language setting, used for the relative time text.
        val language: Language = SettingsStore.get().language.get()
        // Example: buttons present, no blocks and a previewable image hides the header; adding any
        // block shows it again.
        val hideProfile = buttons?.isNotEmpty() == true && blocks.isNullOrEmpty() && (
            files?.any { it.isPreviewable() } == true || webPage?.url != null
            )

        binding.chLayoutFullScreenPopupContentProfile.apply {
            if (!hideProfile) {
                visibility = View.VISIBLE
                // A null name falls back to the generic unknown label.
                binding.chTextFullScreenPopupContentName.text = name ?: ResUtils.getUnknown(context)
                binding.chTextFullScreenPopupContentTime.text =
                    TimeUtils.formatRelativeDatetime(context, timestamp, language)
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun setScreenMessage(blocks: List<Block>?, webPage: WebPage?) {
        // Blocks win over the web page; the web page link is shown only when there are no blocks.
        if (blocks?.isNotEmpty() == true) {
            binding.chViewFullScreenPopupContentMessage.visibility = View.VISIBLE
            binding.chTextFullScreenPopupContentWebPageLink.visibility = View.GONE

            binding.chViewFullScreenPopupContentMessage.setBlocks(blocks)
        } else if (webPage != null) {
            binding.chViewFullScreenPopupContentMessage.visibility = View.GONE
            binding.chTextFullScreenPopupContentWebPageLink.visibility = View.VISIBLE

            // Text comes from title.orElse(url), or an empty string if that gives null.
            binding.chTextFullScreenPopupContentWebPageLink.text = webPage.title.orElse(webPage.url) ?: ""
            binding.chTextFullScreenPopupContentWebPageLink.setOnClickListener {
                onWebPageLinkClick(webPage)
            }
        } else {
            binding.chViewFullScreenPopupContentMessage.visibility = View.GONE
            // Texts are cleared as well as hidden so content from a previous item cannot reappear.
            binding.chViewFullScreenPopupContentMessage.text = ""

            binding.chTextFullScreenPopupContentWebPageLink.visibility = View.GONE
            binding.chTextFullScreenPopupContentWebPageLink.text = ""
        }
    }

    private fun onWebPageLinkClick(webPage: WebPage) {
        // A web page with no URL does nothing when tapped.
        webPage.url?.let {
            Executor.executeLinkAction(context, it, LinkType.URL)

            onContentItemClickListener?.invoke(ContentItem.Link(it))
        }
    }

    /**
     * Returns the view to its empty state; setItem calls it first, and it can also be called alone
     * to clear the popup.
     */
    fun reset() {
        previewableFiles = null
        webPage = null
        volumeOn = false

        binding.chButtonFullScreenPopupContentVolume.visibility = View.GONE

        binding.chViewFullScreenPopupContentMedia.visibility = View.GONE
        binding.chLayoutFullScreenPopupContentImageMultiple.visibility = View.GONE
        binding.chViewFullScreenPopupContentMedia.apply {
            // Page index is set back to 0 before the adapter is detached.
            currentItem = 0
            adapter = null
            unregisterOnPageChangeCallback(onPageChangeCallback)
        }
        // Matches the icon to volumeOn, which was just set to false.
        binding.chImageFullScreenPopupContentVolume.setImageResource(R.drawable.ch_icon_volume_off_filled)

        binding.chLayoutFullScreenPopupContentLinkButtons.removeAllViews()

        viewPagerAdapter.clear()
    }

    fun setItem(item: BaseMessageContentItem) {
        // Clears buttons, pager state and the page callback left over from the previous item.
        reset()

        // Must be set before setPreviewables, whose onPageChanged call reads webPage for the
        // YouTube check.
        webPage = item.webPage

        setContentLayout(item.blocks ?: emptyList(), item.webPage, item.files ?: emptyList(), item.buttons ?: emptyList())
        setProfile(item.name, item.timestamp, item.buttons, item.blocks, item.files, item.webPage)
        setPreviewables(item.messageId, item.files, item.webPage)
        setScreenMessage(item.blocks, item.webPage)
        setLinkButtons(item.buttons)
        setFileRow(item.files, item.blocks)
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnContentItemClickListener(listener: (ContentItem) -> Unit) {
        onContentItemClickListener = listener
    }
}
