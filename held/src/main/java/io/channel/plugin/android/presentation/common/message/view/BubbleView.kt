/*
 * Renders one message content item as a bubble: sender avatar, name and time, a media preview,
 * text or a web page link, a file summary row, link buttons and a badge. setItem is the only entry
 * point. It clears buttons added by the previous bind, then calls each private setter in turn.
 * Each setter toggles its own views from the same item fields. Several setters share conditions,
 * such as blocks taking priority over files and web page. Clicks on the web page row and on link
 * buttons run the link action, then notify the single stored listener.
 */
package io.channel.plugin.android.presentation.common.message.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.dordavel.channel.plugin.android.databinding.ChViewBubbleBinding
import com.dordavel.channel.plugin.android.enumerate.LinkButtonColor
import com.dordavel.channel.plugin.android.enumerate.LinkType
import com.dordavel.channel.plugin.android.manager.GlideManager
import com.dordavel.channel.plugin.android.model.rest.Block
import com.dordavel.channel.plugin.android.model.rest.Button
import com.dordavel.channel.plugin.android.model.rest.File
import com.dordavel.channel.plugin.android.model.rest.WebPage
import com.dordavel.channel.plugin.android.store.SettingsStore
import com.dordavel.channel.plugin.android.util.Executor
import com.dordavel.channel.plugin.android.util.ResUtils
import com.dordavel.channel.plugin.android.util.Utils
import com.dordavel.channel.plugin.android.view.popup.PopupLinkButtonView
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.enumerate.BindingLifecycle
import io.channel.plugin.android.extension.orElse
import io.channel.plugin.android.model.entity.ProfileEntity
import io.channel.plugin.android.presentation.common.message.model.BadgeItem
import io.channel.plugin.android.presentation.common.message.model.BaseMessageContentItem
import io.channel.plugin.android.util.fileComparator
import io.channel.plugin.android.util.TimeUtils

class BubbleView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseView<ChViewBubbleBinding>(context, attrs, defStyleAttr) {

  /**
   * Holds one listener, replaced by setOnLinkClickListener; it receives the URL after the link
   * action runs, and only when the clicked page or button has a URL.
   */
  private var onLinkClickListener: ((String) -> Unit)? = null

  override val bindingLifecycle: BindingLifecycle
    get() = BindingLifecycle.VIEW

  @Suppress("SameParameterValue")
  private fun setBadge(badgeItem: BadgeItem?) {
    // A null badge hides the whole badge layout; Alert shows only the count badge, with text from
    // Utils.getCount, and Unread shows only the unread badge.
    binding.chLayoutBubbleBadge.isVisible = badgeItem != null

    when (badgeItem) {
      is BadgeItem.Alert -> {
        binding.chBadgeBubbleUnread.isVisible = false
        binding.chBadgeBubbleAlert.isVisible = true
        binding.chBadgeBubbleAlert.text = Utils.getCount(
          badgeItem.alert,
          true
        )
      }
      is BadgeItem.Unread -> {
        binding.chBadgeBubbleUnread.isVisible = true
        binding.chBadgeBubbleAlert.isVisible = false
      }
      null -> {
        binding.chBadgeBubbleUnread.isVisible = false
        binding.chBadgeBubbleAlert.isVisible = false
      }
    }
  }

  private fun setBubbleText(blocks: List<Block>?, webPage: WebPage?) {
    // Blocks take priority, so when they exist the web page never appears here as a link row,
    // though setPreviewables may still show its preview.
    if (blocks.isNullOrEmpty().not()) {
      binding.chViewBubbleMessage.isVisible = true
      binding.chTextBubbleWebPageLink.isVisible = false
      binding.chViewBubbleMessage.setBlocks(blocks!!)
    } else {
      if (webPage != null) {
        binding.chViewBubbleMessage.isVisible = false
        binding.chTextBubbleWebPageLink.isVisible = true
        // The title is shown, falling back to the URL, then to empty text when both are null.
        binding.chTextBubbleWebPageLink.text = webPage.title.orElse(webPage.url).orEmpty()
        binding.chTextBubbleWebPageLink.setOnClickListener {
          // A page without a URL leaves the row clickable but doing nothing.
          webPage.url?.let { url ->
            Executor.executeLinkAction(context, url, LinkType.URL)
            onLinkClickListener?.invoke(url)
          }
        }
      } else {
        // With nothing to show, both views are hidden and emptied so that text from a previously
        // bound item does not linger.
        binding.chViewBubbleMessage.isVisible = false
        binding.chViewBubbleMessage.setText("")
        binding.chTextBubbleWebPageLink.isVisible = false
        binding.chTextBubbleWebPageLink.text = ""
      }
    }
  }

  private fun setFileRow(files: List<File>?, blocks: List<Block>?) = with(binding.chTextBubbleFileName) {
    // The row appears only for messages with files and no blocks; for example, two images with any
    // blocks show no row.
    val showFileRow = files.isNullOrEmpty().not() && blocks.isNullOrEmpty()
    isVisible = showFileRow
    if (showFileRow) {
      val fileListFiltered = files?.sortedWith(fileComparator).orEmpty()
      val videoList = fileListFiltered.filter{ it.isVideo() }
      val imageList = fileListFiltered.filter{ it.isImage() }

      val text = when {
        // filter keeps order, so a list equals its videos only when every file is a video, and
        // videos are checked before images. Example: three images give the images string formatted
        // with 3, while one video plus one image match neither and give the files string formatted
        // with 2.
        fileListFiltered == videoList -> {
          if(videoList.size == 1){
            ResUtils.getString("ch.popup.alt_text.video")
          }else{
            ResUtils.getString("ch.popup.alt_text.videos").format(videoList.size)
          }
        }
        fileListFiltered == imageList -> {
          if(imageList.size == 1){
            ResUtils.getString("ch.popup.alt_text.image")
          }else{
            ResUtils.getString("ch.popup.alt_text.images").format(imageList.size)
          }
        }
        fileListFiltered.size == 1 -> ResUtils.getString("ch.popup.alt_text.file")
        else -> ResUtils.getString("ch.popup.alt_text.files").format(fileListFiltered.size)
      }

      setText(text)
    }
  }

