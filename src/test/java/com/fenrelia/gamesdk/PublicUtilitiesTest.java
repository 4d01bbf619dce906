/*
 * Robolectric tests that drive SDK utilities and screens directly, with no login flow in front of
 * them: string and file scrambling, web pages' handling of links and of close requests from page
 * scripts, guards in the API and its permission callback, the timer's callback thread, dialogs and
 * popups, log forwarding, crash reports, log upload, the customer-service page and the
 * external-storage check. Before every test, setUp points the static gContext of both base-info
 * classes at the Robolectric application, because SDK code reads its Context from those statics.
 * The rule's local server provides the base URL for pages and images. The id helper turns view
 * names into resource ids at run time.
 */
package com.fenrelia.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenrelia.gamesdk.activity.ControlCenterActivity;
import com.fenrelia.gamesdk.activity.SwlGameNotifyActivity;
import com.fenrelia.gamesdk.activity.SwlWebReActivity;
import com.fenrelia.gamesdk.activity.WebCtrl;
import com.fenrelia.gamesdk.activity.SwlGameNotifyActivityBak;
import com.fenrelia.gamesdk.dialog.BaseDialog;
import com.fenrelia.gamesdk.dialog.BaseDialogUtils;
import com.fenrelia.gamesdk.dialog.SwlLoginDialog;
import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.popwindows.GameIntroducePop;
import com.fenrelia.gamesdk.utils.AndroidDebugger;
import com.fenrelia.gamesdk.utils.EncryptUtil;
import com.fenrelia.gamesdk.utils.SwlTimer;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stub.server.PlatformServer;

import testsupport.ServerRule;

/** Public utilities and screens of the Swl family that nothing in the tree starts. */
@RunWith(RobolectricTestRunner.class)
public class PublicUtilitiesTest {

	/**
	 * A fresh local server is started for each test; tests build page and image addresses from
	 * server.server.getBaseUrl().
	 */
	@Rule
	public ServerRule server = new ServerRule();

	private Application app;

	@Before
	public void setUp() {
		// Both statics must be set before any SDK call, since utilities and screens read the
		// context from them instead of taking one as an argument.
		app = RuntimeEnvironment.getApplication();
		SwlBaseInfo.gContext = app;
		TfzBaseInfo.gContext = app;
	}

	@Test
	public void encryptUtilScramblesAndRestoresStringsAndFiles() throws Exception {
		// The scrambled form must not contain the readable prefix, yet decrypting it must give
		// back the exact input.
		String s = EncryptUtil.encryptStrToBase64Str("device-0123456789");
		assertFalse(s.contains("device"));
		assertEquals("device-0123456789", EncryptUtil.decryptBase64StrToStr(s));
		// Text not in its format comes back as it is.
		assertEquals("plain", EncryptUtil.decryptBase64StrToStr("plain"));

		// The file is scrambled in place: encrypt reports success, isEncrypt then recognises the
		// file, the bytes no longer read as the original text, and decrypt restores them byte for
		// byte.
		File f = new File(app.getFilesDir(), "id.dat");
		Files.write(f.toPath(), "uuid=abc-123".getBytes("UTF-8"));
		assertTrue(EncryptUtil.encrypt(f.getPath()));
		assertTrue(EncryptUtil.isEncrypt(f.getPath()));
		assertNotEquals("uuid=abc-123", new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		assertTrue(EncryptUtil.decrypt(f.getPath()));
		assertEquals("uuid=abc-123", new String(Files.readAllBytes(f.toPath()), "UTF-8"));
	}

	@Test
	public void encryptUtilKeepsItsStepPositiveForLargeFiles() throws Exception {
		// createHeadInfo is private and static, so it is reached by reflection with a null
		// receiver and a long file length.
		Method create = EncryptUtil.class.getDeclaredMethod("createHeadInfo", long.class);
		create.setAccessible(true);
		for (int i = 0; i < 50; i++) {
			// 200 * 1024 * 1024 = 209,715,200 bytes is passed on each of the 50 calls, and every
			// header returned must have a step above zero.
			EncryptUtil.HeadInfo head = (EncryptUtil.HeadInfo) create.invoke(null, 200L * 1024 * 1024);
			assertTrue("step " + head.getStep(), head.getStep() > 0);
		}
	}

	@Test
	public void webPagesAndTheirScriptsCloseWithoutACrash() throws Exception {
		// a link no installed app opens: the page goes on to close
		shadowOf(app).checkActivities(true);
		// An empty JSON array of notices is enough to build the notice screen.
		Activity notice = Robolectric.buildActivity(SwlGameNotifyActivity.class,
				new Intent(app, SwlGameNotifyActivity.class).putExtra("notices", "[]")).setup().get();
		WebView web = notice.findViewById(id("swl_notify_web"));
		// Returning true means the client handled the unopenable link itself; the screen is
		// expected to finish instead of crashing.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nosuchapp://open"));
		assertTrue(notice.isFinishing());
		// The pay page loads from the local server and is given a bg extra; an app-scheme link it
		// cannot open must also end with the page finishing.
		Activity pay = Robolectric.buildActivity(SwlWebReActivity.class, new Intent(app, SwlWebReActivity.class)
				.putExtra("pay_url", server.server.getBaseUrl() + "/pay/h5.php").putExtra("bg", "alipay")).setup().get();
		WebView page = pay.findViewById(id("tfz_web_recharge"));
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "alipays://platformapi/startapp"));
		assertTrue(pay.isFinishing());

