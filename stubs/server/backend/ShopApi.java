package backend;

import backend.BackendServer.Req;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.ok;
import static backend.Store.Fail;
import static backend.Store.dbl;
import static backend.Store.find;
import static backend.Store.fmt;
import static backend.Store.list;
import static backend.Store.money;
import static backend.Store.num;
import static backend.Store.page;
import static backend.Store.pick;
import static backend.Store.row;
import static backend.Store.str;
import static backend.Store.where;

/**
 * Stand-in backend (see BackendServer), catalogue endpoints: goods lists and detail, shops, public comments, categories, cities, ads,
 * headlines and the version check. Nothing here needs a session.
 */
class ShopApi {

    private final Store store;

    ShopApi(Store store) {
        this.store = store;
    }

    // ---- goods ----

    private BigDecimal lowestPrice(Map<String, Object> g) {
        BigDecimal low = null;
        for (Map<String, Object> k : list(g.get("skus"))) {
            BigDecimal p = money(k.get("goods_price"));
            low = low == null || p.compareTo(low) < 0 ? p : low;
        }
        return low == null ? BigDecimal.ZERO : low;
    }

    private long sales(Map<String, Object> g) {
        long sum = 0;
        for (Map<String, Object> k : list(g.get("skus"))) {
            sum += num(k.get("sales"));
        }
        return sum;
    }

    private Map<String, Object> goodsRow(Map<String, Object> g) {
        Map<String, Object> shop = store.shop(g.get("shop_id"));
        Map<String, Object> r = pick(g, "uuid goods_name goods_desc goods_image_cover freight_money");
        r.put("shop_id", str(g.get("shop_id")));
        r.put("shop_name", shop.get("shop_name"));
        r.put("shop_type", shop.get("shop_type"));
        r.put("goods_price", fmt(lowestPrice(g)));
        r.put("goods_sales", str(sales(g)));
        return r;
    }

