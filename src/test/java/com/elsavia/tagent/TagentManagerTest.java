/*
 * Tests TagentManager end to end against a local EventServer that shares its AES key. Events are
 * counted in manager.cache and saved encrypted through EventStorage once the interval passes or
 * the cache fills. Uploads post them over HTTP to the server, which decrypts and keeps them. The
 * manager's handler looper is driven by hand, so saves and uploads run only when a test idles it.
 * stored() reads storage back through a second EventStorage with the same options and decrypts it
 * with the server.
 */
package com.elsavia.tagent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import com.elsavia.tagent.monitor.MonitorLog;
import com.elsavia.tagent.server.EventServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagentManagerTest {
  /**
   * Sixteen ASCII characters make the 16-byte key the server builds its AES SecretKeySpec from.
   */
  private static final String KEY = "0123456789abcdef";
  /**
   * Shared by the manager and stored(), so both reach the same storage.
   */
  private static final TagentOptions OPTIONS = new TagentOptions("tagent", KEY, 2000);
  private final Application app = RuntimeEnvironment.getApplication();
  private EventServer server;
  private TagentManager manager;
  private ShadowLooper looper;

  @Before
  public void setUp() throws Exception {
    // Static flag; it is reset here so the monitor test's setting doesn't carry into later tests.
    TagentDebug.enabled = false;
    // a device id spares the first upload its 2 s wait
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
    // Port 0 binds a free port, which apply() reads back into the server URL.
    server = new EventServer(0, KEY);
    manager = new TagentManager(app, OPTIONS);
    // The manager's own handler looper, which the tests idle instead of the main looper.
    looper = shadowOf(manager.handler.getLooper());
  }

  @After
  public void tearDown() {
    // Frees the port so each test starts with its own server.
    server.stop();
  }

  /**
   * Only the count limit and storage setting vary between tests. Uploading and the 1000 ms
   * interval stay the same, so saves happen one second after the last event.
   */
  private void apply(int maxCount, int storageSetting) {
    TagentConfig config = new TagentConfig();
    config.maxCount = maxCount;
    config.storageSetting = storageSetting;
    config.uploadSetting = 10;
    config.intervalMillis = 1000;
    config.appKey = "k1";
    config.serverUrl = "http://127.0.0.1:" + server.port() + "/ev";
    manager.applyConfig(app, config);
  }

  /**
   * Arguments are alternating keys and values; none at all sends null metrics. idle() runs only
   * what is due now, so no delayed save fires here.
   */
  private void event(String code, String... kv) {
    HashMap<String, String> metrics = new HashMap<>();
    for (int i = 0; i < kv.length; i += 2) {
      metrics.put(kv[i], kv[i + 1]);
    }
    manager.onEvent(code, kv.length == 0 ? null : metrics);
    looper.idle();
  }

  /**
   * Moves the handler looper's clock forward, firing delayed saves and uploads that fall within
   * the span.
   */
  private void waitMillis(long ms) {
    looper.idleFor(Duration.ofMillis(ms));
  }

  /**
   * Runs the upload request and whatever it posts at once, without advancing time.
   */
  private void upload() {
    manager.handleAction(2);
    looper.idle();
  }

  /** Decrypted lines in storage, without their stm part. */
  private List<String> stored() throws Exception {
    // Each stored record must not contain "ev_vl" in plain text, which proves it was saved
    // encrypted. Each decrypted line must end with a "stm=yyyy-MM-dd HH:mm:ss" stamp, which is cut
    // off to leave, for example, "login`ev_vl=2`". Sorting makes save order irrelevant.
    List<String> lines = new ArrayList<>();
    for (String record : new EventStorage(app, OPTIONS).readAll()) {
      assertFalse(record.contains("ev_vl"));
      for (String line : server.decrypt(record).split("\n")) {
        assertTrue(line.matches(".*`stm=\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d`"));
        lines.add(line.replaceAll("stm=.*", ""));
      }
    }
    lines.sort(null);
    return lines;
  }

  @Test
  public void countsSavedEncryptedAfterIntervalWithoutEvents() throws Exception {
    // Sent before any config is applied; it never shows up among the stored lines.
    event("early");
    apply(100, 10);
    apply(1, 10);
    event("login");
    // Events 600 ms apart restart the 1000 ms wait. At 1200 ms nothing is stored yet; only after
    // another 400 ms, a full second after the last events, are the counts written. The two logins
    // merge into one line with ev_vl=2.
    waitMillis(600);
    event("lv", "n", "3");
    event("login");
    waitMillis(600);
    assertTrue(stored().isEmpty());
    assertEquals(3, manager.cache.size());
    waitMillis(400);
    assertEquals(Arrays.asList("login`ev_vl=2`", "lv`n=3`ev_vl=1`"), stored());
    // A successful save empties the counts.
    assertTrue(manager.cache.counts.isEmpty());
  }

  @Test
  public void fullCacheSavesAtOnce() throws Exception {
    apply(2, 10);
    event("a");
    assertTrue(stored().isEmpty());
    // With a limit of 2, the second distinct event fills the cache and both are saved without
    // waiting.
    event("b");
    assertEquals(Arrays.asList("a`ev_vl=1`", "b`ev_vl=1`"), stored());
  }

  @Test
  public void uploadSendsRecordsRemovesThemAndRecordsResult() throws Exception {
    apply(100, 10);
    event("login");
    waitMillis(1000);
    upload();
    assertEquals(1, server.received.size());
    assertTrue(server.received.get(0).startsWith("login`ev_vl=1`stm="));
    // The app_key query parameter comes from the applied config.
    assertTrue(server.queries.get(0).contains("app_key=k1"));
    assertTrue(stored().isEmpty());
    // the result metric is counted, saved and uploaded like any event
    waitMillis(1000);
    upload();
    String result = server.received.get(1);
    assertTrue(result, result.startsWith("monitor`") && result.contains("`size=1`") && result.contains("`ev_ac=upSuc`"));
  }

  @Test
  public void failedSaveKeepsCountsForNextSave() throws Exception {
    // With this storage setting, a second record cannot be saved while the first is stored. "b"
    // stays in the cache until an upload empties storage. After the next interval, "b" and the
    // upload's result line are saved, and "b" sorts before "monitor".
    apply(100, 1);
    event("a");
    waitMillis(1000);
    event("b");
    waitMillis(1000);
    assertEquals(Arrays.asList("a`ev_vl=1`"), stored());
    assertEquals(1, manager.cache.size());
    upload();
    waitMillis(1000);
    List<String> lines = stored();
    assertEquals(2, lines.size());
    assertEquals("b`ev_vl=1`", lines.get(0));
  }

  @Test
  public void refusedOrFailedUploadKeepsRecords() throws Exception {
    apply(100, 10);
    event("a");
    waitMillis(1000);
    EventServer otherKey = new EventServer(0, "fedcba9876543210");
    // Redirects uploads to a server with another key. It cannot decrypt the body, answers 400 and
    // keeps nothing.
    RequestParams.setServerUrl("http://127.0.0.1:" + otherKey.port() + "/ev");
    upload();
    assertTrue(otherKey.received.isEmpty());
    assertEquals(Arrays.asList("a`ev_vl=1`"), stored());
    otherKey.stop();
    // With that server stopped, the connection itself fails. The record stays in storage both
    // times, and neither failure leaves a result metric in the cache.
    upload();
    assertEquals(Arrays.asList("a`ev_vl=1`"), stored());
    assertTrue(manager.cache.counts.isEmpty());
  }

  @Test
  public void debugMonitorCountsAndResetsOnUpload() throws Exception {
    // With debug on, MonitorLog keeps running counts, and a successful upload resets them.
    TagentDebug.enabled = true;
    apply(100, 10);
    event("a");
    event("a");
    waitMillis(1000);
    assertEquals(2, MonitorLog.eventCount());
    assertEquals(1, MonitorLog.saveCount());
    event("b");
    upload();
    // After the upload, only "b" counts as an event, the save and read counts are back to zero,
    // and one line was written to upl_suc.log.
    assertEquals(1, MonitorLog.eventCount());
    assertEquals(0, MonitorLog.saveCount());
    assertEquals(0, MonitorLog.readCount());
    File log = new File(app.getFilesDir(), "tagent_monitor/upl_suc.log");
    assertEquals("2,1,1,1\n", new String(Files.readAllBytes(log.toPath())));
    // The result metric waiting in the cache carries ev_cnt=2.
    assertTrue(manager.cache.counts.keySet().stream().anyMatch(k -> k.contains("`ev_cnt=2`")));
  }
}
