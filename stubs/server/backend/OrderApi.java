package backend;

import backend.BackendServer.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.ok;
import static backend.BackendServer.soft;
import static backend.Store.Fail;
import static backend.Store.find;
import static backend.Store.fmt;
import static backend.Store.list;
import static backend.Store.map;
import static backend.Store.money;
import static backend.Store.num;
import static backend.Store.page;
import static backend.Store.pick;
import static backend.Store.row;
import static backend.Store.same;
import static backend.Store.str;
import static backend.Store.where;

/**
 * Stand-in backend (see BackendServer): cart, orders and their status moves, after-sales, payment and the buyer's own comments.
 *
 * order_status: 0 unpaid → 1 paid (payment) or -1 cancelled; 1 → 2 shipped (the merchant's);
 * 2 → 10 received; 1 → 12 refund (refund_status 1); 10 → 11 return (return_status 1, the merchant
 * approves to 2, the parcel's data makes 3); 11/12 → 13 done (the merchant's). A cancelled
 * refund goes back to 1 (refund_status -2), a cancelled return to 10 (return_status -2).
 */
class OrderApi {

    /** Points for one yuan in a points-plus-cash payment. */
    static final long POINTS_PER_YUAN = 100;

    private final Store store;

    OrderApi(Store store) {
        this.store = store;
    }

    // ---- cart ----

    /** Adds to the line of the same SKU if there is one; the total may not pass the stock. */
    Object addCart(Req q) {
        Object userId = q.user().get("uuid");
        Object[] gk = store.skus.get(q.n("sku_id"));
        if (gk == null || !same(map(gk[0]).get("uuid"), q.p.get("goods_id"))) {
            throw new Fail("商品规格不存在");
        }
        if (q.n("goods_num") < 1) {
            throw new Fail("购买数量有误");
        }
        Map<String, Object> line = find(where(store.cart, "user_id", userId), "sku_id", q.n("sku_id"));
        long count = q.n("goods_num") + (line == null ? 0 : num(line.get("goods_num")));
        if (count > num(map(gk[1]).get("goods_num"))) {
            throw new Fail("库存不足");
        }
        if (line == null) {
            store.cart.add(row("uuid", store.newId(), "user_id", userId, "shop_id", map(gk[0]).get("shop_id"),
                    "goods_id", map(gk[0]).get("uuid"), "sku_id", q.n("sku_id"), "goods_num", count,
                    "share_no", q.has("share_no") ? q.s("share_no") : "0"));
        } else {
            line.put("goods_num", count);
        }
        return ok(null);
    }

