/*
 * Broadcasts every posted object to all current subscribers through one static PublishSubject. A
 * subscriber gets only the events posted after it binds, and an event posted while nobody is
 * subscribed is dropped. Actions run on the posting thread, because no scheduler is applied.
 */
package com.dordavel.channel.plugin.android.global;

import com.dordavel.channel.plugin.android.bind.BindAction;
import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.bind.BinderHolder;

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

  public static void bind(Action1<Object> action, BinderHolder presenter) {
    bind(action, presenter, null);
  }

  public static void bind(Action1<Object> action, BinderHolder presenter, BindAction bindAction) {
    new Binder(bus.subscribe(action)).bind(presenter, bindAction);
  }
}
