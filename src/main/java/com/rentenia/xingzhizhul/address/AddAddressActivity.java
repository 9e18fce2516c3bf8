/*
 * Lets the user fill in one delivery address (recipient, mobile, region and street), prefilled
 * from the single row AddressDao keeps locally. The region comes from AddressSettingActivity,
 * which is started for result with request code 1; onActivityResult copies its ids and names into
 * this screen's fields. Saving checks the form, writes the row locally, and then either uploads it
 * through ApiClient with a SaveAddressCallBack or, when nobody is logged in, finishes at once. The
 * origin* snapshots taken in initData let the back button tell an edited form from an untouched
 * one.
 */
package com.rentenia.xingzhizhul.address;

import app.util.SettingsPrefs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddAddressActivity extends BaseActivity implements OnClickListener {

    /**
     * Holds the entity loaded in initData; each successful save replaces it with a new one.
     */
    private AddressEntity address;
    private EditText nameEdit, mobileEdit, addressEdit;
    private TextView areaView;
    /**
     * These stay 0 until a stored address or the region picker supplies them, and they are saved
     * exactly as held.
     */
    private int cityId, provinceId;
    private String cityName, provinceName;
    /**
     * Trimmed texts of the four inputs as they stood right after initData; the back button
     * compares the current texts against these.
     */
    public String originName, originMobile, originArea, originAddress;

    /**
     * Starts the screen without extras; everything shown is read from the local table.
     */
    public static void start(final Activity activity) {
        final Intent intent = new Intent(activity, AddAddressActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_activity);
        initNetworkLayout();
        initData();
        // Sends two Baidu Mobile Stats events under the same event id, with different labels.
        StatService.onEvent(this, "5009", "pass", 1);
        StatService.onEvent(this, "5009", "eventLabel", 1);
    }

    private void initNetworkLayout() {
        findViewById(R.id.backTv).setOnClickListener(this);
        findViewById(R.id.editTv).setOnClickListener(this);
        findViewById(R.id.rlProvince).setOnClickListener(this);
        findViewById(R.id.submitAddress).setOnClickListener(this);
        areaView = (TextView) findViewById(R.id.tvProvince);
        nameEdit = (EditText) findViewById(R.id.etName);
        mobileEdit = (EditText) findViewById(R.id.etMobile);
        addressEdit = (EditText) findViewById(R.id.etAddress);
    }

    /**
     * 初始化参数
     */
    private void initData() {
        // Returns null when the table is empty, in which case the inputs stay blank and both ids
        // stay 0.
        address = AddressDao.getFirstAddress();
        if (address != null) {
            cityName = address.getS_city();
            provinceName = address.getS_province();
            // The label is replaced only when a province name exists; otherwise it keeps its
            // layout text, which validateForm compares against its placeholder check.
            if (!TextUtils.isEmpty(provinceName)) {
                areaView.setText(provinceName + "," + cityName);
                areaView.setTextColor(Color.BLACK);
            }
            cityId = address.getC_cityid();
            provinceId = address.getC_provinceid();
            nameEdit.setText(address.getS_name());
            // Puts the cursor at the end of the prefilled name.
            nameEdit.setSelection(nameEdit.getText().length());
            mobileEdit.setText(address.getS_mobile());
            addressEdit.setText(address.getS_address());
        }
        // The snapshot is taken after prefilling, so a prefilled form the user never touched
        // counts as unchanged. For example, stored name "Li" gives originName "Li", and pressing
        // back with "Li" still typed finishes directly.
        originName = nameEdit.getText().toString().trim();
        originMobile = mobileEdit.getText().toString().trim();
        originArea = areaView.getText().toString().trim();
        originAddress = addressEdit.getText().toString().trim();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.backTv:
                // Finishes without asking only when all four trimmed texts match their snapshots;
                // any single difference opens the save-or-discard dialog.
                if (originName.equals(nameEdit.getText().toString().trim()) &&
                        originMobile.equals(mobileEdit.getText().toString().trim()) &&
                        originArea.equals(areaView.getText().toString().trim()) &&
                        originAddress.equals(addressEdit.getText().toString().trim()))
                    finish();
                else {
                    App.logEvent(this, "5011");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("你确定要保存收货信息么！");
                    builder.setTitle("提示");
                    // "Cancel" discards through FinishDialogListener. "Save" runs saveAddress,
                    // which can still fail validation and leave the screen open.
                    builder.setNegativeButton("取消", new FinishDialogListener(this));
                    builder.setPositiveButton("保存", new SaveDialogListener(this));
                    builder.create().show();
                }
                break;
            case R.id.editTv:
            // The edit view and the submit button share the same save path.
            case R.id.submitAddress:
                saveAddress();
                App.logEvent(this, "4008");
                break;
            case R.id.rlProvince:
                final Intent intent = new Intent(this, AddressSettingActivity.class);
                // Both ids are always sent as 0, so the picker opens on its top-level list via
                // loadAreas(2, 1, 0).
                intent.putExtra("provinceId", 0); // 初始化没有默认地址
                intent.putExtra("cityId", 0); // 初始化没有默认地址
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, for example one left with back, returns no RESULT_OK, so the
        // previous region is kept.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            provinceId = data.getIntExtra("provinceId", 0);
            cityId = data.getIntExtra("cityId", 0);
            provinceName = data.getStringExtra("provinceName");
            cityName = data.getStringExtra("cityName");
            // Uses the same "province,city" format as initData, so the back-button comparison with
            // originArea stays consistent.
            areaView.setText(provinceName + "," + cityName);
            areaView.setTextColor(Color.BLACK);
        }
    }

    /**
     * 保存用户收货人的收货地址
     */
    final void saveAddress() {
        // Nothing is written when validation fails; validateForm has already shown the reason.
        if (validateForm()) {
            //保存到数据库
            address = new AddressEntity();
            address.setC_cityid(cityId);
            address.setC_provinceid(provinceId);
            address.setS_city(cityName);
            address.setS_province(provinceName);
            address.setS_address(addressEdit.getText().toString());
            address.setS_name(nameEdit.getText().toString());
            address.setS_mobile(mobileEdit.getText().toString());
            // The local write comes before any network call, so the local copy stays even if the
            // upload fails.
            AddressDao.saveAddress(address); // 保存到本地
            // When logged in, the waiting dialog is dismissed by SaveAddressCallBack, which
            // finishes the screen only on a "Success" code. When logged out, the screen finishes
            // right away.
            if (UserSession.getInstance().isLoggedIn()) {
                WaitingDialog.show(this);
                ApiClient.getInstance().saveUserAddress(address, new SaveAddressCallBack(this));
                SettingsPrefs.putString("shl_user_phone", mobileEdit.getText().toString()); // 把手机号码保存起来
            } else {
                finish();
            }
            SettingsPrefs.putString("shl_user_phone", mobileEdit.getText().toString());
        }
    }

    /**
     * 对用户填写的信息进行检查
     */
    private boolean validateForm() {
        // Checks run in order: area, name, mobile, street. The first failure shows its toast and
        // returns false. For example, a chosen area with an empty name shows the name toast, and
        // the mobile is never checked.
        boolean ret = false;
        if ("请选择".equals(areaView.getText().toString())) {
            ToastUtils.showAppToast("请选择地区");
        } else if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtils.showAppToast("请填写收货人");
        } else if (checkMobile(mobileEdit.getText().toString())) {
            if (TextUtils.isEmpty(addressEdit.getText().toString())) {
                ToastUtils.showAppToast("请填写详细收货地址！");
            } else {
                ret = true;
            }
        }
        return ret;
    }

    private boolean checkMobile(final String mobile) {
        boolean ret = false;
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showAppToast("请输入手机号！");
        } else {
            // Matches a leading 1 followed by exactly ten digits, 11 in total; the anchors make
            // find() behave as a full match. "13812345678" passes, while "1381234567" and
            // "+8613812345678" fail. The text is not trimmed, so a trailing space also fails.
            String pattern = "^[1]{1}[0-9]{10}$";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(mobile);
            final boolean ok = m.find();
            if (!ok) {
                ToastUtils.showAppToast("你的手机号码格式不正确！请重输");
            } else {
                ret = true;
            }
        }
        return ret;
    }
}
