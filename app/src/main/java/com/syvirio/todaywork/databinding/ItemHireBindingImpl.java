/*
 * Fills a job-post row from a Hire and sends the row's taps to a HireListener. The views are found
 * once by id. After that, any setter or invalidateAll raises a single dirty bit and asks for a
 * rebind. executeBindings later clears the bit and writes every view from the current hire and
 * listener. Because one bit covers both variables, changing either one redraws the whole row.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.data.network.model.Hire;

import adapter.HireListener;
import util.DateFormatter;

public class ItemHireBindingImpl extends ItemHireBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each view id is given a slot in the bindings array, and slots 1 to 7 line up with the super
    // constructor's view arguments.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.itemHire_root_layout, 1);
    sViewsWithIds.put(R.id.itemHire_name_layout, 2);
    sViewsWithIds.put(R.id.itemHire_name_textView, 3);
    sViewsWithIds.put(R.id.itemHire_bookmark_button, 4);
    sViewsWithIds.put(R.id.itemHire_title_textView, 5);
    sViewsWithIds.put(R.id.itemHire_location_textView, 6);
    sViewsWithIds.put(R.id.itemHire_date_textView, 7);
  }

  public ItemHireBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size is 8, one more than the highest slot, 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  // Included with an id (activity_hire's hire_topItem), the root takes that id, so it is the root itself.
  private ItemHireBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        bindings[1] != null ? (LinearLayout) bindings[1] : (LinearLayout) root, (LinearLayout) bindings[2], (TextView) bindings[3], (ImageButton) bindings[4],
        (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
    // The tag that mapBindings read is cleared, and then the root is tagged with this binding so
    // that the binding can be found again from the view.
    root.setTag(null);
    setRootTag(root);
    // Raising the bit here makes the first frame bind whatever variables have been set by then.
    invalidateAll();
  }

  /**
   * This single bit covers everything: 1 means a rebind is pending, and 0 means the views already
   * match the variables.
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
    // The binding compiler would give each variable a BR id; they are matched by type here.
    if (variable instanceof Hire) {
      setHire((Hire) variable);
      return true;
    }
    if (variable instanceof HireListener) {
      setListener((HireListener) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setHire(@Nullable Hire hire) {
    this.mHire = hire;
    // The lock keeps this read-modify-write from interleaving with the clear in executeBindings.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setListener(@Nullable HireListener listener) {
    this.mListener = listener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the local field count is 0, so no field change
    // can request a rebind.
    return false;
  }

  /** The job post's company, title, place and dates; the bookmark shown selected when bookmarked; taps to the listener. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The bit is cleared before the views are written. A setter that runs during the write sets
      // the bit again and gets a fresh rebind rather than being lost.
      mDirtyFlags = 0;
    }
    final Hire hire = mHire;
    final HireListener listener = mListener;
    // When there is no hire, the views keep whatever they last showed.
    if (hire == null) return;
    itemHireNameTextView.setText(hire.getName());
    itemHireTitleTextView.setText(hire.getTitle());
    // The text is the province, followed by a space and the city when the city is non-empty. trim
    // removes the leading space when the province is empty, so province "" with city "City" gives
    // "City".
    StringBuilder place = new StringBuilder(hire.getLocation_province());
    if (!hire.getLocation_city().isEmpty()) place.append(' ').append(hire.getLocation_city());
    itemHireLocationTextView.setText(place.toString().trim());
    // A post with start S and no end date shows "S ~ ".
    String dates = DateFormatter.INSTANCE.getYmdDotString(hire.getStart_date()) + " ~ "
        + (hire.getEnd_date() == null ? "" : DateFormatter.INSTANCE.getYmdDotString(hire.getEnd_date()));
    itemHireDateTextView.setText(dates);
    itemHireBookmarkButton.setSelected(hire.is_bookmark());
    if (listener != null) {
      // Both lambdas capture this hire, so a tap reports the id of the hire that was bound at the
      // last rebind.
      itemHireRootLayout.setOnClickListener(v -> listener.onClickHire(hire.getId()));
      itemHireBookmarkButton.setOnClickListener(v -> listener.onClickBookmark(hire.getId()));
    }
  }
}
