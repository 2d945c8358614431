/*
 * Connects AlarmGameActivity with its game view model. Observers turn the model's values (type,
 * question, tile contents, stickers, solved count) into views, and listeners turn typed answers
 * and tile taps into view model calls. An answer goes to the view model together with
 * AnswerCheckCallback and AnswerResultHandler. SolveCountObserver calls quitGame(true) once the
 * solved count reaches count. fillTiles lays tiles over lineLayoutArray, and setSticker draws a
 * pool index from the user's stickers or the bundled sticker_temp array.
 */
package com.syvirio.todaywork

import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.syvirio.todaywork.data.StickerImage
import game.AlarmGameType
import org.jetbrains.anko.AnkoAsyncContext
import scheduler.PendingIntentFlags

// The callbacks AlarmGameActivity hands its thread, timer, views, view model and ad.

/** 0: loads the user's game stickers (off the main thread); 1: the screen's colour back after a wrong answer. */
class GameRunnable(private val activity: AlarmGameActivity, private val kind: Int) : Runnable {
    override fun run() {
        // Any kind other than 0 resets the background to black.
        when (kind) {
            0 -> activity.gameViewModel.loadStickers(activity.database)
            else -> activity.binding.alarmGameRootLayout.setBackgroundColor(Color.BLACK)
        }
    }
}

/** A question left alone for a minute is replaced by a new one. */
class QuestionTimer(private val activity: AlarmGameActivity) : CountDownTimer(60_000L, 1_000L) {
    /**
     * The timer ticks every second for 60 seconds but ignores the ticks; only onFinish acts.
     */
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        activity.gameViewModel.nextQuestion()
    }
}

/** Background task (doAsync) once the game ends the alarm: every alarm and memo is set again. */
class QuitTask(private val activity: AlarmGameActivity) : (AnkoAsyncContext<AlarmGameActivity>) -> Unit {
    /**
     * The application context is taken at construction and outlives the activity, which may finish
     * while the task runs.
     */
    private val context = activity.applicationContext
    override fun invoke(asyncContext: AnkoAsyncContext<AlarmGameActivity>) {
        PendingIntentFlags(context).refreshAllAlarm()
    }
}

/** 0: the preview's close button; 1: the clock, which shows the time again. */
class GameClickListener(private val activity: AlarmGameActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Quits with false, where the solved path passes true to the same method.
            0 -> activity.quitGame(false)
            else -> activity.showTime(java.util.Calendar.getInstance())
        }
    }
}

/** The keyboard's done key sends the typed sentence, as the number pad's enter does. */
class AnswerEditorListener(private val activity: AlarmGameActivity, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: android.view.KeyEvent?): Boolean {
        // Goes on for the Done action or for any key event whose action is ACTION_DOWN. Anything
        // else returns false, so the default handling runs.
        if (actionId != EditorInfo.IME_ACTION_DONE && event?.action != android.view.KeyEvent.ACTION_DOWN) return false
        activity.gameViewModel.onClickNumberEnter(v.text.toString(), AnswerCheckCallback, AnswerResultHandler(activity))
        // The field is cleared after every submission, right or wrong.
        v.text = ""
        activity.restartTimer()
        return true
    }
}

/** Whether the input is the answer: spaces around and between words and letter case don't count. */
object AnswerCheckCallback : (String, String) -> Boolean {
    /**
     * Trims, collapses each whitespace run to one space and lowercases without locale. For
     * example, "  Good   Morning " becomes "good morning"; punctuation still has to match.
     */
    private fun normal(text: String) = text.trim().replace(Regex("\\s+"), " ").lowercase()
    override fun invoke(input: String, answer: String): Boolean = normal(input) == normal(answer)
}

/** A right answer flashes and counts as solved; a wrong one shakes the screen. */
class AnswerResultHandler(private val activity: AlarmGameActivity) : (Boolean) -> Unit {
    override fun invoke(isRight: Boolean) {
        // onSolved is handed to showAnswer as a callback rather than called here, so the count
        // moves only when showAnswer calls it.
        if (isRight) activity.showAnswer { activity.gameViewModel.onSolved() } else activity.showWrong()
    }
}

