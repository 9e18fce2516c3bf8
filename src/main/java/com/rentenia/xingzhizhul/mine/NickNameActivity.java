/*
 * Lets the user type a new nickname and send it to the server through ApiClient, with a waiting
 * dialog shown during the request. Back navigation starts a fresh MyinfoActivity instead of only
 * finishing, because MyinfoActivity finishes itself when it opens this screen. The offline banner
 * is refreshed on create and on every resume.
 */
package com.rentenia.xingzhizhul.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

public class NickNameActivity extends BaseActivity implements View.OnClickListener {
    private TextView saveText;
    EditText nameEdit;
    private LinearLayout networkLayout;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NickNameActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myingo_nickname);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvHeaderLeft:
                // MyinfoActivity was finished when this screen opened, so it is started again
                // before this one closes; its onResume then reloads the user and shows any saved
                // nickname.
                MyinfoActivity.start(this);
                finish();
                break;
            case R.id.tv_save:
                saveNickname();
                break;
            case R.id.s_del:
                toggleKeyboard(true);
                clearNameText();
                break;
            default:
                break;
        }
    }

    /**
     * 清空名字
     */
    public void clearNameText() {
        nameEdit.getText().clear();
    }

    /**
     * true hides the soft keyboard from nameEdit's window, and false asks for it to be shown for
     * nameEdit. Within this class it is called only with true, from the clear button.
     */
    private void toggleKeyboard(boolean hide) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hide) {
            inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        } else {
            inputMethodManager.showSoftInput(nameEdit, 0);
        }
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id._username);
        saveText = (TextView) findViewById(R.id.tv_save);
        saveText.setOnClickListener(this);
        findViewById(R.id.tvHeaderLeft).setOnClickListener(this);
        findViewById(R.id.s_del).setOnClickListener(this);
        ((Button) findViewById(R.id.setBt)).setOnClickListener(new NickNameClickListener(this));
        //show network display bar if network is not available
        networkLayout = (LinearLayout) findViewById(R.id.networkLayout);
        if (!ApiClient.getInstance().isNetworkAvailable()) {
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);
        }
        // NickNameTextWatcher is given this activity, so it is told about every edit of the name
        // field and can reach this screen.
        nameEdit.addTextChangedListener(new NickNameTextWatcher(this));
    }

    private void saveNickname() {
        String nick = nameEdit.getText().toString();
        // TextUtils.isEmpty rejects only null or zero-length text, so a nickname of only spaces,
        // such as "  ", passes and is sent as typed.
        if (TextUtils.isEmpty(nick)) {
            ToastUtils.showAppToast("请输入昵称");
        } else {
            WaitingDialog.show(this);
            // The entered nickname is passed to NickNameCallBack along with this activity, after
            // the waiting dialog is shown.
            ApiClient.getInstance().updateUserNick(nick, new NickNameCallBack(this, nick));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!ApiClient.getInstance().isNetworkAvailable()) {
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);
        }
    }

}
