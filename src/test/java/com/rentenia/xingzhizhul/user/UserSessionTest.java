/*
 * Checks that a login saved right after a logout is what UserSession loads back. The logout is
 * done the same way the app does it: it saves an empty User and then clears the cached user field.
 */
package com.rentenia.xingzhizhul.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

	@Test
	public void loginRightAfterLogoutIsSaved() {
		UserSession session = UserSession.getInstance();
		User old = new User();
		old.setUserId(3);
		old.setHeadimgurl("http://127.0.0.1/a.png");
		session.saveUser(old);
		// logout as mine/LogoutClickListener does it
		session.saveUser(new User());
		// The test nulls the in-memory user as well as saving an empty one, so the next saveUser
		// runs with no cached User.
		session.user = null;

		User login = new User();
		login.setUserId(7);
		login.setNickname("n7");
		UserSession.getInstance().saveUser(login);

		User stored = UserSession.getInstance().loadUser();
		assertEquals(7, stored.getUserId());
		assertEquals("n7", stored.getNickname());
		// The new User never set a head image URL. The old URL must not carry over, and the unset
		// field must read back as an empty string, not null.
		assertEquals("", stored.getHeadimgurl());
		assertTrue(UserSession.getInstance().isLoggedIn());
	}
}
