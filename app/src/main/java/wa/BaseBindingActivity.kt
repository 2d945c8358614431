/*
 * Base for activities whose content is set through data binding, with a status-bar icon switch.
 * PlainBindingActivity fixes the binding type to the generic ViewDataBinding.
 */
package wa

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** A screen whose whole content is its data-bound layout, held in mDataBinding. */
abstract class BaseBindingActivity<T : ViewDataBinding> : AppCompatActivity() {

    /**
     * lateinit and assigned in onCreate. Subclasses must call super.onCreate before touching it,
     * or the read throws.
     */
    lateinit var mDataBinding: T

    /**
     * The id of a layout whose root is a data-binding layout.
     */
    abstract fun getBindingLayoutResource(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding = DataBindingUtil.setContentView(this, getBindingLayoutResource())
    }

    /** Dark status bar icons when light is true (for a light bar), white ones when false. */
    fun switchStatusBarIconLight(light: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }
}

typealias PlainBindingActivity = BaseBindingActivity<ViewDataBinding>
