package com.elvera.yunlianshangjia.event;

/**
 * @Class used: 修改用户资料
 */
public class CompileUserEvent {
}