/** Shows the panel of the game's type: number pad, sentence or tiles. */
class TypeObserver(private val activity: AlarmGameActivity) : (Int) -> Unit {
    override fun invoke(type: Int) {
        // The when below has no else, so its six cases cover every value fromInt returns.
        val gameType = AlarmGameType.fromInt(type)
        activity.binding.alarmGameCalculateLayout.visibility =
            if (gameType == AlarmGameType.CALCULATE) View.VISIBLE else View.GONE
        activity.binding.alarmGameWriteLayout.visibility =
            if (gameType == AlarmGameType.WRITE) View.VISIBLE else View.GONE
        // The tile panel serves every type except CALCULATE and WRITE; COLOR, for example, shows
        // tiles plus the colour swatch.
        activity.binding.alarmGameTileLayout.visibility =
            if (gameType != AlarmGameType.CALCULATE && gameType != AlarmGameType.WRITE) View.VISIBLE else View.GONE
        activity.binding.alarmGameQuestionColorView.visibility =
            if (gameType == AlarmGameType.COLOR) View.VISIBLE else View.GONE
        activity.binding.alarmGameQuestionStickerImageView.visibility =
            if (gameType == AlarmGameType.STICKER) View.VISIBLE else View.GONE
        activity.binding.alarmGameQuestionTextView.setText(when (gameType) {
            AlarmGameType.COLOR -> R.string.alarm_game_question_color
            AlarmGameType.STICKER -> R.string.alarm_game_question_sticker
            AlarmGameType.ALPHABET -> R.string.alarm_game_question_alphabet
            AlarmGameType.NUMBER -> R.string.alarm_game_question_number
            AlarmGameType.WRITE -> R.string.alarm_game_question_write
            AlarmGameType.CALCULATE -> R.string.alarm_game_question_calculate
        })
    }
}

/**
 * Appends " = ?" to the expression, so "3 + 4" shows as "3 + 4 = ?".
 */
class CalculateQuestionObserver(private val activity: AlarmGameActivity) : (String) -> Unit {
    override fun invoke(question: String) {
        activity.binding.alarmGameCalculateQuestionTextView.text = "$question = ?"
    }
}

class WriteAnswerObserver(private val activity: AlarmGameActivity) : (String) -> Unit {
    override fun invoke(sentence: String) {
        activity.binding.alarmGameWriteQuestionTextView.text = sentence
    }
}

class ColorAnswerObserver(private val activity: AlarmGameActivity) : (Int) -> Unit {
    override fun invoke(color: Int) {
        activity.binding.alarmGameQuestionColorView.backgroundTintList = ColorStateList.valueOf(color)
    }
}

/**
 * Builds one tile per colour, tagged with its colour int as a decimal string; -65536 becomes
 * "-65536", which is what onClickTile receives.
 */
class ColorInputObserver(private val activity: AlarmGameActivity) : (List<Int>) -> Unit {
    override fun invoke(colors: List<Int>) {
        activity.fillTiles(colors.size) { view, index ->
            view.backgroundTintList = ColorStateList.valueOf(colors[index])
            view.tag = colors[index].toString()
        }
    }
}

/**
 * Each word is both the tile's text and its tag, so onClickTile gets the word itself.
 */
class WordInputObserver(private val activity: AlarmGameActivity) : (List<String>) -> Unit {
    override fun invoke(words: List<String>) {
        activity.fillTiles(words.size) { view, index ->
            (view as TextView).text = words[index]
            view.tag = words[index]
        }
    }
}

/** The stickers came: a sticker game's first question can be asked. */
class StickersForGameObserver(private val activity: AlarmGameActivity) : (List<StickerImage>) -> Unit {
    override fun invoke(stickers: List<StickerImage>) {
        // Compares the type's Int value with STICKER's value; other game types ignore the sticker
        // list.
        if (activity.gameViewModel.type.value == AlarmGameType.STICKER.value) activity.gameViewModel.nextQuestion()
    }
}

class StickerQuestionObserver(private val activity: AlarmGameActivity) : (List<Int>) -> Unit {
    override fun invoke(tiles: List<Int>) {
        // The tag is the sticker's pool index as a string. Tiles are tinted white, and the sticker
        // is drawn as their background.
        activity.fillTiles(tiles.size) { view, index ->
            view.tag = tiles[index].toString()
            view.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            activity.setSticker(view as TextView, tiles[index])
        }
    }
}

class StickerAnswerObserver(private val activity: AlarmGameActivity) : (Int) -> Unit {
    override fun invoke(poolIndex: Int) {
        activity.setSticker(activity.binding.alarmGameQuestionStickerImageView, poolIndex)
    }
}

