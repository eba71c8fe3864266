/*
 * OkHttp interceptor that sets Accept: application/json on each request, replacing any Accept
 * value already there, before passing the request down the chain.
 */
package io.enabl3.sdk.integration.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the headers that every request shares.
 */
public class DefaultHeaderInterceptor implements Interceptor {

  @Override
  public Response intercept(Chain chain) throws IOException {
    return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
  }
}
