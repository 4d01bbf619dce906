/*
 * Drives the SDK's float ball and the screens it leads to under Robolectric, against the local
 * platform server that ServerRule starts for each test. Before every test, logIn initialises the
 * SDK and login control on a bare host activity, registers player07 and logs in, then waits for
 * both the session and the float-ball popup. Helpers build on each other: menuButton opens the
 * ball's left menu, openCentre follows its home-page button into a ControlCenterActivity, and
 * click, type and text act on that centre by resource name. Outcomes are checked on screen and
 * again on the server through relogin, which logs in outside the UI. The last tests create single
 * widgets or screens directly, without going through the menu.
 */
package com.fenrelia.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.fenrelia.gamesdk.activity.ControlCenterActivity;
import com.fenrelia.gamesdk.activity.SwlGameNotifyActivity;
import com.fenrelia.gamesdk.activity.SwlGameWebActivity;
import com.fenrelia.gamesdk.activity.WebCtrl;
import com.fenrelia.gamesdk.dialog.SecurityWarnNotifyDialog;
import com.fenrelia.gamesdk.floatView.SwlMenuLeft;
import com.fenrelia.gamesdk.floatView.SwlMenuRight;
import com.fenrelia.gamesdk.floatView.onlistener.SwlFloatViewOntouch;
import com.fenrelia.gamesdk.net.model.EncryptType;
import com.fenrelia.gamesdk.net.model.LoginInfo;
import com.fenrelia.gamesdk.net.model.LoginReturn;
import com.fenrelia.gamesdk.net.model.MsgFragmentJBean;
import com.fenrelia.gamesdk.net.service.LoginService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.popwindows.RealNamePop;
import com.fenrelia.gamesdk.utils.PreferenceUtils;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlTitleBar;
import com.fenrelia.gamesdk.widget.SwlTransferInfo;

import java.time.Duration;
import java.util.HashMap;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import testsupport.ServerRule;

/** Float ball, its menu and what the menu opens, after a login through the SDK's login control. */
@RunWith(RobolectricTestRunner.class)
public class SwlFloatCentreTest {

	/**
	 * A fresh local server for each test; the message, gift, code and account data asserted below
	 * come from its answers.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Host activity the SDK is initialised on; every activity the ball or menu starts is read back
	 * from its shadow as a recorded intent.
	 */
	private Activity game;
	/**
	 * Assigned only inside openCentre, so that closeCentre can tear the centre down.
	 */
	private ActivityController<ControlCenterActivity> centre;

	@After
	public void closeCentre() {
		// Null in every test that never called openCentre, so nothing is torn down there.
		if (centre != null) {
			centre.pause().stop().destroy();
		}
	}

	@Before
	public void logIn() throws Exception {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Initialisation has to come before the login control's init and before any LoginService
		// call, since gAppId is read on the next lines.
		SwlAPI.getInstance().swlInitSDK(game);
		SwlLoginControl.getInstance().init(game);
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("appid", SwlBaseInfo.gAppId);
		// Creates the account directly on the server, so the login thread below has credentials to
		// accept.
		new LoginService().register("player07", "secret07", data);
		// Clears any session left in this static by an earlier test, so the wait below only passes
		// on this login's result.
		SwlBaseInfo.gSessionObj = null;
		SwlLoginControl.getInstance().startLoginThread(game, "player07", "secret07", true);
		// Both conditions are needed: the session arrives from the background login, while the
		// ball popup is shown on the main looper, which waitFor keeps idling.
		ServerRule.waitFor(() -> SwlBaseInfo.gSessionObj != null && latestPopup() != null);
	}

	/**
	 * The most recently created popup, whichever class shows it; callers rely on the order in
	 * which popups appear.
	 */
	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Expects the latest popup to be the float ball; clicking it must replace it with a showing
	 * left-hand menu, whose button with the given resource name is returned.
	 */
	private View menuButton(String id) {
		latestPopup().getContentView().findViewById(TwUtils.addRInfo("id", "img_floatwindows")).performClick();
		PopupWindow menu = latestPopup();
		assertTrue(menu instanceof SwlMenuLeft);
		assertTrue(menu.isShowing());
		return menu.getContentView().findViewById(TwUtils.addRInfo("id", id));
	}

