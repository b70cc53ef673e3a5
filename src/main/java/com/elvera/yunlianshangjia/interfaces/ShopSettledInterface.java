package com.elvera.yunlianshangjia.interfaces;

import com.elvera.yunlianshangjia.entity.ShopInEntity;

/**
 * Callback passing the shop-in step, the shop's status and the shop.
 */
public interface ShopSettledInterface {
    void onShopInType(int shopStep, int shopStatus, ShopInEntity shop);
}
