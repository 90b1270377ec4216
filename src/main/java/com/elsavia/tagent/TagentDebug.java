package com.elsavia.tagent;

/**
 * Turns on debug logs and the monitor counters; set before applyConfig.
 */
public final class TagentDebug {

  public static boolean enabled = false;
}
