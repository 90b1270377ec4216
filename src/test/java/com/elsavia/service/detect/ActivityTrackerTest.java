/*
 * Robolectric tests that drive activity lifecycles past an ActivityTracker built on the test
 * application, and check what it passes to its TrackingListener. Each callback is turned into one
 * string in `got`, so the tests compare whole lists in call order. Time moves only when the main
 * looper is idled, which also fires the tracker's delayed work. The last test calls
 * SessionChecker.check directly with chosen start times to pin down how the session figures are
 * derived.
 */
package com.elsavia.service.detect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

// The tracker's package is instrumented so that its System.currentTimeMillis follows Robolectric's clock.
@Config(instrumentedPackages = "com.elsavia.service")
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

  /**
   * Every listener call lands here in order; tests compare the whole list, so an extra or missing
   * report fails them.
   */
  private final List<String> got = new ArrayList<>();
  private ActivityTracker tracker;

  @Before
  public void create() {
    tracker = new ActivityTracker(RuntimeEnvironment.getApplication());
    // Set after construction, so only events raised from here on are recorded. Duration reports
    // become "total log" and session results "spent hour day".
    tracker.listener = new TrackingListener() {
      @Override
      public void onDurationReport(long totalDuration, long startTime, String durationLog) {
        got.add(totalDuration + " " + durationLog);
      }

      @Override
      public void onSessionResult(long lastTimeSpent, boolean hourCount, boolean dayCount) {
        got.add(lastTimeSpent + " " + hourCount + " " + dayCount);
      }
    };
  }

  /**
   * Advances the shadow clock by the span and runs main-looper tasks that fall due within it; this
   * is what makes the tracker's delayed reports fire.
   */
  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  @Test
  public void durationsAreReportedInSlicesUntilTheLastActivityIsDestroyed() {
    // Read before setup, because the duration log is expected to carry the activity's start time
    // as this clock value.
    long t0 = ShadowSystem.currentTimeMillis();
    ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
    idle(90000);
    // With 90 s elapsed, only one 60000 ms slice has been reported; the log form is
    // "class:millis:start|".
    assertEquals(Arrays.asList("60000 android.app.Activity:60000:" + t0 + "|"), got);
    a.pause();
    idle(60000);
    assertFalse(tracker.timer.running);
    assertEquals(2, got.size());
    // The pause flushes what remains of the open record: about 30 s, with the regex allowing up to
    // 39999 ms of slack. The start time is still t0.
    assertTrue(got.get(1).matches("3\\d{4} android.app.Activity:3\\d{4}:" + t0 + "\\|"));
    // Taken before resume, so the new record's start time should equal it, as the last assertion
    // checks.
    long t1 = ShadowSystem.currentTimeMillis();
    a.resume();
    assertTrue(tracker.timer.running);
    idle(5000);
    // Tearing down the only activity stops the timer and reports the partial slice that began at
    // t1, not t0.
    a.pause().stop().destroy();
    assertFalse(tracker.timer.running);
    assertEquals(3, got.size());
    assertTrue(got.get(2).endsWith(":" + t1 + "|"));
  }

  @Test
  public void sessionIsCheckedOnceWhenPermittedAndRetriedByALaterFirstActivity() {
    // Without READ_PHONE_STATE, a first activity's creation yields no session result.
    Robolectric.buildActivity(Activity.class).create().destroy();
    assertTrue(got.isEmpty());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    Robolectric.buildActivity(Activity.class).create();
    Robolectric.buildActivity(Activity.class).create();
    // Only the first of the two activities triggers a check. The second is created while the first
    // is still alive, so one "0 true true" result is expected.
    assertEquals(Arrays.asList("0 true true"), got);
  }

  @Test
  public void pauseWithoutOpenRecordAndZeroTotalReportNothing() {
    // The activity is paused without ever being resumed, so there is no open record, and the
    // tracker is expected to report nothing at all.
    Robolectric.buildActivity(Activity.class).create().pause().destroy();
    assertTrue(got.isEmpty());
  }

  @Test
  public void sessionFiguresFollowClockHourAndDay() {
    SessionChecker checker = new SessionChecker(RuntimeEnvironment.getApplication());
    Calendar cal = Calendar.getInstance();
    cal.set(2024, Calendar.MAY, 1, 10, 20, 0);
    long t = cal.getTimeInMillis();
    // Offsets from 10:20 are 10 min, 50 min and 14 h, giving 10:30, 11:10 and 00:20 the next day.
    long[] starts = {t, t + 600000, t + 3000000, t + 50400000};
    for (long start : starts) checker.check(start, (spent, hour, day) -> got.add(spent + " " + hour + " " + day));
    // Spent time is measured from the previous check's start: 3000000 − 600000 = 2400000, where
    // the hour changes but not the day, and 50400000 − 3000000 = 47400000, where both change. The
    // first check reports 0 and counts both.
    assertEquals(Arrays.asList("0 true true", "600000 false false", "2400000 true false", "47400000 true true"), got);
  }
}
