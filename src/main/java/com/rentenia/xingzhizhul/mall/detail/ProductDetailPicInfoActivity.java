/*
 * Shows a product's picture detail and comment pages in a two-tab pager, and a pop-up layer where
 * the user picks a SKU and a quantity, then either adds the item to the cart or goes to order
 * creation. onCreate reads the extras written by start, parses the product JSON into productDetail
 * and derives ext and itemId from the data-source extra. initViews then wires the views, builds
 * two ProductPicFragment pages that share one progress bar, and calls setupSkuOptions to fill the
 * SKU radio buttons. popShown and payType are set when the pop-up opens and read by onClick and
 * onKeyDown. The cart badge is refreshed on resume and after each confirm.
 */
package com.rentenia.xingzhizhul.mall.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.carts.CartDao;
import com.rentenia.xingzhizhul.carts.CartsActivity;
import com.rentenia.xingzhizhul.carts.GoodsEntity;
import com.rentenia.xingzhizhul.comfirmorder.CreateOrderActivity;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.google.gson.Gson;

import app.image.ImageDisplay;
import app.util.AppUtils;
import app.util.SettingsPrefs;
import app.util.StringUtils;

import java.util.ArrayList;

/**
 * 商品详情滑动
 */
public class ProductDetailPicInfoActivity extends FragmentActivity implements View.OnClickListener {

    // 全局变量-----------------------------------------------------------------------

    // 上下文
    private Context context = null;
    // ViewPager
    private ViewPager viewPager = null;
    // 详情Fragment
    private ProductPicFragment detailFragment = null;
    // 评论Fragment
    private ProductPicFragment commentFragment = null;
    // 当前标签页
    private int currentPage = 0;
    // 按钮1-------左边
    private Button tabDetailBt;
    // 按钮2-------右边
    private Button tabCommentBt;
    // 按钮容器
    private LinearLayout tabLayout;
    // 购买按钮
    private Button buyBt; // 立即购买
    private Button addCarBt; // 加入购物车
    // 进度条
    public ProgressBar progressBar;
    // 哪个标签
    private String tag = "1";
    // 产品id---json
    private String proId = "0";
    // 产品图片地址
    private String picUrl = "";
    // 是否显示评论列表
    private String comList = "";
    // 头部标题参数
    private String proParam = "";
    // 弹出层---立即购买
    TextView salePriceTv;
    private ImageView goodsImg;
    private RadioGroup skuRadioGroup;
    private ImageButton numPlusBt;
    private ImageButton numMinusBt;
    private TextView numTv;
    private Button okBt;
    LinearLayout okLayout;
    /**
     * popLayout is the panel that slides up; popRootLayout is the full-screen backdrop behind it,
     * and tapping the backdrop closes both.
     */
    private LinearLayout popLayout;
    private RelativeLayout popRootLayout;
    private TextView carNumTv;
    private ImageView closePopBt;
    /**
     * Set in onCreate, so it holds the most recently created screen.
     */
    public static ProductDetailPicInfoActivity instance;

    /**
     * Parsed from the data-source extra, not from the product JSON, and used as the cart entry's
     * item id; the order path uses productDetail.getItemId() instead.
     */
    int itemId;
    // 0---买入 1---加购物车
    private int payType = 0;
    /**
     * These two values are the only ones payType takes; okBt treats anything other than
     * ADD_CART_TYPE as a purchase.
     */
    private final int BUY_TYPE = 0;
    private final int ADD_CART_TYPE = 1;

    // 购买数量
    int buyNum = 1;
    // sku id
    int skuId = 0;
    String skuName = "";
    // 单价
    double price = 0;
    // 产品详情实体
    ProductDetailEntitiy productDetail = null;
    // 返回参数
    String ext = "shl";

    int flag = 0;

    /**
     * 启动
     *
     * @param activity    上一个界面
     * @param itemId      商品详情json
     * @param tag         标签
     * @param picUrl      图片地址
     * @param comList     评论列表
     * @param proParam    参数
     * @param dataSources 数据来源
     */
    public static void start(Activity activity, String itemId, String tag, String picUrl, String comList, String proParam, String dataSources) {
        // The extra keys must match the ones onCreate reads; itemId carries the product JSON, and
        // dataSources is stored under "pro_id".
        Intent intent = new Intent(activity, ProductDetailPicInfoActivity.class);
        intent.putExtra("proid", itemId);
        intent.putExtra("tag", tag);
        intent.putExtra("purl", picUrl);
        intent.putExtra("comlist", comList);
        intent.putExtra("proprm", proParam);
        intent.putExtra("pro_id", dataSources);
        activity.startActivity(intent);
    }

