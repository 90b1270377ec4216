package com.elsavia.tool;

import android.util.Log;

/**
 * SDK logging through android.util.Log, under one default tag or a given one.
 */
public final class GismLog {

  private static final String TAG = "Gism";

  public static final void log(String msg) {
    Log.d(TAG, msg);
  }

  public static final void logTagged(String tag, String msg) {
    Log.d(tag, msg);
  }
}
