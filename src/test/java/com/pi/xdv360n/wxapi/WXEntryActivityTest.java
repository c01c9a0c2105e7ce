/*
 * Checks that the manifest declares WXEntryActivity under package com.pi.xdv360n, since
 * resolveActivity returns null for an undeclared component. It also checks that the activity has
 * already called finish once it is created, started and resumed.
 */
package com.pi.xdv360n.wxapi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Test
    public void resolvesThroughManifestStartsAndFinishes() {
        Intent intent = new Intent().setComponent(
                new ComponentName("com.pi.xdv360n", "com.pi.xdv360n.wxapi.WXEntryActivity"));
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
    }
}
