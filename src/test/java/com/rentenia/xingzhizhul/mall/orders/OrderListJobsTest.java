/*
 * Robolectric tests of the order list and order detail screens against a local ShopServer. Orders
 * are placed straight through ApiClient. The tests then open rows, pay one order through the
 * WeChat stubs, mark another shipped on the server to confirm receipt and post a review. They also
 * pull up at the end of the list to load the older orders.
 */
package com.rentenia.xingzhizhul.mall.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhu.wxapi.WXPayEntryActivity;
import com.rentenia.xingzhizhul.comfirmorder.OrderSuccessActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.testsupport.LocalServer;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.util.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OrderListJobsTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = LocalServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Places an order directly through ApiClient with a fixed name, phone, address and area ids 12
	 * and 1202. It waits until the single reply has arrived, so each call completes before the
	 * next one starts.
	 */
	private void placeOrder(String items, String payType) {
		final List<String> replies = new ArrayList<String>();
		ApiClient.getInstance().confirmOrder(null, "张三", "13812345678", "科技园1号", items, "", payType, 12, 1202, 0, new AjaxCallBack() {
			@Override
			public void onSuccess(Object o) {
				replies.add((String) o);
			}
		});
		LocalServer.idleUntil(() -> replies.size() == 1, 5000);
	}

	/**
	 * Opens a row by clicking the parent of its total text and builds the detail screen from the
	 * started intent. It then waits until the detail's root view is shown, which marks the detail
	 * as loaded.
	 */
	private OrderDetailActivity openRow(OrderListActivity list, int row) {
		ListView lv = (ListView) list.findViewById(R.id.order_list_listView_list);
		shadowOf(lv).populateItems();
		((View) lv.getChildAt(row).findViewById(R.id.order_list_item_textView_total).getParent()).performClick();
		final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		LocalServer.idleUntil(() -> detail.findViewById(R.id.order_detail_linearLayout_root).getVisibility() == View.VISIBLE, 5000);
		return detail;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void listDetailPayByWeChatThenReceiveAndReview() {
		placeOrder("101:1011:2:;", "4");
		placeOrder("103:1031:1:;104:1041:1:;", "1");
		// Stores the same phone that placeOrder used under shl_user_phone before the list opens.
		SettingsPrefs.putString("shl_user_phone", "13812345678");
		String codOrder = (String) server.store.table("orders").get(0).get("OrderNo");
		String wxOrder = (String) server.store.table("orders").get(1).get("OrderNo");

		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		OrderListActivity.start(caller);
		final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.order_list_listView_list);
		LocalServer.idleUntil(() -> lv.getAdapter().getCount() == 2, 5000);
		shadowOf(lv).populateItems();
		// Row 0 is the first order placed; its item string holds quantity 2, and its state reads
		// 处理中.
		assertEquals("订单号：" + codOrder, text(lv.getChildAt(0), R.id.order_list_item_textView_no));
		assertEquals("数量：2", text(lv.getChildAt(0), R.id.order_list_item_textView_num));
		assertEquals("处理中", text(lv.getChildAt(0), R.id.order_list_item_textView_state));

		OrderDetailActivity detail = openRow(list, 1);
		assertEquals(wxOrder, detail.orderNo);
		assertEquals("￥118.00", text(detail.getWindow().getDecorView(), R.id.order_detail_textView_total));
		// The second order's detail offers a pay link, which starts the payment screen.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.order_detail_textView_pay).getVisibility());
		detail.findViewById(R.id.order_detail_textView_pay).performClick();
		Intent pay = shadowOf(detail).getNextStartedActivity();
		final OrderSuccessActivity success = Robolectric.buildActivity(OrderSuccessActivity.class, pay).setup().get();
		// Before supportApi is set, the automatic WeChat attempt fails with a toast. After setting
		// it, tapping pay sends a PayReq whose prepayId is "wx" plus the order number.
		LocalServer.idleUntil(() -> "微信支付不可使用，请检查是否安装微信！".equals(ShadowToast.getTextOfLatestToast()), 5000);
		WXAPIFactory.supportApi = 0x22000001;
		success.findViewById(R.id.PayBt).performClick();
		LocalServer.idleUntil(() -> !WXAPIFactory.sentRequests.isEmpty(), 5000);
		assertEquals("wx" + wxOrder, ((PayReq) WXAPIFactory.sentRequests.get(0)).prepayId);
		assertEquals(View.VISIBLE, success.findViewById(R.id.PayBt).getVisibility());
		// A successful pay response is handed to the stub. Building WXPayEntryActivity delivers
		// it, so the payment screen hides its pay button and shows the success text.
		BaseResp paid = new BaseResp(BaseResp.TYPE_PAY);
		paid.errCode = BaseResp.ErrCode.ERR_OK;
		WXAPIFactory.reply(paid);
		Robolectric.buildActivity(WXPayEntryActivity.class).setup();
		assertEquals(View.GONE, success.findViewById(R.id.PayBt).getVisibility());
		assertEquals("恭喜你，订单支付成功！", text(success.getWindow().getDecorView(), R.id.tv2));

		// Setting the first order's Status to 3 on the server lets its detail show the complete
		// link. Confirming it reloads the detail, and the test waits for retryCount 4 and four
		// item rows.
		server.store.table("orders").get(0).put("Status", 3);
		final OrderDetailActivity shipped = openRow(list, 0);
		shipped.findViewById(R.id.order_detail_textView_complete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.order_detail_confirm_dialog_ok).performClick();
		final LinearLayout items = (LinearLayout) shipped.findViewById(R.id.order_detail_linearLayout_items);
		LocalServer.idleUntil(() -> shipped.retryCount == 4 && items.getChildCount() == 4, 5000);
		// The fourth item row offers a comment link that opens the review screen for 运动水壶.
		View line = items.getChildAt(3);
		assertEquals(View.VISIBLE, line.findViewById(R.id.order_detail_goods_item_textView_comment).getVisibility());
		line.findViewById(R.id.order_detail_goods_item_textView_comment).performClick();
		final GoodsCommentActivity review = Robolectric.buildActivity(GoodsCommentActivity.class, shadowOf(shipped).getNextStartedActivity()).setup().get();
		assertEquals("运动水壶", text(review.getWindow().getDecorView(), R.id.goods_comment_textView_title));
		EditText content = (EditText) review.findViewById(R.id.goods_comment_editText_content);
		// A one-character review is refused with a toast.
		content.setText("好");
		review.findViewById(R.id.goods_comment_textView_post).performClick();
		assertEquals("请输入2字以上的评论", ShadowToast.getTextOfLatestToast());
		content.setText("很好用，容量大");
		// The star tagged "4" sets the rating. Posting finishes the screen, and the newest row in
		// the reviews table holds rating 4 and the text.
		review.starLayout.findViewWithTag("4").performClick();
		review.findViewById(R.id.goods_comment_textView_post).performClick();
		LocalServer.idleUntil(review::isFinishing, 5000);
		Map<String, Object> saved = server.store.table("reviews").get(server.store.table("reviews").size() - 1);
		assertEquals(4, saved.get("Rating"));
		assertEquals("很好用，容量大", saved.get("Content"));
	}

	@Test
	public void pullingUpAtTheEndLoadsTheOlderOrders() {
		// Eleven orders make the first page show only ten; the eleventh order placed sits at index
		// 10 of the orders table.
		for (int i = 0; i < 11; i++) {
			placeOrder("104:1041:1:;", "1");
		}
		SettingsPrefs.putString("shl_user_phone", "13812345678");
		String oldest = (String) server.store.table("orders").get(10).get("OrderNo");
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		OrderListActivity.start(caller);
		final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.order_list_listView_list);
		LocalServer.idleUntil(() -> lv.getAdapter().getCount() == 10, 5000);
		// Scrolls to the last loaded row and runs the main looper, so the list is at its end
		// before the drag.
		lv.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		View pull = list.findViewById(R.id.pullToRefresh);
		// Drags on the pull view from y 400 up to 0 in 20-pixel steps, then releases, which loads
		// the next page. The eleventh row then shows the oldest order number.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int y = 380; y >= 0; y -= 20) {
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 0, 0));
		LocalServer.idleUntil(() -> lv.getAdapter().getCount() == 11, 5000);
		shadowOf(lv).populateItems();
		assertEquals("订单号：" + oldest, text(lv.getChildAt(lv.getChildCount() - 1), R.id.order_list_item_textView_no));
	}
}
