/*
 * Robolectric tests for the app detail screen against the local server. open starts the screen
 * with appID and appName extras and waits until the progress bar becomes INVISIBLE. The tests then
 * check the loaded title, text and photo, the error toast when the server is down, and which
 * screen the enter button starts for each app id. They also check the refusal for an unknown id
 * and the orientation and window settings of a module screen on phones and tablets.
 */
package com.ralravia.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravia.guidance.activity.GuidanceMainActivity;
import com.ralravia.school.AppHttpUrl;
import com.ralravia.school.R;
import com.ralravia.school.TestServer;
import com.ralravia.school.cloud.BkActivity;
import com.ralravia.school.cloud.GkkActivity;
import com.ralravia.school.cloud.JpkcActivity;
import com.ralravia.school.cloud.JzxxActivity;
import com.ralravia.school.cloud.SelfStudyActivity;
import com.ralravia.school.cloud.SkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppInfoActivityTest {
	@Before
	public void setUp() throws Exception {
		// Every test starts from the shared server host; tests that need a failure overwrite it
		// afterwards.
		AppHttpUrl.APPHOSTURL = TestServer.url();
	}

	// 像应用市场的点击一样打开详情，等待加载结束
	static AppInfoActivity open(int appID, String appName) throws Exception {
		// The extra keys appID and appName are the same ones MainActivityTest reads from the
		// intent that a grid tap starts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppInfoActivity.class)
				.putExtra("appID", appID).putExtra("appName", appName);
		// setup drives the activity through create, start, resume and visible, so loading has
		// begun before the wait.
		final AppInfoActivity activity = Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();
		// The tests treat an INVISIBLE progress bar as the end of loading, on success and on
		// failure alike.
		TestServer.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE);
		return activity;
	}

	static String text(Activity activity, int id) {
		// Trimmed, so surrounding whitespace does not affect the comparisons.
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}

	@Test
	public void showsTheDetail() throws Exception {
		AppInfoActivity activity = open(9, "家校");
		// The title comes from the server detail for id 9, not from the 家校 passed in the intent.
		assertEquals("家校信息", text(activity, R.id.tv_title));
		assertEquals("家校之间的通知与留言。", text(activity, R.id.tv_context));
		final ImageView photo = activity.findViewById(R.id.iv_photo);
		// The photo loads separately, so a second wait is needed for its drawable.
		TestServer.waitFor(() -> photo.getDrawable() != null);
	}

	@Test
	public void serverDownShowsError() throws Exception {
		AppHttpUrl.APPHOSTURL = TestServer.closedUrl();
		AppInfoActivity activity = open(9, "家校");
		assertEquals(activity.getString(R.string.page_load_error), ShadowToast.getTextOfLatestToast());
		// On failure the title keeps the appName passed in the intent.
		assertEquals("家校", text(activity, R.id.tv_title));
	}

	@Test
	public void enterAppOpensItsScreen() throws Exception {
		// Ids and screens pair up by index; e.g. 9 and 24 both open JzxxActivity, 42 and 43 open
		// JpkcActivity, and 41 opens GuidanceMainActivity.
		int[] ids = {9, 24, 6, 7, 21, 17, 3, 42, 43, 41};
		Class<?>[] screens = {JzxxActivity.class, JzxxActivity.class, GkkActivity.class, BkActivity.class,
				BkActivity.class, SkActivity.class, SelfStudyActivity.class, JpkcActivity.class, JpkcActivity.class,
				GuidanceMainActivity.class};
		for (int i = 0; i < ids.length; i++) {
			AppInfoActivity activity = open(ids[i], "");
			activity.findViewById(R.id.btn_enter).performClick();
			// getNextStartedActivity consumes the recorded intent, and each round of the loop
			// opens a new activity.
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void unknownAppIsRefusedAndBackCloses() throws Exception {
		// Id 50 is not among the ids mapped above, so the test expects a toast and no started
		// activity.
		AppInfoActivity activity = open(50, "校园电视台");
		activity.findViewById(R.id.btn_enter).performClick();
		assertEquals("您暂时不能查看该产品", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void phoneIsPortraitFullScreen() {
		// The cloud screens have empty bodies, so this checks what they inherit from BaseActivity.
		Activity activity = Robolectric.buildActivity(JzxxActivity.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// FLAG_FULLSCREEN is one bit within flags, so it is tested with a mask rather than
		// equality.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// 窗口添加后类型不能再改，否则当前系统上打开即崩溃
		assertEquals(WindowManager.LayoutParams.TYPE_BASE_APPLICATION, activity.getWindow().getAttributes().type);
	}

	@Test
	@Config(qualifiers = "large")
	public void tabletIsLandscape() {
		// The large qualifier puts the screen in the LARGE size bucket that Tools.isTablet
		// accepts, and the test expects landscape then.
		Activity activity = Robolectric.buildActivity(JzxxActivity.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
	}
}
