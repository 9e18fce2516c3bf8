/*
 * A region picker that walks an area tree one list at a time and hands the chosen leaf back to its
 * caller. loadAreas shows a waiting dialog and asks ApiClient for one list. AreaCallBack stores
 * that list's areaType and fills the adapter. AreaItemClickListener records the tapped name and
 * id, then either loads the next list or sets a result and finishes. The fields are
 * package-visible so those two classes can read and write them.
 */
package com.rentenia.xingzhizhul.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

/**
 * 地址选择
 */
public class AddressSettingActivity extends Activity implements OnClickListener {

    private ListView listView;
    private TextView backView;
    AreaAdapter adapter;
    /**
     * Read from the intent; only the province id decides which list is loaded first.
     */
    @SuppressWarnings("unused")
    private int initialProvinceId, initialCityId;
    /**
     * Set to the three level names joined together when a leaf is tapped.
     */
    String fullArea;
    String level1Name = "";
    String level2Name = "";
    String level3Name = "";
    /**
     * 1 on the first list and set to 2 after any drill-down, with no higher value, so back from
     * any depth returns straight to the first list.
     */
    int level = 1;
    /**
     * Replaced by each response; the click listener uses it to pick which name and id slot a tap
     * fills, and requests areaType + 1 next.
     */
    int areaType; // 获取并设置地区类型
    int provinceId;
    int cityId;

    public static void start(final Activity activity) {
        final Intent intent = new Intent(activity, AddressSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_setting_activity);
        initialProvinceId = getIntent().getIntExtra("provinceId", 0);
        initialCityId = getIntent().getIntExtra("cityId", 0);
        listView = (ListView) findViewById(R.id.lv);
        adapter = new AreaAdapter(this);
        listView.setAdapter(adapter);
        backView = (TextView) findViewById(R.id.backTv);
        backView.setOnClickListener(this);
        // A province id of 0, which AddAddressActivity always sends, loads type 2 with proId 1.
        // Otherwise the code requests type 3 with the province id passed as the third argument.
        if (initialProvinceId == 0) {
            loadAreas(2, 1, 0);
        } else {
            loadAreas(3, 0, initialProvinceId);
        }
        listView.setOnItemClickListener(new AreaItemClickListener(this));
    }

    @Override
    public void onClick(final View v) {
        // Registered only on backTv. From a deeper list it reloads the first list instead of
        // closing the screen.
        if (level != 1) {
            level = 1;
            loadAreas(2, 1, 0);
        } else {
            finish();
        }
    }

    /**
     * The arguments go to getAreaInfo in the same order, and AreaCallBack dismisses the waiting
     * dialog.
     */
    public void loadAreas(final int areaType, final int proId, final int cityId) {
        WaitingDialog.show(this);
        ApiClient.getInstance().getAreaInfo(areaType, proId, cityId, new AreaCallBack(this));
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean ret = true;
        // Only the back key's down event is handled here; its up event and every other key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (level != 1) {
                level = 1;
                loadAreas(2, 1, 0);
            } else {
                finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
