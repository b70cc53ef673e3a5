package backend;

import backend.BackendServer.Req;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.ok;
import static backend.BackendServer.soft;
import static backend.Store.Fail;
import static backend.Store.find;
import static backend.Store.fmt;
import static backend.Store.money;
import static backend.Store.num;
import static backend.Store.page;
import static backend.Store.pick;
import static backend.Store.row;
import static backend.Store.str;
import static backend.Store.where;

/**
 * Stand-in backend (see BackendServer), account endpoints: register, log-in, password, profile, addresses, invoices, favourites, wallet
 * (points, coupons, brokerage, withdrawals), referrals and the shop settle-in application.
 */
class UserApi {

    private final Store store;

    UserApi(Store store) {
        this.store = store;
    }

    private Map<String, Object> byPhone(String phone) {
        return find(store.users, "user_phone", phone);
    }

    Object registerSms(Req q) {
        String phone = q.s("user_phone");
        if (!phone.matches("\\d{11}")) {
            throw new Fail("手机号输入有误");
        }
        if (byPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        store.sendSms(phone, "register");
        return ok(null);
    }

    /** Success has no result: the app reads a result as failure. */
    Object register(Req q) {
        String name = q.s("user_name");
        String phone = q.s("user_phone");
        if (name.isEmpty() || q.s("user_pwd").isEmpty()) {
            throw new Fail("请填写用户名和密码");
        }
        if (find(store.users, "user_name", name) != null || byPhone(name) != null) {
            throw new Fail("用户名已存在");
        }
        if (byPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        if (!store.checkSms(phone, "register", q.s("smsVeri"))) {
            throw new Fail("验证码错误");
        }
        store.users.add(row("uuid", store.newId(), "user_name", name, "user_phone", phone, "user_pwd", q.s("user_pwd"),
                "real_name", "", "gender", "0", "email", "", "image_id", "", "ylh_id", q.s("ylh_id"),
                "ylh_phone", q.s("ylh_phone"), "user_tj_id", 0L, "user_type", q.n("user_type"),
                "user_status", q.n("user_status"), "acc_money", "0.00", "acc_brokerage", "0.00", "integral", 0L,
                "create_time", Store.now()));
        return ok(null);
    }

    /** By user name or phone, with the password hash as the app sends it; sets the session cookie. */
    Object login(Req q) {
        Map<String, Object> u = find(store.users, "user_name", q.s("user_name"));
        if (u == null) {
            u = byPhone(q.s("user_name"));
        }
        if (u == null || !str(u.get("user_pwd")).equalsIgnoreCase(q.s("user_pwd"))) {
            throw new Fail("用户名或密码错误");
        }
        q.setCookie = "JSESSIONID=" + store.login(u) + "; Path=/; HttpOnly";
        Map<String, Object> user = pick(u, "uuid user_name user_phone real_name gender email image_id ylh_id ylh_phone");
        Map<String, Object> referrer = find(store.users, u.get("user_tj_id"));
        user.put("user_tj_name", referrer == null ? "" : referrer.get("user_name"));
        return ok(user);
    }

    Object forgetSms(Req q) {
        if (byPhone(q.s("user_phone")) == null) {
            throw new Fail("当前手机号未注册");
        }
        store.sendSms(q.s("user_phone"), "forget");
        return ok(null);
    }

    Object forgetPassword(Req q) {
        Map<String, Object> u = byPhone(q.s("user_phone"));
        if (u == null || q.s("user_new_pwd").isEmpty() || !store.checkSms(q.s("user_phone"), "forget", q.s("smsVeri"))) {
            return soft("验证码错误或当前手机号未注册");
        }
        u.put("user_pwd", q.s("user_new_pwd"));
        return ok(null);
    }

    Object changePassword(Req q) {
        Map<String, Object> u = q.user();
        if (!str(u.get("user_pwd")).equalsIgnoreCase(q.s("user_pwd")) || q.s("user_new_pwd").isEmpty()) {
            return soft("原密码不正确");
        }
        u.put("user_pwd", q.s("user_new_pwd"));
        return ok(null);
    }

    Object update(Req q) {
        Map<String, Object> u = q.user();
        for (String key : new String[]{"image_id", "gender", "real_name", "email", "ylh_id", "ylh_phone"}) {
            if (q.has(key)) {
                u.put(key, q.s(key));
            }
        }
        return ok(pick(u, "email gender real_name image_id ylh_id ylh_phone user_phone"));
    }

    // ---- addresses ----

    /** The default address first: the order screen takes the first one. */
    Object addresses(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : where(store.addresses, "user_id", q.user().get("uuid"))) {
            rows.add(pick(a, "uuid consignee consignee_tel address is_default area_id zip_code"));
        }
        rows.sort(Comparator.comparingLong(a -> -num(a.get("is_default"))));
        return ok(rows);
    }

    private Map<String, Object> ownAddress(Req q) {
        Map<String, Object> a = find(where(store.addresses, "user_id", q.user().get("uuid")), q.p.get("uuid"));
        if (a == null) {
            throw new Fail("地址不存在");
        }
        return a;
    }

    private void fillAddress(Map<String, Object> a, Req q) {
        if (q.s("consignee").isEmpty() || q.s("consignee_tel").isEmpty() || q.s("address").isEmpty()) {
            throw new Fail("请完善收货信息");
        }
        for (String key : new String[]{"address", "consignee", "consignee_tel", "zip_code"}) {
            a.put(key, q.s(key));
        }
        a.put("area_id", q.n("area_id"));
        List<Map<String, Object>> mine = where(store.addresses, "user_id", a.get("user_id"));
        boolean makeDefault = q.n("is_default") == 1 || mine.isEmpty() || mine.size() == 1 && mine.get(0) == a;
        if (makeDefault) {
            for (Map<String, Object> other : mine) {
                other.put("is_default", 0L);
            }
        }
        a.put("is_default", makeDefault ? 1L : 0L);
    }

    Object addAddress(Req q) {
        Map<String, Object> a = row("uuid", store.newId(), "user_id", q.user().get("uuid"));
        fillAddress(a, q);
        store.addresses.add(a);
        return ok(null);
    }

    Object updateAddress(Req q) {
        fillAddress(ownAddress(q), q);
        return ok(null);
    }

    Object deleteAddress(Req q) {
        store.addresses.remove(ownAddress(q));
        return ok(null);
    }

    // ---- invoices ----

    Object invoices(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : where(store.invoices, "user_id", q.user().get("uuid"))) {
            rows.add(pick(i, "uuid invoice_type invoice_name reg_address reg_tel tax_num bank_name bank_account"));
        }
        return ok(rows);
    }

