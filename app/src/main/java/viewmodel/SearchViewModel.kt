/*
 * Searches memos and settings by a word. The chosen labels are read from Realm at start and
 * rewritten by setLabel, which also runs the search again. search runs the Realm name queries at
 * once on the calling thread, then the Room memo query on SlidingTabMemoViewModel's executor, and
 * posts the combined list back to the main thread. A result is dropped if the word has changed in
 * the meantime, so a slow search can't overwrite a newer one.
 */
package viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syvirio.todaywork.Label
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.MemoLabel
import com.syvirio.todaywork.data.MemoWithLabels
import com.syvirio.todaywork.data.realm.Company
import com.syvirio.todaywork.data.realm.OTType
import com.syvirio.todaywork.data.realm.Salary
import io.realm.Case
import io.realm.Realm

/**
 * The memo search: the labels searched in (stored as Label with isSearch, shared with the memo
 * list's filter) and the results of a word: memos whose text holds it, and the workplaces,
 * overtime types and salary items whose names hold it.
 */
class SearchViewModel(application: Application) : AndroidViewModel(application) {

    /** One line of the results. */
    sealed class Result {
        data class MemoResult(val memo: MemoWithLabels) : Result()
        data class CompanyResult(val name: String) : Result()
        data class OverTimeResult(val name: String) : Result()
        data class SalaryResult(val name: String) : Result()
    }

    private val dao = TodayDatabase.getInstance(application).memoDao()
    /**
     * Results computed on the executor come back to the main thread through this handler.
     */
    private val main = Handler(Looper.getMainLooper())

    /** The labels chosen to search in; none: every memo. */
    val label = MutableLiveData<List<Label>>(Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(Label::class.java).equalTo("isSearch", true).findAll())
    })
    /**
     * The last word searched: search sets it first, and setLabel reads it.
     */
    val keyword = MutableLiveData("")
    val results = MutableLiveData<List<Result>>(emptyList())

    /** Marks the labels to search in (the others unmarked) and stores the choice. */
    fun setLabel(labels: List<MemoLabel>) {
        // Every label is unmarked, then each chosen one is written with isSearch true, which adds
        // it if new. copyFromRealm gives detached copies that stay usable after use closes the
        // instance.
        val chosen = Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.where(Label::class.java).findAll().forEach { stored -> stored.isSearch = false }
                labels.forEach { memoLabel ->
                    it.copyToRealmOrUpdate(Label(memoLabel.labelId, memoLabel.name, memoLabel.color, true))
                }
            }
            realm.copyFromRealm(realm.where(Label::class.java).equalTo("isSearch", true).findAll())
        }
        label.value = chosen
        // The current word is searched again under the new labels.
        search(keyword.value.orEmpty())
    }

    /** Looks the word up; an empty word clears the results. */
    fun search(word: String) {
        keyword.value = word
        // Whitespace counts as blank, so "  " clears the results too.
        if (word.isBlank()) {
            results.value = emptyList()
            return
        }
        // The label ids are captured here, before the background work starts.
        val labelIds = label.value.orEmpty().map { it.id }
        // Realm objects are tied to their thread, so workplaces, overtime types and salary items
        // are queried here and kept only as names.
        val others = Realm.getDefaultInstance().use { realm ->
            realm.where(Company::class.java).contains("name", word, Case.INSENSITIVE).findAll().map { Result.CompanyResult(it.name) } +
                realm.where(OTType::class.java).contains("name", word, Case.INSENSITIVE).findAll().map { Result.OverTimeResult(it.name) } +
                realm.where(Salary::class.java).contains("name", word, Case.INSENSITIVE).findAll().map { Result.SalaryResult(it.name) }
        }
        SlidingTabMemoViewModel.executor.execute {
            // With no labels chosen every match counts; otherwise a memo needs at least one chosen
            // label. Matches are listed newest first by createdAt.
            val memos = dao.getTextContainMemoWithLabels(word).filter { found ->
                labelIds.isEmpty() || found.labelList.orEmpty().any { it.labelId in labelIds }
            }.sortedByDescending { it.memo.createdAt }.map { Result.MemoResult(it) }
            main.post {
                // Memos come before the other results. If "ab" is typed and then "abc", and the
                // "ab" search ends last, keyword is already "abc", so the "ab" results are
                // dropped.
                if (keyword.value == word) results.value = memos + others
            }
        }
    }
}

class SearchViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SearchViewModel(application) as T
}
