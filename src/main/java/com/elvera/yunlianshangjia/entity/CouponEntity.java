package com.elvera.yunlianshangjia.entity;

import java.util.List;

/**
 * 优惠券, one page. No field of a row is read.
 */
public class CouponEntity extends AbsArrayObject {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
    }
}