/** A tapped tile goes to the view model; the question is solved or shaken off as with typed answers. */
class TileClickListener(private val activity: AlarmGameActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.restartTimer()
        // Every tile binder sets a String tag, so this cast holds for tiles built by fillTiles.
        activity.gameViewModel.onClickTile(v.tag as String, AnswerResultHandler(activity))
        // wordProgress is read after onClickTile, so it reflects this tap. Above 0, the tapped
        // tile dims to 0.3; otherwise every tile in every row returns to full opacity. A null
        // value throws.
        if (activity.gameViewModel.wordProgress.value!! > 0) v.alpha = 0.3f
        else for (line in activity.lineLayoutArray) for (i in 0 until line.childCount) line.getChildAt(i).alpha = 1f
    }
}

/** A banner that isn't served leaves no empty space. */
class AdEventListener(private val activity: AlarmGameActivity) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        // GONE rather than INVISIBLE, so the layout gives the space back.
        activity.binding.alarmGameAdLayout.visibility = View.GONE
    }
}

/** The tile rows filled with count tiles, each set up by bind (tile view, index). */
internal fun AlarmGameActivity.fillTiles(count: Int, bind: (View, Int) -> Unit) {
    lineLayoutArray.forEach { it.removeAllViews() }
    // With 9 tiles there are 4 per row, and indexes 0-3, 4-7 and 8 go to rows 0, 1 and 2. With 6
    // tiles there are 3 per row, in two rows.
    val perLine = if (count > 8) 4 else 3
    // 56 dp in pixels; density 2.0 gives 112.
    val size = (56 * resources.displayMetrics.density).toInt()
    repeat(count) { index ->
        val tile = TextView(this).apply {
            gravity = Gravity.CENTER
            textSize = 20f
            setTextColor(Color.BLACK)
            setBackgroundResource(R.drawable.radius_10dp)
            setOnClickListener(TileClickListener(this@fillTiles))
        }
        bind(tile, index)
        // Tiles beyond the last row join the last row, so 9 tiles over 2 rows put 5 in row 1. The
        // margins are 8 pixels, not dp.
        lineLayoutArray[minOf(index / perLine, lineLayoutArray.size - 1)].addView(tile,
            LinearLayout.LayoutParams(size, size).apply { setMargins(8, 8, 8, 8) })
    }
}

/** The sticker at pool position index: the user's own (stickersForGame) or a bundled one. */
internal fun AlarmGameActivity.setSticker(view: TextView, index: Int) = setStickerOn(index) { bitmapOrRes ->
    val drawable = if (bitmapOrRes is Int) getDrawable(bitmapOrRes)
    else android.graphics.drawable.BitmapDrawable(resources, bitmapOrRes as android.graphics.Bitmap)
    // Posted to the main thread, so the view changes there whichever thread delivers the image.
    Handler(Looper.getMainLooper()).post { view.background = drawable }
}

internal fun AlarmGameActivity.setSticker(view: ImageView, index: Int) = setStickerOn(index) { bitmapOrRes ->
    Handler(Looper.getMainLooper()).post {
        // An Int is a drawable resource id; anything else is a Bitmap.
        if (bitmapOrRes is Int) view.setImageResource(bitmapOrRes) else view.setImageBitmap(bitmapOrRes as android.graphics.Bitmap)
    }
}

private fun AlarmGameActivity.setStickerOn(index: Int, show: (Any) -> Unit) {
    // A non-empty user set is used instead of the bundled one, and index must lie within it.
    val own = gameViewModel.stickersForGame.value.orEmpty()
    if (own.isNotEmpty()) {
        // A locally stored image shows at once. Otherwise getImage fetches it, and because its
        // failure handler is empty, a failed fetch leaves the view unchanged.
        own[index].getLocalImage()?.let { show(it) } ?: own[index].getImage(this, { show(it) }, {})
    } else {
        // The bundled array is read by position and recycled right after, since TypedArray
        // instances are pooled.
        val array = resources.obtainTypedArray(R.array.sticker_temp)
        show(array.getResourceId(index, 0))
        array.recycle()
    }
}

/** Each solved question fills a dot; the last one ends the game and, with it, the alarm. */
class SolveCountObserver(private val activity: AlarmGameActivity) : (Int) -> Unit {
    override fun invoke(solved: Int) {
        activity.indicatorAdapter.setSolved(solved)
        // A missing count is read as 1. With count 3, the third solve or any later one calls
        // quitGame(true) after the indicator has updated.
        if (solved >= (activity.gameViewModel.count.value ?: 1)) activity.quitGame(true)
    }
}
