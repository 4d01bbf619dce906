/*
 * Runs TfzPlatform.tfzPay end to end under Robolectric, with each pay route chosen by the pay way
 * the local server reports. initAndLogIn resets the click-throttle statics, creates an account,
 * initialises the platform with a callback that collects every pay result in payResults, and logs
 * in through SwlLoginControl, forwarding its messages to the login listener until a token arrives.
 * A test then calls pay, which starts the platform pay and builds the ControlCenterActivity from
 * the intent it records; confirm picks a pay kind, and waitForOrder checks the order the server
 * received. Results are read from payResults: 11 in every unpaid case here and 10 after a paid
 * one, while unpay resets the payment libraries' paid flags after each test.
 */
package com.fenrelia.gamesdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.fenrelia.gamesdk.activity.SwlWebReActivity;
import com.iapppay.sdk.main.IAppPay;
import org.robolectric.shadows.ShadowActivity;
import stub.billing.BillingResultActivity;
import com.fenneren.game.sdk.TfzPayParams;
import com.fenneren.game.sdk.TfzSDK;
import com.fenneren.game.sdk.connect.TfzConnectSDK;
import com.fenneren.game.sdk.verify.TfzToken;
import com.fenneren.mobile.TfzPlatform;
import com.fenrelia.gamesdk.SanWuLingCallBackListener;
import com.fenrelia.gamesdk.SwlLoginControl;
import com.fenrelia.gamesdk.activity.ControlCenterActivity;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.utils.TwUtils;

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
import org.robolectric.shadows.ShadowDialog;

import testsupport.ServerRule;

/** TfzPlatform.tfzPay on the third-party route: ThreeFiveZeroPay, SDKPay, ThirdSDK, SwlAPI.swlPay. */
@RunWith(RobolectricTestRunner.class)
public class SwlPayTest {

	/**
	 * Each test gets its own local server; pay ways and the certification switch are set on it per
	 * test.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	private Activity game;
	/**
	 * Filled by onPayResult in arrival order; tests compare its string form, such as "[11, 10]".
	 */
	private final List<Integer> payResults = new ArrayList<Integer>();
	/**
	 * Set by onLoginResult; initAndLogIn waits for it, so every test starts logged in.
	 */
	private TfzToken token;

