/*
 * Test helper that launches one local HTTP server process and caches its address in the school.url
 * system property, so later calls in the same JVM reuse it. It also gives an address with nothing
 * listening, fetches files from the server, and pumps the Robolectric main looper until a
 * condition holds.
 */
package com.ralravia.school;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

// 测试用：启动 stubs/SchoolServer（每个 JVM 一次），等待异步结果
public class TestServer {
	public static String url() throws Exception {
		String url = System.getProperty("school.url");
		if (url == null) {
			int port = freePort();
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SchoolServer.java",
					String.valueOf(port)).redirectErrorStream(true)
					.redirectOutput(new File("target/school-server.log")).start();
			// The shutdown hook destroys the server process when the test JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
			// Polls with a connect every 100 ms; on the 302nd failed attempt, about 30 s in, the
			// last connection error is thrown.
			for (int i = 0; ; i++) {
				try (Socket s = new Socket("127.0.0.1", port)) {
					break;
				} catch (Exception e) {
					if (i > 300) {
						throw e;
					}
					Thread.sleep(100);
				}
			}
			url = "http://127.0.0.1:" + port;
			System.setProperty("school.url", url);
		}
		return url;
	}

	// 没有服务的地址
	public static String closedUrl() throws Exception {
		return "http://127.0.0.1:" + freePort();
	}

	/**
	 * Port 0 lets the OS pick a free port; the socket closes on return, so nothing listens there
	 * afterwards.
	 */
	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	public static byte[] get(String path) throws Exception {
		try (InputStream in = new URL(url() + path).openStream()) {
			return in.readAllBytes();
		}
	}

	// 处理主线程消息并推进时钟（Picasso 的延时批处理要用），直到条件成立
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 1000 rounds of 10 ms of looper time plus 10 ms of real sleep, so at least about 10
		// s pass before the test fails.
		for (int i = 0; i < 1000; i++) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			if (done.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}
}
