package com.elvera.yunlianshangjia.interfaces;

/**
 * Callback carrying the uuids of a goods and of its shop.
 */
public interface GoodsInfoInterface {
   void onGoodsData(int goodsUuid, int shopUuid);
}
