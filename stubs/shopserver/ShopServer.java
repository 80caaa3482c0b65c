// Stand-in for the shop's server, which cannot be had here: a JDK HTTP server on 127.0.0.1 that
// answers HomeApi's payment requests from the orders (order number -> amount) and the balance it is
// started with.
package shopserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class ShopServer {

    public static final String WX_APP_ID = "wxshopapp0000001";
    public static final String WX_MCH_ID = "1900000001";
    private static final String WX_API_KEY = "shop-server-wechat-pay-key";
    private static final String PATH = "/wap/pay/";

    private final HttpServer server;
    private final Map<String, BigDecimal> orders;
    private final Set<String> paid = new HashSet<>();
    private final Gson gson = new Gson();
    private BigDecimal balance;

    public ShopServer(BigDecimal balance, Map<String, BigDecimal> orders) throws IOException {
        this.balance = balance;
        this.orders = new HashMap<>(orders);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /**
     * @return the server's address, ending in "/"
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        String action = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, Object> reply;
        synchronized (this) {
            reply = answer(action, params.get("snid"));
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Map<String, Object> answer(String action, String sn) {
        BigDecimal amount = orders.get(sn);
        if (amount == null) {
            return reply(false, "订单不存在", null);
        }
        String money = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        if (action.equals("getPrice")) {
            return reply(true, "", Map.of("money", money, "account", balance));
        }
        if (paid.contains(sn)) {
            return reply(false, "订单已支付", null);
        }
        switch (action) {
            case "aliPay":
                // The Alipay order string here holds only the order number, amount and subject,
                // with no signature. The Alipay app SDK takes an order string that the merchant's
                // server has signed.
                return reply(true, "", Map.of("alipay", "out_trade_no=" + sn + "&total_amount=" + money
                        + "&subject=" + URLEncoder.encode("同城铺子订单" + sn, StandardCharsets.UTF_8)));
            case "wxPay":
                return reply(true, "", Map.of("weixin", wxPayParams(sn)));
            case "yuePay":
                if (balance.compareTo(amount) < 0) {
                    return reply(false, "余额不足", null);
                }
                balance = balance.subtract(amount);
                paid.add(sn);
                return reply(true, "", Map.of("url", "wap/pay/success?snid=" + sn));
            default:
                return null;
        }
    }

    /**
     * The parameters the app hands to WeChat, signed as WeChat Pay signs them: MD5 over the sorted
     * key=value pairs and the API key, upper case.
     */
    private Map<String, Object> wxPayParams(String sn) {
        // The prepay id is made up here from a hash of the order number and a random UUID. A real
        // WeChat Pay merchant server gets the prepay id from WeChat's unified order call, so
        // WeChat does not know this one.
        String prepayId = "wx" + md5(sn + UUID.randomUUID()).substring(0, 28).toLowerCase();
        String nonce = UUID.randomUUID().toString().replace("-", "");
        long time = System.currentTimeMillis() / 1000;
        Map<String, String> signed = new TreeMap<>(Map.of("appid", WX_APP_ID, "partnerid", WX_MCH_ID,
                "prepayid", prepayId, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", "" + time));
        StringBuilder text = new StringBuilder();
        signed.forEach((key, value) -> text.append(key).append('=').append(value).append('&'));
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("appid", WX_APP_ID);
        params.put("mch_id", WX_MCH_ID);
        params.put("prepay_id", prepayId);
        params.put("nonce_str", nonce);
        params.put("time", time);
        params.put("sign", md5(text + "key=" + WX_API_KEY));
        return params;
    }

    private static Map<String, Object> reply(boolean success, String msg, Map<String, Object> data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "success");
        reply.put("success", success);
        reply.put("msg", msg);
        reply.put("data", data == null ? new Object[0] : new Object[]{data});
        return reply;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
