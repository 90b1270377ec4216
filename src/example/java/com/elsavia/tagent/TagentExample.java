/*
 * Runs a TagentManager against a local EventServer opened on port 0, whose reported port goes into
 * the server URL. It sends an event before any config, applies a config twice, sends three events,
 * lets a timed flush run on the manager's handler looper and then passes action 2. It finally
 * prints what the server received, the record files left in storage and the cache counts.
 */
package com.elsavia.tagent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.elsavia.tagent.monitor.MonitorLog;
import com.elsavia.tagent.server.EventServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.HashMap;

/**
 * Does the caller's part for the event manager: starts the server stand-in on a free loopback
 * port, sends a few events, lets the flush run and asks for an upload. -Dtagent.debug=true turns
 * on the debug monitor, -Dtagent.maxCount=N sets how many events save the cache at once (100) and
 * -Dserver.down=true stops the server before the upload.
 */
@RunWith(RobolectricTestRunner.class)
public class TagentExample {
  private static final String KEY = "0123456789abcdef";

  @Test
  public void run() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    EventServer server = new EventServer(0, KEY);
    TagentDebug.enabled = Boolean.getBoolean("tagent.debug");
    TagentManager manager = new TagentManager(app, new TagentOptions("tagent", KEY, 3000));
    manager.onEvent("too_early", null);

    TagentConfig config = new TagentConfig();
    config.storageSetting = 20;
    config.uploadSetting = 10;
    config.appKey = "demo-key";
    config.channel = "xipu";
    config.appVersion = "1.0";
    config.deviceId = "device-1";
    config.serverUrl = "http://127.0.0.1:" + server.port() + "/events";
    config.maxCount = Integer.getInteger("tagent.maxCount", 100);
    config.intervalMillis = 5000;
    manager.applyConfig(app, config);
    // The same config object is changed and applied again with maxCount 1, so the run shows how a
    // second applyConfig acts after the first.
    config.maxCount = 1;
    manager.applyConfig(app, config);

    HashMap<String, String> level = new HashMap<>();
    level.put("lv", "3");
    manager.onEvent("login", null);
    manager.onEvent("login", null);
    manager.onEvent("level_up", level);
    ShadowLooper looper = shadowOf(manager.handler.getLooper());
    // idle runs only what is already due, so the first print shows the counts before any flush.
    // idleFor then advances 5000 ms (intervalMillis) so that work scheduled for that interval can
    // run.
    looper.idle();
    System.out.println("cache before flush: " + manager.cache.counts);
    looper.idleFor(Duration.ofMillis(config.intervalMillis));
    System.out.println("cache after flush: " + manager.cache.counts);

    if (Boolean.getBoolean("server.down")) {
      server.stop();
    }
    // The idle after it lets whatever the action posts to the handler run to completion before the
    // server is stopped and its received list is read.
    manager.handleAction(2);
    looper.idle();
    server.stop();
    System.out.println("server received: " + server.received);
    // A second EventStorage on the same directory and key counts the record files still present
    // after the upload attempt.
    System.out.println("records left in storage: " + new EventStorage(app, new TagentOptions("tagent", KEY, 0)).readAll().size());
    System.out.println("cache after upload: " + manager.cache.counts);
    if (TagentDebug.enabled) {
      System.out.println("monitor counters after upload: events " + MonitorLog.eventCount() + ", saves " + MonitorLog.saveCount() + ", reads " + MonitorLog.readCount());
    }
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      if (item.tag.startsWith("Tagent") || item.tag.startsWith("Monitor") || item.tag.startsWith("Event")) {
        System.out.println(item.tag + ": " + item.msg);
      }
    }
  }
}
