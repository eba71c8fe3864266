/*
 * Checks each validate() rule of each request that the sync() service sends, one failing case at a
 * time. Every case must throw IllegalArgumentException with the exact message and leave the mock
 * server with no request. Fields after the failing one are often null, which shows the checks stop
 * at the first failure.
 */
package io.enabl3.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.enabl3.sdk.dto.request.AppEventRequest;
import io.enabl3.sdk.dto.request.CreateUserRequest;
import io.enabl3.sdk.dto.request.RevenueRequest;
import io.enabl3.sdk.dto.request.UserPersonalizedWithdrawOptionsRequest;
import io.enabl3.sdk.service.ProxyServiceSync;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Each failing check of each Validated request, in field order, with nothing sent.
 */
class ValidationTest extends ApiServerTest {

  /**
   * Any date serves here, because only whether it is null is checked.
   */
  static final LocalDateTime NOW = LocalDateTime.now();

  /**
   * getRequestCount counts everything the server received in this test, so a rejected call that
   * still went out fails here.
   */
  void rejects(String message, Executable call) {
    assertEquals(message, assertThrows(IllegalArgumentException.class, call).getMessage());
    assertEquals(0, server.getRequestCount());
  }

  @Test
  void appEvent() {
    ProxyServiceSync sync = integration.sync();
    // A single space counts as blank, like the empty string and null in the other cases.
    rejects("requestId can not be blank", () -> sync.sendEventMessage(new AppEventRequest(" ", null, null, null, null)));
    rejects("userId can not be blank", () -> sync.sendEventMessage(new AppEventRequest("r", "", null, null, null)));
    // Here date is set and eventId is null, so the eventId check is the one that fails. value is
    // null in every case and is never what is rejected.
    rejects("eventId must be not null", () -> sync.sendEventMessage(new AppEventRequest("r", "u", null, null, NOW)));
    rejects("date must be not null", () -> sync.sendEventMessage(new AppEventRequest("r", "u", UUID.randomUUID(), null, null)));
  }

  @Test
  void revenue() {
    ProxyServiceSync sync = integration.sync();
    rejects("requestId can not be blank", () -> sync.sendRevenueMessage(new RevenueRequest(null, BigDecimal.ONE, NOW)));
    // Zero is rejected as not positive.
    rejects("revenue has to be positive", () -> sync.sendRevenueMessage(new RevenueRequest("r", BigDecimal.ZERO, NOW)));
    rejects("date must be not null", () -> sync.sendRevenueMessage(new RevenueRequest("r", BigDecimal.ONE, null)));
  }

  @Test
  void userWithdrawOptions() {
    ProxyServiceSync sync = integration.sync();
    rejects("requestId can not be blank",
        () -> sync.sendUserWithdrawOptionsMessage(new UserPersonalizedWithdrawOptionsRequest("\t", "u", null)));
    rejects("userId can not be blank",
        () -> sync.sendUserWithdrawOptionsMessage(new UserPersonalizedWithdrawOptionsRequest("r", null, null)));
  }

  @Test
  void createUser() {
    rejects("userId can not be blank", () -> integration.sync().createUserAccount(new CreateUserRequest("")));
  }
}
