package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Stand-in for the Umeng share SDK's share callback: only the result that ShareAction reports. */
public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);
}