	@Test
	public void floatBallMenuOpensPersonCentre() {
		assertTrue(latestPopup().isShowing());
		menuButton("swl_rbtn_float_gift_left").performClick();
		// Robolectric only records started activities; the intent is read back here instead of a
		// screen opening.
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(ControlCenterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(600, next.getIntExtra("intent_view", -1));
		// The value is read back from the host activity's stored settings after the click; the
		// test only compares it with 10011.
		assertEquals(10011, TwUtils.getIntKeyForValue(game, "swl_personcenter_radiobutton_number"));
	}

	@Test
	public void idleBallShrinksAndTouchRestoresIt() throws Exception {
		// The ball's image view; its background resource shows whether the shrunken or normal look
		// is in place.
		View ball = latestPopup().getContentView().findViewById(TwUtils.addRInfo("id", "img_floatwindows"));
		// A wall-clock pause of 3.3 seconds before polling; waitFor then idles the main looper
		// until the background has switched to the left-edge drawable.
		Thread.sleep(3300);
		ServerRule.waitFor(() -> shadowOf(ball.getBackground()).getCreatedFromResId()
				== TwUtils.addRInfo("drawable", "swl_toolbar_normalbtn_left"));
		// A single ACTION_DOWN at (10, 10) is enough; the idle afterwards lets any posted work run
		// before the drawable is compared.
		ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TwUtils.addRInfo("drawable", "swl_toolbar_normalbtn"), shadowOf(ball.getBackground()).getCreatedFromResId());
	}

