/*
 * Builds every titled screen from a shared shell layout. onCreate sets the shell and looks up the
 * title bar, buttons and progress overlay. It then inflates the subclass's layout into the shell's
 * container and applies the subclass's title, colour and save-button choice. The remaining methods
 * are setters over those views, so they may only be called after onCreate. Both the text save
 * button and the image button call pressSaveButton. getAdSize converts the window width to dp for
 * the banner; 1080 px at density 2.625 gives 411.
 */
package wa

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdSize
import com.syvirio.todaywork.R

/**
 * A screen under a title bar (back button, title, save button) whose own layout is data-bound into
 * mDataBinding, with a progress overlay above both. The subclasses name the layout, title, colour
 * and save button either as functions (BaseTitleActivity) or as properties (PropertyTitleActivity).
 */
abstract class TitleActivityCore<T : ViewDataBinding> : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mDataBinding: T

    /**
     * This and the views below all come from activity_base_title and are found once in onCreate.
     */
    private lateinit var titleBar: View
    private lateinit var titleTextView: TextView
    private lateinit var backButton: ImageView
    private lateinit var saveButton: TextView
    private lateinit var progressLayout: View
    private lateinit var progressTextView: TextView
    private lateinit var imageButton: ImageButton

    /** A second image button left of the save/image button, hidden until a screen shows it. */
    lateinit var imageSubButton: ImageButton

    /**
     * This must be a data-binding layout, since it is inflated through DataBindingUtil.
     */
    protected abstract fun titleLayoutId(): Int
    protected abstract fun titleString(): String
    protected abstract fun titleColor(): Int
    /**
     * Read once in onCreate; later changes go through setVisibleSaveButton.
     */
    protected abstract fun saveButtonShown(): Boolean

    /**
     * Called when the title bar's back button is tapped. This class does not route the system Back
     * key here.
     */
    abstract fun pressBackButton()
    abstract fun pressSaveButton()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run after super.onCreate and before any of the findViewById calls below.
        setContentView(R.layout.activity_base_title)
        titleBar = findViewById(R.id.baseTitle_bar_layout)
        titleTextView = findViewById(R.id.baseTitle_title_textView)
        backButton = findViewById(R.id.baseTitle_back_button)
        saveButton = findViewById(R.id.baseTitle_save_button)
        progressLayout = findViewById(R.id.baseTitle_progress_layout)
        progressTextView = findViewById(R.id.baseTitle_progress_textView)
        imageButton = findViewById(R.id.imageButton)
        imageSubButton = findViewById(R.id.imageSubButton)
        // attachToRoot is true, so the layout is added into the container and the returned binding
        // is for that layout's root.
        mDataBinding = DataBindingUtil.inflate(layoutInflater, titleLayoutId(),
            findViewById<FrameLayout>(R.id.baseTitle_container_layout), true)
        backButton.setOnClickListener { pressBackButton() }
        saveButton.setOnClickListener { pressSaveButton() }
        // Both buttons share pressSaveButton, so a screen cannot tell which one was tapped.
        imageButton.setOnClickListener { pressSaveButton() }
        // The abstract getters are called inside onCreate, so their values must be ready by then.
        setTitleText(titleString())
        setTitleBackgroundColor(titleColor())
        setVisibleSaveButton(saveButtonShown())
    }

    /** The binding as the caller's binding class, for subclasses that hold it untyped. */
    @Suppress("UNCHECKED_CAST")
    fun <B> getMDataBinding(): B = mDataBinding as B

    fun setTitleText(text: String) {
        titleTextView.text = text
    }

    fun setTitleBackgroundColor(color: Int) {
        titleBar.setBackgroundColor(color)
    }

    fun setVisibleSaveButton(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the bar's layout does not shift.
        saveButton.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    fun setVisibleBackButton(isVisible: Boolean) {
        // Also INVISIBLE, so the title stays where it was when the back button hides.
        backButton.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    /** Puts an image button (tinted with color unless null) in place of the save button; it also calls pressSaveButton. */
    fun addImageButton(drawableRes: Int, color: Int?) {
        imageButton.setImageResource(drawableRes)
        // the icon is a placeholder: the button shows the word named after it (title_button_<icon>)
        val word = resources.getIdentifier("title_button_" + resources.getResourceEntryName(drawableRes), "string", packageName)
        // 0 means there is no such string, and the content description is left as it was.
        if (word != 0) imageButton.contentDescription = getString(word)
        if (color != null) imageButton.setColorFilter(color)
        // GONE here, unlike the INVISIBLE used elsewhere, so the image button takes the save
        // button's place.
        saveButton.visibility = View.GONE
        imageButton.visibility = View.VISIBLE
    }

    fun setImageButtonVisible(isVisible: Boolean) {
        imageButton.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    fun setSaveButtonText(text: String) {
        saveButton.text = text
    }

    fun setSaveButtonTextColor(color: Int) {
        saveButton.setTextColor(color)
    }

    fun setTitleTextColor(color: Int) {
        titleTextView.setTextColor(color)
    }

    fun setImageButtonAlpha(alpha: Float) {
        imageButton.alpha = alpha
    }

    fun setBackButtonColor(color: Int) {
        backButton.setColorFilter(color)
    }

    /** Dark status bar icons when light is true (for a light bar), white ones when false. */
    fun switchStatusBarIconLight(light: Boolean) {
        androidx.core.view.WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }

    /** visibility is View.VISIBLE or View.GONE; the overlay takes the touches while shown. */
    fun setProgressVisible(visibility: Int) {
        progressLayout.visibility = visibility
    }

    /** Shows fragment in the container view (one of the screen's own layout). */
    fun replaceFragment(containerId: Int, fragment: Fragment) {
        // commit is asynchronous and throws if it is called after the activity's state has been
        // saved.
        supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    fun setProgressTitle(text: String) {
        progressTextView.text = text
    }

    fun setProgressBackgroundColor(color: Int) {
        progressLayout.setBackgroundColor(color)
    }

    /** An anchored adaptive banner as wide as the window in dp. */
    fun getAdSize(): AdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
        this, (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt())
}
