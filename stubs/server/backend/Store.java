package backend;

import backend.BackendServer.Req;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's whole state (see BackendServer), in memory: the tables of the data file as lists of maps (whole numbers
 * are Long, money is kept as text), plus sessions, SMS codes, uploaded files and pending payments.
 * Also the small helpers every endpoint uses.
 */
class Store {

    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, Object> root;
    final List<Map<String, Object>> users, areas, categories, shops, goods, addresses, invoices, orders,
            comments, coupons, integral, brokerage, withdrawals, ads, news;
    final List<Map<String, Object>> cart = new ArrayList<>();
    final List<Map<String, Object>> favourites = new ArrayList<>();
    final List<Map<String, Object>> applications = new ArrayList<>();
    final Map<String, Object> version;

    /** area id → parent area id */
    final Map<Long, Long> areaParent = new HashMap<>();
    /** sku id → {goods, sku} */
    final Map<Long, Object[]> skus = new HashMap<>();
    /** cookie value → user uuid */
    final Map<String, Long> sessions = new HashMap<>();
    /** phone + "/" + purpose → code */
    final Map<String, String> smsCodes = new HashMap<>();
    /** path_id → {content type, bytes} */
    final Map<Long, Object[]> files = new HashMap<>();
    /** pay number or order number → what was asked for at payment/query_one_payment_online */
    final Map<String, Map<String, Object>> payments = new HashMap<>();
    /** pay number or order number → points quoted by payment/query_ylb_payment_online */
    final Map<String, Long> quotes = new HashMap<>();

    private long nextId = 1000;

