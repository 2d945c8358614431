package com.dordavel.channel.plugin.android.global;

import com.dordavel.channel.plugin.android.bind.BindAction;
import com.dordavel.channel.plugin.android.bind.Binder;

import io.channel.plugin.android.base.presenter.BasePresenter;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * The plugin's events (chats, messages, sessions, managers, bots, channel) for the screens that
 * show them.
 */
public class RxBus {
  private static final PublishSubject<Object> bus = PublishSubject.create();

  public static void post(Object event) {
    bus.onNext(event);
  }

  public static void bind(Action1<Object> action, BasePresenter presenter) {
    bind(action, presenter, null);
  }

  public static void bind(Action1<Object> action, BasePresenter presenter, BindAction bindAction) {
    new Binder(bus.subscribe(action)).bind(presenter, bindAction);
  }
}
