/*
 * Declares the image viewer's views and its bindable activity. The views are a single image view,
 * a pager, a top bar with back and title, a bottom bar with download, and a progress bar. The
 * implementation routes only three of them to the activity: image taps, back and download. The
 * pager, both bars, the title and the progress bar are only exposed as fields, and nothing in the
 * binding writes or shows them.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.syvirio.todaywork.ImageViewActivity;
import com.syvirio.todaywork.R;

/**
 * Holds the views of the activity_image layout (single image, pager, top bar with back and title,
 * bottom bar with download, progress) and its variable, activity, whose handlers the views call.
 */
public abstract class ActivityImageBinding extends ViewDataBinding {
  @NonNull public final ImageView imageMainImageView;
  @NonNull public final ViewPager2 imageMainViewPager;
  @NonNull public final LinearLayout imageTopLayout;
  @NonNull public final TextView imageBackButton;
  @NonNull public final TextView imageTitleTextView;
  @NonNull public final FrameLayout imageBottomLayout;
  @NonNull public final TextView imageDownloadButton;
  @NonNull public final ProgressBar imageProgressBar;

  @Bindable
  protected ImageViewActivity mActivity;

  /**
   * Eight views in slot order 1 to 8, from the main image to the progress bar.
   */
  protected ActivityImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mainImage, ViewPager2 pager, LinearLayout top, TextView back, TextView title,
      FrameLayout bottom, TextView download, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMainImageView = mainImage;
    this.imageMainViewPager = pager;
    this.imageTopLayout = top;
    this.imageBackButton = back;
    this.imageTitleTextView = title;
    this.imageBottomLayout = bottom;
    this.imageDownloadButton = download;
    this.imageProgressBar = progress;
  }

  /**
   * Abstract. The implementation stores the activity and defers attaching listeners to the next
   * rebind.
   */
  public abstract void setActivity(@Nullable ImageViewActivity activity);

  @Nullable
  public ImageViewActivity getActivity() {
    return mActivity;
  }

  /**
   * The result is cast to this type, so view is expected to be the root of an activity_image
   * layout.
   */
  @NonNull
  public static ActivityImageBinding bind(@NonNull View view) {
    return (ActivityImageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_image);
  }
}
