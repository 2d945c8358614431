/*
 * The base setOnFail does nothing with call, code or throwable. Every failure is ignored unless a
 * subclass overrides it.
 */
package wa

import androidx.databinding.ViewDataBinding
import handler.FailHandler

/**
 * A title-bar screen that waits on API calls behind the progress overlay; BaseCallback reports a
 * failed call to setOnFail, which subclasses extend for the calls they make.
 */
abstract class BaseDelayActivity : BindingTitleActivity<ViewDataBinding>(), FailHandler {
    override fun setOnFail(call: Int, code: Int, throwable: Throwable?) {
    }
}
