/*
 * Repeats a callback on the handler's looper. Each message 1 calls onTimerTick and, while running
 * is true, posts the next tick interval ms later (60000 by default). Callers set running and send
 * the first tick themselves; stop clears running and removes queued ticks.
 */
package com.elsavia.service.detect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elsavia.tool.GismLog;

/**
 * Ticks every interval while running: message 1 calls the callback, then sends the next tick.
 */
public final class TimerHandler extends Handler {

  public boolean running = false;
  public long interval = 60000L;
  private TickCallback callback;

  public TimerHandler(Looper looper, TickCallback callback) {
    super(looper);
    this.callback = callback;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what != 1) return;
    callback.onTimerTick();
    if (running) sendEmptyMessageDelayed(1, interval);
  }

  public final void stop() {
    GismLog.logTagged("TimerHandler", "stop");
    running = false;
    removeMessages(1);
  }

  public interface TickCallback {

    void onTimerTick();
  }
}
