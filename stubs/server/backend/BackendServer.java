/*
 * Answers each request in handle: a GET under file/path/<id> returns bytes that upload stored in
 * store.files, and any other path must be a POST to a key of routes, else 404. Req merges the
 * query, the url-encoded or multipart fields and the cipherText object inside the JSON requestText
 * into p, later sources overwriting earlier ones, and keeps a JSESSIONID only if store.sessions
 * knows it. A Store.Fail becomes succ false with its own code, any other runtime error code 500,
 * both with HTTP 200; Set-Cookie is sent only when the handler set q.setCookie.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (RetrofitClient's HEAD_URL), on 127.0.0.1 only. Every endpoint
 * is a POST answered with HTTP 200 and the envelope {succ, code, msg, result}, except the raw
 * payment ones, logistic/getlogistic and usercash/get. The session is the JSESSIONID cookie set
 * at log-in. State starts from the data file and lives in memory.
 */
public class BackendServer {

    public static final String DATA_FILE = "stubs/server/data.json";

    interface Api {
        Object call(Req q);
    }

    final Store store;
    private final HttpServer http;
    private final Map<String, Api> routes = new HashMap<>();

    /** args: [port (default 8080)] [data file (default stubs/server/data.json)] */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    /** Port 0 takes any free port; getPort() tells which. */
    public static BackendServer start(int port) throws IOException {
        return start(port, DATA_FILE);
    }

    public static BackendServer start(int port, String dataFile) throws IOException {
        return new BackendServer(port, dataFile);
    }

