package com.elvera.yunlianshangjia.interfaces;

/**
 * Callback carrying two positions; which index each refers to is left to implementers.
 */
public interface GoodsInfoInterface {
   void onGoodsData(int inPostion, int outPostion);
}