	@Test
	public void menuMessagesOpensNotices() {
		menuButton("swl_rbtn_float_msg_left").performClick();
		// Polls with peek so that intents are not consumed until the notices activity is at the
		// front of the queue.
		ServerRule.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null
				&& SwlGameNotifyActivity.class.getName().equals(shadowOf(game).peekNextStartedActivity().getComponent().getClassName()));
		Intent notice = shadowOf(game).getNextStartedActivity();
		assertTrue(notice.getStringExtra("notices").contains("Welcome"));
		// Exactly one activity is started by the click; a second intent here would fail the test.
		assertNull(shadowOf(game).getNextStartedActivity());
		// Builds the notices screen from the recorded intent to show it can be created from that
		// extra.
		SwlGameNotifyActivity screen = Robolectric.buildActivity(SwlGameNotifyActivity.class, notice).setup().get();
		assertNotNull(screen.getWindow().getDecorView());
	}

	@Test
	public void rightMenuMessagesOpensOnlyNotices() {
		SwlFloatViewOntouch.getInstance().sendFloatMessage(false, 10022); // the ball snapped to the right edge
		// Runs the posted message so that the next ball click opens the right-hand menu instead of
		// the left one.
		shadowOf(Looper.getMainLooper()).idle();
		latestPopup().getContentView().findViewById(TwUtils.addRInfo("id", "img_floatwindows")).performClick();
		assertTrue(latestPopup() instanceof SwlMenuRight);
		latestPopup().getContentView().findViewById(TwUtils.addRInfo("id", "swl_rbtn_float_msg_right")).performClick();
		ServerRule.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		assertEquals(SwlGameNotifyActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void menuOnlineServiceOpensServicePage() {
		// The service URL is loaded in the background after login; clicking before it arrives
		// would start the page with a null url.
		ServerRule.waitFor(() -> SwlBaseInfo.mKFUrl != null);
		menuButton("swl_rbtn_float_online_kf_left").performClick();
		Intent web = shadowOf(game).getNextStartedActivity();
		assertEquals(SwlGameWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(SwlBaseInfo.mKFUrl, web.getStringExtra("url"));
		SwlGameWebActivity page = Robolectric.buildActivity(SwlGameWebActivity.class, web).setup().get();
		android.webkit.WebView view = page.findViewById(TwUtils.addRInfo("id", "swl_webview"));
		// The page is expected to load the url extra unchanged into its WebView.
		assertEquals(SwlBaseInfo.mKFUrl, shadowOf(view).getLastLoadedUrl());
	}

	private ControlCenterActivity openCentre() {
		menuButton("swl_rbtn_float_homepage_left").performClick();
		// The menu click only recorded an intent; the centre is built from it and set up through
		// resume, then the looper is idled so work it posted at start runs.
		centre = Robolectric.buildActivity(ControlCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return centre.get();
	}

	/**
	 * Generic so callers can assign straight to TextView, ListView or EditText; returns null when
	 * the id is not in the current layout.
	 */
	private static <T extends View> T view(Activity a, String id) {
		return a.findViewById(TwUtils.addRInfo("id", id));
	}

	private static void click(Activity a, String id) {
		view(a, id).performClick();
		// Advances the main looper by 100 ms, so both immediate posts and short delayed ones from
		// the click have run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static String text(Activity a, String id) {
		TextView v = view(a, id);
		// Null instead of an exception when the view is absent, so waitFor conditions can poll
		// before a tab's layout exists.
		return v == null ? null : v.getText().toString();
	}

	private static void type(Activity a, String id, String value) {
		((EditText) view(a, id)).setText(value);
	}

	private static LoginReturn relogin(String pwd) throws Exception {
		// Logs in again outside the UI with an unencrypted password, reading back what the server
		// now stores for player07.
		return new LoginService().login("player07", pwd, EncryptType.no, SwlBaseInfo.gAppId);
	}

	@Test
	public void messagesAreListedOpenedAndMarkedRead() {
		ControlCenterActivity centre = openCentre();
		click(centre, "swl_personcenter_msg");
		// The list view appears only once the messages tab is built, and its adapter fills only
		// after the server's answer.
		ServerRule.waitFor(() -> view(centre, "swl_listview_fragment_msg") != null
				&& ((ListView) view(centre, "swl_listview_fragment_msg")).getAdapter().getCount() > 0);
		ListView list = view(centre, "swl_listview_fragment_msg");
		// The server answers with two messages for this account.
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(centre, "swl_tv_msg_content_detail").contains("Welcome to the game!"));
		// Opening message 0 sends a read mark; the loop waits until the adapter's item reflects
		// read == 1.
		ServerRule.waitFor(() -> ((MsgFragmentJBean.Datas) list.getAdapter().getItem(0)).getRead() == 1);
		// Marking a message read keeps it in the list: the count stays 2.
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void giftCodeIsClaimedAndCopied() {
		ControlCenterActivity centre = openCentre();
		click(centre, "swl_personcenter_gift");
		ServerRule.waitFor(() -> view(centre, "swl_listview_fragment_gift") != null
				&& ((ListView) view(centre, "swl_listview_fragment_gift")).getAdapter().getCount() > 0);
		ListView list = view(centre, "swl_listview_fragment_gift");
		assertEquals(2, list.getAdapter().getCount());
		// Builds row 0 through the adapter, so its claim button can be clicked without depending
		// on the list having laid out its children.
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(TwUtils.addRInfo("id", "swl_btn_getgift")).performClick();
		PopupWindow pop = latestPopup();
		ServerRule.waitFor(() -> ((TextView) pop.getContentView().findViewById(TwUtils.addRInfo("id", "swl_tv_giftcode"))).getText().length() > 0);
		String code = ((TextView) pop.getContentView().findViewById(TwUtils.addRInfo("id", "swl_tv_giftcode"))).getText().toString();
		// The code shown contains two groups of four upper-case letters or digits joined by a
		// hyphen, for example AB12-CD34, possibly with text around it.
		assertTrue(code.matches(".*[A-Z0-9]{4}-[A-Z0-9]{4}.*"));
		pop.getContentView().findViewById(TwUtils.addRInfo("id", "swl_getgiftcode_copy")).performClick();
		ClipboardManager clip = (ClipboardManager) centre.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard holds the code itself, so it must be contained in the displayed text,
		// which may carry more than the code.
		assertTrue(code.contains(clip.getPrimaryClip().getItemAt(0).getText()));
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

		click(centre, "swl_rbtn_gift_alreadygift");
		// The claimed-gifts tab lists only the one gift claimed above.
		ServerRule.waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Newcomer gift", text(centre, "swl_tv_gift_name_detail"));
		// Each screen orientation has its own layout, and the button id differs between them.
		click(centre, SwlBaseInfo.screenOrientation == 0 ? "swl_btn_lookforgamecode" : "swl_btn_lookforgamecode_port");
		TextView shown = latestPopup().getContentView().findViewById(TwUtils.addRInfo("id", "swl_tv_giftcode"));
		// Looking up the claimed gift must show the same code that was copied earlier.
		ServerRule.waitFor(() -> shown.getText().toString().equals(code));
	}

	@Test
	public void customServiceTabShowsContacts() {
		// The contact phone arrives in the background after login; the tab text is only compared
		// once it is known.
		ServerRule.waitFor(() -> SwlBaseInfo.mPhone != null);
		ControlCenterActivity centre = openCentre();
		click(centre, "swl_personcenter_bbs");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(centre, "swl_customservice_phone").contains(SwlBaseInfo.mPhone));
	}

	@Test
	public void phoneIsBound() throws Exception {
		ControlCenterActivity centre = openCentre();
		click(centre, "swl_personal_center_changebindphone_layout");
		type(centre, "swl_bindingphone_phone_edit", "13800000007");
		click(centre, "swl_bindingphone_phone_Btn");
		// The server keeps the last code it sent to each phone or address; the test reads it there
		// instead of from a message.
		ServerRule.waitFor(() -> server.server.getLastCode("13800000007") != null);
		type(centre, "swl_bindingphone_code_edit", server.server.getLastCode("13800000007"));
		click(centre, "swl_bindingphone_code_btn");
		ServerRule.waitFor(() -> "已绑定".equals(text(centre, "swl_personal_center_changebindphone_status")));
		// Confirms the server stored the number, not just that the screen shows it as bound.
		assertEquals("13800000007", relogin("secret07").getPhone());
	}

	@Test
	public void emailIsBound() throws Exception {
		ControlCenterActivity centre = openCentre();
		click(centre, "swl_personal_center_changebindemail_layout");
		type(centre, "swl_bindingemail_email_edit", "p7@mail.example");
		click(centre, "swl_bindingemail_email_Btn");
		ServerRule.waitFor(() -> server.server.getLastCode("p7@mail.example") != null);
		type(centre, "swl_bindingemail_code_edit", server.server.getLastCode("p7@mail.example"));
		click(centre, "swl_bindingemail_code_btn");
		ServerRule.waitFor(() -> "已绑定".equals(text(centre, "swl_personal_center_changebindemail_status")));
		assertEquals("p7@mail.example", relogin("secret07").getEmail());
		// Besides the server, the current session object must already carry the new address.
		assertEquals("p7@mail.example", SwlBaseInfo.gSessionObj.getEmail());
	}

	@Test
	public void passwordIsChanged() throws Exception {
		ControlCenterActivity centre = openCentre();
		click(centre, "swl_personal_center_changepwd_layout");
		type(centre, "swl_changepwd_old_pwd", "secret07");
		type(centre, "swl_changepwd_new_pwd", "newpass07");
		type(centre, "swl_changepwd_confirm_pwd", "newpass07");
		click(centre, "swl_changepwd_confirm_btn");
		// Polls the server until the new password is accepted, since the change is sent from a
		// background thread.
		ServerRule.waitFor(() -> relogin("newpass07").getRet() == 1);
		// Both the saved password and the last entry of the saved login history must hold the new
		// value, or a later automatic login would send the old one.
		assertEquals("newpass07", TwUtils.getStringKeyForValue(game, "swl_password"));
		List<LoginInfo> history = TwUtils.getLoginInfo(game, TwUtils.getStringKeyForValue(game, "swl_info"));
		assertEquals("newpass07", history.get(history.size() - 1).getP());
	}

	@Test
	public void realNameIsRefusedThenAccepted() throws Exception {
		ControlCenterActivity centre = openCentre();
		click(centre, "swl_personal_center_fcm_layout");
		type(centre, "swl_realname_edit", "张三");
		type(centre, "swl_idCard", "11010519491231002A");
		click(centre, "swl_fcm_confirm_btn");
		ServerRule.waitFor(() -> "name or ID card number is invalid".equals(ShadowToast.getTextOfLatestToast()));
		type(centre, "swl_idCard", "11010519491231002X");
		click(centre, "swl_fcm_confirm_btn");
		ServerRule.waitFor(() -> "已认证".equals(text(centre, "swl_personal_center_fcm_status")));
		// After the screen shows the verified status, the server returns "1" as the account's fcm
		// value.
		assertEquals("1", relogin("secret07").getFcm());
	}

	@Test
	public void logoutFromCentreEndsSessionAndRemovesBall() {
		// One-element array so the anonymous listener can write the code the test reads.
		int[] code = { 0 };
		SanWuLingCallBackListener.mOnLoginProcessListener = new SanWuLingCallBackListener.OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int c) {
			}

			@Override
			public void finishLogoutProcess(int c) {
				code[0] = c;
			}
		};
		// Kept before openCentre, since later popups replace the latest one.
		PopupWindow ball = latestPopup();
		ControlCenterActivity centre = openCentre();
		click(centre, "swl_logout_account");
		ServerRule.waitFor(() -> code[0] != 0);
		// Logging out from the centre reports code 3 through finishLogoutProcess.
		assertEquals(3, code[0]);
		assertTrue(SwlAPI.getInstance().swlIsLogout());
		// The ball popup captured before opening the centre is no longer shown.
		assertTrue(!ball.isShowing());
	}

	@Test
	public void realNamePopRefusesThenAccepts() throws Exception {
		RealNamePop pop = new RealNamePop(game);
		pop.showPopupWindow();
		// The form is read from the latest popup rather than from the pop object.
		View form = latestPopup().getContentView();
		((EditText) form.findViewById(TwUtils.addRInfo("id", "pop_realname_et"))).setText("李四");
		((EditText) form.findViewById(TwUtils.addRInfo("id", "pop_idcode_et"))).setText("11010519491231002A");
		form.findViewById(TwUtils.addRInfo("id", "pop_realname_commit_btn")).performClick();
		ServerRule.waitFor(() -> "name or ID card number is invalid".equals(ShadowToast.getTextOfLatestToast()));
		// The popup stays open after a refused submit so that the number can be corrected.
		assertTrue(latestPopup().isShowing());
		((EditText) form.findViewById(TwUtils.addRInfo("id", "pop_idcode_et"))).setText("11010519491231002X");
		form.findViewById(TwUtils.addRInfo("id", "pop_realname_commit_btn")).performClick();
		// Polled because the answer comes in the background; the session's fcm becomes "1" only
		// after the server accepts.
		ServerRule.waitFor(() -> "1".equals(SwlBaseInfo.gSessionObj.getFcm()));
		assertTrue(!latestPopup().isShowing());
		assertEquals("1", relogin("secret07").getFcm());
	}

	@Test
	public void deeplinkIntentShowsLinkFloatThatOpensNewsApp() {
		// The game activity is started by a VIEW intent carrying a custom-scheme link with os and
		// type parameters.
		Activity linked = Robolectric.buildActivity(Activity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("game1001://open?os=1&type=1"))).setup().get();
		PackageInfo news = new PackageInfo();
		news.packageName = "com.tencent.news";
		// Installs the package, so the SDK finds the app the link float opens.
		shadowOf(linked.getPackageManager()).installPackage(news);
		SwlAPI.getInstance().swlInitSDK(linked);
		// One second of looper time lets the float be shown after init.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		PopupWindow link = latestPopup();
		assertTrue(link.isShowing());
		link.getContentView().findViewById(TwUtils.addRInfo("id", "swl_deeplink_IB")).performClick();
		// The expected link is compared as a whole, including its act and from parameters.
		assertEquals("qqnews://article_9528?act=restore&from=examplegames",
				shadowOf(linked).getNextStartedActivity().getDataString());
		// Advances the looper clock by thirty minutes; by then the link float must have been
		// hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		assertTrue(!link.isShowing());
	}

	@Test
	public void gameWebPageSignsInAndAnswersScript() {
		// Built without an intent, so the page relies on the session logIn left in SwlBaseInfo.
		SwlGameWebActivity page = Robolectric.buildActivity(SwlGameWebActivity.class).setup().get();
		ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(TwUtils.addRInfo("id", "swl_webview")));
		// The first URL loaded signs the player in with name and uid from the current session.
		assertTrue(web.getLastLoadedUrl().contains("do=setLogin&username=player07&uid=" + SwlBaseInfo.gSessionObj.getUid()));
		// The object the page registers under the name "swl" for page scripts.
		WebCtrl script = (WebCtrl) web.getJavascriptInterface("swl");
		assertEquals(SwlBaseInfo.gSessionObj.getUid(), script.getUid());
		// A script's finish call closes the page once the looper has run.
		script.finish();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
	}

	@Test
	public void firstLoginSecurityNoticeStillHandsOn() throws Exception {
		// Clearing the preferences singleton makes the dialog count the notice as never shown.
		ServerRule.resetStatic(PreferenceUtils.class, "mInstance", null); // a fresh install: no notice counted yet
		boolean[] closed = { false };
		new SecurityWarnNotifyDialog(game).show("from_login", () -> closed[0] = true);
		// Checked straight after show, so the callback must run before show returns.
		assertTrue(closed[0]);
	}

	@Test
	public void transferInfoPrintsNoCardData() {
		SwlTransferInfo info = new SwlTransferInfo(1);
		// Two card fields added to the info object; neither value may appear in its string form.
		info.addElement("payCardId", "6222020000000001");
		info.addElement("payCardPassword", "card0001");
		assertTrue(!info.toString().contains("6222020000000001") && !info.toString().contains("card0001"));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void titleBarButtonsTextIsScaledOnce() {
		SwlTitleBar bar = new SwlTitleBar(game);
		// At xhdpi the density scale is 2, so 16 sp comes to 32 px; scaling twice would give 64
		// px, far outside the 0.5 px tolerance.
		float sp16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, game.getResources().getDisplayMetrics());
		assertEquals(sp16, ((TextView) bar.findViewById(TwUtils.addRInfo("id", "swl_title_left_btn_id"))).getTextSize(), 0.5f);
		assertEquals(sp16, ((TextView) bar.findViewById(TwUtils.addRInfo("id", "swl_title_right_btn_id"))).getTextSize(), 0.5f);
	}
}