	@Before
	public void initAndLogIn() throws Exception {
		// This static outlives a test, so it is reset to 0 before each one.
		TfzPlatform.GETORDER_STATU = 0;
		// a new process for each test: no recent click
		ServerRule.resetStatic(com.fenrelia.gamesdk.statistics.util.Util.class, "sLastFastClick", 0L);
		ServerRule.resetStatic(com.fenrelia.gamesdk.statistics.util.Util.class, "sLastDoubleClick", 0L);
		ServerRule.resetStatic(com.fenrelia.gamesdk.utils.Utils.class, "sLastClickTime", 0L);
		ServerRule.resetStatic(com.fenneren.statistics.util.Util.class, "sLastClickTime", 0L);
		server.server.setLoginRoute("0");
		server.server.setPayRoute("0");
		server.account("payer02", "secret02");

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
		// Init completes asynchronously; login is only started once the SDK holds the game as its
		// context.
		ServerRule.waitFor(() -> TfzSDK.getInstance().getContext() == game);
		TfzPlatform.getInstance().tfzLogin(game);
		// tfzLogin installs the login listener; forwarding to it before then would dereference
		// null.
		ServerRule.waitFor(() -> SanWuLingCallBackListener.mOnLoginProcessListener != null);
		// the login dialog is not under test here: log in through the login control's own call,
		// handing its answer on as the dialog does
		SwlLoginControl.setmHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Hands only the message's what code on, as the login dialog would with the login
				// control's answer.
				SanWuLingCallBackListener.mOnLoginProcessListener.sendEmptyMessage(msg.what);
			}
		});
		SwlLoginControl.getInstance().startLoginThread(game, "payer02", "secret02", true);
		// The token arrives only after the forwarded message reaches the platform's login
		// callback.
		ServerRule.waitFor(() -> token != null);
	}

	@After
	public void unpay() {
		// Paid flags are static on the payment classes, so each test starts from an unpaid state.
		PayTask.setPaid(false);
		IAppPay.setPaid(false);
		com.swiftfintech.pay.activity.PayPlugin.setPaid(false);
	}

	private static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * Consumes started intents until one targets the given class, skipping any others; each wait
	 * fails after thirty seconds if none arrives.
	 */
	private static Intent started(Activity from, Class<?> cls) {
		Intent intent;
		do {
			ServerRule.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
			intent = shadowOf(from).getNextStartedActivity();
		} while (!cls.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	private ActivityController<ControlCenterActivity> pay(int price) {
		TfzPayParams params = new TfzPayParams();
		params.setPrice(price);
		params.setRoleName("hero");
		params.setServerId("1");
		TfzPlatform.getInstance().tfzPay(game, params);
		// tfzPay only records the intent for the pay centre; the centre is built from it and set
		// up through resume.
		return Robolectric.buildActivity(ControlCenterActivity.class, started(game, ControlCenterActivity.class)).setup();
	}

	private void confirm(ActivityController<ControlCenterActivity> centre, String kindButton) {
		centre.get().findViewById(TwUtils.addRInfo("id", kindButton)).performClick();
		// The pay kind must be chosen before the confirm button is pressed.
		centre.get().findViewById(TwUtils.addRInfo("id", "swl_sure_button")).performClick();
	}

	private void waitForOrder(String kind, String money) {
		// Waits for an order whose do field names the expected route, then checks the amount sent,
		// as a string of the price, for example "6".
		ServerRule.waitFor(() -> server.server.getLastOrder() != null && kind.equals(server.server.getLastOrder().get("do")));
		assertEquals(money, server.server.getLastOrder().get("paymoney"));
	}

	@Test
	public void alipaySdkUnpaidThenPaid() {
		server.server.setPayWay("alipay", "4");
		ActivityController<ControlCenterActivity> centre = pay(6);
		confirm(centre, "swl_alipayButton");
		waitForOrder("alipay", "6");
		ServerRule.waitFor(() -> payResults.size() == 1);
		// PayTask is not marked paid, so the first order ends with a single 11.
		assertEquals("[11]", payResults.toString());

		// Marking PayTask paid makes the second order succeed, appending 10 after the earlier 11.
		PayTask.setPaid(true);
		ActivityController<ControlCenterActivity> second = pay(8);
		confirm(second, "swl_alipayButton");
		waitForOrder("alipay", "8");
		ServerRule.waitFor(() -> payResults.size() == 2);
		assertEquals("[11, 10]", payResults.toString());
	}

	@Test
	public void payCentreIsRecreatedAndPays() {
		server.server.setPayWay("alipay", "4");
		ActivityController<ControlCenterActivity> centre = pay(6);
		// Recreating the centre before choosing a pay kind checks that paying still works after
		// recreation.
		centre.recreate();
		confirm(centre, "swl_alipayButton");
		waitForOrder("alipay", "6");
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void realNameAskedBeforePayThenPays() {
		server.server.setCertificationSwitch(true);
		server.server.setPayWay("alipay", "4");
		ActivityController<ControlCenterActivity> centre = pay(6);
		String gameOrder = server.server.getLastOrderId();
		confirm(centre, "swl_alipayButton");
		// the float ball is a popup too: wait for the real-name form
		ServerRule.waitFor(() -> latestPopup() != null
				&& latestPopup().getContentView().findViewById(TwUtils.addRInfo("id", "pop_realname_commit_btn")) != null);
		PopupWindow pop = latestPopup();
		View form = pop.getContentView();
		assertTrue(pop.isShowing());
		assertEquals(gameOrder, server.server.getLastOrderId());
		((EditText) form.findViewById(TwUtils.addRInfo("id", "pop_realname_et"))).setText("李四");
		((EditText) form.findViewById(TwUtils.addRInfo("id", "pop_idcode_et"))).setText("11010519491231002X");
		form.findViewById(TwUtils.addRInfo("id", "pop_realname_commit_btn")).performClick();
		// only the stand-in's do=setFcm answering ret 1 marks the session and closes the popup
		ServerRule.waitFor(() -> "1".equals(SwlBaseInfo.gSessionObj.getFcm()));
		assertTrue(!pop.isShowing());
		// After the real name is accepted, pressing confirm again must reach the same alipay order
		// for 6.
		centre.get().findViewById(TwUtils.addRInfo("id", "swl_sure_button")).performClick();
		waitForOrder("alipay", "6");
	}

	/** Plays the system for a billing screen started for a result: runs it and hands its result back. */
	private static void returnBillingResult(ActivityController<ControlCenterActivity> centre) {
		// Started-for-result intents are consumed until the billing screen's comes up; others are
		// skipped.
		ShadowActivity.IntentForResult started;
		do {
			ServerRule.waitFor(() -> shadowOf(centre.get()).peekNextStartedActivityForResult() != null);
			started = shadowOf(centre.get()).getNextStartedActivityForResult();
		} while (!BillingResultActivity.class.getName().equals(started.intent.getComponent().getClassName()));
		Activity billing = Robolectric.buildActivity(BillingResultActivity.class, started.intent).setup().get();
		// Delivers the billing screen's result code and data to the centre, as the system does
		// when that screen finishes.
		shadowOf(centre.get()).receiveResult(started.intent, shadowOf(billing).getResultCode(),
				shadowOf(billing).getResultIntent());
	}

	/** The pay page of the order opens in the web activity and the pay centre closes: unpaid. */
	private void expectWebPage(ActivityController<ControlCenterActivity> centre) {
		Intent page = started(centre.get(), SwlWebReActivity.class);
		// The web page is started with the server's H5 pay address for the last order as its
		// pay_url extra.
		assertEquals(server.server.getBaseUrl() + "/pay/h5.php?orderid=" + server.server.getLastOrderId(), page.getStringExtra("pay_url"));
		// leaving the pay centre warns of an account with no phone or mail bound; the player closes it
		ShadowDialog.getLatestDialog().findViewById(TwUtils.addRInfo("id", "ok")).performClick();
		// The centre must already be finishing once the dialog's ok button is pressed; it is then
		// torn down.
		assertEquals(true, centre.get().isFinishing());
		centre.pause().stop().destroy();
		ServerRule.waitFor(() -> !payResults.isEmpty());
		// Closing the centre without paying reports a single 11.
		assertEquals("[11]", payResults.toString());
	}

	@Test
	public void alipayPageLeavesTheOrderUnpaid() {
		server.server.setPayWay("alipay", "3");
		ActivityController<ControlCenterActivity> centre = pay(6);
		confirm(centre, "swl_alipayButton");
		// With pay way "3" the alipay order goes out under a different do value than with "4", and
		// ends in the web page.
		waitForOrder("sdk_sqb_alipay", "6");
		expectWebPage(centre);
	}

	@Test
	public void wechatH5PageLeavesTheOrderUnpaid() {
		// Each WeChat test installs this package so the app counts as installed.
		install("com.tencent.mm");
		server.server.setPayWay("wft_wx", "7");
		ActivityController<ControlCenterActivity> centre = pay(6);
		confirm(centre, "swl_weChatButton");
		waitForOrder("wx_h5", "6");
		expectWebPage(centre);
	}

	@Test
	public void wechatWebPayLeavesTheOrderUnpaid() {
		install("com.tencent.mm");
		server.server.setPayWay("wft_wx", "2");
		ActivityController<ControlCenterActivity> centre = pay(6);
		confirm(centre, "swl_weChatButton");
		waitForOrder("wap_xw", "6");
		expectWebPage(centre);
	}

	@Test
	public void wechatHeepayUnpaid() {
		install("com.tencent.mm");
		server.server.setPayWay("wft_wx", "0");
		ActivityController<ControlCenterActivity> centre = pay(6);
		confirm(centre, "swl_weChatButton");
		waitForOrder("sdk_heepay_wx", "6");
		returnBillingResult(centre);
		// The billing screen returns without payment, so one 11 is reported.
		assertEquals("[11]", payResults.toString());
	}

	@Test
	public void wechatSwiftPassUnpaid() {
		install("com.tencent.mm");
		server.server.setPayWay("wft_wx", "1");
		ActivityController<ControlCenterActivity> centre = pay(6);
		confirm(centre, "swl_weChatButton");
		waitForOrder("wft_wx", "6");
		returnBillingResult(centre);
		assertEquals("[11]", payResults.toString());
	}

	@Test
	public void unansweredWechatPayWayClosesTheCentreWithANotice() {
		install("com.tencent.mm");
		ActivityController<ControlCenterActivity> centre = pay(6);
		// Stopped after the centre is open, so the pay-way query on confirm gets no answer.
		server.server.stop();
		confirm(centre, "swl_weChatButton");
		String failed = centre.get().getString(TwUtils.addRInfo("string", "swl_failed_to_submit_data"));
		ServerRule.waitFor(() -> failed.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		// the pay-way query's progress dialog is the last one shown (on a device the real-name
		// check's closes itself when this one takes the focus)
		android.app.Dialog progress = null;
		// Keeps the last progress dialog of that class among all dialogs shown.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof com.fenrelia.gamesdk.custom.CustProgressDialog) progress = dialog;
		}
		assertTrue(!progress.isShowing());
		// leaving the pay centre warns of an account with no phone or mail bound; the player closes it
		ShadowDialog.getLatestDialog().findViewById(TwUtils.addRInfo("id", "ok")).performClick();
		assertTrue(centre.get().isFinishing());
	}

	@Test
	public void wechatMiniProgramPaid() {
		install("com.tencent.mm");
		server.server.setPayWay("wft_wx", "8");
		// The plugin reports payment here, so the returned billing result yields 10.
		com.swiftfintech.pay.activity.PayPlugin.setPaid(true);
		ActivityController<ControlCenterActivity> centre = pay(6);
		confirm(centre, "swl_weChatButton");
		waitForOrder("sdk_minipay_wx", "6");
		returnBillingResult(centre);
		assertEquals("[10]", payResults.toString());
	}

	@Test
	public void iapppayUnpaidWithoutThePayCentre() {
		server.server.setPayWay("payway", "5");
		TfzPayParams params = new TfzPayParams();
		params.setPrice(6);
		params.setRoleName("hero");
		params.setServerId("1");
		// With pay way "5" no pay centre is started: the order goes straight to the server and an
		// unpaid 11 comes back.
		TfzPlatform.getInstance().tfzPay(game, params);
		waitForOrder("sdk_iapppay_pay", "6");
		ServerRule.waitFor(() -> payResults.size() == 1);
		assertEquals("[11]", payResults.toString());
	}
}
