package com.elsavia.service.detect;

/**
 * Receives what ActivityTracker measures: foreground durations and the session check's figures.
 */
public interface TrackingListener {

  void onDurationReport(long totalDuration, long startTime, String durationLog);

  void onSessionResult(long lastTimeSpent, boolean hourCount, boolean dayCount);
}
