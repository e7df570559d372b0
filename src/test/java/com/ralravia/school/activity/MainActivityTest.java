/*
 * Robolectric tests for the start screen. start logs in a user with a given role and unit,
 * launches MainActivity and waits until the app grid has an adapter, and names joins the shown app
 * names with commas. The tests check which apps each role and unit gets and that a tap opens the
 * detail screen with that app's id and name. They also check that a failed load shows a toast and
 * a reload refills the grid, and how AsynHttp picks POST or GET and treats a non-200 status.
 */
package com.ralravia.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.ralravia.chat.domain.User;
import com.ralravia.school.AppHttpUrl;
import com.ralravia.school.ChatApplication;
import com.ralravia.school.R;
import com.ralravia.school.TestServer;
import com.ralravia.school.domain.APPDemo;
import com.ralravia.utils.AsynHttp;
import com.ralravia.utils.HttpTask;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// 启动应用（README 的启动命令即运行本类），显示应用市场
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;

	@Before
	public void setUp() throws Exception {
		AppHttpUrl.APPHOSTURL = TestServer.url();
	}

	// 登录后启动，等待应用列表
	GridView start(String role, String unit) throws Exception {
		// Each call replaces the logged-in user, so the given role and unit apply to the market
		// this start loads.
		ChatApplication.getInstance().setUser_2(new User(1, 1, role, unit));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final GridView gv = activity.findViewById(R.id.gv_apps);
		// The tests expect an adapter once loading ends, even after a failure, so this wait ends
		// in both cases.
		TestServer.waitFor(() -> gv.getAdapter() != null);
		return gv;
	}

	static String names(GridView gv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < gv.getCount(); i++) {
			// Casting to APPDemo relies on the grid's adapter holding APPDemo items, as
			// AppsGridAdapter does.
			sb.append(i == 0 ? "" : ",").append(((APPDemo) gv.getItemAtPosition(i)).getName());
		}
		return sb.toString();
	}

	@Test
	public void teacherWithUnitSeesTheMarket() throws Exception {
		GridView gv = start("教师", "一中");
		// Printed so that a run of this class shows the market list.
		System.out.println("应用市场: " + names(gv));
		assertEquals("家校信息,家长学校,公开课,备课,集体备课,授课,精品课程,微课,导学,校园电视台", names(gv));
		// The wait dialog must be dismissed once the list has loaded.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void roleChoosesTheApps() throws Exception {
		// Each start builds a new activity; for a teacher, an empty unit drops 家长学校, 集体备课, 精品课程,
		// 微课, 导学 and 校园电视台.
		assertEquals("公开课,备课,集体备课,精品课程,校园电视台", names(start("教研员", "一中")));
		assertEquals("家校信息,公开课,备课,授课", names(start("教师", "")));
		assertEquals("家校信息,家长学校,自主学习,精品课程,微课,导学,校园电视台", names(start("学生", "一中")));
	}

	@Test
	public void tapOpensAppInfo() throws Exception {
		GridView gv = start("教师", "一中");
		// Position 2 in the teacher list is 公开课, whose id the test expects to be 6.
		gv.performItemClick(null, 2, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(6, intent.getIntExtra("appID", -1));
		assertEquals("公开课", intent.getStringExtra("appName"));
	}

	@Test
	public void failureShowsErrorAndReloadFills() throws Exception {
		AppHttpUrl.APPHOSTURL = TestServer.closedUrl();
		final GridView gv = start("教师", "一中");
		assertEquals(activity.getString(R.string.page_load_error), ShadowToast.getTextOfLatestToast());
		// The failed load leaves an empty grid, which the reload below refills.
		assertEquals(0, gv.getCount());
		// The host is restored before the click so the reload can succeed.
		AppHttpUrl.APPHOSTURL = TestServer.url();
		activity.findViewById(R.id.btn_reload).performClick();
		// 10 is the length of the teacher-with-unit list above.
		TestServer.waitFor(() -> gv.getCount() == 10);
	}

	// 有参数时 POST 表单，非 200 时 onError
	@Test
	public void taskPostsParamsAndFailsOnStatus() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("n", "1");
		final String[] got = new String[2];
		// Params make this a POST with n=1; the test expects app 6 in the reply but not app 9.
		new AsynHttp(new HttpTask(TestServer.url() + "/api/apptel_market.ashx", params) {
			public void onStart() {}
			public void onSuccess(String result) { got[0] = result; }
			public void onError() {}
			public void onFinished() {}
		});
		// Null params make this a GET, and the missing path gives a non-200 status, so onError
		// runs.
		new AsynHttp(new HttpTask(TestServer.url() + "/missing.ashx", null) {
			public void onStart() {}
			public void onSuccess(String result) { got[1] = result; }
			public void onError() { got[1] = "error"; }
			public void onFinished() {}
		});
		// The callbacks fill got from the background thread; waitFor also pumps the main looper so
		// that onPostExecute runs.
		TestServer.waitFor(() -> got[0] != null && got[1] != null);
		assertTrue(got[0], got[0].contains("\"ID\":6") && !got[0].contains("\"ID\":9"));
		assertEquals("error", got[1]);
	}
}
