/*
 * Two adapters over TitleActivityCore that supply the same four title settings.
 * BindingTitleActivity takes them from abstract functions and PropertyTitleActivity from abstract
 * properties. Each override only forwards, so TitleActivityCore reads them through titleLayoutId,
 * titleString, titleColor and saveButtonShown however a subclass declares them. The typealiases
 * fix the binding type to ViewDataBinding.
 */
package wa

import androidx.databinding.ViewDataBinding

/** A title-bar screen that names its layout, title, colour and save button by functions. */
abstract class BindingTitleActivity<T : ViewDataBinding> : TitleActivityCore<T>() {
    abstract fun getTitleLayoutResource(): Int
    abstract fun getTitleText(): String
    abstract fun getTitleBackgroundColor(): Int
    abstract fun isVisibleSaveButton(): Boolean

    override fun titleLayoutId() = getTitleLayoutResource()
    override fun titleString() = getTitleText()
    override fun titleColor() = getTitleBackgroundColor()
    override fun saveButtonShown() = isVisibleSaveButton()
}

/** The same, for screens that declare no binding class and cast mDataBinding where they use it. */
typealias BaseTitleActivity = BindingTitleActivity<ViewDataBinding>

/** A title-bar screen that names its layout, title, colour and save button by properties. */
abstract class PropertyTitleActivity<T : ViewDataBinding> : TitleActivityCore<T>() {
    // Read each time TitleActivityCore calls the matching function, so a custom getter is
    // evaluated at that call.
    abstract val titleLayoutResource: Int
    abstract val titleText: String
    abstract val titleBackgroundColor: Int
    abstract val isVisibleSaveButton: Boolean

    override fun titleLayoutId() = titleLayoutResource
    override fun titleString() = titleText
    override fun titleColor() = titleBackgroundColor
    override fun saveButtonShown() = isVisibleSaveButton
}

typealias PlainPropertyTitleActivity = PropertyTitleActivity<ViewDataBinding>
