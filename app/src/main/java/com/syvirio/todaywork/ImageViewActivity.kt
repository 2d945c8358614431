/*
 * Full-screen image viewer with two modes, chosen by whether the "uriArray" extra is empty. In
 * single mode it shows one image, taken from "uri" or from a file in app storage named by "name".
 * In paged mode it shows a ViewPager2 over the URL list. onClickImage toggles the top and bottom
 * bars. onClickDownload copies the local file into shared pictures in single mode, and in paged
 * mode passes the current page's URL to Glide with a GifTarget or BitmapTarget. Back returns
 * RESULT_OK with currentIndex.
 */
package com.syvirio.todaywork

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewpager2.widget.ViewPager2
import com.syvirio.todaywork.databinding.ActivityImageBinding as ImageBinding
import com.bumptech.glide.Glide
import ib.ToastFactory
import util.ViewExtensions
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import wa.PlainBindingActivity as BaseBindingActivity
import app.GifTarget
import app.BitmapTarget
import com.syvirio.todaywork.R.layout as LayoutRes
import com.syvirio.todaywork.R.string as StringRes
import adapter.ImageClickListener
import adapter.ImagePagerAdapter
import app.ImagePageChangeCallback

class ImageViewActivity: BaseBindingActivity(), ImageClickListener {

    companion object {
        const val DEFAULT_ID = 0
    }

    override fun onClick() {
        onClickImage()
    }

    /**
     * Names a file under filesDir. When non-empty it is both the displayed image and the source
     * and target name of a download.
     */
    var fileName = ""
    var imageUri = ""
    var imageUrls = arrayListOf<String>()
    /**
     * Starts at 0, which is the page the posted setCurrentItem jumps to unless it changes first.
     */
    var currentIndex = 0
    val pagerAdapter by lazy { ImagePagerAdapter(this@ImageViewActivity) }

    override fun getBindingLayoutResource(): Int = LayoutRes.activity_image

    override fun onBackPressed() {
        // The result is set before super.onBackPressed, which finishes the activity.
        val intent = Intent()
        intent.putExtra("index", currentIndex)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    fun onClickBackButton() {
        onBackPressed()
    }

    /**
     * An empty imageUrls means single mode, where the file saved under filesDir is copied.
     * Otherwise the current page's URL is fetched.
     */
    fun onClickDownload() {
        if (imageUrls.isEmpty()) {
            var outputStream: OutputStream? = null

            // On Android Q and later the image is inserted through MediaStore under
            // DCIM/TodayShift without a storage permission. A null insert leaves outputStream
            // null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/TodayShift")

                contentResolver.run {
                    val imageUri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    outputStream = imageUri?.let { openOutputStream(it) }
                }
            } else {
                // On older versions the write permission is required. Without it the code only
                // requests permission and outputStream stays null.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                    // For example, a fileName of a.jpg ends up at Pictures/TodayShift/a.jpg in the
                    // public storage directory.
                    val sdCardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + "TodayShift"
                    val directory = File(sdCardDir)
                    if (!directory.exists()) {
                        directory.mkdirs()
                    }
                    val file = File(sdCardDir, fileName)
                    outputStream = FileOutputStream(file)
                }
                else {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 203)
                }
            }

            // Copies the locally stored file into the chosen destination
            val file = File(filesDir, fileName)
            try {
                // A missing source file throws FileNotFoundException, which is caught, so no toast
                // appears. A null destination returns from the method inside the use block, which
                // still closes the input stream.
                FileInputStream(file).use { inputStream ->
                    (outputStream ?: return).use { inputStream.copyTo(it) }

                    // The toast is shown only after the copy has finished and both streams are
                    // closed.
                    val toast = ToastFactory.toast(this, getString(StringRes.chat_image_download))
                    toast.show()
                }

            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        } else {
            val binding = mDataBinding as ImageBinding
            // The index comes from the pager itself, so it matches the page on screen.
            val imageUrl = imageUrls[binding.imageMainViewPager.currentItem]
            binding.imageProgressBar.visibility = View.VISIBLE

            // The match is case-sensitive, so a URL ending in "GIF" is loaded as a bitmap.
            if (imageUrl.endsWith("gif")) {

                Glide.with(this)
                    .asGif()
                    .load(imageUrl)
                    .into(GifTarget(this))
            } else {
                Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(BitmapTarget(this))
            }
        }
    }

    fun onClickImage() {
        val binding = mDataBinding as ImageBinding
        // Each bar is passed true when it is currently GONE, so every tap flips both bars
        // independently.
        ViewExtensions.setViewVisibleIf(binding.imageTopLayout, binding.imageTopLayout.visibility == View.GONE)
        ViewExtensions.setViewVisibleIf(binding.imageBottomLayout, binding.imageBottomLayout.visibility == View.GONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = mDataBinding as ImageBinding
        binding.lifecycleOwner = this@ImageViewActivity
        binding.activity = this@ImageViewActivity

        // Absent extras become empty strings or an empty list, which selects single mode.
        imageUri = intent.getStringExtra("uri") ?: ""
        imageUrls = intent.getStringArrayListExtra("uriArray") ?: arrayListOf()
        fileName = intent.getStringExtra("name") ?: ""
        val isShowDownload = intent.getBooleanExtra("isShowDownload", false)

        binding.imageTitleTextView.text = intent.getStringExtra("userName") ?: ""
        ViewExtensions.setViewVisibleIf(binding.imageDownloadButton, isShowDownload)

        if (imageUrls.isEmpty()) {
            binding.imageMainImageView.visibility = View.VISIBLE
            binding.imageMainViewPager.visibility = View.GONE

            // A non-empty file name overrides the "uri" extra with a file URI under filesDir.
            if (fileName.isNotEmpty())
                imageUri = Uri.fromFile(File(filesDir, fileName)).toString()

            if (imageUri.isNotEmpty()) {
                try {
                    Glide.with(this)
                        .load(imageUri)
                        .dontTransform()
                        .into(binding.imageMainImageView)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()

                    val toast = ToastFactory.toast(this, getString(StringRes.image_fail_load_toast))
                    toast.show()
                    finish()
                }
            }
        } else {
            binding.imageMainImageView.visibility = View.GONE

            binding.imageMainViewPager.apply {
                visibility = View.VISIBLE
                adapter = pagerAdapter
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                offscreenPageLimit = 2
                registerOnPageChangeCallback(ImagePageChangeCallback(this@ImageViewActivity))
                // The post defers the jump until after this pass, once updateData has supplied the
                // list. false jumps without a smooth scroll.
                post { setCurrentItem(currentIndex, false) }
            }
            pagerAdapter.updateData(imageUrls)
        }

        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK
        switchStatusBarIconLight(false)
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // false asks for light navigation bar icons, which contrast with the black bar set above.
        insetsController.isAppearanceLightNavigationBars = false
    }
}
