package com.elvera.yunlianshangjia.entity;

import java.util.List;

/**
 * 积分明细, one page.
 */
public class IntegralEntity extends AbsArrayObject {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One record of the points log: how many points (negative when spent) and when.
     */
    public static class ListBean {
        private String type;
        private int amount;
        private String create_time;

        public int getAmount() {
            return amount;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
