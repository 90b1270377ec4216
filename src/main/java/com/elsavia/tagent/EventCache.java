package com.elsavia.tagent;

import java.util.HashMap;

/**
 * Event counts by key, kept until a save works.
 */
class EventCache {

  final HashMap<String, Integer> counts = new HashMap<>();

  /** All events counted. */
  final int size() {
    int n = 0;
    for (int c : counts.values()) {
      n += c;
    }
    return n;
  }

  final HashMap<String, Integer> snapshot() {
    return new HashMap<>(counts);
  }
}
