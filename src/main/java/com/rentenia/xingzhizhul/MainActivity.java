/*
 * Main tab screen hosting the mall, category, topic, cart and profile activities in a TabHost
 * driven by five custom tab buttons. onCreate binds the views before building the tabs, because
 * tab setup hides or highlights those views, then registers push tags, requests the ad, starts the
 * sign-in alert service, shows the pattern lock when one is saved, creates a launcher shortcut
 * once and refreshes the cart badge. Every tab button routes through onClick, which greys out all
 * buttons, highlights the chosen one and switches the TabHost by tag. The static instance
 * reference lets other screens tell whether the main screen is alive.
 */
package com.rentenia.xingzhizhul;

import app.util.SettingsPrefs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.carts.CartDao;
import com.rentenia.xingzhizhul.carts.CartsActivity;
import com.rentenia.xingzhizhul.carts.VipCardManager;
import com.rentenia.xingzhizhul.classify.ClassifyActivity;
import com.rentenia.xingzhizhul.jpush.PushAllEntity;
import com.rentenia.xingzhizhul.jpush.PushIntentFactory;
import com.rentenia.xingzhizhul.mall.MallActivity;
import com.rentenia.xingzhizhul.mine.LockPatternActivity;
import com.rentenia.xingzhizhul.mine.LockPatternStorage;
import com.rentenia.xingzhizhul.mine.MineActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.topic.TopicIndexActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.DialogManager;
import com.tencent.android.tpush.XGPushManager;

@SuppressLint("NewApi")
public class MainActivity extends TabActivity implements View.OnClickListener {
	/************ view *******************/
	private TabHost tabHost;
	private Intent tabIntent;
	private LinearLayout tabLayout1;
	private LinearLayout tabLayout2;
	private LinearLayout tabLayout3;
	private LinearLayout tabLayout4;
	private LinearLayout tabLayout5;
	private ImageView tabIcon1;
	private ImageView tabIcon2;
	private ImageView tabIcon3;
	private ImageView tabIcon4;
	private ImageView tabIcon5;
	private TextView tabLabel1;
	private TextView tabLabel2;
	private TextView tabLabel3;
	private TextView tabLabel4;
	private TextView tabLabel5;
	private TextView carNumText;
	private ImageView tabMsgFlagView;

	/************** 变量 *****************/
	boolean msgBadge = true;

