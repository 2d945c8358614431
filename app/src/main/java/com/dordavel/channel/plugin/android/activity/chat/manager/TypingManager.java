/*
 * Keeps one delayed stop per typer on a main-thread Handler, keyed by chat id, person type and
 * person id. Registering the same typer again cancels its earlier stop, so the 15 s count
 * restarts. deregisterStopSignal cancels one stop, and release cancels every pending one.
 */
package com.dordavel.channel.plugin.android.activity.chat.manager;

import android.os.Handler;
import android.os.Looper;

import com.dordavel.channel.plugin.android.global.RxBus;
import com.dordavel.channel.plugin.android.model.etc.Typing;

import java.util.HashMap;
import java.util.Map;

/**
 * Ends a typing indicator whose stop never came: 15 s after its start a stop is posted for it.
 */
public class TypingManager {
  /**
   * Milliseconds.
   */
  private static final long STOP_AFTER = 15000;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Map<String, Runnable> stops = new HashMap<>();

  public void registerStopSignal(Typing typing) {
    // Any earlier stop for this typer is cancelled first, so only the newest one can fire.
    deregisterStopSignal(typing);
    Runnable stop = () -> {
      // The entry is removed before posting, so the finished stop is no longer in the map for
      // deregister or release.
      stops.remove(key(typing));
      RxBus.post(typing.toStop());
    };
    stops.put(key(typing), stop);
    handler.postDelayed(stop, STOP_AFTER);
  }

  public void deregisterStopSignal(Typing typing) {
    Runnable stop = stops.remove(key(typing));
    if (stop != null) handler.removeCallbacks(stop);
  }

  public void release() {
    for (Runnable stop : stops.values()) handler.removeCallbacks(stop);
    stops.clear();
  }

  private static String key(Typing typing) {
    // For example, chat "c1", type "manager" and id "7" give "c1:manager:7"; two typers share a
    // stop only when all three parts match.
    return typing.getChatId() + ":" + typing.getPersonType() + ":" + typing.getPersonId();
  }
}
