package com.elvera.yunlianshangjia.event;

/**
 * @Class used: 购物车 金额变化
 */
public class ShopCarMoneyEvent {
}
