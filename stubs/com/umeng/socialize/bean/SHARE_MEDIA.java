package com.umeng.socialize.bean;

/** Stand-in for the Umeng share SDK's list of platforms. */
public enum SHARE_MEDIA {
    /**
     * Holds far fewer platforms than the Umeng SDK's enum.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
