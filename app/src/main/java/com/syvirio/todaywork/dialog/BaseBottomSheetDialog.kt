/*
 * Base for data-bound bottom sheets: onCreateView inflates the layout id the subclass returns and
 * keeps the binding in mBinding.
 */
package com.syvirio.todaywork.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet whose content is the subclass's data-bound layout, held in mBinding. */
abstract class BaseBottomSheetDialog<B : ViewDataBinding> : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: B

    abstract fun getLayoutResource(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutResource(), container, false)
        return mBinding.root
    }
}
