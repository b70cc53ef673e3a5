/*
 * Central table of fixed values shared across the app: the WeChat app id, the server base
 * addresses, web page URLs, and nested holder classes that group string keys and integer type
 * codes by feature. None of it has behavior. Every member is public static final with a constant
 * initializer, so Java copies each value into the classes that read it, and a changed value takes
 * effect there only after they are recompiled. Within this code, SpKey.KEY_USER is the key
 * YunlianApp uses to save and load the logged-in user.
 */
package com.elvera.yunlianshangjia;

public class Constant {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String HEAD_URL = "http://app.shop-platform.example/";
    /**
     * IMAGE_HEAD spells out its host itself instead of building on HEAD_URL, so changing HEAD_URL
     * leaves it untouched. It ends in a slash, so a relative path appended directly forms a full
     * address.
     */
    public static final String IMAGE_HEAD = "http://app.shop-platform.example/file/path/";

    /**
     * Entries built from HEAD_URL follow its host, while the others name their own hosts and must
     * be edited one by one.
     */
    public static class WebKey {
        public static final String URL_YLSJ_VOD = "http://www.shop-platform.example/app/index.php?con=business_school&fun=index";
        public static final String URL_YLSJ_TOP = HEAD_URL + "news/list";
        public static final String URL_YLSJ_SHOP_IN = HEAD_URL + "public/scheme/shop.html";
        public static final String URL_YLSJ_USER_IN = HEAD_URL + "public/scheme/user.html";
        /**
         * Entries ending in = take their value appended directly; for example URL_GOODS_INFO + 42
         * yields HEAD_URL followed by goods/getgoodsdetail?goods_id=42. Nothing here encodes the
         * appended value, so that is up to the caller.
         */
        public static final String URL_AD_ANNOUCEMENT_URL = HEAD_URL + "ad/ad_annoucement?ad_url=";
        public static final String URL_USER_SHARE_IN = HEAD_URL + "user/recomendregister.html?user_tj_id=";
        public static final String URL_YLSJ_KEFU = "http://www.shop-platform.example/app/index.php?con=customer_service";
        public static final String URL_YLSJ_HELP_CENTER = HEAD_URL + "chat/helpcenter";
        public static final String URL_MESSAGE_LOGIN = HEAD_URL + "chat/chatLogin?user_id=";                                    //消息服务
        public static final String URL_GOODS_INFO = HEAD_URL + "goods/getgoodsdetail?goods_id=";
        public static final String URL_YLH_LOGIN = "http://uc.partner-portal.example/index.php/Login/login.html";                        //sso
        public static final String URL_YLH_VOD = "http://m.partner-school.example/col.jsp?id=112&from=groupmessage&isappinstalled=0";     //vod
        public static final String URL_YUNLIAN_QRCIDE = "http://qr16.cn/DN74Qp";        //新邀请码url

        /**
         * The KEY_ strings are lookup names rather than addresses: a value is found again only
         * through the same string, so the writer and the reader must use the same constant.
         */
        public static final String KEY_WEB_TITLE = "web_title";
        public static final String KEY_WEB_URL = "web_url";
        public static final String KEY_BEFORE_POSTION = "postion";
    }

    public static class IntegralPayKey {
        public static final String INTEGRAL_PAY_DATA = "integral_pay";
        public static final String INTEGRAL_MONEY_INFO = "combin";
    }

    public static class MessageKey {
        public static final String MESSAGE_INFO = "message_info";
    }

    public static class OrderCommentKey {
        public static final String KEY_GOODS_DATA = "goods_info";
    }

    public static class OrderLogisticsKey {
        public static final String KEY_LOGISTICS_NO = "logistics_no";
        public static final String KEY_LOGISTICS_CODE = "logistics_code";
        public static final String KEY_LOGISTICS_NAME = "logistics_name";
    }

    public static class OrderInfoKey {
        public static final String KEY_ORDER_INFO = "order_info";
        public static final String KEY_MINE_OR_ORDERPAY = "where_in";
        public static final String KEY_ORDER_RETURN_ID = "order_return_id";

        public static final String KEY_MINE_IN_ORDER = "inOrder";
    }

    public static class GoodsInfoKey {
        public static final String KEY_GOODS_UUID = "goods_uuid";
        public static final String KEY_SHOP_UUID = "shop_uuid";
    }

    public static class ShopInfoKey {
        /**
         * Holds the same text as GoodsInfoKey.KEY_SHOP_UUID, so the two constants name the same
         * entry.
         */
        public static final String KEY_SHOP_UUID = "shop_uuid";
    }

