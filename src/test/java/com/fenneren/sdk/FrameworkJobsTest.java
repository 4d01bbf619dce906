/*
 * Exercises the SDK framework through TfzPlatform calls under Robolectric, with ServerRule
 * answering network requests. The shared callBack writes every callback to the game list as a
 * string such as "init 0" or "logout -82", so tests can check both what reached the game and how
 * often. The tests cover the application and splash hooks, the platform's own init and login
 * route, and the third-party route chosen by setLoginRoute("0"). That route's tests go through
 * ThirdSDK and the Swl screens for login, pay, logout and exit. They also cover malformed login
 * results and role data, which is read back from System.out.
 */
package com.fenneren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenneren.game.sdk.TfzActivityCallbackAdapter;
import com.fenneren.game.sdk.TfzPayParams;
import com.fenneren.game.sdk.TfzSDK;
import com.fenneren.game.sdk.TfzUserExtraData;
import com.fenneren.game.sdk.connect.TfzConnectSDK;
import com.fenneren.game.sdk.connect.TfzLoginTask;
import com.fenneren.game.sdk.order.TfzAccount;
import com.fenneren.game.sdk.plugin.ThreeFiveZeroUser;
import com.fenneren.game.sdk.verify.TfzToken;
import com.fenneren.mobile.TfzCallBackListener;
import com.fenneren.mobile.TfzControlCenter;
import com.fenneren.mobile.TfzPlatform;
import com.fenneren.mobile.TfzPlatformApplication;
import com.fenneren.sdk.control.ThirdSDK;
import com.fenrelia.gamesdk.SwlAPI;
import com.fenrelia.gamesdk.SwlControlCenter;
import com.fenrelia.gamesdk.fragmentdialog.SwlExitDiglogFragment;
import com.fenrelia.gamesdk.utils.TwUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.ServerRule;

