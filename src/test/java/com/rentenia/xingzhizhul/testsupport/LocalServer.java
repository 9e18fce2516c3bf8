package com.rentenia.xingzhizhul.testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Starts the replacement shop server on a free loopback port and points ApiClient at it
 * (system property "shop.api.base", and the URLs BeanPageUrls cached from an earlier base).
 * ApiClient answers on the main looper from a worker thread: use {@link #idleUntil} to wait for it.
 */
public class LocalServer {

	/**
	 * Port 0 lets the server take any free port.
	 */
	public static ShopServer start() {
		ShopServer server = ShopServer.start(0);
		// each test starts signed out: the session's cached user is read again from the (fresh) prefs
		UserSession.getInstance().user = null;
		// Falls back to the default base if the property was never set. Cached URLs that begin
		// with the old base get the new base as prefix: old + "x" becomes baseUrl + "x".
		String old = System.getProperty("shop.api.base", "http://127.0.0.1:8090/");
		System.setProperty("shop.api.base", server.baseUrl());
		try {
			for (Field f : Class.forName("com.rentenia.xingzhizhul.net.BeanPageUrls").getDeclaredFields()) {
				// Only static, non-final String fields are rewritten. Setting a static final field
				// through reflection throws.
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					String value = (String) f.get(null);
					if (value != null && value.startsWith(old)) {
						f.set(null, server.baseUrl() + value.substring(old.length()));
					}
				}
			}
		} catch (ClassNotFoundException e) {
			// not in the build yet
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return server;
	}

	/** Runs the main looper's tasks until the condition holds; fails after timeoutMillis. */
	public static void idleUntil(BooleanSupplier condition, long timeoutMillis) {
		// The deadline is checked after idling and testing the condition, so even a 0 ms timeout
		// checks the condition once.
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within " + timeoutMillis + " ms");
			}
			try {
				// The short sleep gives worker threads time to post their answers to the main
				// looper.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void idleUntil(BooleanSupplier condition) {
		// Default timeout of 10 seconds.
		idleUntil(condition, 10000);
	}

	/** Signs in the server store's user row userId (all its fields) and returns that user. */
	public static User signIn(ShopServer server, int userId) {
		Map<String, Object> row = server.store.row("users", "userId", userId);
		// The round trip through Gson maps the row's keys onto User fields by name.
		User user = new Gson().fromJson(new Gson().toJson(row), User.class);
		UserSession.getInstance().saveUser(user);
		return user;
	}

	/** Asserts that from started an activity of type next, and builds and sets that activity up. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails unless the started activity is exactly of the given type.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
