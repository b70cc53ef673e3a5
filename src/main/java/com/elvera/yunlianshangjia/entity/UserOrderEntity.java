/*
 * Holds one page of orders; each ListBean carries status codes, money amounts as Strings, shop,
 * consignee, invoice and logistics details, and its goods in listDetail. Only order_status,
 * return_status, postion and orderType have setters, so just those can change on a row already in
 * a list; every other field is read-only. Rows and their goods lines are both Serializable, so a
 * row with its nested goods can be written out whole.
 */
package com.elvera.yunlianshangjia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单, one page. The refund list uses the same rows.
 */
public class UserOrderEntity extends AbsArrayObject {

    /**
     * list is null until populated; nothing here replaces a missing list with an empty one.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable because a row travels as the "order_info" extra. postion and orderType are set
     * locally so an edited row can be found again in its list.
     */
    public static class ListBean implements Serializable {
        private int uuid;
        private int order_id;//售后记录对应的订单id
        private String order_no;
        /**
         * order_status, refund_status and return_status are separate int codes defaulting to 0;
         * this class defines no meaning for their values.
         */
        private int order_status;
        private int refund_status;
        private int return_status;
        private int flow_type;//0 普通 1 退货 2 退款
        private String is_refund;//"1" 可退货
        /**
         * Money amounts are Strings; no arithmetic or format check happens here, so a missing
         * value stays null.
         */
        private String order_money;
        private String payment_money;
        private String freight_price;
        private String payment;
        private String order_time;
        private String remark;
        /**
         * shop_id is a String here, unlike the int shop_id in ShopCarEntity.
         */
        private String shop_id;
        private String shop_name;
        private String shop_tel;
        private String address;
        private String consignee;
        private String consignee_tel;
        private String invoice_name;
        /**
         * invoice_type is an int code with no meaning defined in this class; invoice_name is a
         * separate String.
         */
        private int invoice_type;
        /**
         * The three logistics fields are plain Strings and are null when absent.
         */
        private String logistics_company_name;
        private String company_code;
        private String logistics_no;
        /**
         * listDetail is null, not empty, when nothing populated it; for the row to serialize, the
         * List instance and each ListDetailBean must be Serializable too.
         */
        private List<ListDetailBean> listDetail;
        /**
         * postion and orderType default to 0 and null until set by the caller; for example
         * setPostion(3) records index 3 as the slot to update when the edited row comes back.
         */
        private int postion;
        private String orderType;

        public int getUuid() {
            return uuid;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public int getOrder_status() {
            return order_status;
        }

        /**
         * Overwrites the status with no range check, so the row held in the list changes status in
         * place.
         */
        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public int getReturn_status() {
            return return_status;
        }

        /**
         * Same as setOrder_status: stores any int unchanged.
         */
        public void setReturn_status(int return_status) {
            this.return_status = return_status;
        }

        public int getFlow_type() {
            return flow_type;
        }

        public String getIs_refund() {
            return is_refund;
        }

        public String getOrder_money() {
            return order_money;
        }

        public String getPayment_money() {
            return payment_money;
        }

        public String getFreight_price() {
            return freight_price;
        }

        public String getPayment() {
            return payment;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getRemark() {
            return remark;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_tel() {
            return shop_tel;
        }

        public String getAddress() {
            return address;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getConsignee_tel() {
            return consignee_tel;
        }

        public String getInvoice_name() {
            return invoice_name;
        }

        public int getInvoice_type() {
            return invoice_type;
        }

        public String getLogistics_company_name() {
            return logistics_company_name;
        }

        public String getCompany_code() {
            return company_code;
        }

        public String getLogistics_no() {
            return logistics_no;
        }

        public List<ListDetailBean> getListDetail() {
            return listDetail;
        }

        public int getPostion() {
            return postion;
        }

        /**
         * Stores any int, with no check against the list's size; a stale index points at whatever
         * row now sits there.
         */
        public void setPostion(int postion) {
            this.postion = postion;
        }

        public String getOrderType() {
            return orderType;
        }

        /**
         * orderType is a free-form String; no values are defined here.
         */
        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        /**
         * ListDetailBean must stay Serializable because it is nested in a Serializable row;
         * otherwise writing a row with a non-empty listDetail throws NotSerializableException.
         */
        public static class ListDetailBean implements Serializable {
            private String goods_image;
            private String goods_name;
            private int goods_num;
            private String goods_price;
            private String snapshots;

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            /**
             * goods_num is an int while goods_price is a String, so a line total needs the price
             * parsed first.
             */
            public int getGoods_num() {
                return goods_num;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getSnapshots() {
                return snapshots;
            }
        }
    }
}
