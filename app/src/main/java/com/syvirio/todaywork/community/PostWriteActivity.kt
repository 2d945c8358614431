/*
 * Runs the screen for writing or editing a community post. It reads the post id, category and type
 * from the launching intent and hands the id to PostViewModel, which the layout is bound to.
 * Picked images come back through an activity-result launcher and the view model checks the URI
 * first. The image is then copied to a temp file, GIF bytes unchanged and anything else as JPEG,
 * and attached. Two observers merge server image URLs and local URIs into one list for the
 * horizontal image adapter. Saving calls postSaveCheck and on code 0 returns the post, finishes,
 * and opens PostActivity when the post is new.
 */
package com.syvirio.todaywork.community

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import wa.BaseTitleActivity
import com.syvirio.todaywork.R.color as ColorRes
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes
import com.syvirio.todaywork.dialog.DeleteAlarmDialog
import com.syvirio.todaywork.databinding.ActivityPostWriteBinding
import bd.KeyboardObserver
import util.AnalyticsLogger
import ib.ColorResolverHolder
import util.ImageRotationHelper
import ib.ToastFactory
import util.setViewGoneIf
import viewmodel.PostViewModelFactory
import java.io.File
import java.io.FileOutputStream
import java.io.Serializable

class PostWriteActivity : BaseTitleActivity(), PostWriteImageAdapter.OnPostWriteImageListener {

