package com.elvera.yunlianshangjia.event;

/**
 * @Class used: 刷新购物车
 */
public class RefreshShopCarEvent {
}