    private Map<String, Object> ownInvoice(Req q) {
        Map<String, Object> i = find(where(store.invoices, "user_id", q.user().get("uuid")), q.p.get("uuid"));
        if (i == null) {
            throw new Fail("发票不存在");
        }
        return i;
    }

    private void fillInvoice(Map<String, Object> i, Req q) {
        if (q.s("invoice_name").isEmpty()) {
            throw new Fail("请填写发票抬头");
        }
        for (String key : new String[]{"invoice_name", "reg_address", "reg_tel", "tax_num", "bank_name", "bank_account"}) {
            i.put(key, q.s(key));
        }
        i.put("invoice_type", q.n("invoice_type"));
        i.put("sequence", q.n("sequence"));
    }

    Object addInvoice(Req q) {
        Map<String, Object> i = row("uuid", store.newId(), "user_id", q.user().get("uuid"));
        fillInvoice(i, q);
        store.invoices.add(i);
        return ok(null);
    }

    Object updateInvoice(Req q) {
        fillInvoice(ownInvoice(q), q);
        return ok(null);
    }

    Object deleteInvoice(Req q) {
        store.invoices.remove(ownInvoice(q));
        return ok(null);
    }

    // ---- favourites ----

    Object addFavourite(Req q) {
        Object userId = q.user().get("uuid");
        Map<String, Object> g = find(store.goods, q.p.get("goods_id"));
        if (g == null) {
            throw new Fail("商品不存在");
        }
        if (find(where(store.favourites, "user_id", userId), "goods_id", g.get("uuid")) != null) {
            return soft("该商品已收藏");
        }
        store.favourites.add(row("uuid", store.newId(), "user_id", userId, "goods_id", g.get("uuid"),
                "shop_id", g.get("shop_id"), "collect_time", Store.now()));
        return ok(null);
    }

