/*
 * Drives an AdvertisementLayout banner of three ads on Robolectric's main looper clock. It checks
 * that auto-scroll steps the pager one page per three seconds, wraps from the last page back to
 * the first, and stops moving once stopAutoScroll is called.
 */
package com.rentenia.xingzhizhul.weight;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementLayoutTest {

	@Test
	public void bannerAdvancesEveryThreeSecondsAndWraps() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdvertisementLayout banner = new AdvertisementLayout(activity, null);
		List<AsmTuiJianEntity> ads = new ArrayList<AsmTuiJianEntity>();
		for (int i = 0; i < 3; i++) {
			AsmTuiJianEntity ad = new AsmTuiJianEntity();
			// Three ads are enough to see the step from index 2 wrap back to 0. Each gets an empty
			// pic string rather than a null one.
			ad.setPic("");
			ads.add(ad);
		}
		banner.setItems(ads);
		activity.setContentView(banner);
		banner.startAutoScroll();

		// idleFor moves the paused main looper clock forward three seconds and runs the tasks that
		// fall due. So each call should move the pager by exactly one page.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertEquals(1, banner.pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertEquals(2, banner.pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		// With three items, the step after index 2 wraps to 0.
		assertEquals(0, banner.pager.getCurrentItem());

		banner.stopAutoScroll();
		// With auto-scroll stopped, another three seconds must leave the page at 0.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertEquals(0, banner.pager.getCurrentItem());
	}
}
