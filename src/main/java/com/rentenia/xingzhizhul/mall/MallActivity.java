/*
 * Drives the shop home screen, rendering it from a JSON string, first from the copy cached in
 * preferences and then from whatever the home-page request hands to HomeDataCallBack.
 * parseHomeData turns that JSON into lists held in fields, and several setup methods then fill the
 * banner, menu grid, flash-sale tiles, recommendation sections and topic tabs. While filling
 * views, those methods store a MallShopEntity (URL, title and statistics key) in each tappable
 * view's tag. The click listeners read these tags back, route the URL through UrlHandler and log a
 * statistics event. onCreate must bind views before loadData runs, because every render step
 * writes into views looked up in initViews or onCreate.
 */
package com.rentenia.xingzhizhul.mall;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.KefuImageView;
import com.rentenia.xingzhizhul.mine.msg.MsgBaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.KeywordAdLoader;
import com.rentenia.xingzhizhul.net.ReceiverFront;
import com.rentenia.xingzhizhul.net.entity.ResultEntityThree;
import com.rentenia.xingzhizhul.weight.AdvertisementLayout;
import com.rentenia.xingzhizhul.weight.AsmTuiJianEntity;
import com.rentenia.xingzhizhul.weight.DialogManager;
import com.rentenia.xingzhizhul.weight.NestGridView;
import com.rentenia.xingzhizhul.weight.ObservableScrollView;
import com.rentenia.xingzhizhul.weight.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.image.ImageDisplay;
import app.util.SettingsPrefs;
import com.rentenia.xingzhizhul.weight.UrlHandler;

