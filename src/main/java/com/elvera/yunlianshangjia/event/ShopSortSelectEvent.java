/*
 * Carries the list of chosen shop categories; the constructor stores the caller's list reference
 * as given.
 */
package com.elvera.yunlianshangjia.event;

import com.elvera.yunlianshangjia.entity.ShopSortEntity;

import java.util.List;

/**
 * @Class used: 选中店铺分类
 */
public class ShopSortSelectEvent {

    public List<ShopSortEntity> entities;

    public ShopSortSelectEvent(List<ShopSortEntity> entities) {
        this.entities = entities;
    }
}
