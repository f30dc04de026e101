// Stand-in for the project's sign-in and order service, which can't be had here: a small HTTP
// server on 127.0.0.1 that answers user_login and pay_unConfirmOrder as the plug-in reads them.
// Orders are left unconfirmed only where a test's own call adds them.
package com.norvomex.net;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountServer {
    private final HttpServer server;
    private final Map<String, String> uuidByOpenId = new HashMap<>();
    private final Map<String, String> loginCodeByUuid = new HashMap<>();
    private final Map<String, List<JSONObject>> ordersByUuid = new HashMap<>();

    /** Starts on 127.0.0.1 at port, 0 for any free one. */
    public AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/user_login", this::login);
        server.createContext("/pay_unConfirmOrder", this::unconfirmedOrders);
        server.start();
    }

    /** The base URL that the config's server_url takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests only: leaves an order unconfirmed for the user uuid. */
    public synchronized void addOrder(String uuid, String orderId, String payId) throws Exception {
        ordersByUuid.computeIfAbsent(uuid, k -> new ArrayList<>()).add(new JSONObject().put("orderId", orderId).put("payId", payId));
    }

    private synchronized void login(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = form(exchange);
            String openId = form.get("openid");
            if (openId == null || openId.isEmpty()) {
                answer(exchange, 400, new JSONObject().put("code", 400).put("msg", "openid is missing"));
                return;
            }
            boolean isNewUser = !uuidByOpenId.containsKey(openId);
            String uuid = uuidByOpenId.computeIfAbsent(openId, k -> UUID.randomUUID().toString());
            String loginCode = UUID.randomUUID().toString();
            loginCodeByUuid.put(uuid, loginCode);
            JSONObject data = new JSONObject()
                    .put("uuid", uuid)
                    .put("login_code", loginCode)
                    .put("access_token", UUID.randomUUID().toString())
                    .put("refresh_token", UUID.randomUUID().toString())
                    .put("unionid", form.get("unionid"))
                    .put("isNewUser", isNewUser);
            answer(exchange, 200, new JSONObject().put("data", data));
        } catch (Exception e) {
            answer(exchange, 500, "{\"code\":500}");
        }
    }

    private synchronized void unconfirmedOrders(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = form(exchange);
            String uuid = form.get("uuid");
            String loginCode = loginCodeByUuid.get(uuid);
            if (loginCode == null || !loginCode.equals(form.get("login_code"))) {
                answer(exchange, 401, new JSONObject().put("code", 401).put("msg", "login_code is not valid"));
                return;
            }
            answer(exchange, 200, new JSONObject().put("data", new JSONArray(ordersByUuid.getOrDefault(uuid, new ArrayList<>()))));
        } catch (Exception e) {
            answer(exchange, 500, "{\"code\":500}");
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
