/*
 * Declares the HTTP endpoints that Retrofit implements at runtime, each path relative to the
 * client's base URL. Every method takes the API key as an explicit header argument, which the sync
 * and async wrappers fill in from their stored key. Each call returns an unexecuted Call that the
 * wrappers either execute on the caller's thread or enqueue. Writes POST a JSON body encoded by
 * the Jackson converter, and user-specific reads GET with the user id in the path.
 */
package io.enabl3.sdk.service;

import io.enabl3.sdk.dto.request.AppEventRequest;
import io.enabl3.sdk.dto.request.CreateUserRequest;
import io.enabl3.sdk.dto.request.RevenueRequest;
import io.enabl3.sdk.dto.request.UserPersonalizedWithdrawOptionsRequest;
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
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProxyService {

  /**
   * Also passed to the logging interceptor's redactHeader, so renaming it changes both the header
   * sent and the one hidden in logs.
   */
  String X_API_HEADER = "X-API-KEY";
  String USER_ID_PATH = "userId";

  /**
   * Call<Void> discards whatever body the server returns, so only the status matters.
   */
  @POST("user-withdraw-options")
  Call<Void> sendUserWithdrawOptionsMessage(
      @Body UserPersonalizedWithdrawOptionsRequest request,
      @Header(X_API_HEADER) String apiKeyHeader);

  @POST("event")
  Call<Void> sendEventMessage(@Body AppEventRequest request, @Header(X_API_HEADER) String apiKeyHeader);

  @POST("revenue")
  Call<Void> sendRevenueMessage(@Body RevenueRequest request, @Header(X_API_HEADER) String apiKeyHeader);

  /**
   * The reply is decoded back into the request type, so the caller gets the created account as a
   * CreateUserRequest.
   */
  @POST("integration/user")
  Call<CreateUserRequest> createUserAccount(
      @Body CreateUserRequest request, @Header(X_API_HEADER) String apiKeyHeader);

  /**
   * The boolean is sent as a query parameter with the text value true or false.
   */
  @GET("integration/user/{" + USER_ID_PATH + "}/widget")
  Call<WidgetUrlResponse> getWidgetUrl(
      @Path(USER_ID_PATH) String userId,
      @Header(X_API_HEADER) String apiKeyHeader,
      @Query("isCodeReviewMode") boolean isCodeReviewMode);

  @GET("integration/user/{" + USER_ID_PATH + "}/token")
  Call<AuthResponse> getToken(
      @Path(USER_ID_PATH) String userId, @Header(X_API_HEADER) String apiKeyHeader);

  /**
   * Page and size go out as query parameters exactly as given; no range is checked before sending.
   */
  @GET("integration/user/{" + USER_ID_PATH + "}/withdraw-history")
  Call<ResultsWrapperResponse<WithdrawHistoryResponse>> getWithdrawHistory(
      @Path(USER_ID_PATH) String userId,
      @Header(X_API_HEADER) String apiKeyHeader,
      @Query("page") int page,
      @Query("size") int size);

  @GET("integration/missions")
  Call<List<MissionDetailsResponse>> getAllActiveMissions(@Header(X_API_HEADER) String apiKeyHeader);

  @GET("integration/withdraw-options")
  Call<List<WithdrawalOptionResponse>> getAllWithdrawOptions(
      @Header(X_API_HEADER) String apiKeyHeader);

  @GET("integration/events")
  Call<List<EventDetailsResponse>> getAllActiveEvents(@Header(X_API_HEADER) String apiKeyHeader);

  @GET("integration/widget-theme")
  Call<WidgetThemeResponse> getWidgetTheme(@Header(X_API_HEADER) String apiKeyHeader);

  @GET("integration/token-price")
  Call<TokenPriceResponse> getTokenPrice(@Header(X_API_HEADER) String apiKeyHeader);
}
