/*
 * Callback interface with one method that delivers a single integer type id to its implementer.
 */
package com.elvera.yunlianshangjia.interfaces;

public interface OrderRevieweInterface {
   void onRecieweType(int typeId);
}