/**
 * Acts as its own click handler for the fixed home views and as a connectivity listener that shows
 * or hides the offline bar. Connectivity callbacks arrive under the key "MALLACTIVITY", which
 * onCreate registers and onDestroy unregisters.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MallActivity extends MsgBaseActivity implements View.OnClickListener,
        ReceiverFront.ConnectivityListener {
    /**
     * Preferences key read and written only by loadAds and saveAds.
     */
    private static String adsCacheKey = "mall_ads";
    /**
     * Preferences key for the cached home-page JSON; loadData parses this string at start-up and
     * savePro overwrites it.
     */
    private static String proCacheKey = "mall_pro";

    /**
     * Tappable flash-sale area whose tag holds the entity of the first hot-active item; a tap
     * opens it and logs "Mall_Index_LimitSale".
     */
    private RelativeLayout jishiLayout;

    /**
     * Images for the first three hot-active items; only proImage2 and proImage3 get click
     * listeners, because the first item's entity is attached to jishiLayout.
     */
    private ImageView proImage1;

    private ImageView proImage2;

    private ImageView proImage3;

    /**
     * Topic thumbnails; setupTopicImages stores each topic's picture string in the tag, and
     * onClick logs that string when the matching re_1 to re_3 tab is tapped.
     */
    private ImageView priImage1;

    private ImageView priImage2;

    private ImageView priImage3;

    /**
     * Detail images for the selected topic, filled from the comma-separated list in its txt1.
     */
    private ImageView imgOne;

    private ImageView imgTwo;

    /**
     * Detail area of the selected topic; its tag holds the entity that a tap opens.
     */
    private LinearLayout dicLayout;

    /**
     * Toolbar view whose tap drops popupWindow below it.
     */
    private KefuImageView newsView;
    private TextView classHuatiText;
    private TextView titleText;
    private TextView subtitleText;

    /**
     * Coupon layout, hidden at start and shown only when the "AppActivationCoupons" preference
     * equals 1.
     */
    RelativeLayout qiandaoLayout;

    /**
     * Menu grid filled by setupMenuGrid; hidden when the "OpenNum" preference is above 0.
     */
    private NestGridView classificationGrid;


    private MenuAdapter menuAdapter;

    /**
     * Focusable popup holding the service and notification entries and the msgsText badge.
     */
    PopupWindow popupWindow;
    private LinearLayout popupView;


    /**
     * Fields marked ViewInject are looked up by the id in the annotation; onCreate uses
     * searchInput and loadData uses searchText right after setContentView, so both must be bound
     * by then.
     */
    @net.tsz.afinal.annotation.view.ViewInject(id = R.id.searchInputET)
    EditText searchInput;

    @net.tsz.afinal.annotation.view.ViewInject(id = R.id.bgView)
    View bgView;

    /**
     * Badge inside the popup that shows the cart count passed to updateUnreadCount.
     */
    TextView msgsText;

    @net.tsz.afinal.annotation.view.ViewInject(id = R.id.searchTv)
    TextView searchText;

    @net.tsz.afinal.annotation.view.ViewInject(id = R.id.searchDesTv)
    TextView searchDesText;
    @net.tsz.afinal.annotation.view.ViewInject(id = R.id.searchIconIv)
    ImageView searchIconView;

    String keywordTitle;

    /**
     * Section containers: addClassItems fills moduleOne, moduleTwo, moduleFour and moduleFive for
     * indexes 1 to 4, and addModuleItems fills moduleThree and moduleSix for indexes 1 and 2.
     */
    private LinearLayout moduleOne;

    private LinearLayout moduleTwo;

    private LinearLayout moduleThree;

    private LinearLayout moduleFour;

    private LinearLayout moduleFive;

    private LinearLayout moduleSix;

    private LinearLayout proLayout;

    /**
     * Tab headers; each calls switchTab with its own number to show one topic in the detail area.
     */
    private RelativeLayout re1Layout;
    private RelativeLayout re2Layout;
    private RelativeLayout re3Layout;

    /**
     * Top carousel with a 2.0 aspect ratio; auto-scroll starts in onResume and stops in onPause.
     */
    private AdvertisementLayout topBanner;

    PullToRefreshView refreshView = null;

    /**
     * Offline bar, visible whenever the network is reported unavailable.
     */
    private LinearLayout networkLayout;
    private final String TAG = "MALLACTIVITY";
    /**
     * Width of one of three tiles across the screen, leaving 26dp of margins; for a 1080px screen
     * where dpToPx(26) returns 78, (1080 - 78) / 3 = 334.
     */
    private int itemWidth = 0;

    /**
     * Set on each loadHomeData call and cleared in onResume; when loadHomeData finds it already
     * set, it restarts the banner's auto-scroll first.
     */
    private boolean loading = false;

    /**
     * Static reference to the most recently created instance, set in onCreate and used as the
     * context for the start-up events.
     */
    public static MallActivity instance;

    public MallActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call and before the annotated fields are
        // read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_index_activity);
        instance = this;

        // Statistics events are recorded once per creation, before any data is loaded.
        StatService.onEvent(instance,"1002", "pass", 1);
        StatService.onEvent(instance,"1002", "eventLabel", 1);
        App.logEvent(instance, "1001");
        ReceiverFront.register("MALLACTIVITY", instance);
        initViews();
        // The grid must be assigned before loadData, because parseHomeData calls setupMenuGrid,
        // which sets its adapter.
        classificationGrid = (NestGridView) findViewById(R.id.mall_classification);
        loadData();
        newsView = (KefuImageView) findViewById(R.id.news);
        newsView.setOnClickListener(this);

        // The popup content is inflated without a parent, so its size comes from the popup_width
        // and popup_height dimensions passed to PopupWindow.
        popupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.mall_popur_view, null);
        RelativeLayout service = (RelativeLayout) popupView.findViewById(R.id.service);
        RelativeLayout notification = (RelativeLayout) popupView
                .findViewById(R.id.notification);
        msgsText = (TextView) popupView.findViewById(R.id.msgs);
        popupWindow = new PopupWindow(popupView, (int) this
                .getResources().getDimension(R.dimen.popup_width), (int) this
                .getResources().getDimension(R.dimen.popup_height), true);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        service.setOnClickListener(new DismissAndOpenHomeListener(this));
        notification.setOnClickListener(new MessageOpenListener(this));

        searchInput.setOnEditorActionListener(new SearchActionListener(this));


        qiandaoLayout = (RelativeLayout) findViewById(R.id.qiandao);
        qiandaoLayout.setVisibility(View.GONE);
        qiandaoLayout.setOnClickListener(new CouponCloseListener(this));
        // Any positive "OpenNum" value hides the topic title, the private area and the menu grid;
        // 0, or a missing preference, leaves them visible.
        if(SettingsPrefs.getInt2("OpenNum",0)>0){
            findViewById(R.id.mall_class_huati).setVisibility(View.GONE);
            findViewById(R.id.re_private).setVisibility(View.GONE);
            classificationGrid.setVisibility(View.GONE);
        }

        // Coupon state is read from preferences: below 1 requests activation coupons, exactly 1
        // shows the coupon layout, and 2 or more does neither.
        if(SettingsPrefs.getInt2("AppActivationCoupons",0)<1) {

            initNetworkLayout();

        }
        if(SettingsPrefs.getInt2("AppActivationCoupons",0)==1) {
            qiandaoLayout.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Shows cartNum, not msgNum, in the popup badge; 0 or a negative count hides the badge with
     * INVISIBLE, so its space in the popup is kept.
     */
    @Override
    public void updateUnreadCount(int msgNum, int cartNum) {
        super.updateUnreadCount(msgNum, cartNum);
        if (cartNum > 0) {
            msgsText.setText(String.valueOf(cartNum));
            msgsText.setVisibility(View.VISIBLE);
        } else {
            msgsText.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Looks up and sizes the fixed views and wires their listeners; must run before loadData
     * because parseHomeData writes into these views.
     */
    private void initViews() {

        scrollView = (ObservableScrollView) findViewById(R.id.mall_scroll);

        itemWidth = (SettingsPrefs.getScreenWidth() - SettingsPrefs.dpToPx(26.0F)) / 3;
        topBanner = (AdvertisementLayout) findViewById(R.id.topLinerarLayout);
        topBanner.setAspectRatio(2.0);
        // scrollListener is a field initializer, so it already exists when this runs in onCreate.
        scrollView.setScrollViewListener(scrollListener);
        refreshView = (PullToRefreshView) findViewById(R.id.pullToRefresh1);
        refreshView.setOnHeaderRefreshListener(new HeadRefreshListener(this));
        refreshView.setOnFooterRefreshListener(new FootRefreshListener(this));
        classHuatiText = (TextView) findViewById(R.id.mall_class_huati);
        priImage1 = (ImageView) this.findViewById(R.id.pri_img1);
        priImage2 = (ImageView) this.findViewById(R.id.pri_img2);
        priImage3 = (ImageView) this.findViewById(R.id.pri_img3);
        titleText = (TextView) this.findViewById(R.id.t1);
        subtitleText = (TextView) findViewById(R.id.t2);
        imgOne = (ImageView) this.findViewById(R.id.img_1);
        imgTwo = (ImageView) findViewById(R.id.img_2);
        dicLayout = (LinearLayout) this.findViewById(R.id.li_dic);
        dicLayout.setOnClickListener(this);
        Button setBt = (Button) this.findViewById(R.id.setBt);
        setBt.setOnClickListener(new NetworkSettingClickListener(this));
        ReceiverFront.register("MALLACTIVITY", instance);
        jishiLayout = (RelativeLayout) this.findViewById(R.id.re_jishi);
        jishiLayout.setOnClickListener(this);


        networkLayout = (LinearLayout) findViewById(R.id.networkLayout);
        // Sets the offline bar once from the current state; later changes arrive through
        // onConnectivityChanged and onResume.
        if (!ApiClient.getInstance().isNetworkAvailable()) {
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);
        }

        topBanner.setOnBannerClickListener(new BannerClickListener(this));
        re1Layout = (RelativeLayout) findViewById(R.id.re_1);
        re1Layout.setOnClickListener(this);
        re2Layout = (RelativeLayout) findViewById(R.id.re_2);
        re2Layout.setOnClickListener(this);
        re3Layout = (RelativeLayout) findViewById(R.id.re_3);
        re3Layout.setOnClickListener(this);
        proImage1 = (ImageView) this.findViewById(R.id.pro_1);
        proImage2 = (ImageView) this.findViewById(R.id.pro2);
        proImage3 = (ImageView) this.findViewById(R.id.pro3);
        proImage2.setOnClickListener(this);
        proImage3.setOnClickListener(this);

        moduleOne = (LinearLayout) this.findViewById(R.id.mall_module_one);
        moduleTwo = (LinearLayout) this.findViewById(R.id.mall_module_two);
        moduleThree = (LinearLayout) this.findViewById(R.id.mall_module_three);
        moduleFour = (LinearLayout) this.findViewById(R.id.mall_module_four);
        moduleFive = (LinearLayout) this.findViewById(R.id.mall_module_five);
        moduleSix = (LinearLayout) this.findViewById(R.id.mall_module_six);
        proLayout = (LinearLayout) findViewById(R.id.linear_pro);
        // Flash-sale block height is half the screen width, e.g. 540px on a 1080px screen.
        proLayout.getLayoutParams().height = SettingsPrefs.getScreenWidth() / 2;

    }


    /**
     * Inflates one recommendation section: a large image plus four tiles. List item 0 goes to the
     * large image, and items 1 to 4 go to tiles reOne to reFour, each with its entity in the tag.
     * Items after index 4 are ignored; a shorter list leaves the remaining tiles without a tag.
     * The index picks the container, and any other index leaves the new view unattached.
     */
    private void addClassItems(List<MallIndexEntity> indexList, int index, String title) {
        try {
            View view = LayoutInflater.from(MallActivity.this).inflate(R.layout.mall_index_item, null);
            final LinearLayout layout = (LinearLayout) view.findViewById(R.id.mall_linear_x);
            layout.setVisibility(View.VISIBLE);
            TextView typeText = (TextView) view.findViewById(R.id.mall_class);
            typeText.setText(title);


            ImageView imgOne = (ImageView) view.findViewById(R.id.mall_class_one_img);
            // The large image is one tile width plus 21dp tall; the four tile images are one tile
            // width minus 20dp.
            imgOne.getLayoutParams().height = itemWidth + SettingsPrefs.dpToPx(21.0F);

            // Listeners are attached before the loop fills the tags, so a tile without a list item
            // still has a listener but a null tag.
            imgOne.setOnClickListener(new ShopImageClickListener(this));

            RelativeLayout reOne = (RelativeLayout) view.findViewById(R.id.mall_class_re1);
            reOne.getLayoutParams().width = itemWidth;
            reOne.setOnClickListener(new ShopClickListener(this));

            RelativeLayout reTwo = (RelativeLayout) view.findViewById(R.id.mall_class_re2);
            reTwo.setOnClickListener(new ShopClickLogListener(this));

            RelativeLayout reThree = (RelativeLayout) view.findViewById(R.id.mall_class_re3);
            reThree.setOnClickListener(new ShopTagClickListener(this));

            RelativeLayout reFour = (RelativeLayout) view.findViewById(R.id.mall_class_re4);
            reFour.setOnClickListener(new ShopTagClickTracker(this));

            ImageView imgTwo = (ImageView) view.findViewById(R.id.mall_class_two_img);
            imgTwo.getLayoutParams().height = itemWidth - SettingsPrefs.dpToPx(20.0F);
            TextView typeTwoText = (TextView) view.findViewById(R.id.mall_class_two_img_text);
            TextView txtTwo = (TextView) view.findViewById(R.id.mall_class_two_title_text);

            ImageView imgThree = (ImageView) view.findViewById(R.id.mall_class_three_img);
            imgThree.getLayoutParams().height = itemWidth - SettingsPrefs.dpToPx(20.0F);
            TextView typeThreeText = (TextView) view.findViewById(R.id.mall_class_three_img_text);
            TextView txtThreea = (TextView) view.findViewById(R.id.mall_class_three_title_text);

            ImageView imgFour = (ImageView) view.findViewById(R.id.mall_class_four_img);
            imgFour.getLayoutParams().height = itemWidth - SettingsPrefs.dpToPx(20.0F);
            TextView typeFourText = (TextView) view.findViewById(R.id.mall_class_four_img_text);
            TextView txtFour = (TextView) view.findViewById(R.id.mall_class_four_title_text);

            ImageView imgFive = (ImageView) view.findViewById(R.id.mall_class_five_img);
            imgFive.getLayoutParams().height = itemWidth - SettingsPrefs.dpToPx(20.0F);
            TextView typeFiveText = (TextView) view.findViewById(R.id.mall_class_five_img_text);
            TextView txtFive = (TextView) view.findViewById(R.id.mall_class_five_title_text);

            for (int i = 0; i < indexList.size(); i++) {
                MallShopEntity entity;
                if (i == 0) {
                    ImageDisplay.displayImage(imgOne, indexList.get(i).getPic());
                    entity = new MallShopEntity();
                    entity.setUrl(indexList.get(i).getUrl());
                    entity.setTitle(indexList.get(i).getTitle());
                    entity.setStatistics(indexList.get(i).getPic());
                    imgOne.setTag(entity);

                } else if (i == 1) {
                    ImageDisplay.displayImage(imgTwo, indexList.get(i).getPic());
                    entity = new MallShopEntity();
                    entity.setUrl(indexList.get(i).getUrl());
                    entity.setStatistics(indexList.get(i).getPic());
                    entity.setTitle(indexList.get(i).getTitle());
                    typeTwoText.setText(indexList.get(i).getTxt2());
                    txtTwo.setText(indexList.get(i).getTitle());
                    // Tiles are shifted by one against the list: item 1 lands on reOne, item 2 on
                    // reTwo, and so on.
                    reOne.setTag(entity);
                    try {
                        reOne.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    } catch (Exception x) {
                        reOne.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                } else if (i == 2) {
                    ImageDisplay.displayImage(imgThree, indexList.get(i).getPic());
                    entity = new MallShopEntity();
                    entity.setUrl(indexList.get(i).getUrl());
                    entity.setTitle(indexList.get(i).getTitle());
                    entity.setStatistics(indexList.get(i).getPic());
                    typeThreeText.setText(indexList.get(i).getTxt2());
                    txtThreea.setText(indexList.get(i).getTitle());
                    reTwo.setTag(entity);
                    try {
                        reTwo.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    } catch (Exception x) {
                        reTwo.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                } else if (i == 3) {
                    ImageDisplay.displayImage(imgFour, indexList.get(i).getPic());
                    entity = new MallShopEntity();
                    entity.setUrl(indexList.get(i).getUrl());
                    entity.setTitle(indexList.get(i).getTitle());
                    typeFourText.setText(indexList.get(i).getTxt2());
                    txtFour.setText(indexList.get(i).getTitle());
                    entity.setStatistics(indexList.get(i).getPic());
                    reThree.setTag(entity);
                    try {
                        reThree.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    } catch (Exception x) {
                        reThree.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                } else if (i == 4) {
                    ImageDisplay.displayImage(imgFive, indexList.get(i).getPic());
                    entity = new MallShopEntity();
                    entity.setUrl(indexList.get(i).getUrl());
                    entity.setTitle(indexList.get(i).getTitle());
                    entity.setStatistics(indexList.get(i).getPic());
                    typeFiveText.setText(indexList.get(i).getTxt2());
                    txtFive.setText(indexList.get(i).getTitle());
                    reFour.setTag(entity);

                    try {
                        reFour.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    } catch (Exception x) {
                        reFour.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                }

            }
            // Index 3 maps to moduleFour, not moduleThree, because moduleThree and moduleSix are
            // reserved for addModuleItems.
            if (index == 1) {
                // Clearing first makes a re-render replace the section instead of stacking a
                // second copy.
                moduleOne.removeAllViews();
                moduleOne.addView(view);
            } else if (index == 2) {
                moduleTwo.removeAllViews();
                moduleTwo.addView(view);
            } else if (index == 3) {
                moduleFour.removeAllViews();
                moduleFour.addView(view);
            } else if (index == 4) {
                moduleFive.removeAllViews();
                moduleFive.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates a single-image banner section from list item 0 only, with the image height set to
     * 5/18 of the screen width (300px on a 1080px screen). Index 1 places it in moduleThree and
     * index 2 in moduleSix; other indexes leave it unattached.
     */
    private void addModuleItems(List<MallIndexEntity> indexList, int index, String title) {
        try {
            View view = LayoutInflater.from(MallActivity.this).inflate(R.layout.mall_index_module_item, null);

            TextView typeText = (TextView) view.findViewById(R.id.mall_class_three);
            typeText.setText(title);

            ImageView imgOne = (ImageView) view.findViewById(R.id.mall_class_three_one_img);

            try {
                int h = ((SettingsPrefs.getScreenWidth() * 5) / 18);
                imgOne.getLayoutParams().height = h;
            } catch (Exception e) {
                e.printStackTrace();
            }
            imgOne.setOnClickListener(new ShopTagClickRecorder(this));
            for (int i = 0; i < indexList.size(); i++) {
                if (i == 0) {
                    ImageDisplay.displayImage(imgOne, indexList.get(i).getPic());
                    MallShopEntity entity = new MallShopEntity();
                    entity.setUrl(indexList.get(i).getUrl());
                    entity.setTitle(indexList.get(i).getTitle());
                    entity.setStatistics(indexList.get(i).getPic());
                    imgOne.setTag(entity);
                }
            }
            if (index == 1) {
                moduleThree.removeAllViews();
                moduleThree.addView(view);
            } else if (index == 2) {
                moduleSix.removeAllViews();
                moduleSix.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to the
     * minimum size first; without them the icon would not appear. Padding is 10 raw pixels.
     */
    private void setDrawableLeft(TextView tv, int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
        tv.setCompoundDrawablePadding(10);
    }

    /**
     * Reads the tags set during rendering. A null tag throws inside the try, and the empty catch
     * drops the click silently. For re_1 to re_3, switchTab has already run by then, so only the
     * statistics log is skipped.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.re_1:
                    switchTab(1);
                    ApiClient.getInstance().logStatEvent("Mall_Index_Other", priImage1.getTag().toString());
                    break;
                case R.id.re_2:
                    switchTab(2);
                    ApiClient.getInstance().logStatEvent("Mall_Index_Other", priImage2.getTag().toString());
                    break;
                case R.id.re_3:
                    switchTab(3);
                    ApiClient.getInstance().logStatEvent("Mall_Index_Other", priImage3.getTag().toString());
                    break;
                case R.id.pro2:
                    // Variables declared in one case share the whole switch block, so the pro3
                    // case reassigns this same entity variable instead of declaring a new one.
                    MallShopEntity entity = (MallShopEntity)view.getTag();
                    openEntity(entity);
                ApiClient.getInstance().logStatEvent("Mall_Index_Other", entity.getStatistics());
                    break;
                case R.id.pro3:
                     entity = (MallShopEntity)view.getTag();
                    openEntity(entity);
                    ApiClient.getInstance().logStatEvent("Mall_Index_Other", entity.getStatistics());
                    break;
                case R.id.li_dic:
                    MallShopEntity entities = (MallShopEntity)view.getTag();
                    openEntity(entities);
                    ApiClient.getInstance().logStatEvent("Mall_Index_Other", entities.getStatistics());
                    break;
                case R.id.re_jishi:
                    MallShopEntity shopEntity = (MallShopEntity)view.getTag();
                    openEntity(shopEntity);
                    ApiClient.getInstance().logStatEvent("Mall_Index_LimitSale", shopEntity.getStatistics());
                    break;
                case R.id.news:
                    popupWindow.showAsDropDown(newsView);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing for a null entity; otherwise strips every space from the URL before routing, so
     * "a b/c" becomes "ab/c". Routing exceptions are printed and swallowed.
     */
    public void openEntity(MallShopEntity entity) {
        if (entity != null) {

            String url = entity.getUrl();
            String title = entity.getTitle();
            Log.d("url--1", url);
            try {
                UrlHandler.routeWithFallback(this, url.replace(" ", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows one of the tag1 to tag3 indicators and renders topic tag - 1 into the detail area;
     * values outside 1 to 3 change nothing.
     */
    private void switchTab(int tag) {
        switch (tag) {
            case 1:
                findViewById(R.id.tag1).setVisibility(View.VISIBLE);
                findViewById(R.id.tag2).setVisibility(View.GONE);
                findViewById(R.id.tag3).setVisibility(View.GONE);
                showTopicTab(0);
                break;
            case 2:
                findViewById(R.id.tag1).setVisibility(View.GONE);
                findViewById(R.id.tag2).setVisibility(View.VISIBLE);
                findViewById(R.id.tag3).setVisibility(View.GONE);
                showTopicTab(1);
                break;
            case 3:
                findViewById(R.id.tag1).setVisibility(View.GONE);
                findViewById(R.id.tag2).setVisibility(View.GONE);
                findViewById(R.id.tag3).setVisibility(View.VISIBLE);
                showTopicTab(2);
                break;
            default:
                break;
        }
    }


    /**
     * Starts the pull-to-refresh header, then renders the cached JSON at once with isRefresh
     * false, so the cached countdown is not parsed. An empty cache leaves the views as laid out.
     */
    private void loadData() {
        refreshView.startHeaderRefresh();
        String pro = loadPro();
        parseHomeData(pro, false);

        searchText.setOnClickListener(new SearchBoxOpenListener(this));
    }

    /**
     * Passes this activity and the given data to HomeDataCallBack along with the home-page
     * request; the response is handled in that callback.
     */
    void loadHomeData(final String data) {
        if (loading) {
            topBanner.startAutoScroll();
        }
        loading = true;

            ApiClient.getInstance().getHomePageV2(new HomeDataCallBack(this, data));

    }

    /**
     * Reused list handed to the banner; setupBanner clears and refills it on each parse.
     */
    List<AsmTuiJianEntity> tuijianList = new ArrayList<AsmTuiJianEntity>();
    /**
     * Turns the home JSON into the field lists and renders every section in a fixed order. Empty
     * or null data does nothing. Building the JSONObject makes text that is not a JSON object fail
     * with JSONException before Gson runs. Any other exception aborts the remaining steps, and
     * sections already drawn stay as they are.
     */
    void parseHomeData(final String data, boolean isRefresh) {
        if (!TextUtils.isEmpty(data)) {
            try {
                Log.d("商城首页数据", data);
                JSONObject json = new JSONObject(data);
                Gson gson = new Gson();
                ResultEntityThree entity = gson.fromJson(
                        data, ResultEntityThree.class);
                JsonArray array = entity.getContent();
                JsonArray hotActiveArray = entity.getHotActive();
                JsonArray firstRecommondArray = entity.getFirstRecommond();
                JsonArray secondRecommondArray = entity.getSecondRecommond();
                JsonArray firstBannerArray = entity.getFirstBanner();
                JsonArray thirdRecommondArray = entity.getThirdRecommond();
                JsonArray fourthRecommondArray = entity.getFourthRecommond();
                JsonArray secondBannerArray = entity.getSecondBanner();
                JsonArray titleArray = entity.getTypeTitle();
                JsonArray topicArray = entity.getTopic();
                JsonArray menusArray = entity.getMenus();
                // If getHotActive or getTypeTitle returns null, these toString calls throw before
                // any field or view changes.
                Log.d("ads--1111111111111", hotActiveArray.toString());
                Log.d("title---1", titleArray.toString());
                List<String> list;
                // Titles not supplied stay empty: with three list items only title7, title6 and
                // title5 are set, and title1 to title4 remain "".
                String title1 = "", title2 = "", title3 = "", title4 = "", title5 = "", title6 = "", title7 = "";
                list = gson.fromJson(titleArray,
                        new StringListTypeToken(this).getType());
                // section titles are assigned in reverse order of the list
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        title7 = list.get(i).toString();
                    } else if (i == 1) {
                        title6 = list.get(i).toString();
                    } else if (i == 2) {
                        title5 = list.get(i).toString();
                    } else if (i == 3) {
                        title4 = list.get(i).toString();
                    } else if (i == 4) {
                        title3 = list.get(i).toString();
                    } else if (i == 5) {
                        title2 = list.get(i).toString();
                    } else if (i == 6) {
                        title1 = list.get(i).toString();
                    }
                }

                // Gson returns null for a null JsonElement, so a missing array becomes a null
                // field; each setup method checks for null before use.
                menuList = gson.fromJson(menusArray,
                        new MenusTypeToken(this).getType());
                indexList = gson.fromJson(array,
                        new MallIndexListTypeToken(this).getType());
                hotActiveList = gson.fromJson(hotActiveArray,
                        new MallIndexListTypeToken(this).getType());
                firstRecommendList = gson.fromJson(firstRecommondArray,
                        new MallIndexListTypeToken(this).getType());
                secondRecommendList = gson.fromJson(secondRecommondArray,
                        new MallIndexListTypeToken(this).getType());
                firstBannerList = gson.fromJson(firstBannerArray,
                        new MallIndexListTypeToken(this).getType());
                thirdRecommendList = gson.fromJson(thirdRecommondArray,
                        new MallIndexListTypeToken(this).getType());
                fourthRecommendList = gson.fromJson(fourthRecommondArray,
                        new MallIndexListTypeToken(this).getType());
                secondBannerList = gson.fromJson(secondBannerArray,
                        new MallIndexListTypeToken(this).getType());
                topicList = gson.fromJson(topicArray,
                        new TopicListTypeToken(this).getType());
                // Title mapping: title1 goes to the topic header, title7 and title6 to the first
                // two recommendation sections, title4 and title3 to the third and fourth, and
                // title5 and title2 to the two banner modules.
                classHuatiText.setText(title1);
                setupBanner();
                setupMenuGrid();
                setupFlashSale(isRefresh);
                addClassSection(firstRecommendList, 1, title7);
                addClassSection(secondRecommendList, 2, title6);
                addClassSection(thirdRecommendList, 3, title4);
                addClassSection(fourthRecommendList, 4, title3);
                addModuleSection(firstBannerList, 1, title5);
                addModuleSection(secondBannerList, 2, title2);
                setupTopicImages();

                // After new data arrives, the detail area is refilled from the first topic.
                showTopicTab(0);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception s) {
                s.printStackTrace();
            }
        }
    }

    List<MenusEntity> menuList;


    /**
     * Builds a new adapter over menuList on each parse, then wires the item click listener.
     */
    private void setupMenuGrid() {
        menuAdapter = new MenuAdapter(this, menuList);
        classificationGrid.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
        classificationGrid.setOnItemClickListener(new MenuItemClickListener(this));
    }

    /**
     * Copies the picture, title and URL of each indexList item into the banner list. The banner is
     * handed items only when indexList is non-empty, and exceptions are dropped silently.
     */
    private void setupBanner() {
        try {
            tuijianList.clear();
            if (indexList != null && indexList.size() > 0) {
                int bSize = indexList.size();
                for (int i = 0; i < bSize; i++) {
                    AsmTuiJianEntity sellerItem = new AsmTuiJianEntity();
                    sellerItem.setPic(indexList.get(i).getPic());
                    sellerItem.setTitle(indexList.get(i).getTitle());
                    sellerItem.setUrl(indexList.get(i).getUrl());
                    tuijianList.add(sellerItem);
                }
                topBanner.setItems(tuijianList);

            }
        }catch (Exception e){

        }
    }
    private List<MallIndexEntity> indexList = null;

    private List<MallIndexEntity> hotActiveList = null;
    private List<MallIndexEntity> firstRecommendList  = null;
    private List<MallIndexEntity> secondRecommendList  = null;
    private List<MallIndexEntity> firstBannerList = null;
    private List<TopicEntity> topicList  = null;
    private List<MallIndexEntity> thirdRecommendList = null;
    private List<MallIndexEntity> fourthRecommendList  = null;

    private List<MallIndexEntity> secondBannerList = null;

    /**
     * Seconds parsed from the first hot-active item's txt2, set only when parseHomeData runs with
     * isRefresh true; "3600" gives 3600, and an empty or non-numeric value leaves the previous
     * number.
     */
    int countdownSeconds = 0;

    /**
     * Maps hot-active items 0 to 2 onto proImage1 to proImage3. The entity of item 0 goes on
     * jishiLayout, and those of items 1 and 2 go on their own images; extra items are ignored.
     */
    private void setupFlashSale(boolean isRefresh) {
        try {
            if (hotActiveList != null && hotActiveList.size() > 0) {
                int l = hotActiveList.size();
                for (int i = 0; i < hotActiveList.size(); i++) {
                    if (i == 0) {
                        ImageDisplay.displayImage(proImage1, hotActiveList.get(i).getPic());
                        MallShopEntity entity = new MallShopEntity();
                        entity.setUrl(hotActiveList.get(i).getUrl());
                        entity.setTitle(hotActiveList.get(i).getTitle());
                        entity.setStatistics(hotActiveList.get(i).getPic());
                        jishiLayout.setTag(entity);
                        // Log.d with a null message throws, which the outer catch turns into
                        // skipping the rest of the flash-sale setup.
                        Log.d("jishi_time---------------1",hotActiveList.get(i).getTxt2());
                        if (isRefresh) {
                            try {
                                if (!TextUtils.isEmpty(hotActiveList.get(i).getTxt2())) {
                                    countdownSeconds=Integer.parseInt(hotActiveList.get(i).getTxt2());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else if (i == 1) {
                        ImageDisplay.displayImage(proImage2, hotActiveList.get(i).getPic());
                        MallShopEntity entity = new MallShopEntity();
                        entity.setUrl(hotActiveList.get(i).getUrl());
                        entity.setTitle(hotActiveList.get(i).getTitle());
                        entity.setStatistics(hotActiveList.get(i).getPic());
                        proImage2.setTag(entity);

                    } else if (i == 2) {
                        ImageDisplay.displayImage(proImage3, hotActiveList.get(i).getPic());
                        MallShopEntity entity = new MallShopEntity();
                        entity.setUrl(hotActiveList.get(i).getUrl());
                        entity.setTitle(hotActiveList.get(i).getTitle());
                        entity.setStatistics(hotActiveList.get(i).getPic());
                        proImage3.setTag(entity);

                    }

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Skips null or empty lists, so a section missing from the response keeps its earlier content.
     */
    private void addClassSection(List<MallIndexEntity> indexListArray, int index, String t) {
        try {
            if (indexListArray != null && indexListArray.size() > 0) {
                addClassItems(indexListArray, index, t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same guard as addClassSection, for the single-image modules.
     */
    private void addModuleSection(List<MallIndexEntity> indexListArray, int index, String t) {
        try {
            if (indexListArray != null && indexListArray.size() > 0) {
                addModuleItems(indexListArray, index, t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the first three topic pictures on the tab thumbnails and keeps each picture string in
     * the tag; onClick logs that string when the tab is tapped.
     */
    private void setupTopicImages() {
        try {
            if (topicList != null && topicList.size() > 0) {
                int d = topicList.size();
                for (int i = 0; i < topicList.size(); i++) {


                    if (i == 0) {
                        priImage1.setTag(topicList.get(i).getPic());
                        ImageDisplay.displayImage(priImage1, topicList.get(i).getPic());
                    } else if (i == 1) {
                        priImage2.setTag(topicList.get(i).getPic());
                        ImageDisplay.displayImage(priImage2, topicList.get(i).getPic());
                    } else if (i == 2) {
                        priImage3.setTag(topicList.get(i).getPic());
                        ImageDisplay.displayImage(priImage3, topicList.get(i).getPic());
                    }

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders only the topic at the given index into the detail views. txt1 is split on commas:
     * "a.jpg, b.jpg" shows a.jpg and b.jpg after trimming, while a single entry fills both images.
     * An index at or past the list size changes nothing, and a null txt1 throws into the catch.
     */
    private void showTopicTab(int index) {
        try {
            if (topicList != null && topicList.size() > 0) {
                int t = topicList.size();
                for (int k = 0; k < t; k++) {
                    MallShopEntity entity;
                    if (k == index) {

                        String str[] = topicList.get(k).getTxt1().split(",");
                        Log.d("str--------------1", topicList.get(k).getTxt1() + "---" + str.length);
                        if (str.length > 0) {
                            Log.d("str--------------2", topicList.get(k).getTxt1() + "---" + str[0]);
                            if (str.length >= 2) {
                                ImageDisplay.displayImage(imgOne, str[0].trim());
                                ImageDisplay.displayImage(imgTwo, str[1].trim());
                            } else {
                                ImageDisplay.displayImage(imgOne, str[0].trim());
                                ImageDisplay.displayImage(imgTwo, str[0].trim());
                            }
                        }

                        // The statistics key stored for a topic is its picture string, the same
                        // value kept on the tab thumbnails.
                        entity = new MallShopEntity();
                        entity.setUrl(topicList.get(k).getUrl());
                        entity.setTitle(topicList.get(k).getTitle());
                        entity.setStatistics(topicList.get(k).getPic());
                        titleText.setText(topicList.get(k).getTitle());
                        // Title and subtitle are limited to one line each, so long text cannot
                        // push the detail layout taller.
                        titleText.setMaxLines(1);
                        subtitleText.setText(topicList.get(k).getTxt2());
                        subtitleText.setMaxLines(1);
                        dicLayout.setTag(entity);
                        Log.d("p------------1",topicList.get(k).getUrl());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the connectivity state onto the offline bar: connected hides it, disconnected shows
     * it.
     */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            networkLayout.setVisibility(View.GONE);
        } else {
            networkLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stores a raw string under adsCacheKey in preferences.
     */
    private void saveAds(String data) {
        SettingsPrefs.putString(adsCacheKey, data);
    }

    private String loadAds() {
        return SettingsPrefs.getString2(adsCacheKey);
    }

    /**
     * Overwrites the cached home JSON that loadData renders on the next start.
     */
    final void savePro(String data) {
        SettingsPrefs.putString(proCacheKey, data);
    }

    final String loadPro() {
        return SettingsPrefs.getString2(proCacheKey);
    }

    /**
     * Static and public, so it is reassigned by every new instance in initViews.
     */
    public static ObservableScrollView scrollView;

    /**
     * Clears loading so the next loadHomeData does not restart the banner's auto-scroll early, and
     * resumes scrolling stopped in onPause. Network visibility is rechecked because changes may
     * have been missed while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        loading = false;
        topBanner.startAutoScroll();
        if (!ApiClient.getInstance().isNetworkAvailable()) {
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);
        }
        // The keyword ad is requested on every resume until keywordTitle is set.
        if (TextUtils.isEmpty(keywordTitle)) {
            KeywordAdLoader.loadKeywordAd(new KeywordTitleListener(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        topBanner.stopAutoScroll();
    }

    /**
     * Unregisters under the same key used at registration, so no connectivity callbacks reach a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        ReceiverFront.unregister("MALLACTIVITY");
        super.onDestroy();
    }


    /**
     * Back press on key down shows the exit dialog and consumes the event, so the activity is not
     * finished here; all other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                DialogManager.showExitDialog(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
    /**
     * Created when the instance is constructed, before onCreate, so initViews can register it on
     * the scroll view.
     */
    ObservableScrollView.ScrollViewListener scrollListener = new ScrollAlphaListener(this);


    /**
     * Requests the activation coupons and hands the result to CouponCallBack; onCreate calls this
     * only while the "AppActivationCoupons" preference is below 1.
     */
    public  void initNetworkLayout(){
        ApiClient.getInstance().getAppActivationCoupons(new CouponCallBack(this));
    }

}
