// Stand-in for the Mechat SDK's support conversation screen: a plain screen telling that no support agent
// is online (there is no support server here).
package com.mechat.mechatlibrary.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;

public class ConversationActivity extends Activity {

	public static final String EXTRA_CHANNEL = "channel";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText(R.string.mc_no_agent_online);
		setContentView(text);
	}
}