    Store(String dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            root = map(GSON.fromJson(in, Map.class));
        }
        users = table("users");
        areas = table("areas");
        categories = table("categories");
        shops = table("shops");
        goods = table("goods");
        addresses = table("addresses");
        invoices = table("invoices");
        comments = table("comments");
        coupons = table("coupons");
        integral = table("integral");
        brokerage = table("brokerage");
        withdrawals = table("withdrawals");
        ads = table("ads");
        news = table("news");
        version = map(root.get("version"));
        for (Map<String, Object> a : areas) {
            indexArea(a, 0L);
        }
        for (Map<String, Object> g : goods) {
            for (Map<String, Object> k : list(g.get("skus"))) {
                skus.put(num(k.get("uuid")), new Object[]{g, k});
            }
        }
        // Seeded orders are built like new ones from their lines, then take the seeded fields.
        orders = new ArrayList<>();
        for (Map<String, Object> s : table("orders")) {
            Map<String, Object> o = newOrder(find(users, s.get("user_id")), find(addresses, s.get("address_id")),
                    null, list(s.remove("lines")), "", "");
            s.remove("address_id");
            o.putAll(s);
            orders.add(o);
        }
    }

    private List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = list(root.get(name));
        return t == null ? new ArrayList<Map<String, Object>>() : t;
    }

    private void indexArea(Map<String, Object> a, long parent) {
        areaParent.put(num(a.get("uuid")), parent);
        List<Map<String, Object>> childs = list(a.get("childs"));
        if (childs != null) {
            for (Map<String, Object> c : childs) {
                indexArea(c, num(a.get("uuid")));
            }
        }
    }

    /** True when area equals within or lies below it in the area tree. */
    boolean inArea(long area, long within) {
        for (Long a = area; a != null && a != 0; a = areaParent.get(a)) {
            if (a == within) {
                return true;
            }
        }
        return false;
    }

    long newId() {
        return nextId++;
    }

    // ---- sessions and SMS ----

    String login(Map<String, Object> user) {
        String sid = hex(16);
        sessions.put(sid, num(user.get("uuid")));
        return sid;
    }

    void sendSms(String phone, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone + "/" + purpose, code);
        System.out.println("SMS to " + phone + " (" + purpose + "): " + code);
    }

    /** A code is good once: a right one is used up. */
    boolean checkSms(String phone, String purpose, String code) {
        String key = phone + "/" + purpose;
        if (code.isEmpty() || !code.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    // ---- catalogue ----

    Map<String, Object> shop(Object id) {
        return find(shops, id);
    }

    String skuName(Map<String, Object> g, Map<String, Object> k) {
        StringBuilder name = new StringBuilder();
        for (Object child : list(k.get("of"))) {
            for (Map<String, Object> a : list(g.get("attribute"))) {
                Map<String, Object> c = find(list(a.get("children")), child);
                if (c != null) {
                    name.append(name.length() == 0 ? "" : " ").append(c.get("attribute_value"));
                }
            }
        }
        return name.toString();
    }

    /**
     * An order of one shop built from lines {sku_id, goods_num, share_no}: prices from the
     * catalogue, freight the largest of its goods, snapshots of shop, address and invoice.
     */
    Map<String, Object> newOrder(Map<String, Object> user, Map<String, Object> address, Map<String, Object> invoice,
                                 List<Map<String, Object>> lines, String remark, String deal) {
        if (address == null) {
            throw new Fail("请选择收货地址");
        }
        if (lines == null || lines.isEmpty()) {
            throw new Fail("订单没有商品");
        }
        BigDecimal goodsMoney = BigDecimal.ZERO;
        BigDecimal freight = BigDecimal.ZERO;
        Object shopId = null;
        List<Map<String, Object>> details = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            Object[] gk = skus.get(num(line.get("sku_id")));
            long count = num(line.get("goods_num"));
            if (gk == null || count < 1) {
                throw new Fail("商品规格或数量有误");
            }
            Map<String, Object> g = map(gk[0]);
            Map<String, Object> k = map(gk[1]);
            if (shopId != null && num(shopId) != num(g.get("shop_id"))) {
                throw new Fail("一个订单只能包含一个店铺的商品");
            }
            shopId = g.get("shop_id");
            BigDecimal price = money(k.get("goods_price"));
            BigDecimal sum = price.multiply(BigDecimal.valueOf(count));
            goodsMoney = goodsMoney.add(sum);
            freight = freight.max(money(g.get("freight_money")));
            details.add(row("order_detail_id", newId(), "goods_id", g.get("uuid"), "sku_id", k.get("uuid"),
                    "goods_name", g.get("goods_name"), "goods_image", g.get("goods_image_cover"), "goods_num", count,
                    "goods_price", fmt(price), "snapshots", skuName(g, k),
                    "share_no", line.get("share_no") == null ? "0" : str(line.get("share_no")),
                    "goods_payment_money", fmt(sum), "comment_status", 0L));
        }
        Map<String, Object> shop = shop(shopId);
        long id = newId();
        return row("uuid", id, "order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id,
                "pay_no", "", "user_id", user.get("uuid"), "shop_id", str(shopId),
                "shop_name", shop.get("shop_name"), "shop_tel", shop.get("shop_tel"),
                "address", address.get("address"), "consignee", address.get("consignee"),
                "consignee_tel", address.get("consignee_tel"),
                "invoice_name", invoice == null ? "" : invoice.get("invoice_name"),
                "invoice_type", invoice == null ? 0L : invoice.get("invoice_type"),
                "order_money", fmt(goodsMoney), "freight_price", fmt(freight),
                "payment_money", fmt(goodsMoney.add(freight)), "payment", "未支付", "remark", remark,
                "deal_occurrence", deal, "order_time", now(), "order_status", 0L, "refund_status", 0L,
                "return_status", 0L, "flow_type", 0L, "is_refund", "1",
                "logistics_company_name", "", "company_code", "", "logistics_no", "", "lines", details);
    }

    // ---- helpers ----

    static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** A new map with the named keys of m (names separated by spaces). */
    static Map<String, Object> pick(Map<String, Object> m, String names) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : names.split(" ")) {
            r.put(k, m.get(k));
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return (List<Map<String, Object>>) o;
    }

    static Map<String, Object> find(List<Map<String, Object>> table, Object uuid) {
        return find(table, "uuid", uuid);
    }

    /** The first row whose key has the same value, numbers and their text counting as equal. */
    static Map<String, Object> find(List<Map<String, Object>> table, String key, Object value) {
        for (Map<String, Object> m : table) {
            if (same(m.get(key), value)) {
                return m;
            }
        }
        return null;
    }

    static List<Map<String, Object>> where(List<Map<String, Object>> table, String key, Object value) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> m : table) {
            if (same(m.get(key), value)) {
                r.add(m);
            }
        }
        return r;
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && str(a).equals(str(b));
    }

    /** Text of a value; whole numbers without ".0", null as "". */
    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && (Double) o == Math.rint((Double) o) && !((Double) o).isInfinite()) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o).trim();
    }

    /** A whole number from a number or its text; 0 when absent or not a number. */
    static long num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return new BigDecimal(str(o)).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(Object o) {
        try {
            return Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static BigDecimal money(Object o) {
        try {
            return new BigDecimal(str(o));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String fmt(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String date(Object millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(num(millis)));
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    /** One page cut from rows: the paged shape the app reads (1-based pageNum, pages, list). */
    static Map<String, Object> page(List<Map<String, Object>> rows, Req q) {
        long size = q.has("pageSize") && q.n("pageSize") > 0 ? q.n("pageSize") : 10;
        long num = Math.max(1, q.n("pageNum"));
        int from = (int) Math.min(rows.size(), (num - 1) * size);
        int to = (int) Math.min(rows.size(), from + size);
        return row("pageNum", num, "pageSize", size, "total", (long) rows.size(),
                "pages", (rows.size() + size - 1) / size, "list", new ArrayList<>(rows.subList(from, to)));
    }

    /** A failure answered as {succ:false, code, msg}. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String msg) {
            this("500", msg);
        }

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