    /** Goods whose name or text holds the key (all for an empty key), one page, in uuid order. */
    private Object goodsPage(Req q, String key, Object value, String queryKey) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : store.goods) {
            boolean matches = key == null || Store.same(g.get(key), value);
            boolean found = str(g.get("goods_name")).contains(queryKey) || str(g.get("goods_desc")).contains(queryKey);
            if (matches && found) {
                rows.add(goodsRow(g));
            }
        }
        return ok(page(rows, q));
    }

    Object goods(Req q) {
        return goodsPage(q, null, null, q.s("queryKey"));
    }

    Object excellent(Req q) {
        return goodsPage(q, "yl_excellent", 1, q.s("queryKey"));
    }

    Object shopGoods(Req q) {
        return goodsPage(q, "shop_id", q.p.get("shop_id"), "");
    }

    /** The shop's recommended goods, best sellers first. */
    Object shopRecommended(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : where(store.goods, "shop_id", q.p.get("shop_id"))) {
            if (num(g.get("goods_recommend")) == 1) {
                rows.add(goodsRow(g));
            }
        }
        rows.sort(Comparator.comparingLong(r -> -num(r.get("goods_sales"))));
        return ok(page(rows, q));
    }

    Object typeGoods(Req q) {
        return goodsPage(q, "type_id", q.p.get("toptypeid"), "");
    }

    /** Detail with its attributes and SKUs; a SKU's combination_code is "_" + child uuids + "_". */
    Object goodsInfo(Req q) {
        Map<String, Object> g = find(store.goods, q.p.get("uuid"));
        if (g == null) {
            throw new Fail("商品不存在");
        }
        Map<String, Object> shop = store.shop(g.get("shop_id"));
        Map<String, Object> r = pick(g, "uuid goods_name goods_desc goods_image goods_image_cover freight_money type_id attribute");
        BigDecimal low = lowestPrice(g);
        BigDecimal high = low;
        List<Map<String, Object>> combinations = new ArrayList<>();
        for (Map<String, Object> k : list(g.get("skus"))) {
            StringBuilder code = new StringBuilder("_");
            for (Object child : (List<?>) k.get("of")) {
                code.append(str(child)).append('_');
            }
            high = high.max(money(k.get("goods_price")));
            combinations.add(row("uuid", k.get("uuid"), "goods_id", g.get("uuid"), "combination_code", code.toString(),
                    "combination_name", store.skuName(g, k), "goods_price", k.get("goods_price"),
                    "goods_num", k.get("goods_num"), "sales_volume", k.get("sales"), "sku_status", 1L));
        }
        r.put("combinationList", combinations);
        r.put("aftersaleList", new ArrayList<>());
        r.put("price_str", low.equals(high) ? fmt(low) : fmt(low) + "-" + fmt(high));
        r.put("sales_volume", str(sales(g)));
        r.put("goods_score", score(where(store.comments, "goods_id", g.get("uuid"))));
        r.put("shop_id", str(shop.get("uuid")));
        r.put("shop_name", shop.get("shop_name"));
        r.put("shop_tel", shop.get("shop_tel"));
        r.put("shop_address", shop.get("shop_address"));
        return ok(r);
    }

    // ---- shops ----

    /** Average goods score of the comments, one decimal; "" without comments. */
    private String score(List<Map<String, Object>> comments) {
        double sum = 0;
        for (Map<String, Object> c : comments) {
            sum += dbl(c.get("goods_score"));
        }
        return comments.isEmpty() ? "" : String.format("%.1f", sum / comments.size());
    }

    private String typeNames(Map<String, Object> shop) {
        StringBuilder names = new StringBuilder();
        for (String id : str(shop.get("shop_main_type_id")).split(",")) {
            Map<String, Object> t = find(store.categories, id);
            if (t != null) {
                names.append(names.length() == 0 ? "" : "/").append(t.get("type_name"));
            }
        }
        return names.toString();
    }

    private static boolean located(Req q) {
        return q.d("latitude") != 0 || q.d("longitude") != 0;
    }

    /** Great-circle distance in km; -1 when the request has no position (0, 0). */
    private double distance(Map<String, Object> shop, Req q) {
        if (!located(q)) {
            return -1;
        }
        double lat = q.d("latitude");
        double lng = q.d("longitude");
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(dbl(shop.get("latitude")));
        double dl = Math.toRadians(dbl(shop.get("longitude")) - lng);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private Map<String, Object> shopRow(Map<String, Object> s, Req q) {
        Map<String, Object> r = pick(s, "uuid shop_name shop_address shop_tel shop_cpp shop_logo environ_image area_id latitude longitude is_ylsj shop_sincerity");
        double km = distance(s, q);
        r.put("distance", km < 0 ? "" : String.format("%.4f", km));
        r.put("shop_grade", score(where(store.comments, "shop_id", s.get("uuid"))));
        r.put("shop_main_type_name", typeNames(s));
        r.put("shop_status", 1L);
        return r;
    }

    private Object shopPage(List<Map<String, Object>> shops, Req q, boolean nearestFirst) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : shops) {
            rows.add(shopRow(s, q));
        }
        if (nearestFirst && located(q)) {
            rows.sort(Comparator.comparingDouble(r -> dbl(r.get("distance"))));
        }
        return ok(page(rows, q));
    }

    /** areaId "" or "0": all shops; otherwise the shops in that area or below it. */
    Object areaShops(Req q) {
        long area = q.n("areaId");
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map<String, Object> s : store.shops) {
            if (area == 0 || store.inArea(num(s.get("area_id")), area)) {
                shops.add(s);
            }
        }
        return shopPage(shops, q, false);
    }

    Object nearShops(Req q) {
        return shopPage(store.shops, q, true);
    }

    /** By main category (topTypeId) or by a keyword in name, address, scope or category. */
    Object searchShops(Req q) {
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map<String, Object> s : store.shops) {
            boolean found;
            if (q.has("topTypeId")) {
                found = ("," + str(s.get("shop_main_type_id")) + ",").contains("," + q.s("topTypeId") + ",");
            } else {
                String text = str(s.get("shop_name")) + str(s.get("shop_address")) + str(s.get("shop_scope")) + typeNames(s);
                found = text.contains(q.s("keywords"));
            }
            if (found) {
                shops.add(s);
            }
        }
        return shopPage(shops, q, true);
    }

    Object shopInfo(Req q) {
        Map<String, Object> s = store.shop(q.p.get("uuid"));
        if (s == null) {
            throw new Fail("店铺不存在");
        }
        List<Map<String, Object>> comments = where(store.comments, "shop_id", s.get("uuid"));
        Map<String, Object> r = pick(s, "uuid shop_name shop_cpp shop_address business_time environ_image shop_tel shop_scope longitude latitude");
        long[] counts = counts(comments);
        r.put("nice", counts[0]);
        r.put("nomal", counts[1]);
        r.put("bad", counts[2]);
        r.put("shop_score", score(comments));
        return ok(r);
    }

    Object announcements(Req q) {
        Map<String, Object> s = store.shop(q.p.get("shop_id"));
        return ok(s == null ? new ArrayList<>() : s.get("announcements"));
    }

    // ---- comments ----

    /** Good (goods score 4 or more), medium (3 to 4) and bad (below 3). */
    private long[] counts(List<Map<String, Object>> comments) {
        long[] counts = new long[3];
        for (Map<String, Object> c : comments) {
            double score = dbl(c.get("goods_score"));
            counts[score >= 4 ? 0 : score >= 3 ? 1 : 2]++;
        }
        return counts;
    }

    /** Newest first, for goods_id or else shop_id. */
    Object comments(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String key = q.has("goods_id") ? "goods_id" : "shop_id";
        for (Map<String, Object> c : where(store.comments, key, q.p.get(key))) {
            Map<String, Object> u = find(store.users, c.get("user_id"));
            rows.add(0, row("user_name", u.get("user_name"), "user_image_id", u.get("image_id"),
                    "create_time", c.get("create_time"), "score_content", c.get("score_content"),
                    "comment_image", c.get("comment_image"), "goods_score", str(c.get("goods_score"))));
        }
        return ok(page(rows, q));
    }

    Object commentCounts(Req q) {
        long[] counts = counts(where(store.comments, "goods_id", q.p.get("goods_id")));
        return ok(row("nice_count", counts[0], "nomal_count", counts[1], "bad_count", counts[2]));
    }

    // ---- the rest ----

    /** Top-level categories have upper_id 0. */
    Object types(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : store.categories) {
            if (num(t.get("upper_id")) == q.n("upper_id")) {
                Map<String, Object> r = pick(t, "uuid type_name type_code");
                r.put("upper_id", num(t.get("upper_id")));
                r.put("sequence", num(t.get("uuid")));
                r.put("type_status", 1L);
                rows.add(r);
            }
        }
        return ok(rows);
    }

    /** The cities of the area tree, by their pinyin initials. */
    Object cities(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> province : store.areas) {
            for (Map<String, Object> city : list(province.get("childs"))) {
                rows.add(row("uuid", city.get("uuid"), "name", city.get("name"), "phoneticizeab", city.get("py")));
            }
        }
        rows.sort(Comparator.comparing(r -> str(r.get("phoneticizeab"))));
        return ok(rows);
    }

    /** Ads of the position; with an area, those for no area or for an area above or below it. */
    Object ads(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        long area = q.n("area_id");
        for (Map<String, Object> a : where(store.ads, "position_code", q.s("position_code"))) {
            long adArea = num(a.get("area_id"));
            if (area == 0 || adArea == 0 || store.inArea(area, adArea) || store.inArea(adArea, area)) {
                rows.add(pick(a, "uuid image_id ad_category ad_url shop_id"));
            }
        }
        return ok(rows);
    }

    Object news(Req q) {
        return ok(store.news);
    }

    Object version(Req q) {
        return ok(store.version);
    }
}
