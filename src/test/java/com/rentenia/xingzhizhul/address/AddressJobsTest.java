/*
 * Robolectric test of adding an address. The edit screen opens an area picker for a result, and
 * the picker's two-level choice comes back as province and city ids. Submit rejects a malformed
 * mobile number, then saves once it is corrected. A local ShopServer serves the area lists and is
 * stopped after each test.
 */
package com.rentenia.xingzhizhul.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.testsupport.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = LocalServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void pickAreaThenSaveAddressAfterFixingMobile() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		AddAddressActivity.start(caller);
		Intent open = shadowOf(caller).getNextStartedActivity();
		AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, open).setup().get();

		// Tapping the province row starts the picker for a result. The same intent is used both to
		// build the picker and to deliver the result back.
		edit.findViewById(R.id.rlProvince).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		final AddressSettingActivity picker = Robolectric.buildActivity(AddressSettingActivity.class, pick).setup().get();
		final ListView list = (ListView) picker.findViewById(R.id.lv);
		// The first level loads from the server; four entries are expected, the last being 其它国家.
		LocalServer.idleUntil(() -> list.getAdapter().getCount() == 4, 5000);
		assertEquals("其它国家", picker.adapter.areas.get(3).getName());
		// Tapping row 1 loads two child areas. Tapping row 1 again finishes the picker with
		// province 12 and city 1202.
		list.performItemClick(null, 1, 0);
		LocalServer.idleUntil(() -> picker.adapter.areas.size() == 2, 5000);
		list.performItemClick(null, 1, 0);
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(12, result.getIntExtra("provinceId", 0));
		assertEquals(1202, result.getIntExtra("cityId", 0));
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, result);
		assertEquals("广东,深圳", ((TextView) edit.findViewById(R.id.tvProvince)).getText().toString());

		((EditText) edit.findViewById(R.id.etName)).setText("张三");
		((EditText) edit.findViewById(R.id.etMobile)).setText("1381234567");
		((EditText) edit.findViewById(R.id.etAddress)).setText("科技园1号");
		// Ten digits fail validation: a toast appears and no address is saved.
		edit.findViewById(R.id.submitAddress).performClick();
		assertEquals("你的手机号码格式不正确！请重输", ShadowToast.getTextOfLatestToast());
		assertNull(AddressDao.getFirstAddress());

		((EditText) edit.findViewById(R.id.etMobile)).setText("13812345678");
		// With eleven digits, the address is stored with the picked city and province id, and the
		// screen finishes.
		edit.findViewById(R.id.submitAddress).performClick();
		AddressEntity saved = AddressDao.getFirstAddress();
		assertEquals("深圳", saved.getS_city());
		assertEquals(12, saved.getC_provinceid());
		assertEquals("13812345678", saved.getS_mobile());
		assertTrue(edit.isFinishing());
	}
}
