/*
 * Lists the user's backups as tappable text rows. The request starts when the view is created. Its
 * answer, or its failure, is drawn by show, which rebuilds the rows and toggles the empty message.
 * A tap passes the row's backup to the host activity.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.BackUpGroup
import com.syvirio.todaywork.data.network.model.BaseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.time.format.DateTimeFormatter

/**
 * The recent backups (GET backup_group), newest first; a row picked goes to the activity's
 * onClickBackUpGroup with its id, company name and date.
 */
class BackUpListFragment : Fragment() {

    companion object {
        /**
         * Minute-precision format, used both for the row text and for the date passed on a tap.
         */
        private val DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

        fun newInstance() = BackUpListFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_backup_list, container, false)
        RetrofitManager.retrofitService.getBackUpGroup().enqueue(object : Callback<BaseBody<List<BackUpGroup>>> {
            override fun onResponse(call: Call<BaseBody<List<BackUpGroup>>>, response: Response<BaseBody<List<BackUpGroup>>>) {
                // An HTTP error status gives a null body, and a body may carry no data; either way
                // this falls back to an empty list, as a network failure does.
                show(response.body()?.data?.reversed() ?: emptyList())
            }

            override fun onFailure(call: Call<BaseBody<List<BackUpGroup>>>, t: Throwable) {
                show(emptyList())
            }
        })
        return view
    }

    private fun show(groups: List<BackUpGroup>) {
        // The answer can arrive after the view is gone, and then nothing is drawn.
        val list = view?.findViewById<LinearLayout>(R.id.backUpList_list_layout) ?: return
        // Cleared first so that a later call replaces the rows instead of adding to them.
        list.removeAllViews()
        groups.forEach { group ->
            val date = group.created_date.format(DATE)
            list.addView(TextView(requireContext()).apply {
                text = "${group.company_name}\n$date · ${getString(R.string.backup_group_count, group.count)}"
                setPadding(48, 32, 48, 32)
                setTextColor(0xff3c3c3c.toInt())
                // The host activity must implement BackUpGroupListener; it is cast on each tap.
                setOnClickListener { (activity as BackUpGroupListener).onClickBackUpGroup(group.id, group.company_name, date) }
            })
        }
        // Also shown when the request failed, since that draws an empty list.
        view?.findViewById<View>(R.id.backUpList_empty_textView)?.visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE
    }
}
