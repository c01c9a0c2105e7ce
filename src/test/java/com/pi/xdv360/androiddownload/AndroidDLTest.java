/*
 * Runs AndroidDL against a real HTTP server on the loopback address. Each test uses start to serve
 * one fixed status and body, then reads the outcome from two futures that the download listener
 * fills. An expected "false:" means onComplete got false and an empty error string, since a null
 * error would print as "false:null". Tests wait on these futures with a timeout instead of
 * sleeping.
 */
package com.pi.xdv360.androiddownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

public class AndroidDLTest {
	private HttpServer server;
	private final AndroidDL dl = new AndroidDL();
	private final CompletableFuture<String> completion = new CompletableFuture<>();
	private final CompletableFuture<Long> progress = new CompletableFuture<>();
	private File file;
	/**
	 * When set before start, this path replaces the temporary file as the download target; the
	 * temporary file is still created.
	 */
	private String saveTo;

	interface Body {
		void write(OutputStream out) throws Exception;
	}

	private void start(int status, Body body) throws Exception {
		// Port 0 lets the system pick a free port, which getAddress later supplies to build the
		// URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of -1 sends no body at all, while 0 selects chunked transfer, so a body
			// writer may stream for as long as it likes.
			exchange.sendResponseHeaders(status, body == null ? -1 : 0);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) body.write(out);
			} catch (Exception e) {
				// the client went away
			}
		});
		server.start();
		file = File.createTempFile("download", ".bin");
		file.deleteOnExit();
		// The listener is set before StartDownload so the first callbacks have somewhere to go;
		// each future keeps only the first value it is given.
		dl.SetListener(new DownloadListener() {
			public void onProgressChanged(long bytesum) {
				if (bytesum > 0) progress.complete(bytesum);
			}

			public void onComplete(boolean isCanceled, String error) {
				completion.complete(isCanceled + ":" + error);
			}
		});
		dl.StartDownload("http://127.0.0.1:" + server.getAddress().getPort() + "/file",
				saveTo != null ? saveTo : file.getPath());
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void wholeBodyArrives() throws Exception {
		byte[] data = new byte[300_000];
		new Random(1).nextBytes(data);
		start(200, out -> out.write(data));
		assertEquals("false:", completion.get(20, TimeUnit.SECONDS));
		assertArrayEquals(data, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void errorBodyIsSaved() throws Exception {
		start(404, out -> out.write("no such file".getBytes()));
		assertEquals("false:", completion.get(20, TimeUnit.SECONDS));
		assertEquals("no such file", new String(Files.readAllBytes(file.toPath())));
	}

	@Test
	public void errorWithoutBodyCompletesWithTheError() throws Exception {
		start(500, null);
		assertEquals("false:IOException", completion.get(20, TimeUnit.SECONDS));
	}

	@Test
	public void unwritableFileCompletesWithTheError() throws Exception {
		saveTo = "/nonexistent/dir/file.bin";
		start(200, out -> out.write(new byte[1000]));
		assertEquals("false:FileNotFoundException", completion.get(20, TimeUnit.SECONDS));
	}

	@Test
	public void cancelCompletesBeforeItReturns() throws Exception {
		// 2000 chunks of 100 bytes with 10 ms pauses keep the response open for at least 20
		// seconds, so the cancel lands mid-transfer.
		start(200, out -> {
			for (int i = 0; i < 2000; i++) {
				out.write(new byte[100]);
				out.flush();
				Thread.sleep(10);
			}
		});
		progress.get(20, TimeUnit.SECONDS);
		dl.CancelDownload();
		// getNow does not wait, so this passes only if onComplete ran before CancelDownload
		// returned; otherwise the placeholder text fails the comparison.
		assertEquals("true:", completion.getNow("not complete"));
	}
}
