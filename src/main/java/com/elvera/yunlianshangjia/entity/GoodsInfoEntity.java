/*
 * A mutable data holder for one goods item: flat String and int fields with getter and setter
 * pairs, plus three lists of nested static classes for attribute groups, priced combinations and
 * after-sale entries. Nothing is computed; each getter returns the stored field and each setter
 * replaces it. Most number-like values, such as prices, sales volume and score, are kept as
 * String, so callers must parse them before doing arithmetic. The nested classes are static, so
 * each can be built without an outer instance.
 */
package com.elvera.yunlianshangjia.entity;

import java.util.List;

public class GoodsInfoEntity {

    private String goods_name;//商品名称
    private String goods_code;//商品协议编码
    private String goods_desc;//商品描述
    private String goods_rack;//货架号
    private String goods_no;//货号
    /**
     * goods_status is text, so checks against it compare strings, not numbers.
     */
    private String goods_status;//上下架状态
    private String buy_notice;//购买须知
    private String goods_image;//商品图片
    private String goods_image_cover;//缩略图
    /**
     * text_id is an int and reads 0 until set, while the String fields read null.
     */
    private int text_id;//文章内容id
    /**
     * create_time is a String here but a long in AftersaleListBean, so the two need a conversion
     * before they can be compared.
     */
    private String create_time;//创建时间
    private String freight_money;//运费
    private String activity_status;//绑定商品状态
    /**
     * uuid is an int and reads 0 until set, while shop_id, level_id and type_id below are Strings
     * and read null.
     */
    private int uuid;
    private String shop_id;
    private String level_id;
    private String type_id;
    private String goods_recommend;//单品推荐
    /**
     * Prices here are text; parse them before comparing, because as strings "10" sorts before "9".
     */
    private String show_price;//表面价格
    /**
     * sales_volume is a String here but an int in CombinationListBean.
     */
    private String sales_volume;//销量
    private String relation_type;//商品类型（关联类型）
    /**
     * A String flag; this class holds no rule for which values count as yes.
     */
    private String yl_excellent;//是否为优选商品
    private String shop_address;//商家地址
    private String price_str;//价格提示
    private String goods_score;//商品评分
    private String shop_name;//供应商名称
    private String shop_tel;//供应商电话
    /**
     * attribute, combinationList and aftersaleList are null until set, because no empty list is
     * created by default.
     */
    private List<AttributeBean> attribute;
    private List<CombinationListBean> combinationList;
    private List<AftersaleListBean> aftersaleList;

    public String getShop_tel() {
        return shop_tel;
    }

