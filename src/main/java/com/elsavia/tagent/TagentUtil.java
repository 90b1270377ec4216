package com.elsavia.tagent;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class TagentUtil {

  private static String deviceId;

  /** The stm time text of a saved line. */
  static final String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
  }

  /** Reads the device's Android id before an upload, until there is one. */
  static final void prepare(Context ctx) {
    if (deviceId == null) {
      deviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
  }

  static final String getDeviceId(Context ctx) {
    prepare(ctx);
    return deviceId;
  }
}
