/*
 * Checks that Social.directShare picks the platform by its index in SHARE_MEDIA.values() and
 * reports that platform to the given listener. With five platforms, index 1 is WEIXIN_CIRCLE, and
 * index 5 lies one past the end, so that call must throw before any result is added.
 */
package com.pi.xdv360n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<SHARE_MEDIA> results = new ArrayList<>();

    @Test
    public void sharesToPlatformAtIndex() {
        Social.directShare(activity, 1, "text", "http://example.com/v", "/sdcard/cover.jpg", results::add);
        assertEquals(List.of(SHARE_MEDIA.values()[1]), results);
    }

    @Test
    public void indexOutsidePlatformsThrows() {
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Social.directShare(activity,
                SHARE_MEDIA.values().length, "text", "http://example.com/v", "/sdcard/cover.jpg", results::add));
        assertEquals(List.of(), results);
    }
}