    private BackendServer(int port, String dataFile) throws IOException {
        store = new Store(dataFile);
        UserApi u = new UserApi(store);
        ShopApi s = new ShopApi(store);
        OrderApi o = new OrderApi(store);
        routes.put("user/usermessage", u::registerSms);
        routes.put("user/userregister", u::register);
        routes.put("user/userlogin", u::login);
        routes.put("userpassword/forgetpwdmsm", u::forgetSms);
        routes.put("userpassword/forgetuserpwd", u::forgetPassword);
        routes.put("userpassword/changepassword", u::changePassword);
        routes.put("user/userupdate", u::update);
        routes.put("user/getuseraddr", u::addresses);
        routes.put("user/adduseraddr", u::addAddress);
        routes.put("user/updateuseraddr", u::updateAddress);
        routes.put("user/deluseraddr", u::deleteAddress);
        routes.put("useraccount/getuserinvoice", u::invoices);
        routes.put("useraccount/adduserinvoice", u::addInvoice);
        routes.put("useraccount/updateuserinvoice", u::updateInvoice);
        routes.put("useraccount/deluserinvoice", u::deleteInvoice);
        routes.put("useraccount/addusercollect", u::addFavourite);
        routes.put("useraccount/getusercollect", u::favourites);
        routes.put("useraccount/delusercollect", u::deleteFavourites);
        routes.put("useraccount/cleanusercollect", u::clearFavourites);
        routes.put("useraccount/getuseraccount", u::account);
        routes.put("useraccount/getcouponsrel", u::coupons);
        routes.put("integrallog/getIntegrallog", u::integral);
        routes.put("useraccount/getbrokeragedetail", u::brokerage);
        routes.put("usercash/commission_to_balance", u::brokerageToBalance);
        routes.put("usercash/cashmessage", u::withdrawSms);
        routes.put("usercash/post", u::withdraw);
        routes.put("usercash/get", u::withdrawals);
        routes.put("user/myextension", u::referrals);
        routes.put("shop/entershop", u::enterShop);
        routes.put("search/selectgoods", s::goods);
        routes.put("search/selectgoodsbyshoprecommend", s::shopRecommended);
        routes.put("search/selectgoodsexcellent", s::excellent);
        routes.put("search/selectgoodsbyshop", s::shopGoods);
        routes.put("search/selectgoodsbytoptype", s::typeGoods);
        routes.put("goods/getgoodsinfo", s::goodsInfo);
        routes.put("search/selectshopbyareaid", s::areaShops);
        routes.put("search/selectshopbylongitude", s::nearShops);
        routes.put("search/selectshopbycondition", s::searchShops);
        routes.put("shop/info", s::shopInfo);
        routes.put("shop/announcement", s::announcements);
        routes.put("goods/getgoodscommentlist", s::comments);
        routes.put("goods/getgoodscommentstatus", s::commentCounts);
        routes.put("goods/getgoodstype", s::types);
        routes.put("public/getareaextens", s::cities);
        routes.put("ad/showadlist", s::ads);
        routes.put("news/list/top", s::news);
        routes.put("update/check", s::version);
        routes.put("shoppingcart/user/addcart", o::addCart);
        routes.put("shoppingcart/user/getcartlist", o::cart);
        routes.put("shoppingcart/user/cleancart", o::clearCart);
        routes.put("order/user/addorder", o::addOrder);
        routes.put("order/user/showorder", o::orders);
        routes.put("order/user/refundlist", o::refunds);
        routes.put("order/user/updatestatus", o::updateStatus);
        routes.put("order/user/applyrefund", o::applyRefund);
        routes.put("order/user/canclerefund", o::cancelRefund);
        routes.put("order/user/writelogistics", o::returnLogistics);
        routes.put("logistic/getlogistic", o::logistics);
        routes.put("payment/query_one_payment_online", o::payKey);
        routes.put("payment/query_ylb_payment_online", o::pointsQuote);
        routes.put("payment/alipay_return", o::payReturn);
        routes.put("payment/combin_alipay_return", o::combinPayReturn);
        routes.put("payment/wxpay_return", o::payReturn);
        routes.put("payment/combin_wxpay_return", o::combinPayReturn);
        routes.put("goods/selectusergoodscomment", o::myComments);
        routes.put("goods/addusergoodscomment", o::addComment);
        routes.put("appfile/touploadflie", this::upload);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    static Map<String, Object> ok(Object result) {
        return Store.row("succ", true, "code", "200", "msg", "操作成功", "result", result);
    }

    /** A refusal the caller tells apart by its code (succ stays true, code is not "200"). */
    static Map<String, Object> soft(String msg) {
        return Store.row("succ", true, "code", "201", "msg", msg);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            Api api = routes.get(path);
            if (path.startsWith("file/path/") && "GET".equals(ex.getRequestMethod())) {
                Object[] file = store.files.get(Store.num(path.substring("file/path/".length())));
                status = file == null ? 404 : 200;
                type = file == null ? "text/plain" : (String) file[0];
                out = file == null ? "not found".getBytes(StandardCharsets.UTF_8) : (byte[]) file[1];
            } else if (api == null || !"POST".equals(ex.getRequestMethod())) {
                status = 404;
                type = "text/plain";
                out = "not found".getBytes(StandardCharsets.UTF_8);
            } else {
                Req q = new Req(store, ex);
                Object body;
                try {
                    body = api.call(q);
                } catch (Store.Fail f) {
                    body = Store.row("succ", false, "code", f.code, "msg", f.getMessage());
                }
                if (q.setCookie != null) {
                    ex.getResponseHeaders().add("Set-Cookie", q.setCookie);
                }
                out = Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = Store.GSON.toJson(Store.row("succ", false, "code", "500", "msg", "服务器错误: " + e))
                    .getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Multipart parts named "files": kept in memory, answered as [{image_url, path_id}] in order. */
    private Object upload(Req q) {
        q.user();
        List<Map<String, Object>> result = new ArrayList<>();
        for (Object[] f : q.files) {
            if ("files".equals(f[0])) {
                String type = URLConnection.guessContentTypeFromName((String) f[1]);
                long id = store.newId();
                store.files.put(id, new Object[]{type == null ? "application/octet-stream" : type, f[2]});
                result.add(Store.row("image_url", "http://" + q.host + "/file/path/" + id, "path_id", id));
            }
        }
        if (result.isEmpty()) {
            throw new Store.Fail("没有收到图片");
        }
        return ok(result);
    }

    /**
     * One request: the cipherText keys of requestText, other form fields and the query, all in p;
     * uploaded files; the session from the Cookie headers.
     */
    static class Req {
        final Store store;
        final Map<String, Object> p = new HashMap<>();
        /** {part name, file name, bytes} */
        final List<Object[]> files = new ArrayList<>();
        final String host;
        String sid;
        String setCookie;

        Req(Store store, HttpExchange ex) throws IOException {
            this.store = store;
            host = ex.getRequestHeaders().getFirst("Host");
            byte[] body = readAll(ex.getRequestBody());
            form(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.startsWith("multipart/") && boundary.find()) {
                parts(body, boundary.group(1));
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
            Object text = p.remove("requestText");
            Map<String, Object> sent = text == null ? null : Store.map(Store.GSON.fromJson((String) text, Map.class));
            Object cipher = sent == null ? null : sent.get("cipherText");
            if (cipher instanceof Map) {
                p.putAll(Store.map(cipher));
            }
            List<String> cookies = ex.getRequestHeaders().get("Cookie");
            for (String header : cookies == null ? new ArrayList<String>() : cookies) {
                for (String c : header.split(";")) {
                    String v = c.trim().startsWith("JSESSIONID=") ? c.trim().substring(11) : null;
                    if (v != null && store.sessions.containsKey(v)) {
                        sid = v;
                    }
                }
            }
        }

        private void form(String text) throws IOException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        private void parts(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length + 2;
                int next = indexOf(body, delimiter, start);
                int headEnd = indexOf(body, blank, start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = attribute(head, "name");
                String fileName = attribute(head, "filename");
                if (fileName != null) {
                    files.add(new Object[]{name, fileName, content});
                } else if (name != null) {
                    p.put(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static String attribute(String head, String key) {
            Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        /** The logged-in user, or a 401 failure; a user_id sent for another user is a 403. */
        Map<String, Object> user() {
            Map<String, Object> u = sid == null ? null : Store.find(store.users, store.sessions.get(sid));
            if (u == null) {
                throw new Store.Fail("401", "请先登录");
            }
            if (has("user_id") && !Store.same(p.get("user_id"), u.get("uuid"))) {
                throw new Store.Fail("403", "用户不符");
            }
            return u;
        }

        boolean has(String key) {
            return p.get(key) != null;
        }

        String s(String key) {
            return Store.str(p.get(key));
        }

        long n(String key) {
            return Store.num(p.get(key));
        }

        double d(String key) {
            return Store.dbl(p.get(key));
        }
    }
}
