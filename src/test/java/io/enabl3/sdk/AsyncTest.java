/*
 * Tests the async() service against the mock server: a decoded body reaching the callback,
 * validation throwing on the caller's thread before any request, and a connection failure reaching
 * onFailure. Result adapts Retrofit's Callback to a CompletableFuture, so each test can wait for
 * the reply with a timeout.
 */
package io.enabl3.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.enabl3.sdk.dto.request.CreateUserRequest;
import io.enabl3.sdk.dto.response.AuthResponse;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AsyncTest extends ApiServerTest {

  /** Completes with the response, or exceptionally with the failure. */
  static class Result<T> extends CompletableFuture<Response<T>> implements Callback<T> {
    public void onResponse(Call<T> call, Response<T> response) {
      complete(response);
    }

    public void onFailure(Call<T> call, Throwable t) {
      completeExceptionally(t);
    }
  }

  @Test
  void handsDecodedBodyToCallback() throws Exception {
    Result<AuthResponse> result = new Result<>();
    // respond takes a Supplier, so the void call is wrapped to return null. The callback fires
    // later, so the body is read through result.get.
    respond("{'token':'t1'}", () -> { integration.async().getToken("u1", result); return null; });
    assertEquals("t1", result.get(5, TimeUnit.SECONDS).body().getToken());
    taken("GET", "integration/user/u1/token");
  }

  @Test
  void invalidBodyThrowsBeforeSending() {
    assertThrows(IllegalArgumentException.class,
        () -> integration.async().createUserAccount(new CreateUserRequest(" "), new Result<>()));
    assertEquals(0, server.getRequestCount());
  }

  @Test
  void noServerReachesOnFailure() throws IOException {
    server.shutdown();
    Result<AuthResponse> result = new Result<>();
    integration.async().getToken("u1", result);
    // get wraps the failure in an ExecutionException, whose cause is the IOException that was
    // passed to onFailure.
    assertTrue(assertThrows(Exception.class, () -> result.get(5, TimeUnit.SECONDS)).getCause() instanceof IOException);
  }
}
