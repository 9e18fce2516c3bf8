/*
 * Screen for posting a new topic in one category, opened through start with a title and a category
 * id. onCreate reads those extras and shows the title. It hands the two editors to
 * SubmitTopicClickListener and the image strip to UploadImageClickListener. Its own clicks handle
 * going back and a rules panel that slides in and out, with ruleVisible deciding which way the
 * next tap on the rules label goes.
 */
package com.rentenia.xingzhizhul.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.weight.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖页面
 * 
 */
public class TopicPostActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Puts the title under "title" and the category under "cid", the keys onCreate reads back.
	 */
	static public void start(Activity context,int cat,String title) {
		Intent intent = new Intent(context,TopicPostActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("cid", cat);
		context.startActivity(intent);
	}

	LinearLayout ruleLayout;

	List<String> selectedImages = new ArrayList<String>();
	int maxImageCount;

	private TextView ruleTextView;
	TextView addDescView;
	private TextView sureRuleTextView;

	boolean ruleVisible = false;
	/**
	 * Stays 0 when the intent carries no "cid".
	 */
	int categoryId = 0;
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		title = getIntent().getStringExtra("title");
		categoryId = getIntent().getIntExtra("cid",0);
		setContentView(R.layout.topic_post);

		ruleTextView = (TextView) findViewById(R.id.ruleTv);
		sureRuleTextView = (TextView) findViewById(R.id.sureRuleTv);
		ruleLayout = (LinearLayout) findViewById(R.id.ruleLL);
		
		ruleTextView.setOnClickListener(this);
		sureRuleTextView.setOnClickListener(this);

		addDescView = (TextView) findViewById(R.id.addDescTv);

		TextView topic_post_textView_submit = (TextView) findViewById(R.id.topic_post_textView_submit);
		TextView topic_post_textView_back = (TextView) findViewById(R.id.topic_post_textView_back);
		EditText topic_post_editText_title = (EditText) findViewById(R.id.topic_post_editText_title);
		EditText topic_post_editText_content = (EditText) findViewById(R.id.topic_post_editText_content);
		LinearLayout topic_post_linearLayout_imgs = (LinearLayout) findViewById(R.id.topic_post_linearLayout_imgs);
		ImageView topic_post_imageView_add = (ImageView) findViewById(R.id.topic_post_imageView_add);
		TextView cidTv = (TextView) findViewById(R.id.cidTv);
		cidTv.setText(title);

		topic_post_textView_back.setOnClickListener(this); // 返回
		topic_post_imageView_add
				.setOnClickListener(new UploadImageClickListener(this, this,
						topic_post_linearLayout_imgs));

		topic_post_textView_submit
				.setOnClickListener(new SubmitTopicClickListener(this,
						topic_post_editText_content, topic_post_editText_title)); // 提交

	}

	final void showMessage(String msg) {
		ToastUtils.showAppToast(msg);
	}


	// 收起规则说明
	public void hideRuleLayout() {
		// Only starts the slide-out; nothing here changes the panel's visibility, which stays
		// VISIBLE, and RuleHideListener is attached to the animation. The listener is set right
		// after startAnimation but before the animation runs on a later frame, so its callbacks
		// still arrive.
		TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.translate_top_out);  
		// A 1000 ms duration replaces the one in the anim resource; the slide-in below uses the
		// same value.
		animation.setDuration(1000L);  
		ruleLayout.startAnimation(animation);
		animation.setAnimationListener(new RuleHideListener(this));
		
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topic_post_textView_back: // 返回
			finish();
			break;
		case R.id.ruleTv: // 显示或收起规则
			StatService.onEvent(this, "3010", "pass", 1);
			StatService.onEvent(this, "3010", "eventLabel", 1);
			if (!ruleVisible) {
				ruleVisible = true;
				// Made VISIBLE before the slide-in starts so the animation moves a visible view.
				ruleLayout.setVisibility(View.VISIBLE);
				TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.translate_top_in);  
				animation.setDuration(1000L);  
				ruleLayout.startAnimation(animation);  
			}else {
				ruleVisible = false;
				
				hideRuleLayout();
			}
			break;
		case R.id.sureRuleTv: // 确认规则
			// Confirming always runs the slide-out, even when the panel is already hidden.
			ruleVisible = false;
			
			hideRuleLayout();
			break;
		default:
			break;
		}
	}
}
