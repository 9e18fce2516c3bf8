/*
 * Base activity for the app's screens built on FinalActivity. Static openActivity helpers start a
 * target activity, tagging the Intent with the target's class name and merging optional extras. On
 * every resume it reports the page to StatService, records itself as the current activity and
 * shows or hides the offline banner when the layout has one. getPref and savePref wrap
 * SettingsPrefs string access.
 */
package com.rentenia.xingzhizhul;

import app.util.AppUtils;
import app.util.SettingsPrefs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.net.ApiClient;

import net.tsz.afinal.FinalActivity;

public class BaseActivity extends FinalActivity {

	/********************** 跳转方法 ***********************/
	public static final int TYPE_ONE = 0x0;
	public static final int TYPE_TWO = 0x1;

	protected void openActivity(Class<? extends Activity> to) {
		BaseActivity.openActivity(this, to, null);
	}

	protected void openActivity(Class<? extends Activity> to, Bundle params) {
		BaseActivity.openActivity(this, to, params);
	}

	public final static void openActivity(Activity from,
			Class<? extends Activity> to) {
		BaseActivity.openActivity(from, to, null);
	}

	/**
	 * Adds an "id" extra holding the target's canonical class name, e.g.
	 * "com.rentenia.xingzhizhul.MainActivity". params are merged afterwards, so an "id" key in the
	 * Bundle replaces it.
	 */
	public final static void openActivity(Activity from,
			Class<? extends Activity> to, Bundle params) {
		Intent intent = new Intent(from, to);
		intent.putExtra("id", to.getCanonicalName());
		if (null != params) {
			intent.putExtras(params);
		}
		from.startActivity(intent);
	}

	/**
	 * The resultCode argument is passed as the request code that onActivityResult will receive.
	 */
	public final static void openActivityForResult(Activity from,
			Class<? extends Activity> to, Bundle params, int resultCode) {
		Intent intent = new Intent(from, to);
		intent.putExtra("id", to.getCanonicalName());
		if (null != params) {
			intent.putExtras(params);
		}
		from.startActivityForResult(intent, resultCode);
	}

	/* 数据重载 */
	public void onRefresh() {

	}

	   @Override
		protected void onResume() {
			super.onResume();
			// Paired with StatService.onPause in onPause so page durations are measured.
			StatService.onResume(this);
			// Static reference to the most recently resumed screen; it is not cleared on pause.
			currentActivity=this;
			new AppUtils(this);
			initNetworkLayout();
	    } 
	   

	    
	    @Override
	    protected void onPause() {
	    	super.onPause();
	    	StatService.onPause(this);
	    }
	    
	    public String getPref(String key){
	    	String value = "";
	    	value = SettingsPrefs.getString2(key);
	    	return value;
		}
    
	    /**
	     * Exceptions from the store are swallowed, so a failed save is silent.
	     */
	    public void savePref(String key , String value){
	    	try {
	    		SettingsPrefs.putString(key, value);
	    	} catch (Exception e) {
			}
		}
  
	    public static Activity  currentActivity=null;
	    /**
	     * 查找根节点View
	     * @param v
	     * @return
	     */
	    protected ViewParent findRootParent(View v) {
	    	// v must be attached: a null parent throws here. The loop climbs until a parent has no
	    	// parent of its own and returns that top node.
	    	ViewParent parent = v.getParent();
	    	while(parent.getParent()!=null) {
	    		parent = parent.getParent();
	    	}
	    	return parent;
	    }
	    
	  //设置网络布局
		private void initNetworkLayout() {
			// Screens whose layout lacks networkLayout skip the banner; when it exists, setBt must
			// exist too or the listener call throws.
			LinearLayout layout = (LinearLayout) findViewById(R.id.networkLayout);
			if(layout!=null) {
				if(!ApiClient.getInstance().isNetworkAvailable()) {
					layout.setVisibility(View.VISIBLE);
				} else {
					layout.setVisibility(View.GONE);
				}
			Button btnSet = (Button) findViewById(R.id.setBt);
			btnSet.setOnClickListener(new NetworkSettingClickListener(this,this));
		}
	 }
		
	
}
