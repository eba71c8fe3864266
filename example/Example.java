/*
 * Drives the library as a caller does, against the integration API at the given base URL (here, the
 * stand-in in stubs/). Run from the project root after the build:
 *   java -cp "target/classes:$(cat target/classpath.txt)" example/Example.java <base URL> <API key>
 */
import io.enabl3.sdk.dto.request.AppEventRequest;
import io.enabl3.sdk.dto.request.CreateUserRequest;
import io.enabl3.sdk.dto.request.RevenueRequest;
import io.enabl3.sdk.dto.request.UserPersonalizedWithdrawOptionsRequest;
import io.enabl3.sdk.dto.response.EventDetailsResponse;
import io.enabl3.sdk.dto.response.TokenPriceResponse;
import io.enabl3.sdk.dto.response.WithdrawalOptionResponse;
import io.enabl3.sdk.integration.Enabl3Integration;
import io.enabl3.sdk.service.ProxyServiceSync;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Example {

  /**
   * Runs each sync() call once and then one async call. Later steps reuse earlier results: the
   * user is created before any message names it, and the first active event and the first withdraw
   * option supply the ids that are sent. A failed sync call throws, which ends the run.
   */
  public static void main(String[] args) throws Exception {
    // args[0] is the base URL and args[1] the API key, which the tests show goes out as the
    // X-API-KEY header of each request. With fewer arguments this line throws
    // ArrayIndexOutOfBoundsException.
    Enabl3Integration enabl3 = new Enabl3Integration(args[0], args[1]);
    ProxyServiceSync sync = enabl3.sync();
    String userId = "player-1";

    System.out.println("created user: " + sync.createUserAccount(new CreateUserRequest(userId)));
    System.out.println("token: " + sync.getToken(userId));
    System.out.println("widget URL: " + sync.getWidgetUrl(userId, true));

    List<EventDetailsResponse> events = sync.getAllActiveEvents();
    System.out.println("active events: " + events);
    // Each message gets a fresh random requestId. If the list of active events is empty, get(0)
    // throws IndexOutOfBoundsException before anything is sent.
    sync.sendEventMessage(new AppEventRequest(
        UUID.randomUUID().toString(), userId, events.get(0).getId(), BigDecimal.ONE, LocalDateTime.now()));
    System.out.println("event sent: " + events.get(0).getEventName());
    sync.sendRevenueMessage(new RevenueRequest(UUID.randomUUID().toString(), new BigDecimal("4.99"), LocalDateTime.now()));
    System.out.println("revenue sent: 4.99");

    List<WithdrawalOptionResponse> options = sync.getAllWithdrawOptions();
    System.out.println("withdraw options: " + options);
    // Likewise this needs a non-empty options list; the set holds only the first option's id.
    sync.sendUserWithdrawOptionsMessage(new UserPersonalizedWithdrawOptionsRequest(
        UUID.randomUUID().toString(), userId, Set.of(options.get(0).getId())));
    System.out.println("withdraw options set: " + options.get(0).getName());

    System.out.println("withdraw history, page 0 of size 2: " + sync.getWithdrawHistory(userId, 0, 2));
    System.out.println("active missions: " + sync.getAllActiveMissions());
    System.out.println("widget theme: " + sync.getWidgetTheme());
    System.out.println("token price: " + sync.getTokenPrice());

    CompletableFuture<String> result = new CompletableFuture<>();
    enabl3.async().getTokenPrice(new Callback<TokenPriceResponse>() {
      @Override
      public void onResponse(Call<TokenPriceResponse> call, Response<TokenPriceResponse> response) {
        // Retrofit calls onResponse for any HTTP status, so an error reply also completes the
        // future, with its code and a null body.
        result.complete("HTTP " + response.code() + " " + response.body());
      }

      @Override
      public void onFailure(Call<TokenPriceResponse> call, Throwable t) {
        result.completeExceptionally(t);
      }
    });
    // Blocks for up to 10 seconds. A timeout throws TimeoutException, and a failure passed to
    // onFailure comes out wrapped in an ExecutionException.
    System.out.println("async token price: " + result.get(10, TimeUnit.SECONDS));
    // OkHttp's dispatcher threads would keep the JVM alive for a minute
    System.exit(0);
  }
}