	/************* 方法 *******************/
	public static void start(Activity context) {
		Intent intent = new Intent(context, MainActivity.class);

		context.startActivity(intent);
	}
	/**
	 * Set in onCreate and cleared in onDestroy; PushActivity uses it to decide whether to launch
	 * this screen first.
	 */
	public static MainActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		setContentView(R.layout.main_activity);
		bindViews();
		setupTabs();
		registerPushTags();
		DialogManager.requestAd();
		startService(new Intent("com.rentenia.xingzhizhul.mine.AlertSignService").setPackage(getPackageName()));
		// The lock screen is shown only when a non-empty pattern is saved.
		boolean isPassOk = !TextUtils.isEmpty((new LockPatternStorage(this)).getSavedPattern());
		if(isPassOk){
		LockPatternActivity.start(this,1);
		}//启动手势密码
		createLaunchShortcut();
		DialogManager.checkGotoState(this);
		updateCartBadge();
		VipCardManager.instance.loadVipCard();
	
	}

	/**
	 * Reads the "push" extra and opens the screen PushIntentFactory builds for it. Missing extras
	 * throw inside the try and are only printed.
	 */
	public void handlePushIntent() {
		try {
			PushAllEntity pushEntity = (PushAllEntity) getIntent().getExtras().get("push");
			if(pushEntity!=null) {
					Intent intent = PushIntentFactory.create(this, pushEntity);
					if(intent!=null) {
						startActivity(intent);
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before setupTabs and onClick, which use these fields. The cart count starts hidden
	 * until updateCartBadge decides.
	 */
	private void bindViews() {
		tabLabel1 = (TextView) findViewById(R.id.tabIem1);
		tabLabel2 = (TextView) findViewById(R.id.tabIem2);
		tabLabel3 = (TextView) findViewById(R.id.tabIem3);
		tabLabel4 = (TextView) findViewById(R.id.tabIem4);
		tabLabel5 = (TextView) findViewById(R.id.tabIem5);
		tabLayout1 = (LinearLayout) findViewById(R.id.tabItemLL1);
		tabLayout2 = (LinearLayout) findViewById(R.id.tabItemLL2);
		tabLayout3 = (LinearLayout) findViewById(R.id.tabItemLL3);
		tabLayout4 = (LinearLayout) findViewById(R.id.tabItemLL4);
		tabLayout5 = (LinearLayout) findViewById(R.id.tabItemLL5);
		tabIcon1 = (ImageView) findViewById(R.id.tabItemIv1);
		tabIcon2 = (ImageView) findViewById(R.id.tabItemIv2);
		tabIcon3 = (ImageView) findViewById(R.id.tabItemIv3);
		tabIcon4 = (ImageView) findViewById(R.id.tabItemIv4);
		tabIcon5 = (ImageView) findViewById(R.id.tabItemIv5);
		carNumText = (TextView) findViewById(R.id.carNumTv);
		carNumText.setVisibility(View.GONE);
		tabMsgFlagView=(ImageView) findViewById(R.id.tabItemMsgFlag2);
		tabLayout1.setOnClickListener(this);
		tabLayout2.setOnClickListener(this);
		tabLayout3.setOnClickListener(this);
		tabLayout4.setOnClickListener(this);
		tabLayout5.setOnClickListener(this);
	}

	/**
	 * Indexes 0 to 4 map to the five tab buttons; performClick runs onClick, so visuals and the
	 * current tab update together. Index 0 also scrolls the mall page to the top, and index 2
	 * reports event "3001" twice, labelled "pass" and "eventLabel"; other values do nothing.
	 */
	public void selectTab(int i) {
		switch (i) {
		case 0:
			tabLayout1.performClick();
			//点击之后 使首页回到顶部
			MallActivity.scrollView.fullScroll(ScrollView.FOCUS_UP);
			break;
		case 1:
			tabLayout2.performClick();
			break;
		case 2:
			tabLayout3.performClick();
			StatService.onEvent(this, "3001", "pass", 1);

			StatService.onEvent(this, "3001", "eventLabel", 1);
			break;
		case 3:
			tabLayout4.performClick();
			break;
		case 4:
			tabLayout5.performClick();
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the number of cart entries, e.g. 3 displays "3"; a count of 0 hides the badge. Any
	 * exception from the cart store is printed and the badge is left as it was.
	 */
	public void updateCartBadge() {
		try {
			if (null != carNumText) {
				if (CartDao.countAll() != 0) {
					carNumText.setText(CartDao.countAll() + "");
					carNumText.setVisibility(View.VISIBLE);
				} else {
					carNumText.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tabs are added in the order mall, categories, topic, cart, profile, and onClick selects them
	 * by these tag strings. The topic tab is added only while OpenNum is 0 or unset; otherwise its
	 * button is hidden and no "TopicActivity" tag exists.
	 */
	private void setupTabs() {
		tabHost = getTabHost();

		tabIntent = new Intent(this, MallActivity.class);
		tabHost.addTab(tabHost
				.newTabSpec("MallActivity").setIndicator("MallActivity")
				.setContent(tabIntent));

		tabIntent = new Intent(this, ClassifyActivity.class);
		tabHost.addTab(tabHost
				.newTabSpec("ClassifyActivity").setIndicator("ClassifyActivity")
				.setContent(tabIntent));

		// 打开次数大于0时隐藏topic页签，否则添加topic页签
		if(SettingsPrefs.getInt2("OpenNum", 0)>0){
			tabLayout3.setVisibility(View.GONE);
		}else{
			tabIntent = new Intent(this, TopicIndexActivity.class);
			tabHost.addTab(tabHost
					.newTabSpec("TopicActivity").setIndicator("TopicActivity")
					.setContent(tabIntent));
		}

		tabIntent = new Intent(this, CartsActivity.class);
		tabHost.addTab(tabHost
				.newTabSpec("CartsActivity").setIndicator("CartsActivity")
				.setContent(tabIntent));

		tabIntent = new Intent(this, MineActivity.class);
		tabHost.addTab(tabHost
				.newTabSpec("MineActivity").setIndicator("MineActivity")
				.setContent(tabIntent));

		// In test mode a first open (OpenNum below 1) stores OpenTopics plus the app version as 1
		// and starts on the topic tab; later opens start on the mall tab. Outside test mode the
		// topic dot shows until tabItemMsgFlag2 is stored as 1, and the mall tab is always the
		// starting tab.
		if (AppFlags.isTestMode()) {
		
		if(SettingsPrefs.getInt2("OpenNum", 0)<1){
			SettingsPrefs.putInt("OpenTopics"+ApiClient.appVersion, 1);
			tabHost.setCurrentTabByTag("TopicActivity");
			tabIcon3.setSelected(true);
			tabLabel3.setTextColor(Color.parseColor("#e42d6b"));
		}else{
			tabHost.setCurrentTabByTag("MallActivity");
			tabIcon1.setSelected(true);
			tabLabel1.setTextColor(Color.parseColor("#e42d6b"));
		
		}}else{
			if (SettingsPrefs.getInt2("tabItemMsgFlag2", 0)==1) {
				tabMsgFlagView.setVisibility(View.GONE);
			}else{
				tabMsgFlagView.setVisibility(View.VISIBLE);
			}
			
			tabHost.setCurrentTabByTag("MallActivity");
			tabIcon1.setSelected(true);
			tabLabel1.setTextColor(Color.parseColor("#e42d6b"));
}
	}

	@Override
	public void onClick(View v) {
		// All five buttons are reset to unselected grey #7e7e7e first, so only the clicked one
		// ends up highlighted in #e42d6b.
		tabIcon1.setSelected(false);
		tabIcon2.setSelected(false);
		tabIcon3.setSelected(false);
		tabIcon4.setSelected(false);
		tabIcon5.setSelected(false);
		tabLabel1.setTextColor(Color.parseColor("#7e7e7e"));
		tabLabel2.setTextColor(Color.parseColor("#7e7e7e"));
		tabLabel3.setTextColor(Color.parseColor("#7e7e7e"));
		tabLabel4.setTextColor(Color.parseColor("#7e7e7e"));
		tabLabel5.setTextColor(Color.parseColor("#7e7e7e"));
		switch (v.getId()) {
		case R.id.tabItemLL1:
			
				tabIcon1.setSelected(true);
				tabLabel1.setTextColor(Color.parseColor("#e42d6b"));
				tabHost.setCurrentTabByTag("MallActivity");
				
				 StatService.onEvent(this, "1001", "pass", 1);

				 StatService.onEvent(this, "1001", "eventLabel", 1);
			
			
		
			break;
		case R.id.tabItemLL2:
			
				tabIcon2.setSelected(true);
				tabLabel2.setTextColor(Color.parseColor("#e42d6b"));
				tabHost.setCurrentTabByTag("ClassifyActivity");
		
			break;
		case R.id.tabItemLL3:
			
				tabIcon3.setSelected(true);
				tabHost.setCurrentTabByTag("TopicActivity");
				tabLabel3.setTextColor(Color.parseColor("#e42d6b"));
				// Hiding the dot and saving tabItemMsgFlag2 = 1 keeps it hidden on later launches
				// through setupTabs.
				tabMsgFlagView.setVisibility(View.GONE);
				SettingsPrefs.putInt("tabItemMsgFlag2", 1);
			
			break;
		case R.id.tabItemLL4:
			
				tabIcon4.setSelected(true);
				tabHost.setCurrentTabByTag("CartsActivity");
				tabLabel4.setTextColor(Color.parseColor("#e42d6b"));
		
			break;
		case R.id.tabItemLL5:
			
				tabIcon5.setSelected(true);
				tabHost.setCurrentTabByTag("MineActivity");
				tabLabel5.setTextColor(Color.parseColor("#e42d6b"));
				// Clearing msgBadge makes later updateMsgBadge calls ignored for this activity
				// instance.
				msgBadge = false;
				findViewById(R.id.tabItemMsgFlag).setVisibility(View.INVISIBLE);
			
			break;

		default:
			break;
		}
	}

	/**
	 * Tags the device with the clientId stored by App.onCreate; a logged-in user (id above 0) also
	 * gets a "用户ID" tag with the id appended.
	 */
	private void registerPushTags() {
		XGPushManager.setTag(this,
				SettingsPrefs.getString2("clientId"));
		if (UserSession.getInstance().getUserId() > 0) {
			XGPushManager.setTag(this,
					"用户ID" + UserSession.getInstance().getUserId());
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();instance=null;
	}

	/**
	 * Ignored once the profile tab has been opened. A positive count, e.g. 5, shows "5"; zero or
	 * less makes the badge INVISIBLE, keeping its layout space.
	 */
	public void updateMsgBadge(int counted) {
		if (msgBadge) {
			if (counted > 0) {
				findViewById(R.id.tabItemMsgFlag).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tabItemMsgFlag)).setText(counted
						+ "");
			} else {
				findViewById(R.id.tabItemMsgFlag).setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void createLaunchShortcut() {
		// The flag is saved before the broadcast, so the shortcut request is sent at most once per
		// stored preferences, even if the launcher ignores it. The shortcut uses the app name, the
		// launcher icon and opens WelcomeActivity.
		if (SettingsPrefs.getInt2("createLaunchIcon", 0) <= 0) {
			SettingsPrefs.putInt("createLaunchIcon", 1);
			Intent intent=new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			intent.putExtra("duplicate", true);
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(
					getApplicationContext(), R.drawable.ic_launcher));
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(), WelcomeActivity.class));
			sendBroadcast(intent);
		}
	}
}
