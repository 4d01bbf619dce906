/*
 * Runs TfzPlatform.tfzPay end to end under Robolectric against the ServerRule server. Each test
 * starts the SDK and logs in payer01, then calls tfzPay. It then drives the ControlCenterActivity
 * the SDK starts: it picks a pay kind, confirms, waits until the server records the order, and
 * then either hands back a billing screen's result or checks that the web pay page opens. Every
 * onPayResult status is appended to payResults in order, so a test checks the whole sequence at
 * once as a string. The static helpers act for the system: they pick started intents out of the
 * shadow queue and run lifecycle steps and activity results by hand.
 */
package com.fenneren.mobile.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.fenneren.game.sdk.TfzPayParams;
import com.fenneren.game.sdk.TfzSDK;
import com.fenneren.game.sdk.connect.TfzConnectSDK;
import com.fenneren.game.sdk.verify.TfzToken;
import com.fenneren.mobile.TfzLoginControl;
import com.fenneren.mobile.TfzPlatform;
import com.fenneren.mobile.activity.ControlCenterActivity;
import com.fenneren.mobile.activity.TfzWebReActivity;
import com.fenneren.mobile.base.R3;
import com.heepay.plugin.api.HeepayPlugin;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.billing.BillingResultActivity;
import testsupport.ServerRule;

/** TfzPlatform.tfzPay on the platform's own pay route (state.php do=pay answers "1"). */
@RunWith(RobolectricTestRunner.class)
public class TfzPayTest {

	@Rule
	public ServerRule server = new ServerRule();

	private Activity game;
	/**
	 * Filled by onPayResult in call order; compared through toString, so two results read "[11,
	 * 10]".
	 */
	private final List<Integer> payResults = new ArrayList<Integer>();
	private TfzToken token;

	@Before
	public void initAndLogIn() throws Exception {
		// Statics outlive a test in this runner, so the order state is set back to 0 before each
		// one.
		TfzPlatform.GETORDER_STATU = 0;
		// a new process for each test: no recent click
		ServerRule.resetStatic(com.fenneren.statistics.util.Util.class, "sLastClickTime", 0L);
		// Unlike FrameworkJobsTest, where "0" moves pay to the third-party route.
		server.server.setPayRoute("1");
		server.account("payer01", "secret01");

		// setup() creates, starts and resumes the activity, so the SDK can start activities and
		// show dialogs from it.
		game = Robolectric.buildActivity(Activity.class).setup().get();
		TfzPlatform.getInstance().tfzInitSDK(game, null, new TfzConnectSDK.TfzSDKCallBack() {
			public void onInitResult(int status) {
			}

			public void onLoginResult(TfzToken t) {
				token = t;
			}

			public void onPayResult(int status) {
				payResults.add(status);
			}

			public void onExit() {
			}

			public void onLogoutResult(int status) {
			}
		});
		// Init finishes asynchronously; TfzSDK holding this activity as its context marks it done.
		ServerRule.waitFor(() -> TfzSDK.getInstance().getContext() == game);
		// the login dialog is not under test here: log in through the login control's own call
		TfzPlatform.getInstance().tfzLogin(game);
		TfzLoginControl.getInstance().startLoginThread(game, "payer01", "secret01", true);
		// Login is asynchronous too, and the token arrives through onLoginResult; every pay test
		// depends on this login.
		ServerRule.waitFor(() -> token != null);
	}

	@After
	public void unpay() {
		// Leaves both plugins unpaid for the next test, whatever this test set.
		HeepayPlugin.setPaid(false);
		com.switfpass.pay.activity.PayPlugin.setPaid(false);
	}

