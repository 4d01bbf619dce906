package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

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

	@Override
	protected void after() {
		System.clearProperty("sdk.server");
		server.stop();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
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
