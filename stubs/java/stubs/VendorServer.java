/*
 * Stand-in for the vendor's servers: api.vendor.example, pay.vendor.example, www.vendor.example and
 * api.vendor-sdk.example over TLS on 127.0.0.1:443, ads.vendor.example over http on 127.0.0.1:80
 * (stubs/hosts and stubs/truststore.p12 bring the names here). Games, channels and accounts come
 * from stubs/vendor.properties; sessions, orders and what each path received are kept in memory.
 * Every answer is computed from the request.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VendorServer {

    private static VendorServer instance;

    private final Properties data = new Properties();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    /** session id → account name */
    private final Map<String, String> sessions = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    /** user id → app id of the game it authenticated for */
    private final Map<String, String> userGames = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final Map<String, Integer> channelUsers = new HashMap<>();
    private long orderSequence = 20260000000L;
    private HttpsServer https;
    private HttpServer http;

    /** Starts the server once; later calls answer the running one. */
    public static synchronized VendorServer start() throws Exception {
        if (instance == null) {
            instance = new VendorServer();
        }
        if (instance.http == null) {
            instance.listen();
        }
        return instance;
    }

    private VendorServer() throws Exception {
        try (InputStream in = new FileInputStream("stubs/vendor.properties")) {
            data.load(in);
        }
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("account.") && account(key.substring(8))[2].equals("1")) {
                verified.add(key.substring(8));
            }
        }
    }

    private void listen() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS builds its table of curves once, through the first provider; under
        // Robolectric that is Conscrypt, which can't describe the binary curves, so the table is
        // built while Conscrypt steps aside.
        Provider first = Security.getProviders()[0];
        if (first.getName().equals("Conscrypt")) {
            Security.removeProvider(first.getName());
            try {
                ssl.createSSLEngine();
            } finally {
                Security.insertProviderAt(first, 1);
            }
        }
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /**
     * Stops answering until start() is called again; the data stays. It locks as start() does, not
     * on this server, as stopping waits for a request that handle() may hold that lock for.
     */
    public void stop() {
        synchronized (VendorServer.class) {
            https.stop(0);
            http.stop(0);
            http = null;
        }
    }

    /** The forms that arrived at this path, oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    public synchronized void clearReceived() {
        received.clear();
    }

    private String[] account(String name) {
        String value = data.getProperty("account." + name);
        return value == null ? null : value.split(",");
    }

    private synchronized void handle(HttpExchange exchange) {
        try {
            Map<String, String> form = new LinkedHashMap<>();
            String body = exchange.getRequestMethod().equals("GET") ? exchange.getRequestURI().getRawQuery()
                    : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String path = exchange.getRequestURI().getPath();
            received.computeIfAbsent(path, k -> new ArrayList<>()).add(form);
            Map<String, Object> answer = answer(path, form);
            byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    private static Map<String, Object> ret(int ret, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ret", ret);
        answer.put("msg", msg);
        return answer;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private String appKey(String appId) {
        String game = data.getProperty("game." + appId);
        return game == null ? null : game.split(",")[0];
    }

    private Map<String, Object> answer(String path, Map<String, String> form) throws Exception {
        String action = form.getOrDefault("do", "");
        switch (path) {
            case "/state.php": {
                String platform = data.getProperty("platform." + form.get("platform"));
                if (platform == null) {
                    return ret(0, "渠道未开通: " + form.get("platform"));
                }
                Map<String, Object> answer = ret(1, "ok");
                answer.put("platform", platform);
                return answer;
            }
            case "/passport.php":
                return passport(action, form);
            case "/user/getToken/":
                return getToken(form);
            case "/api/mobile/sdk_passport.php": {
                String uname = form.getOrDefault("uname", "");
                Map<String, Object> answer = ret(1, "ok");
                answer.put("show", action.equals("news") && !uname.isEmpty() ? 1 : 0);
                answer.put("url", "https://www.vendor.example/notice.html?uname=" + uname);
                return answer;
            }
            case "/pay/getOrderID/":
                return getOrder(form);
            case "/api/sdk_v4/index.php": {
                Map<String, String> order = orders.get(form.get("orderID"));
                if (order == null || Double.parseDouble(order.get("money")) != Double.parseDouble(form.get("money"))) {
                    return ret(0, "订单不存在");
                }
                Map<String, Object> answer = ret(1, "ok");
                answer.put("tn", "tn" + form.get("orderID"));
                return answer;
            }
            case "/update.php": {
                String game = data.getProperty("game." + form.get("appid"));
                if (game == null) {
                    return ret(0, "游戏不存在");
                }
                Map<String, Object> answer = ret(1, "ok");
                answer.put("version", Integer.parseInt(game.split(",")[1]));
                answer.put("url", game.split(",")[2]);
                return answer;
            }
            case "/api/sdk_up_data.php":
                return appKey(form.get("appid")) == null ? ret(0, "游戏不存在") : ret(1, action + " ok");
            case "/log/sdklog.php":
            case "/log/sdkErrorLog.php":
                return ret(1, "ok");
            default:
                return null;
        }
    }

    private Map<String, Object> passport(String action, Map<String, String> form) {
        String uname = sessions.get(form.getOrDefault("phpsessid", ""));
        switch (action) {
            case "login": {
                String[] account = account(form.getOrDefault("uname", ""));
                if (account == null || !account[0].equals(form.get("pwd"))) {
                    return ret(0, "账号或密码错误");
                }
                String session = UUID.randomUUID().toString();
                sessions.put(session, form.get("uname"));
                Map<String, Object> answer = ret(1, "登录成功");
                answer.put("uid", Long.parseLong(account[1]));
                answer.put("uname", form.get("uname"));
                answer.put("sessionid", session);
                answer.put("authentication", verified.contains(form.get("uname")) ? 1 : 0);
                return answer;
            }
            case "unlogin":
                return ret(1, "注销成功");
            case "accountUp": {
                Map<String, Object> answer = ret(1, "ok");
                answer.put("state", uname != null && account(uname)[3].equals("1") ? 1 : 0);
                return answer;
            }
            case "authentication":
                if (uname == null) {
                    return ret(0, "登录已失效");
                }
                if (form.getOrDefault("realname", "").isEmpty() || !form.getOrDefault("idcard", "").matches("\\d{17}[\\dXx]")) {
                    return ret(0, "姓名或身份证号不正确");
                }
                verified.add(uname);
                return ret(1, "认证成功");
            default:
                return ret(0, "unknown do " + action);
        }
    }

    private Map<String, Object> getToken(Map<String, String> form) throws Exception {
        String key = appKey(form.get("appID"));
        String extension = form.getOrDefault("extension", "");
        if (key == null || !md5("appID=" + form.get("appID") + "channelID=" + form.get("channelID")
                + "extension=" + extension + key).equals(form.get("sign"))) {
            return ret(0, "签名错误");
        }
        JsonObject login = JsonParser.parseString(extension).getAsJsonObject();
        Map<String, Object> user = new LinkedHashMap<>();
        if (login.has("sessionid") && sessions.containsKey(login.get("sessionid").getAsString())) {
            String uname = sessions.get(login.get("sessionid").getAsString());
            user.put("userID", Long.parseLong(account(uname)[1]));
            user.put("username", uname);
            user.put("token", login.get("sessionid").getAsString());
        } else if (login.has("cuid")) {
            String cuid = form.get("channelID") + "_" + login.get("cuid").getAsString();
            channelUsers.putIfAbsent(cuid, 30001 + channelUsers.size());
            String session = UUID.randomUUID().toString();
            sessions.put(session, cuid);
            user.put("userID", (long) channelUsers.get(cuid));
            user.put("username", cuid);
            user.put("token", session);
        } else {
            return ret(0, "登录已失效");
        }
        user.put("extension", extension);
        user.put("sdkUserID", user.get("userID") + "");
        user.put("sdkUsername", user.get("username"));
        userGames.put(user.get("userID") + "", form.get("appID"));
        Map<String, Object> answer = ret(1, "ok");
        answer.put("data", user);
        return answer;
    }

    private Map<String, Object> getOrder(Map<String, String> form) throws Exception {
        String appId = userGames.get(form.get("userID"));
        if (appId == null) {
            return ret(0, "用户未登录");
        }
        if (!md5("userID=" + form.get("userID") + "productID=" + form.get("productID") + "money=" + form.get("money")
                + "roleID=" + form.get("roleID") + "serverID=" + form.get("serverID") + appKey(appId)).equals(form.get("sign"))) {
            return ret(0, "签名错误");
        }
        String orderId = String.valueOf(++orderSequence);
        orders.put(orderId, form);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderID", orderId);
        order.put("extension", URLDecoder.decode(form.getOrDefault("extension", ""), "UTF-8"));
        Map<String, Object> answer = ret(1, "ok");
        answer.put("data", order);
        return answer;
    }
}