    // 初始化--------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The pager's fragments are not restored: initViews builds them again from the intent,
        // and a restored ProductPicFragment would come back without its params.
        super.onCreate(null);
        setContentView(R.layout.product_pic_activity);

        context = this;

        // 取数据
        tag = getIntent().getStringExtra("tag"); // 取标签
        proId = getIntent().getStringExtra("proid"); // 取产品id
        Gson gson = new Gson();
        Log.d("-----------------1",String.valueOf(proId));
        // Gson returns null for a null string, so a missing extra leaves productDetail null; the
        // SKU list then stays empty and the buy and add buttons do nothing.
        productDetail = gson.fromJson(proId, ProductDetailEntitiy.class);
        picUrl = getIntent().getStringExtra("purl"); // 取图片地址
        comList = getIntent().getStringExtra("comlist"); // 取列表中是否显示评论
        proParam = getIntent().getStringExtra("proprm"); // 头参数
        instance = this;
        // 商品数据
        String dataSource = "2004";
        // The default "2004" is kept when the extra is absent or empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("pro_id"))) {
            dataSource = getIntent().getStringExtra("pro_id");
        }
        //取商品id
        try {
            // "abc|123" gives ext "abc" and itemId 123, while "123" gives itemId 123 and leaves
            // ext at its initial value. On a parse failure itemId stays 0 and only a toast is
            // shown, so the screen is still built.
            if (dataSource.contains("|")) {
                String[] str = StringUtils.split(dataSource, "|");
                ext = str[0];
                itemId = Integer.valueOf(str[1]);
            } else {
                itemId = Integer.valueOf(dataSource);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showAppToast("数据来源错误");
        }
        initViews();
    }

    // 初始化
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id._progressbar);
        buyBt = (Button) findViewById(R.id.buyBt);
        addCarBt = (Button) findViewById(R.id.addCarBt);
        buyBt.setOnClickListener(this);
        addCarBt.setOnClickListener(this);
        //返回
        findViewById(R.id.tvHeaderLeft).setOnClickListener(this);
        findViewById(R.id._shopcar).setOnClickListener(this);
        salePriceTv = (TextView) findViewById(R.id.salePriceTv2);
        skuRadioGroup = (RadioGroup) findViewById(R.id.productRG);
        goodsImg = (ImageView) findViewById(R.id.goodsImg);
        numPlusBt = (ImageButton) findViewById(R.id.productJia);
        numMinusBt = (ImageButton) findViewById(R.id.productJian);
        numTv = (TextView) findViewById(R.id.productNum);
        okBt = (Button) findViewById(R.id.okBt);
        numPlusBt.setOnClickListener(this);
        numMinusBt.setOnClickListener(this);
        okBt.setOnClickListener(this);
        okLayout = (LinearLayout) findViewById(R.id.okLL);
        popLayout = (LinearLayout) findViewById(R.id.productdetailPopLL);
        popRootLayout = (RelativeLayout) findViewById(R.id.productdetailPopRL);
        carNumTv = (TextView) findViewById(R.id.carNumTv);
        popRootLayout.setOnClickListener(this);
        closePopBt = (ImageView) findViewById(R.id.closePoP);
        closePopBt.setOnClickListener(this);
        //上方tab
        tabDetailBt = (Button) findViewById(R.id.bn1);
        tabCommentBt = (Button) findViewById(R.id.bn2);
        tabLayout = (LinearLayout) findViewById(R.id.head_li);

        tabDetailBt.setOnClickListener(new TabClickListener(0));// 左
        tabCommentBt.setOnClickListener(new TabClickListener(1)); // 右

        // 创建Fragment
        detailFragment = new ProductPicFragment();
        commentFragment = new ProductPicFragment();

        tabDetailBt.setText("详情");
        tabCommentBt.setText("评论");

        // Both pages get the same arguments except the fourth, "1" for the left page and "2" for
        // the right, matching the tag values checked below; they also share progressBar, so either
        // page can show or hide it.
        detailFragment.setParams(1, picUrl, comList, "1", proParam, progressBar);
        commentFragment.setParams(1, picUrl, comList, "2", proParam, progressBar);

        viewPager = (ViewPager) findViewById(R.id.viewpage);
        ArrayList<Fragment> items = new ArrayList<Fragment>();
        items.add(detailFragment);
        items.add(commentFragment);

        // List order is the page index (0 detail, 1 comment); TabClickListener indexes and
        // onPageSelected rely on it.
        viewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager(), items));

        // The tab colours are set directly here because the page listener is attached only
        // afterwards and does not run for this first selection. Any tag other than "1" opens the
        // comment page.
        if (tag.equals("1")) {
            viewPager.setCurrentItem(0);
            tabDetailBt.setTextColor(Color.WHITE);
        } else {
            viewPager.setCurrentItem(1);
            tabDetailBt.setTextColor(Color.rgb(237, 80, 133));
            tabCommentBt.setTextColor(Color.WHITE);
            tabLayout.setBackgroundResource(R.drawable.pic_right);
        }

        viewPager.setOnPageChangeListener(new PageChangeListener());

        setupSkuOptions();// 设置弹窗中的sku选择
    }

    /**
     * Public so the pages or other code can toggle the shared progress bar.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 将规格选项填充
     */
    private void setupSkuOptions() {
        // With no product, skuId stays 0, so confirming shows the choose-a-spec toast.
        if (productDetail != null) {
            ImageDisplay.displayImage(goodsImg, productDetail.getImgUrl());
            skuRadioGroup.setOnCheckedChangeListener(new ProductSkuCheckListener(ProductDetailPicInfoActivity.this));
            // Adds one radio button per SKU, labelled with the SKU name and its formatted price.
            for (int i = 0; i < productDetail.getItemSku().length; i++) {
                RadioButton rb = (RadioButton) LayoutInflater.from(ProductDetailPicInfoActivity.this).inflate(R.layout.productdetail_rediobutton, null);
                rb.setText(productDetail.getItemSku()[i].getSukName() + " ￥" + AppUtils.formatDouble(productDetail.getItemSku()[i].getPrice()));
                // The button id is the SKU's array position, so a checked id can index
                // getItemSku().
                rb.setId(i);
                skuRadioGroup.addView(rb);
                LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                // The side margins are 60 raw pixels, while the top margin is converted from 10
                // dp.
                layout_params.setMargins(60, SettingsPrefs.dpToPx(10.0f), 60, 0);
                rb.setLayoutParams(layout_params);
                // The first SKU is preselected. Its id, name and price are copied into the fields,
                // and because the check listener was attached before this loop, setChecked(true)
                // also notifies it.
                if (i == 0) {
                    skuId = productDetail.getItemSku()[0].getSkuId();
                    skuName = productDetail.getItemSku()[0].getSukName();
                    price = productDetail.getItemSku()[0].getPrice();
                    salePriceTv.setText("￥ " + AppUtils.formatDouble(price));
                    ((TextView) findViewById(R.id.salePriceTv3)).setText("已选择：" + skuName);
                    rb.setChecked(true);
                }
            }
        }
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // tvHeaderLeft finishes the screen and _shopcar opens the cart; the remaining cases open,
        // close or confirm the pop-up and change the quantity.
        switch (v.getId()) {
            case R.id.tvHeaderLeft:
                finish();
                break;
            case R.id.buyBt:
                //在这里拉出popuwin
                if (productDetail != null) {
                    // Buy and add-to-cart open the same pop-up; only payType differs, and it
                    // decides what okBt does later.
                    popShown = true;
                    payType = BUY_TYPE;
                    popLayout.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
                    popLayout.startAnimation(animation);
                    popRootLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.addCarBt:
                if (productDetail != null) {
                    popShown = true;
                    payType = ADD_CART_TYPE;
                    popLayout.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
                    popLayout.startAnimation(animation);
                    popRootLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id._shopcar:
                CartsActivity.start(ProductDetailPicInfoActivity.this);
                break;
            // A tap on the backdrop or on the close icon hides the pop-up and clears popShown, as
            // the back key does.
            case R.id.productdetailPopRL:
            case R.id.closePoP:
                popShown = false;
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
                popLayout.startAnimation(animation);
                popLayout.setVisibility(View.GONE);
                popRootLayout.setVisibility(View.GONE);
                break;
            case R.id.productJia:
                // 购买数量
                buyNum =Integer.valueOf(numTv.getText().toString().trim());
                buyNum++;
                numTv.setText(buyNum + "");
                break;
            case R.id.productJian:
                buyNum =Integer.valueOf(numTv.getText().toString().trim());
                // The count never drops below 1: at 1, a tap does nothing.
                if (buyNum > 1) {
                    buyNum--;
                    numTv.setText(buyNum + "");

                }
                break;
            case R.id.okBt:
            case R.id.okLL:
                // A skuId of 0 means no SKU is chosen; returning early keeps the pop-up open.
                if (skuId == 0) {
                    ToastUtils.showAppToast("请选择商品规格");
                    return;
                }
                try {
                    Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
                    popLayout.startAnimation(animation1);
                    // The count is clamped again so the cart or order never gets less than 1.
                    if (buyNum < 1) {
                        buyNum = 1;
                    }
                    if (payType == ADD_CART_TYPE) {
                        // The cart entry stores the unit price and the count separately, together
                        // with ext from the data source.
                        GoodsEntity item = new GoodsEntity();
                        item.setItemId(itemId);
                        item.setTitle(productDetail.getTitle());
                        item.setPic(productDetail.getImgUrl());
                        item.setSkuId("" + skuId);
                        item.setSkuName(skuName);
                        item.setNum(buyNum);
                        item.setPrice(price);
                        item.setExt(ext);
                        item.setVip95(productDetail.getIsVipProm());
                        CartDao.saveItem(item);
                        ToastUtils.showAppToast("购物车加入成功!");
                    } else {
                        // The amount is count times unit price, for example 3 × 19.9 = 59.7, and
                        // the goods string is "itemId:skuId:count:ext", for example "105:7:3:abc".
                        // The promotion id is read from a static field of ProductDetatilActivity.
                        CreateOrderActivity.startOrderWithPromo(this, buyNum * price, productDetail.getItemId() + ":" + skuId + ":" + buyNum + ":" + ext, CreateOrderActivity.formatGoods(new ProductCartItem(this)), ProductDetatilActivity.promId);
                    }
                    // Both paths hide the pop-up and update the cart badge.
                    popLayout.setVisibility(View.GONE);
                    popRootLayout.setVisibility(View.GONE);
                    refreshCartCount();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows the total from CartDao.countAll(); if that throws, the badge keeps its old text.
     */
    public void refreshCartCount() {
        try {
            carNumTv.setText(CartDao.countAll() + "");
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCartCount();
    }

    /**
     * True while the pop-up is open; the back key uses it to close the pop-up before leaving the
     * screen.
     */
    private boolean popShown = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open pop-up and only otherwise finishes the screen. Both branches
        // return true, so the default back handling never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (popShown) {
                popShown = false;
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
                popLayout.startAnimation(animation);
                popLayout.setVisibility(View.GONE);
                popRootLayout.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    // 按钮监听器
    public class TabClickListener implements View.OnClickListener {
        /**
         * The page index this tab selects: 0 for the left tab, 1 for the right.
         */
        private int index = 0;

        public TabClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Changing the page fires onPageSelected, which restyles the tabs, so the colours are
            // not set here.
            viewPager.setCurrentItem(index);
            if (index == 0) {
                // Each tab tap logs two Baidu Mobile Stats events under that tab's event id, with
                // the labels "pass" and "eventLabel".
                StatService.onEvent(ProductDetailPicInfoActivity.this, "2017", "pass", 1);
                StatService.onEvent(ProductDetailPicInfoActivity.this, "2017", "eventLabel", 1);
            } else {
                StatService.onEvent(ProductDetailPicInfoActivity.this, "2016", "pass", 1);
                StatService.onEvent(ProductDetailPicInfoActivity.this, "2016", "eventLabel", 1);
            }
        }
    }

    // 分页面监听器
    @SuppressLint("ResourceAsColor")
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int zi) {
        }

        @Override
        public void onPageScrolled(int one, float two, int three) {
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onPageSelected(int position) {

            // Both tabs are reset to pink, then the selected one turns white and the container
            // background is switched. For example, position 1 gives a white right tab on
            // pic_right.
            tabDetailBt.setTextColor(Color.rgb(237, 80, 133));
            tabCommentBt.setTextColor(Color.rgb(237, 80, 133));
            currentPage = position;

            if (currentPage == 0) {

                tabDetailBt.setTextColor(Color.WHITE);
                tabLayout.setBackgroundResource(R.drawable.pic_left);
            } else if (currentPage == 1) {

                tabCommentBt.setTextColor(Color.WHITE);
                tabLayout.setBackgroundResource(R.drawable.pic_right);
            }
        }
    }
}
