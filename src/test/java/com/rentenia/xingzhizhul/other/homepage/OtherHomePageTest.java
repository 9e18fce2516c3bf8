/*
 * Checks another user's home page and the follow button against the local shop server, with user
 * 1001 signed in during setup. One test reaches the page from the fans list, where the view tree
 * is searched for the list because it has no field. Others open the page directly by id, for a
 * normal user, an unknown id and the signed-in user's own id. Follow state is checked on screen
 * and as rows in the store's `follows` table.
 */
package com.rentenia.xingzhizhul.other.homepage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.mine.homepage.MineAttentionFansActivity;
import com.rentenia.xingzhizhul.testsupport.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.Reply;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OtherHomePageTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = LocalServer.start();
		LocalServer.signIn(server, 1001);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Depth-first search of the view tree for the first `ListView` whose adapter holds exactly
	 * `rows` items. It returns null when there is none, so the search can serve as a polling
	 * condition until the list has loaded.
	 */
	private static ListView listWithRows(View view, int rows) {
		if (view instanceof ListView && ((ListView) view).getAdapter() != null && ((ListView) view).getAdapter().getCount() == rows) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = listWithRows(((ViewGroup) view).getChildAt(i), rows);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void fanHomePageFollowsAndUnfollows() {
		// Adds user 1003 and makes them a follower of 1001. Because no one follows 1003 yet, their
		// page starts at a fan count of 0.
		server.store.table("users").add(Reply.map("userId", 1003, "nickname", "小美", "headimgurl", "", "sex", 0, "location", "", "isBady", 0, "Exp", 0));
		server.store.table("follows").add(Reply.map("From", 1003, "To", 1001));
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		MineAttentionFansActivity.start(from, 1001, 1, 1);
		MineAttentionFansActivity fans = LocalServer.next(from, MineAttentionFansActivity.class);
		View root = fans.getWindow().getDecorView();
		// The fans list of user 1001 reaches 2 rows once it loads: the follower added above plus
		// one already in the store.
		LocalServer.idleUntil(() -> listWithRows(root, 2) != null);
		ListView list = listWithRows(root, 2);
		// Row 1 is expected to be user 1003; the name check after the page loads confirms it.
		list.getAdapter().getView(1, null, list).findViewById(R.id.avatarIv).performClick();
		OtherHomePageActivity other = LocalServer.next(fans, OtherHomePageActivity.class);
		LocalServer.idleUntil(() -> "小美".contentEquals(other.userNameTv.getText()));
		assertEquals("粉丝    0", other.fansCountTv.getText().toString());
		assertEquals("  关注    ", other.attentionButton.getText().toString());

		other.attentionButton.performClick();
		LocalServer.idleUntil(() -> "取消关注".contentEquals(other.attentionButton.getText()));
		assertEquals("粉丝    1", other.fansCountTv.getText().toString());
		// Following writes one `follows` row pointing at 1003, and unfollowing removes it again.
		// The button label and fan count change with it.
		assertEquals(1, server.store.rows("follows", "To", 1003).size());

		other.attentionButton.performClick();
		LocalServer.idleUntil(() -> "  关注    ".contentEquals(other.attentionButton.getText()));
		assertEquals("粉丝    0", other.fansCountTv.getText().toString());
		assertEquals(0, server.store.rows("follows", "To", 1003).size());
	}

	@Test
	public void followTapWhenTheHomePageFailedToLoadDoesNothing() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		OtherHomePageActivity.start(from, 1999);
		OtherHomePageActivity home = LocalServer.next(from, OtherHomePageActivity.class);
		LocalServer.idleUntil(() -> "解析出错".equals(ShadowToast.getTextOfLatestToast()));
		home.attentionButton.performClick();
		// The store starts with two `follows` rows, so a size of 2 means the tap on the page that
		// failed to load sent no follow.
		assertEquals(2, server.store.table("follows").size());
	}

	@Test
	public void homePageShowsTheUserRowsLockAndLastActiveTimeAndTopicPictures() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		OtherHomePageActivity.start(from, 1002);
		OtherHomePageActivity home = LocalServer.next(from, OtherHomePageActivity.class);
		LocalServer.idleUntil(() -> "阿珠".contentEquals(home.userNameTv.getText()));
		// The status line joins the user's location and last active time, separated by four
		// spaces.
		assertEquals("杭州    2024-05-06 21:30", home.statusTv.getText().toString());
		assertEquals(View.VISIBLE, home.photoLockImage.getVisibility());
		// The topic picture is expected as an absolute URL on the local server.
		assertEquals(server.baseUrl() + "img/topic.png", home.topics.stream().filter(t -> t.getTopicId() == 101).findFirst().get().getPic());
	}

	@Test
	public void ownIdCannotBeFollowed() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		OtherHomePageActivity.start(from, 1001);
		OtherHomePageActivity self = LocalServer.next(from, OtherHomePageActivity.class);
		LocalServer.idleUntil(() -> "小星".contentEquals(self.userNameTv.getText()));
		self.attentionButton.performClick();
		// The self-follow is refused locally with a toast, and the `follows` table keeps its two
		// seeded rows.
		assertEquals("自己不能关注自己", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.store.table("follows").size());
	}
}
