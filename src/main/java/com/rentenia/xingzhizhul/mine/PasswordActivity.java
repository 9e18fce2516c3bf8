/*
 * Screen for turning a stored password on or off; the length of the input is drawn as up to four
 * filled dots. Whether the stored password is empty decides the title and setupMode: 1 means
 * enabling and 0 means disabling. Keystroke handling lives in PasswordTextWatcher, which is given
 * this activity and so can reach its package-visible fields and showDots. A keyboard task is
 * posted on each resume, and showResetDialog raises a full-screen reset dialog.
 */
package com.rentenia.xingzhizhul.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import app.util.SettingsPrefs;

public class PasswordActivity extends Activity implements View.OnClickListener {
    InputMethodManager inputMethodManager;

    TextView hintText;
    EditText passwordInput;
    String password = "";

    int setupMode = 0;

    int inputLength = 0;

    /**
     * Built once at field initialisation with this activity, so the same task instance is posted
     * again on every resume.
     */
    Runnable keyboardRunnable = new PasswordShowKeyboardTask(this);

    Handler handler = new Handler();

    String savedPassword = "";

    private TextView titleText;

    private ImageView dotImage1;
    private ImageView dotImage2;
    private ImageView dotImage3;
    private ImageView dotImage4;
    private TextView backButton;
    public boolean verified = false;
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_activity);
        initViews();
        // The input manager is fetched after initViews, so it is still null while the views and
        // the text watcher are set up.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initViews() {

        passwordInput = (EditText) findViewById(R.id.password_input_text);
        dotImage1 = (ImageView) findViewById(R.id.pwdIv1);
        dotImage2 = (ImageView) findViewById(R.id.pwdIv2);
        dotImage3 = (ImageView) findViewById(R.id.pwdIv3);
        dotImage4 = (ImageView) findViewById(R.id.pwdIv4);

        titleText = (TextView) findViewById(R.id.tvTitle);

        // An empty stored password means none is set, so the screen offers enabling (setupMode 1).
        // Any stored value switches it to disabling (setupMode 0).
        if (SettingsPrefs.getPassword().equals("")) {
            titleText.setText("开启手势密码");
            setupMode = 1;
        } else {
            titleText.setText("关闭手势密码");
            setupMode = 0;
        }

        hintText = (TextView) findViewById(R.id.pwdTV);

        showDots(0);

        backButton = (TextView) findViewById(R.id.backBt);
        backButton.setOnClickListener(this);

        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the keyboard task until the main looper reaches it, which is after
        // onResume has returned.
        handler.post(keyboardRunnable);
    }

    /**
     * Clears all four dots and then fills the first length of them. For example, 3 fills dots 1 to
     * 3, while 0, a negative value or anything above 4 leaves all four empty.
     */
    public void showDots(int length) {
        dotImage4.setImageBitmap(null);
        dotImage3.setImageBitmap(null);
        dotImage2.setImageBitmap(null);
        dotImage1.setImageBitmap(null);
        switch (length) {
            case 1:
                dotImage1.setImageResource(R.drawable.pwd_img_icon);
                break;
            case 2:
                dotImage1.setImageResource(R.drawable.pwd_img_icon);
                dotImage2.setImageResource(R.drawable.pwd_img_icon);
                break;
            case 3:
                dotImage1.setImageResource(R.drawable.pwd_img_icon);
                dotImage3.setImageResource(R.drawable.pwd_img_icon);
                dotImage2.setImageResource(R.drawable.pwd_img_icon);

                break;
            case 4:
                dotImage1.setImageResource(R.drawable.pwd_img_icon);
                dotImage3.setImageResource(R.drawable.pwd_img_icon);
                dotImage2.setImageResource(R.drawable.pwd_img_icon);
                dotImage4.setImageResource(R.drawable.pwd_img_icon);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBt:
                finish();
                break;
        }
    }

    /**
     * 弹出重置dialog
     */
    public void showResetDialog() {
        Dialog dialog = new Dialog(this, R.style.waitting_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tools, null);
        dialog.setContentView(view);
        TextView titleTextView = (TextView) view.findViewById(R.id.titleTV);
        TextView cancelButton = (TextView) view.findViewById(R.id.cancelBt);
        TextView confirmButton = (TextView) view.findViewById(R.id.confirmBt);
        confirmButton.setText("重置");
        cancelButton.setText("取消");
        // The two literals differ, so the comparison is false and the message always names 性之助.
        titleTextView.setText("重置应用后，你在" + ("xzz".equals("xzzl") ? "挑趣" : "性之助") + "上面的所有操作记录将被清空！");
        confirmButton.setOnClickListener(new PasswordResetClickListener(this));

        cancelButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
        // Sizing to the stored screen width and height makes the dialog cover the whole display.
        // The params are only there because setContentView has already attached the view.
        view.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        view.getLayoutParams().height = SettingsPrefs.getScreenHeight();
        dialog.show();
    }
}
