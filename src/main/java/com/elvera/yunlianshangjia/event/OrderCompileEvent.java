/*
 * Carries one order list item whose details were edited, exposed as a public field.
 */
package com.elvera.yunlianshangjia.event;

import com.elvera.yunlianshangjia.entity.UserOrderEntity;

/**
 * @Class used: 编辑订单信息
 */
public class OrderCompileEvent {

    public UserOrderEntity.ListBean bean;

    public OrderCompileEvent(UserOrderEntity.ListBean bean) {
        this.bean = bean;
    }
}
