/*
 * One page of commission records, with the shared fields from AbsArrayObject. Each row holds the
 * amount as text, an int source code, a description and the creation time, all as the server sent
 * them.
 */
package com.elvera.yunlianshangjia.entity;

import java.util.List;

/**
 * 佣金明细, one page.
 */
public class BrokerageEntity extends AbsArrayObject {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String brokerage;
        private int brokerage_source;//来源
        private String directions;
        private String create_time;

        public String getBrokerage() {
            return brokerage;
        }

        public int getBrokerage_source() {
            return brokerage_source;
        }

        public String getDirections() {
            return directions;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
