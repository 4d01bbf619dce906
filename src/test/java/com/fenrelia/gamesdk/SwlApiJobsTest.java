/*
 * End-to-end tests of the account jobs reached through SwlAPI, SwlLoginControl and
 * SwlControlCenter, using Robolectric activities and dialogs and a local server whose recorded SMS
 * codes the tests read back. startGame clears the SDK's statics and calls swlInitSDK on a new
 * activity, so that call comes before every job. Login and logout results from one shared listener
 * collect in the codes list, and tests poll it with ServerRule.waitFor because the SDK answers
 * from its own threads and the main looper. A login dialog appears only after the notice screen
 * that swlLogin starts has been built and closed, which openLoginDialog does.
 */
package com.fenrelia.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.fenrelia.gamesdk.activity.ControlCenterActivity;
import com.fenrelia.gamesdk.activity.SwlGameNotifyActivity;
import com.fenrelia.gamesdk.dialog.SwlLoginDialog;
import com.fenrelia.gamesdk.fragmentdialog.SwlExitDiglogFragment;
import com.fenrelia.gamesdk.net.context.ApplicationContext;
import com.fenrelia.gamesdk.net.model.LoginReturn;
import com.fenrelia.gamesdk.net.utilss.json.JsonUtility;
import com.fenrelia.gamesdk.net.utilss.reflection.ReflectionUtils;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.utils.TwUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerRule;

import static testsupport.ServerRule.resetStatic;