    /**
     * Sent to postSaveCheck and forwarded to PostActivity; it is 1 when the intent has no
     * "category" extra.
     */
    private var categoryId = 1
    /**
     * A value of 0 marks a new post and any other value an edit; it decides which analytics event
     * is logged and whether PostActivity is opened after saving.
     */
    private var type = 0
    /**
     * Kept as fields because the keyboard callback and the focus listener each learn only one of
     * these two states, and both must be read to decide whether the image strip is hidden.
     */
    private var isShowKeyboard = false
    private var isFocusOnContentEditText = false
    private lateinit var viewModel: PostViewModel

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val imageAttachResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onImagePicked(result)
        }

    /**
     * The activity is the adapter's listener, so add and delete clicks in the image list call back
     * into it.
     */
    private val imageAdapter = PostWriteImageAdapter().apply {
        listener = this@PostWriteActivity
    }

    private fun onImagePicked(result: ActivityResult) {
        // A result with no data URI, such as a cancelled picker, does nothing.
        result.data?.data?.let { uri ->
            if (!viewModel.attachImage(uri)) {
                ToastFactory.toast(
                    this,
                    getString(StringRes.post_write_already_image_toast)
                ).show()
                return@let
            }
            contentResolver.openInputStream(uri).use { input ->
                input?.let {
                    // The whole stream is read into memory so the same array serves for the header
                    // check and the GIF copy.
                    val bytes = it.readBytes()
                    try {
                        // GIF images are copied unchanged, other images are re-encoded as JPEG
                        if (bytes[0] == 'G'.code.toByte() && bytes[1] == 'I'.code.toByte() && bytes[2] == 'F'.code.toByte()) {
                            val tempFile = File.createTempFile("todayshift_temp", ".gif")
                            tempFile.deleteOnExit()
                            tempFile.writeBytes(bytes)
                            viewModel.attachTempImage(uri, tempFile)
                        } else {
                            contentResolver.openFileDescriptor(uri, "r").use { fileDescriptor ->
                                fileDescriptor?.let {
                                    val bitmapOptions = BitmapFactory.Options()
                                    // Files over 14,000,000 bytes are decoded with inSampleSize 2,
                                    // halving width and height; for example, a 4000x3000 photo
                                    // becomes a 2000x1500 bitmap with a quarter of the pixels.
                                    if (it.statSize > 14000000L) {
                                        bitmapOptions.inSampleSize = 2
                                    }
                                    var bitmap = BitmapFactory.decodeFileDescriptor(
                                        it.fileDescriptor,
                                        null,
                                        bitmapOptions
                                    )
                                    // ImageRotationHelper gets the same uri as the decoded bitmap,
                                    // and a null decode result stays null here.
                                    bitmap = bitmap?.let { itt ->
                                        ImageRotationHelper.rotateImageIfRequired(
                                            this,
                                            itt,
                                            uri
                                        )
                                    }
                                    val tempFile = File.createTempFile("todayshift_temp", ".jpg")
                                    tempFile.deleteOnExit()
                                    val outputStream = FileOutputStream(tempFile)
                                    // The quality is 60 on the 0 to 100 JPEG scale.
                                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 60, outputStream)
                                    // The view model receives both the picked uri and the file
                                    // that now holds its bytes.
                                    viewModel.attachTempImage(uri, tempFile)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // failures while converting the image are ignored
                    }
                }
            }
        }
    }

    override fun getTitleText(): String = ""

    override fun isVisibleSaveButton(): Boolean = true

    override fun getTitleBackgroundColor(): Int =
        ColorResolverHolder.getColor(resources, ColorRes.main_background)

    override fun getTitleLayoutResource(): Int = LayoutRes.activity_post_write

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, PostViewModelFactory(this)).get(PostViewModel::class.java)

        // mDataBinding comes from BaseTitleActivity, built from the layout in
        // getTitleLayoutResource; setting activity and vm makes both available to that layout.
        val binding = mDataBinding as ActivityPostWriteBinding
        binding.activity = this
        binding.vm = viewModel

        // The value is -1 when the intent has no id, and it goes to setModifyPost either way.
        val postId = intent.getIntExtra("id", -1)
        categoryId = intent.getIntExtra("category", 1)
        type = intent.getIntExtra("type", 0)
        viewModel.setModifyPost(postId)

        binding.postWriteImageRecyclerView.apply {
            adapter = imageAdapter
            layoutManager = LinearLayoutManager(this@PostWriteActivity, RecyclerView.HORIZONTAL, false)
        }

        // Both observers rebuild the whole list from both LiveData values, server URLs first and
        // then local URIs as strings, so a change to either gives the same order; 2 server and 1
        // local image give 3 entries.
        viewModel.imageArray.observe(this) { items ->
            val list = ArrayList<String>()
            list.addAll(viewModel.imageServerArray.value ?: listOf())
            list.addAll(items.map { it.toString() })
            imageAdapter.updateData(list)
        }

        viewModel.imageServerArray.observe(this) { items ->
            val list = ArrayList<String>()
            list.addAll(items ?: listOf())
            list.addAll(viewModel.imageArray.value?.map { it.toString() } ?: listOf())
            imageAdapter.updateData(list)
        }

        // Returning false keeps the default handling of the editor action after focus moves to the
        // content field.
        binding.postWriteTitleEditText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) binding.postWriteContentEditText.requestFocus()
            false
        }

        binding.postWriteContentEditText.setOnFocusChangeListener { v, hasFocus ->
            isFocusOnContentEditText = hasFocus
            // The check runs 100 ms later and reads both fields at that moment, so it sees any
            // keyboard change the observer recorded in between.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.postWriteImageRecyclerView.setViewGoneIf(isShowKeyboard && isFocusOnContentEditText)
            }, 100L)
        }

        // The strip is gone only while the keyboard is shown and the content field has focus.
        KeyboardObserver(this).listen { isShown ->
            isShowKeyboard = isShown
            Handler(Looper.getMainLooper()).postDelayed({
                binding.postWriteImageRecyclerView.setViewGoneIf(isShown && isFocusOnContentEditText)
            }, 100L)
        }

    }

    override fun pressBackButton() {
        // PostExitDialog: at the bottom, "out" in #f05a6e, closing the screen on OK.
        PostExitDialog(this) { finish() }.show()
    }

    override fun pressSaveButton() {
        // The progress indicator is hidden again for codes 1 and 2; for code 0 the activity
        // finishes instead.
        setProgressVisible(View.VISIBLE)
        viewModel.postSaveCheck(categoryId) { resultState, postId ->
            when (resultState) {
                0 -> {
                    val intent = Intent()
                    // The caller gets the current post under "post", cast to Serializable.
                    intent.putExtra("post", viewModel.post.value as Serializable?)
                    setResult(Activity.RESULT_OK, intent)
                    // finish is called before startActivity; PostActivity still opens because
                    // finish only marks the activity to close.
                    finish()

                    if (type == 0) {
                        AnalyticsLogger.logEvent("post_write_save_new")
                        val moveIntent = Intent(this, PostActivity::class.java)
                        moveIntent.putExtra("category", categoryId)
                        // The callback gives postId untyped, so it is cast to Int for the extra.
                        moveIntent.putExtra("id", postId as Int)
                        startActivity(moveIntent)
                    } else {
                        AnalyticsLogger.logEvent("post_write_save_modify")
                    }
                }

                1 -> {
                    setProgressVisible(View.GONE)
                    ToastFactory.toast(this, getString(StringRes.post_write_empty_title_toast)).show()
                }

                2 -> {
                    setProgressVisible(View.GONE)
                    ToastFactory.toast(this, getString(StringRes.post_write_empty_content_toast)).show()
                }
            }
        }
    }

    override fun onClickAddImage() {
        // The chooser's result goes to imageAttachResult and then to onImagePicked.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        val intentChooser = Intent.createChooser(intent, getString(StringRes.file_picker_title))
        imageAttachResult.launch(intentChooser)
    }

    /**
     * Flips the checkbox itself, then sends the new checked state to the view model.
     */
    fun onClickAnonymous() {
        (mDataBinding as ActivityPostWriteBinding)
            .postWriteAnonymousCheckBox
            .apply { isChecked = !isChecked }

        viewModel.setAnonymous(
            (mDataBinding as ActivityPostWriteBinding).postWriteAnonymousCheckBox.isChecked
        )
    }

    override fun onClickDeleteLocalImage(uri: Uri) {
        // Both delete paths ask for confirmation through DeleteAlarmDialog with code 10; local
        // images are removed by Uri, server images by URL string.
        DeleteAlarmDialog(this, 10, null) {
            viewModel.deleteImage(uri)
        }.show()
    }

    override fun onClickDeleteServerImage(uri: String) {
        DeleteAlarmDialog(this, 10, null) {
            viewModel.deleteServerImage(uri)
        }.show()
    }
}
