package com.elvera.yunlianshangjia.event;

/**
 * @Class used: 评论中
 */
public class CommentEvent {
}
