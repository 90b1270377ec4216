package com.elsavia.tagent;

import android.content.Context;
import android.util.Base64;

import com.elsavia.tool.GismLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Records, each the encrypted text of one save, kept as files in the app's own storage, oldest
 * first.
 */
public class EventStorage {

  public interface Callback {}

  Callback callback;
  /** How many records are kept; a save past it fails. */
  int storageSetting;
  final Cipher cipher;
  private final File dir;

  public EventStorage(Context ctx, TagentOptions options) {
    dir = new File(ctx.getFilesDir(), options.dir);
    cipher = new Cipher(options.key);
  }

  final boolean save(byte[] data) {
    if (files().length >= storageSetting) {
      GismLog.logTagged("EventStorage", "storage full");
      return false;
    }
    long t = System.currentTimeMillis();
    File file;
    while ((file = new File(dir, t + ".ev")).exists()) {
      t++;
    }
    dir.mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(data);
      return true;
    } catch (IOException e) {
      GismLog.logTagged("EventStorage", "save failed: " + e);
      file.delete();
      return false;
    }
  }

  final List<String> readAll() {
    List<String> records = new ArrayList<>();
    for (File file : files()) {
      String record = read(file);
      if (record != null) {
        records.add(record);
      }
    }
    return records;
  }

  /** Deletes the files that hold the given records. */
  final void remove(List<String> records) {
    List<String> left = new ArrayList<>(records);
    for (File file : files()) {
      if (left.remove(read(file))) {
        file.delete();
      }
    }
  }

  /** The record a file holds, or null when it can't be read. */
  private static String read(File file) {
    try {
      return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      GismLog.logTagged("EventStorage", "read failed: " + e);
      return null;
    }
  }

  private File[] files() {
    File[] files = dir.listFiles();
    if (files == null) {
      return new File[0];
    }
    Arrays.sort(files);
    return files;
  }

  /** AES/CBC with a random IV put before the data, as Base64 text. */
  static class Cipher {

    private final SecretKeySpec key;

    Cipher(String key) {
      this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }

    /** Returns "" when the text can't be encrypted. */
    final String encrypt(String text) {
      try {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(javax.crypto.Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] body = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + body.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
      } catch (Exception e) {
        GismLog.logTagged("EventStorage", "encrypt failed: " + e);
        return "";
      }
    }
  }
}
