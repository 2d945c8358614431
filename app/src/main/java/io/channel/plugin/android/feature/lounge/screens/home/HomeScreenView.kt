/*
 * Renders the lounge home tab: a load wrapper with custom progress and error views, a brand cover
 * that fades as the page scrolls, a main chat card or a welcome card, a stack of unread chats, an
 * Instagram media section and a contacts card. The presenter is built lazily and initialized when
 * the view attaches to a window. It then pushes state back through the HomeScreenContract.View
 * callbacks, which mostly toggle visibility and hand data to child views. User actions flow the
 * other way: they either call presenter methods or go to LoungeActivityDelegate for navigation,
 * tab switching and closing.
 */
package io.channel.plugin.android.feature.lounge.screens.home

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.activity.common.chat.ChatContentType
import com.dordavel.channel.plugin.android.databinding.ChViewHomeScreenBinding
import com.dordavel.channel.plugin.android.enumerate.ButtonType
import com.dordavel.channel.plugin.android.enumerate.Transition
import com.dordavel.channel.plugin.android.model.entity.Contact
import com.dordavel.channel.plugin.android.model.entity.LoungeMedia
import com.dordavel.channel.plugin.android.model.rest.media.instagram.Instagram
import com.dordavel.channel.plugin.android.store.PopupStore
import com.dordavel.channel.plugin.android.util.ClipboardUtils
import com.dordavel.channel.plugin.android.util.Executor
import com.dordavel.channel.plugin.android.util.ResUtils
import com.dordavel.channel.plugin.android.view.dialog.ChannelDialog
import io.channel.plugin.android.extension.translate
import io.channel.plugin.android.feature.lounge.LoungeActivityDelegate
import io.channel.plugin.android.feature.lounge.screens.LoungeScreenType
import io.channel.plugin.android.feature.lounge.screens.TabScreenView
import io.channel.plugin.android.feature.lounge.screens.home.view.loader.HomeScreenErrorView
import io.channel.plugin.android.feature.lounge.screens.home.view.loader.HomeScreenLoadingView
import io.channel.plugin.android.model.color.ColorSpec
import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem
import io.channel.plugin.android.selector.bindChannel
import io.channel.plugin.android.util.showPermissionDeniedToast
import io.channel.plugin.android.view.loadingbox.model.ErrorState
import io.channel.plugin.android.view.loadingbox.model.IdleState
import io.channel.plugin.android.view.loadingbox.model.LoadState
import io.channel.plugin.android.view.loadingbox.model.LoadingState
import io.channel.plugin.android.view.loadingbox.model.toLegacy

