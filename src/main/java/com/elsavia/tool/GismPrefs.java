/*
 * Opens the SDK's private preferences file by one fixed name, so all callers share a single store.
 */
package com.elsavia.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own SharedPreferences.
 */
public final class GismPrefs {

  public static final SharedPreferences get(Context ctx) {
    return ctx.getSharedPreferences("gism_sdk", Context.MODE_PRIVATE);
  }
}
