/*
 * Carries one address entry together with a boolean that chooses between selecting that address
 * and deleting it.
 */
package com.elvera.yunlianshangjia.event;

import com.elvera.yunlianshangjia.entity.AddressEntity;

/**
 * @Class used: 选中或删除地址
 */
public class AddressSelectEvent {
    public AddressEntity entity;
    public boolean seleteOrdelete;

    public AddressSelectEvent(AddressEntity entity, boolean seleteOrdelete) {
        this.entity = entity;
        this.seleteOrdelete = seleteOrdelete;
    }
}
