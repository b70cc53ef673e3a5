/*
 * One page of goods rows. Each ListBean gives a goods item's id, its shop, its texts and cover
 * image, and its price, sales and freight. Price, sales and freight stay strings, so callers must
 * parse them before doing arithmetic.
 */
package com.elvera.yunlianshangjia.entity;

import java.util.List;

/**
 * 商品列表, one page.
 */
public class GoodsEntity extends AbsArrayObject {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * An int, while shop_id is kept as text.
         */
        private int uuid;
        private String shop_id;
        private String shop_name;
        private int shop_type;//1 积分商品
        private String goods_name;
        private String goods_desc;
        private String goods_image_cover;//缩略图
        private String goods_price;
        private String goods_sales;//销量
        /**
         * For example, "" and "0" both mean free shipping, while "8.00" is a freight charge.
         */
        private String freight_money;//运费, "0" 或空为包邮

        public int getUuid() {
            return uuid;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public int getShop_type() {
            return shop_type;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public String getGoods_image_cover() {
            return goods_image_cover;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_sales() {
            return goods_sales;
        }

        public String getFreight_money() {
            return freight_money;
        }
    }
}
