/*
 * Tests each call of the sync() service once against the mock server. Each test queues the reply,
 * makes the call, compares the recorded request's method, path, query and JSON body, and checks
 * the decoded result, often through its Lombok toString. The last two tests cover failure: an
 * error status and no server both surface as Enabl3IntegrationException.
 */
package io.enabl3.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.enabl3.sdk.dto.exception.Enabl3IntegrationException;
import io.enabl3.sdk.dto.request.AppEventRequest;
import io.enabl3.sdk.dto.request.CreateUserRequest;
import io.enabl3.sdk.dto.request.RevenueRequest;
import io.enabl3.sdk.dto.request.UserPersonalizedWithdrawOptionsRequest;
import io.enabl3.sdk.dto.response.MissionDetailsResponse;
import io.enabl3.sdk.service.ProxyServiceSync;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Set;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

import org.junit.jupiter.api.Test;

/**
 * One test a job through sync(), then its error paths.
 */
class SyncJobsTest extends ApiServerTest {

  /**
   * A fixed UUID, so the expected JSON and toString text can spell it out in full.
   */
  static final String ID = "6f1c2d3e-0000-4000-8000-000000000001";
  /**
   * A fixed date with non-zero seconds, so the test shows whether the seconds are written.
   */
  static final LocalDateTime DATE = LocalDateTime.of(2026, 12, 17, 10, 15, 30);

  ProxyServiceSync sync() {
    return integration.sync();
  }

  @Test
  void createsUserAccount() throws Exception {
    // respond queues the reply before the call, because the mock server answers requests in the
    // order their replies were queued.
    assertEquals("u1", respond("{'userId':'u1'}", () -> sync().createUserAccount(new CreateUserRequest("u1"))).getUserId());
    takenBody("integration/user", "{'userId':'u1'}");
  }

  @Test
  void getsToken() throws Exception {
    assertEquals("t1", respond("{'token':'t1'}", () -> sync().getToken("u1")).getToken());
    taken("GET", "integration/user/u1/token");
  }

  @Test
  void getsWidgetUrlInEitherMode() throws Exception {
    assertEquals("https://w/1", respond("{'url':'https://w/1'}", () -> sync().getWidgetUrl("u1", true)).getUrl());
    // The boolean goes out as the isCodeReviewMode query parameter. The second call checks that
    // false is sent as a value rather than left out.
    taken("GET", "integration/user/u1/widget?isCodeReviewMode=true");
    respond("{}", () -> sync().getWidgetUrl("u1", false));
    taken("GET", "integration/user/u1/widget?isCodeReviewMode=false");
  }

  @Test
  void sendsEvent() throws Exception {
    // An empty reply body gives null from the message calls. BigDecimal.ONE is written as the JSON
    // number 1.
    assertNull(respond("", () -> sync().sendEventMessage(
        new AppEventRequest("r1", "u1", UUID.fromString(ID), BigDecimal.ONE, DATE))));
    takenBody("event", "{'requestId':'r1','userId':'u1','eventId':'" + ID + "','value':1,'date':'2026-12-17 10:15:30'}");
  }

  @Test
  void sendsRevenue() throws Exception {
    respond("", () -> sync().sendRevenueMessage(new RevenueRequest("r1", new BigDecimal("9.99"), DATE)));
    // takenBody compares parsed JSON trees, so field order does not matter, but 9.99 must be a
    // number, not a string.
    takenBody("revenue", "{'requestId':'r1','revenue':9.99,'date':'2026-12-17 10:15:30'}");
  }

  @Test
  void sendsUserWithdrawOptions() throws Exception {
    respond("", () -> sync().sendUserWithdrawOptionsMessage(
        new UserPersonalizedWithdrawOptionsRequest("r1", "u1", Set.of(UUID.fromString(ID)))));
    // The Set of one UUID is written as a JSON array of its text form.
    takenBody("user-withdraw-options", "{'requestId':'r1','userId':'u1','withdrawalOptionIds':['" + ID + "']}");
  }

