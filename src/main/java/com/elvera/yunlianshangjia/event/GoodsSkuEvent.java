/*
 * Carries the chosen group position (pistion), a uuid and childPistion as three public ints, fixed
 * by the constructor.
 */
package com.elvera.yunlianshangjia.event;

/**
 * @Class used : 选中sku
 */
public class GoodsSkuEvent {
    public int pistion; //选中的group位置
    public int uuid;
    public int childPistion;

    public GoodsSkuEvent(int pistion, int uuid, int childPistion) {
        this.pistion = pistion;
        this.uuid = uuid;
        this.childPistion = childPistion;
    }
}
