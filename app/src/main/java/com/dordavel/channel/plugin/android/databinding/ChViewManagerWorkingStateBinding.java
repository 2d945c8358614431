/*
 * Binds the manager working-state layout, a LinearLayout with an in-operation group and an
 * out-of-operation group, to thirteen typed fields. inflate builds the views and hands the root to
 * bind. bind searches for each child in a fixed order, throws at the first absent one, and
 * otherwise passes all of them to the private constructor. Both groups are bound at once,
 * regardless of visibility, so either can be reached at any time without rebinding. The three
 * avatar slots each come as a background FrameLayout paired with an AvatarLayout.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;
import com.dordavel.channel.plugin.android.view.textview.ChTextView;
import io.channel.plugin.android.view.base.ChImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

/**
 * Binding for the ch_view_manager_working_state layout (written by hand in the shape of the generated ones).
 */
public final class ChViewManagerWorkingStateBinding implements ViewBinding {
  /**
   * Same view that bind cast from its argument; getRoot returns it.
   */
  private final LinearLayout rootView;

  public final LinearLayout chLayoutInOperation;

  /**
   * Typed as ChImageView, while the out-of-operation icon is a plain ImageView; each field keeps
   * the type its lookup assigns.
   */
  public final ChImageView chIconInOperationState;

  public final ChTextView chTextExpectedResponseDelay;

  /**
   * A LinearLayout that contains the three background and avatar pairs bound below.
   */
  public final LinearLayout chLayoutManagerAvatars;

  /**
   * First of three background and avatar pairs. bind requires all six of these views whatever
   * their visibility.
   */
  public final FrameLayout chBackgroundManagerWorkingStateFirst;

  public final AvatarLayout chAvatarManagerWorkingStateFirst;

  public final FrameLayout chBackgroundManagerWorkingStateSecond;

  public final AvatarLayout chAvatarManagerWorkingStateSecond;

  public final FrameLayout chBackgroundManagerWorkingStateThird;

  public final AvatarLayout chAvatarManagerWorkingStateThird;

  /**
   * The second group; bind requires its three views even though they sit apart from the
   * in-operation ones.
   */
  public final LinearLayout chLayoutOutOfOperation;

  /**
   * Plain ImageView and TextView here, unlike the ChImageView and ChTextView of the in-operation
   * group.
   */
  public final ImageView chIconOutOfOperationState;

  public final TextView chTextOutOfOperationState;

  /**
   * Called only from bind, with fourteen non-null views. The argument order must match bind's call
   * exactly, because many parameters share a type (four LinearLayouts, three FrameLayouts, three
   * AvatarLayouts), so swapping two of them would still compile.
   */
  private ChViewManagerWorkingStateBinding(LinearLayout rootView, LinearLayout chLayoutInOperation, ChImageView chIconInOperationState, ChTextView chTextExpectedResponseDelay, LinearLayout chLayoutManagerAvatars, FrameLayout chBackgroundManagerWorkingStateFirst, AvatarLayout chAvatarManagerWorkingStateFirst, FrameLayout chBackgroundManagerWorkingStateSecond, AvatarLayout chAvatarManagerWorkingStateSecond, FrameLayout chBackgroundManagerWorkingStateThird, AvatarLayout chAvatarManagerWorkingStateThird, LinearLayout chLayoutOutOfOperation, ImageView chIconOutOfOperationState, TextView chTextOutOfOperationState) {
    this.rootView = rootView;
    this.chLayoutInOperation = chLayoutInOperation;
    this.chIconInOperationState = chIconInOperationState;
    this.chTextExpectedResponseDelay = chTextExpectedResponseDelay;
    this.chLayoutManagerAvatars = chLayoutManagerAvatars;
    this.chBackgroundManagerWorkingStateFirst = chBackgroundManagerWorkingStateFirst;
    this.chAvatarManagerWorkingStateFirst = chAvatarManagerWorkingStateFirst;
    this.chBackgroundManagerWorkingStateSecond = chBackgroundManagerWorkingStateSecond;
    this.chAvatarManagerWorkingStateSecond = chAvatarManagerWorkingStateSecond;
    this.chBackgroundManagerWorkingStateThird = chBackgroundManagerWorkingStateThird;
    this.chAvatarManagerWorkingStateThird = chAvatarManagerWorkingStateThird;
    this.chLayoutOutOfOperation = chLayoutOutOfOperation;
    this.chIconOutOfOperationState = chIconOutOfOperationState;
    this.chTextOutOfOperationState = chTextOutOfOperationState;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, then adds the root to parent only if asked, which requires a non-null
   * parent; the binding comes from bind in both cases.
   */
  public static ChViewManagerWorkingStateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_view_manager_working_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up thirteen descendants in the order of the fields. A missing view breaks out of the
   * labeled block with its id still set, and the code after the block turns that id into a
   * NullPointerException.
   */
  public static ChViewManagerWorkingStateBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ch_layoutInOperation;
      LinearLayout chLayoutInOperation = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutInOperation == null) {
        break missingId;
      }

