/*
 * Lets the user choose an alarm game's difficulty, type and count, and shows a sample of the
 * puzzle. Starting values come from the launching intent's "difficult", "type" and "count" extras
 * and go into AlarmGameViewModel. The bound layout and two dialogs change these values through the
 * view model, and saving returns the three current values as an OK result. Previews are drawn into
 * one grid: setWordPreview builds text tiles, while setStickerPreview reads stickers off the main
 * thread and passes them to loadStickerPreview.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.syvirio.todaywork.databinding.ActivityAlarmGameSettingBinding
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.StickerImage
import com.syvirio.todaywork.dialog.AlarmGameCountDialog
import com.syvirio.todaywork.dialog.AlarmGameSettingListener
import com.syvirio.todaywork.dialog.AlarmGameTypeDialog
import com.syvirio.todaywork.dialog.DatePickerConfirmListener
import com.syvirio.todaywork.view.NotoTextView
import ib.ColorResolverHolder
import util.DimenUtil
import util.PremiumChecker
import viewmodel.AlarmGameViewModel
import viewmodel.StickerViewModel
import com.syvirio.todaywork.R.array as ArrayRes
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import app.DifficultChangeCallback
import com.syvirio.todaywork.R.drawable as DrawableRes
import wa.ObserverWrapper as FunctionObserver
import com.syvirio.todaywork.R.id as IdRes
import com.syvirio.todaywork.R.layout as LayoutRes
import app.StickerImageCallback
import app.StickerImageFallback
import com.syvirio.todaywork.R.string as StringRes
import app.TypeChangeCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.random.Random

/**
 * Acts as the listener for the type dialog (onClickType with an argument) and the count dialog
 * (onDatePickerConfirm), and sends both results to the view model.
 */
