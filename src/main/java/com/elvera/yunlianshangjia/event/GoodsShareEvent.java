package com.elvera.yunlianshangjia.event;

/**
 * @Class used: 物品分享
 */
public class GoodsShareEvent {
}