internal class HomeScreenView(
    context: Context,
    private val loungeActivityDelegate: LoungeActivityDelegate,
) : TabScreenView<ChViewHomeScreenBinding>(context), HomeScreenContract.View {

    /**
     * Built on first access. The refresh lambda set in init only reads it when clicked.
     * Executor.canCall is evaluated once here, at creation, not per call.
     */
    override val presenter: HomeScreenPresenter by lazy {
        HomeScreenPresenter(this, Executor.canCall(context))
    }

    /**
     * The page value is taken from the delegate on every call rather than stored here.
     */
    override fun getPage(): String = loungeActivityDelegate.page

    init {
        binding.chLoadWrapperHomeScreen.apply {
            setProgressView(HomeScreenLoadingView(context))
            setErrorView(
                HomeScreenErrorView(context).apply {
                    setOnRefreshClick { presenter.fetchLoungeData() }
                }
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Runs on every attach, so a view that is detached and re-attached initializes the
        // presenter again, and the listeners below are reassigned each time.
        presenter.init()

        // Lets children of the Instagram load wrapper draw outside its bounds.
        binding.chLoadWrapperHomeScreenMediaInstagram.clipChildren = false

        binding.chButtonHomeScreenClose.setOnClickListener {
            loungeActivityDelegate.onCloseButtonClick()
        }

        binding.chCardHomeScreenMainChatCard.onChatClick = { chatId ->
            loungeActivityDelegate.startChat(ChatContentType.USER_CHAT, chatId, Transition.SLIDE_FROM_RIGHT)
        }

        // A long press only asks for confirmation. Just the red leave button calls
        // presenter.leaveChat; cancel or back dismisses the dialog without leaving.
        binding.chCardHomeScreenMainChatCard.onChatLongClick = { chatId ->
            ChannelDialog(context)
                .setTitle("ch.chat.menu.leave_chat".translate(context))
                .setDescription("ch.chat.menu.leave_chat.content".translate(context))
                .addButton(ButtonType.CANCEL)
                .addButton(
                    "ch.chat.menu.leave".translate(context),
                    ColorSpec.Semantic(R.color.ch_bgtxt_red_normal),
                    ColorSpec.Semantic(R.color.ch_bgtxt_absolute_white_dark),
                ) { presenter.leaveChat(chatId) }
                .allowBackpress(true)
                .show()
        }

        binding.chCardHomeScreenWelcomeChatCard.onNewChatClick = {
            loungeActivityDelegate.startNewChat(Transition.SLIDE_FROM_RIGHT)
        }

        binding.chStackHomeScreenUnreadChats.apply {
            setOnReadAllClickListener {
                presenter.readAll()
            }
            setOnChatClickListener { chatId ->
                loungeActivityDelegate.startChat(ChatContentType.USER_CHAT, chatId, Transition.SLIDE_FROM_RIGHT)
            }
            setOnSeeAllClickListener { loungeActivityDelegate.switchTab(LoungeScreenType.Chats) }
        }

        // Fade the brand cover out as the content scrolls over it
        binding.chScrollHomeScreen.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val scrollRange = ResUtils.getDimen(context, R.dimen.ch_brand_cover_image_height)
            // For example, with a range of 200 and scrollY 150, alpha is 50/200 = 0.25. At scrollY
            // 180 it is 0.1, which is clamped up to 0.2. An overscroll with negative scrollY gives
            // more than 1, which is clamped to 1.
            val alpha = (scrollRange - scrollY) / scrollRange
            binding.chViewHomeScreenBrandCoverImage.alpha = alpha.coerceIn(0.2f, 1f)
        }

        // The cover is shown only when a channel exists and has a cover image URL; otherwise it is
        // set to GONE. The color string goes through Color.parseColor, which throws on text it
        // cannot parse. The binding is tied to this view's lifecycle by bind(this).
        bindChannel { channel ->
            (channel?.takeIf { it.coverImageUrl != null }?.run {
                coverImageUrl to coverImageColor
            })
                ?.let { payload ->
                    binding.chViewHomeScreenBrandCoverImage.apply {
                        visibility = View.VISIBLE
                        val (cover, color) = payload
                        setBrandCover(cover, ColorSpec.Argb(Color.parseColor(color)))
                    }
                }
                ?: run { binding.chViewHomeScreenBrandCoverImage.visibility = View.GONE }
        }.bind(this)

        // Clears any pending popup message in the shared PopupStore whenever the home screen
        // attaches.
        PopupStore.get().popupMessage.set(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the Instagram view's content when the screen leaves the window.
        binding.chViewHomeScreenInstagram.clear()
    }

    override fun onHomeStateChange(state: LoadState<Unit>) {
        // The wrapper shows the progress and error views installed in init according to this
        // converted state.
        binding.chLoadWrapperHomeScreen.loadState = state.toLegacy()
    }

    override fun onLoungeMediaStateChange(state: LoadState<List<LoungeMedia>>) {
        // The Instagram content view's own visibility is set only in the idle and error branches.
        // While loading, it keeps whatever visibility it had before.
        when (state) {
            is LoadingState -> {
                binding.chLoadWrapperHomeScreenMediaInstagram.apply {
                    visibility = VISIBLE
                    loadState = state.toLegacy()
                }
            }
            is IdleState -> {
                // Only the first Instagram item is used and other media types are ignored. If the
                // list holds no Instagram item, the whole section is hidden.
                state.value.filterIsInstance<Instagram>().firstOrNull().let { instagram ->
                    binding.chLoadWrapperHomeScreenMediaInstagram.apply {
                        if (instagram != null) {
                            visibility = VISIBLE
                            loadState = state.toLegacy()
                            binding.chViewHomeScreenInstagram.apply {
                                visibility = VISIBLE
                                setInstagram(instagram)
                            }
                        } else {
                            visibility = GONE
                        }
                    }
                }

                // Any earlier error view is hidden once data arrives, whether or not an Instagram
                // item was found.
                binding.chViewHomeScreenInstagramError.visibility = View.GONE
            }
            is ErrorState -> {
                // The wrapper stays visible so the error view inside it can show, while the
                // Instagram content is hidden.
                binding.chLoadWrapperHomeScreenMediaInstagram.visibility = VISIBLE
                binding.chViewHomeScreenInstagramError.visibility = View.VISIBLE
                binding.chViewHomeScreenInstagram.visibility = View.GONE
            }
        }
    }

    override fun scrollToTop() {
        // Jumps straight to the top without animation.
        binding.chScrollHomeScreen.scrollTo(0, 0)
    }

    override fun onReadingChange(isReading: Boolean) {
        binding.chStackHomeScreenUnreadChats.setIsReading(isReading)
    }

    /**
     * The main chat card and the welcome card are mutually exclusive. For a null item, the welcome
     * card with its new-chat action shows; otherwise the main card shows that item.
     */
    override fun onChatsChange(item: ChatMessageContentItem?, unreadChatItems: MutableList<ChatMessageContentItem>) {
        binding.chCardHomeScreenMainChatCard.apply {
            if (item == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setItem(item)
            }
        }

        binding.chCardHomeScreenWelcomeChatCard.apply {
            if (item == null) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        binding.chStackHomeScreenUnreadChats.apply {
            // The unread stack is shown only when there is at least one unread item. An empty list
            // hides it without calling setItems.
            if (unreadChatItems.isNotEmpty()) {
                visibility = View.VISIBLE
                setItems(unreadChatItems)
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun onContactsChange(contacts: List<Contact>) {
        binding.chCardHomeScreenIntegratedMessengers.apply {
            // An empty contact list hides the card and registers no callbacks.
            if (contacts.isNotEmpty()) {
                visibility = VISIBLE
                setContacts(
                    contacts = contacts,
                    onCopyClick = { link ->
                        if (ClipboardUtils.copyToClipBoard(link)) {
                            Toast.makeText(
                                this@HomeScreenView.context,
                                ResUtils.getString("ch.integrations.copy_link.success"),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                    onCallClick = { phone ->
                        if (Executor.canCall(this@HomeScreenView.context)) {
                            Executor.openCall(this@HomeScreenView.context, phone)
                        } else {
                            this@HomeScreenView.context.showPermissionDeniedToast()
                        }
                    },
                    onConnectFetch = { provider ->
                        presenter.fetchConnect(provider)
                    }
                )
            } else {
                visibility = GONE
            }
        }
    }

    override fun onConnectFetch(url: String) {
        // Receives the URL resolved by presenter.fetchConnect and hands it to an external browser.
        Executor.openExternalBrowser(context, url)
    }

    override fun initBinding(): ChViewHomeScreenBinding {
        // Inflates with attachToParent set to true, so the layout root is added directly under
        // this view.
        return ChViewHomeScreenBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
