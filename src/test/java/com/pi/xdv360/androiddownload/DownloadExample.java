/*
 * Runs one download from the command line, prints each progress total and the completion, and
 * cancels after CANCEL_MS milliseconds when that is given. The latch keeps main waiting until
 * onComplete counts it down, so a download that never completes leaves main blocked.
 */
package com.pi.xdv360.androiddownload;

import java.util.concurrent.CountDownLatch;

/**
 * Does Unity's part for the downloader, and no more. Arguments: URL FILE [CANCEL_MS].
 */
public class DownloadExample {
	public static void main(String[] args) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		AndroidDL dl = new AndroidDL();
		dl.TestMethod();
		dl.SetListener(new DownloadListener() {
			public void onProgressChanged(long bytesum) {
				System.out.println("progress: " + bytesum);
			}

			public void onComplete(boolean isCanceled, String error) {
				System.out.println("complete: cancelled=" + isCanceled + " error=" + error);
				done.countDown();
			}
		});
		dl.StartDownload(args[0], args[1]);
		if (args.length > 2) {
			Thread.sleep(Long.parseLong(args[2]));
			dl.CancelDownload();
		}
		done.await();
	}
}
