/*
 * Runs the alarm's wake-up game. initValueForGame stores the settings, zeroes solveCount and asks
 * the first question. nextQuestion fills the LiveData of the chosen type and keeps the expected
 * reply in the private answer; for letters and numbers it keeps the tiles in tapping order in
 * sortedWords instead. Typed replies go to onClickNumberEnter and taps go to onClickTile, and both
 * report right or wrong through a callback. onSolved counts one solved question and asks the next
 * until count is reached. The sticker game draws from the pool that loadStickers fills, or from
 * the bundled images when that pool is empty.
 */
package viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.syvirio.todaywork.R
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.StickerImage
import game.AlarmGameType
import kotlin.random.Random

/**
 * The wake-up game (AlarmGameType): its settings (difficult 0 easy, 1 normal, 2 hard; type; count
 * of questions) and, while it is played, the question asked and what is solved. A question is
 * solved by the right answer; count solved questions end the game.
 * - calculate: a sum (easy a+b, normal two two-digit numbers, hard a two-digit times a one-digit
 *   number plus a two-digit one) answered on the number pad;
 * - write: one line of the sentences stored from R.raw.alarm_game, typed as it is;
 * - color, sticker: tiles of colours or stickers, the one shown above to be tapped;
 * - alphabet, number: tiles of letters or numbers, to be tapped from the smallest up.
 */
class AlarmGameViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Defaults before initValue: the easy level, type 1 as AlarmGameType.fromInt reads it, and one
     * question.
     */
    val difficult = MutableLiveData(0)
    val type = MutableLiveData(1)
    val count = MutableLiveData(1)

    /**
     * Questions solved in the running game: initValueForGame zeroes it and onSolved raises it.
     */
    val solveCount = MutableLiveData(0)
    /**
     * The sum as shown, "a + b" or "a × b + c"; answer holds its value.
     */
    val calculateQuestion = MutableLiveData<String>()
    /**
     * The line to type, which is also the answer.
     */
    val writeAnswer = MutableLiveData<String>()
    /** The colour to find among colorInput. */
    val colorAnswer = MutableLiveData<Int>()
    /**
     * Distinct values of R.array.alarm_game_color, at most tileCount() of them.
     */
    val colorInput = MutableLiveData<List<Int>>()
    /** Letters or numbers on the tiles; those tapped in order so far are wordProgress. */
    val wordInput = MutableLiveData<List<String>>()
    /**
     * Index in sortedWords of the next tile to tap; it goes back to 0 on a wrong tap or a new
     * question.
     */
    val wordProgress = MutableLiveData(0)
    /** The user's game stickers (none: the bundled sticker_temp images stand in), loaded by loadStickers. */
    val stickersForGame = MutableLiveData<List<StickerImage>>()
    /** The tiles: positions in the sticker pool (stickersForGame, or sticker_temp when it is empty). */
    val stickerQuestion = MutableLiveData<List<Int>>()
    /** The pool position to find among the tiles. */
    val stickerAnswer = MutableLiveData<Int>()

    /**
     * The expected reply as text: the sum's value, the line, or the colour or pool position turned
     * to a string. onClickNumberEnter and onClickTile compare with it.
     */
    private var answer: String = ""
    /**
     * The tiles of wordInput in tapping order: letters alphabetically, numbers by value.
     */
    private var sortedWords: List<String> = emptyList()

    /**
     * Only stores the settings and asks no question, unlike initValueForGame.
     */
    fun initValue(difficult: Int, type: Int, count: Int) {
        this.difficult.value = difficult
        this.type.value = type
        this.count.value = count
    }

    fun onClickDifficult(difficult: Int) {
        this.difficult.value = difficult
    }

    fun setGameType(type: Int) {
        this.type.value = type
    }

    fun setGameCount(count: Int) {
        this.count.value = count
    }

    /**
     * Starts a game: settings stored, nothing solved, and the first question asked at once.
     */
    fun initValueForGame(level: Int, type: Int, maxCount: Int) {
        initValue(level, type, maxCount)
        solveCount.value = 0
        nextQuestion()
    }

    /** Tiles of a question by difficulty, as the setting screen's preview shows them. */
    private fun tileCount(): Int = when (AlarmGameType.fromInt(type.value!!)) {
        // Colours and stickers get 3, 5 or 12 tiles for easy, normal or hard; letters and numbers
        // get 5, 7 or 16. A null level or any level other than 1 or 2 counts as easy.
        AlarmGameType.COLOR, AlarmGameType.STICKER -> when (difficult.value) { 1 -> 5; 2 -> 12; else -> 3 }
        else -> when (difficult.value) { 1 -> 7; 2 -> 16; else -> 5 }
    }

    /**
     * The sticker pool size. With no stickers loaded it is the length of the bundled sticker_temp
     * array, and the TypedArray is recycled as soon as its length is read.
     */
    private fun stickerPoolSize(): Int {
        val own = stickersForGame.value.orEmpty().size
        if (own > 0) return own
        val array = getApplication<Application>().resources.obtainTypedArray(R.array.sticker_temp)
        return array.length().also { array.recycle() }
    }

    /**
     * Replaces the current question. A null level counts as easy, but type must be set
     * (type.value!!).
     */
    fun nextQuestion() {
        val level = difficult.value ?: 0
        when (AlarmGameType.fromInt(type.value!!)) {
            AlarmGameType.CALCULATE -> {
                val question: String
                when (level) {
                    0 -> {
                        // Random.nextInt's upper bound is exclusive, so easy adds two numbers in
                        // 1..9: 4 + 7 gives answer "11".
                        val a = Random.nextInt(1, 10); val b = Random.nextInt(1, 10)
                        question = "$a + $b"; answer = (a + b).toString()
                    }
                    1 -> {
                        // Two numbers in 10..99, so the answer is at most 198.
                        val a = Random.nextInt(10, 100); val b = Random.nextInt(10, 100)
                        question = "$a + $b"; answer = (a + b).toString()
                    }
                    else -> {
                        // a in 10..99, b in 2..9, c in 10..99: 12 × 3 + 40 gives "76".
                        val a = Random.nextInt(10, 100); val b = Random.nextInt(2, 10); val c = Random.nextInt(10, 100)
                        question = "$a × $b + $c"; answer = (a * b + c).toString()
                    }
                }
                calculateQuestion.value = question
            }
            AlarmGameType.WRITE -> {
                val context = getApplication<Application>()
                // Sentences the user stored come first. They are read from device-protected
                // storage, which can be read before the device's first unlock.
                val stored = context.createDeviceProtectedStorageContext()
                    .getSharedPreferences("setting_direct", Context.MODE_PRIVATE)
                    .getString("alarm_game_write_question", "")
                // Null or empty stored text falls back to the bundled R.raw.alarm_game.
                val text = if (stored.isNullOrEmpty())
                    context.resources.openRawResource(R.raw.alarm_game).bufferedReader().use { it.readText() }
                else stored
                // Each non-blank line, trimmed, is a candidate. The text must hold at least one,
                // since random() needs a non-empty list.
                answer = text.lines().map { it.trim() }.filter { it.isNotEmpty() }.random()
                writeAnswer.value = answer
            }
            AlarmGameType.COLOR -> {
                // distinct() comes before shuffling, so no two tiles share a colour and only one
                // tile matches. An array with fewer colours than tileCount() gives fewer tiles.
                val colors = getApplication<Application>().resources.getIntArray(R.array.alarm_game_color)
                    .distinct().shuffled().take(tileCount())
                colorInput.value = colors
                // The answer is always one of the tiles. Its Int is kept as text, and onClickTile
                // compares that with the tapped colour's text.
                colorAnswer.value = colors.random()
                answer = colorAnswer.value.toString()
            }
            AlarmGameType.ALPHABET, AlarmGameType.NUMBER -> {
                // Letters A..Z or the numbers 1..99, as strings.
                val pool = if (type.value == AlarmGameType.ALPHABET.value) ('A'..'Z').map { it.toString() }
                else (1..99).map { it.toString() }
                // shuffled().take gives distinct tiles in a random screen order.
                val words = pool.shuffled().take(tileCount())
                // Numbers sort by value. Tiles "23", "7", "41" are tapped as 7, 23, 41, while a
                // text sort would put "23" first.
                sortedWords = if (type.value == AlarmGameType.ALPHABET.value) words.sorted() else words.sortedBy { it.toInt() }
                // Progress is reset before the tiles change, so an observer of the new tiles never
                // sees the old progress.
                wordProgress.value = 0
                wordInput.value = words
            }
            AlarmGameType.STICKER -> {
                // Distinct pool positions, at most tileCount() of them.
                val tiles = (0 until stickerPoolSize()).shuffled().take(tileCount())
                // An empty pool asks nothing and leaves the previous sticker question in place.
                if (tiles.isEmpty()) return
                stickerQuestion.value = tiles
                stickerAnswer.value = tiles.random()
                answer = stickerAnswer.value.toString()
            }
        }
    }

    /** The user's own stickers of the game's sticker groups (Room); runs off the main thread. */
    fun loadStickers(database: TodayDatabase) {
        // Every game group's sortedImages are joined into one pool, group after group, and pool
        // positions index this list. postValue is used because this runs off the main thread.
        val stickers = database.stickerGroupDao().findStickerForGame().flatMap { it.sortedImages }
        stickersForGame.postValue(stickers)
    }

    /** The typed answer (number pad or write): check compares it with the answer, result hears whether it was right. */
    fun onClickNumberEnter(input: String, check: (String, String) -> Boolean, result: (Boolean) -> Unit) {
        // An empty input is ignored and result is not called.
        if (input.isEmpty()) return
        // check gets the input first and the expected answer second; its verdict goes straight to
        // result.
        result(check(input, answer))
    }

    /**
     * A tapped tile (its colour, word or pool position): result hears true once the question is
     * solved and false on a wrong tile; a right letter or number that is not the last only moves on.
     */
    fun onClickTile(value: String, result: (Boolean) -> Unit) {
        when (AlarmGameType.fromInt(type.value!!)) {
            AlarmGameType.ALPHABET, AlarmGameType.NUMBER -> {
                // Only letters and numbers take this path, and answer is not used here.
                val index = wordProgress.value!!
                // A wrong tap restarts from the smallest tile. With tiles B, D, A, tapping A and
                // then B moves progress to 2, and D then reports true; tapping D right after A
                // resets progress to 0 and reports false.
                if (value != sortedWords.getOrNull(index)) {
                    wordProgress.value = 0
                    result(false)
                } else if (index + 1 == sortedWords.size) {
                    result(true)
                } else {
                    wordProgress.value = index + 1
                }
            }
            else -> result(value == answer)
        }
    }

    /** One more question solved; the next is asked unless that was the last. */
    fun onSolved() {
        // solveCount starts at 0 and is only ever set to numbers here.
        val solved = solveCount.value!! + 1
        solveCount.value = solved
        // With count 3, the third call makes solved 3, which is not below 3, so no new question is
        // asked. A null count counts as 1.
        if (solved < (count.value ?: 1)) nextQuestion()
    }
}
