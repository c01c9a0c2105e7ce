/*
 * Shares text, a target link and a cover image to one social platform through the Umeng
 * ShareAction builder, with results reported to the caller's listener.
 */
package com.pi.xdv360n;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class Social {
    public static void directShare(Activity activity, int platform, String text, String url, String cover, UMShareListener listener){

        // platform is an index into SHARE_MEDIA.values(), so it must follow that enum's order; a
        // value outside the range throws ArrayIndexOutOfBoundsException.
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.values()[platform])
                .setCallback(listener)
                .withText(text)
                .withTargetUrl(url)
                .withMedia(new UMImage(activity, cover))
                .share();
    }

}
