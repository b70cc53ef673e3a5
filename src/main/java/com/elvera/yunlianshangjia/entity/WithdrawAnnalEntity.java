/*
 * Holds one page of withdrawal records: pages is a page count and result the rows, each with bank,
 * amount string, int status, handling note and creation time, all read-only.
 */
package com.elvera.yunlianshangjia.entity;

import java.util.List;

/**
 * 提现记录, one page, not wrapped in AbsObject.
 */
public class WithdrawAnnalEntity {

    /**
     * pages defaults to 0 and result to null when the fields are absent.
     */
    private int pages;
    private List<ResultBean> result;

    public int getPages() {
        return pages;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String bank;
        private String money;
        private int status;//-1 失败 0 审核中 1 完成
        private String deal_applain;//处理说明
        private String create_time;

        public String getBank() {
            return bank;
        }

        public String getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }

        public String getDeal_applain() {
            return deal_applain;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
