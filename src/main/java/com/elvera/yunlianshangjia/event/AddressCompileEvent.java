package com.elvera.yunlianshangjia.event;

/**
 * @Class used: 地址管理
 */
public class AddressCompileEvent {
}
