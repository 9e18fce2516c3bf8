/*
 * Runs the cart screen: the goods list with its checked total and submit button, a recommendation
 * grid shown when the cart is empty, and a notice bar that scrolls titles. onCreate fills the
 * screen from the "cart_cache" preference at once and also requests the cart page; CartCallBack
 * saves the response to that preference and calls loadCachedData again. onResume reloads goods,
 * refreshes visibility and the total, then queries stock, and StockCallBack writes the counts back
 * into the adapter. The notice bar shares temp, currentIndex and both animations with
 * MarqueeRunnable and MarqueeClickListener.
 */
package com.rentenia.xingzhizhul.carts;

import app.util.SettingsPrefs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.comfirmorder.CreateOrderActivity;
import com.rentenia.xingzhizhul.mall.detail.ProductDetailRankEntity;
import com.rentenia.xingzhizhul.mall.detail.ProductDetatilActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.AsmTuiJianEntity;
import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.DialogManager;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class CartsActivity extends BaseActivity implements View.OnClickListener {
	private ListView lvCart;
	private TextView tvTotalMoney;
	/**
	 * Public because AllCheckClickListener reads its state.
	 */
	public CheckBox allCheckBox;
	public RelativeLayout emptyLayout;
	private Button Btn;
	Button submitButton;
	RelativeLayout placardLayout;
	TextView placardTextOne;
	TextView placardTextTwo;
	@ViewInject(id = R.id.rlBottom)
	RelativeLayout bottomLayout;
	@ViewInject(id = R.id.recommendRL)
	RelativeLayout recommendlayout;
	@ViewInject(id = R.id.nextTv)
	TextView nextTv;
	@ViewInject(id = R.id.recommendgv)
	GridView recommendgv;
	private TextView tvBack;
	/**
	 * Formats totals with two decimals, so 12.5 shows as "12.50".
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	CartListAdapter cartadapter;
	/**
	 * 0 unless the launching intent carries "tag"; start passes 1. Nonzero shows the back text and
	 * makes the back key finish instead of asking to exit.
	 */
	private int tag = 0;
	ProductRankAdapter ranktAdapter;
	/**
	 * Notice-bar entries, parsed once from the cached "Marquee" array; while it is null, no
	 * waiting dialog is shown or dismissed.
	 */
	List<AsmTuiJianEntity> temp;
	/**
	 * The first moves a view from its place to 80 pixels up; the second moves a view from 80
	 * pixels below into place, each over one second.
	 */
	TranslateAnimation translateAnimationUp, translateAnimationUpTwo;
	/**
	 * Index into temp of the title last moved to by MarqueeRunnable; MarqueeClickListener opens
	 * that entry's URL.
	 */
	int currentIndex = 0;

	public static void start(Activity context) {
		Intent intent = new Intent(context, CartsActivity.class);
		intent.putExtra("tag", 1);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_activity);
		tag = getIntent().getIntExtra("tag", 0);
		placardTextOne = (TextView) findViewById(R.id.placardText1);
		placardTextTwo = (TextView) findViewById(R.id.placardText2);
		placardLayout = (RelativeLayout) findViewById(R.id.placardLL);
		translateAnimationUp = new TranslateAnimation(Animation.ABSOLUTE,
				0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, -80.0f);
		translateAnimationUp.setDuration(1000);
		translateAnimationUpTwo = new TranslateAnimation(Animation.ABSOLUTE,
				0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 80.0f,
				Animation.ABSOLUTE, 0.0f);
		translateAnimationUpTwo.setDuration(1000);
		// Only the first text view shows until the first scroll makes the second visible.
		placardTextTwo.setVisibility(View.GONE);
		initViews();
		initTotal();
		ranktAdapter = new ProductRankAdapter(this);
		recommendgv.setAdapter(ranktAdapter);
		recommendgv.setOnItemClickListener(new CartsItemClickListener(this));
		StatService.onEvent(this, "4001", "pass", 1);
		StatService.onEvent(this, "4001", "eventLabel", 1);
		nextTv.setOnClickListener(this);
		// The network request comes first, but the cached parse fills the screen before any
		// response arrives.
		loadRecommendItems();
		loadCachedData();
		// The change listener fires only when the state actually changes, so the explicit
		// selectAll also covers a box that is already checked.
		allCheckBox.setChecked(true);
		cartadapter.selectAll();
	}

	private void initViews() {
		tvBack = (TextView) findViewById(R.id.backTv);
		tvBack.setOnClickListener(this);
		emptyLayout = (RelativeLayout) findViewById(R.id.isEmptyRL);
		Btn = (Button) findViewById(R.id.Btn);
		lvCart = (ListView) findViewById(R.id.lvMain);
		tvTotalMoney = (TextView) findViewById(R.id.tvTotalMoney);
		cartadapter = new CartListAdapter(this, lvCart);
		lvCart.setAdapter(cartadapter);
		submitButton = (Button) findViewById(R.id.bSubmit);
		submitButton.setOnClickListener(this);
		findViewById(R.id.backTv).setOnClickListener(this);
		Btn.setOnClickListener(this);
		allCheckBox = (CheckBox) findViewById(R.id.allCb);
		allCheckBox.setOnClickListener(new AllCheckClickListener(this));
		allCheckBox
				.setOnCheckedChangeListener(new AllCheckChangeListener(this));

	}

	private Runnable runable = new MarqueeRunnable(this);

	private long lastTime = 0L;

	public void initNetworkLayout() {
		// Schedules a single scroll five seconds after the marquee titles are set.
		App.getInstance().mainHandler.postDelayed(runable, 5000L);
	}

	@Override
	protected void onResume() {
		super.onResume();
		cartadapter.reloadGoods();
		refreshState();
		updateTotalMoney();
		checkStock();

		// Same choice as in loadCachedData, with the else branch restoring the bottom bar once the
		// cart has goods or there are no recommendations.
		if (cartadapter.getCount() == 0 && ranktAdapter.getCount() > 0) {
			bottomLayout.setVisibility(View.GONE);
			recommendlayout.setVisibility(View.VISIBLE);
		} else {
			recommendlayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// The back text shows only while a product detail screen exists.
			if (ProductDetatilActivity.current != null) {
				tvBack.setVisibility(View.VISIBLE);
			} else {
				tvBack.setVisibility(View.GONE);
			}
		}
	}

	public void refreshState() {
		if (ProductDetatilActivity.current != null) {
			tvBack.setVisibility(View.VISIBLE);
		} else {
			tvBack.setVisibility(View.GONE);
		}
		if (cartadapter.getCount() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			submitButton.setBackgroundColor(Color.parseColor("#C0C6C9"));
		} else {
			emptyLayout.setVisibility(View.GONE);
			submitButton.setBackgroundColor(Color.parseColor("#FF3933"));
		}
		// Runs after the detail-screen check above, so here tag alone decides the back text's
		// final visibility.
		if (tag == 0) {
			tvBack.setVisibility(View.GONE);
		} else {
			tvBack.setVisibility(View.VISIBLE);
		}
	}

	private void initTotal() {
		updateTotalMoney();
	}

	/**
	 * 更新底部价格显示
	 */
	public void updateTotalMoney() {
		// getCheckedTotal's value is formatted with df, so a total of 99 shows as "合计： ￥99.00".
		tvTotalMoney.setText("合计： ￥" + df.format(cartadapter.getCheckedTotal()));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backTv:
			tag = 0;
			finish();
			break;
		case R.id.bSubmit:
			StatService.onEvent(this, "4003", "pass", 1);
			StatService.onEvent(this, "4003", "eventLabel", 1);
			// An empty cart makes the submit button do nothing; with goods but a zero checked
			// total, a toast asks for a selection.
			if (cartadapter.getCount() != 0) {
				if (cartadapter.getCheckedTotalWithoutVip() == 0) {
					ToastUtils.showAppToast("请选择商品");
					return;
				}
				String params = cartadapter.buildCheckedSummary();
				if (cartadapter.hasSoldOut) {
					ToastUtils.showAppToast("您选择了已经售罄的商品");
					return;
				}
				CreateOrderActivity.startOrder(this,
						cartadapter.getCheckedTotalWithoutVip(), params,
						CreateOrderActivity
								.formatGoodsList(cartadapter.checkedGoods));
			}
			break;
		case R.id.nextTv:
			loadRecommendItems();
			break;
		// From a product detail screen, this closes both screens; otherwise it switches the main
		// screen to its first tab. Exceptions here are dropped.
		case R.id.Btn:
			StatService.onEvent(this, "4002", "pass", 1);
			StatService.onEvent(this, "4002", "eventLabel", 1);
			try {
				if (ProductDetatilActivity.current != null) {
					finish();
					ProductDetatilActivity.current.finish();
				} else {
					MainActivity.instance.selectTab(0);
				}
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back press is consumed: it finishes the screen when a detail screen exists or tag is
		// nonzero, and otherwise shows the exit dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (ProductDetatilActivity.current != null) {
				tag = 0;
				finish();
			} else {
				if (tag != 0) {
					finish();
				} else {
					DialogManager.showExitDialog(this);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds "itemId:skuId" pairs joined by ";" and sends them in one stock request; an empty cart
	 * sends nothing.
	 */
	public void checkStock() {
		ArrayList<GoodsEntity> items = cartadapter.getGoods();
		if (items.size() != 0) {
			String ids = "";
			int index = 0;
			for (GoodsEntity nextTv : items) {
				ids += nextTv.getItemId() + ":" + nextTv.getSkuId() + ";";
				index++;
			}
			// Drops the trailing ";", so items 12/3 and 45/6 give "12:3;45:6".
			ids = ids.substring(0, ids.length() - 1);
			DebugLog.logDebug("cart0" + ids);
			ApiClient.getInstance().getItemStock(ids, new StockCallBack(this));
		}
	}

	public void loadRecommendItems() {
		if (temp != null) {
			WaitingDialog.show(this);
		}
		ApiClient.getInstance().getCartPage(new CartCallBack(this));
	}

	public void loadCachedData() {
		// The cache holds the last successful cart-page response saved by CartCallBack.
		String st = SettingsPrefs.getString2("cart_cache");
		if (!TextUtils.isEmpty(st)) {
			try {
				JSONObject object = new JSONObject(st);
				if (object.getString("code").equals("Success")) {
					Gson gson = new Gson();
					// Marquee titles are parsed only while none are loaded, so later refreshes
					// neither restart the scroll nor add a second click listener.
					if (temp == null || temp.size() == 0) {
						temp = gson.fromJson(object.getJSONArray("Marquee")
								.toString(),
								new RecommendTypeToken(this).getType());
						// Both text views start on the first title, so the first scroll shows it
						// sliding out and back in as itself.
						if (temp.size() > 0) {
							placardTextOne.setText(temp.get(0).getTitle());
							placardTextTwo.setText(temp.get(0).getTitle());
							initNetworkLayout();
							placardLayout.setVisibility(View.VISIBLE);
							placardLayout.setOnClickListener(new MarqueeClickListener(this));
						}
					}
					// Recommendations are replaced on every parse, unlike the marquee titles.
					List<ProductDetailRankEntity> items = gson.fromJson(object
							.getJSONArray("Items").toString(),
							new RankTypeToken(this).getType());
					ranktAdapter.setItems(items);
					// Only switches to the recommendation view here; when the cart has goods, the
					// bottom bar is left as it was.
					if (cartadapter.getCount() == 0
							&& ranktAdapter.getCount() > 0) {
						bottomLayout.setVisibility(View.GONE);
						recommendlayout.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