  @Test
  void readsWithdrawHistoryPage() throws Exception {
    // The two numbers become the page and size query parameters, in that order. total is kept as
    // sent, here larger than the one result returned.
    String page = respond("{'results':[{'id':'" + ID + "','withdrawalOptionId':'" + ID + "','amount':5,"
        + "'transactionStatus':'SUCCESS','date':'2026-12-01 09:30'}],'total':3}",
        () -> sync().getWithdrawHistory("u1", 1, 2)).toString();
    taken("GET", "integration/user/u1/withdraw-history?page=1&size=2");
    // The minute-precision date parses into a LocalDateTime, whose toString puts a T between date
    // and time.
    assertEquals("ResultsWrapperResponse(results=[WithdrawHistoryResponse(id=" + ID + ", withdrawalOptionId=" + ID
        + ", amount=5, transactionStatus=SUCCESS, date=2026-12-01T09:30)], total=3)", page);
  }

  @Test
  void listsActiveMissions() throws Exception {
    // Only the first mission is checked. Its renewable flag is read through isRenewable, and each
    // item's eventId decodes to a UUID.
    MissionDetailsResponse mission = respond("[{'missionName':'m','creationDate':'2026-12-01 08:00',"
        + "'missionStatus':'ACTIVE','renewable':true,'items':[{'eventId':'" + ID + "'}]}]",
        () -> sync().getAllActiveMissions()).get(0);
    taken("GET", "integration/missions");
    assertEquals("m ACTIVE 2026-12-01T08:00 true " + ID, mission.getMissionName() + " " + mission.getMissionStatus()
        + " " + mission.getCreationDate() + " " + mission.isRenewable() + " " + mission.getItems().get(0).getEventId());
  }

  @Test
  void listsWithdrawOptions() throws Exception {
    String options = respond("[{'id':'" + ID + "','name':'PayPal','status':'ACTIVE'}]",
        () -> sync().getAllWithdrawOptions()).toString();
    taken("GET", "integration/withdraw-options");
    assertEquals("[WithdrawalOptionResponse(id=" + ID + ", name=PayPal, status=ACTIVE)]", options);
  }

  @Test
  void listsActiveEvents() throws Exception {
    String events = respond("[{'id':'" + ID + "','eventName':'level','eventStatus':'ACTIVE'}]",
        () -> sync().getAllActiveEvents()).toString();
    taken("GET", "integration/events");
    assertEquals("[EventDetailsResponse(id=" + ID + ", eventName=level, eventStatus=ACTIVE)]", events);
  }

  @Test
  void readsWidgetTheme() throws Exception {
    String theme = respond("{'primaryColor':'#111','secondaryColor':'#222'}", () -> sync().getWidgetTheme()).toString();
    taken("GET", "integration/widget-theme");
    assertEquals("WidgetThemeResponse(primaryColor=#111, secondaryColor=#222)", theme);
  }

  @Test
  void readsTokenPriceIgnoringUnknownFields() throws Exception {
    // The extra field matches no property, yet decoding succeeds and toString shows only the five
    // known fields, so unknown fields are ignored.
    String price = respond("{'currency':'USD','price':0.5,'numberOfTokens':100,'internalCurrencyName':'coin',"
        + "'internalCurrencyRate':2,'extra':1}", () -> sync().getTokenPrice()).toString();
    taken("GET", "integration/token-price");
    assertEquals("TokenPriceResponse(currency=USD, price=0.5, numberOfTokens=100, internalCurrencyName=coin, "
        + "internalCurrencyRate=2)", price);
  }

  @Test
  void errorStatusThrowsWithServerText() {
    // The error body is plain text rather than JSON, and it becomes the exception message after a
    // Request failed: prefix.
    server.enqueue(new MockResponse().setResponseCode(404).setBody("user not found"));
    Throwable error = assertThrows(Enabl3IntegrationException.class, () -> sync().getToken("nobody"));
    assertEquals("Request failed: user not found", error.getMessage());
  }

  @Test
  void noServerThrows() throws IOException {
    // With the server shut down the connection fails, and sync() reports that with the same
    // exception type as an error status.
    server.shutdown();
    assertThrows(Enabl3IntegrationException.class, () -> sync().getWidgetTheme());
  }
}
