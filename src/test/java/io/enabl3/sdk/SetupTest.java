/*
 * Tests the three other ways to build Enabl3Integration: with a caller's OkHttpClient.Builder,
 * with only the API key and the default base URL, and with a logging level that setLoggingLevel
 * changes afterwards. Each request still reaches the mock server, where taken() checks the key and
 * Accept headers.
 */
package io.enabl3.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.enabl3.sdk.integration.Enabl3Integration;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.junit.jupiter.api.Test;

/**
 * Building the client: its constructors and its logging.
 */
class SetupTest extends ApiServerTest {

  @Test
  void callerBuilderStillSendsKeyAndDefaultHeader() throws Exception {
    integration = new Enabl3Integration(server.url("/api/v1/").toString(), KEY, new OkHttpClient.Builder());
    respond("{}", () -> integration.sync().getWidgetTheme());
    taken("GET", "integration/widget-theme");
  }

  @Test
  void apiKeyOnlyUsesDefaultBaseUrl() throws Exception {
    List<String> urls = new ArrayList<>();
    // the caller's interceptor runs first: it notes the URL and sends the request on to the mock server
    OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(chain -> {
      urls.add(chain.request().url().toString());
      // server.url keeps only the encoded path, so a query would be dropped; the token-price call
      // has none.
      return chain.proceed(chain.request().newBuilder().url(server.url(chain.request().url().encodedPath())).build());
    });
    respond("{}", () -> new Enabl3Integration(KEY, builder).sync().getTokenPrice());
    assertEquals(List.of(Enabl3Integration.DEFAULT_BASE_URL + "integration/token-price"), urls);
    taken("GET", "integration/token-price");
  }

  @Test
  void loggingLevelChangesWhileRunningAndHidesKey() throws Exception {
    // The logging interceptor's output is caught through the java.util.logging logger named after
    // OkHttpClient, which this handler collects.
    Logger logger = Logger.getLogger(OkHttpClient.class.getName());
    StringBuilder log = new StringBuilder();
    Handler handler = new Handler() {
      public void publish(LogRecord record) {
        log.append(record.getMessage()).append('\n');
      }

      public void flush() {}

      public void close() {}
    };
    logger.addHandler(handler);
    try {
      integration = new Enabl3Integration(server.url("/api/v1/").toString(), KEY, HttpLoggingInterceptor.Level.NONE);
      respond("{}", () -> integration.sync().getWidgetTheme());
      // Level NONE writes nothing, so the log is still empty after a full call.
      assertEquals("", log.toString());
      integration.setLoggingLevel(HttpLoggingInterceptor.Level.HEADERS);
      respond("{}", () -> integration.sync().getWidgetTheme());
      assertTrue(log.toString().contains("X-API-KEY: "), log.toString());
      assertTrue(log.toString().contains("Accept: application/json"), log.toString());
      // The X-API-KEY header line is logged but the key itself is not, so its value is hidden in
      // the logged headers.
      assertFalse(log.toString().contains(KEY), log.toString());
    } finally {
      // The logger is shared across the JVM, so removing the handler in finally keeps it from
      // collecting other tests' logs.
      logger.removeHandler(handler);
    }
  }
}
