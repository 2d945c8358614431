/*
 * Declares the typed binding for the premium screen: four view fields filled by a subclass
 * constructor, the activity variable, and static factories. The inflate and bind overloads without
 * a component pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads. Those
 * hand the layout id activity_premium to ViewDataBinding, which builds the matching
 * implementation. Until setActivity is called, getActivity returns null.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.syvirio.todaywork.R;

/**
 * Holds the views of the activity_premium layout and its variable activity. The view fields are set once in the constructor and are never null.
 */
public abstract class ActivityPremiumBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout premiumRootLayout;

  @NonNull
  public final android.widget.ImageView premiumLogoImageView;

  @NonNull
  public final android.widget.TextView premiumSubscribeTextView;

  @NonNull
  public final android.widget.TextView premiumSubscribeButtonTextView;

  /**
   * Written through setActivity in the subclass, which also sets the dirty flag. Assigning the
   * field directly records no change.
   */
  @Bindable
  protected com.syvirio.todaywork.PremiumActivity mActivity;

  protected ActivityPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout premiumRootLayout,
      ImageView premiumLogoImageView,
      TextView premiumSubscribeTextView,
      TextView premiumSubscribeButtonTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.premiumRootLayout = premiumRootLayout;
    this.premiumLogoImageView = premiumLogoImageView;
    this.premiumSubscribeTextView = premiumSubscribeTextView;
    this.premiumSubscribeButtonTextView = premiumSubscribeButtonTextView;
  }

  public abstract void setActivity(@Nullable com.syvirio.todaywork.PremiumActivity activity);

  @Nullable
  public com.syvirio.todaywork.PremiumActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout parameters; with true, the inflated
    // root is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPremiumBinding>inflateInternal(inflater, R.layout.activity_premium, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, so no DataBindingComponent has to be supplied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the root's layout attributes get no container to apply to.
    return ViewDataBinding.<ActivityPremiumBinding>inflateInternal(inflater, R.layout.activity_premium, null, false, component);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_premium instead of inflating a new one, and
    // casts the result to this type.
    return (ActivityPremiumBinding)bind(component, view, R.layout.activity_premium);
  }
}
