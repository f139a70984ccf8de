// Stand-in for the cashier app's backend server, which can't be had: a small working replacement
// on the JDK's HTTP server. Accounts come from accounts.json beside this file; orders live in
// memory. It answers the app's JSON API ({code, msg, data}), the payer's pay-code page, the
// statistics pages and the store manager's console.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    static class Price { String title, price; }
    static class Cashier { String userid, email, password, username, merchantid, title, rebateratio, fullrebate; List<Price> prices; }
    static class Manager { String name, password, merchantid; }
    static class Payer { String userid; BigDecimal balance; }
    static class Accounts { String tel; List<Cashier> cashiers; List<Manager> managers; List<Payer> payers; }

    static class Order {
        String id, paycode, uid, merchantid, state = "waiting";
        BigDecimal amount, rebateamount, rebateratio, rebate;
        LocalDate paidOn;
    }

    private static final Pattern WSSE_FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Accounts accounts;
    private final Map<String, Cashier> certifications = new HashMap<>();
    private final Map<String, String> certificationKeys = new HashMap<>();
    private final Map<String, Manager> sessions = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("accounts.json")) {
            accounts = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Accounts.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e));
            }
        });
    }

    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String url = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("stand-in server at " + url);
    }

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        params.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        if (path.equals("/api/merchant/user/contact")) {
            json(ex, 0, "", Map.of("tel", accounts.tel));
        } else if (path.equals("/api/merchant/user/login")) {
            login(ex, params);
        } else if (path.startsWith("/api/merchant/order/")) {
            Cashier cashier = checkWsse(ex.getRequestHeaders().getFirst("X-WSSE"));
            if (cashier == null) {
                json(ex, 401, "认证失败，请重新登录", null);
            } else {
                order(ex, path.substring("/api/merchant/order/".length()), params, cashier);
            }
        } else if (path.startsWith("/pay/index/")) {
            payerPage(ex, path.substring("/pay/index/".length()), "1".equals(params.get("cancel")));
        } else if (path.equals("/webview.php") && "statistics".equals(params.get("page"))) {
            redirect(ex, "/ddf_merchant/statistics.html");
        } else if (path.equals("/ddf_merchant/statistics.html")) {
            statistics(ex);
        } else if (path.equals("/ddf_merchant/order.html") && orders.containsKey(params.get("id"))) {
            Order o = orders.get(params.get("id"));
            html(ex, "订单详情", "<p>订单 " + o.id + "：" + o.amount + " 元，返现 " + o.rebate + " 元，" + o.state + "</p>");
        } else if (path.equals("/")) {
            redirect(ex, "/admin/signin");
        } else if (path.equals("/admin/signin")) {
            signin(ex, params);
        } else if (path.equals("/admin/index")) {
            console(ex);
        } else if (path.equals("/admin/coupon/expand")) {
            html(ex, "优惠券", "<p>到店消费满100元减10元</p>");
        } else if (path.equals("/static/coupon.png")) {
            try (InputStream in = BackendServer.class.getResourceAsStream("coupon.png")) {
                send(ex, 200, "image/png", in.readAllBytes());
            }
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    private void login(HttpExchange ex, Map<String, String> params) throws IOException {
        for (Cashier c : accounts.cashiers) {
            if (c.email.equals(params.get("email")) && c.password.equals(params.get("password"))) {
                String username = "cert" + c.userid + "-" + token(4);
                String key = token(16);
                certifications.put(username, c);
                certificationKeys.put(username, key);
                Map<String, Object> info = Map.of("merchantid", c.merchantid, "title", c.title,
                        "rebateratio", c.rebateratio, "fullrebate", c.fullrebate);
                Map<String, Object> user = Map.of("userid", c.userid, "username", c.username, "email", c.email);
                json(ex, 0, "", Map.of("merchant", Map.of("info", info, "user", user),
                        "certification", Map.of("username", username, "password", key)));
                return;
            }
        }
        json(ex, 1, "用户名或密码错误", null);
    }

    /** The digest must be base64(sha1(nonce bytes + created + key)) with an issued key. */
    private Cashier checkWsse(String header) throws Exception {
        if (header == null) {
            return null;
        }
        Map<String, String> fields = new HashMap<>();
        Matcher m = WSSE_FIELD.matcher(header);
        while (m.find()) {
            fields.put(m.group(1), m.group(2));
        }
        String key = certificationKeys.get(fields.get("Username"));
        if (key == null || fields.get("Nonce") == null || fields.get("Created") == null) {
            return null;
        }
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(Base64.getDecoder().decode(fields.get("Nonce")));
        sha1.update((fields.get("Created") + key).getBytes(StandardCharsets.UTF_8));
        String digest = Base64.getEncoder().encodeToString(sha1.digest());
        return digest.equals(fields.get("PasswordDigest")) ? certifications.get(fields.get("Username")) : null;
    }

    private void order(HttpExchange ex, String action, Map<String, String> params, Cashier cashier) throws IOException {
        if (action.equals("quickpay")) {
            int n = 0;
            Object[] prices = new Object[cashier.prices.size()];
            for (Price p : cashier.prices) {
                prices[n] = Map.of("merchantpriceid", cashier.merchantid + "-" + (n + 1), "merchantid", cashier.merchantid,
                        "title", p.title + " " + p.price + "元", "price", p.price);
                n++;
            }
            json(ex, 0, "", Map.of("prices", prices, "fullrebate", cashier.fullrebate));
            return;
        }
        if (action.equals("payorder")) {
            createOrder(ex, params, cashier);
            return;
        }
        Order o = orders.get(params.get("orderid"));
        if (o == null || !o.merchantid.equals(cashier.merchantid)) {
            json(ex, 4, "订单不存在", null);
        } else if (action.equals("paystatus")) {
            if (o.state.equals("paid")) {
                json(ex, 0, "", Map.of("payhistory", payHistory(o)));
            } else if (o.state.equals("cancelled")) {
                json(ex, 204, "顾客已取消付款", null);
            } else {
                json(ex, 1, "等待顾客付款", null);
            }
        } else if (action.equals("paysuccess")) {
            Payer payer = payer(o.uid);
            if (payer == null) {
                json(ex, 6, "该订单没有付款人", null);
            } else if (!o.state.equals("waiting")) {
                json(ex, 7, "订单已处理", null);
            } else if (payer.balance.compareTo(o.amount) < 0) {
                json(ex, 5, "顾客余额不足", null);
            } else {
                payer.balance = payer.balance.subtract(o.amount);
                pay(o);
                json(ex, 0, "", Map.of("order", orderData(o)));
            }
        } else {
            json(ex, 404, "未知接口", null);
        }
    }

    private void createOrder(HttpExchange ex, Map<String, String> params, Cashier cashier) throws IOException {
        BigDecimal amount, rebateamount;
        try {
            amount = new BigDecimal(params.get("amount")).setScale(2, RoundingMode.HALF_UP);
            rebateamount = new BigDecimal(params.get("rebateamount")).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            json(ex, 2, "金额格式错误", null);
            return;
        }
        String uid = params.get("userid");
        if (amount.signum() <= 0 || rebateamount.signum() < 0 || rebateamount.compareTo(amount) > 0) {
            json(ex, 2, "参与返现金额不能大于收款总额", null);
        } else if (uid != null && !uid.isEmpty() && payer(uid) == null) {
            json(ex, 3, "付款码无效", null);
        } else {
            Order o = new Order();
            o.id = String.valueOf(orders.size() + 1);
            o.paycode = token(8);
            o.uid = uid == null ? "" : uid;
            o.merchantid = cashier.merchantid;
            o.amount = amount;
            o.rebateamount = rebateamount;
            o.rebateratio = new BigDecimal(cashier.rebateratio);
            o.rebate = rebateamount.multiply(o.rebateratio).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            orders.put(o.id, o);
            json(ex, 0, "", Map.of("order", orderData(o)));
        }
    }

    private void payerPage(HttpExchange ex, String paycode, boolean cancel) throws IOException {
        for (Order o : orders.values()) {
            if (o.paycode.equals(paycode)) {
                if (o.state.equals("waiting") && cancel) {
                    o.state = "cancelled";
                } else if (o.state.equals("waiting")) {
                    pay(o);
                }
                html(ex, "付款", "<p>" + (o.state.equals("paid") ? "付款成功：" + o.amount + " 元" : "已取消付款") + "</p>");
                return;
            }
        }
        send(ex, 404, "text/plain", "no such pay code");
    }

    private void statistics(HttpExchange ex) throws IOException {
        StringBuilder list = new StringBuilder();
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        for (Order o : orders.values()) {
            if (o.state.equals("paid")) {
                count++;
                total = total.add(o.amount);
                list.append("<li><a href=\"/ddf_merchant/order.html?id=").append(o.id).append("\">订单 ")
                        .append(o.id).append("：").append(o.amount).append(" 元</a></li>");
            }
        }
        html(ex, "统计", "<p>已付款 <span id=\"count\">" + count + "</span> 笔，合计 <span id=\"total\">" + total
                + "</span> 元</p><ul>" + list + "</ul>");
    }

    private void signin(HttpExchange ex, Map<String, String> params) throws IOException {
        if (params.containsKey("name")) {
            for (Manager m : accounts.managers) {
                if (m.name.equals(params.get("name")) && m.password.equals(params.get("password"))) {
                    String session = token(16);
                    sessions.put(session, m);
                    ex.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
                    redirect(ex, "/admin/index");
                    return;
                }
            }
        }
        html(ex, "店长登录", (params.containsKey("name") ? "<p>用户名或密码错误</p>" : "")
                + "<form action=\"/admin/signin\"><input name=\"name\"><input name=\"password\" type=\"password\">"
                + "<button>登录</button></form><a href=\"tel:" + accounts.tel + "\">客服电话</a>");
    }

    private void console(HttpExchange ex) throws IOException {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Manager m = cookie == null ? null : sessions.get(cookie.replaceAll(".*session=([^;]*).*", "$1"));
        if (m == null) {
            redirect(ex, "/admin/signin");
            return;
        }
        StringBuilder today = new StringBuilder();
        for (Order o : orders.values()) {
            if (o.state.equals("paid") && o.merchantid.equals(m.merchantid) && LocalDate.now().equals(o.paidOn)) {
                today.append("<li>订单 ").append(o.id).append("：").append(o.amount).append(" 元</li>");
            }
        }
        String server = "http://" + ex.getRequestHeaders().getFirst("Host");
        String share = "app://share?title=" + enc("到店优惠券") + "&desc=" + enc("满100减10") + "&url="
                + enc(server + "/admin/coupon/expand") + "&img=" + enc(server + "/static/coupon.png");
        html(ex, "店长后台", "<h3>今日收款</h3><ul>" + today + "</ul><a href=\"" + share + "\">分享优惠券</a>");
    }

    private void pay(Order o) {
        o.state = "paid";
        o.paidOn = LocalDate.now();
    }

    private Payer payer(String userid) {
        for (Payer p : accounts.payers) {
            if (p.userid.equals(userid)) {
                return p;
            }
        }
        return null;
    }

    private Map<String, Object> orderData(Order o) {
        return Map.of("payorderid", o.id, "amount", o.amount.toPlainString(), "rebateamount", o.rebateamount.toPlainString(),
                "rebateratio", o.rebateratio.toPlainString(), "rebate", o.rebate.toPlainString(), "paycode", o.paycode, "uid", o.uid);
    }

    private Map<String, Object> payHistory(Order o) {
        Map<String, Object> h = new HashMap<>();
        h.put("payhistoryid", o.id);
        h.put("merchantid", o.merchantid);
        h.put("userid", o.uid);
        h.put("payorderid", o.id);
        h.put("rmb", o.amount.toPlainString());
        h.put("money", o.amount.toPlainString());
        h.put("rebateamount", o.rebateamount.toPlainString());
        h.put("rebate", o.rebate.toPlainString());
        h.put("ddf", o.rebate);
        h.put("iscash", 0);
        h.put("usedrebate", "0.00");
        h.put("usedredbagmoney", "0.00");
        h.put("usedcouponmoney", "0.00");
        h.put("state", "1");
        return h;
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private void json(HttpExchange ex, int code, String msg, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body));
    }

    private void html(HttpExchange ex, String title, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>");
    }

    private void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().add("Location", location);
        send(ex, 302, "text/plain", "");
    }

    private void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }
}
