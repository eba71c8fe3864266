/*
 * Non-blocking counterpart of ProxyServiceSync over the same ProxyService and key. Each public
 * method builds a Call with the stored key and hands it to enqueueCall. enqueueCall validates a
 * Validated request body on the caller's thread and then enqueues, so a validation exception is
 * thrown out of the method and nothing is sent. HTTP error statuses are not converted into
 * exceptions here. Retrofit reports them through the callback's onResponse with an unsuccessful
 * Response, and network or decoding failures go to onFailure.
 */
package io.enabl3.sdk.service;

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

import retrofit2.Call;
import retrofit2.Callback;

public class ProxyServiceAsync {

  private final ProxyService proxyService;
  private final String apiKey;

  /**
   * The key is fixed for the object's life; every request below sends it as the X-API-KEY header.
   */
  public ProxyServiceAsync(ProxyService proxyService, String apiKey) {
    this.proxyService = proxyService;
    this.apiKey = apiKey;
  }

  public void sendUserWithdrawOptionsMessage(UserPersonalizedWithdrawOptionsRequest body, Callback<Void> callback) {
    enqueueCall(proxyService.sendUserWithdrawOptionsMessage(body, apiKey), callback, body);
  }

  public void sendEventMessage(AppEventRequest body, Callback<Void> callback) {
    enqueueCall(proxyService.sendEventMessage(body, apiKey), callback, body);
  }

  public void sendRevenueMessage(RevenueRequest body, Callback<Void> callback) {
    enqueueCall(proxyService.sendRevenueMessage(body, apiKey), callback, body);
  }

  /**
   * The request is checked only if its class implements Validated; otherwise it is enqueued as
   * given.
   */
  public void createUserAccount(CreateUserRequest body, Callback<CreateUserRequest> callback) {
    enqueueCall(proxyService.createUserAccount(body, apiKey), callback, body);
  }

  public void getWidgetUrl(String userId, boolean isCodeReviewMode, Callback<WidgetUrlResponse> callback) {
    // Read calls pass a null body, which skips validation in enqueueCall.
    enqueueCall(proxyService.getWidgetUrl(userId, apiKey, isCodeReviewMode), callback, null);
  }

  public void getToken(String userId, Callback<AuthResponse> callback) {
    enqueueCall(proxyService.getToken(userId, apiKey), callback, null);
  }

  public void getWithdrawHistory(
      String userId, int page, int size, Callback<ResultsWrapperResponse<WithdrawHistoryResponse>> callback) {
    enqueueCall(proxyService.getWithdrawHistory(userId, apiKey, page, size), callback, null);
  }

  public void getAllActiveMissions(Callback<List<MissionDetailsResponse>> callback) {
    enqueueCall(proxyService.getAllActiveMissions(apiKey), callback, null);
  }

  public void getAllWithdrawOptions(Callback<List<WithdrawalOptionResponse>> callback) {
    enqueueCall(proxyService.getAllWithdrawOptions(apiKey), callback, null);
  }

  public void getAllActiveEvents(Callback<List<EventDetailsResponse>> callback) {
    enqueueCall(proxyService.getAllActiveEvents(apiKey), callback, null);
  }

  public void getWidgetTheme(Callback<WidgetThemeResponse> callback) {
    enqueueCall(proxyService.getWidgetTheme(apiKey), callback, null);
  }

  public void getTokenPrice(Callback<TokenPriceResponse> callback) {
    enqueueCall(proxyService.getTokenPrice(apiKey), callback, null);
  }

  /**
   * The instanceof test is false for null and for bodies that do not implement Validated, so those
   * skip validation; validating before enqueue keeps a rejected request off the network.
   */
  private <T> void enqueueCall(Call<T> call, Callback<T> callback, Object body) {
    if (body instanceof Validated) {
      ((Validated) body).validate();
    }
    call.enqueue(callback);
  }
}
