/*
 * Wires the SDK's HTTP stack. An OkHttp client with the header interceptor feeds a Retrofit
 * instance with a Jackson converter, and one ProxyService proxy from it is shared by a sync
 * wrapper and an async wrapper that both hold the API key. Construction does all the setup, and
 * sync() and async() then return those same two wrappers on every call. The level-based
 * constructors build their own client and keep a logging interceptor whose level setLoggingLevel
 * can change later. The builder-based constructors use the caller's builder, keep no logging
 * interceptor, and so setLoggingLevel does nothing for them.
 */
package io.enabl3.sdk.integration;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import io.enabl3.sdk.integration.interceptor.DefaultHeaderInterceptor;
import io.enabl3.sdk.service.ProxyService;
import io.enabl3.sdk.service.ProxyServiceAsync;
import io.enabl3.sdk.service.ProxyServiceSync;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class Enabl3Integration {

  private final ProxyServiceSync syncService;
  private final ProxyServiceAsync asyncService;
  private final HttpLoggingInterceptor loggingInterceptor;

  /**
   * Used by every constructor that takes no baseUrl; Retrofit rejects a base URL without a
   * trailing slash, and the relative endpoint paths such as "event" are resolved against it.
   */
  public static final String DEFAULT_BASE_URL = "https://integration.enabl3.io/api/v1/";

  /**
   * Logging starts at NONE, so nothing is logged until setLoggingLevel raises it.
   */
  public Enabl3Integration(String apiKey) {
    this(DEFAULT_BASE_URL, apiKey, HttpLoggingInterceptor.Level.NONE);
  }

  public Enabl3Integration(String apiKey, HttpLoggingInterceptor.Level logLevel) {
    this(DEFAULT_BASE_URL, apiKey, logLevel);
  }

  public Enabl3Integration(String baseUrl, String apiKey) {
    this(baseUrl, apiKey, HttpLoggingInterceptor.Level.NONE);
  }

  public Enabl3Integration(String baseUrl, String apiKey, HttpLoggingInterceptor.Level logLevel) {

    // Kept in a field so setLoggingLevel can change the level on the client that is already built.
    loggingInterceptor = defaultInterceptor(logLevel);

    // The header interceptor is added first, so any change it makes is already on the request when
    // the logger sees it; connect waits 2 s, reads and writes 10 s, and the pool keeps up to 5
    // idle connections for 5 minutes each.
    OkHttpClient client =
        new OkHttpClient.Builder()
            .addInterceptor(new DefaultHeaderInterceptor())
            .addInterceptor(loggingInterceptor)
            .connectTimeout(2000, TimeUnit.MILLISECONDS)
            .readTimeout(10000, TimeUnit.MILLISECONDS)
            .writeTimeout(10000, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .connectionPool(new ConnectionPool(5, 5, TimeUnit.MINUTES))
            .build();

    Retrofit retrofit =
        new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(JacksonConverterFactory.create(defaultObjectMapper()))
            .client(client)
            .build();

    // A single proxy backs both wrappers, so sync and async calls share one client and connection
    // pool.
    ProxyService proxyService = retrofit.create(ProxyService.class);
    syncService = new ProxyServiceSync(proxyService, apiKey);
    asyncService = new ProxyServiceAsync(proxyService, apiKey);
  }

  public Enabl3Integration(String apiKey, OkHttpClient.Builder client) {
    this(DEFAULT_BASE_URL, apiKey, client);
  }

  /**
   * The caller's builder is changed in place: the header interceptor is appended after any
   * interceptors already on it, and reusing the same builder for a second instance appends it
   * again.
   */
  public Enabl3Integration(String baseUrl, String apiKey, OkHttpClient.Builder client) {
    loggingInterceptor = null;
    client.addInterceptor(new DefaultHeaderInterceptor());

    Retrofit retrofit =
        new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(JacksonConverterFactory.create(defaultObjectMapper()))
            .client(client.build())
            .build();

    ProxyService proxyService = retrofit.create(ProxyService.class);
    syncService = new ProxyServiceSync(proxyService, apiKey);
    asyncService = new ProxyServiceAsync(proxyService, apiKey);
  }

  public ProxyServiceSync sync() {
    return syncService;
  }

  public ProxyServiceAsync async() {
    return asyncService;
  }

  /**
   * Only has an effect with the level-based constructors; otherwise the field is null and the call
   * is ignored.
   */
  public void setLoggingLevel(HttpLoggingInterceptor.Level level) {
    if (loggingInterceptor != null) {
      loggingInterceptor.setLevel(level);
    }
  }

  private HttpLoggingInterceptor defaultInterceptor(HttpLoggingInterceptor.Level logLevel) {
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    logging.setLevel(logLevel);
    // keep the API key out of logged headers
    logging.redactHeader(ProxyService.X_API_HEADER);

    return logging;
  }

  /**
   * JavaTimeModule lets java.time fields map; dates are written as ISO text instead of numbers,
   * and unknown JSON fields are skipped so extra server fields do not fail decoding.
   */
  private ObjectMapper defaultObjectMapper() {
    ObjectMapper objectMapper = new ObjectMapper();
    objectMapper.registerModule(new JavaTimeModule());
    objectMapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
    objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    return objectMapper;
  }
}