    /** Newest first, with the goods' name, text and cover. */
    Object favourites(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : where(store.favourites, "user_id", q.user().get("uuid"))) {
            Map<String, Object> g = find(store.goods, f.get("goods_id"));
            rows.add(0, row("uuid", str(f.get("uuid")), "goods_id", str(f.get("goods_id")), "shop_id", str(f.get("shop_id")),
                    "goods_name", g.get("goods_name"), "goods_desc", g.get("goods_desc"),
                    "goods_image", g.get("goods_image_cover"), "collect_time", f.get("collect_time")));
        }
        return ok(page(rows, q));
    }

    Object deleteFavourites(Req q) {
        List<Map<String, Object>> mine = where(store.favourites, "user_id", q.user().get("uuid"));
        List<Map<String, Object>> chosen = Store.list(q.p.get("list"));
        for (Map<String, Object> c : chosen == null ? new ArrayList<Map<String, Object>>() : chosen) {
            store.favourites.remove(find(mine, c.get("uuid")));
        }
        return ok(null);
    }

    Object clearFavourites(Req q) {
        store.favourites.removeAll(where(store.favourites, "user_id", q.user().get("uuid")));
        return ok(null);
    }

    // ---- wallet ----

    private Map<String, Object> application(Object userId) {
        return find(store.applications, "user_id", userId);
    }

    Object account(Req q) {
        Map<String, Object> u = q.user();
        Map<String, Object> app = application(u.get("uuid"));
        return ok(row("uuid", u.get("uuid"), "user_id", u.get("uuid"), "acc_money", u.get("acc_money"),
                "acc_brokerage", u.get("acc_brokerage"), "integral", u.get("integral"), "acc_integral", u.get("integral"),
                "user_type", u.get("user_type"), "shop_id", app == null ? "" : str(app.get("uuid")),
                "shop_name", app == null ? "" : app.get("shop_name"),
                "shop_step", app == null ? 0L : app.get("shop_step"), "shop_status", app == null ? 0L : app.get("shop_status"),
                "agency_step", 0L, "agency_status", 0L));
    }

    /** Paged coupons of the logged-in user in one status. */
    Object coupons(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : where(store.coupons, "user_id", q.user().get("uuid"))) {
            if (num(c.get("coupons_status")) == q.n("coupons_status")) {
                rows.add(c);
            }
        }
        return ok(page(rows, q));
    }

    /** type: "all", "earn" (amount above 0) or "spend" (below 0); newest first. */
    Object integral(Req q) {
        String type = q.has("type") ? q.s("type") : "all";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : where(store.integral, "user_id", q.user().get("uuid"))) {
            String kind = num(i.get("amount")) < 0 ? "spend" : "earn";
            if (type.equals("all") || type.equals(kind)) {
                rows.add(0, row("uuid", i.get("uuid"), "type", kind, "amount", i.get("amount"),
                        "directions", i.get("directions"), "create_time", Store.date(i.get("create_time"))));
            }
        }
        return ok(page(rows, q));
    }

    Object brokerage(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : where(store.brokerage, "user_id", q.user().get("uuid"))) {
            rows.add(0, pick(b, "uuid brokerage brokerage_source directions create_time"));
        }
        return ok(page(rows, q));
    }

    Object brokerageToBalance(Req q) {
        Map<String, Object> u = q.user();
        BigDecimal amount = money(q.s("acc_brokerage"));
        BigDecimal have = money(u.get("acc_brokerage"));
        if (amount.signum() <= 0) {
            throw new Fail("请输入正确的金额");
        }
        if (amount.compareTo(have) > 0) {
            throw new Fail("佣金余额不足");
        }
        u.put("acc_brokerage", fmt(have.subtract(amount)));
        u.put("acc_money", fmt(money(u.get("acc_money")).add(amount)));
        store.brokerage.add(row("uuid", store.newId(), "user_id", u.get("uuid"), "brokerage", fmt(amount.negate()),
                "brokerage_source", 6L, "directions", "佣金转入余额", "create_time", Store.now()));
        return ok(row("acc_brokerage", u.get("acc_brokerage")));
    }

    Object withdrawSms(Req q) {
        store.sendSms(str(q.user().get("user_phone")), "withdraw");
        return ok(null);
    }

    /** Form fields money, count (account), bank, bank_name (holder), sms_veri; the money is held at once. */
    Object withdraw(Req q) {
        Map<String, Object> u = q.user();
        BigDecimal amount = money(q.s("money"));
        BigDecimal have = money(u.get("acc_money"));
        if (!store.checkSms(str(u.get("user_phone")), "withdraw", q.s("sms_veri"))) {
            throw new Fail("验证码错误");
        }
        if (q.s("count").isEmpty() || q.s("bank_name").isEmpty()) {
            throw new Fail("请填写收款账号和姓名");
        }
        if (amount.signum() <= 0 || amount.compareTo(have) > 0) {
            throw new Fail("余额不足");
        }
        u.put("acc_money", fmt(have.subtract(amount)));
        store.withdrawals.add(row("uuid", store.newId(), "user_id", u.get("uuid"), "money", fmt(amount),
                "bank", q.s("bank"), "count", q.s("count"), "bank_name", q.s("bank_name"), "status", 0L,
                "deal_applain", "", "create_time", Store.now()));
        return ok(null);
    }

    /** Raw: {result: [rows], pages}; the time as text. */
    Object withdrawals(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> w : where(store.withdrawals, "user_id", q.user().get("uuid"))) {
            Map<String, Object> r = pick(w, "uuid bank money status deal_applain");
            r.put("create_time", Store.date(w.get("create_time")));
            rows.add(0, r);
        }
        Map<String, Object> page = page(rows, q);
        return row("result", page.get("list"), "pages", page.get("pages"));
    }

    /** Users whose referrer is the logged-in user. */
    Object referrals(Req q) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : where(store.users, "user_tj_id", q.user().get("uuid"))) {
            rows.add(pick(u, "user_name user_phone create_time"));
        }
        return ok(page(rows, q));
    }

    /**
     * Step 1 (has shop_name): creates or updates the user's application, step 2. Step 2 (the
     * licence data, by uuid): step 3, waiting for review. Review is the platform's, not the app's.
     */
    Object enterShop(Req q) {
        Map<String, Object> u = q.user();
        Map<String, Object> app = application(u.get("uuid"));
        boolean first = q.has("shop_name");
        if (first && app == null) {
            app = row("uuid", store.newId(), "user_id", u.get("uuid"), "create_time", Store.now());
            store.applications.add(app);
        }
        if (app == null || !first && (!Store.same(app.get("uuid"), q.p.get("uuid")) || num(app.get("shop_step")) < 2)) {
            throw new Fail("请先填写店铺信息");
        }
        if (first && q.s("shop_name").isEmpty()) {
            throw new Fail("请填写店铺名称");
        }
        for (Map.Entry<String, Object> e : q.p.entrySet()) {
            if (!e.getKey().equals("uuid") && !e.getKey().equals("user_id")) {
                app.put(e.getKey(), e.getValue());
            }
        }
        app.put("shop_step", first ? 2L : 3L);
        app.put("shop_status", 0L);
        return ok(app);
    }
}
