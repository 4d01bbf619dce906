/*
 * Robolectric tests that drive the login, register, password, notice and exit screens through
 * TfzPlatform calls. Results are read back through the SDK callback, toasts, dialogs and direct
 * LoginService calls to the server from ServerRule. initSdk waits just over a second so tfzLogin
 * is not skipped, then builds a game activity. It initialises the SDK with a callback that records
 * init, exit and logout events and keeps the last login token, then waits for init to report 0.
 * until advances the main looper in 20 ms steps while polling, and nextPanel turns the last
 * recorded start request into a running ControlCenterActivity.
 */
package com.fenneren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fenneren.game.sdk.connect.TfzConnectSDK;
import com.fenneren.game.sdk.verify.TfzToken;
import com.fenneren.mobile.activity.ControlCenterActivity;
import com.fenneren.mobile.activity.TfzGameNotifyActivity;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.dialog.TfzLoginDialog;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.sdk.net.model.EncryptType;
import com.fenneren.sdk.net.model.LoginReturn;
import com.fenneren.sdk.net.service.LoginService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerRule;

/** The Tfz screens on the platform's own route, driven from TfzPlatform as a player would. */
@RunWith(RobolectricTestRunner.class)
public class TfzScreensTest {

	private static final String APP_ID = "1001";
	@Rule
	public ServerRule server = new ServerRule();

	private Activity game;
	/**
	 * Holds events from the SDK callback in the order they arrive, as strings such as "init 0" or
	 * "logout -82"; tests wait for entries here.
	 */
	private final List<String> calls = new ArrayList<String>();
	/**
	 * Set by onLoginResult; null means no login has reached the game yet.
	 */
	private TfzToken token;

	@Before
	public void initSdk() throws Exception {
		Thread.sleep(1100); // tfzLogin ignores a second call within a second
		game = Robolectric.buildActivity(Activity.class).setup().get();
		TfzPlatform.getInstance().tfzInitSDK(game, null, new TfzConnectSDK.TfzSDKCallBack() {
			public void onInitResult(int status) {
				calls.add("init " + status);
			}

			public void onLoginResult(TfzToken t) {
				token = t;
			}

			public void onPayResult(int status) {
			}

			public void onExit() {
				calls.add("exit");
			}

			public void onLogoutResult(int status) {
				calls.add("logout " + status);
			}
		});
		until(() -> calls.contains("init 0"));
	}

