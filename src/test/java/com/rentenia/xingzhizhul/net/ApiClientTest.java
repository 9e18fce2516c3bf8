/*
 * Exercises `ApiClient` directly against the local shop server, without any activity. Each call
 * gets a `Recorder` callback, and `await` runs the main looper until the call has either succeeded
 * or failed. The tests cover password versus SMS-code login, signed versus unsigned calls, a
 * server that cannot be reached, and file upload.
 */
package com.rentenia.xingzhizhul.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	private ShopServer server;

	/**
	 * Captures the callback outcome: `body` holds the raw reply string on success, and `errorNo`
	 * holds the code passed to `onFailure`. Either one being non-null means the call is over.
	 */
	static class Recorder extends AjaxCallBack<Object> {
		boolean started;
		String body;
		Integer errorNo;

		@Override
		public void onStart() {
			started = true;
		}

		@Override
		public void onSuccess(Object t) {
			body = (String) t;
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			this.errorNo = errorNo;
		}

		/**
		 * Also asserts that `onStart` fired. Returns the body parsed as JSON, or null when the
		 * call failed.
		 */
		JSONObject await() throws Exception {
			LocalServer.idleUntil(() -> body != null || errorNo != null);
			assertTrue(started);
			return body == null ? null : new JSONObject(body);
		}
	}

	@Before
	public void setUp() {
		server = LocalServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void loginTakesPasswordOrSmsCodeAndSignedCallsActAsThatUser() throws Exception {
		Recorder wrong = new Recorder();
		ApiClient.getInstance().loginByMobile("13800000001", "bad", wrong);
		JSONObject reply = wrong.await();
		assertEquals("Fail", reply.getString("code"));
		assertEquals("手机号或密码错误", reply.getString("msg"));

		Recorder signedOut = new Recorder();
		// `LocalServer.start` cleared the session's cached user, so this call goes out unsigned
		// and the server answers with its sign-in message.
		ApiClient.getInstance().updateUserNick("新名字", signedOut);
		assertEquals("请先登录", signedOut.await().getString("msg"));

		ApiClient.getInstance().postCheckVerif("13800000001", new Recorder());
		LocalServer.idleUntil(() -> ((Map<?, ?>) server.store.value("smsCodes")).containsKey("13800000001"));
		Recorder byCode = new Recorder();
		// The SMS code is read from the server's own store, so the test needs no real SMS channel.
		ApiClient.getInstance().loginByMobile("13800000001", (String) ((Map<?, ?>) server.store.value("smsCodes")).get("13800000001"), byCode);
		reply = byCode.await();
		assertEquals("Success", reply.getString("code"));
		User user = new Gson().fromJson(reply.getString("msg"), User.class);
		assertEquals(1001, user.getUserId());
		// The success reply's `msg` is the user as a JSON string. Saving it to the session makes
		// the next call act as user 1001.
		UserSession.getInstance().saveUser(user);

		Recorder nick = new Recorder();
		ApiClient.getInstance().updateUserNick("新名字", nick);
		assertEquals("Success", nick.await().getString("code"));
		assertEquals("新名字", server.store.row("users", "userId", 1001).get("nickname"));
	}

	@Test
	public void unreachableServerReachesOnFailure() throws Exception {
		// Stopping the server before the call makes the connection fail. `await` then returns
		// null, and the client reports error number 0.
		server.stop();
		Recorder down = new Recorder();
		ApiClient.getInstance().getHotData(538, down);
		assertNull(down.await());
		assertEquals(0, (int) down.errorNo);
	}

	@Test
	public void uploadStoresTheFileAndMissingFileThrows() throws Exception {
		File file = File.createTempFile("avatar", ".png");
		// Writes a small binary payload; the round trip must reproduce it byte for byte.
		Files.write(file.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff, '\r', '\n'});
		Recorder upload = new Recorder();
		ApiClient.getInstance().uploadImage(file, upload);
		String url = upload.await().getString("fileurl");
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
		}
		try {
			// A missing file throws at once from `uploadAudio`, before any request or callback.
			ApiClient.getInstance().uploadAudio(new File(file.getPath() + ".missing"), new Recorder());
			fail();
		} catch (FileNotFoundException expected) {
		}
	}
}
