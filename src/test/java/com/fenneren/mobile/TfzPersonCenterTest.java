/*
 * Robolectric tests that log a player in against the server run by ServerRule, then drive the
 * float ball and the person centre activity. They check started intents, windows, preferences and
 * results read back from the server. Before each test, logIn initialises the control centre,
 * registers an account, starts the login thread and waits until a session exists and the float
 * ball is shown. Tests open the centre either through the platform call or through the ball's
 * menu. waitFor advances the main looper in 20 ms steps, so posted UI work and background replies
 * can both finish, and closeCentre tears down any centre still open.
 */
package com.fenneren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenneren.mobile.activity.ControlCenterActivity;
import com.fenneren.mobile.activity.TfzGameWebActivity;
import com.fenneren.mobile.activity.WebCtrl;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.base.TfzAppInfo;
import com.fenneren.mobile.floatView.onlistener.TfzFloatViewOntouch;
import com.fenneren.mobile.service.TfzDownLoadGameService;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.mobile.widget.TfzChangeCenterView;
import com.fenneren.sdk.net.model.EncryptType;
import com.fenneren.sdk.net.model.MsgFragmentJBean;
import com.fenneren.sdk.net.service.LoginService;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import testsupport.ServerRule;

/** The float ball and the person centre after a Tfz login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TfzPersonCenterTest {

	/**
	 * ServerRule supplies the server, which tests reach through server.server to stop it, lock it
	 * or read the verification codes it sent.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	private Activity game;
	/**
	 * Kept so that closeCentre can pause, stop and destroy the centre. A test that destroys the
	 * centre itself sets this field to null.
	 */
	private ActivityController<ControlCenterActivity> centre;

	@Before
	public void logIn() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		TfzAppInfo info = new TfzAppInfo();
		info.setCtx(game);
		info.setAppId("1001");
		info.setAppKey("samplekey1001");
		info.setChannelId("67");
		TfzControlCenter.getInstance().initial(info);
		// The register call must return -92 before login starts; any other value fails the setup
		// of every test.
		assertEquals(-92, TfzLoginControl.getInstance().startRegister(game, "player10", "secret10"));
		TfzLoginControl.setmHandler(null);
		TfzLoginControl.getInstance().startLoginThread(game, "player10", "secret10", true);
		// Both a session object and a visible float ball are required, so every test begins logged
		// in with the ball on screen.
		waitFor(() -> TfzBaseInfo.gSessionObj != null && findInWindows(R3.id.img_floatwindows) != null);
	}

	@After
	public void closeCentre() {
		if (centre != null) {
			centre.pause().stop().destroy();
		}
	}

	private void waitFor(Callable<Boolean> condition) {
		ServerRule.waitFor(() -> {
			// Each check first runs the main-looper work due within the next 20 ms, so handlers
			// posted from background threads are delivered during the wait.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.call();
		});
	}

	/** A view in any window the game activity has open (the float ball and popups live there). */
	private View findInWindows(int id) {
		ShadowWindowManagerImpl wm = Shadow.extract(game.getWindowManager());
		// Walks the windows from the most recently added to the oldest, so a popup on top is found
		// before a view with the same id below it. Only shown views count, so a removed or hidden
		// ball reads as null.
		for (int i = wm.getViews().size() - 1; i >= 0; i--) {
			View v = wm.getViews().get(i).findViewById(id);
			if (v != null && v.isShown()) {
				return v;
			}
		}
		return null;
	}

	private Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Opens the person centre through the game-facing call, then the tab with the given id. */
	private ControlCenterActivity openCentre(int tab) {
		TfzPlatform.getInstance().tfzEnterPersonalCenter(game);
		// getNextStartedActivity consumes the recorded intent, so each start request can be read
		// only once.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(ControlCenterActivity.class.getName(), intent.getComponent().getClassName());
		// Robolectric only records the start request, so the centre is built from the recorded
		// intent here.
		centre = Robolectric.buildActivity(ControlCenterActivity.class, intent).setup();
		ControlCenterActivity a = centre.get();
		// The logout button appearing marks the home page as loaded, and only after that is
		// another tab clicked.
		waitFor(() -> a.findViewById(R3.id.tfz_logout_account) != null);
		// The home page is what shows after opening, so its tab is not clicked again.
		if (tab != R3.id.tfz_personcenter_homepage) {
			a.findViewById(tab).performClick();
		}
		return a;
	}

	private View row(Activity a, int listId, int position) {
		// Rows come from a server reply, so this waits until the list exists and has more than
		// position children. getChildAt counts only the rows that are laid out.
		waitFor(() -> a.findViewById(listId) != null && ((ListView) a.findViewById(listId)).getChildCount() > position);
		return ((ListView) a.findViewById(listId)).getChildAt(position);
	}

	@Test
	public void floatBallMenuOpensPersonCentreOnTheChosenTab() {
		// Clicking the ball opens its menu in a window. The left-side gift item must then start
		// the centre with the view extra and store the chosen tab in preferences.
		findInWindows(R3.id.img_floatwindows).performClick();
		waitFor(() -> findInWindows(R3.id.tfz_rbtn_float_gift_left) != null);
		findInWindows(R3.id.tfz_rbtn_float_gift_left).performClick();

		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(ControlCenterActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(600, intent.getIntExtra(TfzChangeCenterView.INTENT_VIEW, -1));
		assertEquals(10011, ImageUtils.getIntKeyForValue(game, "TFZ_personcenter_radiobutton_number"));
		// The menu window must close once an item is chosen.
		waitFor(() -> findInWindows(R3.id.tfz_rbtn_float_gift_left) == null);
	}

	@Test
	public void onlineServiceFromTheRightMenuOpensOnlyTheServicePage() {
		// The message is posted, and idle delivers it before the click, so the menu opens with its
		// right-hand buttons.
		TfzFloatViewOntouch.getInstance().sendFloatMessage(false, 10022); // the ball snapped to the right edge
		shadowOf(Looper.getMainLooper()).idle();
		findInWindows(R3.id.img_floatwindows).performClick();
		waitFor(() -> findInWindows(R3.id.tfz_rbtn_float_msg_right) != null);
		findInWindows(R3.id.tfz_rbtn_float_msg_right).performClick();

		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(TfzGameWebActivity.class.getName(), intent.getComponent().getClassName());
		// A second read returning null shows that the service item started only the web page and
		// not the centre as well.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void accountPageGoesOverHttpsAndItsScriptClosesItOnce() throws Exception {
		TfzGameWebActivity page = Robolectric.buildActivity(TfzGameWebActivity.class).setup().get();
		android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R3.id.tfz_webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
		// The page exposes a JavaScript interface named "swl". finish is called from a separate
		// thread because WebView calls such interface methods off the main thread.
		WebCtrl script = (WebCtrl) shadowOf(web).getJavascriptInterface("swl");
		Thread js = new Thread(() -> {
			script.finish();
			// The second call must not disturb the close. After the main looper runs the posted
			// work, the page must report isFinishing.
			script.finish();
		});
		js.start();
		js.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
	}

	@Test
	public void personCentreFromTheApiOpensOnTheHomePage() {
		ControlCenterActivity a = openCentre(R3.id.tfz_personcenter_homepage);
		assertEquals("player10", ((TextView) a.findViewById(R3.id.tfz_current_account)).getText().toString());
	}

	/** The logout results, as the listener that tfzLogin's switchAccount registers in the program gets them. */
	private static List<Integer> logoutResults() {
		// Replaces the static login-process listener, so every logout code lands in the returned
		// list; login results are ignored.
		final List<Integer> logout = new ArrayList<Integer>();
		TfzCallBackListener.mOnLoginProcessListener = new TfzCallBackListener.OnLoginProcessListener() {
			public void finishLoginProcess(int resultcode) {
			}

			public void finishLogoutProcess(int resultcode) {
				logout.add(resultcode);
			}
		};
		return logout;
	}

	@Test
	public void logoutFromTheHomePageEndsTheSessionAndRemovesTheBall() {
		List<Integer> logout = logoutResults();
		ControlCenterActivity a = openCentre(R3.id.tfz_personcenter_homepage);
		a.findViewById(R3.id.tfz_logout_account).performClick();
		// After -82 arrives, the ball window and the saved tfz_login flag must both be cleared.
		waitFor(() -> logout.contains(-82));
		assertNull(findInWindows(R3.id.img_floatwindows));
		assertFalse(ImageUtils.getStringKeyForBoolValue(game, "tfz_login"));
	}

	@Test
	public void logoutAnsweredAfterThePageIsLeftStillEndsTheSession() {
		List<Integer> logout = logoutResults();
		ControlCenterActivity a = openCentre(R3.id.tfz_personcenter_homepage);
		// Clicking and destroying both happen inside the server's monitor, so the logout reply can
		// only be handled after the activity is gone.
		synchronized (server.server) { // the stand-in answers once the player has left
			a.findViewById(R3.id.tfz_logout_account).performClick();
			centre.pause().stop().destroy();
			// Set to null so closeCentre does not destroy the centre a second time.
			centre = null;
		}
		waitFor(() -> logout.contains(-82));
		assertNull(findInWindows(R3.id.img_floatwindows));
	}

	@Test
	public void giftTabLeftBeforeItsRequestFailsShowsNoError() throws Exception {
		ControlCenterActivity a = openCentre(R3.id.tfz_personcenter_gift);
		// Waiting for the first gift row means the list request has finished before the server is
		// stopped.
		row(a, R3.id.tfz_listview_fragment_gift, 0);
		server.server.stop();
		// With the server stopped, the already-claimed tab sends a request that will be refused.
		// Switching to the home page at once means the failure arrives for a fragment that is no
		// longer shown.
		a.findViewById(R3.id.tfz_rbtn_gift_alreadygift).performClick();
		a.findViewById(R3.id.tfz_personcenter_homepage).performClick();
		// Runs the pending fragment swap now instead of waiting for the looper.
		a.getFragmentManager().executePendingTransactions();
		waitFor(() -> a.findViewById(R3.id.tfz_logout_account) != null);
		Thread.sleep(1000); // the refused request has answered
		// The test makes no assertion: it passes as long as handling the late failure on the main
		// looper throws nothing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openedMessageIsMarkedReadOnTheServer() {
		ControlCenterActivity a = openCentre(R3.id.tfz_personcenter_msg);
		row(a, R3.id.tfz_listview_fragment_msg, 0);
		ListView list = (ListView) a.findViewById(R3.id.tfz_listview_fragment_msg);
		// The first message starts unread. Opening it must set its read value to 1, while the
		// second row stays 0, so only the opened message changes.
		assertEquals(0, ((MsgFragmentJBean.Datas) list.getAdapter().getItem(0)).getRead());
		list.performItemClick(list.getChildAt(0), 0, 0);
		waitFor(() -> a.findViewById(R3.id.tfz_tv_msg_content_detail) != null);
		assertTrue(((TextView) a.findViewById(R3.id.tfz_tv_msg_content_detail)).getText().toString().contains("Welcome"));
		waitFor(() -> ((MsgFragmentJBean.Datas) list.getAdapter().getItem(0)).getRead() == 1);
		assertEquals(0, ((MsgFragmentJBean.Datas) list.getAdapter().getItem(1)).getRead());
	}

	@Test
	public void giftCodeIsClaimedAndCopied() {
		ControlCenterActivity a = openCentre(R3.id.tfz_personcenter_gift);
		Button receive = (Button) row(a, R3.id.tfz_listview_fragment_gift, 0).findViewById(R3.id.tfz_btn_getgift);
		receive.performClick();
		waitFor(() -> findInWindows(R3.id.tfz_getgiftcode_copy) != null);
		String code = ((TextView) findInWindows(R3.id.tfz_tv_giftcode)).getText().toString();
		// The code must be two groups of four uppercase letters or digits joined by a hyphen, such
		// as "AB12-CD34". The assertion message shows the actual code when it fails.
		assertTrue(code, code.matches("[A-Z0-9]{4}-[A-Z0-9]{4}"));
		findInWindows(R3.id.tfz_getgiftcode_copy).performClick();
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copy must put exactly the shown code on the clipboard, and the row's button must then
		// show the received text.
		assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(a.getString(R3.string.tfz_received), receive.getText().toString());
	}

	@Test
	public void gameFromTheDownloadTabIsDownloaded() {
		ControlCenterActivity a = openCentre(R3.id.tfz_personcenter_bbs);
		View row = row(a, R3.id.tfz_listview_fragment_download, 0);
		row.findViewById(R3.id.tfz_btn_download).performClick();
		waitFor(() -> findInWindows(R3.id.tfz_download_sure) != null);
		findInWindows(R3.id.tfz_download_sure).performClick();

		// Confirming only records a service start, so the test builds and starts the download
		// service itself.
		Intent intent = shadowOf(app()).getNextStartedService();
		assertEquals(TfzDownLoadGameService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(TfzDownLoadGameService.class, intent).create().startCommand(0, 1);
		File apk = new File(Environment.getExternalStorageDirectory(), "ThreeFiveZeroDownload/10020.apk");
		// Waits until the APK file has bytes and exactly one notification exists that is no longer
		// ongoing, which the test takes as the finished download.
		waitFor(() -> apk.length() > 0 && shadowOf((android.app.NotificationManager) a
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size() == 1
				&& !shadowOf(shadowOf((android.app.NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE))
						.getAllNotifications().get(0)).isOngoing());
	}

	@Test
	public void phoneIsBoundFromTheHomePage() {
		ControlCenterActivity a = openCentre(R3.id.tfz_personcenter_homepage);
		a.findViewById(R3.id.tfz_personal_center_changebindphone_layout).performClick();
		waitFor(() -> a.findViewById(R3.id.tfz_bindingphone_phone_edit) != null);
		((EditText) a.findViewById(R3.id.tfz_bindingphone_phone_edit)).setText("13800000010");
		a.findViewById(R3.id.tfz_bindingphone_phone_Btn).performClick();
		// Both the code the server recorded for this number and the code-sent toast are needed
		// before the code is typed.
		waitFor(() -> server.server.getLastCode("13800000010") != null
				&& a.getString(R3.string.tfz_verification_code_sent).equals(ShadowToast.getTextOfLatestToast()));
		((EditText) a.findViewById(R3.id.tfz_bindingphone_code_edit)).setText(server.server.getLastCode("13800000010"));
		a.findViewById(R3.id.tfz_bindingphone_code_btn).performClick();
		// Binding counts as done when the session reports "1" for the bound phone and the bind
		// form has left the screen.
		waitFor(() -> "1".equals(TfzBaseInfo.gSessionObj.getBindPhone())
				&& a.findViewById(R3.id.tfz_bindingphone_phone_edit) == null);
		assertEquals(a.getString(R3.string.tfz_bind),
				((TextView) a.findViewById(R3.id.tfz_personal_center_changebindphone_status)).getText().toString());
	}

	@Test
	public void passwordIsChangedFromTheHomePage() throws Exception {
		ControlCenterActivity a = openCentre(R3.id.tfz_personcenter_homepage);
		a.findViewById(R3.id.tfz_personal_center_changepwd_layout).performClick();
		waitFor(() -> a.findViewById(R3.id.tfz_changepwd_old_pwd) != null);
		((EditText) a.findViewById(R3.id.tfz_changepwd_old_pwd)).setText("secret10");
		((EditText) a.findViewById(R3.id.tfz_changepwd_new_pwd)).setText("newpass10");
		((EditText) a.findViewById(R3.id.tfz_changepwd_confirm_pwd)).setText("newpass10");
		a.findViewById(R3.id.tfz_changepwd_confirm_btn).performClick();
		waitFor(() -> a.getString(R3.string.tfz_password_has_been_updated).equals(ShadowToast.getTextOfLatestToast()));
		// Changing the password updates both the single saved password and the saved account list,
		// and the server must accept the new password.
		assertEquals("newpass10", ImageUtils.getStringKeyForValue(a, "TFZ_password"));
		assertEquals("[{\"u\":\"player10\",\"p\":\"newpass10\"}]", ImageUtils.getStringKeyForValue(a, "TFZ_info"));
		assertEquals(1, new LoginService().login("player10", "newpass10", EncryptType.no, "1001").getRet());
	}

	@Test
	public void refusedCodeAndIdCardLeaveTheAccountAsItWas() throws Exception {
		ControlCenterActivity a = openCentre(R3.id.tfz_personcenter_homepage);
		a.findViewById(R3.id.tfz_personal_center_changebindphone_layout).performClick();
		waitFor(() -> a.findViewById(R3.id.tfz_bindingphone_phone_edit) != null);
		((EditText) a.findViewById(R3.id.tfz_bindingphone_phone_edit)).setText("13800000011");
		a.findViewById(R3.id.tfz_bindingphone_phone_Btn).performClick();
		waitFor(() -> server.server.getLastCode("13800000011") != null
				&& a.getString(R3.string.tfz_verification_code_sent).equals(ShadowToast.getTextOfLatestToast()));
		((EditText) a.findViewById(R3.id.tfz_bindingphone_code_edit)).setText("000000".equals(
				server.server.getLastCode("13800000011")) ? "111111" : "000000");
		a.findViewById(R3.id.tfz_bindingphone_code_btn).performClick();
		waitFor(() -> !a.getString(R3.string.tfz_verification_code_sent).equals(ShadowToast.getTextOfLatestToast()));
		// The refused code leaves the bind flag at "0" and the form still open.
		assertEquals("0", TfzBaseInfo.gSessionObj.getBindPhone());
		assertNotNull(a.findViewById(R3.id.tfz_bindingphone_code_edit));

		// Going back returns to the home page, so the real-name row can be opened.
		TfzChangeCenterView.back(a);
		waitFor(() -> a.findViewById(R3.id.tfz_personal_center_fcm_layout) != null);
		a.findViewById(R3.id.tfz_personal_center_fcm_layout).performClick();
		waitFor(() -> a.findViewById(R3.id.tfz_fcm_confirm_btn) != null);
		((EditText) a.findViewById(R3.id.tfz_realname_edit)).setText("张三");
		((EditText) a.findViewById(R3.id.tfz_idCard)).setText("11010519491231002A");
		// This ID number differs from the one accepted in realNameIsVerifiedFromTheHomePage only
		// in its last character. The refusal must leave fcm at "0" and keep the form open.
		a.findViewById(R3.id.tfz_fcm_confirm_btn).performClick();
		waitFor(() -> "name or ID card number is invalid".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", TfzBaseInfo.gSessionObj.getFcm());
		assertNotNull(a.findViewById(R3.id.tfz_fcm_confirm_btn));
	}

	@Test
	public void realNameIsVerifiedFromTheHomePage() throws Exception {
		ControlCenterActivity a = openCentre(R3.id.tfz_personcenter_homepage);
		a.findViewById(R3.id.tfz_personal_center_fcm_layout).performClick();
		waitFor(() -> a.findViewById(R3.id.tfz_fcm_confirm_btn) != null);
		((EditText) a.findViewById(R3.id.tfz_realname_edit)).setText("张三");
		((EditText) a.findViewById(R3.id.tfz_idCard)).setText("11010519491231002X");
		a.findViewById(R3.id.tfz_fcm_confirm_btn).performClick();
		// Verification counts as done when the session's fcm value is "1" and the form has closed.
		// Logging in again then shows that the server stored it.
		waitFor(() -> "1".equals(TfzBaseInfo.gSessionObj.getFcm()) && a.findViewById(R3.id.tfz_fcm_confirm_btn) == null);
		assertEquals(a.getString(R3.string.tfz_verified),
				((TextView) a.findViewById(R3.id.tfz_personal_center_fcm_status)).getText().toString());
		assertEquals("1", new LoginService().login("player10", "secret10", EncryptType.no, "1001").getFcm());
	}
}
