package com.elsavia.tagent;

/**
 * What storage and uploader are built with.
 */
public class TagentOptions {

  /** Folder under the app's files dir that holds the records. */
  public final String dir;
  /** AES key of 16, 24 or 32 bytes for the stored and uploaded records. */
  public final String key;
  /** Connect and read timeout of an upload. */
  public final int timeoutMillis;

  public TagentOptions(String dir, String key, int timeoutMillis) {
    this.dir = dir;
    this.key = key;
    this.timeoutMillis = timeoutMillis;
  }
}
