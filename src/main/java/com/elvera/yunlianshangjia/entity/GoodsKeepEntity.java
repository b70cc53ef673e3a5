/*
 * One page of favourite goods. Each row has the favourite's own uuid, which is separate from
 * goods_id, plus display fields and a selection flag.
 */
package com.elvera.yunlianshangjia.entity;

import java.util.List;

/**
 * 商品收藏, one page. compile is the row's local "selected for delete" mark, not sent by the server.
 */
public class GoodsKeepEntity extends AbsArrayObject {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * A favourite id, the same kind of value that HttpDeleteEntity's uuid carries, as opposed
         * to the goods id below.
         */
        private String uuid;//收藏id
        private String goods_id;
        private String shop_id;
        private String goods_name;
        private String goods_desc;
        private String goods_image;
        private String collect_time;
        /**
         * Java leaves this false on every freshly built row, so a reloaded page starts with
         * nothing selected; only setCompile changes it.
         */
        private boolean compile;

        public String getUuid() {
            return uuid;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getCollect_time() {
            return collect_time;
        }

        public boolean isCompile() {
            return compile;
        }

        public void setCompile(boolean compile) {
            this.compile = compile;
        }
    }
}