    /** Lines of one shop next to each other: the order screen makes one order per run of a shop. */
    Object cart(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> line : where(store.cart, "user_id", q.user().get("uuid"))) {
            Object[] gk = store.skus.get(num(line.get("sku_id")));
            Map<String, Object> g = map(gk[0]);
            Map<String, Object> shop = store.shop(g.get("shop_id"));
            rows.add(row("uuid", line.get("uuid"), "shop_id", g.get("shop_id"), "shop_name", shop.get("shop_name"),
                    "shop_tel", shop.get("shop_tel"), "goods_id", g.get("uuid"), "goods_name", g.get("goods_name"),
                    "goods_image", g.get("goods_image_cover"), "goods_price", map(gk[1]).get("goods_price"),
                    "goods_num", line.get("goods_num"), "sku_id", line.get("sku_id"), "snapshots", store.skuName(g, map(gk[1])),
                    "share_no", line.get("share_no"), "freight_money", g.get("freight_money")));
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> r) -> num(r.get("shop_id"))).thenComparingLong(r -> num(r.get("uuid"))));
        return ok(rows);
    }

    Object clearCart(Req q) {
        store.cart.removeAll(where(store.cart, "user_id", q.user().get("uuid")));
        return ok(null);
    }

    // ---- orders ----

    private Map<String, Object> ownOrder(Req q, Object uuid) {
        Map<String, Object> o = find(where(store.orders, "user_id", q.user().get("uuid")), uuid);
        if (o == null) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /**
     * One order per shop group, priced from the catalogue, all under one new pay number, which is
     * the answer. The stock is held now and given back on cancel; the ordered SKUs leave the cart.
     */
    Object addOrder(Req q) {
        Map<String, Object> u = q.user();
        List<Map<String, Object>> groups = list(q.p.get("listYzxOrderInfo"));
        if (groups == null || groups.isEmpty()) {
            throw new Fail("订单没有商品");
        }
        List<Map<String, Object>> made = new ArrayList<>();
        Map<Long, Long> need = new LinkedHashMap<>();
        for (Map<String, Object> group : groups) {
            Map<String, Object> address = find(where(store.addresses, "user_id", u.get("uuid")), group.get("address_id"));
            Map<String, Object> invoice = find(where(store.invoices, "user_id", u.get("uuid")), group.get("invoice_id"));
            Map<String, Object> o = store.newOrder(u, address, invoice, list(group.get("list")),
                    str(group.get("remark")), str(group.get("deal_occurrence")));
            for (Map<String, Object> line : list(o.get("lines"))) {
                need.merge(num(line.get("sku_id")), num(line.get("goods_num")), Long::sum);
            }
            made.add(o);
        }
        for (Map.Entry<Long, Long> e : need.entrySet()) {
            Object[] gk = store.skus.get(e.getKey());
            if (e.getValue() > num(map(gk[1]).get("goods_num"))) {
                throw new Fail(map(gk[0]).get("goods_name") + " 库存不足");
            }
        }
        for (Map.Entry<Long, Long> e : need.entrySet()) {
            Map<String, Object> sku = map(store.skus.get(e.getKey())[1]);
            sku.put("goods_num", num(sku.get("goods_num")) - e.getValue());
        }
        String payNo = "P" + made.get(0).get("order_no");
        for (Map<String, Object> o : made) {
            o.put("pay_no", payNo);
            store.orders.add(o);
        }
        for (Map<String, Object> line : where(store.cart, "user_id", u.get("uuid"))) {
            if (need.containsKey(num(line.get("sku_id")))) {
                store.cart.remove(line);
            }
        }
        return ok(row("order_no", payNo));
    }

    private Map<String, Object> orderRow(Map<String, Object> o, long orderId) {
        Map<String, Object> r = pick(o, "uuid order_no order_status refund_status return_status flow_type is_refund"
                + " order_money payment_money freight_price payment order_time remark shop_id shop_name shop_tel address"
                + " consignee consignee_tel invoice_name invoice_type logistics_company_name company_code logistics_no");
        r.put("order_id", orderId);
        List<Map<String, Object>> details = new ArrayList<>();
        for (Map<String, Object> line : list(o.get("lines"))) {
            details.add(pick(line, "order_detail_id goods_id sku_id goods_image goods_name goods_num goods_price snapshots"));
        }
        r.put("listDetail", details);
        return r;
    }

    private List<Map<String, Object>> mine(Req q, String newestBy) {
        List<Map<String, Object>> os = where(store.orders, "user_id", q.user().get("uuid"));
        os.sort(Comparator.comparingLong(o -> -num(o.get(newestBy))));
        return os;
    }

    /** order_status_Name: all (not cancelled), unpaid, unshipped, shipped, comment (received, not all reviewed). */
    Object orders(Req q) {
        String type = q.s("order_status_Name");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : mine(q, "order_time")) {
            long status = num(o.get("order_status"));
            boolean in;
            switch (type) {
                case "all":
                    in = status != -1;
                    break;
                case "unpaid":
                    in = status == 0;
                    break;
                case "unshipped":
                    in = status == 1;
                    break;
                case "shipped":
                    in = status == 2;
                    break;
                case "comment":
                    in = status == 10 && find(list(o.get("lines")), "comment_status", 0) != null;
                    break;
                default:
                    throw new Fail("未知的订单类型: " + type);
            }
            if (in) {
                rows.add(orderRow(o, 0));
            }
        }
        return ok(page(rows, q));
    }

    /** Orders in a refund or return (11, 12) or done with one (13), latest application first; order_id is the order. */
    Object refunds(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : mine(q, "apply_time")) {
            if (num(o.get("order_status")) >= 11) {
                rows.add(orderRow(o, num(o.get("uuid"))));
            }
        }
        return ok(page(rows, q));
    }

    /** -1 cancels an unpaid order (its stock comes back); 10 confirms receipt of a shipped one. */
    Object updateStatus(Req q) {
        Map<String, Object> o = ownOrder(q, q.p.get("uuid"));
        long from = num(o.get("order_status"));
        long to = q.n("order_status");
        if (to == -1 && from == 0) {
            for (Map<String, Object> line : list(o.get("lines"))) {
                Map<String, Object> sku = map(store.skus.get(num(line.get("sku_id")))[1]);
                sku.put("goods_num", num(sku.get("goods_num")) + num(line.get("goods_num")));
            }
            o.put("payment", "已取消");
        } else if (!(to == 10 && from == 2)) {
            throw new Fail("订单当前状态不能改为 " + to);
        }
        o.put("order_status", to);
        return ok(null);
    }

    /** flow_type "2": refund of a paid, unshipped order; "1": return of a received one that allows it. */
    Object applyRefund(Req q) {
        Map<String, Object> o = ownOrder(q, q.p.get("order_id"));
        long status = num(o.get("order_status"));
        if (q.s("flow_type").equals("2") && status == 1 && num(o.get("refund_status")) <= 0) {
            o.put("order_status", 12L);
            o.put("refund_status", 1L);
            o.put("flow_type", 2L);
        } else if (q.s("flow_type").equals("1") && status == 10 && "1".equals(o.get("is_refund"))
                && num(o.get("return_status")) <= 0) {
            o.put("order_status", 11L);
            o.put("return_status", 1L);
            o.put("flow_type", 1L);
            o.put("return_image", q.s("return_image"));
        } else {
            return soft("该订单当前不能申请售后");
        }
        o.put("return_reason", q.s("return_reason"));
        o.put("refund_money", o.get("payment_money"));
        o.put("apply_time", Store.now());
        return ok(null);
    }

    /** By order_id when the row has one, else by uuid; cancle_status is the row's flow_type. */
    Object cancelRefund(Req q) {
        Map<String, Object> o = ownOrder(q, q.n("order_id") > 0 ? q.p.get("order_id") : q.p.get("uuid"));
        long status = num(o.get("order_status"));
        if (q.n("cancle_status") == 2 && status == 12 && num(o.get("refund_status")) == 1) {
            o.put("order_status", 1L);
            o.put("refund_status", -2L);
        } else if (q.n("cancle_status") == 1 && status == 11 && (num(o.get("return_status")) == 1 || num(o.get("return_status")) == 2)) {
            o.put("order_status", 10L);
            o.put("return_status", -2L);
        } else {
            return soft("当前状态不能取消");
        }
        return ok(null);
    }

    /** The returned parcel's tracking data, once the return is approved (return_status 2). */
    Object returnLogistics(Req q) {
        Map<String, Object> o = ownOrder(q, q.p.get("uuid"));
        if (num(o.get("order_status")) != 11 || num(o.get("return_status")) != 2
                || q.s("return_logistics_no").isEmpty() || q.s("return_logistics_company").isEmpty()) {
            return soft("当前不能填写退货物流");
        }
        for (String key : new String[]{"return_address", "return_logistics_no", "return_logistics_company",
                "return_consignee", "return_consignee_tel"}) {
            o.put(key, q.s(key));
        }
        o.put("return_status", 3L);
        return ok(null);
    }

    /** Raw: {message: "ok", data: [{time, context}]} for a shipment of some order. */
    Object logistics(Req q) {
        for (Map<String, Object> o : store.orders) {
            if (!q.s("logistic_no").isEmpty() && same(o.get("company_code"), q.s("company_code"))
                    && same(o.get("logistics_no"), q.s("logistic_no")) && o.get("trace") != null) {
                return row("message", "ok", "data", o.get("trace"));
            }
        }
        return row("message", "没有物流信息", "data", new ArrayList<>());
    }

    // ---- payment (raw answers) ----

    /** Unpaid orders of the user under a pay number (ptype "1") or one order number. */
    private List<Map<String, Object>> unpaid(Req q, String no, String ptype) {
        List<Map<String, Object>> os = new ArrayList<>();
        for (Map<String, Object> o : where(store.orders, "1".equals(ptype) ? "pay_no" : "order_no", no)) {
            if (same(o.get("user_id"), q.user().get("uuid")) && num(o.get("order_status")) == 0) {
                os.add(o);
            }
        }
        return os;
    }

    private BigDecimal total(List<Map<String, Object>> os) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> o : os) {
            sum = sum.add(money(o.get("payment_money")));
        }
        return sum;
    }

    private BigDecimal yuan(long points) {
        return BigDecimal.valueOf(points).divide(BigDecimal.valueOf(POINTS_PER_YUAN), 2, RoundingMode.DOWN);
    }

    /** How many points pay part of it: as many as the user has, up to the whole amount. */
    Object pointsQuote(Req q) {
        long have = num(q.user().get("integral"));
        List<Map<String, Object>> os = unpaid(q, q.s("order_no"), q.s("ptype"));
        if (os.isEmpty()) {
            return row("code", "-100", "integral", have, "total", 0L, "chajia", "0.00");
        }
        BigDecimal total = total(os);
        long use = Math.min(have, total.multiply(BigDecimal.valueOf(POINTS_PER_YUAN)).longValue());
        store.quotes.put(q.s("order_no"), use);
        return row("code", "200", "integral", have, "total", use, "chajia", fmt(total.subtract(yuan(use))));
    }

    /**
     * mark alipay_app or wx_app; payType "combin" pays the cash part of the last points quote.
     * Answers the parameters the payment SDK takes, signed over the order and amount.
     */
    Object payKey(Req q) {
        String no = q.s("order_no");
        boolean combin = "combin".equals(q.s("payType"));
        List<Map<String, Object>> os = unpaid(q, no, q.s("ptype"));
        Long points = combin ? store.quotes.get(no) : Long.valueOf(0);
        if (os.isEmpty() || points == null) {
            return row("code", "-100", "msg", os.isEmpty() ? "没有待支付的订单" : "请先查询积分抵扣");
        }
        String cash = fmt(total(os).subtract(yuan(points)));
        store.payments.put(no, row("ptype", q.s("ptype"), "mark", q.s("mark"), "combin", combin, "points", points));
        String content = "out_trade_no=" + no + "&total_amount=" + cash + "&subject=" + os.get(0).get("shop_name");
        // The sign is built from neither content nor any key, so it signs nothing. The Alipay app
        // SDK instead expects the order string signed with the merchant's private key over these
        // parameters, and WeChat Pay expects a sign over its own request fields.
        String sign = Store.hex(16);
        if ("wx_app".equals(q.s("mark"))) {
            // appId and partnerId are fixed strings here, and prepayId is made locally from the
            // order number. With WeChat Pay, the prepay id comes back from WeChat's unified-order
            // call, and the app id and merchant id belong to a registered account.
            return row("appId", "wx-stand-in", "partnerId", "stand-in", "prepayId", "wx" + no,
                    "nonceStr", Store.hex(8), "timeStamp", String.valueOf(Store.now() / 1000), "sign", sign);
        }
        return row("order_info_sign", content + "&sign=" + sign);
    }

    /** payment/alipay_return and payment/wxpay_return. */
    Object payReturn(Req q) {
        return paid(q, false);
    }

    /** payment/combin_alipay_return and payment/combin_wxpay_return. */
    Object combinPayReturn(Req q) {
        return paid(q, true);
    }

    /** Pays what payKey was asked for: code "100", or "-100" when there is nothing to pay. */
    private Object paid(Req q, boolean combin) {
        Map<String, Object> u = q.user();
        String no = q.s("order_no");
        Map<String, Object> p = store.payments.get(no);
        List<Map<String, Object>> os = p == null ? new ArrayList<Map<String, Object>>() : unpaid(q, no, str(p.get("ptype")));
        long points = p == null ? 0 : num(p.get("points"));
        if (os.isEmpty() || !p.get("combin").equals(combin) || points > num(u.get("integral"))) {
            return row("code", "-100");
        }
        String way = "wx_app".equals(p.get("mark")) ? "微信支付" : "支付宝支付";
        if (combin) {
            u.put("integral", num(u.get("integral")) - points);
            store.integral.add(row("uuid", store.newId(), "user_id", u.get("uuid"), "amount", -points,
                    "directions", "积分抵扣 " + no, "create_time", Store.now()));
            way = "积分+" + way;
        }
        for (Map<String, Object> o : os) {
            o.put("order_status", 1L);
            o.put("payment", way);
            o.put("pay_time", Store.now());
            for (Map<String, Object> line : list(o.get("lines"))) {
                Map<String, Object> sku = map(store.skus.get(num(line.get("sku_id")))[1]);
                sku.put("sales", num(sku.get("sales")) + num(line.get("goods_num")));
            }
        }
        store.payments.remove(no);
        store.quotes.remove(no);
        return row("code", "100");
    }

    // ---- the buyer's comments ----

    /** One row per line of a received order, or an already reviewed line; comment_status "", "0" or "1". */
    Object myComments(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : mine(q, "order_time")) {
            for (Map<String, Object> line : list(o.get("lines"))) {
                long done = num(line.get("comment_status"));
                if ((done == 1 || num(o.get("order_status")) == 10) && (q.s("comment_status").isEmpty() || q.n("comment_status") == done)) {
                    Map<String, Object> r = pick(line, "comment_status goods_image goods_name snapshots goods_num goods_id order_detail_id sku_id");
                    r.put("shop_id", o.get("shop_id"));
                    r.put("order_no", o.get("order_no"));
                    Map<String, Object> c = find(store.comments, "order_detail_id", line.get("order_detail_id"));
                    if (c != null) {
                        for (String key : new String[]{"goods_score", "service_score", "logistics_score", "score_content", "comment_image"}) {
                            r.put(key, str(c.get(key)));
                        }
                    }
                    rows.add(r);
                }
            }
        }
        return ok(page(rows, q));
    }

    /** A review of one line of a received order, once. */
    Object addComment(Req q) {
        Map<String, Object> u = q.user();
        Map<String, Object> o = find(where(store.orders, "user_id", u.get("uuid")), "order_no", q.s("order_no"));
        Map<String, Object> line = o == null ? null : find(list(o.get("lines")), "order_detail_id", q.p.get("order_detail_id"));
        if (line == null) {
            throw new Fail("订单商品不存在");
        }
        if (num(o.get("order_status")) != 10 || num(line.get("comment_status")) != 0) {
            throw new Fail(num(line.get("comment_status")) != 0 ? "该商品已评价" : "确认收货后才能评价");
        }
        store.comments.add(row("uuid", store.newId(), "user_id", u.get("uuid"), "goods_id", line.get("goods_id"),
                "shop_id", num(o.get("shop_id")), "sku_id", line.get("sku_id"), "order_no", o.get("order_no"),
                "order_detail_id", line.get("order_detail_id"), "score_content", q.s("score_content"),
                "comment_image", q.s("comment_image"), "goods_score", q.d("goods_score"),
                "service_score", q.d("service_score"), "logistics_score", q.d("logistics_score"), "create_time", Store.now()));
        line.put("comment_status", 1L);
        return ok(null);
    }
}
