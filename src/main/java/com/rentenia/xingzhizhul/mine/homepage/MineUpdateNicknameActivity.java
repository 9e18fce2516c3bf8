/*
 * Dialog-style screen that collects a new nickname and returns it to the caller through the
 * activity result. Confirm sends the trimmed text under the "values" extra with RESULT_UPDATED,
 * and cancel just closes. A global-layout listener on the root view reacts to layout changes such
 * as the keyboard resizing the window.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rentenia.xingzhizhu.R;

public class MineUpdateNicknameActivity extends Activity implements View.OnClickListener {

	/**
	 * Equal to Activity.RESULT_FIRST_USER, so it does not clash with RESULT_OK or RESULT_CANCELED.
	 */
	public static final int RESULT_UPDATED=1;
	
	/** The root layout. */
	private LinearLayout rootLayout;
	/** The bottom layout. */
	private LinearLayout bottomLayout;
	private EditText titleEditText;
	private Button confirmButton;
	private Button cancelButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the keyboard on open and resizes the window so the bottom buttons stay above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.nickname_dialog);
		rootLayout = (LinearLayout) findViewById(R.id.root);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom);
		titleEditText = (EditText) findViewById(R.id.titleEV);
		confirmButton = (Button) findViewById(R.id.confirmBt);
		cancelButton = (Button) findViewById(R.id.cancelBt);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		listenForLayout(rootLayout, bottomLayout);
	}
	
	
	/**
	 * Listen for layout.
	 *
	 * @param root the root layout
	 * @param bottom the bottom layout
	 */
	private void listenForLayout(View root, View bottom) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, root, bottom));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmBt:
			
			// Blank input is not rejected; it comes back as an empty string.
			String title = titleEditText.getText().toString().trim();
			Intent intent = new Intent();
			intent.putExtra("values", title);
			setResult(RESULT_UPDATED, intent);
			finish();
			break;
			
		case R.id.cancelBt:
			// No setResult here, so the caller receives RESULT_CANCELED.
			finish();
			break;

		default:
			break;
		}
	}

}