  private fun setLinkButtons(buttons: List<Button>?) {
    binding.chLayoutBubbleLinkButtons.isVisible = buttons.isNullOrEmpty().not()
    // Views are only appended here, so setItem must clear the container first or buttons from
    // earlier items would pile up.
    buttons?.forEach { button ->
      val popupLinkButtonView = PopupLinkButtonView(context).apply {
        text = button.title
        setPopupButtonColor(LinkButtonColor.fromString(button.colorVariant))
        setOnClickListener {
          button.url?.let { url ->
            Executor.handleLinkButtonAction(
              this.context,
              url)

            onLinkClickListener?.invoke(url)
          }
        }
      }

      // Each button gets full width and weight 1, so the buttons share the container's space
      // equally.
      binding.chLayoutBubbleLinkButtons.addView(
        popupLinkButtonView,
        LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT,
          1f
        )
      )
    }
  }

  private fun setPreviewables(files: List<File>?, webPage: WebPage?) {
    val previewableFiles = files?.filter { it.isPreviewable() } ?: listOf()
    val sorted = previewableFiles.sortedWith(fileComparator)
    // A web page with a non-empty preview URL overrides any previewable files; otherwise the
    // sorted files are used, and only the first is ever displayed.
    val filtered = if (webPage != null && webPage.previewUrl.isNullOrEmpty().not()) {
      listOf(webPage)
    } else if (sorted.isEmpty()) {
      listOf()
    } else {
      sorted
    }

    // The thumbnail is requested at the image view's declared width and height; with any other
    // layout params type this method changes no views.
    val layoutParams = binding.chImageBubbleMedia.layoutParams
    if (layoutParams is FrameLayout.LayoutParams) {
      val widthHeight = Point(layoutParams.width, layoutParams.height)
      val url = filtered.firstOrNull()
        .let { previewable ->
          when (previewable) {
            is File -> previewable.getThumbnailURL(widthHeight)
            is WebPage -> previewable.previewUrl
            else -> null
          }
        }
      // Both overlay icons depend only on the first item: a video file shows the video icon, and a
      // web page whose publisher matches shows the other icon.
      val isVideo = filtered.firstOrNull()?.let { it is File && it.isVideo() } ?: false
      val isYoutube = filtered.firstOrNull()?.let { it is WebPage && it.publisher == "YouTube" } ?: false

      binding.chIconBubbleMediaVideo.isVisible = isVideo
      binding.chIconBubbleMediaYoutube.isVisible = isYoutube
      // The media frame is hidden whenever no URL resolves, including when the list is empty.
      binding.chViewBubbleMedia.isVisible = url != null

      if (url != null) {
        GlideManager.with(context)
          .load(url)
          .into(binding.chImageBubbleMedia)
      }
    }
  }

  private fun setProfile(
    profile: ProfileEntity,
    timestamp: Long?,
    files: List<File>?,
    webPage: WebPage?,
    buttons: List<Button>?,
    blocks: List<Block>?,
  ) {
    val showChPopupImage = files?.any { it.isPreviewable() } == true || webPage?.previewUrl != null
    // A message counts as buttons-only when it has buttons and no blocks or files; a web page may
    // still be present.
    val showButtons = buttons.isNullOrEmpty().not() && blocks.isNullOrEmpty() && files.isNullOrEmpty()
    // The avatar is hidden when the bubble shows media or consists of buttons only
    val showAvatar = showChPopupImage || showButtons
    binding.chAvatarBubble.isVisible = showAvatar.not()
    // The avatar is bound only when visible, so a hidden avatar keeps whatever profile it showed
    // before.
    if (showAvatar.not()) {
      binding.chAvatarBubble.set(profile)
    }
    // The name falls back to a localized unknown label, and the time is formatted in the language
    // held by SettingsStore.
    binding.chTextBubbleName.text = profile.name ?: ResUtils.getUnknown(context)
    binding.chTextBubbleTime.text = TimeUtils.formatRelativeDatetime(context, timestamp, SettingsStore.get().language.get())
  }

  fun setItem(item: BaseMessageContentItem) {
    // This must run before setLinkButtons, which only adds views.
    binding.chLayoutBubbleLinkButtons.removeAllViews()
    // The content area shows for blocks, files or a web page, so a buttons-only message hides it.
    binding.chLayoutBubbleContent.isVisible = item.blocks.isNullOrEmpty()
      .not() || item.files.isNullOrEmpty()
      .not() || item.webPage != null

    // The item itself is passed as the profile and supplies the name and avatar.
    setProfile(item, item.timestamp, item.files, item.webPage, item.buttons, item.blocks)
    setPreviewables(item.files, item.webPage)
    setBubbleText(item.blocks, item.webPage)
    setLinkButtons(item.buttons)
    setFileRow(item.files, item.blocks)
    setBadge(item.badgeItem)
  }

  /**
   * Only one listener is kept; a later call replaces the earlier one.
   */
  fun setOnLinkClickListener(callback: (String) -> Unit) {
    this.onLinkClickListener = callback
  }

  override fun initBinding(): ChViewBubbleBinding {
    // The layout is inflated with attachToParent true, so its root becomes a child of this view.
    return ChViewBubbleBinding.inflate(LayoutInflater.from(context), this, true)
  }
}
