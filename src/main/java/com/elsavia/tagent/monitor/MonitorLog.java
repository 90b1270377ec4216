/*
 * Keeps counters as decimal text in files under a tagent_monitor folder. The count getters parse a
 * file, write replaces a file's contents with a number, and append adds a line. init must run
 * first, because every read and put resolves file names against the folder it sets.
 */
package com.elsavia.tagent.monitor;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Debug counters, each a number in a small file in the app's storage: events saved
 * (on_event.log), records saved (save_file.log) and records read for upload (get_file.log).
 */
public final class MonitorLog {

  private static File dir;

  public static final void init(Context ctx) {
    dir = new File(ctx.getFilesDir(), "tagent_monitor");
    dir.mkdirs();
  }

  public static final int eventCount() {
    return read("on_event.log");
  }

  public static final int saveCount() {
    return read("save_file.log");
  }

  public static final int readCount() {
    return read("get_file.log");
  }

  public static final void append(String file, String line) {
    put(file, line + "\n", true);
  }

  public static final void write(String file, int count) {
    put(file, String.valueOf(count), false);
  }

  /**
   * A missing, unreadable or non-numeric file counts as 0, so the first write starts from zero.
   * Surrounding whitespace, such as a trailing newline from append, is trimmed before parsing.
   */
  private static int read(String file) {
    try {
      return Integer.parseInt(new String(Files.readAllBytes(new File(dir, file).toPath())).trim());
    } catch (IOException | NumberFormatException e) {
      return 0;
    }
  }

  /**
   * With append true the text goes to the end of the file; with false it replaces the contents.
   * Write errors are dropped without any report.
   */
  private static void put(String file, String text, boolean append) {
    try (FileWriter out = new FileWriter(new File(dir, file), append)) {
      out.write(text);
    } catch (IOException ignored) {}
  }
}
