package com.elvera.yunlianshangjia.entity;

/**
 * 生成订单的结果: the number to pay all the new orders under.
 */
public class GenerateOrderEntity {

    private String order_no;

    public String getOrder_no() {
        return order_no;
    }
}
