/*
 * Entry screen for push notifications: it starts MainActivity when no instance is alive, opens the
 * screen built from the "push" extra and finishes itself, so it never stays on the back stack.
 */
package com.rentenia.xingzhizhul;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rentenia.xingzhizhul.jpush.PushAllEntity;
import com.rentenia.xingzhizhul.jpush.PushIntentFactory;

public class PushActivity extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starting MainActivity first places the main screen beneath the push target when the app
		// was not running.
		if( MainActivity.instance==null) {
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
		}
		openPushTarget();
	}


	public  void openPushTarget() {
		try {
			// Missing extras throw inside the try; the exception is ignored and finish below still
			// runs.
			PushAllEntity pushEntity = (PushAllEntity) getIntent().getExtras().get("push");
			if(pushEntity==null) { finish(); return; }

			Intent intent = PushIntentFactory.create(this, pushEntity);
			if(intent!=null) {
				startActivity(intent);
			}
		}catch(Exception e) {
			
		}
		finish();
		
	}
}
