/*
 * Measures how long each activity stays in the foreground and reports the totals through a
 * listener. Resume opens an entry keyed by the activity's hash code. Pause closes that entry and
 * adds its time to totalDuration and durationLog. A periodic timer tick closes and reopens the
 * current entry, so long visits are reported in slices, and flushReport then hands the totals over
 * and clears them. The first created activity starts a session check when phone-state permission
 * is held, and its result is forwarded to the listener. When the last activity is destroyed,
 * tracking stops and all state resets.
 */
package com.elsavia.service.detect;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;

import com.elsavia.tool.GismLog;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks, SessionChecker.SessionCallback, TimerHandler.TickCallback {

  public TrackingListener listener;
  public int activityCount = 0;
  private Context context;
  private SessionChecker reporter;
  private long startTime = 0;
  /**
   * Open entries keyed by activity hash code; an entry lives from resume until a pause or a tick
   * closes it.
   */
  private SparseArray<ActivityRecord> records = new SparseArray<>();
  public volatile int currentActivityId = 0;
  private long totalDuration;
  /**
   * Grows by name:ms:createdTime| for each closed interval until the next flush.
   */
  private StringBuffer durationLog;
  private volatile boolean started = false;
  public TimerHandler timer;

  public ActivityTracker(Application app) {
    this.context = app.getApplicationContext();
    this.reporter = new SessionChecker(this.context);
    this.timer = new TimerHandler(Looper.getMainLooper(), this);

    app.registerActivityLifecycleCallbacks(this);
    this.reset();
  }

  private void reset() {
    currentActivityId = 0;
    records.clear();
    resetCounters();
    started = false;
    startTime = 0;
  }

  private void resetCounters() {
    totalDuration = 0L;
    durationLog = new StringBuffer();
  }

  private void flushReport() {
    // Nothing is reported when no time has accumulated, but the counters are reset either way.
    if (listener != null && totalDuration > 0)
      listener.onDurationReport(totalDuration, startTime, durationLog.toString());
    resetCounters();
  }

  public final boolean closeRecord(int activityId, boolean restart) {
    long now = System.currentTimeMillis();
    ActivityRecord record = this.records.get(activityId);
    // resumeTime < now skips an entry opened in the same millisecond, leaving it open and
    // returning false.
    if (record != null && record.resumeTime < now) {
      records.remove(activityId);
      // A restart reopens the entry from now, keeping createdTime and raising count, so the next
      // close measures only the new slice. Example: resumed at 1000 and ticked at 61000 logs 60000
      // and reopens at 61000.
      if (restart) records.append(activityId, new ActivityRecord(record.name, record.count + 1, record.createdTime, now));
      long deltaTime = now - record.resumeTime;
      totalDuration += deltaTime;
      durationLog.append(record.name).append(":").append(deltaTime).append(":").append(record.createdTime).append("|");
      return true;
    }
    return false;
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle bundle) {
    // Only the first activity of a run starts the session check.
    if (activityCount == 0) {
      startReport(true);
    }
    activityCount++;
    GismLog.log("onActivityCreated: " + activityCount);
  }

  @Override
  public final void onActivityStarted(Activity activity) {
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    long now = System.currentTimeMillis();
    this.currentActivityId = activity.hashCode();
    this.records.append(this.currentActivityId, new ActivityRecord(activity.getClass().getName(), 0, now, now));
    // The first resume schedules message 1 after timer.interval; later resumes leave the running
    // timer alone.
    if (!timer.running) {
      GismLog.logTagged("TimerHandler", "start");
      timer.running = true;
      timer.sendEmptyMessageDelayed(1, timer.interval);
    }
    GismLog.log("onActivityResumed: " + this.records.size());
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    this.closeRecord(activity.hashCode(), false);
    GismLog.log("onActivityPaused: " + this.records.size());
  }

  @Override
  public final void onActivityStopped(Activity activity) {
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
    activityCount--;
    if (activityCount == 0) this.stopTracking();
    GismLog.log("onActivityDestroyed: " + activityCount);
  }

  @Override
  public final void onSessionData(long lastTimeSpent, boolean hourCount, boolean dayCount) {
    if (this.listener != null)
      this.listener.onSessionResult(lastTimeSpent, hourCount, dayCount);
  }

  @Override
  public final void onTimerTick() {
    // False means the current activity has no open entry, for instance after a pause, so the timer
    // stops until the next resume restarts it.
    if (!this.closeRecord(currentActivityId, true)) {
      timer.stop();
    }
    flushReport();
  }

  public final void stopTracking() {
    this.timer.stop();
    this.flushReport();
    this.reset();
  }

  final void startReport(boolean permissionCheckRequired) {
    if (started) return;
    // Set only once per run, so a later call after a failed permission check keeps the earlier
    // time.
    if (this.startTime == 0) {
      this.startTime = System.currentTimeMillis();
    }
    // Without permission, started stays false, so a later call can try again.
    if (permissionCheckRequired && !hasPhoneStatePermission()) {
      return;
    }
    started = true;
    this.reporter.check(this.startTime, this);
  }

  private boolean hasPhoneStatePermission() {
    // Below API 23 permissions are granted at install time, so there is no runtime check.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    }
    return this.context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
  }

  final class ActivityRecord {

    String name;
    int count;
    long createdTime;
    long resumeTime;

    public ActivityRecord(String name, int count, long createdTime, long resumeTime) {
      this.name = name;
      this.count = count;
      this.createdTime = createdTime;
      this.resumeTime = resumeTime;
    }
  }
}
