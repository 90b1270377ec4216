/*
 * Counts analytics events in memory, writes them encrypted to storage and uploads stored batches,
 * all on one worker thread. onEvent folds each event into a counter keyed by code and metrics. It
 * schedules a flush at once when the cache reaches maxCount, or after intervalMillis with no new
 * events. A flush formats each key with its count and a timestamp, encrypts the text and saves it,
 * and clears the cache only when the save succeeds. An upload reads everything stored and sends it
 * as one request, guarded by the uploader's uploading flag. Until applyConfig runs, onEvent and
 * handleAction drop their work, and each successful upload is itself recorded as an event.
 */
package com.elsavia.tagent;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.elsavia.tagent.monitor.MonitorDump;
import com.elsavia.tagent.monitor.MonitorLog;
import com.elsavia.tool.GismLog;
import com.elsavia.tool.GismPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagentManager implements TagentApi, EventStorage.Callback, EventUploader.Listener, EventUploader.ResultCallback {

  private static final int ACTION_FLUSH = 1;
  private static final int ACTION_UPLOAD = 2;

  /**
   * Set by applyConfig; events are dropped until then, so the zero default is never used for
   * flushing.
   */
  int maxCount;
  long intervalMillis;
  Handler handler;
  EventCache cache;
  private Context context;
  private HandlerThread workerThread;
  private EventUploader uploader;
  private EventStorage storage;
  private boolean initialized = false;
  /**
   * Loaded from preferences and cleared by the first upload, which also stores false, so the
   * device-id wait happens at most once while that preference stays false.
   */
  private volatile boolean firstRun = true;

  /**
   * Rescheduled on every event, so it fires only after intervalMillis pass without new events.
   */
  Runnable flushTask = new Runnable() {
    @Override
    public final void run() {
      handleAction(ACTION_FLUSH);
    }
  };

  public TagentManager(Context ctx, TagentOptions options) {
    context = ctx;
    // Flushes and uploads run one after another on this thread's looper.
    workerThread = new HandlerThread("TagentManager", Process.THREAD_PRIORITY_DEFAULT);
    workerThread.start();
    handler = new Handler(workerThread.getLooper());

    cache = new EventCache();

    storage = new EventStorage(ctx, options);
    uploader = new EventUploader(options);

    uploader.setListener(this);
    uploader.setSource(storage);
    storage.callback = this;
    uploader.resultCallback = this;

    // Defaults to true when the key has never been written.
    firstRun = GismPrefs.get(context).getBoolean("cf79c465b621", true);
  }

  @Override
  public final void applyConfig(Context appContext, TagentConfig config) {
    // Takes effect once; any later config is ignored.
    if (handler == null || initialized) {
      return;
    }
    if (TagentDebug.enabled) {
      Log.d("TagentManager", config.toString());
    }
    storage.storageSetting = config.storageSetting;
    uploader.uploadSetting = config.uploadSetting;
    uploader.context = appContext;
    RequestParams.init(appContext);
    RequestParams.setAppKey(config.appKey);
    RequestParams.setChannel(config.channel);
    RequestParams.setAppVersion(config.appVersion);
    RequestParams.setDeviceId(config.deviceId);
    RequestParams.setServerUrl(config.serverUrl);
    maxCount = config.maxCount;
    intervalMillis = config.intervalMillis;
    if (TagentDebug.enabled) {
      MonitorLog.init(appContext);
    }
    initialized = true;
  }

  @Override
  public final void onEvent(String code, HashMap<String, String> metrics) {
    if (handler == null || !initialized)
      return;
    // Posted so that key building and cache updates happen on the worker thread.
    handler.post(new Runnable() {
      @Override
      public final void run() {
        // The cache counts events under a key built from the event code and its metrics
        StringBuilder key = new StringBuilder(code).append("`");
        if (metrics != null) {
          for (Map.Entry<String, String> entry : metrics.entrySet()) {
            // Example: code a with metric x=1 gives key a`x=1`, and a second identical event
            // raises its count to 2; the order of metrics follows the map's iteration order.
            key.append(entry.getKey()).append("=").append(entry.getValue()).append("`");
          }
        }
        synchronized (TagentManager.class) {
          Integer count = cache.counts.get(key.toString());
          cache.counts.put(key.toString(), count == null ? 1 : count + 1);
        }
        // Removing before rescheduling keeps at most one delayed flush pending.
        handler.removeCallbacks(flushTask);
        if (cache.size() >= maxCount) {
          // handleAction posts again, so this flush runs after the current task rather than
          // inline.
          handleAction(ACTION_FLUSH);
        } else {
          handler.postDelayed(flushTask, intervalMillis);
        }
      }
    });
  }

  public final void handleAction(int action) {
    if (handler == null || !initialized)
      return;
    // Posting makes calls from any thread run one at a time on the worker.
    handler.post(new Runnable() {
      @Override
      public final void run() {
        boolean isChecking = false;
        boolean result = false;
        switch(action) {
          case ACTION_FLUSH:
            if (TagentDebug.enabled) {
              Log.d("TagentManager", "action flush");
            }
            synchronized (TagentManager.class) {
              HashMap<String, Integer> snapshot = cache.snapshot();
              if (snapshot.isEmpty()) {
                GismLog.logTagged("TagentModel", "begin save to file but cache empty, quit");
              } else {
                String date = TagentUtil.now();
                StringBuilder sb = new StringBuilder();
                for (String key : snapshot.keySet()) {
                  sb.append(key);
                  // Each key already ends with a backtick, so a line reads like a`x=1`ev_vl=2`stm=
                  // followed by the date and a backtick.
                  sb.append("ev_vl=");
                  sb.append(snapshot.get(key));
                  sb.append("`");
                  sb.append("stm=");
                  sb.append(date);
                  sb.append("`\n");
                }
                if (TagentDebug.enabled) {
                  Log.d("TagentModel", "save to file " + sb.toString());
                }
                String content = sb.toString();

                String afterEncrypted = storage.cipher.encrypt(content);
                GismLog.logTagged("TagentModel", "encrypted upload content: " + afterEncrypted);
                if (!TextUtils.isEmpty(afterEncrypted)) {
                  // Nothing is saved when encryption returns empty text; result stays false and
                  // the cache is kept for the next flush.
                  result = storage.save(afterEncrypted.getBytes());
                  GismLog.logTagged("TagentModel", "save file result : " + result);
                  if (result && TagentDebug.enabled) {
                    MonitorDump.dumpSaved(snapshot);
                  }
                }
              }
              if (result) {
                // Cleared only on success, so counts from a failed save are written again by the
                // next flush.
                cache.counts.clear();
              } else {
                cache.snapshot().isEmpty();
                if (TagentDebug.enabled) {
                  Log.e("TagentManager", "save to file fail!!!");
                }
              }
            }
            break;
          case ACTION_UPLOAD:
            if (TagentDebug.enabled) {
              Log.d("TagentManager", "action upload");
            }
            synchronized (TagentManager.class) {
              TagentUtil.prepare(uploader.context);
              // If an upload is already marked as running, this one returns at once without
              // reading storage.
              if (uploader.uploading) {
                if (TagentDebug.enabled) {
                  Log.d("TagentManager", "limit by time or uploading now");
                }
                return;
              }
              uploader.uploading = true;
              if (firstRun) {
                firstRun = false;
                GismPrefs.get(context).edit().putBoolean("cf79c465b621", false).apply();
                // On the first upload only, API 29 and above with no device id yet waits two
                // seconds before reading storage.
                isChecking = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && TextUtils.isEmpty(TagentUtil.getDeviceId(context));
              }
              if (isChecking) {
                GismLog.logTagged("TagentManager", "upload checking...");
                try {
                  Thread.sleep(2000L);
                } catch (Throwable ignored) {}
              }

              List<String> rawData = storage.readAll();
              if (rawData == null || rawData.isEmpty()) {
                if (TagentDebug.enabled) {
                  Log.d("TagentManager", "upload list from file is empty");
                }
              } else {
                if (TagentDebug.enabled) {
                  MonitorDump.dumpUploadList(rawData);
                }
                // Failures are swallowed so that the uploading flag below is always cleared.
                try {
                  RequestParams.refresh();
                  uploader.upload(uploader.buildRequest(rawData));
                } catch (Throwable ignored) {}
              }

              uploader.uploading = false;
              return;
            }
        }
      }
    });
  }

  @Override
  public final void onUploadResult(int count) {
    // rst and size describe the finished upload; in debug mode, monitor counters are added when
    // saves are at least as many as reads.
    HashMap<String, String> resultMetric = new HashMap<>();
    resultMetric.put("rst", "1");
    resultMetric.put("size", String.valueOf(count));

    if (TagentDebug.enabled) {
      int eventCount = MonitorLog.eventCount();
      int saveCount = MonitorLog.saveCount();
      int getCount = MonitorLog.readCount();
      int cacheCount = cache.size();
      Log.d("TagentManager", "event count " + eventCount + " save count " + saveCount + " get count " + getCount + "cache count " + cacheCount);
      if (saveCount >= getCount) {
        resultMetric.put("ev_cnt", String.valueOf(eventCount));
        resultMetric.put("sv_cnt", String.valueOf(saveCount));
        resultMetric.put("get_cnt", String.valueOf(getCount));
        resultMetric.put("cch_cnt", String.valueOf(cacheCount));
        MonitorLog.append("upl_suc.log", eventCount + "," + saveCount + "," + getCount + "," + cacheCount);
      }
      MonitorLog.write("on_event.log", cacheCount);
      MonitorLog.write("save_file.log", 0);
      MonitorLog.write("get_file.log", 0);
    }

    resultMetric.put("ev_ct", "monitor");
    resultMetric.put("ev_ac", "upSuc");
    // Goes through onEvent like any other event, so it is counted, flushed and uploaded later.
    onEvent("monitor", resultMetric);
  }
  /**
   * Nothing is released on stop; the worker thread keeps running.
   */
  @Override
  public final void onStop() {}
}
