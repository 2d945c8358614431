/*
 * Base presenter holding three parts given once at construction: the screen, the list's view side
 * and its data side, typed by the subclass through V, AV and AM.
 */
package com.dordavel.channel.plugin.android.base;

import io.channel.plugin.android.base.presenter.BasePresenter;

/**
 * A presenter of a screen with a list: the screen, the list's view side and its data side.
 */
public abstract class AbstractAdapterPresenter<V, AV, AM> extends BasePresenter {
  protected final V view;
  protected final AV adapterView;
  protected final AM adapterModel;

  protected AbstractAdapterPresenter(V view, AV adapterView, AM adapterModel) {
    this.view = view;
    this.adapterView = adapterView;
    this.adapterModel = adapterModel;
  }
}
