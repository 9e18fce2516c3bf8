/*
 * Popup confirming that a flower gift was received, showing the recipient's name and avatar.
 * startSuccess puts the name and image address into the Intent. onCreate renders the escaped name
 * inside an HTML message, loads the avatar with a default placeholder and hands taps on the root
 * view to PaySuccessCloseListener.
 */
package com.rentenia.xingzhizhul.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.CircleImageView;

import app.image.ImageDisplay;

/**
 * 送花成功弹窗
 *
 */
public class PaySuccessDialog extends Activity {

    /**
     * Both values travel as Intent extras, so either may be null when read in onCreate.
     */
    public static void startSuccess(Activity activity, String userName, String img) {
        Intent intent = new Intent(activity, PaySuccessDialog.class);
        intent.putExtra("name", userName);
        intent.putExtra("img", img);
        activity.startActivity(intent);
    }

    private TextView userNameText;
    private ImageView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_success_dialog);
        String userName = getIntent().getStringExtra("name");
        String img = getIntent().getStringExtra("img");
        userNameText = (TextView) findViewById(R.id.userNameTv);
        // String.valueOf turns a null name into the text "null", and htmlEncode makes a name such
        // as "<b>" print literally instead of as markup.
        avatarView = (CircleImageView) findViewById(R.id.avatarImg);
        // 用户名需转义，避免被当作 HTML 解析
        userNameText.setText(Html
                .fromHtml("<html><font color='#ed5085' >" + TextUtils.htmlEncode(String.valueOf(userName))
                        + "</font> 收到你送的花了"
                        + "<br/>快和她畅聊吧！</html>"));
        // default_avatar is passed through optionsForResource to ImageDisplay along with the image
        // address.
        ImageDisplay.displayImageWithOptions(avatarView, img, ImageDisplay.optionsForResource(R.drawable.default_avatar));
        // Any tap on the root view goes to PaySuccessCloseListener with this activity.
        findViewById(R.id.RlParent).setOnClickListener(new PaySuccessCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
