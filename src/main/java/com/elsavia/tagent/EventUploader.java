/*
 * Sends a batch of stored records as one POST body, one record per line, to a URL built from
 * RequestParams. On HTTP 200 it removes those records from the EventStorage source and reports
 * their count through resultCallback. upload calls the listener and the result callback without
 * checks, so setListener, setSource and resultCallback are needed first.
 */
package com.elsavia.tagent;

import android.content.Context;

import com.elsavia.tool.GismLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts stored records, one a line, to the server; the records the server accepts are removed
 * from the source.
 */
public class EventUploader {

  public interface Listener {
    /** An upload has ended, whatever its result. */
    void onStop();
  }

  public interface ResultCallback {
    void onUploadResult(int count);
  }

  ResultCallback resultCallback;
  /** How many records one upload sends. */
  int uploadSetting;
  Context context;
  volatile boolean uploading;
  private final int timeout;
  private Listener listener;
  private EventStorage source;

  public EventUploader(TagentOptions options) {
    timeout = options.timeoutMillis;
  }

  final void setListener(Listener l) {
    listener = l;
  }

  final void setSource(EventStorage s) {
    source = s;
  }

  /** The oldest records, up to uploadSetting, and the URL they go to. */
  final Request buildRequest(List<String> records) {
    // Takes records from the start of the list: with 25 records and uploadSetting 10, the first 10
    // are sent. The sublist is copied into a new list for the request.
    return new Request(RequestParams.url(), new ArrayList<>(records.subList(0, Math.min(uploadSetting, records.size()))));
  }

  final void upload(Request request) throws IOException {
    HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
    try {
      conn.setConnectTimeout(timeout);
      conn.setReadTimeout(timeout);
      conn.setDoOutput(true);
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
      try (OutputStream out = conn.getOutputStream()) {
        out.write(String.join("\n", request.records).getBytes(StandardCharsets.UTF_8));
      }
      int code = conn.getResponseCode();
      GismLog.logTagged("EventUploader", "upload " + request.records.size() + " records: " + code);
      // Any code other than 200 leaves the records stored, and an IOException reaches the caller
      // after the finally block has run.
      if (code == HttpURLConnection.HTTP_OK) {
        try (InputStream in = conn.getInputStream()) {
          GismLog.logTagged("EventUploader", "server took " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        source.remove(request.records);
        resultCallback.onUploadResult(request.records.size());
      }
    } finally {
      conn.disconnect();
      // onStop runs after success, after a non-200 reply and after an exception alike.
      listener.onStop();
    }
  }

  static final class Request {

    final String url;
    final List<String> records;

    Request(String url, List<String> records) {
      this.url = url;
      this.records = records;
    }
  }
}
