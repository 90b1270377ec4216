package com.elsavia.tagent;

import android.content.Context;
import android.net.Uri;

/**
 * The values every upload is sent with, and the server it goes to.
 */
final class RequestParams {

  private static String pkg;
  private static String appKey;
  private static String channel;
  private static String appVersion;
  private static String deviceId;
  private static String serverUrl;
  private static long ts;

  static final void init(Context ctx) {
    pkg = ctx.getPackageName();
  }

  static final void setAppKey(String v) {
    appKey = v;
  }

  static final void setChannel(String v) {
    channel = v;
  }

  static final void setAppVersion(String v) {
    appVersion = v;
  }

  static final void setDeviceId(String v) {
    deviceId = v;
  }

  static final void setServerUrl(String v) {
    serverUrl = v;
  }

  /** Takes the values that change with time. */
  static final void refresh() {
    ts = System.currentTimeMillis();
  }

  /** The server URL with the values as query parameters. */
  static final String url() {
    return Uri.parse(serverUrl).buildUpon()
        .appendQueryParameter("pkg", pkg)
        .appendQueryParameter("app_key", appKey)
        .appendQueryParameter("channel", channel)
        .appendQueryParameter("app_ver", appVersion)
        .appendQueryParameter("device_id", deviceId)
        .appendQueryParameter("ts", String.valueOf(ts))
        .build().toString();
  }
}