    public void setShop_tel(String shop_tel) {
        this.shop_tel = shop_tel;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getGoods_rack() {
        return goods_rack;
    }

    public void setGoods_rack(String goods_rack) {
        this.goods_rack = goods_rack;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
    }

    public String getBuy_notice() {
        return buy_notice;
    }

    public void setBuy_notice(String buy_notice) {
        this.buy_notice = buy_notice;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_image_cover() {
        return goods_image_cover;
    }

    public void setGoods_image_cover(String goods_image_cover) {
        this.goods_image_cover = goods_image_cover;
    }

    public int getText_id() {
        return text_id;
    }

    public void setText_id(int text_id) {
        this.text_id = text_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFreight_money() {
        return freight_money;
    }

    public void setFreight_money(String freight_money) {
        this.freight_money = freight_money;
    }

    public String getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(String activity_status) {
        this.activity_status = activity_status;
    }

    public String getGoods_recommend() {
        return goods_recommend;
    }

    public void setGoods_recommend(String goods_recommend) {
        this.goods_recommend = goods_recommend;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(String sales_volume) {
        this.sales_volume = sales_volume;
    }

    public String getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(String relation_type) {
        this.relation_type = relation_type;
    }

    public String getYl_excellent() {
        return yl_excellent;
    }

    public void setYl_excellent(String yl_excellent) {
        this.yl_excellent = yl_excellent;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getPrice_str() {
        return price_str;
    }

    public void setPrice_str(String price_str) {
        this.price_str = price_str;
    }

    public String getGoods_score() {
        return goods_score;
    }

    public void setGoods_score(String goods_score) {
        this.goods_score = goods_score;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<AttributeBean> getAttribute() {
        return attribute;
    }

    /**
     * Stores the given reference as is; later changes to the caller's list show up here.
     */
    public void setAttribute(List<AttributeBean> attribute) {
        this.attribute = attribute;
    }

    /**
     * Like getAttribute, this returns the stored list, or null if it was never set.
     */
    public List<CombinationListBean> getCombinationList() {
        return combinationList;
    }

    public void setCombinationList(List<CombinationListBean> combinationList) {
        this.combinationList = combinationList;
    }

    /**
     * Returns the stored list, or null if it was never set.
     */
    public List<AftersaleListBean> getAftersaleList() {
        return aftersaleList;
    }

    public void setAftersaleList(List<AftersaleListBean> aftersaleList) {
        this.aftersaleList = aftersaleList;
    }

    /**
     * One attribute group and its selectable children. sku_optional is an int here and again on
     * each child, and the two are set independently.
     */
    public static class AttributeBean {

        private String attribute_name;  //方案名称
        /**
         * goods_id appears as an int in each nested class; the outer class has no goods_id field,
         * only uuid.
         */
        private int goods_id;
        private int sku_optional;       //是否多单品方案
        private int uuid;
        /**
         * children is null until set.
         */
        private List<ChildrenBean> children;

        public int getUuid() {
            return uuid;
        }

        public void setUuid(int uuid) {
            this.uuid = uuid;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getAttribute_name() {
            return attribute_name;
        }

        public void setAttribute_name(String attribute_name) {
            this.attribute_name = attribute_name;
        }

        public int getSku_optional() {
            return sku_optional;
        }

        public void setSku_optional(int sku_optional) {
            this.sku_optional = sku_optional;
        }

        /**
         * Returns the stored children list itself, so marking a child through it changes this
         * group.
         */
        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * One selectable value inside an AttributeBean. Besides its data it carries two boolean
         * flags, ischeck and isNollSku, which no other field here sets or reads.
         */
        public static class ChildrenBean {

            private int attribute_id;
            private String attribute_name;
            private String attribute_value;
            private int goods_id;
            private int sku_optional;
            private String attribute_desc;//描述
            private String attribute_image;//图片
            private int uuid;
            /**
             * Explicitly false; isNollSku also starts false as the Java default.
             */
            private boolean ischeck=false;//选中
            private boolean isNollSku;

            /**
             * The accessor pair drops the field's "is" prefix: isNollSku() reads the field and
             * setNollSku() writes it.
             */
            public boolean isNollSku() {
                return isNollSku;
            }

            public void setNollSku(boolean nollSku) {
                isNollSku = nollSku;
            }

            /**
             * Named ischeck() rather than isIscheck(), and paired with setIscheck.
             */
            public boolean ischeck() {
                return ischeck;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }

            public int getUuid() {
                return uuid;
            }

            public void setUuid(int uuid) {
                this.uuid = uuid;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public int getAttribute_id() {
                return attribute_id;
            }

            public void setAttribute_id(int attribute_id) {
                this.attribute_id = attribute_id;
            }

            public String getAttribute_name() {
                return attribute_name;
            }

            public void setAttribute_name(String attribute_name) {
                this.attribute_name = attribute_name;
            }

            public String getAttribute_value() {
                return attribute_value;
            }

            public void setAttribute_value(String attribute_value) {
                this.attribute_value = attribute_value;
            }

            public int getSku_optional() {
                return sku_optional;
            }

            public void setSku_optional(int sku_optional) {
                this.sku_optional = sku_optional;
            }



            public String getAttribute_desc() {
                return attribute_desc;
            }

            public void setAttribute_desc(String attribute_desc) {
                this.attribute_desc = attribute_desc;
            }

            public String getAttribute_image() {
                return attribute_image;
            }

            public void setAttribute_image(String attribute_image) {
                this.attribute_image = attribute_image;
            }
        }
    }

    /**
     * One priced combination. goods_price, market_price, goods_rebate and cost_price are Strings,
     * while goods_num, sku_status and sales_volume are ints that read 0 until set.
     */
    public static class CombinationListBean {

        private int uuid;
        private String combination_code;
        private int goods_id;
        private String goods_price;
        private String market_price;
        private String goods_rebate;
        private String cost_price;
        /**
         * goods_num is an int, so a missing value and a real zero both read 0.
         */
        private int goods_num;
        private int sku_status;
        private int sales_volume;
        private String combination_name;

        public int getUuid() {
            return uuid;
        }

        public void setUuid(int uuid) {
            this.uuid = uuid;
        }

        public String getCombination_code() {
            return combination_code;
        }

        public void setCombination_code(String combination_code) {
            this.combination_code = combination_code;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getGoods_rebate() {
            return goods_rebate;
        }

        public void setGoods_rebate(String goods_rebate) {
            this.goods_rebate = goods_rebate;
        }

        public String getCost_price() {
            return cost_price;
        }

        public void setCost_price(String cost_price) {
            this.cost_price = cost_price;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }

        public int getSku_status() {
            return sku_status;
        }

        public void setSku_status(int sku_status) {
            this.sku_status = sku_status;
        }

        public int getSales_volume() {
            return sales_volume;
        }

        public void setSales_volume(int sales_volume) {
            this.sales_volume = sales_volume;
        }

        public String getCombination_name() {
            return combination_name;
        }

        public void setCombination_name(String combination_name) {
            this.combination_name = combination_name;
        }
    }

    /**
     * One after-sale entry. create_time and review_time are longs, unlike the String create_time
     * of the outer class, and aftersale_status and admin_id are ints that read 0 until set.
     */
    public static class AftersaleListBean {

        private int uuid;
        private String aftersale;
        private String aftersale_desc;
        /**
         * Both times are stored as plain long numbers; this class does no conversion on them.
         */
        private long create_time;
        private int aftersale_status;
        private long review_time;
        private int admin_id;
        private String explanation;

        public int getUuid() {
            return uuid;
        }

        public void setUuid(int uuid) {
            this.uuid = uuid;
        }

        public String getAftersale() {
            return aftersale;
        }

        public void setAftersale(String aftersale) {
            this.aftersale = aftersale;
        }

        public String getAftersale_desc() {
            return aftersale_desc;
        }

        public void setAftersale_desc(String aftersale_desc) {
            this.aftersale_desc = aftersale_desc;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public int getAftersale_status() {
            return aftersale_status;
        }

        public void setAftersale_status(int aftersale_status) {
            this.aftersale_status = aftersale_status;
        }

        public long getReview_time() {
            return review_time;
        }

        public void setReview_time(long review_time) {
            this.review_time = review_time;
        }

        public int getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(int admin_id) {
            this.admin_id = admin_id;
        }

        public String getExplanation() {
            return explanation;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }
    }
}
