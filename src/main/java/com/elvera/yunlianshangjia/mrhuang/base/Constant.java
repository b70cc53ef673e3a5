/*
 * Holds the app's shared constants: one base server address from which several page and image
 * addresses are built, nested holder classes of string keys, and int type codes. The class
 * comments say the keys are used for stored preferences and for values passed between screens. The
 * type codes tell a receiving screen which mode or entry point applies. Every field is a static
 * final String or int set from a constant expression, so Java inlines the values into the classes
 * that use them, and those classes must be recompiled after a value here changes.
 */
package com.elvera.yunlianshangjia.mrhuang.base;

/**
 * 一些常量
 */
public class Constant {
    /**
     * HEAD_URL ends with a slash, so every suffix joined to it starts without one; IMAGE_HEAD, for
     * example, is HEAD_URL followed by "file/path/", and its own trailing slash lets callers
     * append a bare file path.
     */
    public static final String HEAD_URL = "http://app.mall.example/";
    public static final String IMAGE_HEAD = HEAD_URL + "file/path/";

    /**
     * These paths begin with a slash, unlike the suffixes joined to HEAD_URL, so prefixing them
     * with HEAD_URL directly would give a doubled slash.
     */
    public static final String shareVodPaht = "/app/sharevideo.htm";
    public static final String shareGoodsPath = "/app/sharegoods.htm";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String CITY_COMPILE = "cityCompile";

    /**
     * This KEY_CITY holds "city", the same string as SpKey.KEY_USER_CITY, while SpKey.KEY_CITY
     * holds a different value, so the two fields named KEY_CITY are not interchangeable.
     */
    public static final String KEY_CITY = "city";
    public static final String KEY_CITY_SELECT = "citySelect";

    /**
     * 存放在sp中的key值
     */
    public static class SpKey {
        /**
         * Each value here names an entry in the preference store, and all nine strings are
         * distinct; a new key that reused one of them would read and write the same stored entry.
         */
        public static final String KEY_USER = "sp_user";    //用户数据
        public static final String KEY_USER_CITY = "city"; //用户当前城市
        public static final String KEY_COOKIE = "cookie";  //cookie
        public static final String KEY_CITY = "city_three"; //三级联动城市数据
        public static final String KEY_CITY_POPULAR = "popular_city"; //热门城市
        public static final String KEY_CITY_LIST = "city_list"; //存放二级城市联动
        public static final String KEY_LOCATION = "location";
        public static final String KEY_FIRST = "sp_firstStart";
        public static final String WEIXIN_PAY_INFO = "wx_pay"; //存放微信支付信息
    }

    /**
     * 登录signKey
     */
    public static class LoginKey {
        public static final String KEY_IN_LOGIN = "inLogin";
        public static final String KEY_IN_CLICK_POSTION = "click_postion";
    }

    /**
     * 提现SIGN
     */
    public static class WithdrawKey {
        public static final String KEY_USER_MONEY = "userMoney";
    }

    /**
     * 奖学基SIGN
     */
    public static class BrokerageKey {
        public static final String KEY_USER_BROKERAGE = "userBrokerage";
    }


    /**
     * 商品分类SIGN
     */
    public static class ShopGoodsSort {
        /**
         * Sender and receiver match on the string value, not the field name, so the value must
         * stay the same on both sides even where it is spelled differently from the name.
         */
        public static final String KEY_SHOT_TITLE = "sore_title";
        public static final String KEY_SORT_TYPE = "sort_type";
    }

    /**
     * 三级
     */
    public static class CitySelectKey {
        public static final String KEY_SECOND_DATA = "city_second";
        public static final String KEY_THRID_DATA = "city_thrid";
    }

    /**
     * 地址类型   添加  编辑
     */
    public static class AddressKey {
        public static final String KEY_ADDRESS_TYPE = "address_type";
        public static final String KEY_ADDRESS_DATA = "address_data"; //add address  data
        public static final String KEY_WHERE_IN = "address_where_in";

        /**
         * The 0x00AA codes across AddressKey, InvoiceKey, KeepRecorKey and ShopCarKey all differ
         * in their low part (0001 to 0008 and 0011 to 0014), so a code from one group never equals
         * a code from another.
         */
        public static final int TYPE_ADDADDRESS = 0x00AA0001;
        public static final int TYPE_COMPILEADDRESS = 0x00AA0002;
        public static final int TYPE_IN_MINE = 0x00AA0011;
        public static final int TYPE_IN_CREAE_ORDER = 0x00AA0012;

    }

    /**
     * INVOICE TYPE
     */
    public static class InvoiceKey {
        public static final String KEY_COMPIILE_ADD_TYPE = "compile_add";
        public static final String KEY_INVOICE_TYPE = "ordinary_vat";
        public static final String KEY_INVOICE_DATA = "invoice_data";
        /**
         * This key's value differs from AddressKey.KEY_WHERE_IN, so both same-named keys can sit
         * in one bundle without overwriting each other.
         */
        public static final String KEY_WHERE_IN = "invoice_where_in";

        /**
         * TYPE_ADD and TYPE_CONPILE pick add or edit, the reverse order of the address codes (add
         * is 0004 here, 0001 there), while TYPE_ORDINARY and TYPE_VAT are plain 0 and 1 for a
         * separate choice of invoice kind.
         */
        public static final int TYPE_ADD = 0x00AA0004;
        public static final int TYPE_CONPILE = 0x00AA0003;
        public static final int TYPE_ORDINARY = 0;
        public static final int TYPE_VAT = 1;
        public static final int TYPE_IN_MINE = 0x00AA0013;
        public static final int TYPE_IN_CRETE_ORDER = 0x00AA0014;
    }

