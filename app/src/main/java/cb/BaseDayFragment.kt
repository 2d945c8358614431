/*
 * Shows WorkEditActivity's base-day tab. newInstance is the way to create it, because it places
 * the enterMain flag in the fragment's arguments.
 */
package cb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syvirio.todaywork.R

/** WorkEditActivity's base-day tab (enterMain: opened from the home screen). Its settings are not in the build yet. */
class BaseDayFragment : Fragment() {
    companion object {
        fun newInstance(enterMain: Boolean) = BaseDayFragment().apply {
            // Arguments, unlike constructor parameters, are restored when the system re-creates
            // the fragment, so enterMain survives that.
            arguments = Bundle().apply { putBoolean("enterMain", enterMain) }
        }
    }

    /**
     * The false leaves attaching the view to the fragment manager, as onCreateView requires.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_base_day, container, false)
}
