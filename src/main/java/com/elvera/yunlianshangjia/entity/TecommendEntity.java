/*
 * Holds one page of referred users; the list sits beside whatever it inherits from AbsArrayObject,
 * and each ListBean offers getters only for name, phone and creation time.
 */
package com.elvera.yunlianshangjia.entity;

import java.util.List;

/**
 * 我的推荐, one page of the users I referred.
 */
public class TecommendEntity extends AbsArrayObject {

    /**
     * list is null until populated; nothing here replaces a missing list with an empty one.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String user_name;
        private String user_phone;
        private String create_time;

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