    public static class NearbyShopKey {
        public static final String KEY_MARK_SHOPDATA = "newarbyshop";
    }

    public static class ShopSettledinKey {
        public static final String KEY_SHOPIN_STEP = "store_in_step";
        public static final String KEY_SHOPIN_STATUS = "shop_in_status";
        public static final String KEY_SHOP_NAME = "shop_name";
        public static final String KEY_SHOPID = "shopId";
    }

    public static class ShopCarKey {
        public static final String KEY_SHAOPCAR_DATA = "shop_car_data";
        public static final String KEY_MONNEY = "shop_car_money";
        public static final String KEY_MAX_NUMBER = "shop_car_maxnumber";
        public static final String KEY_ORDER_PAY_INFO = "order_payinfo";

        /**
         * The 0x00AA00xx codes are distinct across all holder classes here (01 to 08, then 11 to
         * 14), so a code from one group never equals one from another, and a new code needs an
         * unused value.
         */
        public static final int TYPE_SHOPCAR = 0x00AA0007;
        public static final int TYPE_SUBMIT_ORDER = 0x00AA0008;
    }

    public static class KeepRecorKey {
        public static final String KEY_KEEP_RECOR = "keey_recor";

        public static final int TYPE_KEEP = 0x00AA0005;
        public static final int TYPE_RECOR = 0x00AA0006;
    }

    public static class InvoiceKey {
        public static final String KEY_INVOICE_TYPE = "ordinary_vat";
        public static final String KEY_INVOICE_DATA = "invoice_data";
        public static final String KEY_COMPIILE_ADD_TYPE = "compile_add";
        public static final String KEY_WHERE_IN = "invoice_where_in";

        /**
         * These two are plain 0 and 1, outside the 0x00AA00xx range, so they do not share that
         * range's uniqueness.
         */
        public static final int TYPE_ORDINARY = 0;
        public static final int TYPE_VAT = 1;

        public static final int TYPE_CONPILE = 0x00AA0003;
        public static final int TYPE_ADD = 0x00AA0004;

        public static final int TYPE_IN_MINE = 0x00AA0013;
        public static final int TYPE_IN_CRETE_ORDER = 0x00AA0014;
    }

    /**
     * Shaped like InvoiceKey, but its KEY_WHERE_IN text and TYPE_IN_MINE code differ
     * (address_where_in versus invoice_where_in, 0x00AA0011 versus 0x00AA0013), so same-named
     * constants from the two classes are not interchangeable.
     */
    public static class AddressKey {
        public static final String KEY_ADDRESS_TYPE = "address_type";
        public static final String KEY_ADDRESS_DATA = "address_data";
        public static final String KEY_WHERE_IN = "address_where_in";

        public static final int TYPE_ADDADDRESS = 0x00AA0001;
        public static final int TYPE_COMPILEADDRESS = 0x00AA0002;

        public static final int TYPE_IN_MINE = 0x00AA0011;
        public static final int TYPE_IN_CREAE_ORDER = 0x00AA0012;
    }

    public static class CitySelectKey {
        public static final String KEY_SECOND_DATA = "city_second";
        public static final String KEY_THRID_DATA = "city_thrid";

    }

    public static class ShopGoodsSort {
        public static final String KEY_SHOT_TITLE = "sore_title";
        public static final String KEY_SORT_TYPE = "sort_type";
    }

    public static class BrokerageKey {
        public static final String KEY_USER_BROKERAGE = "userBrokerage";
    }

    public static class WithdrawKey {
        public static final String KEY_USER_MONEY = "userMoney";
    }

    public static class LoginKey {
        public static final String KEY_IN_LOGIN = "inLogin";
        public static final String KEY_IN_CLICK_POSTION = "click_postion";
    }

    /**
     * KEY_USER is the Preferences key under which YunlianApp keeps the user as JSON. KEY_USER_CITY
     * (city) and KEY_CITY (city_three) are separate entries despite their similar names.
     */
    public static class SpKey {
        public static final String KEY_FIRST = "sp_firstStart";
        public static final String KEY_USER = "sp_user";
        public static final String KEY_USER_CITY = "city";
        public static final String WEIXIN_PAY_INFO = "wx_pay";

        public static final String KEY_COOKIE = "cookie";
        public static final String KEY_CITY = "city_three";
        public static final String KEY_LOCATION = "location";
        public static final String KEY_CITY_LIST = "city_list";
        public static final String KEY_CITY_POPULAR = "popular_city";
    }
}
