/*
 * Runs DelNoMediaFilter under Robolectric against real .nomedia files under /storage. It detects
 * messages for UnitySendMessage by capturing System.out, where UnityPlayer prints
 * "UnitySendMessage object method message". WARNING keeps its trailing space so it matches the
 * 3DView object and the ShowNoMediaRestartWarning method whatever message follows. The tests
 * expect the internal data path for a normal or unknown package and the card path for a package
 * flagged as on external storage.
 */
package com.pi.xdv360.mediascanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class DelNoMediaFilterTest {
	private static final String INTERNAL = "/storage/emulated/0/Android/data/.nomedia";
	private static final String SDCARD = "/storage/sdcard1/Android/data/.nomedia";
	private static final String WARNING = "UnitySendMessage 3DView ShowNoMediaRestartWarning ";
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Read before any test file is made, so cleanup knows whether /storage belongs to the test and
	 * may be removed.
	 */
	private final boolean hadStorage = new File("/storage").exists();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private String delFilter(String packageName) {
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			new DelNoMediaFilter(activity, packageName).DelFilter();
		} finally {
			// Restored in finally so that a throwing DelFilter does not leave later output
			// captured.
			System.setOut(console);
		}
		return out.toString();
	}

	private static File nomedia(String path) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	@After
	public void removeWhatWasMade() throws Exception {
		new File(INTERNAL).delete();
		new File(SDCARD).delete();
		if (!hadStorage) {
			new ProcessBuilder("rm", "-r", "/storage").start().waitFor();
		}
	}

	@Test
	public void deletesNoMediaOfInternalAppAndWarnsUnity() throws Exception {
		File file = nomedia(INTERNAL);
		assertTrue(delFilter(activity.getPackageName()).contains(WARNING));
		assertFalse(file.exists());
	}

	@Test
	public void sendsNothingWithoutNoMedia() {
		assertFalse(delFilter(activity.getPackageName()).contains("UnitySendMessage"));
	}

	@Test
	public void checksCardPathForAppOnExternalStorage() throws Exception {
		// Marks the activity's own package as installed on external storage through the shadow
		// package manager, so this test expects the card file deleted and the internal one left.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.flags |= ApplicationInfo.FLAG_EXTERNAL_STORAGE;
		File internal = nomedia(INTERNAL);
		File card = nomedia(SDCARD);
		assertTrue(delFilter(activity.getPackageName()).contains(WARNING));
		assertFalse(card.exists());
		assertTrue(internal.exists());
	}

	@Test
	public void unknownPackageIsTreatedAsInternal() throws Exception {
		File file = nomedia(INTERNAL);
		assertTrue(delFilter("com.example.unknown").contains(WARNING));
		assertFalse(file.exists());
	}

	@Test
	public void scanHandsPathToMediaScanner() {
		new DelNoMediaFilter(activity, activity.getPackageName()).Scan("/sdcard/DCIM/video.mp4");
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/DCIM/video.mp4"));
	}
}