		// the account page goes over https
		Activity account = Robolectric.buildActivity(com.fenrelia.gamesdk.activity.SwlGameWebActivity.class).setup().get();
		// The account page's first load is checked only for its scheme.
		assertTrue(shadowOf((WebView) account.findViewById(id("swl_webview"))).getLastLoadedUrl().startsWith("https://"));

		// the page's script asks to close twice from its own thread
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// WebCtrl.finish is called twice from a plain thread, as page script calls arrive; join
		// waits for both calls, and idling the main looper then runs whatever they posted.
		WebCtrl ctrl = new WebCtrl(game);
		Thread script = new Thread(() -> {
			ctrl.finish();
			ctrl.finish();
		});
		script.start();
		script.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void swlApiAsksNothingOfAMissingLoginDialogAndPaysOnlyWhenLoggedIn() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// The login dialog singleton is cleared after init, so the permission callback below runs
		// with no dialog at all.
		SwlAPI.getInstance().swlInitSDK(game);
		ServerRule.resetStatic(SwlLoginDialog.class, "instance", null);
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
		// Request code 1 with empty arrays must pass through without touching the missing dialog.
		SwlAPI.getInstance().onRequestPermissionsResult(game, 1, new String[0], new int[0]);

		// Paying while not logged in only shows the no-login toast.
		SwlAPI.getInstance().swlPay(game, null);
		assertEquals(app.getString(TwUtils.addRInfo("string", "swl_no_login")), ShadowToast.getTextOfLatestToast());
		// For 1.5 s the main looper is drained every 20 ms so any delayed task gets its chance to
		// run; none may start an activity.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void smsResultGivesUpWhenTheServerIsUnreachable() throws Exception {
		// Port 0 lets the server pick a free port; stopping it right away leaves an address that
		// refuses connections.
		PlatformServer gone = PlatformServer.start(0);
		gone.stop();
		// The SDK reads its server address from the sdk.server system property, which is pointed
		// at the dead address here.
		System.setProperty("sdk.server", gone.getBaseUrl());
		assertNull(SystemService.getInstance().getSendMsgResult());
	}

	@Test
	public void swlTimerCallsBackOnTheActivityThread() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final AtomicReference<Thread> ran = new AtomicReference<Thread>();
		// The 50 ms timer's callback records the thread it runs on, and that must be the main
		// looper's thread.
		SwlTimer.setTimer(activity, 50, new SwlTimer.Timerfinish() {
			@Override
			public void onfinish() {
				ran.set(Thread.currentThread());
			}
		});
		ServerRule.waitFor(() -> ran.get() != null);
		assertEquals(Looper.getMainLooper().getThread(), ran.get());
	}

	@Test
	public void noticeDialogShowsItsTitleAndMessageAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AtomicReference<View> clicked = new AtomicReference<View>();
		// The builder's confirm button must close the dialog and pass the clicked view to the
		// listener.
		Dialog d = new BaseDialog.NoticeBuilder(activity).title("公告").content("维护中").listener(clicked::set).created();
		d.show();
		assertEquals("公告", ((TextView) d.findViewById(id("tv_title"))).getText().toString());
		assertEquals("维护中", ((TextView) d.findViewById(id("noticebuilder_content_tv"))).getText().toString());
		d.findViewById(id("comfirm_btn")).performClick();
		assertFalse(d.isShowing());
		assertNotNull(clicked.get());

		// The helper dialog puts its message in the same content view as the builder; only the
		// text is checked, the dialog is never shown.
		Dialog n = BaseDialogUtils.NoticeDialog(activity, "请先登录");
		assertEquals("请先登录", ((TextView) n.findViewById(id("noticebuilder_content_tv"))).getText().toString());
	}

	@Test
	public void androidDebuggerWritesToTheLog() {
		// ShadowLog keeps entries per tag in the order written, so the first is the debug write
		// and the second the info write.
		new AndroidDebugger().writeDebugMsg("dbg", "a");
		new AndroidDebugger().writeInfoMsg("dbg", "b");
		assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("dbg").get(0).type);
		assertEquals(Log.INFO, ShadowLog.getLogsForTag("dbg").get(1).type);
	}

	@Test
	public void gameIntroducePopShowsTheGameAndClosesOnBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The game name is shown as given, the introduction gets three tabs in front, and the back
		// view dismisses the popup.
		GameIntroducePop pop = new GameIntroducePop(activity, "Game", icon, "Story", 300, 400);
		pop.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
		View v = pop.getContentView();
		assertEquals("Game", ((TextView) v.findViewById(id("swl_tv_detail_gamename"))).getText().toString());
		assertEquals("\t\t\tStory", ((TextView) v.findViewById(id("swl_tv_detail_gameintroduce"))).getText().toString());
		assertNotNull(((ImageView) v.findViewById(id("swl_img_detail_gameicon"))).getDrawable());
		v.findViewById(id("swl_img_detail_back")).performClick();
		assertFalse(pop.isShowing());
	}

	@Test
	public void olderNoticeActivityShowsTheImageFromItsAddress() {
		// Width 200 and height 100 size the image box; the image itself loads from the local
		// server on another thread, hence the wait for a drawable.
		Intent intent = new Intent(app, SwlGameNotifyActivityBak.class)
				.putExtra("width", 200).putExtra("height", 100)
				.putExtra("address", server.server.getBaseUrl() + "/img/notice.png");
		Activity a = Robolectric.buildActivity(SwlGameNotifyActivityBak.class, intent).setup().get();
		// The image and its close view are the first and second children of the box inside
		// swl_img_gamenotife.
		ViewGroup box = (ViewGroup) ((ViewGroup) a.findViewById(id("swl_img_gamenotife"))).getChildAt(0);
		final ImageView image = (ImageView) box.getChildAt(0);
		ServerRule.waitFor(() -> image.getDrawable() != null);
		assertEquals(200, box.getLayoutParams().width);
		box.getChildAt(1).performClick(); // closed with no login asked for: it just closes
		assertTrue(a.isFinishing());
	}

	@Test
	public void applicationsWriteCrashReports() throws Exception {
		// The default handler in place before the test is saved and replaced by a recorder, and is
		// restored in finally whatever happens.
		final AtomicReference<Throwable> forwarded = new AtomicReference<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> forwarded.set(e));
		try {
			com.fenneren.mobile.status.TfzBaseInfo.gContext = app; // set by the SDK's init
			String[] folders = { "com.tanwan.mobile", "com.sdkvendor.mobile", "com.example.mobile" };
			Class<?>[] types = { com.fenrelia.gamesdk.MobilePlatformApplication.class,
					com.fenneren.mobile.MobilePlatformApplication.class, com.fenneren.mobile.TfzPlatformApplication.class };
			for (int i = 0; i < folders.length; i++) {
				// the singleton may be left from an earlier test of this class loader: start it anew
				Class<?> type = types[i];
				// Clearing the static app field makes getApp build a new instance, which installs
				// itself as the default uncaught-exception handler.
				ServerRule.resetStatic(type, "app", null);
				Thread.UncaughtExceptionHandler app = (Thread.UncaughtExceptionHandler) type.getMethod("getApp").invoke(null);
				assertEquals(app, Thread.getDefaultUncaughtExceptionHandler());
				RuntimeException crash = new RuntimeException("boom" + i);
				// A crash is fed straight to the installed handler; it must leave exactly one
				// crash_*.html report holding the message in that class's folder on external
				// storage.
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
				File[] reports = new File(Environment.getExternalStorageDirectory(), folders[i])
						.listFiles((dir, name) -> name.startsWith("crash_") && name.endsWith(".html"));
				assertEquals(folders[i], 1, reports.length);
				assertTrue(new String(Files.readAllBytes(reports[0].toPath()), "UTF-8").contains("boom" + i));
				// The report is deleted so the next class's folder count is not affected by this
				// one.
				reports[0].delete();
			}
			// After the loop the recorder holds the third crash, so the throwable was passed on to
			// the handler that was in place before.
			assertEquals("boom2", forwarded.get().getMessage());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void logFilesAreUploadedThenRemoved() throws Exception {
		// A log file is placed in the folder the uploader reads from; uploadLogFile runs
		// synchronously and must delete the file once it is sent.
		File dir = new File(Environment.getExternalStorageDirectory(), "com.example.mobile/log");
		dir.mkdirs();
		File log = new File(dir, "tw-run.log");
		Files.write(log.toPath(), "started".getBytes("UTF-8"));
		com.fenneren.mobile.log.TfzUploadLog.uploadLogFile();
		assertFalse(log.exists());
	}

	@Test
	public void customServiceViewLoadsTheServiceAddress() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		SwlAPI.getInstance().swlInitSDK(game);
		// The started intent is captured and used to build the control-centre screen, which is
		// given 100 ms of main-looper time before the page load is awaited.
		SwlChangeCenterView.toShowView(game, -1, 103);
		ControlCenterActivity centre = Robolectric.buildActivity(ControlCenterActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		WebView web = centre.findViewById(id("swl_customservice_webview"));
		ServerRule.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The web view must end up on /api/kf.html of the local server.
		assertEquals(server.server.getBaseUrl() + "/api/kf.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void applicationsTellWhetherExternalStorageHasRoom() {
		// getApp installs a default uncaught-exception handler, so the one from before is restored
		// in finally.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// Stats for external storage are 100 blocks in total, 20 free and 10 available, so the
			// usable space is 10 × BLOCK_SIZE bytes.
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 20, 10);
			long free = 10L * ShadowStatFs.BLOCK_SIZE;
			// Asking for one byte less than the available space passes, while asking for exactly
			// that amount fails, so each of the three classes compares strictly.
			assertTrue(new com.fenneren.mobile.TfzPlatformApplication().isExternalStorageEnough(free - 1));
			assertFalse(new com.fenneren.mobile.TfzPlatformApplication().isExternalStorageEnough(free));
			assertTrue(com.fenneren.mobile.MobilePlatformApplication.getApp().isExternalStorageEnough(free - 1));
			assertFalse(com.fenneren.mobile.MobilePlatformApplication.getApp().isExternalStorageEnough(free));
			assertTrue(MobilePlatformApplication.getApp().isExternalStorageEnough(free - 1));
			assertFalse(MobilePlatformApplication.getApp().isExternalStorageEnough(free));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	/**
	 * getIdentifier returns 0 for an unknown name, so a misspelt id makes findViewById return
	 * null.
	 */
	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}
}
