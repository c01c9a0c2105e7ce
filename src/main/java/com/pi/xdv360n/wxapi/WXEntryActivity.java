/*
 * Empty activity; all behaviour comes from Umeng's WeChat callback activity.
 */
package com.pi.xdv360n.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
