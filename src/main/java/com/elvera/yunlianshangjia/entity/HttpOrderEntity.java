/*
 * Holds one order as plain data: order-level ids, amounts, status and text, plus a list of
 * per-goods lines in the nested ListBean. Each property is a private field with a getter and
 * setter that stores its argument without checks. Nothing is derived, validated or kept consistent
 * between the order totals and the line amounts. Unset int fields read as 0 and unset String and
 * List fields read as null.
 */
package com.elvera.yunlianshangjia.entity;

import java.util.List;

/**
 * Unlike OrderPayInfo and ShopEntity, this class does not implement Serializable, so it cannot go
 * through Java serialization as is.
 */
public class HttpOrderEntity {
    /**
     * Ids are int, so an id that was never set reads as 0 and cannot be told apart from a real 0.
     */
    private int address_id;
    private int coupons_id;
    /**
     * Money amounts at order level are Strings, so any sum or comparison needs the caller to parse
     * them first. A null or non-numeric value is stored and returned unchanged.
     */
    private String coupons_money;
    private String freight_price;
    private String invoice_id;
    private String logistics_no;
    private String order_apptag;
    private String order_money;
    /**
     * order_status is a bare int with no defined set of values here, and setOrder_status accepts
     * any number.
     */
    private int order_status;
    private String payment;
    private String payment_money;
    private String preferential_money;
    private String deal_occurrence;
    private String remark;
    private int shop_id;

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public int getCoupons_id() {
        return coupons_id;
    }

    public void setCoupons_id(int coupons_id) {
        this.coupons_id = coupons_id;
    }

    public String getCoupons_money() {
        return coupons_money;
    }

    public void setCoupons_money(String coupons_money) {
        this.coupons_money = coupons_money;
    }

    public String getFreight_price() {
        return freight_price;
    }

    public void setFreight_price(String freight_price) {
        this.freight_price = freight_price;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getLogistics_no() {
        return logistics_no;
    }

    public void setLogistics_no(String logistics_no) {
        this.logistics_no = logistics_no;
    }

    public String getOrder_apptag() {
        return order_apptag;
    }

    public void setOrder_apptag(String order_apptag) {
        this.order_apptag = order_apptag;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPayment_money() {
        return payment_money;
    }

    public void setPayment_money(String payment_money) {
        this.payment_money = payment_money;
    }

    public String getPreferential_money() {
        return preferential_money;
    }

    public void setPreferential_money(String preferential_money) {
        this.preferential_money = preferential_money;
    }

    public String getDeal_occurrence() {
        return deal_occurrence;
    }

    public void setDeal_occurrence(String deal_occurrence) {
        this.deal_occurrence = deal_occurrence;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }


    /**
     * Order lines. This stays null until setList is called. getList returns the stored reference,
     * so changes made through it show up in this entity.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Because the class is static nested, a line can be built on its own and added to the list
     * without an HttpOrderEntity instance.
     */
    public static class ListBean{
        private int goods_id;
        private String goods_name;
        /**
         * No lower bound is enforced on goods_num, so zero or negative quantities are stored as
         * given.
         */
        private int goods_num;
        /**
         * The per-line price and goods_* amounts are Strings, like the order-level amounts, and
         * need parsing before arithmetic.
         */
        private String goods_price;
        private String goods_payment_money;
        private String goods_preferential_money;
        private String share_no;
        private String snapshots;
        private int sku_id;
        /**
         * These two are int, not String like goods_payment_money and goods_preferential_money, so
         * they hold only whole numbers and read 0 when unset. Both pairs exist side by side and
         * nothing here keeps them in step.
         */
        private int payment_money;
        private int preferential_money;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_payment_money() {
            return goods_payment_money;
        }

        public void setGoods_payment_money(String goods_payment_money) {
            this.goods_payment_money = goods_payment_money;
        }

        public String getGoods_preferential_money() {
            return goods_preferential_money;
        }

        public void setGoods_preferential_money(String goods_preferential_money) {
            this.goods_preferential_money = goods_preferential_money;
        }

        public String getShare_no() {
            return share_no;
        }

        public void setShare_no(String share_no) {
            this.share_no = share_no;
        }

        public String getSnapshots() {
            return snapshots;
        }

        public void setSnapshots(String snapshots) {
            this.snapshots = snapshots;
        }

        public int getSku_id() {
            return sku_id;
        }

        public void setSku_id(int sku_id) {
            this.sku_id = sku_id;
        }

        public int getPayment_money() {
            return payment_money;
        }

        public void setPayment_money(int payment_money) {
            this.payment_money = payment_money;
        }

        public int getPreferential_money() {
            return preferential_money;
        }

        public void setPreferential_money(int preferential_money) {
            this.preferential_money = preferential_money;
        }
    }
}
