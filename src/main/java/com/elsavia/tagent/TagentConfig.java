package com.elsavia.tagent;

/**
 * What applyConfig sets up.
 */
public class TagentConfig {

  /** How many records storage keeps. */
  public int storageSetting;
  /** How many records one upload sends. */
  public int uploadSetting;
  public String appKey;
  public String channel;
  public String appVersion;
  public String deviceId;
  public String serverUrl;
  /** Events in the cache that save it at once. */
  public int maxCount;
  /** Time without events after which the cache is saved. */
  public long intervalMillis;

  @Override
  public String toString() {
    return "TagentConfig{storageSetting=" + storageSetting + ", uploadSetting=" + uploadSetting
        + ", appKey=" + appKey + ", channel=" + channel + ", appVersion=" + appVersion
        + ", deviceId=" + deviceId + ", serverUrl=" + serverUrl + ", maxCount=" + maxCount
        + ", intervalMillis=" + intervalMillis + "}";
  }
}
