package com.elvera.yunlianshangjia.interfaces;

import com.elvera.yunlianshangjia.entity.ShopInEntity;

/**
 * Callback passing a type, a position and the ShopInEntity at that position.
 */
public interface ShopSettledInterface {
    void onShopInType(int inType, int postion, ShopInEntity data);
}
