package io.enabl3.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.enabl3.sdk.integration.Enabl3Integration;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * MockWebServer plays the integration API; the library is built as a caller builds it.
 */
abstract class ApiServerTest {

  static final String KEY = "test-key";

  MockWebServer server;
  Enabl3Integration integration;

  @BeforeEach
  void startServer() throws IOException {
    server = new MockWebServer();
    server.start();
    integration = new Enabl3Integration(server.url("/api/v1/").toString(), KEY);
  }

  @AfterEach
  void stopServer() throws IOException {
    server.shutdown();
  }

  /** Enqueues a JSON body, written with ' for ", and makes the call. */
  <T> T respond(String json, Supplier<T> call) {
    server.enqueue(new MockResponse().setBody(json.replace('\'', '"')));
    return call.get();
  }

  /** Takes the next POST, checks it as taken() does, and compares its JSON body, written with ' for ". */
  void takenBody(String path, String json) throws Exception {
    ObjectMapper mapper = new ObjectMapper();
    assertEquals(mapper.readTree(json.replace('\'', '"')), mapper.readTree(taken("POST", path).getBody().readUtf8()));
  }

  /** Takes the next request and checks its method, path, query and shared headers. */
  RecordedRequest taken(String method, String path) throws InterruptedException {
    RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
    assertEquals(method + " /api/v1/" + path, request.getMethod() + " " + request.getPath());
    assertEquals(KEY, request.getHeader("X-API-KEY"));
    assertEquals("application/json", request.getHeader("Accept"));
    return request;
  }
}