	/** Waits for the SDK's background work, letting the screens' short delays pass. */
	private static void until(Callable<Boolean> condition) {
		ServerRule.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.call();
		});
	}

	private static int serverLogin(String name, String pwd) throws Exception {
		// Returns the server's ret field, which the tests expect to be 1 for an accepted password
		// and 0 for a refused one.
		return new LoginService().login(name, pwd, EncryptType.no, APP_ID).getRet();
	}

	private TfzLoginDialog openLoginDialog() {
		TfzPlatform.getInstance().tfzLogin(game);
		// Both checks are needed: the latest dialog could be a different one, or the login dialog
		// could exist but not be shown yet.
		until(() -> ShadowDialog.getLatestDialog() instanceof TfzLoginDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		return (TfzLoginDialog) ShadowDialog.getLatestDialog();
	}

	private void logIn(String name, String pwd) {
		TfzLoginDialog dialog = openLoginDialog();
		((EditText) dialog.findViewById(R3.id.tfz_account_login_account)).setText(name);
		((EditText) dialog.findViewById(R3.id.tfz_account_login_password)).setText(pwd);
		dialog.findViewById(R3.id.tfz_account_login_log).performClick();
	}

	/** The panel activity the last screen asked for, as Android would start it. */
	private Activity nextPanel(Activity from) {
		// Reads and consumes the start request recorded on from. Robolectric does not launch it,
		// so the panel is built here and the looper runs briefly for its posted setup.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Activity panel = Robolectric.buildActivity(ControlCenterActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return panel;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void accountLoginReachesTheGameAndAWrongPasswordIsRefused() throws Exception {
		server.account("player01", "secret01");
		logIn("player01", "wrong-pw");
		int screen = game.getResources().getDisplayMetrics().widthPixels;
		// The account field must be at least half the screen width, which checks the dialog's
		// layout size.
		assertTrue(TfzLoginDialog.getInstance().findViewById(R3.id.tfz_account_login_account).getWidth() >= screen / 2);
		String refused = game.getString(R3.string.tfz_username_or_password_is_wrong);
		until(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
		// A refused login must not reach the game callback.
		assertNull(token);

		TfzLoginDialog dialog = TfzLoginDialog.getInstance();
		((EditText) dialog.findViewById(R3.id.tfz_account_login_password)).setText("secret01");
		dialog.findViewById(R3.id.tfz_account_login_log).performClick();
		until(() -> token != null);
		assertEquals("player01", token.getUsername());
		assertTrue(TfzPlatform.getInstance().tfzIsLogined(game));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void quickRegisterCreatesTheAccountAndLogsIn() throws Exception {
		TfzPlatform.getInstance().tfzSetRegisterListener(new TfzCallBackListener.OnCallbackListener() {
			public void callback(int resultCode) {
				calls.add("register " + resultCode);
			}
		});
		openLoginDialog().findViewById(R3.id.tfz_account_login_reg).performClick();
		Activity panel = nextPanel(game);
		EditText name = (EditText) panel.findViewById(R3.id.tfz_account_register_account);
		EditText pwd = (EditText) panel.findViewById(R3.id.tfz_account_register_password);
		// This button fills in the name field, and the test waits for that before registering. The
		// password field is read back later to log in at the server.
		panel.findViewById(R3.id.tfz_register_login_button).performClick();
		until(() -> name.getText().length() > 0);
		panel.findViewById(R3.id.tfz_register_button).performClick();
		until(() -> token != null && calls.contains("register 0"));
		assertEquals(name.getText().toString(), token.getUsername());
		// Logging in directly at the server with the name and password shown in the panel proves
		// the account was created there.
		assertEquals(1, serverLogin(name.getText().toString(), pwd.getText().toString()));
	}

	@Test
	public void registerBeforeAnyLoginSavesTheAccountForTheNextLogin() throws Exception {
		// a fresh run: no login dialog, control centre or login listener yet
		ServerRule.resetStatic(TfzLoginDialog.class, "instance", null);
		ServerRule.resetStatic(TfzControlCenter.class, "instance", null);
		ServerRule.resetStatic(TfzCallBackListener.class, "mOnLoginProcessListener", null);
		TfzPlatform.getInstance().tfzSetRegisterListener(new TfzCallBackListener.OnCallbackListener() {
			public void callback(int resultCode) {
				calls.add("register " + resultCode);
			}
		});
		TfzPlatform.getInstance().tfzRegister(game);
		Activity panel = nextPanel(game);
		EditText name = (EditText) panel.findViewById(R3.id.tfz_account_register_account);
		panel.findViewById(R3.id.tfz_register_login_button).performClick();
		until(() -> name.getText().length() > 0);
		panel.findViewById(R3.id.tfz_register_button).performClick();
		// the logging-in dialog closes when the auto-login is done
		until(() -> calls.contains("register 0") && !ShadowDialog.getLatestDialog().isShowing());
		// tfzGetAccount returns the registered name, which shows the account was saved. The
		// following tfzLogin then logs in with it without ever creating a login dialog.
		assertEquals(name.getText().toString(), TfzPlatform.getInstance().tfzGetAccount(game));
		TfzPlatform.getInstance().tfzLogin(game);
		until(() -> token != null);
		assertEquals(name.getText().toString(), token.getUsername());
		// The login dialog instance is still null, so the saved account was used without showing
		// the dialog.
		assertNull(TfzLoginDialog.getInstance());
	}

	@Test
	public void forgottenPasswordIsResetWithTheCodeSentToTheBoundPhone() throws Exception {
		server.account("player03", "secret03");
		// Sets up a bound phone directly at the server: log in for a session, request a code for
		// the number, then bind with the code the server recorded.
		LoginReturn s = new LoginService().login("player03", "secret03", EncryptType.no, APP_ID);
		new LoginService().bindPhoneCode("player03", APP_ID, "13800000003", s.getSessionid());
		new LoginService().bindPhone(APP_ID, server.server.getLastCode("13800000003"), s.getSessionid());

		openLoginDialog().findViewById(R3.id.tfz_login_forget_password).performClick();
		Activity panel = nextPanel(game);
		type(panel, R3.id.tfz_forgetpwd_account_edit, "player03");
		type(panel, R3.id.tfz_forgetpwd_phone_edit, "13800000003");
		panel.findViewById(R3.id.tfz_forgetpwd_phone_btn).performClick();
		until(() -> server.server.getLastCode("13800000003") != null
				&& game.getString(R3.string.tfz_successfully_obtained_verification_code)
						.equals(ShadowToast.getTextOfLatestToast()));
		type(panel, R3.id.tfz_forgetpwd_code_edit, server.server.getLastCode("13800000003"));
		panel.findViewById(R3.id.tfz_forgetpwd_code_btn).performClick();
		// Waits for the set-password fields, which replace the code form after the code is
		// submitted.
		until(() -> panel.findViewById(R3.id.tfz_set_password_old) != null);
		type(panel, R3.id.tfz_set_password_old, "newpass03");
		type(panel, R3.id.tfz_set_password_new, "newpass03");
		panel.findViewById(R3.id.tfz_set_password_confirm).performClick();
		// The panel finishing marks the reset as done. After that the new password works, the old
		// one is refused, and the saved account list holds the new pair.
		until(() -> panel.isFinishing());
		assertEquals(1, serverLogin("player03", "newpass03"));
		assertEquals(0, serverLogin("player03", "secret03"));
		assertEquals("[{\"u\":\"player03\",\"p\":\"newpass03\"}]", ImageUtils.getStringKeyForValue(game, "TFZ_info"));
	}

	@Test
	public void changePasswordPanelChangesItAtTheServer() throws Exception {
		server.account("player04", "secret04");
		logIn("player04", "secret04");
		until(() -> token != null);
		// Skips the person centre and asks for the panel by its view value, so only the
		// change-password screen is exercised.
		com.fenneren.mobile.widget.TfzChangeCenterView.toShowView(game, -1, 602); // the person centre's row
		Activity panel = nextPanel(game);
		type(panel, R3.id.tfz_changepwd_old_pwd, "secret04");
		type(panel, R3.id.tfz_changepwd_new_pwd, "newpass04");
		type(panel, R3.id.tfz_changepwd_confirm_pwd, "newpass04");
		panel.findViewById(R3.id.tfz_changepwd_confirm_btn).performClick();
		until(() -> panel.isFinishing());
		assertEquals(1, serverLogin("player04", "newpass04"));
	}

	@Test
	public void savedAccountLogsInByItselfUntilLogoutReportsMinus82() throws Exception {
		server.account("player05", "secret05");
		logIn("player05", "secret05");
		until(() -> token != null);
		// Cleared so the next wait sees only the login from the restarted SDK.
		token = null;
		// Running initSdk again also waits just over a second, so the following tfzLogin is not
		// ignored.
		initSdk(); // the game starts again
		TfzPlatform.getInstance().tfzLogin(game);
		until(() -> token != null);
		assertEquals("player05", token.getUsername());

		TfzPlatform.getInstance().tfzLogout(game);
		until(() -> calls.contains("logout -82"));
		assertFalse(TfzPlatform.getInstance().tfzIsLogined(game));
		// Waits past the one-second guard again before openLoginDialog calls tfzLogin. After
		// logout, the login dialog must show instead of an automatic login.
		Thread.sleep(1100);
		openLoginDialog();
	}

	@Test
	public void noticeImageIsShownBeforeTheLoginDialog() {
		// The server now reports a notice image, so tfzLogin starts the notice activity first and
		// shows no dialog yet.
		server.server.setPopImage(true);
		TfzPlatform.getInstance().tfzLogin(game);
		until(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(TfzGameNotifyActivity.class.getName(), intent.getComponent().getClassName());
		// The image address in the extra is built from the server's base URL.
		assertEquals(server.server.getBaseUrl() + "/img/notice.png", intent.getStringExtra("address"));
		assertNull(ShadowDialog.getLatestDialog());
		TfzGameNotifyActivity notice = Robolectric.buildActivity(TfzGameNotifyActivity.class, intent).setup().get();
		// Leaving the notice with back must close it and let the login dialog appear.
		notice.onBackPressed();
		until(() -> ShadowDialog.getLatestDialog() instanceof TfzLoginDialog);
		assertTrue(notice.isFinishing());
	}

	@Test
	public void transferInfoPrintsNoCardData() {
		com.fenneren.mobile.widget.TfzTransferInfo info = new com.fenneren.mobile.widget.TfzTransferInfo(9001);
		info.addElement("payCardId", "6222020000001234");
		info.addElement("payCardPassword", "123456");
		info.addElement("productCount", 10);
		String printed = info.toString();
		// Neither the card number nor its password may appear in toString, while the product count
		// must show under the key coinCount.
		assertFalse(printed, printed.contains("6222020000001234") || printed.contains("123456"));
		assertTrue(printed, printed.contains("coinCount:10"));
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void titleBarButtonTextIsSixteenDp() {
		com.fenneren.mobile.widget.TfzTitleBar bar = new com.fenneren.mobile.widget.TfzTitleBar(game);
		// At xxhdpi the density is 3, so 16 dp is 48 px; the 1 px tolerance allows for rounding.
		float px = 16 * game.getResources().getDisplayMetrics().density;
		assertEquals(px, ((TextView) bar.findViewById(R3.id.tfz_title_left_btn_id)).getTextSize(), 1f);
		assertEquals(px, ((TextView) bar.findViewById(R3.id.tfz_title_right_btn_id)).getTextSize(), 1f);
	}

	@Test
	public void exitDialogConfirmedTellsTheGame() {
		TfzPlatform.getInstance().tfzExit(game);
		shadowOf(Looper.getMainLooper()).idle();
		// The exit dialog is a DialogFragment found by its tag, the exit confirmation string.
		// Clicking confirm must reach onExit synchronously, since no idle follows the click.
		DialogFragment exit = (DialogFragment) game.getFragmentManager()
				.findFragmentByTag(game.getString(R3.string.tfz_exit_confirmation));
		exit.getDialog().findViewById(R3.id.tfz_exit_sure).performClick();
		assertTrue(calls.contains("exit"));
	}
}