/** The framework's jobs from the game's calls on TfzPlatform, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkJobsTest {

	@Rule
	public ServerRule server = new ServerRule();

	private Activity activity;
	/**
	 * Receives one entry per callback, in call order. count reads it to check that a callback came
	 * exactly once.
	 */
	private final List<String> game = new ArrayList<String>();
	private TfzToken token;

	private final TfzConnectSDK.TfzSDKCallBack callBack = new TfzConnectSDK.TfzSDKCallBack() {
		@Override
		public void onInitResult(int status) {
			game.add("init " + status);
		}

		@Override
		public void onLoginResult(TfzToken t) {
			token = t;
			game.add("login");
		}

		@Override
		public void onPayResult(int status) {
			game.add("pay " + status);
		}

		@Override
		public void onExit() {
			game.add("exit");
		}

		@Override
		public void onLogoutResult(int status) {
			game.add("logout " + status);
		}
	};

	@Before
	public void startGame() throws Exception {
		// TfzSDK is a singleton, so a login left by an earlier test is cleared first.
		TfzSDK.getInstance().onLogout();
		// tfzLogin ignores a call within a second of the last one, which may be another test's
		ServerRule.resetStatic(com.fenneren.statistics.util.Util.class, "sLastClickTime", 0L);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void init() {
		TfzPlatform.getInstance().tfzInitSDK(activity, null, callBack);
		// Init is asynchronous; it counts as finished once the game has received status 0.
		ServerRule.waitFor(() -> game.contains("init 0"));
	}

	@Test
	public void applicationStartsAndRunsTheSdkHooks() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof TfzPlatformApplication);
		assertSame(RuntimeEnvironment.getApplication(), TfzSDK.getInstance().application);
		assertSame(RuntimeEnvironment.getApplication(), TfzPlatformApplication.getApplication());
		// Reads the channel id from the SDK's developInfo, which the application fills at
		// start-up.
		assertEquals(67, TfzSDK.getInstance().developInfo.getInt("TFZ_CHANNELID"));
	}

	@Test
	public void splashFadesInThenStartsTheGame() {
		// the build writes the example game's activity in place of the packer's placeholder
		Activity splash = Robolectric.buildActivity(TfzSplashActivity.class).setup().get();
		// Advances the main looper 2.1 seconds of virtual time, so the splash's delayed steps run
		// and the game activity is started.
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		assertEquals("com.example.game.ExampleGameActivity",
				org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void ownRouteInitReachesTheGameAndLifecycleIsRelayed() {
		init();
		assertEquals(1, count("init 0"));
		final List<String> relayed = new ArrayList<String>();
		TfzSDK.getInstance().setActivityCallback(new TfzActivityCallbackAdapter() {
			@Override
			public void onPause() {
				relayed.add("pause");
			}
		});
		// Pausing the platform must reach the game's activity callback exactly once.
		TfzPlatform.getInstance().tfzOnPause();
		assertEquals(1, relayed.size());
	}

	@Test
	public void ownRouteLoginReachesTheGameAsAToken() throws Exception {
		server.account("player11", "secret11");
		init();
		assertFalse(TfzPlatform.getInstance().tfzIsLogined(activity));
		TfzPlatform.getInstance().tfzLogin(activity);
		// autoLogin answers through this listener, so the test waits until tfzLogin has set it.
		ServerRule.waitFor(() -> TfzCallBackListener.mOnLoginProcessListener != null);
		// the login screen's part: the saved-account login that answers the registered listener
		TfzControlCenter.getInstance().autoLogin(activity, "player11", "secret11", true);
		ServerRule.waitFor(() -> token != null);
		assertEquals("player11", token.getUsername());
		assertTrue(TfzPlatform.getInstance().tfzIsLogined(activity));
		// The platform's uid is the token's numeric user id written as a string.
		assertEquals(TfzPlatform.getInstance().tfzGetUid(), String.valueOf(token.getUserID()));
		assertEquals(token.getToken(), TfzPlatform.getInstance().tfzGetSessionId(activity));
	}

	@Test
	public void thirdRouteInitsThePluginsLogsInAndOut() throws Exception {
		// Login route "0" sends login to the third-party route, so init goes through ThirdSDK and
		// the Swl plugin.
		server.server.setLoginRoute("0");
		server.account("player31", "secret31");
		init();
		assertEquals(1, count("init 0"));
		assertEquals(BaseSDK.SDKState.StateInited, ThirdSDK.getInstance().state);
		assertTrue(ThreeFiveZeroUser.getInstance().isSupport("exit"));
		assertFalse(TfzPlatform.getInstance().tfzIsLogined(activity));

		TfzPlatform.getInstance().tfzLogin(activity);
		// the Swl login screen's part, as above
		SwlControlCenter.getInstance().autoLogin(activity, "player31", "secret31", false);
		ServerRule.waitFor(() -> token != null);
		assertEquals("player31", token.getUsername());
		assertNotNull(token.getToken());
		assertEquals(BaseSDK.SDKState.StateLogined, ThirdSDK.getInstance().state);
		assertTrue(TfzPlatform.getInstance().tfzIsLogined(activity));
		assertTrue(SwlAPI.getInstance().swlIsLogined(activity));
		assertEquals(SwlAPI.getInstance().swlGetUid(), String.valueOf(token.getUserID()));
		assertEquals(token.getToken(), SwlAPI.getInstance().swlGetSessionId(activity));

		// The login task is run for real and read with a 10-second limit; it returns the account
		// of the current session.
		TfzAccount account = new TfzLoginTask().execute().get(10, TimeUnit.SECONDS);
		assertEquals("player31", account.getUsername());

		// With pay route "0", tfzPay hands the params to TfzConnectSDK. The test waits for that
		// same object and expects it to carry an order id from the server.
		server.server.setPayRoute("0");
		TfzPayParams pay = new TfzPayParams();
		pay.setPrice(6);
		pay.setRoleName("hero");
		pay.setServerId("s1");
		TfzPlatform.getInstance().tfzPay(activity, pay);
		ServerRule.waitFor(() -> TfzConnectSDK.getInstance().getPayParams() == pay);
		assertFalse(pay.getOrderID().isEmpty());

		TfzPlatform.getInstance().tfzLogout(activity);
		// Logout on this route reports -82 to the game and clears the logged-in state.
		ServerRule.waitFor(() -> game.contains("logout -82"));
		assertFalse(TfzPlatform.getInstance().tfzIsLogined(activity));

		TfzPlatform.getInstance().tfzExit(activity);
		// Commits the exit fragment's transaction so it can be looked up by its tag. The game gets
		// no "exit" while that dialog is open.
		activity.getFragmentManager().executePendingTransactions();
		assertTrue(activity.getFragmentManager().findFragmentByTag(activity.getString(
				TwUtils.addRInfo("string", "swl_exit_confirmation"))) instanceof SwlExitDiglogFragment);
		assertFalse(game.contains("exit"));
	}

	@Test
	public void thirdRouteLoginAskedBeforeInitLogsInOnceInited() throws Exception {
		server.server.setLoginRoute("0");
		server.account("player32", "secret32");
		init();
		// Replaces the ThirdSDK singleton with a fresh one. loginSDK is then asked before this
		// instance is inited and leaves it in StateLogin until the Swl login completes.
		ServerRule.resetStatic(ThirdSDK.class, "mInstance", null);
		ThirdSDK.getInstance().loginSDK();
		assertEquals(BaseSDK.SDKState.StateLogin, ThirdSDK.getInstance().state);
		SwlControlCenter.getInstance().autoLogin(activity, "player32", "secret32", false);
		ServerRule.waitFor(() -> token != null);
		assertEquals(BaseSDK.SDKState.StateLogined, ThirdSDK.getInstance().state);
	}

	@Test
	public void unreadableLoginReachesNoGameAndAStaleSessionNoGameServer() throws Exception {
		init();
		// Text that is not JSON reaches no game. The idle runs any posted callback before the
		// token is checked.
		TfzSDK.getInstance().onLoginResult("no json");
		ShadowLooper.idleMainLooper();
		assertNull(token);
		TfzSDK.getInstance().onLoginResult("{\"openid\":\"nobody\",\"sessionid\":\"stale\"}");
		// This result is delivered straight away, but the server does not know its session, so the
		// login task returns null.
		assertEquals("nobody", token.getUsername());
		assertNull(new TfzLoginTask().execute().get(10, TimeUnit.SECONDS));
	}

	@Test
	public void roleDataReachesTheServer() throws Exception {
		init();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// Role data is written to standard output, so output is captured here and restored in
		// finally even if the wait fails.
		System.setOut(new PrintStream(out, true));
		try {
			TfzUserExtraData data = new TfzUserExtraData();
			data.setDataType(3);
			data.setServerID("s1");
			data.setRoleName("hero");
			data.setRoleLevel("9");
			TfzPlatform.getInstance().tfzSubmitExtendData(activity, data);
			ServerRule.waitFor(() -> out.toString().contains("role data:"));
		} finally {
			System.setOut(old);
		}
		// Nobody logs in during this test, so the user is written as nologin.
		assertTrue(out.toString().contains("type=3 server=s1 user=nologin role=hero level=9"));
	}

	private int count(String event) {
		int n = 0;
		for (String e : game) {
			if (e.equals(event)) {
				n++;
			}
		}
		return n;
	}
}
