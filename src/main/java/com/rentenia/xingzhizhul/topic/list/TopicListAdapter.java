/*
 * Feeds a list view of topic rows in four layouts: an ad row, a three-picture row, a
 * single-thumbnail row and a full-width picture row. getItemViewType picks the layout from each
 * entry's topic id, its position and its image count. getView inflates a new row or reuses an old
 * one, keeps the row's child views in a holder stored as the view's tag, and passes that holder to
 * the matching bind method. Each bind method first hides every optional picture and badge, because
 * a recycled row still shows the previous entry's state. Like state is read from SettingsPrefs
 * under a per-topic key, and taps on like icons, ad images and row bodies go to listener objects
 * that are built with this adapter.
 */
package com.rentenia.xingzhizhul.topic.list;

import app.util.AppInstallChecker;
import app.image.ImageDisplay;
import app.util.AppUtils;
import app.util.StringUtils;
import app.util.SettingsPrefs;
import com.rentenia.xingzhizhul.weight.UrlHandler;
import com.rentenia.xingzhizhul.weight.DebugLog;
import app.download.AdActions;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.topic.TopicIndexAdapter;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseAdapter {


    /**
     * These four ids are the values getItemViewType returns. The list view reuses a row only for
     * an entry with the same id, so the ids must stay between 0 and getViewTypeCount() - 1.
     */
    final int typeAd = 0;
    final int typeLarge = 1;
    final int typeSingle = 2;
    final int typeWide = 3;
    int categoryId;


    /**
     * Holds the entry for every position. setData can replace it with the caller's own list
     * object, and clearData and addData then change that caller's list too.
     */
    List<TopicListEntity> topicList = null;

    Context context = null;
    private LayoutInflater inflater = null;

    /**
     * Carries the default topic icon. The thumbnail loads in the ad, large and single rows use it;
     * the single ad banner and the wide picture load through listeners instead.
     */
    com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = null;
    /**
     * Package names fetched once in the constructor and passed on by isWhitelisted.
     */
    public List<String> urlWhitelist;
    public TopicListAdapter(Context context, int Catid) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.categoryId = Catid;
        topicList = new ArrayList<TopicListEntity>();
        imageOptions = ImageDisplay.optionsForResource(R.drawable.defult_topic_icon);
        urlWhitelist = AppInstallChecker.getInstalledPackages(context);
    }
    /**
     * Empties the current list in place rather than replacing it, then asks the list view to
     * redraw.
     */
    public void clearData()
    {
        topicList.clear();
        notifyDataSetChanged();
    }
    /**
     * A null list becomes a fresh empty list, so getCount and addData keep working. Any other list
     * is kept as the same object, not copied.
     */
    public void setData(List<TopicListEntity> list) {
        if (null == list) {
            topicList = new ArrayList<TopicListEntity>();
        } else {
            topicList = list;
        }
        notifyDataSetChanged();
    }

    /**
     * 数据附加到加载好的数据后面
     *
     * @param list
     */
    public void addData(List<TopicListEntity> list) {
        // Null input is ignored and no refresh is fired. The current list must support addAll, so
        // an unmodifiable list given to setData would make this call throw.
        if (null != list) {
            topicList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return topicList == null ? 0 : topicList.size();
    }

    /**
     * Returns the position itself, not the entry; code that needs the entry reads topicList.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    /**
     * 根据需要显示的内容进行layout选择
     */
    @Override
    public int getItemViewType(int position) {
        // When the activity's static sortType equals 3, the hot and best flags are cleared on the
        // entry object itself. The bind methods then read those flags as 0, and the change stays
        // on the entry even if sortType changes later.
        if( TopicListActivity.sortType==3){
            topicList.get(position).setIsHot(0);
            topicList.get(position).setIsBest(0);
        }
        // The tests run in order. A topic id of 0 always gives the ad layout, whatever the
        // position. Other entries at positions 0, 4, 8, 12 and so on get the large layout when
        // they have more than two images and the wide layout otherwise; all other positions get
        // the single layout. Example: position 8 with three images gives typeLarge, position 12
        // with one image gives typeWide, and position 6 gives typeSingle. getImgs() must not be
        // null at positions divisible by four.
        if (topicList.get(position).getTopicId() == 0) {
            return typeAd;
        } else if (position % 8 == 0) {
            return topicList.get(position).getImgs().length > 2 ? typeLarge : typeWide;
        } else if (position % 4 == 0) {
            return topicList.get(position).getImgs().length > 2 ? typeLarge : typeWide;
        } else {
            return typeSingle;
        }
    }

    /**
     * 确保view type的数量是返回的数量
     */
    @Override
    public int getViewTypeCount() {
        // The list view keeps one pool of recycled rows per type, so this count must be at least
        // the number of distinct ids returned; the four ids 0 to 3 fit below 5.
        return 5;
    }

    /**
     * The type is computed first because it decides both the layout to inflate and the holder
     * class the recycled tag is cast to. The list view only passes back a row built for the same
     * type, which keeps these casts valid.
     */
    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        LargeViewHolder largeviewHolder = null;
        WideViewHolder wideviewHolder = null;
        SingleViewHolder singleviewHolder = null;
        AdViewHolder adviewHolder = null;
        int type = getItemViewType(position);
        if (convertview == null) {
            //以下是创建view

            LinearLayout.LayoutParams lineLayoutParams;
            RelativeLayout.LayoutParams relLayoutParams;
            RelativeLayout.LayoutParams relLayoutParams2;
            // Sizes are computed only when a new row is built. Three thumbnails share the screen
            // width minus 48 dp. Height divides that span by 15 and then multiplies by 4, in
            // integer steps. Example: a 1080 px screen where 48 dp is 144 px leaves 936, so width
            // is 312 and height is 936 / 15 = 62, times 4 = 248.
            int width = (AppUtils.getDisplayMetrics2().widthPixels - SettingsPrefs.dpToPx(48)) / 3;
            int height = (AppUtils.getDisplayMetrics2().widthPixels - SettingsPrefs.dpToPx(48)) / 15 * 4;
            relLayoutParams = new RelativeLayout.LayoutParams(width, height);
            // The wide picture spans the screen width minus 32 dp and is twice the thumbnail
            // height, which is 496 px in the example above.
            relLayoutParams2 = new RelativeLayout.LayoutParams(AppUtils.getDisplayMetrics2().widthPixels - SettingsPrefs.dpToPx(32), height * 2);
            lineLayoutParams = new LinearLayout.LayoutParams(width, height);
            switch (type) {
                case typeAd:
                    adviewHolder = new AdViewHolder();
                    convertview = inflater.inflate(R.layout.topic_list_item_1, null);
                    adviewHolder.titleView = ((TextView) convertview.findViewById(R.id.topic_list_item_textView_title));
                    adviewHolder.contentView = ((TextView) convertview.findViewById(R.id.topic_list_item_textView_content));
                    adviewHolder.adImage1 = ((ImageView) convertview.findViewById(R.id.topic_list_item_imageView_tuiguagn1));
                    adviewHolder.picImage1 = ((ImageView) convertview.findViewById(R.id.topic_list_item_imageView_pic1));
                    adviewHolder.picImage2 = ((ImageView) convertview.findViewById(R.id.topic_list_item_imageView_pic2));
                    adviewHolder.picImage3 = ((ImageView) convertview.findViewById(R.id.topic_list_item_imageView_pic3));
                    try {
                        // The ad banner is 1.5 times the thumbnail height, 372 px in the example.
                        // The three small ad pictures all share one params object, so changing
                        // that object resizes all three. A failure is only printed, and the views
                        // keep their sizes from the layout file.
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(AppUtils.getDisplayMetrics2().widthPixels - SettingsPrefs.dpToPx(32), (int) (height * 1.5));
                        adviewHolder.adImage1.setLayoutParams(params1);
                        adviewHolder.picImage1.setLayoutParams(lineLayoutParams);
                        adviewHolder.picImage2.setLayoutParams(lineLayoutParams);
                        adviewHolder.picImage3.setLayoutParams(lineLayoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    convertview.setTag(adviewHolder);
                    break;
                case typeLarge:
                    largeviewHolder = new LargeViewHolder();
                    convertview = inflater.inflate(R.layout.topic_list_item_2, null);
                    largeviewHolder.titleView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_title);
                    largeviewHolder.contentView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_content);
                    largeviewHolder.nickView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_nick);
                    largeviewHolder.reviewsView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_reviews);
                    largeviewHolder.likeView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_like);
                    largeviewHolder.timeView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_time);

                    largeviewHolder.likeIcon = (ImageView) convertview
                            .findViewById(R.id.likeIv);
                    largeviewHolder.gif1 = (ImageView) convertview
                            .findViewById(R.id.topic_list_item_imageView_gif1);
                    largeviewHolder.gif2 = (ImageView) convertview
                            .findViewById(R.id.topic_list_item_imageView_gif2);
                    largeviewHolder.gif3 = (ImageView) convertview
                            .findViewById(R.id.topic_list_item_imageView_gif3);
                    largeviewHolder.pic1 = (ImageView) convertview
                            .findViewById(R.id.topic_list_item_imageView_pic1);
                    largeviewHolder.pic2 = (ImageView) convertview
                            .findViewById(R.id.topic_list_item_imageView_pic2);
                    largeviewHolder.pic3 = (ImageView) convertview
                            .findViewById(R.id.topic_list_item_imageView_pic3);
                    largeviewHolder.bodyLayout = (LinearLayout) convertview
                            .findViewById(R.id.topic_list_item_linearLayout_body);
                    largeviewHolder.hotIcon=(ImageView)convertview
                            .findViewById(R.id.topic_list_item_imageView_hot);
                    largeviewHolder.tagView=convertview
                            .findViewById(R.id.isTag);
                    //右上角视频标识
                    largeviewHolder.videoIcon=(ImageView)convertview.findViewById(R.id.IsVideo);
                    // All three pictures share the one thumbnail-sized params object built above.
                    try {
                        largeviewHolder.pic1.setLayoutParams(relLayoutParams);
                        largeviewHolder.pic2.setLayoutParams(relLayoutParams);
                        largeviewHolder.pic3.setLayoutParams(relLayoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Storing the holder as the tag lets the reuse branch skip every findViewById
                    // lookup.
                    convertview.setTag(largeviewHolder);
                    break;
                case typeSingle:
                    singleviewHolder = new SingleViewHolder();
                    convertview = inflater.inflate(R.layout.topic_list_item_3, null);
                    singleviewHolder.likeIcon = (ImageView) convertview
                            .findViewById(R.id.likeIv);
                    singleviewHolder.titleView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_title);
                    singleviewHolder.contentView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_content);
                    singleviewHolder.nickView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_nick);
                    singleviewHolder.reviewsView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_reviews);
                    singleviewHolder.likeView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_like);
                    singleviewHolder.timeView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_time);

                    singleviewHolder.gif = (ImageView) convertview
                            .findViewById(R.id.gif);
                    singleviewHolder.pic = (ImageView) convertview
                            .findViewById(R.id.pic);
                    singleviewHolder.bodyLayout = (LinearLayout) convertview
                            .findViewById(R.id.topic_list_item_linearLayout_body);
                    singleviewHolder.hotIcon=(ImageView)convertview
                            .findViewById(R.id.topic_list_item_imageView_hot);
                    singleviewHolder.tagView=convertview
                            .findViewById(R.id.isTag);
                    //右上角视频标识
                    singleviewHolder.videoIcon=(ImageView)convertview.findViewById(R.id.IsVideo);
                    try {
                        singleviewHolder.pic.setLayoutParams(lineLayoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    convertview.setTag(singleviewHolder);
                    break;
                case typeWide:
                    wideviewHolder = new WideViewHolder();
                    convertview = inflater.inflate(R.layout.topic_list_item_4, null);
                    wideviewHolder.titleView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_title);
                    wideviewHolder.contentView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_content);
                    wideviewHolder.nickView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_nick);
                    wideviewHolder.reviewsView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_reviews);
                    wideviewHolder.likeView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_like);
                    wideviewHolder.likeIcon = (ImageView) convertview
                            .findViewById(R.id.likeIv);
                    wideviewHolder.timeView = (TextView) convertview
                            .findViewById(R.id.topic_list_item_textView_time);
                    wideviewHolder.gif1 = (ImageView) convertview
                            .findViewById(R.id.topic_list_item_imageView_gif1);
                    wideviewHolder.pic1 = (ImageView) convertview
                            .findViewById(R.id.topic_list_item_imageView_pic1);
                    wideviewHolder.bodyLayout = (LinearLayout) convertview
                            .findViewById(R.id.topic_list_item_linearLayout_body);
                    wideviewHolder.hotIcon=(ImageView)convertview
                            .findViewById(R.id.topic_list_item_imageView_hot);
                    wideviewHolder.tagView=convertview
                            .findViewById(R.id.isTag);
                    //右上角视频标识
                    wideviewHolder.videoIcon=(ImageView)convertview.findViewById(R.id.IsVideo);
                    try {
                        wideviewHolder.pic1.setLayoutParams(relLayoutParams2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    convertview.setTag(wideviewHolder);
                    break;
            }
        } else {
            //以下是取出复用的ViewHolder
            switch (type) {
                // Each cast matches the holder class that the creation branch stored for the same
                // type.
                case typeAd:
                    adviewHolder = (AdViewHolder) convertview.getTag();
                    break;
                case typeLarge:
                    largeviewHolder = (LargeViewHolder) convertview.getTag();
                    break;
                case typeSingle:
                    singleviewHolder = (SingleViewHolder) convertview.getTag();
                    break;
                case typeWide:
                    wideviewHolder = (WideViewHolder) convertview.getTag();
                    break;
            }
        }
        // Binding runs for new and recycled rows alike, so each bind method has to set every view
        // it touches.
        switch (type) {
            case typeAd:
                bindAd(position, adviewHolder);
                break;
            case typeLarge:
                bindLarge(position, largeviewHolder);
                break;
            case typeSingle:
                bindSingle(position, singleviewHolder);
                break;
            case typeWide:
                bindWide(position, wideviewHolder);
                break;
        }
        return convertview;
    }

    /**
     * The ad row has no null check, so it relies on the holder that getView found or created.
     */
    private void bindAd(int position, AdViewHolder viewHolder) {
            viewHolder.titleView.setText(topicList.get(position).getTitle());
            viewHolder.contentView.setText(topicList.get(position)
                    .getContent());

        // All four pictures start hidden, so a recycled ad row shows only what this entry
        // provides.
        viewHolder.adImage1.setVisibility(View.GONE);
        viewHolder.picImage1.setVisibility(View.GONE);
        viewHolder.picImage2.setVisibility(View.GONE);
        viewHolder.picImage3.setVisibility(View.GONE);
        String adPic1 = topicList.get(position).getAdPic1();
        String adPic2 = topicList.get(position).getAdPic2();
        String adPic3 = topicList.get(position).getAdPic3();

        String adHomeurl1 = topicList.get(position).getAdUrl1();
        String adHomeurl2 = topicList.get(position).getAdUrl2();
        String adHomeurl3 = topicList.get(position).getAdUrl3();


        // An empty second picture means one banner: adImage1 is sized by loadAdImage and tagged
        // with its link URL as the plain tag and its picture URL under R.id.allCb. Otherwise two
        // thumbnails are shown, plus a third only when adPic3 is not empty, each tagged with its
        // own link. Every ad image shares itemClickListener, so these tags are what carry each
        // image's own data to it.
        if (TextUtils.isEmpty(adPic2)) {
            viewHolder.adImage1.setVisibility(View.VISIBLE);
            loadAdImage(viewHolder.adImage1, adPic1, true);
            viewHolder.adImage1.setTag(adHomeurl1);
            viewHolder.adImage1.setTag(R.id.allCb, adPic1);
            viewHolder.adImage1.setOnClickListener(itemClickListener);

        } else {

            viewHolder.picImage1.setVisibility(View.VISIBLE);
            ImageDisplay.displayImageWithOptions(viewHolder.picImage1, adPic1, imageOptions);
            viewHolder.picImage1.setTag(adHomeurl1);
            viewHolder.picImage1.setOnClickListener(itemClickListener);

            viewHolder.picImage2.setVisibility(View.VISIBLE);
            ImageDisplay.displayImageWithOptions(viewHolder.picImage2, adPic2, imageOptions);
            viewHolder.picImage2.setTag(adHomeurl2);
            viewHolder.picImage2.setTag(R.id.allCb, adPic2);
            viewHolder.picImage2.setOnClickListener(itemClickListener);

            if (!TextUtils.isEmpty(adPic3)) {
                viewHolder.picImage3.setVisibility(View.VISIBLE);
                ImageDisplay.displayImageWithOptions(viewHolder.picImage3, adPic3, imageOptions);
                viewHolder.picImage3.setTag(adHomeurl3);
                viewHolder.picImage3.setTag(R.id.allCb, adPic3);
                viewHolder.picImage3.setOnClickListener(itemClickListener);
            }
        }


    }

    /**
     * Binds the one-picture wide row.
     */
    private void bindWide(int position, WideViewHolder viewHolder) {
        // A null holder only shows a toast and leaves the row unbound.
        if(viewHolder == null)
        {
            ToastUtils.showAppToast("holder is null");
        }
        else {
            boolean isHot;
            boolean isTop;
            boolean isBest;
            viewHolder.titleView.setText(topicList.get(position).getTitle());
            viewHolder.contentView.setText(topicList.get(position)
                    .getContent());

            viewHolder.contentView.setText(topicList.get(position).getContent());
            viewHolder.nickView.setText(topicList.get(position).getNickName());
            viewHolder.reviewsView.setText("" + topicList
                    .get(position).getReviews());
            viewHolder.likeView.setText("" + topicList
                    .get(position).getLikes());
            viewHolder.timeView.setText(topicList.get(position)
                    .getLastReviewTime());
            // Both the picture and its badge are hidden first, so an entry without images shows
            // neither.
            viewHolder.pic1.setVisibility(View.GONE);
            viewHolder.gif1.setVisibility(View.GONE);
            //显示视频图标
            if (topicList.get(position).getIsVideo() == 1) {
                viewHolder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.videoIcon.setVisibility(View.GONE);
            }
            //显示赞icon
            updateLikeButton(position, viewHolder);
            // Only the first image is used. An empty array makes imgs[0] throw; the empty catch
            // absorbs it, so the row keeps its picture and badge hidden and the flags below still
            // run.
            try {
                String[] imgs = topicList.get(position).getImgs();
                ImageView[] pics = {viewHolder.pic1};
                ImageView[] gifs = {viewHolder.gif1};
                if (imgs != null) {
                    // Any path that contains ".gif" in lower case shows the gif badge. For a video
                    // entry, the next check then replaces that badge with the video icon, so the
                    // video icon wins. Example: "A.GIF" on a video entry ends with the video icon.
                    if (imgs[0].toLowerCase().lastIndexOf(".gif") >= 0) {
                        gifs[0].setVisibility(View.VISIBLE);
                        gifs[0].setImageResource(R.drawable.icon_gif);
                    }
                    //视频标识点
                    if (topicList.get(position).getIsVideo() == 1) {
                        gifs[0].setVisibility(View.VISIBLE);
                        gifs[0].setImageResource(R.drawable.topic_vodeo_icon2);
                    }
                    pics[0].setVisibility(View.VISIBLE);
                    // This picture is centred without scaling and loaded with a fade-in listener
                    // instead of imageOptions.
                    pics[0].setScaleType(ImageView.ScaleType.CENTER);
                    ImageDisplay.displayTopicImage(pics[0],imgs[0],new ImageFadeInListener(this));
                }

            } catch (Exception e) {

            }
            isHot = topicList.get(position).getIsHot() == 1 ? true : false;
            isTop = topicList.get(position).getIsTop() == 1 ? true : false;
            isBest = topicList.get(position).getIsBest() == 1 ? true : false;


            // Top takes priority over hot when choosing the badge drawable. A best entry sets the
            // hot drawable, but the badge stays hidden unless the entry is hot or top, because
            // visibility checks only those two flags. Example: isBest 1 with isHot and isTop 0
            // leaves both the badge and the tag view hidden.
            if (isTop) {
                viewHolder.hotIcon.setImageResource(R.drawable.topic_top);
            } else if (isHot) {
                viewHolder.hotIcon.setImageResource(R.drawable.topic_hot);
            } else if (isBest) {
                viewHolder.hotIcon.setImageResource(R.drawable.topic_hot);
            }
            viewHolder.hotIcon.setVisibility((isHot || isTop) ? View.VISIBLE : View.GONE);
            // The tag view always matches the badge's visibility.
            if(viewHolder.hotIcon.getVisibility()==View.GONE){
                viewHolder.tagView.setVisibility(View.GONE);
            }else{
                viewHolder.tagView.setVisibility(View.VISIBLE);
            }
            // The row body carries the topic id as its default tag and the video flag as a string,
            // such as "1", under R.id.tag_first. Each layout gets its own body listener class: B
            // here, the plain one for large rows and C for single rows.
            viewHolder.bodyLayout.setTag(Integer.valueOf(topicList.get(position).getTopicId()));
            viewHolder.bodyLayout.setTag(R.id.tag_first,topicList.get(position).getIsVideo()+"");
            viewHolder.bodyLayout.setOnClickListener(new TopicOpenClickListenerB(this));
        }
    }


    /**
     * Binds the three-image layout. The loop pairs imgs[i] with pics[i] and gifs[i]. Those arrays
     * have three slots, so images beyond the third are not shown.
     */
    private void bindLarge(int position, LargeViewHolder viewHolder) {
        boolean isHot;
        boolean isTop;
        boolean isBest;
        // A null holder only shows a toast and leaves the row unbound.
        if(viewHolder == null)
        {
            ToastUtils.showAppToast("holder is null");
        }
        else {
            viewHolder.titleView.setText(topicList.get(position).getTitle());
            viewHolder.contentView.setText(topicList.get(position)
                    .getContent());

            viewHolder.contentView.setText(topicList.get(position).getContent());
            viewHolder.nickView.setText(topicList.get(position).getNickName());
            viewHolder.reviewsView.setText("" + topicList.get(position).getReviews());
            viewHolder.likeView.setText("" + topicList.get(position).getLikes());
            viewHolder.timeView.setText(topicList.get(position).getLastReviewTime());

            // This sets the like icon and attaches fresh like and forward listeners for this
            // position.
            updateLikeButton(position, viewHolder);

            // All six views start hidden, so a recycled row never keeps a picture slot the new
            // entry does not fill.
            viewHolder.pic1.setVisibility(View.GONE);
            viewHolder.pic2.setVisibility(View.GONE);
            viewHolder.pic3.setVisibility(View.GONE);
            viewHolder.gif1.setVisibility(View.GONE);
            viewHolder.gif2.setVisibility(View.GONE);
            viewHolder.gif3.setVisibility(View.GONE);

            //显示视频图标
            if (topicList
                    .get(position).getIsVideo() == 1) {
                viewHolder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.videoIcon.setVisibility(View.GONE);
            }

            String[] imgs = topicList.get(position).getImgs();
            ImageView[] pics = {viewHolder.pic1, viewHolder.pic2, viewHolder.pic3};
            ImageView[] gifs = {viewHolder.gif1, viewHolder.gif2, viewHolder.gif3};
            // The loop pairs each image with its badge by index. A video entry puts the video icon
            // on every shown picture, replacing any gif badge. This layout is only chosen for more
            // than two images, so normally all three slots fill.
            if (imgs != null)
                for (int i = 0; i < imgs.length && i < pics.length; i++) {
                    if (imgs[i].toLowerCase().lastIndexOf(".gif") >= 0) {
                        gifs[i].setVisibility(View.VISIBLE);
                        gifs[i].setImageResource(R.drawable.icon_gif);
                    }
                    if (topicList.get(position).getIsVideo() == 1) {
                        gifs[i].setVisibility(View.VISIBLE);
                        gifs[i].setImageResource(R.drawable.topic_vodeo_icon2);
                    }
                    pics[i].setVisibility(View.VISIBLE);
                    ImageDisplay.displayImageWithOptions(pics[i],imgs[i],imageOptions);

                }
            // The badge and tag view follow the same rules as the wide row: top before hot, and
            // best alone stays hidden.
            isHot = topicList.get(position).getIsHot() == 1 ? true : false;
            isTop = topicList.get(position).getIsTop() == 1 ? true : false;
            isBest = topicList.get(position).getIsBest() == 1 ? true : false;

            //显示HOT Icon
            if (isTop) {
                viewHolder.hotIcon.setImageResource(R.drawable.topic_top);
            } else if (isHot) {
                viewHolder.hotIcon.setImageResource(R.drawable.topic_hot);
            } else if (isBest) {
                viewHolder.hotIcon.setImageResource(R.drawable.topic_hot);
            }
            viewHolder.hotIcon.setVisibility((isHot || isTop) ? View.VISIBLE : View.GONE);

            //判断显示HOTICON之后是否也要显示视频标识
            if(viewHolder.hotIcon.getVisibility()==View.GONE){
                viewHolder.tagView.setVisibility(View.GONE);
            }else{
                viewHolder.tagView.setVisibility(View.VISIBLE);
            }

            // The topic id and the video string go on the body the same way as in the wide row.
            viewHolder.bodyLayout.setTag(Integer.valueOf(topicList.get(position).getTopicId()));
            //用于判断是否是视频
            viewHolder.bodyLayout.setTag(R.id.tag_first,topicList.get(position).getIsVideo()+"");
            viewHolder.bodyLayout.setOnClickListener(new TopicOpenClickListener(this));
        }

    }

    private void bindSingle(int position, SingleViewHolder viewHolder) {
        boolean isHot;
        boolean isTop;
        boolean isBest;
        viewHolder.titleView.setText(topicList.get(position).getTitle());
        viewHolder.contentView.setText(topicList.get(position)
                .getContent());

        viewHolder.contentView.setText(topicList.get(position).getContent());
        viewHolder.nickView.setText(topicList.get(position).getNickName());
        viewHolder.reviewsView.setText("" + topicList.get(position).getReviews());
        viewHolder.likeView.setText("" + topicList.get(position).getLikes());
        viewHolder.timeView.setText(topicList.get(position).getLastReviewTime());
        // Both views are hidden first, so an entry with an empty image array shows no picture.
        viewHolder.gif.setVisibility(View.GONE);
        viewHolder.pic.setVisibility(View.GONE);
        //显示视频标识点
        if (topicList.get(position).getIsVideo() == 1) {
            viewHolder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoIcon.setVisibility(View.GONE);
        }

        // imgs must not be null here, because its length is read directly.
        String[] imgs = topicList.get(position).getImgs();

            if (imgs.length > 0) {
                if (imgs[0].toLowerCase().lastIndexOf(".gif") >= 0) {
                    viewHolder.gif.setVisibility(View.VISIBLE);
                    viewHolder.gif.setImageResource(R.drawable.icon_gif);
                }
                // A video entry replaces the gif badge with the video icon, as in the other
                // layouts.
                if (topicList.get(position).getIsVideo() == 1) {
                    viewHolder.gif.setVisibility(View.VISIBLE);
                    viewHolder.gif.setImageResource(R.drawable.topic_vodeo_icon2);
                }

                viewHolder.pic.setVisibility(View.VISIBLE);
                ImageDisplay.displayImageWithOptions(viewHolder.pic,imgs[0],imageOptions);
           }
        updateLikeButton(position, viewHolder);
        isHot = topicList.get(position).getIsHot() == 1 ? true : false;
        isTop = topicList.get(position).getIsTop() == 1 ? true : false;
        isBest = topicList.get(position).getIsBest() == 1 ? true : false;

        // The badge and tag view follow the same top, hot and best rules as the other layouts.
        if (isTop) {
            viewHolder.hotIcon.setImageResource(R.drawable.topic_top);
        } else if (isHot) {
            viewHolder.hotIcon.setImageResource(R.drawable.topic_hot);
        } else if (isBest) {
            viewHolder.hotIcon.setImageResource(R.drawable.topic_hot);
        }
        viewHolder.hotIcon.setVisibility((isHot || isTop) ? View.VISIBLE : View.GONE);
        if(viewHolder.hotIcon.getVisibility()==View.GONE){
            viewHolder.tagView.setVisibility(View.GONE);
        }else{
            viewHolder.tagView.setVisibility(View.VISIBLE);
        }
        // The same id and video tags as the other rows go on the body, with listener class C.
        viewHolder.bodyLayout.setTag(Integer.valueOf(topicList.get(position).getTopicId()));
        viewHolder.bodyLayout.setTag(R.id.tag_first,topicList.get(position).getIsVideo()+"");
        viewHolder.bodyLayout.setOnClickListener(new TopicOpenClickListenerC(this));
    }
    /**
     * One listener instance built with this adapter is shared by every ad image in every row.
     */
    public View.OnClickListener itemClickListener = new AdClickListener(this);

    /**
     * Child views of a single-thumbnail row, looked up once when the row is inflated.
     */
    class SingleViewHolder {
        ImageView likeIcon;
        TextView titleView;
        TextView contentView;
        TextView nickView;
        TextView reviewsView;
        TextView likeView;
        TextView timeView;
        ImageView gif;
        ImageView pic;
        LinearLayout bodyLayout;
        ImageView hotIcon;
        ImageView videoIcon;
        View tagView;
    }

    /**
     * Child views of a wide row: one picture, its badge, and the like and text views.
     */
    class WideViewHolder {
        TextView titleView;
        TextView contentView;
        TextView nickView;
        TextView reviewsView;
        TextView likeView;
        ImageView likeIcon;
        TextView timeView;
        ImageView gif1;
        ImageView pic1;
        LinearLayout bodyLayout;
        ImageView videoIcon;
        ImageView hotIcon;
        View tagView;
    }

    /**
     * Child views of a three-picture row. The picture and badge fields are grouped into parallel
     * arrays in bindLarge.
     */
    class LargeViewHolder {
        TextView titleView;
        TextView contentView;
        TextView nickView;
        TextView reviewsView;
        TextView likeView;
        TextView timeView;
        ImageView likeIcon;
        ImageView gif1;
        ImageView gif2;
        ImageView gif3;
        ImageView pic1;
        ImageView pic2;
        ImageView pic3;
        LinearLayout bodyLayout;
        ImageView videoIcon;
        ImageView hotIcon;
        View tagView;
    }

    /**
     * Child views of an ad row: a banner plus up to three thumbnails. It has no like controls, so
     * updateLikeButton leaves it unchanged.
     */
    class AdViewHolder {
        TextView titleView;
        TextView contentView;
        ImageView adImage1;
        ImageView picImage1;
        ImageView picImage2;
        ImageView picImage3;
    }

    /**
     * Reads a comma-separated string: field 0 is a scheme URL, field 1 is checked with
     * isWhitelisted, and field 2 is an optional title. Example: "s,p,T" launches p when
     * isWhitelisted(p) is true; otherwise it passes s, T and p to the download action. A string
     * with only "s" goes to UrlHandler.routeWithFallback with s. Null or empty input does nothing.
     */
    public void handleAdClick(String appInfo) {
        DebugLog.logDebug("广告推广");
        if (!TextUtils.isEmpty(appInfo)) {
            String[] urls = StringUtils.split(appInfo, ",");
            String title = "";
            String url = "";
            // The title is set to field 1 before checking for a third field, so a two-field string
            // uses field 1 as its title.
            if (urls.length > 1) url = urls[1];
            title = url;
            if (urls.length > 2) {
                title = urls[2];
            }
            String schemaUrl = urls[0];
            if (!TextUtils.isEmpty(url)) {
                if (isWhitelisted(url)) {
                    AppInstallChecker.launchApp(url, context);
                } else {
                    AdActions.instance.download(context,schemaUrl,title,url);
                }
            } else {
                UrlHandler.routeWithFallback(context, schemaUrl);
            }
        }
    }

    /**
     * 记录点击板块次数
     *
     * @param view
     */
    public void recordCategoryClick(int view) {
        // Adds one to the count stored under "CatId" followed by the number, starting from 0 when
        // the key is absent, then tells TopicIndexAdapter. Example: two calls with 5 leave
        // "CatId5" at 2.
        SettingsPrefs.putInt("CatId" + view,
                SettingsPrefs.getInt2("CatId" + view, 0) + 1);
        TopicIndexAdapter.markClicked(view);
    }

    public boolean isWhitelisted(String packageName) {
        // Passes the package list fetched in the constructor along with the context.
        return AppInstallChecker.isInstalled(context, packageName, urlWhitelist);
    }

    private void loadAdImage(ImageView icon, String url, Boolean isTopPic) {
        try {
            // The banner is resized only when its parent is a LinearLayout. Width is the screen
            // minus 34 dp, and height keeps the aspect ratio of the topic_defailt drawable.
            // Example: a 600 by 200 drawable and a width of 1000 give 200 * 1000 / 600 = 333. The
            // top margin of 8 is in raw pixels.
            if ((ViewGroup) icon.getParent() instanceof LinearLayout) {
                LinearLayout.LayoutParams params;
                Resources res = context.getResources();
                BitmapDrawable bmpDraw = (BitmapDrawable) res.getDrawable(R.drawable.topic_defailt);
                Bitmap bmp = bmpDraw.getBitmap();
                float w = bmp.getWidth();
                float h = bmp.getHeight();
                int width = AppUtils.getDisplayMetrics2().widthPixels - SettingsPrefs.dpToPx(34);
                int height = (int) (h * width / w);
                try {
                    params = new LinearLayout.LayoutParams(width, height);
                    params.topMargin = 8;
                    icon.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            // Any failure here, such as the drawable not being a BitmapDrawable, is only printed,
            // and the image load below still runs.
            e.printStackTrace();
        }
        // The listener gets the adapter, the isTopPic flag and the view being loaded.
        ImageDisplay.displayTopicImage(icon, url, new ImageWidthFitListener(this,isTopPic,icon));
    }

    /**
     * 根据赞按钮状态 更新列表item的UI
     *
     */
    public void updateLikeButton(int position, Object holder) {
        //检测是否点赞,判断显示点赞or未点赞ICON
        boolean isthumb = SettingsPrefs.getBoolean2("topic" + topicList
                .get(position).getTopicId());

        //设置赞按钮
        if (isthumb) {
            // A true value stored under "topic" plus the topic id chooses the pressed icon;
            // otherwise the plain icon is used. Holder types other than these three get neither an
            // icon nor listeners.
            if(holder instanceof LargeViewHolder)
            {
              ((LargeViewHolder)holder).likeIcon.setImageResource(R.drawable.topic_like_icon_p);
            }
            else if(holder instanceof SingleViewHolder)
            {
                ((SingleViewHolder)holder).likeIcon.setImageResource(R.drawable.topic_like_icon_p);
            }
            else if(holder instanceof WideViewHolder)
            {
                ((WideViewHolder)holder).likeIcon.setImageResource(R.drawable.topic_like_icon_p);
            }

        } else {
            if(holder instanceof LargeViewHolder)
            {
                ((LargeViewHolder)holder).likeIcon.setImageResource(R.drawable.topic_like_icon);
            }
            else if(holder instanceof SingleViewHolder)
            {
                ((SingleViewHolder)holder).likeIcon.setImageResource(R.drawable.topic_like_icon);
            }
            else if(holder instanceof WideViewHolder)
            {
                ((WideViewHolder)holder).likeIcon.setImageResource(R.drawable.topic_like_icon);
            }
        }
        // New listeners are made on every bind, replacing those of the entry the recycled row
        // showed before. Each like listener keeps the position and holder it was bound with, and
        // each holder type gets its own pair of listener classes.
        if(holder instanceof LargeViewHolder)
        {
            ((LargeViewHolder)holder).likeView.setOnClickListener(new AdForwardClickListener(this, holder));
            //设置赞按钮点击事件
            ((LargeViewHolder)holder).likeIcon.setOnClickListener(new AdLikeClickListener(this, position, holder));
        }
        else if(holder instanceof SingleViewHolder)
        {
            ((SingleViewHolder)holder).likeView.setOnClickListener(new ItemForwardClickListener(this, holder));
            //设置赞按钮点击事件
            ((SingleViewHolder)holder).likeIcon.setOnClickListener(new ItemLikeClickListener(this, position, holder));
        }
        else if(holder instanceof WideViewHolder)
        {
            ((WideViewHolder)holder).likeView.setOnClickListener(new VideoForwardClickListener(this, holder));
            //设置赞按钮点击事件
            ((WideViewHolder)holder).likeIcon.setOnClickListener(new VideoLikeClickListener(this, position, holder));
        }

    }

    /**
     * 切换赞/取消赞状态
     *
     * @param topicId
     * @param haveLike
     * @param likesTextView
     * @param likeIcon
     */
    public void toggleLike(int topicId, boolean haveLike,final TextView likesTextView,final ImageView likeIcon) {
        // The waiting dialog is shown before the request starts. The second argument reverses
        // haveLike: true sends 0 and false sends 1. The callback gets the topic id, the earlier
        // state and both views, so it can update the row.
        WaitingDialog.show(context);
        ApiClient.getInstance().likeTopic(topicId, haveLike ? 0 : 1,
                new LikeResultCallback(this, topicId, haveLike,likesTextView,likeIcon));
    }
}
