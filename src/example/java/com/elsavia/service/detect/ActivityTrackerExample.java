/*
 * Drives an ActivityTracker built on the application through a scripted series of activity
 * lifecycles while Robolectric's main-looper clock moves, printing each step and every call the
 * attached listener receives. Activity A runs without READ_PHONE_STATE. After the grant, B is
 * resumed, covered by C, resumed again, then paused for a minute before the timer's running flag
 * is printed. After a long idle, D is only created and destroyed.
 */
package com.elsavia.service.detect;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;

/**
 * Does the caller's part: creates the tracker on the application with a listener that prints what
 * it gets, then takes activities through their lifecycle while Robolectric's clock moves (the
 * tracker's package is instrumented so that its System.currentTimeMillis follows that clock).
 */
@Config(instrumentedPackages = "com.elsavia.service")
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerExample {

  /**
   * Advances the main looper's clock by the given seconds and runs each task that falls due in
   * that span, so delayed messages posted during lifecycle callbacks fire in time order before the
   * next step.
   */
  private static void idle(int seconds) {
    System.out.println("... " + seconds + " s pass");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  @Test
  public void run() {
    Application app = RuntimeEnvironment.getApplication();
    ActivityTracker tracker = new ActivityTracker(app);
    tracker.listener = new TrackingListener() {
      @Override
      public void onDurationReport(long totalDuration, long startTime, String durationLog) {
        System.out.println("duration report: total=" + totalDuration + " start=" + startTime + " log=" + durationLog);
      }

      @Override
      public void onSessionResult(long lastTimeSpent, boolean hourCount, boolean dayCount) {
        System.out.println("session result: lastTimeSpent=" + lastTimeSpent + " hourCount=" + hourCount + " dayCount=" + dayCount);
      }
    };

    System.out.println("without READ_PHONE_STATE: activity A created and resumed at " + ShadowSystem.currentTimeMillis());
    ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
    idle(30);
    System.out.println("A paused, stopped, destroyed");
    a.pause().stop().destroy();

    // The grant comes only after A is destroyed and before B starts, so A's run and B's run show
    // the tracker without and with the permission.
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    idle(600);
    System.out.println("READ_PHONE_STATE granted: activity B created and resumed at " + ShadowSystem.currentTimeMillis());
    ActivityController<Activity> b = Robolectric.buildActivity(Activity.class).setup();
    idle(90);
    System.out.println("B paused, activity C created and resumed over it");
    b.pause();
    ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
    idle(20);
    System.out.println("C paused, stopped, destroyed; B resumed");
    c.pause().stop().destroy();
    b.resume();
    idle(10);
    System.out.println("B paused");
    b.pause();
    idle(60);
    // Read after B has sat paused for 60 seconds but before it is stopped, so the printed flag
    // shows the timer's state in that paused window.
    System.out.println("timer running: " + tracker.timer.running + "; B stopped, destroyed");
    b.stop().destroy();
    idle(3600);
    System.out.println("activity D created at " + ShadowSystem.currentTimeMillis() + ", then destroyed");
    Robolectric.buildActivity(Activity.class).create().destroy();
  }
}
