package com.elvera.yunlianshangjia.entity;

/**
 * 搜索关键词. No field is read.
 */
public class UserkeyworEntity {
}
