package com.elvera.yunlianshangjia.entity;

import java.util.List;

/**
 * 物流信息, not wrapped in AbsObject. message is "ok" when data holds the trace.
 */
public class LogisticsEntity {

    private String message;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