/** The Swl start, login, register, password, logout and exit jobs from SwlAPI, through the notice screen and the login dialog, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SwlApiJobsTest {

	/**
	 * The rule's server answers the SDK's requests and records each SMS code it sends, per phone
	 * number.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	Activity game;
	/**
	 * Every code handed to the listener and to per-test callbacks is appended here; tests wait for
	 * a particular value instead of a position.
	 */
	final List<Integer> codes = new ArrayList<Integer>();
	final SanWuLingCallBackListener.OnLoginProcessListener listener = new SanWuLingCallBackListener.OnLoginProcessListener() {
		@Override
		public void finishLoginProcess(int code) {
			codes.add(code);
		}

		@Override
		public void finishLogoutProcess(int code) {
			codes.add(code);
		}
	};

	/** The SDK keeps its dialogs and click times in statics; each test starts as a fresh game process would. */
	@Before
	public void startGame() throws Exception {
		// Dialog and API singletons are cleared so getInstance builds new ones, and the stored
		// click time goes back to 0.
		resetStatic(SwlLoginControl.class, "mLoginDialog", null);
		resetStatic(SwlLoginDialog.class, "instance", null);
		resetStatic(com.fenrelia.gamesdk.statistics.util.Util.class, "sLastFastClick", 0L);
		resetStatic(SwlAPI.class, "mInstance", null);
		resetStatic(com.fenrelia.gamesdk.floatView.SwlFloatView.class, "mInstance", null);
		// The shared private key is dropped so init starts from no key, just as in a new process.
		ApplicationContext.shareContext().privateKey = null;
		game = Robolectric.buildActivity(Activity.class).setup().get();
		SwlAPI.getInstance().swlInitSDK(game);
	}

	/** An account the server already knows, registered as the dialog's register button does it. */
	void account(String name, String pwd) {
		// Registration runs synchronously here, and the test pins its return value to -92.
		assertEquals(-92, SwlLoginControl.getInstance().startRegister(game, name, pwd));
	}

	/** A player's phone number registered by SMS code, as the phone-register screen does it. */
	void phoneAccount(String phone, String pwd) {
		// The session id from the code request must travel with the code that the server recorded
		// for the same number.
		String session = SwlLoginControl.getInstance().getRegisterVerificationCode(game, phone).getSessionid();
		SwlLoginControl.getInstance().startphoneregister(game, phone, pwd, server.server.getLastCode(phone), session);
	}

	/** The screen SwlControlCenter opened in ControlCenterActivity. */
	Activity controlCenter() {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// taken only once; 50 ms of main-looper time lets the screen finish its posted setup.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(ControlCenterActivity.class.getName(), intent.getComponent().getClassName());
		Activity center = Robolectric.buildActivity(ControlCenterActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return center;
	}

	static String text(String name) {
		// Strings and ids are looked up by type and name through TwUtils.addRInfo, not through
		// generated R fields.
		return RuntimeEnvironment.getApplication().getString(TwUtils.addRInfo("string", name));
	}

	static void type(View root, String id, String text) {
		((EditText) root.findViewById(TwUtils.addRInfo("id", id))).setText(text);
	}

	static void click(View root, String id) {
		root.findViewById(TwUtils.addRInfo("id", id)).performClick();
	}

	/** swlLogin shows the notices first; closing them opens the login dialog. */
	SwlLoginDialog openLoginDialog() {
		// peekNextStartedActivity leaves the intent in place, so the wait does not consume it
		// before getNextStartedActivity reads it.
		SwlAPI.getInstance().swlLogin(game, listener);
		ServerRule.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent notice = shadowOf(game).getNextStartedActivity();
		assertEquals(SwlGameNotifyActivity.class.getName(), notice.getComponent().getClassName());
		SwlGameNotifyActivity screen = Robolectric.buildActivity(SwlGameNotifyActivity.class, notice).setup().get();
		// Closing the notice screen is what makes the login dialog show, and the singleton is
		// awaited until it is both set and showing.
		click(screen.getWindow().getDecorView(), "swl_notify_close");
		ServerRule.waitFor(() -> SwlLoginDialog.getInstance() != null && SwlLoginDialog.getInstance().isShowing());
		return SwlLoginDialog.getInstance();
	}

	@Test
	public void initThenAccountLoginRefusesWrongPasswordAndAcceptsRightOne() throws Exception {
		// Init must already have filled the static app id.
		assertEquals("1001", SwlBaseInfo.gAppId);
		account("player11", "secret11");
		View d = openLoginDialog().getWindow().getDecorView();

		click(d, "swl_alreadyaccount");
		type(d, "swl_account_login_account", "player11");
		type(d, "swl_account_login_password", "wrongpw1");
		// The server's refusal reaches the player as a toast carrying its message, and no login
		// result is reported.
		click(d, "swl_account_login_log");
		ServerRule.waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(codes.isEmpty());

		type(d, "swl_account_login_password", "secret11");
		click(d, "swl_account_login_log");
		// After the right password the listener gets 1, and every SwlAPI getter agrees with the
		// static session object.
		ServerRule.waitFor(() -> codes.contains(1));
		assertTrue(SwlAPI.getInstance().swlIsLogined(game));
		assertEquals("player11", SwlAPI.getInstance().swlGetAccount(game));
		assertEquals("player11", SwlAPI.getInstance().swlGetAccountName(game));
		assertEquals(SwlBaseInfo.gSessionObj.getSessionid(), SwlAPI.getInstance().swlGetSessionId(game));
		assertEquals(SwlBaseInfo.gSessionObj.getUid(), SwlAPI.getInstance().swlGetUid());
	}

	@Test
	public void loginDialogRefusesEmptyOrShortInput() {
		View d = openLoginDialog().getWindow().getDecorView();
		click(d, "swl_alreadyaccount");
		click(d, "swl_account_login_log");
		// Empty fields are refused first; a 3-character account fails the account check, and a
		// 4-character account with a 5-character password fails the password check instead.
		assertEquals(text("swl_acc$password_isempty"), ShadowToast.getTextOfLatestToast());
		type(d, "swl_account_login_account", "abc");
		type(d, "swl_account_login_password", "secret");
		click(d, "swl_account_login_log");
		assertEquals(text("swl_tanwanAcount_check"), ShadowToast.getTextOfLatestToast());
		type(d, "swl_account_login_account", "abcd");
		type(d, "swl_account_login_password", "12345");
		click(d, "swl_account_login_log");
		assertEquals(text("swl_password_null"), ShadowToast.getTextOfLatestToast());
		assertTrue(codes.isEmpty());
	}

	@Test
	public void backKeyInTheLoginDialogReportsCancel() {
		SwlLoginDialog dialog = openLoginDialog();
		// The back key in the dialog must report -1 to the login listener.
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ServerRule.waitFor(() -> codes.contains(-1));
	}

	@Test
	public void savedAccountLogsInWithoutTheDialog() {
		account("player12", "secret12");
		// With credentials saved in shared preferences, closing the notices logs in directly and
		// no dialog is needed.
		SwlLoginControl.addInfoToSharePreferences(game, "player12", "secret12");
		SwlAPI.getInstance().swlLogin(game, listener);
		ServerRule.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		SwlGameNotifyActivity screen = Robolectric.buildActivity(SwlGameNotifyActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		click(screen.getWindow().getDecorView(), "swl_notify_close");
		ServerRule.waitFor(() -> codes.contains(1));
		assertEquals("player12", SwlBaseInfo.gSessionObj.getUname());
	}

	@Test
	public void phoneCodeLogin() {
		View d = openLoginDialog().getWindow().getDecorView();
		type(d, "swl_phonenum_input", "13800000021");
		click(d, "swl_btn_getverificationcode");
		ServerRule.waitFor(() -> text("swl_verificationcode_sendsuccess").equals(ShadowToast.getTextOfLatestToast()));
		// The code typed in is the one the server recorded for this number after the send-code
		// click.
		type(d, "swl_verificationcode_input", server.server.getLastCode("13800000021"));
		click(d, "swl_account_login_log");
		ServerRule.waitFor(() -> codes.contains(1));
		assertEquals("13800000021", SwlBaseInfo.gSessionObj.getUname());
	}

	@Test
	public void quickRegisterThenAutoLogin() {
		final List<Integer> registered = new ArrayList<Integer>();
		// The register listener is separate from the login listener; it must get exactly one 0.
		SwlAPI.getInstance().swlSetRegisterListener(new SanWuLingCallBackListener.OnCallbackListener() {
			@Override
			public void callback(int code) {
				registered.add(code);
			}
		});
		final View d = openLoginDialog().getWindow().getDecorView();
		click(d, "swl_registeraccount");
		final EditText name = (EditText) d.findViewById(TwUtils.addRInfo("id", "swl_account_login_account"));
		// The register click fills in a generated account name asynchronously, so the test waits
		// until the field is not empty before submitting.
		ServerRule.waitFor(() -> name.getText().length() > 0);
		click(d, "swl_account_login_reg");
		ServerRule.waitFor(() -> codes.contains(1));
		assertEquals(Arrays.asList(0), registered);
		assertEquals(name.getText().toString(), SwlBaseInfo.gSessionObj.getUname());
	}

	@Test
	public void phoneRegisterBeforeAnyLoginSignsIn() throws Exception {
		resetStatic(SwlControlCenter.class, "instance", null); // no login asked for in this run
		SwlControlCenter.getInstance().registerbyphone(game);
		View v = controlCenter().getWindow().getDecorView();
		type(v, "swl_register_phone_input_number", "13800000031");
		click(v, "swl_register_phone_verification_code");
		// The code is read only after the server has recorded it, since the send click runs in the
		// background.
		ServerRule.waitFor(() -> server.server.getLastCode("13800000031") != null);
		type(v, "swl_register_phone_input_code", server.server.getLastCode("13800000031"));
		type(v, "swl_register_phone_input_password", "secret31");
		click(v, "swl_register_phone_submit_regitser");
		// signed in, and the logging-in dialog closed
		ServerRule.waitFor(() -> SwlBaseInfo.gSessionObj != null && "13800000031".equals(SwlBaseInfo.gSessionObj.getUname())
				&& !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void forgotPasswordThenReset() {
		// The account is registered by phone, so the same number serves as both account and phone
		// in the forgot-password form.
		phoneAccount("13800000041", "secret41");
		SwlAPI.getInstance().swlEnterForgetPwdCenter(game);
		Activity center = controlCenter();
		View v = center.getWindow().getDecorView();
		type(v, "swl_forgetpwd_account_edit", "13800000041");
		type(v, "swl_forgetpwd_phone_edit", "13800000041");
		click(v, "swl_forgetpwd_phone_btn");
		ServerRule.waitFor(() -> text("swl_successfully_obtained_verification_code").equals(ShadowToast.getTextOfLatestToast()));
		type(v, "swl_forgetpwd_code_edit", server.server.getLastCode("13800000041"));
		click(v, "swl_forgetpwd_code_btn");
		ServerRule.waitFor(() -> center.findViewById(TwUtils.addRInfo("id", "swl_set_password_confirm")) != null);
		// Both password fields get the new password; success is checked by auto-login with it,
		// which must return 1.
		type(v, "swl_set_password_old", "newpass41");
		type(v, "swl_set_password_new", "newpass41");
		click(v, "swl_set_password_confirm");
		ServerRule.waitFor(() -> text("swl_reset_successful").equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, SwlLoginControl.getInstance().startAutoLogin(game, "13800000041", "newpass41", true));
	}

	@Test
	public void changePasswordOnTheServer() {
		account("player51", "secret51");
		// Logging in first gives the change request a session, and afterwards only the new
		// password must succeed.
		assertEquals(1, SwlLoginControl.getInstance().startAutoLogin(game, "player51", "secret51", true));
		SwlControlCenter.getInstance().changePassword(game, "player51", "secret51", "newpass51",
				new SanWuLingCallBackListener.OnCallbackListener() {
					@Override
					public void callback(int code) {
						codes.add(code);
					}
				});
		ServerRule.waitFor(() -> codes.contains(1));
		assertEquals(1, SwlLoginControl.getInstance().startAutoLogin(game, "player51", "newpass51", true));
	}

	@Test
	public void exitDialogConfirmed() {
		final List<Integer> exits = new ArrayList<Integer>();
		SwlAPI.getInstance().swlExit(game, new SwlExitDiglogFragment.SwlExitListener() {
			@Override
			public void exitSuccess(int exitCode) {
				exits.add(exitCode);
			}
		});
		// The exit dialog is shown through the main looper; once it is drained, the confirm click
		// calls the listener with 0 synchronously.
		shadowOf(Looper.getMainLooper()).idle();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "swl_exit_sure");
		assertEquals(Arrays.asList(0), exits);
	}

	@Test
	public void roleDataReachesTheServer() {
		PrintStream out = System.out;
		final ByteArrayOutputStream seen = new ByteArrayOutputStream();
		// Standard output is captured because the server prints the role data it receives; the
		// stream is restored in finally.
		System.setOut(new PrintStream(seen, true));
		try {
			SwlAPI.getInstance().swlUpData(game, 2, "enter", "s1", "Server 1", "u1", "r1", "Hero", "7", "100");
			ServerRule.waitFor(() -> seen.toString().contains("role data: type=2 server=s1 user=u1 role=Hero level=7"));
		} finally {
			System.setOut(out);
		}
	}

	/** With a SIM and no saved account the dialog offers one-key login: the SDK texts a token, the gateway matches it. */
	@Test
	public void oneKeySmsLogin() {
		// With SEND_SMS granted and a ready SIM, the one-key button texts a token at once; the
		// shadow SmsManager keeps that message, and passing its text to the server from a number
		// logs in as that number.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		View d = openLoginDialog().getWindow().getDecorView();
		click(d, "swl_img_entermoment");
		server.server.receiveSms("13800000061", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		ServerRule.waitFor(() -> codes.contains(1));
		assertEquals("13800000061", SwlBaseInfo.gSessionObj.getUname());
	}

	@Test
	public void grantedSmsPermissionIsForwardedToTheDialogsOneKeyLogin() {
		TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		openLoginDialog();
		// The game forwards the grant with request code 10000, which must be the one the dialog
		// asked with, and the SMS then goes to the number in the swl_net_num string.
		SwlAPI.getInstance().onRequestPermissionsResult(game, 10000, new String[] { Manifest.permission.SEND_SMS },
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(text("swl_net_num"), shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		server.server.receiveSms("13800000062", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		ServerRule.waitFor(() -> codes.contains(1));
	}

	@Test
	public void afterLogoutTheLoginDialogOffersTheSavedAccount() {
		account("player71", "secret71");
		SwlLoginControl.addInfoToSharePreferences(game, "player71", "secret71");
		SwlAPI.getInstance().swlLogout(game, new SanWuLingCallBackListener.OnCallbackListener() {
			@Override
			public void callback(int code) {
				codes.add(code);
			}
		});
		// The logout callback receives 3, after which the dialog offers the saved account and one
		// click logs in with it.
		ServerRule.waitFor(() -> codes.contains(3));
		View d = openLoginDialog().getWindow().getDecorView();
		assertEquals("player71", ((EditText) d.findViewById(TwUtils.addRInfo("id", "swl_account_login_account"))).getText().toString());
		click(d, "swl_account_login_log");
		ServerRule.waitFor(() -> codes.contains(1));
		assertEquals("player71", SwlBaseInfo.gSessionObj.getUname());
	}

	/** One-key login without SEND_SMS asks for it first and texts once the game hands the grant on. */
	@Test
	public void oneKeyLoginAsksForSmsPermissionFirst() {
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		// The last sent SMS is cleared so one left by an earlier test cannot pass the null check
		// below.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		click(openLoginDialog().getWindow().getDecorView(), "swl_img_entermoment");
		// Without the permission, the click asks for SEND_SMS under request code 10000 and sends
		// nothing until the grant is forwarded.
		assertEquals(10000, shadowOf(game).getLastRequestedPermission().requestCode);
		assertEquals(Manifest.permission.SEND_SMS, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		SwlAPI.getInstance().onRequestPermissionsResult(game, 10000, new String[] { Manifest.permission.SEND_SMS },
				new int[] { PackageManager.PERMISSION_GRANTED });
		server.server.receiveSms("13800000063", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		ServerRule.waitFor(() -> codes.contains(1));
	}

	/** The gateway refuses the one-key login (ret 0): the sending progress dialog closes. */
	@Test
	public void refusedOneKeyLoginClosesItsProgressDialog() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		SwlLoginDialog dialog = openLoginDialog();
		click(dialog.getWindow().getDecorView(), "swl_img_entermoment");
		// The progress dialog opened by the send is the latest dialog, and it must be showing
		// before the refusal arrives.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Field handler = SwlLoginDialog.class.getDeclaredField("mHandler");
		handler.setAccessible(true);
		// A refused return with ret 0 is built from JSON the same way the SDK parses replies.
		LoginReturn refused = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(LoginReturn.class),
				"{\"ret\":0,\"msg\":\"account locked\"}");
		((Handler) handler.get(dialog)).obtainMessage(10028, refused).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!progress.isShowing());
	}
}
