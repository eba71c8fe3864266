/*
 * Blocking counterpart of ProxyServiceAsync over the same ProxyService and key. Each public method
 * builds a Call with the stored key and runs it through executeCall on the caller's thread.
 * executeCall returns the decoded body or throws Enabl3IntegrationException, so callers see one
 * exception type for HTTP errors and I/O errors. Request bodies that implement Validated are
 * checked before anything is sent.
 */
package io.enabl3.sdk.service;

import io.enabl3.sdk.dto.exception.Enabl3IntegrationException;
import io.enabl3.sdk.dto.request.AppEventRequest;
import io.enabl3.sdk.dto.request.CreateUserRequest;
import io.enabl3.sdk.dto.request.RevenueRequest;
import io.enabl3.sdk.dto.request.UserPersonalizedWithdrawOptionsRequest;
import io.enabl3.sdk.dto.request.Validated;
import io.enabl3.sdk.dto.response.AuthResponse;
import io.enabl3.sdk.dto.response.EventDetailsResponse;
import io.enabl3.sdk.dto.response.MissionDetailsResponse;
import io.enabl3.sdk.dto.response.ResultsWrapperResponse;
import io.enabl3.sdk.dto.response.TokenPriceResponse;
import io.enabl3.sdk.dto.response.WidgetThemeResponse;
import io.enabl3.sdk.dto.response.WidgetUrlResponse;
import io.enabl3.sdk.dto.response.WithdrawHistoryResponse;
import io.enabl3.sdk.dto.response.WithdrawalOptionResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ProxyServiceSync {

  private final ProxyService proxyService;
  private final String apiKey;

  public ProxyServiceSync(ProxyService proxyService, String apiKey) {
    this.proxyService = proxyService;
    this.apiKey = apiKey;
  }

  /**
   * Returns null when the call succeeds, because a Void body is never decoded.
   */
  public Void sendUserWithdrawOptionsMessage(UserPersonalizedWithdrawOptionsRequest body){
    return executeCall(proxyService.sendUserWithdrawOptionsMessage(body, apiKey), body);
  }

  public Void sendEventMessage(AppEventRequest body) {
    return executeCall(proxyService.sendEventMessage(body, apiKey), body);
  }

  public Void sendRevenueMessage(RevenueRequest body) {
    return executeCall(proxyService.sendRevenueMessage(body, apiKey), body);
  }

  /**
   * The server's reply is decoded into a new CreateUserRequest rather than written back into the
   * argument.
   */
  public CreateUserRequest createUserAccount(CreateUserRequest body) {
    return executeCall(proxyService.createUserAccount(body, apiKey), body);
  }

  public WidgetUrlResponse getWidgetUrl(String userId, boolean isCodeReviewMode) {
    return executeCall(proxyService.getWidgetUrl(userId, apiKey, isCodeReviewMode), null);
  }

  public AuthResponse getToken(String userId) {
    return executeCall(proxyService.getToken(userId, apiKey), null);
  }

  /**
   * Page and size are forwarded unchanged; the server decides how out-of-range values are handled.
   */
  public ResultsWrapperResponse<WithdrawHistoryResponse> getWithdrawHistory(
      String userId, int page, int size) {

    return executeCall(proxyService.getWithdrawHistory(userId, apiKey, page, size), null);
  }

  public List<MissionDetailsResponse> getAllActiveMissions() {
    return executeCall(proxyService.getAllActiveMissions(apiKey), null);
  }

  public List<WithdrawalOptionResponse> getAllWithdrawOptions() {
    return executeCall(proxyService.getAllWithdrawOptions(apiKey), null);
  }

  public List<EventDetailsResponse> getAllActiveEvents() {
    return executeCall(proxyService.getAllActiveEvents(apiKey), null);
  }

  public WidgetThemeResponse getWidgetTheme() {
    return executeCall(proxyService.getWidgetTheme(apiKey), null);
  }

  public TokenPriceResponse getTokenPrice() {
    return executeCall(proxyService.getTokenPrice(apiKey), null);
  }

  /**
   * Validation runs before the try block, so an exception from validate() reaches the caller
   * unwrapped.
   */
  private <T> T executeCall(Call<T> call, Object body) {
    if (body instanceof Validated) {
      ((Validated) body).validate();
    }

    // An error status throws "Request failed: <server text>" as is; other exceptions from execute(),
    // from decoding, or from reading the error body are wrapped as "Request failed" with the cause.
    try {
      Response<T> response = call.execute();
      if (!response.isSuccessful()) {
        // try-with-resources closes the error body once its text is read, releasing the connection
        // even though an exception is thrown inside.
        try (ResponseBody errorBody = response.errorBody()) {
          if (errorBody == null) {
            throw new Enabl3IntegrationException("Request failed");
          } else {
            throw new Enabl3IntegrationException("Request failed: " + errorBody.string());
          }
        }
      }

      // May be null on success, for example for Void calls or a 2xx reply with no content.
      return response.body();
    } catch (Enabl3IntegrationException e) {
      // Rethrown as is so the generic catch below does not wrap this exception a second time.
      throw e;
    } catch (Exception e) {
      throw new Enabl3IntegrationException("Request failed", e);
    }
  }
}
