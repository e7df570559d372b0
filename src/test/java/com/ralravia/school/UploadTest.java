/*
 * Robolectric tests for the three image uploaders. Each upload runs on a plain thread that is
 * joined, and then the main looper is drained so that messages posted to the handler land in got.
 * setUp points both the chat host and the guidance host at the local server and logs in a user
 * first. The tests fetch the uploaded bytes back from the server and compare them, and the last
 * test checks the failure messages and which local files remain.
 */
package com.ralravia.school;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralravia.chat.domain.User;
import com.ralravia.guidance.activity.PracticeActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// 图片上传：在线程上运行，消息回到主线程的 Handler
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
	/**
	 * Fixed content written into every test image and compared byte for byte after the upload is
	 * fetched back, so any change made in transfer shows up.
	 */
	final byte[] bytes = {(byte) 0xff, (byte) 0xd8, 0, 13, 10, 45, 45, (byte) 0xff, (byte) 0xd9};
	final List<String> got = new ArrayList<String>();
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Records what, plus ":obj" when obj is set; e.g. what 1 with obj
			// "/uploadfile/portrait/logo.jpg" becomes "1:/uploadfile/portrait/logo.jpg".
			got.add(msg.what + (msg.obj == null ? "" : ":" + msg.obj));
		}
	};

	@Before
	public void setUp() throws Exception {
		// The chained assignment gives GuidanceHttpUrl.HOSTURL and ChatHttpUrl.HOSTURL the same
		// server address.
		ChatHttpUrl.HOSTURL = GuidanceHttpUrl.HOSTURL = TestServer.url();
		ChatApplication.getInstance().setUser_2(new User(7, 2, "学生", "一中"));
	}

	// 写一张测试图片，dir 为空时放在应用缓存目录
	File image(File dir, String name) throws Exception {
		// A null dir means the app cache dir; a name with slashes gives nested folders, which
		// mkdirs creates.
		File file = new File(dir == null ? RuntimeEnvironment.getApplication().getCacheDir() : dir, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		return file;
	}

	/**
	 * Joining before idling ensures every message the upload posted is already queued, so one
	 * idleMainLooper delivers them all in order.
	 */
	void run(Runnable upload) throws Exception {
		Thread thread = new Thread(upload);
		thread.start();
		thread.join();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void portraitIsStored() throws Exception {
		run(new ImageUpload(image(null, "logo.jpg"), handler));
		// Expected order: what 2 first, then what 1 with the stored path.
		assertEquals("[2, 1:/uploadfile/portrait/logo.jpg]", got.toString());
		assertArrayEquals(bytes, TestServer.get("/uploadfile/portrait/logo.jpg"));
	}

	@Test
	public void feedbackImageIsShared() throws Exception {
		run(new FeedbackImageUpload(image(null, "share.jpg").getPath(), handler, "3", "4"));
		// A single message, what 4, carrying the bare file name.
		assertEquals("[4:share.jpg]", got.toString());
		assertArrayEquals(bytes, TestServer.get(GuidanceHttpUrl.SHAREPICURL + "share.jpg"));
	}

	@Test
	public void essayImageIsFoundAndStored() throws Exception {
		PracticeActivity.id = "12";
		image(Environment.getExternalStorageDirectory(), "campusChat/essay/7123.jpg");
		run(new EssayImageUpload("88", "3"));
		assertArrayEquals(bytes, TestServer.get(GuidanceHttpUrl.GUIESSAYIMAGE + "/7123.jpg"));
	}

	@Test
	public void serverDownFailsAndKeepsOnlyTheEssay() throws Exception {
		// closedUrl has nothing listening, so every upload in this test fails to connect.
		ChatHttpUrl.HOSTURL = GuidanceHttpUrl.HOSTURL = TestServer.closedUrl();
		File logo = image(null, "a.jpg");
		File share = image(null, "b.jpg");
		run(new ImageUpload(logo, handler));
		run(new FeedbackImageUpload(share.getPath(), handler, "3", "4"));
		// From the portrait upload come 2 and then 0, and from the feedback upload 5; the joins
		// keep them in this order.
		assertEquals("[2, 0, 5]", got.toString());
		// The test expects both local images to be deleted after the failed uploads.
		assertFalse(logo.exists());
		assertFalse(share.exists());
		// 作文图片是学生唯一的答案，上传失败时留着以便重传
		PracticeActivity.id = "12";
		File essay = image(Environment.getExternalStorageDirectory(), "campusChat/essay/7124.jpg");
		// EssayImageUpload takes no handler, so only the survival of the file is checked.
		run(new EssayImageUpload("88", "4"));
		assertTrue(essay.exists());
	}
}
