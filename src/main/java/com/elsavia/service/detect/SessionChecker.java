package com.elsavia.service.detect;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsavia.tool.GismLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the last start time in the app's preferences and reports, for each new start, the time
 * since the last one (0 on the first) and whether it is the first start in its clock hour and day.
 */
public final class SessionChecker {

  private static final String KEY = "last_start";
  private SharedPreferences prefs;

  public SessionChecker(Context ctx) {
    this.prefs = ctx.getSharedPreferences("gism_session", Context.MODE_PRIVATE);
  }

  public final void check(long startTime, SessionCallback callback) {
    long last = prefs.getLong(KEY, 0L);
    prefs.edit().putLong(KEY, startTime).apply();
    SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHH", Locale.US);
    String now = fmt.format(new Date(startTime));
    String before = last == 0L ? "" : fmt.format(new Date(last));
    long spent = last == 0L ? 0L : startTime - last;
    GismLog.log("session check: " + spent);
    callback.onSessionData(spent, !now.equals(before), !before.startsWith(now.substring(0, 8)));
  }

  public interface SessionCallback {

    void onSessionData(long lastTimeSpent, boolean hourCount, boolean dayCount);
  }
}
