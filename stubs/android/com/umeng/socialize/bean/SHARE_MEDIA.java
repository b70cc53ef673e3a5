package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share (not served): the share targets the app names. toString() is the
 * constant's name.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SMS, MORE
}
