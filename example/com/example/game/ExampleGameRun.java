/*
 * Drives the example game end to end under Robolectric. It starts a local platform server, points
 * the SDK at it through the sdk.server property, launches the splash and then the game activity
 * the splash started, and plays a login, pay, logout, re-login and exit sequence. The helpers
 * below act for the player: press and click perform a click and then advance the main looper, type
 * sets text, and openScreen builds the activity that was started last. Dialog and screen views are
 * found by resource name, so each lookup needs dumpDialog or openScreen to have run first and set
 * the dialog or screen field. Progress is judged only by polling the game's static events list.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenneren.sdk.TfzSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.PlatformServer;

/**
 * Starts the example game under Robolectric against the platform server stand-in and plays the
 * player's part on the SDK's screens, printing what happens. Not a test of the suite: run it with
 * mvn -q test -Dtest=ExampleGameRun -Dsdk.server.route=1 (the platform's own screens) or 0 (the
 * third-party route, played up to its exit dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

	/**
	 * The game activity; its resources and package name resolve every view id by name.
	 */
	private Activity game;
	/**
	 * The activity most recently built by openScreen; screenView searches only here.
	 */
	private Activity screen;
	/**
	 * Kept so a caller can later drive that activity's pause, stop and destroy through its
	 * controller.
	 */
	private ActivityController<Activity> screenController;
	/** The dialog last seen on screen. */
	private static Dialog dialog;

	@Test
	public void run() throws Exception {
		// The route defaults to "1"; the pay route follows the login route unless
		// sdk.server.route.pay is given separately.
		String route = System.getProperty("sdk.server.route", "1");
		PlatformServer server = PlatformServer.start(0);
		server.setLoginRoute(route);
		server.setPayRoute(System.getProperty("sdk.server.route.pay", route));
		// Set before any SDK activity is built, so the value is already in place when the splash
		// starts.
		System.setProperty("sdk.server", server.getBaseUrl());
		say("server stand-in at " + server.getBaseUrl() + ", route " + route);
		try {
			Activity splash = Robolectric.buildActivity(TfzSplashActivity.class).setup().get();
			// Lets the splash's delayed work run for 2.5 simulated seconds before checking what it
			// started.
			idle(2500);
			Intent next = shadowOf(splash).getNextStartedActivity();
			say("splash started " + (next == null ? "nothing" : next.getComponent().getClassName()));
			// The game is built from the splash's own intent, so any extras the splash put there
			// reach the game.
			game = Robolectric.buildActivity(ExampleGameActivity.class, next).setup().get();
			// waitFor only logs on timeout and does not fail, so the run continues even if init
			// never reports.
			waitFor("onInitResult");
			// Exactly "1" plays the platform's screens; every other value plays the third-party
			// flow.
			if ("1".equals(route)) {
				playOwnScreens();
			} else {
				playThirdParty();
			}
		} finally {
			// sdk.server stays set: SDK work still running meets a closed local port
			server.stop();
		}
	}

	/** Route "1": the platform's own login dialog, register screen, pay centre and exit dialog. */
	private void playOwnScreens() throws Exception {
		// Login opens a dialog, not an activity, so dumpDialog must run before dialogView can find
		// its views.
		press(((ExampleGameActivity) game).loginButton);
		dumpDialog();
		// The register link starts a separate activity, which openScreen picks up from the game's
		// started intents.
		click(dialogView("tfz_account_login_reg"));
		openScreen(game);
		type(screenView("tfz_account_register_account"), "player01");
		type(screenView("tfz_account_register_password"), "secret1");
		click(screenView("tfz_register_button"));
		waitFor("onLoginResult");
		say("has the Alipay app on the phone");
		// Installs a package record in the shadow package manager before paying, so the pay screen
		// finds that app installed.
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(game.getPackageManager()).installPackage(alipay);
		press(((ExampleGameActivity) game).payButton);
		openScreen(game);
		click(screenView("tfz_alipayButton"));
		click(screenView("tfz_sure_button"));
		// Kept aside because the next openScreen replaces screenController with the page the pay
		// centre starts.
		ActivityController<Activity> payCentre = screenController;
		openScreen(payCentre.get());
		say("leaves the pay page unpaid (back), then the pay centre (back): the system closes it");
		// Backs out of the page first, then the pay centre, then tears the pay centre down through
		// its controller as the system would.
		screen.onBackPressed();
		payCentre.get().onBackPressed();
		payCentre.pause().stop().destroy();
		waitFor("onPayResult");
		press(((ExampleGameActivity) game).logoutButton);
		waitFor("onLogoutResult");
		press(((ExampleGameActivity) game).loginButton);
		dumpDialog();
		type(dialogView("tfz_account_login_account"), "player01");
		type(dialogView("tfz_account_login_password"), "secret1");
		click(dialogView("tfz_account_login_log"));
		// Waits for a second login entry, because the first one, from registration, is still in
		// the events list.
		waitFor("onLoginResult", 2);
		press(((ExampleGameActivity) game).exitButton);
		dumpDialog();
		click(dialogView("tfz_exit_sure"));
		waitFor("onExit");
	}

	/** Route "0": the Swl notice, login dialog, pay centre and exit dialog. */
	private void playThirdParty() throws Exception {
		press(((ExampleGameActivity) game).loginButton);
		openScreen(game);
		// On this route, login first shows a notice activity; closing it reveals the login dialog.
		click(screenView("swl_notify_close"));
		dumpDialog();
		click(dialogView("swl_registeraccount"));
		TextView account = (TextView) dialogView("swl_account_login_account");
		TextView password = (TextView) dialogView("swl_account_login_password");
		// Polls for up to 10 seconds, advancing the looper, until the account field is non-empty;
		// if it stays empty, the values read below are empty strings.
		long end = System.currentTimeMillis() + 10000;
		while (account.getText().length() == 0 && System.currentTimeMillis() < end) {
			idle(200);
		}
		// Kept so the same credentials can be typed back in at the re-login below.
		String name = account.getText().toString(), pwd = password.getText().toString();
		say("is given the account '" + name + "' with the password '" + pwd + "'");
		click(dialogView("swl_account_login_reg"));
		waitFor("onLoginResult");
		press(((ExampleGameActivity) game).payButton);
		openScreen(game);
		click(screenView("swl_alipayButton"));
		click(screenView("swl_sure_button"));
		// Kept aside for the same reason as on the other route: openScreen is about to replace
		// screenController.
		ActivityController<Activity> payCentre = screenController;
		openScreen(payCentre.get());
		dumpDialog();
		click(dialogView("ok"));
		say("the pay centre has finished: the system closes it");
		payCentre.pause().stop().destroy();
		waitFor("onPayResult");
		say("leaves the pay page unpaid (back)");
		// On this route the pay page is left after the pay result rather than before it.
		screen.onBackPressed();
		idle(1000);
		press(((ExampleGameActivity) game).logoutButton);
		waitFor("onLogoutResult");
		press(((ExampleGameActivity) game).loginButton);
		openScreen(game);
		click(screenView("swl_notify_close"));
		dumpDialog();
		click(dialogView("swl_alreadyaccount"));
		type(dialogView("swl_account_login_account"), name);
		type(dialogView("swl_account_login_password"), pwd);
		click(dialogView("swl_account_login_log"));
		// A count of 2 is needed because the first login's entry still matches.
		waitFor("onLoginResult", 2);
		press(((ExampleGameActivity) game).exitButton);
		dumpDialog();
		say("stops here: confirming exit on this route finishes the game and calls System.exit(0), which would end this JVM");
	}

	// ---- the player's hands and eyes ----

	static void say(String line) {
		System.out.println("[player] " + line);
	}

	/**
	 * Prints the button's caption, then clicks and advances 1.5 simulated seconds so the SDK's
	 * reaction is on screen before the next step.
	 */
	void press(View button) throws InterruptedException {
		say("presses the game's button '" + ((TextView) button).getText() + "'");
		button.performClick();
		idle(1500);
	}

	void click(View v) throws InterruptedException {
		say("clicks " + describe(v));
		v.performClick();
		idle(1500);
	}

	/**
	 * Sets the text directly, with no key events and no looper advance; the click that follows
	 * does the idling.
	 */
	void type(View v, String text) {
		say("types '" + text + "' into " + describe(v));
		((TextView) v).setText(text);
	}

	/** Builds the activity the given one started last and makes it the current screen. */
	void openScreen(Activity from) throws Exception {
		// getNextStartedActivity removes the intent from the queue, so each started activity is
		// opened once; if nothing was started, intent is null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		say("screen opens: " + intent.getComponent().getShortClassName());
		@SuppressWarnings("unchecked")
		Class<Activity> c = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		screenController = Robolectric.buildActivity(c, intent).setup();
		screen = screenController.get();
		idle(1500);
		dump(screen.getWindow().getDecorView());
	}

	/**
	 * Searches the dialog last recorded by dumpDialog, which may be an older dialog if the latest
	 * one is no longer showing.
	 */
	View dialogView(String name) {
		return dialog.findViewById(id(name));
	}

	View screenView(String name) {
		return screen.findViewById(id(name));
	}

	/**
	 * An unknown name gives id 0, which findViewById answers with null.
	 */
	int id(String name) {
		return game.getResources().getIdentifier(name, "id", game.getPackageName());
	}

	void waitFor(String event) throws Exception {
		waitFor(event, 1);
	}

	/** Waits until the game has printed the callback the given number of times. */
	void waitFor(String event, int times) throws Exception {
		// Counts matching lines afresh on each pass, so earlier events still count toward times.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			int n = 0;
			for (String e : ExampleGameActivity.events) {
				if (e.startsWith(event)) {
					n++;
				}
			}
			if (n >= times) {
				return;
			}
			// Advances the looper between checks so the awaited callback can run.
			idle(200);
		}
		// On timeout it only reports and dumps what is on screen; the caller proceeds as if the
		// event had come.
		say("no " + event + " within 10 s; last toast: " + ShadowToast.getTextOfLatestToast());
		dumpAll();
	}

	static void idle(long ms) throws InterruptedException {
		// Advances simulated time in 100 ms steps and sleeps 50 ms of real time after each, so
		// background threads can progress; for example, ms 1500 gives 15 steps, and ms 150 gives 2
		// because the loop rounds up.
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	void dumpAll() throws Exception {
		// Peeks without removing, so an activity that was started but not yet opened is opened and
		// dumped here.
		Intent started = shadowOf(game).peekNextStartedActivity();
		if (started != null) {
			openScreen(game);
		}
		dumpDialog();
	}

	static void dumpDialog() {
		// Only a showing dialog replaces the stored one, so a dismissed latest dialog leaves the
		// earlier reference in place.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			dialog = d;
			say("dialog on screen: " + d.getClass().getSimpleName());
			dump(d.getWindow().getDecorView());
		}
	}

	static String describe(View v) {
		String name = "";
		try {
			// A view with no id, or whose id has no entry name, is described without a name.
			name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		} catch (Exception e) {
		}
		return v.getClass().getSimpleName() + " " + name + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "");
	}

	/** One line: the texts of the visible views, in screen order. */
	static void dump(View root) {
		StringBuilder line = new StringBuilder();
		texts(root, line);
		say("  shows:" + line);
	}

	static void texts(View v, StringBuilder line) {
		// An invisible or gone view is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Depth-first order: a view's own text comes before its children's, giving for example "
		// [Title] [Account] [Login]".
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			line.append(" [").append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), line);
			}
		}
	}
}
