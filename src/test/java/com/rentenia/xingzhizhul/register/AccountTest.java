/*
 * Walks the sign-in screens against the local shop server, starting from an empty saved user so
 * the session begins signed out. It covers mobile and password login, registration with an SMS
 * code, password reset, and WeChat login. For WeChat, a small loopback HTTP server stands in for
 * the token endpoint, and the SDK's test hooks deliver the auth reply. Activities are built from
 * the intents their predecessors actually started, and server work is awaited with
 * `LocalServer.idleUntil`.
 */
package com.rentenia.xingzhizhul.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhu.wxapi.WXEntryActivity;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.mine.CompleteMyinfoActivity;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = LocalServer.start();
		UserSession.getInstance().saveUser(new User());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Waits until the server has issued a code for `mobile`, then returns it straight from the
	 * store.
	 */
	private String smsCode(String mobile) {
		LocalServer.idleUntil(() -> ((Map<?, ?>) server.store.value("smsCodes")).containsKey(mobile));
		return (String) ((Map<?, ?>) server.store.value("smsCodes")).get(mobile);
	}

	/**
	 * `launch` is called on the application context, and the intent it started is used to build
	 * the screen, so any extras from `launch` reach the activity.
	 */
	private LoginActivity login() {
		LoginActivity.launch(App.getInstance());
		Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	@Test
	public void loginChecksTheMobileThenSignsIn() {
		LoginActivity a = login();
		type(a, R.id._username, "1380000000");
		type(a, R.id._upass, "123456");
		a.findViewById(R.id.k_login).performClick();
		// A 10-digit number fails the format check before any request is made.
		assertEquals("你的手机号码格式不正确！请重输", ShadowToast.getTextOfLatestToast());

		type(a, R.id._username, "13800000001");
		a.findViewById(R.id.k_login).performClick();
		// Login finishes the screen once the server has replied; the session then holds user 1001
		// with their stored nickname.
		LocalServer.idleUntil(a::isFinishing);
		assertEquals(1001, UserSession.getInstance().getUserId());
		assertEquals("小星", UserSession.getInstance().loadUser().getNickname());
	}

	@Test
	public void registerRejectsAShortPasswordThenOpensCompleteMyInfo() {
		LoginActivity login = login();
		login.findViewById(R.id.xzz_reg).performClick();
		RegisterActivity a = LocalServer.next(login, RegisterActivity.class);
		type(a, R.id.username, "13900000009");
		a.findViewById(R.id.getcode).performClick();
		type(a, R.id.pwdCode, smsCode("13900000009"));
		type(a, R.id.unick, "新人");
		type(a, R.id.upass, "12345");
		a.findViewById(R.id.u_login).performClick();
		// Five characters fail the length check locally, so nothing is sent.
		assertEquals("你的密码少于6个字符，请重输！", ShadowToast.getTextOfLatestToast());

		type(a, R.id.upass, "123456");
		a.findViewById(R.id.u_login).performClick();
		LocalServer.idleUntil(a::isFinishing);
		// The new account gets an id above 1002, so it is neither of the two users the store
		// already holds.
		assertTrue(UserSession.getInstance().getUserId() > 1002);
		assertEquals("新人", UserSession.getInstance().loadUser().getNickname());
		LocalServer.next(a, CompleteMyinfoActivity.class);
	}

	@Test
	public void forgetPasswordNeedsSixCharactersAndSetsTheNewOne() {
		LoginActivity login = login();
		login.findViewById(R.id.forgetpass).performClick();
		ForgetPasswordActivity a = LocalServer.next(login, ForgetPasswordActivity.class);
		type(a, R.id._mobile, "13800000002");
		a.findViewById(R.id.getcode).performClick();
		type(a, R.id._code, smsCode("13800000002"));
		type(a, R.id._upass, "65432");
		// With a 5-character password the submit button stays disabled, so there is nothing to
		// click.
		assertFalse(a.findViewById(R.id.k_set).isEnabled());

		type(a, R.id._upass, "654321");
		a.findViewById(R.id.k_set).performClick();
		LocalServer.idleUntil(a::isFinishing);
		// The reset writes the new password on user 1002, signs that user in, and opens the main
		// screen.
		assertEquals("654321", server.store.row("users", "userId", 1002).get("password"));
		assertEquals(1002, UserSession.getInstance().getUserId());
		LocalServer.next(a, MainActivity.class);
	}

	@Test
	public void weChatLoginTradesTheCodeForATokenAndBindsTheAccount() throws Exception {
		// Port 0 picks a free loopback port. The handler answers every path with the same token
		// JSON, including the openid that is checked at the end.
		HttpServer weixin = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		weixin.createContext("/", ex -> {
			byte[] body = ("{\"access_token\":\"at\",\"openid\":\"wx-open-1\",\"refresh_token\":\"rt\"}").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		weixin.start();
		String template = LoginActivity.tokenUrlTemplate;
		// This static template is swapped for one that points at the local stub, and the `finally`
		// block restores it so later tests see the original.
		LoginActivity.tokenUrlTemplate = "http://127.0.0.1:" + weixin.getAddress().getPort() + "/sns/oauth2/access_token?code=CODE";
		try {
			LoginActivity.launch(App.getInstance());
			ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class,
					shadowOf(App.getInstance()).getNextStartedActivity()).setup();
			// The support level is raised before the click so the login screen sends an auth
			// request. The `finally` block resets it to 0.
			WXAPIFactory.supportApi = 0x22000001;
			c.get().findViewById(R.id.wxLoginIv).performClick();
			assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1)).scope);

			SendAuth.Resp resp = new SendAuth.Resp();
			resp.code = "auth-code";
			WXAPIFactory.reply(resp);
			// Sets the auth code as the SDK's reply, then runs the WeChat entry activity to
			// deliver it. After that the test pauses and resumes the login screen and waits for it
			// to finish.
			Robolectric.buildActivity(WXEntryActivity.class).setup();
			c.pause().resume();
			LocalServer.idleUntil(c.get()::isFinishing);
			// Binding is checked by finding the store row with the stub's openid and matching its
			// `userId` to the signed-in session.
			assertEquals(Integer.valueOf(UserSession.getInstance().getUserId()),
					server.store.row("users", "openId", "wx-open-1").get("userId"));
		} finally {
			LoginActivity.tokenUrlTemplate = template;
			WXAPIFactory.supportApi = 0;
			weixin.stop(0);
		}
	}
}
