/*
 * Binding for the load wrapper layout: a FrameLayout root holding four frames for content, empty,
 * error and progress states, plus a default error view and progress bar. bind looks up those six
 * in that order and throws a NullPointerException naming the first absent one. The root itself is
 * not looked up but cast, and it is kept twice, as rootView and chRootLoadWrapper.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

import io.channel.plugin.android.view.LoadWrapperErrorView;

/**
 * Binding for the ch_plugin_layout_load_wrapper layout (written by hand in the shape of the
 * generated ones). The root is a FrameLayout, also held as chRootLoadWrapper.
 */
public final class ChPluginLayoutLoadWrapperBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Same object as rootView and getRoot; it has no separate lookup, so it is never reported
   * missing.
   */
  public final FrameLayout chRootLoadWrapper;

  public final FrameLayout chLayoutLoadWrapperContent;

  public final FrameLayout chLayoutLoadWrapperEmpty;

  public final FrameLayout chLayoutLoadWrapperError;

  public final FrameLayout chLayoutLoadWrapperProgress;

  public final LoadWrapperErrorView chErrorLoadWrapperDefault;

  public final ProgressBar chProgressLoadWrapperDefault;

  private ChPluginLayoutLoadWrapperBinding(FrameLayout rootView, FrameLayout chRootLoadWrapper, FrameLayout chLayoutLoadWrapperContent, FrameLayout chLayoutLoadWrapperEmpty, FrameLayout chLayoutLoadWrapperError, FrameLayout chLayoutLoadWrapperProgress, LoadWrapperErrorView chErrorLoadWrapperDefault, ProgressBar chProgressLoadWrapperDefault) {
    this.rootView = rootView;
    this.chRootLoadWrapper = chRootLoadWrapper;
    this.chLayoutLoadWrapperContent = chLayoutLoadWrapperContent;
    this.chLayoutLoadWrapperEmpty = chLayoutLoadWrapperEmpty;
    this.chLayoutLoadWrapperError = chLayoutLoadWrapperError;
    this.chLayoutLoadWrapperProgress = chLayoutLoadWrapperProgress;
    this.chErrorLoadWrapperDefault = chErrorLoadWrapperDefault;
    this.chProgressLoadWrapperDefault = chProgressLoadWrapperDefault;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ChPluginLayoutLoadWrapperBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, its layout_ attributes are
    // dropped, and it is not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static ChPluginLayoutLoadWrapperBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root itself; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.ch_plugin_layout_load_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChPluginLayoutLoadWrapperBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress, so the throw below reports the first of the six that is
    // absent.
    missingId: {
      id = R.id.ch_layoutLoadWrapperContent;
      FrameLayout chLayoutLoadWrapperContent = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutLoadWrapperContent == null) {
        break missingId;
      }

      id = R.id.ch_layoutLoadWrapperEmpty;
      FrameLayout chLayoutLoadWrapperEmpty = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutLoadWrapperEmpty == null) {
        break missingId;
      }

      id = R.id.ch_layoutLoadWrapperError;
      FrameLayout chLayoutLoadWrapperError = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutLoadWrapperError == null) {
        break missingId;
      }

      id = R.id.ch_layoutLoadWrapperProgress;
      FrameLayout chLayoutLoadWrapperProgress = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutLoadWrapperProgress == null) {
        break missingId;
      }

      id = R.id.ch_errorLoadWrapperDefault;
      // A view of another class under ch_errorLoadWrapperDefault throws ClassCastException at this
      // assignment, not the missing-view error.
      LoadWrapperErrorView chErrorLoadWrapperDefault = ViewBindings.findChildViewById(rootView, id);
      if (chErrorLoadWrapperDefault == null) {
        break missingId;
      }

      id = R.id.ch_progressLoadWrapperDefault;
      ProgressBar chProgressLoadWrapperDefault = ViewBindings.findChildViewById(rootView, id);
      if (chProgressLoadWrapperDefault == null) {
        // Worked case: if only the default progress bar is absent, the four frames and the error
        // view are found and the message names ch_progressLoadWrapperDefault.
        break missingId;
      }

      // The cast runs only after all lookups pass; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout chRootLoadWrapper = (FrameLayout) rootView;
      return new ChPluginLayoutLoadWrapperBinding((FrameLayout) rootView, chRootLoadWrapper, chLayoutLoadWrapperContent, chLayoutLoadWrapperEmpty, chLayoutLoadWrapperError, chLayoutLoadWrapperProgress, chErrorLoadWrapperDefault, chProgressLoadWrapperDefault);
    }
    // getResourceName gives the id's package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