class AlarmGameSettingActivity : BaseTitleActivity(), DatePickerConfirmListener,
    AlarmGameSettingListener {
    companion object {
        /**
         * The only difficulty that onClickDifficult allows without premium, and the fallback when
         * the view model has no difficulty set.
         */
        const val diffEasy = 0
    }

    lateinit var viewModel: AlarmGameViewModel
    lateinit var stickerViewModel: StickerViewModel
    /**
     * Opened on first use, which happens inside the background coroutine in setStickerPreview.
     */
    val todayDatabase: TodayDatabase by lazy { TodayDatabase.getInstance(this) }


    override fun getTitleBackgroundColor(): Int =
        ColorResolverHolder.getColor(resources, ColorRes.main_background)


    override fun getTitleLayoutResource(): Int = LayoutRes.activity_alarm_game_setting

    override fun getTitleText(): String = getString(StringRes.alarm_game_title)

    override fun pressBackButton() {
        finish()
    }

    /**
     * Falls back to easy, type 1 and count 1 when a LiveData value is still null, so the caller
     * always receives all three extras.
     */
    override fun pressSaveButton() {
        val intent = Intent().apply {
            putExtra("difficult", viewModel.difficult.value ?: diffEasy)
            putExtra("type", viewModel.type.value ?: 1)
            putExtra("count", viewModel.count.value ?: 1)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun isVisibleSaveButton(): Boolean = true
    fun onClickDifficult(difficult: Int) {
        // A non-easy difficulty without premium opens ShopActivity and leaves the view model
        // unchanged, so the current selection stays as it was.
        if (difficult != diffEasy && !PremiumChecker.isPremium()) {
            val intent = Intent(this, ShopActivity::class.java)
            startActivity(intent)
        } else
            viewModel.onClickDifficult(difficult)
    }

    fun onClickPreview() {
        // The difficulty is sent under the key "level" here, not "difficult" as in the saved
        // result.
        val intent = Intent(this, AlarmGameActivity::class.java).apply {
            putExtra("is_preview", true)
            putExtra("type", viewModel.type.value ?: 1)
            putExtra("level", viewModel.difficult.value ?: diffEasy)
            putExtra("count", viewModel.count.value ?: 1)
        }
        startActivity(intent)
    }

    fun onClickType() {
        val type = viewModel.type.value
        val typeDialog = AlarmGameTypeDialog.newInstance(
            type ?: 1
        )
        typeDialog.show(supportFragmentManager, null)
    }

    fun onClickCount() {
        val title = getString(StringRes.alarm_game_count_title)

        val value = viewModel.count.value

        // Seeds the dialog with the current count, or 1 when none is set; the chosen value comes
        // back through onDatePickerConfirm.
        val datePickerDialog = AlarmGameCountDialog.newInstance(
            title,
            10,
            1,
            value ?: 1,
            ""
        )
        datePickerDialog.show(supportFragmentManager, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        viewModel = ViewModelProvider(this).get(AlarmGameViewModel::class.java)
        stickerViewModel = ViewModelProvider(this).get(StickerViewModel::class.java)


        (mDataBinding as ActivityAlarmGameSettingBinding).vm = viewModel
        (mDataBinding as ActivityAlarmGameSettingBinding).lifecycleOwner = this
        (mDataBinding as ActivityAlarmGameSettingBinding).activity = this

        // Observers are registered before initValue, so the starting values set from the intent
        // reach both callbacks.
        viewModel.type.observe(this, FunctionObserver(TypeChangeCallback(this)))
        viewModel.difficult.observe(this, FunctionObserver(DifficultChangeCallback(this)))


        // Missing extras default to difficulty 0, type 1 and count 1, the same fallbacks used when
        // saving.
        viewModel.initValue(
            intent.getIntExtra("difficult", 0),
            intent.getIntExtra("type", 1),
            intent.getIntExtra("count", 1)
        )
    }

    fun setStickerPreview() {
        lifecycleScope.launch(Dispatchers.Default) {
            // The database query runs on Dispatchers.Default, and only the view work moves back to
            // Main.
            val stickers = todayDatabase.stickerImageDao().getAll()
            withContext(Dispatchers.Main) {
                // Without own stickers the bundled sample stickers are shown
                loadStickerPreview(stickers, stickers.isEmpty())
            }
        }
    }

    fun setWordPreview(type: Int) {
        // Nothing is drawn until a difficulty is known.
        val diff = viewModel.difficult.value ?: return

        // Tile count depends on difficulty and type; for example, difficulty 1 with type 4 gives 5
        // tiles, and difficulty 2 with any type other than 0 or 4 gives 16. An unknown difficulty
        // gives 5.
        val count = when (diff) {
            0 -> when (type) {
                0 -> 1
                4 -> 3
                else -> 5
            }
            1 -> when (type) {
                0 -> 2
                4 -> 5
                else -> 7
            }
            2 -> when (type) {
                0 -> 3
                4 -> 12
                else -> 16
            }
            else -> 5
        }

        (mDataBinding as ActivityAlarmGameSettingBinding).alarmGameSettingPreviewGridLayout.columnCount =
            if (type == 4) 6 else 8

        val wordList: MutableList<String> = mutableListOf()
        val colorList: MutableList<Int> = mutableListOf()

        repeat(count) { index ->
            val view =
                layoutInflater.inflate(LayoutRes.item_preview_word, null, false)

            val textView = view.findViewById<NotoTextView>(IdRes.itemPreviewWord_main_textView)
            if (type != 0) {
                // Draw again until the word is new; empty words may repeat
                var word: String
                // Type 5 draws a letter A to Z and type 6 a number 1 to 99; any other type gives
                // an empty word, which ends the loop at once.
                do {
                    word = when (type) {
                        5 -> ('A'..'Z').random().toString()
                        6 -> (1..99).random().toString()
                        else -> ""
                    }
                } while (word in wordList && word.isNotEmpty())
                wordList.add(word)
                textView.text = word
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (diff == 2) 11f else 16f)
                if (type == 4) {
                    // Each tile gets a different background color
                    var color: Int
                    // Draws from the alarm_game_color array until it finds a color that no earlier
                    // tile has used.
                    do {
                        val colors = textView.resources.getIntArray(ArrayRes.alarm_game_color)
                        color = colors.random()
                    } while (color in colorList)
                    colorList.add(color)
                    textView.backgroundTintList = ColorStateList.valueOf(color)
                }
            } else {
                // Type 0 shows alternating marks: even indexes get "?" and odd indexes get "!".
                textView.text = if (index % 2 == 0) "?" else "!"
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                textView.setTextColor(Color.parseColor("#ffd600"))
                textView.setBackgroundResource(DrawableRes.radius_10dp)
            }
            (mDataBinding as ActivityAlarmGameSettingBinding).alarmGameSettingPreviewGridLayout.addView(view)
            // The view was inflated with no parent, so it has layout params only after addView;
            // this cast must come after the view is added.
            val param = view.layoutParams as ViewGroup.MarginLayoutParams
            // Type 0 tiles use 40, type 4 tiles use 26 on difficulty 2 and 30 otherwise, and other
            // types use 28 and 36. All values go through DimenUtil.getToPx.
            val size = when (type) {
                0 -> DimenUtil.getToPx(40)
                4 -> if (diff == 2) DimenUtil.getToPx(26) else DimenUtil.getToPx(30)
                else -> if (diff == 2) DimenUtil.getToPx(28) else DimenUtil.getToPx(36)
            }
            param.width = size
            param.height = size
            // The half-unit margin goes through getToPxI because it is a float.
            val margin = if (type == 4) DimenUtil.getToPx(5) else DimenUtil.getToPxI(2.5f)
            param.setMargins(margin, margin, margin, margin)
            view.layoutParams = param
        }
    }

    /**
     * When isDefault is false, list must not be empty, because list.random() is called on it;
     * setStickerPreview passes isDefault true exactly when the list is empty.
     */
    fun loadStickerPreview(list: List<StickerImage>, isDefault: Boolean) {
        val diff = viewModel.difficult.value ?: return
        // The progress bar is hidden only on the bundled-sticker path.
        if (isDefault)
            (mDataBinding as ActivityAlarmGameSettingBinding).alarmGameSettingProgressBar.visibility =
                View.GONE

        // Difficulty 1 shows 5 stickers, difficulty 2 shows 12, and anything else shows 3.
        val count = when (diff) {
            1 -> 5
            2 -> 12
            else -> 3
        }

        (mDataBinding as ActivityAlarmGameSettingBinding).alarmGameSettingPreviewGridLayout.removeAllViews()
        (mDataBinding as ActivityAlarmGameSettingBinding).alarmGameSettingPreviewGridLayout.columnCount = 6

        // Holds TypedArray indexes on the bundled path and sticker ids on the own-sticker path; it
        // is used only to reject repeats.
        val indexList: MutableList<Int> = mutableListOf()

        val ta = resources.obtainTypedArray(ArrayRes.sticker_temp)

        repeat(count) {
            val view =
                layoutInflater.inflate(LayoutRes.item_preview_sticker, null, false)

            val imageView = view.findViewById<ImageView>(IdRes.itemPreviewSticker_main_imageView)
            if (isDefault) {
                // Duplicates are allowed only when there are too few stickers
                while (true) {
                    val index = Random.nextInt(ta.length())
                    // For example, with 4 bundled images and a count of 5, any index is accepted,
                    // so the fifth pick repeats an image.
                    if (index !in indexList || ta.length() < count) {
                        imageView.setImageResource(ta.getResourceId(index, 0))
                        indexList.add(index)
                        break
                    }
                }
            } else {

                while (true) {
                    val sticker = list.random()
                    if (sticker.id.toInt() !in indexList || list.size < count) {
                        // The image loads through StickerImageCallback into this tile's ImageView,
                        // with StickerImageFallback passed alongside.
                        sticker.getImage(
                            this,
                            StickerImageCallback(this, imageView),
                            StickerImageFallback
                        )
                        indexList.add(sticker.id.toInt())
                        break
                    }
                }
            }
            (mDataBinding as ActivityAlarmGameSettingBinding).alarmGameSettingPreviewGridLayout.addView(view)
            val layout = view.findViewById<View>(IdRes.itemPreviewSticker_main_imageView)
            val param = layout.layoutParams
            param as ViewGroup.MarginLayoutParams
            // Only the height is set: 28 on difficulty 2, otherwise 43.
            param.height =
                if (diff == 2) DimenUtil.getToPx(28) else DimenUtil.getToPx(43)
            layout.layoutParams = param
        }
        // The typed array is released only after every tile has read its resource id, and it must
        // not be touched afterward.
        ta.recycle()
    }

    override fun onClickType(type: Int) {
        // Called by the type dialog; the view model stores the type and the type observer is
        // notified.
        viewModel.setGameType(type)
    }

    override fun onDatePickerConfirm(value: Int) {
        // Called by the count dialog with the chosen count.
        viewModel.setGameCount(value)
    }
}
