/*
 * Shows one product's detail screen and lets the user pick a SKU and quantity, then either add it
 * to the local cart or go straight to order creation. The product id from the launching intent is
 * parsed into an optional ext prefix and an item id, and the id is used to request the detail from
 * the API. Once detailEntity, rankList and commitList are set, bindData builds the three pager
 * pages and the SKU radio buttons. The buy and add-to-cart buttons share one slide-up panel, and
 * popAction records which action its confirm button performs. The back key closes the panel first,
 * then returns to the first page, and only then leaves.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.MainActivity;
import com.rentenia.xingzhizhul.carts.CartDao;
import com.rentenia.xingzhizhul.carts.CartsActivity;
import com.rentenia.xingzhizhul.carts.GoodsEntity;
import com.rentenia.xingzhizhul.comfirmorder.CreateOrderActivity;
import com.rentenia.xingzhizhul.mine.homepage.TabPagerAdapter;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.register.LoginActivity;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.ParentViewPager;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import app.image.ImageDisplay;
import app.util.AppUtils;
import app.util.SettingsPrefs;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetatilActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		ProductFragment.ProductDetailCallback,
		ProductFragment.ProductRefreshCallback {
	/**
	 * Static, so every open detail screen shares it; each instance keeps its own copy in
	 * screenPromId and writes it back in onResume.
	 */
	public static String promId = "";
	/**
	 * Set in initViews and cleared in onDestroy, so it refers to the most recently created screen.
	 */
	public static ProductDetatilActivity current = null;

	private static final int TAB_FIRST = 0;
	private static final int TAB_SECOND = 1;
	private TextView backView;
	ImageView shareImage;
	private ImageView cartImage;
	private TextView carNumView;
	private RadioGroup skuRadioGroup;
	private ImageButton decreaseButton;
	private ImageButton increaseButton;
	private Button tabButton1;
	private Button tabButton2;
	private Button tabButton3;
	Button buyButton;
	Button okButton;
	private Button addCartButton;
	private ParentViewPager viewPager;
	private LinearLayout headLayout;
	private TabPagerAdapter pagerAdapter;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ProductFragment productFragment;
	private ProductPicInfoFragment picInfoFragment1;
	private ProductPicInfoFragment picInfoFragment2;
	ProductDetailEntitiy detailEntity;
	List<ProductDetailRankEntity> rankList;
	List<ProductDetailCommitEntity> commitList;
	int selectedTab = 0;
	private boolean popShown;
	// 0 = buy now, 1 = add to cart
	private int popAction;
	
	private ImageView goodsImage;
	TextView salePriceView2;
	TextView reduceView;
	TextView selectedSkuView;
	/**
	 * Selected SKU; skuId stays 0 until a SKU is chosen, and the confirm button refuses to proceed
	 * while it is 0.
	 */
	int skuId;
	String skuName;
	/**
	 * Unit price used for the cart entry and order total; it can be lower than the displayed SKU
	 * price when a decrease is applied.
	 */
	double price;
	private LinearLayout popLayout;
	private RelativeLayout popRelativeLayout;
	String proId;
	int itemId;
	boolean openBuy;
	
	/**
	 * Stays empty unless the product id carries a pipe-separated prefix; it is sent with the
	 * detail request, the cart entry and the order descriptor.
	 */
	String ext = "";
	private String screenPromId;
	public String promoText = "";

	public static void start(Context context, String proId) {
		Intent intent = new Intent(context, ProductDetatilActivity.class);
		intent.putExtra("proid", proId);
		context.startActivity(intent);
	}
	
	public static void start(Context context, String proId, boolean isOpenBuy) {
		Intent intent = new Intent(context, ProductDetatilActivity.class);
		intent.putExtra("proid", proId);
		intent.putExtra("isOpenBuy", isOpenBuy);
		context.startActivity(intent);
	}
	
	/**
	 * A positive value is sent with the detail request and limits the quantity stepper to one
	 * unit.
	 */
	private int couponId = 0;
	public static void start(Context context, String proId, int couponid) {
		Intent intent = new Intent(context, ProductDetatilActivity.class);
		intent.putExtra("proid", proId);
		intent.putExtra("couponId", couponid);
		context.startActivity(intent);
	}
	
	public static void start(Context context, String proId, String promId) {
		Intent intent = new Intent(context, ProductDetatilActivity.class);
		intent.putExtra("proid", proId);
		intent.putExtra("promId", promId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pager's fragments are not restored: bindData builds them again from the reloaded
		// detail, and a restored ProductFragment would come back with no product.
		super.onCreate(null);
		try {
			setContentView(R.layout.prouductdetail_activity);
			initViews();
		} catch (Exception e) {
			finish();
		}
	}

	private void initViews() {
		current = this;
		backView = (TextView) findViewById(R.id.backTv);
		carNumView = (TextView) findViewById(R.id.carNumTv);
		headLayout = (LinearLayout) findViewById(R.id.head_li);
		tabButton1 = (Button) findViewById(R.id.bn1);
		tabButton2 = (Button) findViewById(R.id.bn2);
		tabButton3 = (Button) findViewById(R.id.bn3);
		shareImage = (ImageView) findViewById(R.id.shareIv);
		cartImage = (ImageView) findViewById(R.id.img_car);
		buyButton = (Button) findViewById(R.id.buyBt);
		addCartButton = (Button) findViewById(R.id.addCarBt);
		viewPager = (ParentViewPager) findViewById(R.id.viewpager);
		// ViewPager raises limits below 1 to 1, so neighbouring pages are still kept alive.
		viewPager.setOffscreenPageLimit(0);
		popLayout = (LinearLayout) findViewById(R.id.productdetailPopLL);
		popRelativeLayout = (RelativeLayout) findViewById(R.id.productdetailPopRL);
		productNumView = (TextView) findViewById(R.id.productNum);
		goodsImage = (ImageView) findViewById(R.id.goodsImg);
		salePriceView2 = (TextView) findViewById(R.id.salePriceTv2);
		reduceView = (TextView) findViewById(R.id.paijian);
		selectedSkuView = (TextView) findViewById(R.id.salePriceTv3);
		skuRadioGroup = (RadioGroup) findViewById(R.id.productRG);
		decreaseButton = (ImageButton) findViewById(R.id.productJian);
		increaseButton = (ImageButton) findViewById(R.id.productJia);
		okButton = (Button) findViewById(R.id.okBt);
		viewPager.setOnPageChangeListener(this);
		backView.setOnClickListener(this);
		tabButton1.setOnClickListener(this);
		tabButton2.setOnClickListener(this);
		tabButton3.setOnClickListener(this);
		shareImage.setOnClickListener(this);
		cartImage.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		addCartButton.setOnClickListener(this);
		popRelativeLayout.setOnClickListener(this);
		findViewById(R.id.closePoP).setOnClickListener(this);
		decreaseButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		proId = getIntent().getStringExtra("proid");
		promId = getIntent().getStringExtra("promId");
		// Kept per instance because the static promId is overwritten when another detail screen is
		// created.
		screenPromId = promId;
		couponId = getIntent().getIntExtra("couponId", 0);
		openBuy = getIntent().getBooleanExtra("isOpenBuy", false);

		// A preference holding the product id under "shareMail"+proId marks it as favourited, and
		// the share icon starts in its pressed look.
		if (SettingsPrefs.getString2("shareMail" + proId).equals(proId)) {
			shareImage.setImageResource(R.drawable.mall_share_icon_p);
		}

		try {
			// the product id may carry an ext prefix: "ext|itemId"
			if (proId.contains("|")) {
				String data[] = StringUtils.split(proId, "|");
				ext = data[0];
				itemId = Integer.valueOf(data[1]);
			} else {
				itemId = Integer.valueOf(proId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showAppToast("数据来源错误");
		}

		loadDetail();
	}


	private void loadDetail() {
		// Only a positive parsed id triggers the request and the waiting dialog.
		if (itemId > 0) {
			WaitingDialog.show(this);
			ApiClient.getInstance().getItemInfo(itemId, ext, screenPromId,couponId,new ProductDetailCallBack(this));
		}
	}

	/**
	 * Requires detailEntity to be set; rankList and commitList are passed to the first page as
	 * they are.
	 */
	final void bindData() {

		ImageDisplay.displayImage(goodsImage, detailEntity.getImgUrl());

		productFragment = new ProductFragment(detailEntity, rankList,
				commitList);
		picInfoFragment1 = new ProductPicInfoFragment();
		picInfoFragment2 = new ProductPicInfoFragment();
		// Both picture pages get the same images and properties and differ only in the "1" or "2"
		// mode argument.
		picInfoFragment1.setProductData(itemId, detailEntity.getImgDesc(), "",
				"1", detailEntity.getProperties());
		picInfoFragment2.setProductData(itemId, detailEntity.getImgDesc(), "",
				"2", detailEntity.getProperties());
		fragments.add(productFragment);
		fragments.add(picInfoFragment1);
		fragments.add(picInfoFragment2);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragments);
		viewPager.setAdapter(pagerAdapter);
		buildSkuOptions();
		
		// A sold-out product keeps both buttons disabled, so the SKU panel cannot be opened.
		if (detailEntity.getSoldOut()) {
			addCartButton.setEnabled(false);
			buyButton.setEnabled(false);
		}
		
	}

	@SuppressLint("InflateParams")
	private void buildSkuOptions() {
		try {
			RadioButton radioButton;
			skuRadioGroup
					.setOnCheckedChangeListener(new SkuCheckedListener(this));
			for (int i = 0; i < detailEntity.getItemSku().length; i++) {
				radioButton = (RadioButton) LayoutInflater.from(this).inflate(
						R.layout.productdetail_rediobutton, null);
				radioButton.setText(detailEntity.getItemSku()[i].getSukName()+ " \uffe5"
						+ AppUtils.formatDouble(detailEntity.getItemSku()[i]
								.getPrice()));
				// Each radio button's id equals its SKU's array index.
				radioButton.setId(i);
				skuRadioGroup.addView(radioButton);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.weight = 1;
				// Side margins are raw pixels, while the top margin and height are converted from
				// dp.
				lp.setMargins(60, SettingsPrefs.dpToPx(5.0F), 60, 0);
				radioButton.setLayoutParams(lp);
				radioButton.getLayoutParams().height = SettingsPrefs.dpToPx(30.0F);
				// The first SKU is preselected and its values become the defaults.
				if (i == 0) {
					skuId = detailEntity.getItemSku()[0].getSkuId();
					skuName = detailEntity.getItemSku()[0].getSukName();
					price = detailEntity.getItemSku()[0].getPrice();
					salePriceView2.setText("\uffe5 " + AppUtils.formatDouble(price));
					// Example: a SKU priced 99 with activity type 1 and decrease value "10" keeps
					// 99 on the label but sets price to 89; a value that fails to parse restores
					// the full price.
					if (detailEntity.getActivityType() == 1 && detailEntity.getDecreaseValue()!= null) {
						try {
							price -= Double.valueOf(detailEntity.getDecreaseValue());
							reduceView.setText("拍下立减\uffe5" + detailEntity.getDecreaseValue());  
							reduceView.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							price = detailEntity.getItemSku()[0].getPrice();
						}
					} else {
						price = detailEntity.getItemSku()[0].getPrice();
					}
					selectedSkuView.setText("已选择：" + skuName);
					radioButton.setChecked(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the shared promId in case another detail screen replaced it while this one was
		// hidden.
		promId = screenPromId;
		try {
			if (MainActivity.instance != null)
				MainActivity.instance.updateCartBadge();
			if (carNumView != null)
				carNumView.setText(CartDao.countAll() + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backTv:
			finish();
			break;
		case R.id.bn1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.bn2:
			viewPager.setCurrentItem(1);
			break;
		case R.id.bn3:
			viewPager.setCurrentItem(2);
			break;
		case R.id.buyBt:
			try {
				// Before the detail has loaded these clicks open nothing, but the stats events are
				// still sent.
				if(detailEntity!=null){
					popShown = true;
					popAction = 0;
					App.logEvent(this, "1014");
					popLayout.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils.loadAnimation(this,
							R.anim.slide_up_in);
					popLayout.startAnimation(animation);
					popRelativeLayout.setVisibility(View.VISIBLE);
				}
				StatService.onEvent(this, "2010", "pass", 1);
				StatService.onEvent(this, "2010", "eventLabel", 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.addCarBt:
			try {
				if(detailEntity!=null){
					popShown = true;
					App.logEvent(this, "1013");
					popAction = 1;
					popLayout.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils.loadAnimation(this,
							R.anim.slide_up_in);
					popLayout.startAnimation(animation);
					popRelativeLayout.setVisibility(View.VISIBLE);
				}
				StatService.onEvent(this, "2011", "pass", 1);
				StatService.onEvent(this, "2011", "eventLabel", 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.img_car:
			CartsActivity.start(this);
			break;
		case R.id.productdetailPopRL:
		case R.id.closePoP:
			// Tapping the dimmed backdrop closes the panel the same way as the close button.
			popShown = false;
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.slide_out_to_bottom);
			popLayout.startAnimation(animation);
			popLayout.setVisibility(View.GONE);
			popRelativeLayout.setVisibility(View.GONE);
			break;
		case R.id.productJia:
			try {
				// The current count is read back from the label, so the label is the source of
				// truth for quantity.
				quantity = Integer.valueOf(productNumView.getText().toString()
						.trim());
				quantity++;
				// With a coupon, going from 1 to 2 shows the limit toast and resets the count to
				// 1.
				if(couponId>0 && quantity>1){
					ToastUtils.showAppToast("特惠商品一次限购一件");
					quantity=1;
				}
				productNumView.setText(quantity + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.productJian:
			try {
				quantity = Integer.valueOf(productNumView.getText().toString()
						.trim());
				// The count never drops below 1; at 1 the click does nothing.
				if (quantity > 1) {
					quantity--;
					productNumView.setText(quantity + "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.okBt:
			// Guards the case where the detail had no SKUs and skuId was never set.
			if(skuId==0){
				ToastUtils.showAppToast("请选择商品规格");			
				return;
			}
			try {
				Animation animation1 = AnimationUtils.loadAnimation(this,R.anim.slide_out_to_bottom);
				popLayout.startAnimation(animation1);
				if (quantity < 1) {
					quantity = 1;
				}
				// popAction 1 saves a cart entry with the possibly discounted unit price;
				// otherwise the order screen opens.
				if (popAction == 1) {
					GoodsEntity entity = new GoodsEntity();
					entity.setItemId(itemId);
					entity.setTitle(detailEntity.getTitle());
					entity.setPic(detailEntity.getImgUrl());
					entity.setSkuId(skuId+"");
					entity.setSkuName(skuName);
					entity.setNum(quantity);
					entity.setPrice(price);
					entity.setExt(ext);
					// The activity type goes into the cart entry as a string.
					entity.setVip95(detailEntity.getActivityType()+"");
					CartDao.saveItem(entity);
					ToastUtils.showAppToast("购物车加入成功!");
				} else {
					// Example: item 42, SKU 7, quantity 3 at 89 gives a total of 267 and the
					// descriptor "42:7:3:abc" with ext "abc"; the per-instance promotion id is
					// passed, not the shared static one.
					CreateOrderActivity.startOrderWithPromo(this, quantity * price, detailEntity.getItemId()+ ":" + skuId + ":" + quantity + ":" + ext,CreateOrderActivity.formatGoods(new ProductCartGoods(this)),screenPromId);
				}
				popLayout.setVisibility(View.GONE);
				popRelativeLayout.setVisibility(View.GONE);
				// The cart count is refreshed for both actions, so the badge matches CartDao
				// afterwards.
				refreshCartCount();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.shareIv:
			// Favouriting needs a logged-in user; otherwise the login screen opens and nothing
			// changes.
			if (!UserSession.getInstance().isLoggedIn()) {
				LoginActivity.launch(this);
				return;
			}
			// The same preference checked in initViews decides whether this click removes or adds
			// the favourite, both with object type 2.
			if (SettingsPrefs.getString2("shareMail" + proId).equals(proId)) {
				cancelShare();
			} else {
				share();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Updates both the main screen's badge and this screen's counter from the stored cart.
	 */
	public void refreshCartCount() {
		try {
			if (MainActivity.instance != null)
				MainActivity.instance.updateCartBadge();
			if (carNumView != null)
				carNumView.setText(CartDao.countAll() + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Pages 0 to 2 map directly to the three header states; any other index leaves the header
		// unchanged.
		switch (arg0) {
		case TAB_FIRST:
			updateTabColors(TAB_FIRST);
			break;
		case TAB_SECOND:
			updateTabColors(TAB_SECOND);
			break;
		case 2:
			updateTabColors(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Swaps the header background and highlights the selected tab's text in white while the others
	 * use the accent colour.
	 */
	private void updateTabColors(int i) {
		switch (i) {
		case TAB_FIRST:
			headLayout.setBackgroundResource(R.drawable.topic_top_icon1);
			tabButton1.setTextColor(Color.parseColor("#ffffff"));
			tabButton2.setTextColor(Color.parseColor("#ed5085"));
			tabButton3.setTextColor(Color.parseColor("#ed5085"));
			break;
		case TAB_SECOND:
			headLayout.setBackgroundResource(R.drawable.topic_top_icon2);
			tabButton1.setTextColor(Color.parseColor("#ed5085"));
			tabButton2.setTextColor(Color.parseColor("#ffffff"));
			tabButton3.setTextColor(Color.parseColor("#ed5085"));
			break;
		case 2:
			headLayout.setBackgroundResource(R.drawable.topic_top_icon3);
			tabButton1.setTextColor(Color.parseColor("#ed5085"));
			tabButton2.setTextColor(Color.parseColor("#ed5085"));
			tabButton3.setTextColor(Color.parseColor("#ffffff"));
			break;
		}
	}

	private void cancelShare() {
		WaitingDialog.show(this);
		ApiClient.getInstance().delFavByObj(2, itemId,
				new FavoriteCancelCallBack(this));
	}

	private void share() {
		WaitingDialog.show(this);
		ApiClient.getInstance().addFav(2, itemId,
				new FavoriteAddCallBack(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			try {
				// The first back press only closes an open SKU panel.
				if (popShown) {
					popShown = false;
					Animation animation = AnimationUtils.loadAnimation(this,
							R.anim.slide_out_to_bottom);
					popLayout.startAnimation(animation);
					popLayout.setVisibility(View.GONE);
					popRelativeLayout.setVisibility(View.GONE);
				} else {
					if (viewPager.getCurrentItem() == 0) {
						// clear the cached comment drafts of this product
						for (int i = 0; i < 4; i++) {
							try {
								App.getInstance().getPreferences().edit()
										.putString("pro_comment" + itemId + "-" + i, "").commit();
							} catch (Exception e) {
								e.printStackTrace();
								break;
							}
						}
						finish();
					} else {
						// From the second or third page, back returns to the first page instead of
						// leaving.
						viewPager.setCurrentItem(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private TextView productNumView;
	int quantity = 1;

	@Override
	public void onDetailReady() {
		// ProductFragment's detail callback switches to the third page.
		viewPager.setCurrentItem(2);
	}

	@Override
	public void onRefreshRequested() {
		// ProductFragment's refresh callback switches to the second page.
		viewPager.setCurrentItem(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		current = null;
	}
}
