/*
 * Dialog-style activity that confirms a gift payment. start passes the recipient's name and avatar
 * URL as "name" and "img" extras. onCreate shows the name in a pink HTML line followed by a fixed
 * message. It loads the avatar with default_avatar as fallback and hands taps on the root view to
 * PaySuccessCloseListener.
 */
package com.rentenia.xingzhizhul.topic.feevideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.weight.CircleImageView;

import app.image.ImageDisplay;

public class PaySuccessDialog extends Activity {

	private TextView userNameTv;
	private ImageView avatarImg;

	public static void start(Activity c, String userName, String avatar) {
		Intent in = new Intent(c, PaySuccessDialog.class);
		in.putExtra("name", userName);
		in.putExtra("img", avatar);
		c.startActivity(in);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success_dialog);
		//获取上个类 传已来的参数
		String userName = getIntent().getStringExtra("name");
		String img = getIntent().getStringExtra("img");
		//加载控件
		userNameTv = (TextView) findViewById(R.id.userNameTv);
		// Cast to CircleImageView but stored as ImageView, so the layout must hold a
		// CircleImageView under this id or the cast throws.
		avatarImg = (CircleImageView) findViewById(R.id.avatarImg);

		userNameTv.setText(Html
				.fromHtml("<html><font color='#ed5085' >" + userName
						+ "</font> 收到你送的花了<br/>快和她畅聊吧！</html>"));
		ImageDisplay.displayImageWithOptions(avatarImg, img,
				ImageDisplay.optionsForResource(R.drawable.default_avatar));
		findViewById(R.id.RlParent).setOnClickListener(
				new PaySuccessCloseListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

}
