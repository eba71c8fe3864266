/*
 * A stand-in for the integration API server, which can't be had here; not that server. It serves the
 * library's paths under /api/v1/ on localhost, loads its catalogue from stubs/catalogue.json and keeps
 * what it is sent in memory while it runs. It reads and writes JSON by field name, not through the
 * library's DTOs.
 * Run from the project root after the build:
 *   java -cp "$(cat target/classpath.txt)" stubs/IntegrationStub.java [port, default 8089] [API key, default stub-key]
 */
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class IntegrationStub {

  static final ObjectMapper JSON = new ObjectMapper();
  static final String BASE = "/api/v1/";

  static JsonNode catalogue;
  static final Map<String, JsonNode> users = new ConcurrentHashMap<>();
  static final Map<String, String> tokens = new ConcurrentHashMap<>();
  static final Map<String, Set<String>> withdrawOptions = new ConcurrentHashMap<>();
  static final List<JsonNode> events = new ArrayList<>();
  static final List<JsonNode> revenues = new ArrayList<>();

  /** status, body (JSON when the status is 200, else the reason as text), what was stored or null */
  record Reply(int status, String body, String stored) {}

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
    String apiKey = args.length > 1 ? args[1] : "stub-key";
    catalogue = JSON.readTree(new File("stubs/catalogue.json"));

    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext(BASE, exchange -> {
      Reply reply;
      try {
        reply = apiKey.equals(exchange.getRequestHeaders().getFirst("X-API-KEY"))
            ? handle(exchange) : new Reply(401, "wrong or missing X-API-KEY", null);
      } catch (Exception e) {
        reply = new Reply(400, "bad request: " + e, null);
      }
      byte[] body = reply.body().getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", reply.status() == 200 ? "application/json" : "text/plain");
      exchange.sendResponseHeaders(reply.status(), body.length == 0 ? -1 : body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
      System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + reply.status()
          + (reply.stored() == null ? "" : " stored " + reply.stored()));
    });
    server.start();
    System.out.println("integration API stand-in on http://localhost:" + server.getAddress().getPort() + BASE
        + " with API key " + apiKey);
  }

  static synchronized Reply handle(HttpExchange exchange) throws Exception {
    String method = exchange.getRequestMethod();
    String path = exchange.getRequestURI().getPath().substring(BASE.length());
    JsonNode body = method.equals("POST") ? JSON.readTree(exchange.getRequestBody()) : null;
    switch (method + " " + path) {
      case "POST integration/user": {
        String userId = body.path("userId").asText();
        if (users.putIfAbsent(userId, body) != null) {
          return new Reply(409, "user " + userId + " already exists", null);
        }
        return new Reply(200, body.toString(), "user " + userId);
      }
      case "POST event": {
        String eventId = body.path("eventId").asText();
        String userId = body.path("userId").asText();
        if (!users.containsKey(userId)) {
          return new Reply(400, "unknown user " + userId, null);
        }
        if (active(catalogue.get("events"), "eventStatus").findValuesAsText("id").indexOf(eventId) < 0) {
          return new Reply(400, "eventId " + eventId + " names no ACTIVE event", null);
        }
        events.add(body);
        return new Reply(200, "", "event " + body);
      }
      case "POST revenue":
        LocalDateTime.parse(body.path("date").asText(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        revenues.add(body);
        return new Reply(200, "", "revenue " + body);
      case "POST user-withdraw-options": {
        String userId = body.path("userId").asText();
        if (!users.containsKey(userId)) {
          return new Reply(400, "unknown user " + userId, null);
        }
        Set<String> ids = new HashSet<>();
        List<String> known = catalogue.get("withdrawOptions").findValuesAsText("id");
        for (JsonNode id : body.path("withdrawalOptionIds")) {
          if (!known.contains(id.asText())) {
            return new Reply(400, "withdrawalOptionId " + id.asText() + " names no withdraw option", null);
          }
          ids.add(id.asText());
        }
        withdrawOptions.put(userId, ids);
        return new Reply(200, "", "withdraw options of " + userId + " " + ids);
      }
      case "GET integration/missions":
        return new Reply(200, active(catalogue.get("missions"), "missionStatus").toString(), null);
      case "GET integration/events":
        return new Reply(200, active(catalogue.get("events"), "eventStatus").toString(), null);
      case "GET integration/withdraw-options":
        return new Reply(200, catalogue.get("withdrawOptions").toString(), null);
      case "GET integration/widget-theme":
        return new Reply(200, catalogue.get("widgetTheme").toString(), null);
      case "GET integration/token-price":
        return new Reply(200, catalogue.get("tokenPrice").toString(), null);
      default:
        break;
    }
    // GET integration/user/{userId}/token, widget or withdraw-history
    String[] parts = path.split("/");
    if (!method.equals("GET") || parts.length != 4 || !path.startsWith("integration/user/")) {
      return new Reply(404, "no such path: " + method + " " + path, null);
    }
    String userId = parts[2];
    if (!users.containsKey(userId)) {
      return new Reply(404, "unknown user " + userId, null);
    }
    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
    ObjectNode reply = JSON.createObjectNode();
    switch (parts[3]) {
      case "token": {
        String token = UUID.randomUUID().toString();
        tokens.put(userId, token);
        return new Reply(200, reply.put("token", token).toString(), "token of " + userId);
      }
      case "widget": {
        String token = tokens.computeIfAbsent(userId, id -> UUID.randomUUID().toString());
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/widget?token=" + token
            + "&isCodeReviewMode=" + Boolean.parseBoolean(query.get("isCodeReviewMode"));
        return new Reply(200, reply.put("url", url).toString(), null);
      }
      case "withdraw-history": {
        int page = Integer.parseInt(query.get("page"));
        int size = Integer.parseInt(query.get("size"));
        JsonNode history = catalogue.get("withdrawHistory").path(userId);
        ArrayNode results = reply.putArray("results");
        for (int i = Math.max(0, page * size); i < Math.min(history.size(), (page + 1) * size); i++) {
          results.add(history.get(i));
        }
        return new Reply(200, reply.put("total", history.size()).toString(), null);
      }
      default:
        return new Reply(404, "no such path: " + method + " " + path, null);
    }
  }

  static ArrayNode active(JsonNode items, String statusField) {
    ArrayNode active = JSON.createArrayNode();
    items.forEach(item -> {
      if ("ACTIVE".equals(item.path(statusField).asText())) {
        active.add(item);
      }
    });
    return active;
  }

  static Map<String, String> query(String rawQuery) {
    Map<String, String> query = new HashMap<>();
    for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
      String[] keyValue = pair.split("=", 2);
      query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
    }
    return query;
  }
}
