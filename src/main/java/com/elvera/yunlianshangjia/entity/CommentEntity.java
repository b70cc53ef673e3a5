/*
 * One page of comment rows, with the shared fields from AbsArrayObject. Each ListBean combines
 * three things: the reviewer's name and image, the review with its three separate scores, and the
 * order line it belongs to, identified by shop, goods, SKU, order detail and order number.
 */
package com.elvera.yunlianshangjia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论, one page. The same rows serve the public comment list and the user's own order lines to
 * review.
 */
public class CommentEntity extends AbsArrayObject {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable because a row travels as the "goods_info" extra.
     */
    public static class ListBean implements Serializable {
        private String user_name;
        private String user_image_id;
        /**
         * The time is kept as the server's text; nothing here parses it as a date.
         */
        private String create_time;
        private String score_content;//评论内容
        private String comment_image;//图片id, 逗号分隔
        private int comment_status;//0 待评价 1 已评价
        private String goods_image;
        private String goods_name;
        private String goods_num;
        private String snapshots;
        /**
         * All three scores arrive as text, so any arithmetic on them has to parse them first.
         */
        private String goods_score;
        private String service_score;
        private String logistics_score;
        private String shop_id;
        private String goods_id;
        private String sku_id;
        /**
         * Together with goods_id and sku_id, this ties a row to the exact purchased line it
         * reviews.
         */
        private String order_detail_id;
        private String order_no;

        public String getUser_name() {
            return user_name;
        }

        public String getUser_image_id() {
            return user_image_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getScore_content() {
            return score_content;
        }

        public String getComment_image() {
            return comment_image;
        }

        public int getComment_status() {
            return comment_status;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getSnapshots() {
            return snapshots;
        }

        public String getGoods_score() {
            return goods_score;
        }

        public String getService_score() {
            return service_score;
        }

        public String getLogistics_score() {
            return logistics_score;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getOrder_detail_id() {
            return order_detail_id;
        }

        public String getOrder_no() {
            return order_no;
        }
    }
}