	private static void install(String pkg) {
		// Robolectric's package manager knows only what is installed through its shadow, so an app
		// package must be added before code that queries installed packages can find it.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * Robolectric records the pay centre's start intent without launching it, so the intent is
	 * taken from game's queue and the activity is built and set up by hand. The price reaches the
	 * order unchanged, so 6 becomes paymoney "6".
	 */
	private ActivityController<ControlCenterActivity> pay(int price) {
		TfzPayParams params = new TfzPayParams();
		params.setPrice(price);
		params.setRoleName("hero");
		params.setServerId("1");
		TfzPlatform.getInstance().tfzPay(game, params);
		return Robolectric.buildActivity(ControlCenterActivity.class, started(game, ControlCenterActivity.class)).setup();
	}

	/** The next activity of this class the SDK started. */
	private static Intent started(Activity from, Class<?> cls) {
		Intent intent;
		// Intents for other classes are dropped. The wait sits inside the loop because the SDK may
		// start the wanted activity later than the others.
		do {
			ServerRule.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
			intent = shadowOf(from).getNextStartedActivity();
		} while (!cls.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	/** Plays the system: a finished pay centre is paused and destroyed. */
	private static void closeIfFinished(ActivityController<ControlCenterActivity> centre) {
		// A centre that is still open is left running so the caller can keep using it.
		if (centre.get().isFinishing()) {
			centre.pause().stop().destroy();
		}
	}

	/** Plays the system for a billing screen started for a result: runs it and hands its result back. */
	private static void returnBillingResult(ActivityController<ControlCenterActivity> centre) {
		ShadowActivity.IntentForResult started;
		// Same draining as started, but over activities started for a result from the pay centre.
		do {
			ServerRule.waitFor(() -> shadowOf(centre.get()).peekNextStartedActivityForResult() != null);
			started = shadowOf(centre.get()).getNextStartedActivityForResult();
		} while (!BillingResultActivity.class.getName().equals(started.intent.getComponent().getClassName()));
		// Setting up the billing activity runs its own code, and that code sets the result code
		// and intent that are read next.
		Activity billing = Robolectric.buildActivity(BillingResultActivity.class, started.intent).setup().get();
		// Hands the result to the pay centre's onActivityResult. The assertions after each call
		// expect this to produce an onPayResult status.
		shadowOf(centre.get()).receiveResult(started.intent, shadowOf(billing).getResultCode(),
				shadowOf(billing).getResultIntent());
	}

	/** Waits for the pay centre's order: the pay kind asked for and the amount the game asked for. */
	private void waitForOrder(String kind, String money) {
		// The kind is matched as well, because an earlier request may still be the last one
		// recorded until the order arrives.
		ServerRule.waitFor(() -> server.server.getLastOrder() != null && kind.equals(server.server.getLastOrder().get("do")));
		assertEquals(money, server.server.getLastOrder().get("paymoney"));
		assertEquals("payer01", server.server.getLastOrder().get("username"));
	}

	private void confirm(ActivityController<ControlCenterActivity> centre, int kindButton) {
		// The pay kind is selected before confirming, so the sure button acts on that kind.
		centre.get().findViewById(kindButton).performClick();
		centre.get().findViewById(R3.id.tfz_sure_button).performClick();
	}

	@Test
	public void wechatHeepayUnpaidThenPaid() {
		install("com.tencent.mm");
		// With pay way "0", the wechat button is expected to produce an sdk_heepay_wx order.
		server.server.setPayWay("wft_wx", "0");
		ActivityController<ControlCenterActivity> centre = pay(6);
		confirm(centre, R3.id.tfz_weChatButton);
		waitForOrder("sdk_heepay_wx", "6");
		returnBillingResult(centre);
		// An unpaid return reports 11.
		assertEquals("[11]", payResults.toString());

		// The same login is reused for a second order of 8. The paid plugin adds 10 after the
		// earlier 11.
		HeepayPlugin.setPaid(true);
		ActivityController<ControlCenterActivity> second = pay(8);
		confirm(second, R3.id.tfz_weChatButton);
		waitForOrder("sdk_heepay_wx", "8");
		returnBillingResult(second);
		assertEquals("[11, 10]", payResults.toString());
	}

	/** The pay page of the order opens in the web activity and the pay centre closes: unpaid. */
	private void expectWebPage(ActivityController<ControlCenterActivity> centre) {
		Intent page = started(centre.get(), TfzWebReActivity.class);
		// The page's pay_url must end with the id of the order just made, so a page for an older
		// order fails the check.
		assertTrue(page.getStringExtra("pay_url").endsWith("orderid=" + server.server.getLastOrderId()));
		assertTrue(centre.get().isFinishing());
		closeIfFinished(centre);
		// Closing the web route counts as unpaid, so 11 is the only result.
		assertEquals("[11]", payResults.toString());
	}

	@Test
	public void wechatH5PageLeavesTheOrderUnpaid() {
		install("com.tencent.mm");
		// Pay way "7" is expected to turn the same button into a wx_h5 order that is paid on a web
		// page.
		server.server.setPayWay("wft_wx", "7");
		ActivityController<ControlCenterActivity> centre = pay(6);
		confirm(centre, R3.id.tfz_weChatButton);
		waitForOrder("wx_h5", "6");
		expectWebPage(centre);
	}

	@Test
	public void alipayPageLeavesTheOrderUnpaid() {
		// No pay way is set here, and the alipay button is expected to produce an
		// sdk_heepay_alipay order.
		install("com.eg.android.AlipayGphone");
		ActivityController<ControlCenterActivity> centre = pay(30);
		confirm(centre, R3.id.tfz_alipayButton);
		waitForOrder("sdk_heepay_alipay", "30");
		expectWebPage(centre);
	}

	@Test
	public void wechatSwiftPassPaid() {
		install("com.tencent.mm");
		// Pay way "1" with the PayPlugin set as paid is expected to produce a wft_wx order and a
		// paid result of 10.
		server.server.setPayWay("wft_wx", "1");
		com.switfpass.pay.activity.PayPlugin.setPaid(true);
		ActivityController<ControlCenterActivity> centre = pay(6);
		confirm(centre, R3.id.tfz_weChatButton);
		waitForOrder("wft_wx", "6");
		returnBillingResult(centre);
		assertEquals("[10]", payResults.toString());
	}

	@Test
	public void wechatMiniProgramUnpaid() {
		install("com.tencent.mm");
		// Pay way "8" is expected to produce an sdk_minipay_wx order; the result handed back
		// reports 11.
		server.server.setPayWay("wft_wx", "8");
		ActivityController<ControlCenterActivity> centre = pay(6);
		confirm(centre, R3.id.tfz_weChatButton);
		waitForOrder("sdk_minipay_wx", "6");
		returnBillingResult(centre);
		assertEquals("[11]", payResults.toString());
	}

	@Test
	public void overThreeThousandHidesThePayKindsAndPaysByUnionpayPage() {
		ActivityController<ControlCenterActivity> centre = pay(5000);
		// At 5000 neither kind button is shown, so the sure button alone makes a heepay_upmp
		// order.
		assertEquals(View.GONE, centre.get().findViewById(R3.id.tfz_alipayButton).getVisibility());
		assertEquals(View.GONE, centre.get().findViewById(R3.id.tfz_weChatButton).getVisibility());
		centre.get().findViewById(R3.id.tfz_sure_button).performClick();
		waitForOrder("heepay_upmp", "5000");
		expectWebPage(centre);
	}

	@Test
	public void recreatedPayCentreStillPays() {
		install("com.eg.android.AlipayGphone");
		ActivityController<ControlCenterActivity> centre = pay(30);
		// recreate() destroys the activity and builds a new one; the controller then holds the new
		// instance, so confirm clicks in the recreated centre.
		centre.recreate();
		confirm(centre, R3.id.tfz_alipayButton);
		waitForOrder("sdk_heepay_alipay", "30");
	}

	@Test
	public void moneyViewMadeAgainListensOnceAndNotAfterTheCentreCloses() {
		ActivityController<ControlCenterActivity> centre = pay(6);
		android.app.FragmentManager fm = centre.get().getFragmentManager();
		android.app.Fragment money = fm.findFragmentByTag("rightfragment");
		// Detaching and attaching the "rightfragment" fragment tears down and rebuilds its view.
		// The fragment must be registered on EventBus again afterwards, and unregistered once the
		// centre is destroyed.
		fm.beginTransaction().detach(money).commitNow();
		fm.beginTransaction().attach(money).commitNow();
		assertTrue(EventBus.getDefault().isRegistered(money));
		centre.pause().stop().destroy();
		assertFalse(EventBus.getDefault().isRegistered(money));
	}

	@Test
	public void unansweredWechatPayWayClosesTheCentreWithANotice() {
		install("com.tencent.mm");
		ActivityController<ControlCenterActivity> centre = pay(6);
		// With the server stopped, the pay-way request made on confirm gets no answer. The test
		// expects a failure toast, a hidden dialog and a closing centre.
		server.server.stop();
		confirm(centre, R3.id.tfz_weChatButton);
		String failed = centre.get().getString(R3.string.tfz_failed_to_submit_data);
		ServerRule.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(centre.get().isFinishing());
	}

	@Test
	public void orderAnsweredAfterThePayCentreClosedOpensNothing() throws Exception {
		install("com.eg.android.AlipayGphone");
		ActivityController<ControlCenterActivity> centre = pay(30);
		synchronized (server.server) { // the stand-in answers once the player has left
			// The click and the destroy both run inside the block, so by the rule noted here the
			// order's answer can only come after the centre is gone.
			confirm(centre, R3.id.tfz_alipayButton);
			centre.pause().stop().destroy();
		}
		waitForOrder("sdk_heepay_alipay", "30");
		Thread.sleep(500); // the order's answer has come back
		// Runs anything the answer posted to the main looper before checking that no activity was
		// started.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(centre.get()).getNextStartedActivity());
	}

	@Test
	public void payLinkWithoutItsAppClosesThePayPage() {
		Intent intent = new Intent(game, TfzWebReActivity.class).putExtra("bg", "alipay").putExtra("pay_url", "https://pay.example/o");
		TfzWebReActivity page = Robolectric.buildActivity(TfzWebReActivity.class, intent).setup().get();
		// With activity checking on, a start intent that no activity resolves fails. App-scheme
		// links then have nothing to open.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
		android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R3.id.tfz_web_recharge);
		android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
		// Both app-scheme links are taken over by the client rather than loaded, and the page
		// closes.
		assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1"));
		assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void overTenThousandIsRefusedBeforeAnyRoute() {
		TfzPayParams params = new TfzPayParams();
		// 10001 is refused in tfzPay itself with a toast. No pay centre starts and no pay result
		// reaches the game.
		params.setPrice(10001);
		params.setRoleName("hero");
		params.setServerId("1");
		TfzPlatform.getInstance().tfzPay(game, params);
		String refused = game.getString(R3.string.tfz_recharge_amount_is_too_large);
		ServerRule.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(game).getNextStartedActivity());
		assertTrue(payResults.isEmpty());
	}
}