      id = R.id.ch_iconInOperationState;
      ChImageView chIconInOperationState = ViewBindings.findChildViewById(rootView, id);
      if (chIconInOperationState == null) {
        break missingId;
      }

      id = R.id.ch_textExpectedResponseDelay;
      ChTextView chTextExpectedResponseDelay = ViewBindings.findChildViewById(rootView, id);
      if (chTextExpectedResponseDelay == null) {
        break missingId;
      }

      id = R.id.ch_layoutManagerAvatars;
      LinearLayout chLayoutManagerAvatars = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutManagerAvatars == null) {
        break missingId;
      }

      // Each background is looked up before its avatar. If both the first background and the first
      // avatar are missing, the error names ch_backgroundManagerWorkingStateFirst.
      id = R.id.ch_backgroundManagerWorkingStateFirst;
      FrameLayout chBackgroundManagerWorkingStateFirst = ViewBindings.findChildViewById(rootView, id);
      if (chBackgroundManagerWorkingStateFirst == null) {
        break missingId;
      }

      id = R.id.ch_avatarManagerWorkingStateFirst;
      AvatarLayout chAvatarManagerWorkingStateFirst = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarManagerWorkingStateFirst == null) {
        break missingId;
      }

      id = R.id.ch_backgroundManagerWorkingStateSecond;
      FrameLayout chBackgroundManagerWorkingStateSecond = ViewBindings.findChildViewById(rootView, id);
      if (chBackgroundManagerWorkingStateSecond == null) {
        break missingId;
      }

      id = R.id.ch_avatarManagerWorkingStateSecond;
      AvatarLayout chAvatarManagerWorkingStateSecond = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarManagerWorkingStateSecond == null) {
        break missingId;
      }

      id = R.id.ch_backgroundManagerWorkingStateThird;
      FrameLayout chBackgroundManagerWorkingStateThird = ViewBindings.findChildViewById(rootView, id);
      if (chBackgroundManagerWorkingStateThird == null) {
        break missingId;
      }

      id = R.id.ch_avatarManagerWorkingStateThird;
      AvatarLayout chAvatarManagerWorkingStateThird = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarManagerWorkingStateThird == null) {
        break missingId;
      }

      id = R.id.ch_layoutOutOfOperation;
      LinearLayout chLayoutOutOfOperation = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutOutOfOperation == null) {
        break missingId;
      }

      id = R.id.ch_iconOutOfOperationState;
      ImageView chIconOutOfOperationState = ViewBindings.findChildViewById(rootView, id);
      if (chIconOutOfOperationState == null) {
        break missingId;
      }

      id = R.id.ch_textOutOfOperationState;
      TextView chTextOutOfOperationState = ViewBindings.findChildViewById(rootView, id);
      if (chTextOutOfOperationState == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the LinearLayout cast then throws
      // ClassCastException if bind received a root of another type.
      return new ChViewManagerWorkingStateBinding((LinearLayout) rootView, chLayoutInOperation, chIconInOperationState, chTextExpectedResponseDelay, chLayoutManagerAvatars, chBackgroundManagerWorkingStateFirst, chAvatarManagerWorkingStateFirst, chBackgroundManagerWorkingStateSecond, chAvatarManagerWorkingStateSecond, chBackgroundManagerWorkingStateThird, chAvatarManagerWorkingStateThird, chLayoutOutOfOperation, chIconOutOfOperationState, chTextOutOfOperationState);
    }
    // id still holds the lookup that returned null, since nothing assigns it after the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
