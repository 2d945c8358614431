package wa

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** A screen whose whole content is its data-bound layout, held in mDataBinding. */
abstract class BaseBindingActivity<T : ViewDataBinding> : AppCompatActivity() {

    lateinit var mDataBinding: T

    abstract fun getBindingLayoutResource(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding = DataBindingUtil.setContentView(this, getBindingLayoutResource())
    }
}

typealias PlainBindingActivity = BaseBindingActivity<ViewDataBinding>
