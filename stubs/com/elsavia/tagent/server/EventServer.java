package com.elsavia.tagent.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the event server behind com.elsavia.tagent: an HTTP server on 127.0.0.1 and the
 * given port (0 takes a free one). It decrypts each posted record (one a line, Base64 of a 16-byte
 * IV and AES/CBC data) with the same key, prints and keeps its event lines, and answers with how
 * many records it took; a body it can't read (no Base64, wrong key, no event lines) gets 400.
 */
public class EventServer {

  /** Decrypted lines of every accepted record, with the query they came with. */
  public final List<String> received = new ArrayList<>();
  public final List<String> queries = new ArrayList<>();
  private final HttpServer server;
  private final SecretKeySpec key;

  public EventServer(int port, String key) throws IOException {
    this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public final int port() {
    return server.getAddress().getPort();
  }

  public final void stop() {
    server.stop(0);
  }

  public final String decrypt(String record) throws Exception {
    byte[] data = Base64.getDecoder().decode(record.trim());
    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
    c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, 16));
    return new String(c.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
  }

  private void handle(HttpExchange ex) throws IOException {
    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    List<String> lines = new ArrayList<>();
    int status = 200;
    try {
      String[] records = body.split("\n");
      for (String record : records) {
        for (String line : decrypt(record).split("\n")) {
          if (!line.matches(".*`ev_vl=\\d+`stm=[^`]*`")) {
            throw new IllegalArgumentException("not an event line");
          }
          lines.add(line);
        }
      }
      synchronized (this) {
        received.addAll(lines);
        queries.add(ex.getRequestURI().getQuery());
      }
      System.out.println("EventServer: took " + records.length + " records from " + ex.getRequestURI().getQuery());
      for (String line : lines) {
        System.out.println("EventServer:   " + line);
      }
      body = String.valueOf(records.length);
    } catch (Exception e) {
      System.out.println("EventServer: refused unreadable body: " + e);
      status = 400;
      body = "unreadable";
    }
    byte[] out = body.getBytes(StandardCharsets.UTF_8);
    ex.sendResponseHeaders(status, out.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(out);
    }
  }
}
