/*
 * Binds the post writing screen. It finds five views by id, takes a PostViewModel and a
 * PostWriteActivity, and on each pass attaches the anonymous row's click handler. The first pass
 * after a new view model is set also adds text watchers that push edits to the view model. It adds
 * LiveData observers as well, which fill the fields when a post is opened for editing and keep the
 * checkbox in step. A dirty bit under the object lock marks a pending pass.
 */
package com.syvirio.todaywork.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.community.Post;
import com.syvirio.todaywork.community.PostViewModel;
import com.syvirio.todaywork.community.PostWriteActivity;

public class ActivityPostWriteBindingImpl extends ActivityPostWriteBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.postWrite_title_editText, 1);
    sViewsWithIds.put(R.id.postWrite_content_editText, 2);
    sViewsWithIds.put(R.id.postWrite_image_recyclerView, 3);
    sViewsWithIds.put(R.id.postWrite_anonymous_layout, 4);
    sViewsWithIds.put(R.id.postWrite_anonymous_checkBox, 5);
  }

  public ActivityPostWriteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 and the five id-mapped views at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityPostWriteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (EditText) bindings[1], (EditText) bindings[2], (RecyclerView) bindings[3],
        (LinearLayout) bindings[4], (CheckBox) bindings[5]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Starts set so that the pass requested by the constructor runs.
   */
  private long mDirtyFlags = 0x1L;
  /**
   * Compared by identity so that watchers and observers are added once per view model.
   */
  private PostViewModel mObservedVm;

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
    if (variable instanceof PostViewModel) {
      setVm((PostViewModel) variable);
      return true;
    }
    if (variable instanceof PostWriteActivity) {
      setActivity((PostWriteActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(@Nullable PostViewModel vm) {
    this.mVm = vm;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setActivity(@Nullable PostWriteActivity activity) {
    this.mActivity = activity;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Adapts a consumer to a TextWatcher that reports the whole text after each change and ignores
   * the before and during callbacks.
   */
  private static TextWatcher afterChange(java.util.function.Consumer<CharSequence> onChange) {
    return new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      @Override public void afterTextChanged(Editable s) { onChange.accept(s); }
    };
  }

  /**
   * Title and text go to vm.onPostTitleChanged / onPostContentChanged as typed; a post opened for
   * editing (vm.writeMode 1) fills them from vm.post; the box follows vm.isAnonymous; the anonymous
   * row to the activity.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    final PostViewModel vm = mVm;
    final PostWriteActivity activity = mActivity;
    // Nothing is wired until both variables are present.
    if (activity == null || vm == null) return;
    postWriteAnonymousLayout.setOnClickListener(v -> activity.onClickAnonymous());
    if (mObservedVm != vm) {
      mObservedVm = vm;
      // Every change, including the setText calls below, reaches the view model through these
      // watchers.
      postWriteTitleEditText.addTextChangedListener(afterChange(vm::onPostTitleChanged));
      postWriteContentEditText.addTextChangedListener(afterChange(vm::onPostContentChanged));
      vm.getWriteMode().observe(activity, mode -> {
        // The post is read only when the mode changes, so a post that arrives later does not
        // refill the fields by itself.
        Post post = vm.getPost().getValue();
        // Only mode 1 with a loaded post fills the fields; a null mode, any other mode, or a
        // missing post leaves them as typed.
        if (mode != null && mode == 1 && post != null) {
          postWriteTitleEditText.setText(post.getTitle());
          postWriteContentEditText.setText(post.getContent());
        }
      });
      // A null value counts as unchecked.
      vm.isAnonymous().observe(activity, checked -> postWriteAnonymousCheckBox.setChecked(checked != null && checked));
    }
  }
}
