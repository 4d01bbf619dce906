package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

import com.fenneren.sdk.net.context.ApplicationContext;
import com.fenneren.sdk.net.service.LoginService;
import com.fenneren.sdk.net.service.SystemService;

import org.junit.rules.ExternalResource;

import stub.server.PlatformServer;

/**
 * Starts the platform server stand-in on a free port for each test and points the SDK at it
 * through the sdk.server setting; waitFor runs the main looper until the SDK's background work
 * has answered.
 */
public class ServerRule extends ExternalResource {

	public PlatformServer server;

	@Override
	protected void before() {
		server = PlatformServer.start(0);
		System.setProperty("sdk.server", server.getBaseUrl());
	}

	/**
	 * sdk.server stays set: work the SDK left running then meets a closed local port, never the
	 * hosts the code names.
	 */
	@Override
	protected void after() {
		server.stop();
	}

	/** Gives the client the server's key and a device id, as the login control's init does. */
	public void keyClient() throws Exception {
		ApplicationContext.shareContext().constructPrivateKey(SystemService.getInstance().getPrivateKey("1001"));
		ApplicationContext.shareContext().UDID = "android-id-860000000000001";
	}

	/** An account on the server, registered through the platform's LoginService. */
	public void account(String name, String pwd) throws Exception {
		keyClient();
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("appid", "1001");
		data.put("server_id", "1");
		assertEquals(1, new LoginService().register(name, pwd, data).getRet());
	}

	/** Sets a static the SDK keeps between tests, as a fresh game process would have it. */
	public static void resetStatic(Class<?> c, String name, Object value) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs the main looper until the condition holds; fails after thirty seconds. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting for the SDK");
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
