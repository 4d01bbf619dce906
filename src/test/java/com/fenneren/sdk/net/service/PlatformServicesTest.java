/*
 * Calls LoginService, SystemService and PayService directly against the ServerRule server, with
 * the client keyed before each test. The tests check the return and error codes for register and
 * login, and a fast-registered account that then logs in. They also check that real-name data is
 * tied to the session stored in TfzBaseInfo. Finally, they check that characters with a meaning in
 * form bodies reach the server unchanged through both pay services.
 */
package com.fenneren.sdk.net.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.sdk.net.model.EncryptType;
import com.fenneren.sdk.net.model.LoginReturn;
import com.fenneren.sdk.net.utilss.MD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.ServerRule;

/** The platform services against the server stand-in, keyed as the login control does it. */
@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {

	private static final String APP_ID = "1001";
	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void keyTheClient() throws Exception {
		server.keyClient();
	}

	private static HashMap<String, String> registerData() {
		// A new map for each call, so one request cannot change another's fields.
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("appid", APP_ID);
		data.put("agent_id", "0");
		data.put("placeid", "0");
		data.put("cplaceid", "0");
		data.put("adid", "0");
		data.put("server_id", "1");
		return data;
	}

	@Test
	public void registeredAccountLogsInAndWrongPasswordIsRefused() throws Exception {
		LoginService service = new LoginService();
		assertEquals(1, service.register("player01", "secret01", registerData()).getRet());
		// Registering the same name a second time is refused with error -6.
		assertEquals(-6, service.register("player01", "secret01", registerData()).getError());

		LoginReturn login = service.login("player01", "secret01", EncryptType.no, APP_ID);
		assertEquals(1, login.getRet());
		assertEquals("player01", login.getUname());
		assertNotNull(login.getSessionid());

		LoginReturn refused = service.login("player01", "wrong-pw", EncryptType.no, APP_ID);
		assertEquals(0, refused.getRet());
		// A wrong password gives ret 0 and error -5.
		assertEquals(-5, refused.getError());
	}

	@Test
	public void fastRegisteredAccountCanLogIn() throws Exception {
		com.fenneren.sdk.net.model.FastRegResult account = SystemService.getInstance().getRandomAccount(registerData());
		assertNotNull(account.getUname());
		// The random account is registered under its own name and password before logging in.
		new LoginService().register(account.getUname(), account.getPwd(), registerData());
		assertEquals(1, new LoginService().login(account.getUname(), account.getPwd(), EncryptType.no, APP_ID).getRet());
	}

	@Test
	public void realNameIsRecordedForTheLoggedInSession() throws Exception {
		new LoginService().register("player02", "secret02", registerData());
		// The fcm call reads the session from gSessionObj, so the login result is stored there
		// first. A later login then reports fcm "1".
		TfzBaseInfo.gSessionObj = new LoginService().login("player02", "secret02", EncryptType.no, APP_ID);
		assertEquals(1, new JSONObject(SystemService.getInstance().fcm(APP_ID, "张三", "11010519491231002X")).getInt("ret"));
		assertEquals("1", new LoginService().login("player02", "secret02", EncryptType.no, APP_ID).getFcm());
	}

	@Test
	public void reservedFormCharactersReachTheServerAsGiven() throws Exception {
		LoginService service = new LoginService();
		// The password contains &, = and +. Logging in works both plain and as its MD5 digest.
		assertEquals(1, service.register("player04", "a&b=c+d1", registerData()).getRet());
		assertEquals(1, service.login("player04", "a&b=c+d1", EncryptType.no, APP_ID).getRet());
		assertEquals(1, service.login("player04", MD5.getMD5String("a&b=c+d1"), EncryptType.md5, APP_ID).getRet());

		new PayService().UpmpUpload(APP_ID, "key", "s1", "6", "a+b&c", "0", "0", "order=7&paymoney=0.01", "0");
		// The server's record shows username and ext unchanged, so the encoding keeps those
		// characters from splitting or merging form fields.
		Map<String, String> order = server.server.getLastOrder();
		assertEquals("a+b&c", order.get("username"));
		assertEquals("order=7&paymoney=0.01", order.get("ext"));
		assertEquals("6", order.get("paymoney"));

		// the same values on the third-party route's pay service
		new com.fenrelia.gamesdk.net.service.PayService().UpmpUpload(APP_ID, "key", "s1", "8", "a+b&c", "0", "0", "order=7&paymoney=0.01", "0");
		// The price 8 tells this order apart from the 6 sent just before.
		order = server.server.getLastOrder();
		assertEquals("a+b&c", order.get("username"));
		assertEquals("order=7&paymoney=0.01", order.get("ext"));
		assertEquals("8", order.get("paymoney"));
	}
}