    /**
     * MINE IN
     */
    public static class OrderInfoKey {
        public static final String KEY_MINE_OR_ORDERPAY = "where_in";
        public static final String KEY_MINE_IN_ORDER = "inOrder";
        public static final String KEY_ORDER_INFO = "order_info";
        public static final String KEY_ORDER_RETURN_ID = "order_return_id";


    }

    /**
     * ORDERLOGISTICS
     */
    public static class OrderLogisticsKey {

        public static final String KEY_LOGISTICS_CODE = "logistics_code";
        public static final String KEY_LOGISTICS_NAME = "logistics_name";
        public static final String KEY_LOGISTICS_NO = "logistics_no";
    }


    /**
     * KEEP recor
     */
    public static class KeepRecorKey {
        public static final String KEY_KEEP_RECOR = "keey_recor";
        public static final int TYPE_KEEP = 0x00AA0005;
        public static final int TYPE_RECOR = 0x00AA0006;

    }

    /**
     * ORDER COMMENT
     */
    public static class OrderCommentKey {
        public static final String KEY_GOODS_DATA = "goods_info";

    }

    /**
     * SHOPCAR
     */
    public static class ShopCarKey {
        public static final String KEY_SHAOPCAR_DATA = "shop_car_data";
        public static final String KEY_MONNEY = "shop_car_money";
        public static final String KEY_MAX_NUMBER = "shop_car_maxnumber";
        public static final String KEY_ORDER_PAY_INFO = "order_payinfo";

        public static final int TYPE_SHOPCAR = 0x00AA0007;
        public static final int TYPE_SUBMIT_ORDER = 0x00AA0008;
    }

    /**
     * 附近商家
     */
    public static class NearbyShopKey {
        public static final String KEY_MARK_SHOPDATA = "newarbyshop";
    }

    /**
     * shop info
     */
    public static class ShopInfoKey {
        public static final String KEY_SHOP_UUID = "shop_uuid";
    }

    /**
     * goods info
     */
    public static class GoodsInfoKey {

        /**
         * This value is the same "shop_uuid" as ShopInfoKey.KEY_SHOP_UUID, so a value written with
         * either key can be read with the other.
         */
        public static final String KEY_SHOP_UUID = "shop_uuid";
        public static final String KEY_GOODS_UUID = "goods_uuid";
    }

    /**
     * 商家入驻
     */
    public static class ShopSettledinKey {
        public static final String KEY_SHOPIN_STEP = "store_in_step";
        public static final String KEY_SHOP_NAME = "shop_name";
        public static final String KEY_SHOPIN_STATUS = "shop_in_status";
        public static final String KEY_SHOPID = "shopId";
    }


    /**
     * MessageKey
     */
    public static class MessageKey {
        public static final String MESSAGE_INFO = "message_info";

    }

    /**
     * 积分支付
     */
    public static class IntegralPayKey {
        public static final String INTEGRAL_PAY_DATA = "integral_pay";
        public static final String INTEGRAL_MONEY_INFO = "combin";
    }

    /**
     * 各种网页URL
     */
    public static class WebKey {
        /**
         * KEY_WEB_URL and KEY_WEB_TITLE carry the page address and title to a web screen; the URL
         * constants that end in "=" expect a query value appended, for example URL_GOODS_INFO
         * followed by a goods id.
         */
        public static final String KEY_BEFORE_POSTION = "postion";
        public static final String KEY_WEB_URL = "web_url";
        public static final String KEY_WEB_TITLE = "web_title";

        public static final String URL_AD_ANNOUCEMENT_URL = HEAD_URL + "ad/ad_annoucement?ad_url=";
        public static final String URL_USER_SHARE_IN = HEAD_URL + "user/recomendregister.html?user_tj_id=";
        /**
         * This address and the other absolute ones are not built on HEAD_URL, so changing HEAD_URL
         * leaves them unchanged.
         */
        public static final String URL_YLH_VOD = "http://m.school.example/col.jsp?id=112&from=groupmessage&isappinstalled=0";
        public static final String URL_YUNLIAN_QRCIDE = "http://qr16.cn/DN74Qp";
        public static final String URL_MESSAGE_LOGIN = HEAD_URL + "chat/chatLogin?user_id=";
        public static final String URL_GOODS_INFO = HEAD_URL + "goods/getgoodsdetail?goods_id=";
        public static final String URL_YLSJ_SHOP_IN = HEAD_URL + "public/scheme/shop.html";
        public static final String URL_YLSJ_USER_IN = HEAD_URL + "public/scheme/user.html";
        public static final String URL_YLSJ_TOP = HEAD_URL + "news/list";
        public static final String URL_YLSJ_KEFU = HEAD_URL + "pages/ad_annoucement/about.html";
        public static final String URL_YLSJ_VOD = "http://www.mall.example/app/index.php?con=business_school&fun=index";
        public static final String URL_YLSJ_HELP_CENTER = HEAD_URL + "chat/helpcenter";
        public static final String URL_YLH_LOGIN = "http://uc.union.example/index.php/Login/login.html";
    }

}
