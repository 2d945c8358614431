/*
 * Binds the image viewer's activity to three click targets: the single image, the back button and
 * the download button. setActivity sets the single dirty bit and requests a rebind.
 * executeBindings clears the bit and, once an activity exists, attaches listeners that call
 * onClickImage, onClickBackButton and onClickDownload. The other five views are looked up by id
 * and exposed but never written.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.syvirio.todaywork.ImageViewActivity;
import com.syvirio.todaywork.R;

public class ActivityImageBindingImpl extends ActivityImageBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each id to its slot, with slot 0 being the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_main_imageView, 1);
    sViewsWithIds.put(R.id.image_main_viewPager, 2);
    sViewsWithIds.put(R.id.image_top_layout, 3);
    sViewsWithIds.put(R.id.image_back_button, 4);
    sViewsWithIds.put(R.id.image_title_textView, 5);
    sViewsWithIds.put(R.id.image_bottom_layout, 6);
    sViewsWithIds.put(R.id.image_download_button, 7);
    sViewsWithIds.put(R.id.image_progressBar, 8);
  }

  public ActivityImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus eight ids. The root itself is not one of the exposed views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private ActivityImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ImageView) bindings[1], (ViewPager2) bindings[2], (LinearLayout) bindings[3],
        (TextView) bindings[4], (TextView) bindings[5], (FrameLayout) bindings[6],
        (TextView) bindings[7], (ProgressBar) bindings[8]);
    // The root's layout tag is replaced with this binding, then invalidateAll schedules the first
    // bind.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The single dirty bit starts set so that the first pass runs.
   */
  private long mDirtyFlags = 0x1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The only variable is activity; the binding compiler would give it a BR id, matched by type here.
    if (variable instanceof ImageViewActivity) {
      setActivity((ImageViewActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable ImageViewActivity activity) {
    this.mActivity = activity;
    // Or-ing into the one bit keeps a pending bind pending; requestRebind then schedules the pass.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** The layout's onClick handlers: image taps flip the bars, back and download to the activity. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    final ImageViewActivity activity = mActivity;
    // With no activity the pass ends after clearing the flag, and no listener is attached or
    // removed.
    if (activity == null) return;
    // Only the single image view gets a tap listener; the pager's pages get none from this
    // binding.
    imageMainImageView.setOnClickListener(v -> activity.onClickImage());
    imageBackButton.setOnClickListener(v -> activity.onClickBackButton());
    // Download is wired even though the bottom bar's visibility is not handled here.
    imageDownloadButton.setOnClickListener(v -> activity.onClickDownload());
  }
}
