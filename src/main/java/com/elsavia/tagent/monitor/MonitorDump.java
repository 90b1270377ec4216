/*
 * Turns the result of one save or one upload read into updated MonitorLog counters and also writes
 * a short summary to logcat. Each new counter value is the stored count plus this call's amount.
 */
package com.elsavia.tagent.monitor;

import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Adds what a save or an upload read did to the debug counters.
 */
public final class MonitorDump {

  public static final void dumpSaved(Map<String, Integer> saved) {
    int events = 0;
    for (int c : saved.values()) {
      events += c;
    }
    Log.d("MonitorDump", "saved " + saved);
    // A save's event total is the sum of its per-key counts. For example, {a=2, b=3} adds 5 to
    // on_event.log, while save_file.log grows by 1.
    MonitorLog.write("on_event.log", MonitorLog.eventCount() + events);
    MonitorLog.write("save_file.log", MonitorLog.saveCount() + 1);
  }

  public static final void dumpUploadList(List<String> records) {
    Log.d("MonitorDump", "read " + records.size() + " records for upload");
    MonitorLog.write("get_file.log", MonitorLog.readCount() + records.size());
  }
}
