/*
 * Carries a merchant onboarding step number, a status value and the shop entity, all placed in
 * public fields by the constructor.
 */
package com.elvera.yunlianshangjia.event;

import com.elvera.yunlianshangjia.entity.ShopInEntity;

/**
 * @Class used: 商家入驻 下一步
 */
public class ShopInSendEvent {
    public int shopInStep;
    public int shop_status; //状态值
    public ShopInEntity shop;

    public ShopInSendEvent(int shopInStep, int shop_status, ShopInEntity shop) {
        this.shopInStep = shopInStep;
        this.shop_status = shop_status;
        this.shop = shop;
    }
}
